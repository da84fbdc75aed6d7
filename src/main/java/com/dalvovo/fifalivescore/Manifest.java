/*
 * Exposes the package's C2D_MESSAGE permission name as a public string constant.
 */
package com.dalvovo.fifalivescore;

public final class Manifest {
    public final static class permission {
        public final static String C2D_MESSAGE = "com.dalvovo.fifalivescore.permission.C2D_MESSAGE";
    }
}
