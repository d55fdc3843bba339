// Stand-in for the web services' out-parameter holding display definitions; EnovDataAccess takes it as a parameter only.
package com.lanvebex.pprgenericws.pprvisualdef;

public class PPRDisplayDefinitionArrayHolder {
}
