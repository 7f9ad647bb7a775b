/*
 * Wraps one Jackson ObjectMapper that is shared by all calls, and turns its checked IOExceptions
 * into IllegalArgumentException so that callers need no throws clause.
 */
package com.zp.open.api.pub.util;

import java.io.IOException;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Entries whose value is null are written as null.
 */
public class JsonUtil {

	private static final ObjectMapper mapper = new ObjectMapper();

	public static String pojo2json(Object obj) {
		try {
			return mapper.writeValueAsString(obj);
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static <T> T json2Object(String json, Class<T> clazz) {
		try {
			return mapper.readValue(json, clazz);
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
	}

}
