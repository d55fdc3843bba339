// Stand-in for the web services' out-parameter holding an Identifier; EnovDataAccess takes it as a parameter only.
package com.lanvebex.pprgenericws;

public class IdentifierHolder {
}
