/*
 * Format checks by regular expression; every input must be non-null.
 */
package com.privilia.library.util;

public class StringUtils {

	/** 11 位大陆手机号 */
	public static boolean isMobileNo(String mobiles) {
		// matches() tests the whole string, so 13800000000 passes and the same number with a
		// leading +86 fails.
		return mobiles.matches("1[3-9]\\d{9}");
	}

	/** 只含字母或数字 */
	public static boolean isNumberLetter(String str) {
		return str.matches("[a-zA-Z0-9]+");
	}

	/** 6 位邮编 */
	public static boolean isZipNO(String zipString) {
		return zipString.matches("\\d{6}");
	}
}
