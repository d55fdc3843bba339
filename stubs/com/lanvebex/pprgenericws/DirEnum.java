// Stand-in for the web services' expand direction; EnovDataAccess takes it as a parameter only.
package com.lanvebex.pprgenericws;

public class DirEnum {
}
