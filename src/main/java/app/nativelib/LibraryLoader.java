/*
 * Declares the hook that extracts a named native library for a list of ABIs into a target file,
 * reporting through LibraryLogger.
 */
package app.nativelib;

import android.content.Context;

import java.io.File;

public class LibraryLoader {

    public interface LibraryInstaller {
        void extractLibrary(Context context, String[] abis, String libraryName, File targetFile, LibraryLogger logger);
    }
}
