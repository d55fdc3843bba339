// Stand-in for the web services' out-parameter holding a display definition; EnovDataAccess takes it as a parameter only.
package com.lanvebex.pprgenericws.pprvisualdef;

public class PPRDisplayDefinitionHolder {
}
