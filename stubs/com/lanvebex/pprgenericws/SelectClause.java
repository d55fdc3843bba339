// Stand-in for the web services' select clause; EnovDataAccess takes it as a parameter only.
package com.lanvebex.pprgenericws;

public class SelectClause {
}
