package com.mireza.pocketscales;

/**
 * Wrapper class that exposes the Manifest values specified in the
 * AndroidManifest.xml at runtime.
 */
public final class Manifest {

    public static final class permission {

        /**
         * Permission name scoped to this package's name.
         */
        public static final String C2D_MESSAGE = "com.mireza.pocketscales.permission.C2D_MESSAGE";
    }
}
