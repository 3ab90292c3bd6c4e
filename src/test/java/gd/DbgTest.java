/*
 * Tests the dbg helpers: logging tagged with the calling method, printing the stack, writing and
 * reading a text file, and timestamp formatting.
 */
package gd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.TimeZone;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DbgTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static void printStackFromAHelper() {
        dbg.printStack();
    }

    @Test
    public void logsWithTheCallersNameAndPrintsTheStack() {
        dbg.d("game", "started");
        // The message is the caller's fully qualified class and method with (), then ", " and the
        // text.
        assertEquals("gd.DbgTest.logsWithTheCallersNameAndPrintsTheStack(), started",
                ShadowLog.getLogsForTag("game").get(0).msg);
        // Called through a helper so the test method appears as an outer frame, marked with |--,
        // in the stack logged under the empty tag.
        printStackFromAHelper();
        assertTrue(ShadowLog.getLogsForTag("").get(0).msg.contains("|--gd.DbgTest.logsWithTheCallersNameAndPrintsTheStack()"));
    }

    @Test
    public void writeLogWritesAndAppendsWhatReadFileStringReads() {
        String path = new File(folder.getRoot(), "log.txt").getPath();
        // false replaces the file and true appends, and each write ends with a newline, giving
        // "first\nsecond\n".
        dbg.writeLog(path, "first", false);
        dbg.writeLog(path, "second", true);
        assertEquals("first\nsecond\n", dbg.readFileString(path));
        dbg.writeLog(path, "again", false);
        assertEquals("again\n", dbg.readFileString(path));
    }

    @Test
    public void getTimestampFormatsTheTime() {
        // UTC makes 1594816200000 ms format as 2020-07-15 12:30 on any machine.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        assertEquals("2020-07-15 12:30", dbg.getTimestamp(1594816200000L, "yyyy-MM-dd HH:mm"));
        // The no-argument forms use the current time, so only their shape is checked: seconds,
        // plus milliseconds for getTimestampEx.
        assertTrue(dbg.getTimestamp().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        assertTrue(dbg.getTimestampEx().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}\\.\\d{3}"));
    }
}
