package com.synobex.android.athena.util;

/**
 * 字符串工具类
 *
 */
public class StringUtils {

	private StringUtils() {
	}

	/**
	 * True when s is null or empty ("").
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * The last path segment of a URL, without query and fragment,
	 * e.g. "http://a.com/x/b.png?w=1" gives "b.png"; a URL ending in "/" gives "".
	 */
	public static String getFileNameFromUrl(String url) {
		String path = url.split("[?#]")[0];
		return path.substring(path.lastIndexOf('/') + 1);
	}
}
