/*
 * Parses JSON text into one bean or into a list of beans with fastjson.
 */
package com.privilia.library.util;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * fastjson 解析, 解析失败时返回 null
 */
public class JSONUtils {

	public static <T> T getObject(String json, Class<T> clazz) {
		try {
			return JSON.parseObject(json, clazz);
		} catch (Exception e) {
			return null;
		}
	}

	public static <T> List<T> getListObject(String json, Class<T> clazz) {
		try {
			// The text must be a JSON array; an object here fails and gives null.
			return JSON.parseArray(json, clazz);
		} catch (Exception e) {
			return null;
		}
	}
}
