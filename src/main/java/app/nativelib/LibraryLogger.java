/*
 * Printf-style logging sink that takes a format string and its arguments.
 */
package app.nativelib;

public interface LibraryLogger {
    void log(String format, Object... args);
}
