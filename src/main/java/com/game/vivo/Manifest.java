/*
 * Holds the app's custom permission name as a string constant inside a nested permission class.
 */
package com.game.vivo;

public final class Manifest {
    public static final class permission {
        /**
         * com.gzgx.hcrlmgl.vivo.openadsdk.permission.TT_PANGOLIN
         */
        public static final String TT_PANGOLIN = "com.gzgx.hcrlmgl.vivo.openadsdk.permission.TT_PANGOLIN";
    }
}
