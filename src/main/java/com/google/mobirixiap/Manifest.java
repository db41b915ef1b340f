/*
 * Holds one permission name string, C2D_MESSAGE, for code to reference.
 */
package com.google.mobirixiap;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.example.games.sample.permission.C2D_MESSAGE";
    }
}
