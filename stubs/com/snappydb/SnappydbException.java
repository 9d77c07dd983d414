// Stand-in for SnappyDB's com.snappydb.SnappydbException (the served SnappyDB AAR holds only native
// libraries, which no JVM here loads).
package com.snappydb;

public class SnappydbException extends Exception {

	public SnappydbException(String message) {
		super(message);
	}

	public SnappydbException(Throwable cause) {
		super(cause);
	}
}
