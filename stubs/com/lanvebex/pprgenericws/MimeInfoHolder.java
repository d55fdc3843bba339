// Stand-in for the web services' out-parameter holding a document's MIME information; EnovDataAccess takes it as a parameter only.
package com.lanvebex.pprgenericws;

public class MimeInfoHolder {
}
