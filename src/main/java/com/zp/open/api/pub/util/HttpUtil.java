/*
 * Sends a form POST over HttpURLConnection and reads the whole reply as UTF-8 text. buildQuery
 * URL-encodes each key and value and joins the pairs with & to make the body. doPost writes that
 * body, checks the status and then drains the reply stream.
 */
package com.zp.open.api.pub.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtil {

	/**
	 * Pairs follow the map's iteration order; an empty map gives an empty string, and a null value
	 * makes URLEncoder.encode throw NullPointerException.
	 */
	public static String buildQuery(Map<String, String> params, String charset) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append("&");
			}
			sb.append(URLEncoder.encode(entry.getKey(), charset)).append("=")
					.append(URLEncoder.encode(entry.getValue(), charset));
		}
		return sb.toString();
	}

	/**
	 * POSTs the params as a form body and returns the reply's body; a status other than 2xx
	 * throws IOException.
	 */
	public static String doPost(String url, Map<String, String> params, int connectTimeout, int readTimeout)
			throws IOException {
		// A null map sends an empty body.
		String body = params == null ? "" : buildQuery(params, "UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			int status = conn.getResponseCode();
			if (status < 200 || status >= 300) {
				throw new IOException("HTTP status " + status + " from " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) != -1;) {
				buf.write(b, 0, n);
			}
			in.close();
			return buf.toString("UTF-8");
		} finally {
			// disconnect runs on success and on every failure, including the status check, so the
			// connection is released either way.
			conn.disconnect();
		}
	}

}
