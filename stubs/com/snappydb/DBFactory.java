// Stand-in for SnappyDB's com.snappydb.DBFactory: opens the key-value store in <folder>/<dbName>.
package com.snappydb;

import java.io.File;

public class DBFactory {

	private DBFactory() {
	}

	public static DB open(String folder, String dbName) throws SnappydbException {
		return new DB(new File(folder, dbName));
	}
}
