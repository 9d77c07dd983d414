/*
 * Pins down the athena utility helpers under Robolectric. The areas covered are empty-string
 * checks, file names from URLs, folder creation and recursive size, readable size strings, file
 * and folder deletes, calendar-day distances between timestamp strings, and phone-number trimming.
 * Each test calls the static helpers directly with fixed inputs and compares exact results.
 */
package com.synobex.android.athena.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AthenaUtilsTest {

    @Test
    public void stringRules() {
        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isEmpty(""));
        // Only null and the zero-length string count as empty; whitespace does not.
        assertFalse(StringUtils.isEmpty(" "));
        assertFalse(StringUtils.isEmpty("a"));
        // Query and fragment are cut off; a URL that ends in a slash gives the empty string.
        assertEquals("b.png", StringUtils.getFileNameFromUrl("http://a.com/x/b.png?w=1#top"));
        assertEquals("", StringUtils.getFileNameFromUrl("http://a.com/x/"));
    }

    @Test
    public void fileSizesAndDeletes() {
        // getFolder creates the folder when needed and ends the path with a slash, so file names
        // can be appended directly.
        String folder = FileUtils.getFolder("Cache");
        assertTrue(folder.endsWith("/Cache/") && new File(folder).isDirectory());
        assertTrue(FileUtils.saveStringToFile(folder + "a.txt", "12345"));
        // Writing into "sub/" shows that missing parent folders are created.
        assertTrue(FileUtils.saveStringToFile(folder + "sub/b.txt", "文字"));
        assertEquals("文字", FileUtils.readStringFromFile(folder + "sub/b.txt"));
        assertNull(FileUtils.readStringFromFile(folder + "none.txt"));
        // The size counts bytes recursively: 5 ASCII bytes in a.txt plus 6 in sub/b.txt, since its
        // two CJK characters take 3 UTF-8 bytes each.
        assertEquals(5 + 6, FileUtils.getFolderSize(folder));
        // A folder that does not exist sizes as 0 instead of failing.
        assertEquals(0, FileUtils.getFolderSize(folder + "none"));

        assertEquals("0B", FileUtils.getFormatSize(0));
        assertEquals("1023B", FileUtils.getFormatSize(1023));
        // Units step by 1024 and trailing zeros are dropped: 1536 / 1024 = 1.5 gives "1.5KB", and
        // 1024*1024 gives "1MB", not "1.0MB".
        assertEquals("1.5KB", FileUtils.getFormatSize(1536));
        assertEquals("1MB", FileUtils.getFormatSize(1024 * 1024));
        assertEquals("2.25GB", FileUtils.getFormatSize(2.25 * 1024 * 1024 * 1024));

        // a file path deletes the file; a folder loses its contents, and itself only when asked
        FileUtils.deleteFolderFile(folder + "a.txt", false);
        assertFalse(new File(folder + "a.txt").exists());
        FileUtils.deleteFolderFile(folder, false);
        assertTrue(new File(folder).isDirectory());
        assertEquals(0, new File(folder).list().length);
        FileUtils.deleteFolderFile(folder, true);
        assertFalse(new File(folder).exists());
        // deleteFile returns false when the file is already gone.
        assertFalse(FileUtils.deleteFile(folder + "a.txt"));
    }

    @Test
    public void dayDistancesCountCalendarDays() {
        // The distance counts calendar dates, not 24-hour spans: nearly a full day within one date
        // is 0, and two minutes across midnight is 1.
        assertEquals(0, DateTimeUtils.getDistanceDays("2016-05-01 00:00:01", "2016-05-01 23:59:59"));
        assertEquals(1, DateTimeUtils.getDistanceDays("2016-05-01 23:59:00", "2016-05-02 00:01:00"));
        // Across the end of February in a leap year the 29th is counted, giving 7; a whole leap
        // year gives 366.
        assertEquals(7, DateTimeUtils.getDistanceDays("2016-02-26 12:00:00", "2016-03-04 08:00:00"));
        assertEquals(366, DateTimeUtils.getDistanceDays("2016-01-01 00:00:00", "2017-01-01 00:00:00"));
        String now = DateTimeUtils.getCurrentDateTimeSecond();
        // The current-time string must be in the format getDistanceDays parses; a timestamp is 0
        // days from itself.
        assertEquals(0, DateTimeUtils.getDistanceDays(now, now));
        assertEquals("08:30", DateTimeUtils.toDateTimeHHmm("2016-05-01 08:30:00"));
        assertEquals("05-01", DateTimeUtils.toDateTimeMMDD("2016-05-01 08:30:00"));
    }

    @Test
    public void phoneNumberKeepsItsLastElevenDigits() {
        Context context = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
        // Both phone permissions are granted first. The shadow's line number carries a country
        // prefix, which getPhoneNumber must strip.
        Shadows.shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("+8613812345678");
        assertEquals("13812345678", HardwareUtils.getPhoneNumber(context));
    }
}
