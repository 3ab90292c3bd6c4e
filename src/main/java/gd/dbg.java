/*
 * Debug helpers: logcat messages prefixed with the calling class and method taken from the current
 * thread's stack trace, plus whole-file writes and reads, sleeping and timestamp formatting. The
 * static tag and debug fields are shared by all of them. Only d() and d(String) check debug, and
 * the other d overloads log unconditionally.
 */
package gd;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;

public class dbg {
    /**
     * Empty by default. Every overload except d(String tag, String log) logs under this tag.
     */
    static String tag = "";

    static boolean debug = false;
    static String	logs = "";

    public static void d() {
        if (debug) {
            String fn = getCallerMethodName(1);
            Log.d(tag, fn);
        }
    }

    public static void d(String log) {
        if (debug) {
            String fn = getCallerMethodName(1) + ", ";
            Log.d(tag, fn + log);
        }
    }

    /**
     * stackDeep selects how far up the stack to name. writeLog(String) passes 2 so that the prefix
     * names writeLog's caller rather than writeLog itself.
     */
    public static void d(String log, int stackDeep) {
        String fn = getCallerMethodName(stackDeep) + ", ";
        Log.d(tag, fn + log);
    }
    public static void d(String tag, String log) {
        String fn = getCallerMethodName(1) + ", ";
        Log.d(tag, fn + log);
    }
    public static void d(int n, String log) {
        String fn = getCallerMethodName(n) + ", ";
        Log.d(tag, fn + log);
    }
    public static void setText( String log ) {
        System.out.println("setText: " + log);
    }

    public static String getCallerMethodName() {
        return getCallerMethodName(1);
    }

    //首行 0
    public static String getCallerMethodName(int n) {
        StackTraceElement ste[] = Thread.currentThread().getStackTrace();

        // Whether one more leading frame is skipped depends only on isAndroid(), which tests for
        // /sdcard.
        int offset = isAndroid() ? 3 : 2;

        StringBuffer sb = new StringBuffer( ste[offset + n].getClassName());
        sb.append(".");
        sb.append(ste[offset + n].getMethodName());
        sb.append("()");
        return sb.toString();
    }

    public static void printStack() {

        StackTraceElement ste[] = Thread.currentThread().getStackTrace();
        StringBuffer sb = new StringBuffer("=============================");

        // Starting at index 3 skips the same leading frames that getCallerMethodName skips on
        // Android, plus printStack itself.
        for (int i = 3; i < ste.length; i++) {
            String className = ste[i].getClassName();
            sb.append("\n");
            sb.append("|--");
            sb.append(className);
            sb.append(".");
            sb.append(ste[i].getMethodName());
            sb.append("()");
        }
        Log.d(tag, sb.toString());
    }

    public static void writeLog(String log) {
        d( log, 2 );
    }

    public static void writeLog(String filename, String log, boolean append) {
        try {
            // Every write ends with a single newline byte. The text goes through getBytes(), so it
            // uses the platform default charset.
            byte[] lf = {(byte)0x0a};

            File logf = new File(filename);
            FileOutputStream os = new FileOutputStream(logf, append);
            os.write(log.getBytes());
            os.write(lf);
            os.close();
        } catch(Exception e) {
            Log.d(tag, "writeLog e:" + e.toString());
        }
    }

    public static boolean writeLog(String filename, byte[] data) {
        return writeLog( filename, data, false );
    }

    /**
     * Returns false on any exception. The error passes through d(String), so it appears in logcat
     * only when debug is set.
     */
    public static boolean writeLog(String filename, byte[] data, boolean append) {
        try {
            File logf = new File(filename);
            FileOutputStream os = new FileOutputStream(logf, append);
            os.write( data );
            os.flush();
            os.close();
            return true;
        } catch(Exception e) {
            dbg.d( "writeLog e:" + e.toString());
            return false;
        }
    }

    public static void writeLog(String filename, byte[] data,int offset, int byteCount, boolean append) {
        try {
            File logf = new File(filename);
            FileOutputStream os = new FileOutputStream(logf, append);
            os.write( data, offset, byteCount );
            os.flush();
            os.close();

        } catch(Exception e) {
            dbg.d( "writeFile e:" + e.toString());
        }
    }




    /**
     * Uses a single read call, so a file larger than one read's worth can come back truncated.
     * Files reporting length 0 get a 4096-byte buffer, and the array is trimmed to the bytes read;
     * a read of -1 becomes an empty array. The result is null when the file is missing or any
     * exception occurs.
     */
    public static byte[] readFile(String path) {
        try {
            File f = new File(path);
            boolean exists = f.exists();
            int len = (int)f.length();
            if (exists) {
                len = len==0?4096:len;
                byte[] bytes = new byte[len];
                FileInputStream is = new FileInputStream(f);
                int readLength;
                try {
                    readLength = Math.max(is.read(bytes), 0);
                } finally {
                    is.close();
                }
                if (readLength < len) {
                    byte[] buf = new byte[readLength];
                    System.arraycopy(bytes, 0, buf, 0, readLength);
                    bytes = buf;
                }
                return bytes;
            }
        } catch(Exception e) {
        }
        return null;
    }
    public static String readFileString(String path) {
        try {
            byte[] content = dbg.readFile(path);
            // Missing, empty and unreadable files all return null rather than an empty string.
            if (content != null && content.length>0) {
                return new String(content, "UTF-8");
            }
        } catch (Exception ex) {
            dbg.d( ex.toString());
        }
        return null;
    }

    public static void sleep(int seconds) {
        try {
            // seconds * 1000 is int arithmetic, and an interrupt only ends the sleep early.
            Thread.sleep( seconds*1000 );
        } catch (Exception ex) {
        }
    }

    public static boolean isAndroid() {
        return new File("/sdcard").exists();
    }

    public static String getTimestamp( long time, String fmt) {
        // Uses the default locale and time zone. The long is formatted as epoch milliseconds,
        // since format accepts a Number.
        SimpleDateFormat sdf = new SimpleDateFormat(fmt);
        return sdf.format(time);
    }
    public static String getTimestamp() {
        return getTimestamp("yyyy-MM-dd HH:mm:ss");
    }

    public static String getTimestampEx() {
        return getTimestamp("yyyy-MM-dd HH:mm:ss.SSS");
    }
    public static String getTimestamp(String fmt) {
        return getTimestamp(System.currentTimeMillis(), fmt);
    }
}
