/*
 * Turns a byte count into display text.
 */
package com.privilia.library.util;

import java.math.BigDecimal;

/**
 * 缓存大小
 */
public class CleanManager {

	/** 字节数转为 KB/MB/GB 文本, 保留两位小数 */
	public static String getFormatSize(double size) {
		String[] units = {"KB", "MB", "GB"};
		double value = size / 1024;
		int i = 0;
		// Each pass divides by 1024 until the value is under 1024 or the unit is GB, so 5,242,880
		// bytes gives 5120 KB and then 5.00MB.
		while (value >= 1024 && i < units.length - 1) {
			value /= 1024;
			i++;
		}
		return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
	}
}
