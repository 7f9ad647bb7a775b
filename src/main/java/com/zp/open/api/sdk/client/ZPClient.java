/*
 * Single entry point that runs one request and returns its typed response.
 */
package com.zp.open.api.sdk.client;

import com.zp.open.api.pub.request.ZPRequest;
import com.zp.open.api.pub.response.AbstractResponse;

public interface ZPClient {

	<T extends AbstractResponse> T execute(ZPRequest<T> request) throws Exception;
}
