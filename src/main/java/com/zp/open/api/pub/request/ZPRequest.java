/*
 * One API call: DefaultZPClient reads its method name, both JSON payloads and the class its reply
 * is parsed into.
 */
package com.zp.open.api.pub.request;

import com.zp.open.api.pub.exception.ZPException;
import com.zp.open.api.pub.response.AbstractResponse;

public interface ZPRequest<T extends AbstractResponse> {

	String getApiMethod();

	String getSysParamJson() throws ZPException;

	String getZPParamJson() throws ZPException;

	Class<T> getResponseClass();
}
