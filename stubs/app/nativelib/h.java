package app.nativelib;

/**
 * Stand-in for the code protector's runtime, which holds the app's hidden strings. It has no
 * key and decodes nothing: it gives back the String it is handed.
 */
public class h {
    public static Object a(int id, int a, int b, String s, byte[] data) {
        return s;
    }
}
