/*
 * Tests NativeLibExtractor and AssetExtractor.copyAsset. installApk writes a one-entry zip into a
 * temp folder and points the application's sourceDir at it, so the extractor reads that zip as the
 * APK. Tests then check the extracted bytes, or the exception and the missing file.
 */
package app.nativelib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeLibTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A few arbitrary bytes; only byte equality after extraction is checked.
     */
    private final byte[] library = {0x7f, 'E', 'L', 'F', 1, 2, 3};

    /** Makes the app's APK hold the library under the given ABI. */
    private void installApk(String abi) throws IOException {
        // newFile throws if the name already exists, so each test can install one APK only.
        File apk = folder.newFile("app.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("lib/" + abi + "/libgame.so"));
            zip.write(library);
        }
        // The extractor finds the APK through sourceDir, so replacing it redirects extraction to
        // the test zip.
        context.getApplicationInfo().sourceDir = apk.getPath();
    }

    private void extract(String abi, File target) {
        // The logger lambda formats its message and throws it away, so nothing is printed.
        new NativeLibExtractor().extractLibrary(context, new String[]{abi}, "libgame.so", target,
                (format, args) -> String.format(format, args));
    }

    @Test
    public void extractsTheLibraryOfTheAskedAbi() throws IOException {
        installApk("arm64-v8a");
        File target = new File(folder.getRoot(), "libgame.so");
        extract("arm64-v8a", target);
        // Extraction must give exactly the packed bytes at the target path.
        assertArrayEquals(library, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void missingLibraryNamesTheAbisTheApkHas() throws IOException {
        installApk("armeabi-v7a");
        File target = new File(folder.getRoot(), "libgame.so");
        // Only armeabi-v7a is packed, so asking for x86 must throw with both lists in the message
        // and must not create the target.
        LibraryNotFoundException e = assertThrows(LibraryNotFoundException.class, () -> extract("x86", target));
        assertTrue(e.getMessage(), e.getMessage().contains("[x86]") && e.getMessage().contains("[armeabi-v7a]"));
        assertFalse(target.exists());
    }

    @Test
    public void copyAssetReturnsItsCodeWithoutThrowing() {
        // With the protector's stand-in the asset's name is empty: the target is the existing files
        // dir (code 2) and opening the asset fails, which copyAsset catches.
        assertEquals(2, AssetExtractor.copyAsset(context));
    }
}
