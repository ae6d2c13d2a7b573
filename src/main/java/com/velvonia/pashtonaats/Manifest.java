/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.velvonia.pashtonaats;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.velvonia.pashtonaats.permission.C2D_MESSAGE";
    }
}
