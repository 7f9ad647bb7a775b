/*
 * Shows that SignUtils.sign ignores insertion order and empty values but changes with the secret
 * or with any value.
 */
package com.zp.open.api.pub.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class SignUtilsTest {

	@Test
	public void signsTheSortedEntriesWithTheSecret() {
		Map<String, String> a = new LinkedHashMap<String, String>();
		a.put("method", "qryProductStore");
		a.put("provider", "P1");
		a.put("version", "1.0");
		Map<String, String> b = new LinkedHashMap<String, String>();
		b.put("version", "1.0");
		b.put("provider", "P1");
		b.put("method", "qryProductStore");
		String sign = SignUtils.sign(a, "secret");
		assertEquals(sign, SignUtils.sign(b, "secret"));
		// Worked string: the keys sort as method, provider, version, each followed by its value,
		// with the secret at both ends.
		assertEquals(CodecUtil.md5("secretmethodqryProductStoreproviderP1version1.0secret").toUpperCase(), sign);

		// An empty value is skipped, so adding one leaves the sign unchanged.
		b.put("timestamp", "");
		assertEquals(sign, SignUtils.sign(b, "secret"));
		assertNotEquals(sign, SignUtils.sign(a, "other"));
		Map<String, String> c = new HashMap<String, String>(a);
		c.put("provider", "P2");
		assertNotEquals(sign, SignUtils.sign(c, "secret"));
	}

}
