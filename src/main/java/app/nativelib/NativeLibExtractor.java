/*
 * Implements LibraryLoader.LibraryInstaller by copying a native library out of the app's installed
 * APK files onto disk. findLibraryEntry searches the base and split APKs from getApkPaths for an
 * entry lib/<abi>/<name>, trying ABIs in the caller's order. It returns the still-open ZipFile
 * together with the matching entry. extractLibrary streams that entry to the target file with
 * retries, then closes the zip. When no entry is found, listLibraryAbis collects which ABI folders
 * do hold the library so that LibraryNotFoundException can report them.
 */
package app.nativelib;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeLibExtractor implements LibraryLoader.LibraryInstaller {

    /**
     * Accepts null and swallows IOException from close, so cleanup in finally blocks never hides
     * the result of the work before it.
     */
    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Pairs an entry with the ZipFile it was read from. The zip stays open so the entry can be
     * streamed later, and the holder must close it, which extractLibrary does in its outer
     * finally.
     */
    private static class ApkLibrary {

        public ZipFile zipFile;
        public ZipEntry entry;

        public ApkLibrary(ZipFile zipFile, ZipEntry entry) {
            this.zipFile = zipFile;
            this.entry = entry;
        }
    }

    /**
     * The base APK always comes first. On API 21 and above its splits follow, so a base plus two
     * splits gives a three-element array. Earlier releases, or an app without splits, give only
     * sourceDir.
     */
    private String[] getApkPaths(Context context) {
        final ApplicationInfo applicationInfo = context.getApplicationInfo();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final String[] splitSourceDirs = applicationInfo.splitSourceDirs;
            if (splitSourceDirs != null && splitSourceDirs.length != 0) {
                final String[] apkPaths = new String[splitSourceDirs.length + 1];
                apkPaths[0] = applicationInfo.sourceDir;
                System.arraycopy(splitSourceDirs, 0, apkPaths, 1, splitSourceDirs.length);
                return apkPaths;
            }
        }
        return new String[]{applicationInfo.sourceDir};
    }

    private String[] listLibraryAbis(final Context context, final String libraryName) {
        // Matches whole entry names such as lib/<abi>/libfoo.so and captures the folder between
        // them. libraryName goes into the regex unescaped, so a '.' in it matches any character.
        final Pattern pattern = Pattern.compile("lib" + File.separatorChar + "([^" + File.separatorChar + "]*)" + File.separatorChar + libraryName);
        final Set<String> set = new HashSet<>();
        for (final String pathname : this.getApkPaths(context)) {
            final ZipFile zipFile;
            try {
                // An APK that cannot be opened is skipped rather than failing the listing.
                zipFile = new ZipFile(new File(pathname), ZipFile.OPEN_READ);
            } catch (IOException ex) {
                continue;
            }
            final Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                final Matcher matcher = pattern.matcher(entries.nextElement().getName());
                if (matcher.matches()) {
                    // The set removes duplicates when the same ABI folder appears in more than one
                    // APK.
                    set.add(matcher.group(1));
                }
            }
            this.closeQuietly(zipFile);
        }
        return set.toArray(new String[set.size()]);
    }

    /**
     * Throws LibraryNotFoundException when no requested ABI holds the library. Otherwise it makes
     * up to five copy attempts. If all five fail it only logs and returns normally, so the caller
     * has to check the target file itself.
     */
    public void extractLibrary(Context context, String[] abis, String libraryName, File targetFile, LibraryLogger logger) {
        final int retryAttempts = 5;
        ApkLibrary apkLibrary = null;
        try {
            apkLibrary = this.findLibraryEntry(context, abis, libraryName, logger);
            if (apkLibrary == null) {
                String[] availableAbis;
                try {
                    availableAbis = this.listLibraryAbis(context, libraryName);
                } catch (Exception ex) {
                    // If listing fails, the exception's text is reported where the ABI names would
                    // be.
                    availableAbis = new String[]{ex.toString()};
                }
                throw new LibraryNotFoundException(libraryName, abis, availableAbis);
            }
            for (int i = 0; i < retryAttempts; ++i) {
                logger.log("Found %s! Extracting...", libraryName);
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    // A file that cannot be created is skipped without copying, and that still
                    // uses up one of the five attempts.
                    if (!targetFile.exists() && !targetFile.createNewFile()) {
                        continue;
                    }
                    inputStream = apkLibrary.zipFile.getInputStream(apkLibrary.entry);
                    fileOutputStream = new FileOutputStream(targetFile);
                    long written = 0L;
                    final byte[] buffer = new byte[4096];
                    while (true) {
                        final int read = inputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                        written += read;
                    }
                    fileOutputStream.flush();
                    // Syncing forces the bytes to storage before the length check below, so that
                    // check compares against what actually reached the file.
                    fileOutputStream.getFD().sync();
                    // Success means the bytes read equal the file's length. On a mismatch, for
                    // example 10000 bytes read but a 4096-byte file, the loop retries, and the new
                    // FileOutputStream truncates the file before rewriting it.
                    if (written == targetFile.length()) {
                        this.closeQuietly(inputStream);
                        this.closeQuietly(fileOutputStream);
                        // The file becomes readable and executable by everyone, while
                        // setWritable(true) grants write access to the owner only.
                        targetFile.setReadable(true, false);
                        targetFile.setExecutable(true, false);
                        targetFile.setWritable(true);
                        return;
                    }
                    continue;
                } catch (FileNotFoundException ignored) {
                    // retried on the next attempt
                } catch (IOException ignored) {
                    // retried on the next attempt
                } finally {
                    this.closeQuietly(inputStream);
                    this.closeQuietly(fileOutputStream);
                }
            }
            logger.log("FATAL! Couldn't extract the library from the APK!");
        } finally {
            // Runs on success, on exhaustion and on the thrown not-found exception. In that last
            // case apkLibrary is null and nothing is closed.
            if (apkLibrary != null) {
                try {
                    if (apkLibrary.zipFile != null) {
                        apkLibrary.zipFile.close();
                    }
                } catch (IOException ignored) {

                }
            }
        }
    }

    /**
     * APKs are visited in getApkPaths order and ABIs in the caller's order, and the first match
     * wins. Opening each APK is retried up to five times. The ABI lookup on the open zip is
     * repeated up to five times before that APK is given up.
     */
    private ApkLibrary findLibraryEntry(final Context context, final String[] abis, final String libraryName, final LibraryLogger logger) {
        final int retryAttempts = 5;
        for (final String pathname : this.getApkPaths(context)) {
            ZipFile zipFile = null;
            for (int i = 0; i < retryAttempts; ++i) {
                try {
                    zipFile = new ZipFile(new File(pathname), ZipFile.OPEN_READ);
                    break;
                } catch (IOException ex) {
                }
            }
            if (zipFile != null) {
                for (int j = 0; j < retryAttempts; ++j) {
                    for (final String abi : abis) {
                        final String entryName = "lib" + File.separatorChar + abi + File.separatorChar + libraryName;
                        logger.log("Looking for %s in APK %s...", entryName, pathname);
                        final ZipEntry entry = zipFile.getEntry(entryName);
                        if (entry != null) {
                            // Ownership of the open zip passes to the caller, so it is
                            // deliberately not closed on this path.
                            return new ApkLibrary(zipFile, entry);
                        }
                    }
                }
                try {
                    zipFile.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Null results when no APK holds any requested ABI, and also when abis is empty.
        return null;
    }
}
