/*
 * String codes used with ZPException. DefaultZPClient fails any response whose code differs from
 * OK with SYSTEM_ERROR, and fails a signature mismatch with SIGN_FAIL.
 */
package com.zp.open.api.pub.constant;

public interface IExceptionCode {

	public final static String OK = "200";
	public final static String SERVER_ERROR = "500";
	public final static String SERVICE_UNAVAILABLE = "102";
	public final static String IP_LIMIT = "104";
	public final static String PARA_ERROR = "108";
	public final static String API_NOT_EXIST = "109";
	public final static String TOKEN_INVALIDATE = "110";
	public final static String INVALIDATE_SDK_VERSION = "120";
	public final static String SIGN_FAIL="130";
	public final static String SYSTEM_ERROR="140";
	
}
