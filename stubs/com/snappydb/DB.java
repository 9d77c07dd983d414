// Stand-in for SnappyDB's com.snappydb.DB with the members athena.cache.Cache calls. Values are
// Java-serialized into a pure-Java LevelDB (org.iq80.leveldb) kept in the folder it is opened on,
// so they survive close and reopen. Reading an absent key throws SnappydbException, as SnappyDB does.
package com.snappydb;

import org.iq80.leveldb.Options;
import org.iq80.leveldb.impl.Iq80DBFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;

public class DB {

	private final org.iq80.leveldb.DB db;

	DB(File dir) throws SnappydbException {
		try {
			db = Iq80DBFactory.factory.open(dir, new Options().createIfMissing(true));
		} catch (Exception e) {
			throw new SnappydbException(e);
		}
	}

	public void close() throws SnappydbException {
		try {
			db.close();
		} catch (Exception e) {
			throw new SnappydbException(e);
		}
	}

	public void del(String key) throws SnappydbException {
		db.delete(key.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * The stub stores values with Java serialization, so a value that is not Serializable fails
	 * here with SnappydbException; SnappyDB itself serializes with Kryo, which does not need
	 * Serializable.
	 */
	public void put(String key, Object value) throws SnappydbException {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(value);
			out.close();
			db.put(key.getBytes(StandardCharsets.UTF_8), bytes.toByteArray());
		} catch (Exception e) {
			throw new SnappydbException(e);
		}
	}

	private Object read(String key) throws SnappydbException {
		byte[] bytes = db.get(key.getBytes(StandardCharsets.UTF_8));
		if (bytes == null) {
			throw new SnappydbException("Key not found: " + key);
		}
		try {
			return new ObjectInputStream(new ByteArrayInputStream(bytes)).readObject();
		} catch (Exception e) {
			throw new SnappydbException(e);
		}
	}

	public void putBoolean(String key, boolean value) throws SnappydbException {
		put(key, value);
	}

	public void putDouble(String key, double value) throws SnappydbException {
		put(key, value);
	}

	public void putFloat(String key, float value) throws SnappydbException {
		put(key, value);
	}

	public void putInt(String key, int value) throws SnappydbException {
		put(key, value);
	}

	public void putLong(String key, long value) throws SnappydbException {
		put(key, value);
	}

	public String get(String key) throws SnappydbException {
		return (String) read(key);
	}

	public <T> T get(String key, Class<T> className) throws SnappydbException {
		return className.cast(read(key));
	}

	public <T> T getObject(String key, Class<T> className) throws SnappydbException {
		return className.cast(read(key));
	}

	public boolean getBoolean(String key) throws SnappydbException {
		return (Boolean) read(key);
	}

	public double getDouble(String key) throws SnappydbException {
		return (Double) read(key);
	}

	public float getFloat(String key) throws SnappydbException {
		return (Float) read(key);
	}

	public int getInt(String key) throws SnappydbException {
		return (Integer) read(key);
	}

	public long getLong(String key) throws SnappydbException {
		return (Long) read(key);
	}
}
