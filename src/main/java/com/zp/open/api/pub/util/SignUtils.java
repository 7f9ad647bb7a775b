package com.zp.open.api.pub.util;

import java.util.Map;
import java.util.TreeMap;

public class SignUtils {

	/**
	 * MD5, in upper case, of the secret, each non-empty entry's key and value sorted by key, and
	 * the secret again.
	 */
	public static String sign(Map<String, String> params, String secret) {
		// E.g. secret "s" and {b=2, a=1, c=""} give the MD5 of "sa1b2s", upper-cased.
		StringBuilder sb = new StringBuilder(secret);
		// A null key throws NullPointerException here.
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
			if (!StringUtil.isEmpty(entry.getValue())) {
				sb.append(entry.getKey()).append(entry.getValue());
			}
		}
		sb.append(secret);
		return CodecUtil.md5(sb.toString()).toUpperCase();
	}

}
