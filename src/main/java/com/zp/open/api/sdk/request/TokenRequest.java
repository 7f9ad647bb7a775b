/*
 * Builds the token request from the platform-assigned appKey and provierSecret, which must both be
 * set before getSysParamJson is called. Unlike the other requests here, every value travels as a
 * system parameter, and getZPParamJson returns null.
 */
package com.zp.open.api.sdk.request;

import com.zp.open.api.pub.constant.IMethodConstant;
import com.zp.open.api.pub.exception.ZPException;
import com.zp.open.api.pub.request.ZPRequest;
import com.zp.open.api.pub.response.DefaultResponse;
import com.zp.open.api.pub.util.CodecUtil;
import com.zp.open.api.pub.util.JsonUtil;

import java.util.HashMap;

/**
 * 
 * @ClassName com.zp.open.api.sdk.request.TokenRequest
 * @Description 获取token
 *
 */
public class TokenRequest implements ZPRequest<DefaultResponse>{
	
	/**
	 * 由平台分配
	 */
	private String appKey;

	/**
	 * 由平台分配
	 */
	private String provierSecret;
	
	
	

	public String getApiMethod() {
		return IMethodConstant.METHOD_GET_TOKEN;
	}

	public String getSysParamJson() throws ZPException {
		
		// In a HashMap the key order is unspecified, unlike the TreeMap used by the query
		// requests.
		HashMap<String, String> sysMap = new HashMap<String, String>();
		// Only the MD5 digest of the secret is put into the map, not the plain value.
		sysMap.put("provierSecret", CodecUtil.md5(this.provierSecret));
		// The appKey value is sent under the key appSecretKey, not appKey.
		sysMap.put("appSecretKey", this.appKey);
		return JsonUtil.pojo2json(sysMap);
	}

	public String getZPParamJson() throws ZPException {
		return null;
	}

	public Class<DefaultResponse> getResponseClass() {
		return DefaultResponse.class;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getProvierSecret() {
		return provierSecret;
	}

	public void setProvierSecret(String provierSecret) {
		this.provierSecret = provierSecret;
	}

	

}
