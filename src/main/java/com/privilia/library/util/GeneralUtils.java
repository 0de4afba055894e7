/*
 * An emptiness check for any object.
 */
package com.privilia.library.util;

public class GeneralUtils {

	/** null 或空字符串 */
	public static boolean isNull(Object obj) {
		// "".equals is false for anything that is not a String, so only null and the empty String
		// count.
		return obj == null || "".equals(obj);
	}
}
