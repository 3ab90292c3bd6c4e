/*
 * Unchecked error for a native library missing from the requested ABIs, e.g. "Could not find
 * 'libgame.so'. Looked for: [x86], but only found: [armeabi-v7a]."
 */
package app.nativelib;

import java.util.Arrays;

public class LibraryNotFoundException extends RuntimeException {

    public LibraryNotFoundException(String libraryName, String[] abis, String[] availableAbis) {
        super("Could not find '" + libraryName + "'. Looked for: " + Arrays.toString(abis)
                + ", but only found: " + Arrays.toString(availableAbis) + ".");
    }
}
