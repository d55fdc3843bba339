// Stand-in for the web services' mode clause; EnovDataAccess takes it as a parameter only.
package com.lanvebex.pprgenericws;

public class ModeClause {
}
