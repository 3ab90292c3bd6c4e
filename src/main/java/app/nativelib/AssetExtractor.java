/*
 * Copies one bundled asset into the app's private files directory and returns an integer status
 * code. The asset name is a static field filled once from h.a. The destination path is the files
 * directory, then another h.a result, then that name. Code 0 means the copy landed, 3 means the
 * asset was empty, 2 means an earlier copy was deleted and a later step failed, and 255 covers
 * failures before that point.
 */
package app.nativelib;

import android.content.Context;

import com.bytedance.JProtect;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

@JProtect
public class AssetExtractor {
    static private final String assetPath = (String) h.a(16777217,0,0,"",new byte[]{});

    public static int copyAsset(Context context) {


            // The value stays 255 when an exception occurs before any later assignment, or when
            // the written file cannot be found afterwards.
            int errorCode = 255;
            InputStream is = null;
            ByteArrayOutputStream baos = null;
            try {
                File tmpDir = context.getFilesDir();
                String path = tmpDir.getAbsolutePath() + (String) h.a(16777217,0,0,"",new byte[]{}) + assetPath;
                File targetFile = new File(path);

                // Code 2 survives only if a step after this deletion throws, because the checks
                // after the write overwrite it.
                if (targetFile.exists()) {
                    errorCode = 2;
                    targetFile.delete();
                }

                is    = context.getResources().getAssets().open(assetPath);
                baos = new ByteArrayOutputStream();

                byte[] buffer = new byte[4096];

                int have;
                // The whole asset is buffered in memory, 4096 bytes per read, before anything is
                // written to disk.
                while ( (have = is.read(buffer, 0, buffer.length)) != -1) {
                    baos.write(buffer, 0, have);
                }

                FileOutputStream fos = new FileOutputStream(path);
                fos.write(baos.toByteArray());
                fos.close();

                // An empty asset still leaves a zero-length file at the path but reports 3, not 0.
                if (baos.size() <= 0) {
                    errorCode = 3;
                } else if (new File(path).exists()){
                    errorCode = 0;
                }
            } catch (Throwable conExc) {
                // Any failure is swallowed here and the code set so far is returned.
                String decoded = (String) h.a(16777217, 0, 0, "", new byte[]{});
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Throwable ignore) {
                    }
                }
                try {
                    if (baos != null) baos.close();
                } catch (Throwable ignore) {
                }
            }
            return errorCode;
    }

}
