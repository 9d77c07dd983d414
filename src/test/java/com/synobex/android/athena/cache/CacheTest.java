/*
 * Checks three behaviours of the Cache.MANAGER singleton. Typed values and serialized beans
 * written in one open session can be read back after closeDB and openDB. Entries kept only in
 * memory do not survive the close. Reads of keys that are missing, deleted or of the wrong kind
 * return the caller's default.
 */
package com.synobex.android.athena.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.synobex.android.glow.bean.HistoryCacheBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheTest {

    @After
    public void close() {
        // Runs even after a failed assertion, so the next test's openDB starts from a closed
        // singleton.
        Cache.MANAGER.closeDB();
    }

    @Test
    public void valuesAndBeansSurviveCloseAndReopen() {
        Cache c = Cache.MANAGER;
        c.openDB();
        c.saveInDB("b", true);
        c.saveInDB("i", 7);
        // 2^40 is outside the int range, so this checks that a long is stored without truncation.
        c.saveInDB("l", 1L << 40);
        c.saveInDB("f", 1.5f);
        c.saveInDB("d", 2.25);
        c.saveInDB("s", "glow");
        HistoryCacheBean history = new HistoryCacheBean();
        history.addHistory("Example", "http://example.com/", "2016-05-01 08:30:00", null, 3);
        c.saveInDB("history", history);
        c.saveInDB("gone", "x");
        // The deleted key must still read as absent after reopening; the "gone" default check
        // below relies on this.
        c.deleteFromDB("gone");
        c.saveInMemory("m", 1);
        // Closing ends the session: the memory entry "m" is expected to be lost while the DB
        // entries stay.
        c.closeDB();

        c.openDB();
        assertTrue(c.readBooleanFromDB("b", false));
        assertEquals(7, c.readIntFromDB("i", 0));
        assertEquals(1L << 40, c.readLongFromDB("l", 0));
        assertEquals(1.5f, c.readFloatFromDB("f", 0), 0);
        assertEquals(2.25, c.readDoubleFromDB("d", 0), 0);
        assertEquals("glow", c.readStringFromDB("s", ""));
        // readFromDB and readSerialFromDB read the same stored key, and each must rebuild the
        // bean's fields.
        HistoryCacheBean read = (HistoryCacheBean) c.readFromDB("history", HistoryCacheBean.class);
        assertEquals("http://example.com/", read.getHistoryList().get(0).getUrl());
        assertEquals(3, read.getHistoryList().get(0).getIconColor());
        assertEquals("2016-05-01 08:30:00", ((HistoryCacheBean) c.readSerialFromDB("history", HistoryCacheBean.class)).getHistoryList().get(0).getTime());
        assertNull(c.readFromMemory("m"));

        // absent keys, deleted keys and a value read as the wrong kind give the defaults
        assertFalse(c.readBooleanFromDB("none", false));
        assertEquals(92, c.readIntFromDB("none", 92));
        assertEquals(-1L, c.readLongFromDB("none", -1L));
        assertEquals("file:///android_asset/Glow/start.html", c.readStringFromDB("gone", "file:///android_asset/Glow/start.html"));
        assertEquals(5, c.readIntFromDB("s", 5));
        assertNull(c.readFromDB("none", HistoryCacheBean.class));
    }
}
