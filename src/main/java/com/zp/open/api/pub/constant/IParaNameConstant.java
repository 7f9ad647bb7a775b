/*
 * Parameter names used on the wire. DefaultZPClient signs method, provider, timestamp, version and
 * any zp_param_json and sys_param_json, but puts only the first four plus sign in the query;
 * zp_param_json goes in the POST body.
 */
package com.zp.open.api.pub.constant;

public interface IParaNameConstant {

	// request para name
	public static final String REQUEST_PROVIDER_NAME = "provider";
	public static final String REQUEST_APPKEY_NAME = "appSecretKey";
	public static final String REQUEST_METHOD_NAME = "method";
	public static final String REQUEST_VERSION_NAME = "version";
	public static final String REQUEST_TIMESTAMP_NAME = "timestamp";
	public static final String REQUEST_SYSPARA_NAME = "sys_param_json";
	public static final String REQUEST_ZPPARA_NAME = "zp_param_json";
	public static final String REQUEST_SIGN_NAME = "sign";

	// response para name
	public static final String RESPONSE_CODE_NAME = "code";
	public static final String RESPONSE_CODEMSG_NAME = "codeMsg";
	/**
	 * Same key as REQUEST_SIGN_NAME, so requests and responses both carry their signature under
	 * sign.
	 */
	public static final String RESPONSE_SIGN_NAME = "sign";
	public static final String RESPONSE_RESULT_NAME = "result";
	public static final String RESPONSE_APPKEY_NAME = "appKey";
	public static final String RESPONSE_PROVIERSECRET_NAME = "provierSecret";
	
	public final static String REQUEST_TOKEN_NAME="token";

}
