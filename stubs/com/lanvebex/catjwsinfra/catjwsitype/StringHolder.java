// Stand-in for the web services' out-parameter holding a String; EnovDataAccess takes it as a parameter only.
package com.lanvebex.catjwsinfra.catjwsitype;

public class StringHolder {
}
