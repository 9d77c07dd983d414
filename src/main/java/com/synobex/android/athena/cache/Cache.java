/*
 * Process-wide singleton that pairs an in-memory key/object map with an on-disk SnappyDB key/value
 * store. Every method is synchronized on the single enum constant, so memory and database calls
 * from any thread run one at a time. openDB must run before any database read or write takes
 * effect; until then, and after a failed first open, writes are dropped and reads return their
 * defaults. openDB and closeDB both replace the memory map with a new empty one, so memory entries
 * do not survive reopening; otherwise the map is created lazily on first use.
 */
package com.synobex.android.athena.cache;

import android.support.v4.util.ArrayMap;

import com.synobex.android.athena.util.FileUtils;
import com.synobex.android.athena.util.L;
import com.snappydb.DB;
import com.snappydb.DBFactory;

import java.io.Serializable;

/**
 * Memory Cache like a buffer storage of app activities.
 * Data saved in RAM only use while app is in running.
 * Enum implemented to prevent multi instantiate of {@link Cache}
 *
 */

public enum Cache {

    /** Instance of cache manager */
    MANAGER;

    /**
     * Null until first use or openDB; each memory method creates it on demand, so none of them
     * sees a null map.
     */
    private ArrayMap<String, Object> memoryCache;
    /**
     * Stays null until openDB succeeds, and every database method checks it, falling back to a
     * no-op or a default; closeDB does not reset it.
     */
    private DB database = null;

    public final synchronized void clearMemoryCache() {
        if(memoryCache == null) {
            memoryCache = new ArrayMap<String, Object>();
        }
        memoryCache.clear();
    }

    public final synchronized void closeDB() {
        memoryCache = new ArrayMap<String, Object>();
        try {
            // If openDB was never called or failed, database is null here, and the resulting
            // exception is caught and logged like any other close error.
            database.close();
            L.d("Database close success");
        } catch (Exception e) {
           L.e(e.toString(), e);
        }
    }

    public final synchronized void deleteFromDB(String key) {
        if (database != null) {
            try {
                database.del(key);
            } catch (Exception e) {
                L.e(e.toString(), e);
            }
        }
    }

    public final synchronized int deleteFromMemory(String key) {
        if(memoryCache == null) {
            memoryCache = new ArrayMap<String, Object>();
        }
        // A missing key leaves the map unchanged; the result is the count after removal, so 3
        // entries minus a present key gives 2.
        memoryCache.remove(key);
        return memoryCache.size();
    }

    public final synchronized void openDB() {
        memoryCache = new ArrayMap<String, Object>();
        try {
            // Opens a store named GlowDatabase in the folder FileUtils resolves for "Database"; on
            // failure the exception is logged and database keeps its previous value, which is null
            // on a first open.
            database = DBFactory.open(FileUtils.getFolder("Database"), "GlowDatabase");
            L.d("Database opened success !");
        } catch (Exception e) {
            L.e(e.toString(), e);
        }
    }

    public final synchronized boolean readBooleanFromDB(String key, boolean defValue) {
        if(database!=null) {
            try {
                // Any exception, such as one for a missing key, is swallowed without logging and
                // defValue is returned, so an absent key and an unreadable one look the same to
                // the caller.
                return database.getBoolean(key);
            } catch (Exception e) {
            }
        }

        return defValue;
    }

    public final synchronized double readDoubleFromDB(String key, double defValue) {
        if(database!=null) {
            try {
                return database.getDouble(key);
            } catch (Exception e) {
            }
        }

        return defValue;
    }

    public final synchronized float readFloatFromDB(String key, float defValue) {
        if(database!=null) {
            try {
                return database.getFloat(key);
            } catch (Exception e) {
            }
        }

        return defValue;
    }

    public final synchronized Object readFromDB(String key, Class classname) {

        if(database != null) {
            try {
                // Returns null both on failure and when no store is open, so callers must treat
                // null as absent.
                return database.getObject(key, classname);
            } catch (Exception e) {
            }
        }

        return null;
    }

    public final synchronized Object readFromMemory(String key) {
        if(memoryCache == null) {
            memoryCache = new ArrayMap<String, Object>();
        }

        return memoryCache.get(key);
    }

    public final synchronized int readIntFromDB(String key, int defValue) {
        if(database!=null) {
            try {
                return database.getInt(key);
            } catch (Exception e) {
            }
        }

        return defValue;
    }

    public final synchronized long readLongFromDB(String key, long defValue) {
        if(database!=null) {
            try {
                return database.getLong(key);
            } catch (Exception e) {
            }
        }

        return defValue;
    }

    public final synchronized Object readSerialFromDB(String key, Class classname) {
        if(database!=null) {
            try {
                return database.get(key, classname);
            } catch (Exception e) {
            }
        }

        return null;
    }

    public final synchronized String readStringFromDB(String key, String defValue) {
        if(database!=null) {
            try {
                return database.get(key);
            } catch (Exception e) {
            }
        }

        return defValue;
    }

    public final synchronized void saveInDB(String key, double value) {
        if (database != null) {
            try {
                // Write failures are logged but not reported to the caller; with no open store,
                // the value is dropped silently.
                database.putDouble(key, value);
            } catch (Exception e) {
                L.e(e.toString(), e);
            }
        }
    }

    public final synchronized void saveInDB(String key, float value) {
        if (database != null) {
            try {
                database.putFloat(key, value);
            } catch (Exception e) {
                L.e(e.toString(), e);
            }
        }
    }

    public final synchronized void saveInDB(String key, int value) {
        if (database != null) {
            try {
                database.putInt(key, value);
            } catch (Exception e) {
                L.e(e.toString(), e);
            }
        }
    }

    public final synchronized void saveInDB(String key, long value) {
        if (database != null) {
            try {
                database.putLong(key, value);
            } catch (Exception e) {
                L.e(e.toString(), e);
            }
        }
    }

    public final synchronized void saveInDB(String key, Object object) {
        if (database != null) {
            try {
                // A call with a String value binds to the String overload below, not this one,
                // because overload resolution picks the most specific type at compile time.
                database.put(key, object);
            } catch (Exception e) {
                L.e(e.toString(), e);
            }
        }
    }

    public final synchronized void saveInDB(String key, String value) {
        if (database != null) {
            try {
                database.put(key, value);
            } catch (Exception e) {
                L.e(e.toString(), e);
            }
        }
    }

    public final synchronized void saveInDB(String key, boolean value) {
        if (database != null) {
            try {
                database.putBoolean(key, value);
            } catch (Exception e) {
                L.e(e.toString(), e);
            }
        }
    }

    public final synchronized int saveInMemory(String key, Object object) {
        if(memoryCache == null) {
            memoryCache = new ArrayMap<String, Object>();
        }
        // put replaces an existing key, so the size only grows for new keys: saving "a" twice into
        // an empty map returns 1 both times.
        memoryCache.put(key, object);
        return memoryCache.size();
    }
}
