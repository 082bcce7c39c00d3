/*
 * Holds the app's custom permission name strings, used as Manifest.permission constants.
 */
package com.telvafen;

public final class Manifest {
    public final static class permission {
        public final static String C2D_MESSAGE = "com.telvafen.permission.C2D_MESSAGE";
        public final static String INTERACT_ACROSS_USERS_FULL = "com.telvafen.android.permission.INTERACT_ACROSS_USERS_FULL";
    }
}
