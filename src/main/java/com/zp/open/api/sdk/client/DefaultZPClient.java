/*
 * Sends signed API calls by HTTP POST and verifies the signed replies. buildUrl puts method,
 * provider, timestamp, version and any JSON payloads into a map, signs it with the access token,
 * then keeps only the plain fields and the signature in the query string. execute posts the zp
 * JSON as a form parameter, parses the reply into the request's response class, checks its code
 * and recomputes its signature. The request timestamp is held in a ThreadLocal between buildUrl
 * and checkSign, so both must run on the same thread, in that order.
 */
package com.zp.open.api.sdk.client;

import com.zp.open.api.pub.constant.IExceptionCode;
import com.zp.open.api.pub.constant.IOtherConstant;
import com.zp.open.api.pub.constant.IParaNameConstant;
import com.zp.open.api.pub.exception.ZPException;
import com.zp.open.api.pub.request.ZPRequest;
import com.zp.open.api.pub.response.AbstractResponse;
import com.zp.open.api.pub.util.DateUtils;
import com.zp.open.api.pub.util.HttpUtil;
import com.zp.open.api.pub.util.JsonUtil;
import com.zp.open.api.pub.util.SignUtils;
import com.zp.open.api.pub.util.StringUtil;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class DefaultZPClient implements ZPClient {

	private static final Logger log = Logger.getLogger(DefaultZPClient.class);

	public static final String CHARSET_UTF8 = "UTF-8";

	private final String serverUrl;
	private final String accessToken;

	/**
	 * Both stay zero unless the five-argument constructor sets them, and they are passed straight
	 * to HttpUtil.doPost.
	 */
	private int connectTimeout = 0;
	private int readTimeout = 0;

	private final String provider;
	private final ThreadLocal<String> requestTimeStamp = new ThreadLocal<String>();

	public DefaultZPClient(String serverUrl, String accessToken, String provider) {
		this.accessToken = accessToken;
		this.serverUrl = serverUrl;
		this.provider = provider;
	}

	public DefaultZPClient(String serverUrl, String accessToken, String provider, int connectTimeout, int readTimeout) {
		this(serverUrl, accessToken, provider);
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;

	}

	/**
	 * Builds the signed URL first, which also records the timestamp that checkSign needs. It then
	 * posts the URL-encoded zp JSON as zp_param_json, or null params when that JSON is empty.
	 */
	@Override
	public <T extends AbstractResponse> T execute(ZPRequest<T> request) throws ZPException {

		try {
			String url = buildUrl(request);
			Map<String, String> params = null;
			String json = request.getZPParamJson();
			if (!StringUtil.isEmpty(json)) {
				params = new HashMap<String, String>();
				params.put(IParaNameConstant.REQUEST_ZPPARA_NAME, URLEncoder.encode(json, DefaultZPClient.CHARSET_UTF8));
			}
			String rsp = HttpUtil.doPost(url, params, connectTimeout, readTimeout);
			T resp = JsonUtil.json2Object(rsp, request.getResponseClass());
			// A non-OK code is rethrown as SYSTEM_ERROR with the server's codeMsg before any
			// signature check.
			if (!IExceptionCode.OK.equals(resp.getCode())) {
				throw new ZPException(IExceptionCode.SYSTEM_ERROR, resp.getCodeMsg());
			}
			if (!checkSign(request, resp)) {
				// 校验数字签名
				throw new ZPException(IExceptionCode.SIGN_FAIL, "验签失败");
			}
			// The result is URL-decoded only after checkSign, so the signature is checked against
			// the still-encoded result.
			resp.setResult(URLDecoder.decode(resp.getResult(), CHARSET_UTF8));

			return resp;
		} catch (ZPException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			// Other failures, such as encoding, HTTP or parsing errors, are wrapped, with the
			// original message passed as the first ZPException argument; a ZPException is rethrown
			// unchanged.
			e.printStackTrace();
			throw new ZPException(e.getMessage(), "请求错误");
		}

	}

	/**
	 * Recomputes the signature over the response result and the request's
	 * system parameters and compares it with the signature in the response.
	 */
	private boolean checkSign(ZPRequest request, AbstractResponse response) throws ZPException {
		// Mirrors the map built in buildUrl, except that zp_param_json holds the response result
		// and sys_param_json is absent.
		Map<String, String> sysParams = new HashMap<String, String>();

		sysParams.put(IParaNameConstant.REQUEST_ZPPARA_NAME, response.getResult());
		sysParams.put(IParaNameConstant.REQUEST_METHOD_NAME, request.getApiMethod());
		sysParams.put(IParaNameConstant.REQUEST_PROVIDER_NAME, this.provider);
		// Reads the timestamp that buildUrl stored on this thread; on a thread where buildUrl has
		// not run, it is null.
		sysParams.put(IParaNameConstant.REQUEST_TIMESTAMP_NAME, requestTimeStamp.get());
		sysParams.put(IParaNameConstant.REQUEST_VERSION_NAME, IOtherConstant.CUR_VERSION);

		// A null signature in the response makes the comparison false.
		return SignUtils.sign(sysParams, accessToken).equals(response.getSign());
	}

	private <T extends AbstractResponse> String buildUrl(ZPRequest<T> request) throws Exception {

		Map<String, String> sysParams = new HashMap<String, String>();

		// Payloads are URL-encoded before signing, so the signature covers the encoded text.
		String zpParajson = request.getZPParamJson();
		if (!StringUtil.isEmpty(zpParajson)) {
			sysParams.put(IParaNameConstant.REQUEST_ZPPARA_NAME, URLEncoder.encode(zpParajson, DefaultZPClient.CHARSET_UTF8));
		}

		String sysParajson = request.getSysParamJson();
		if (!StringUtil.isEmpty(sysParajson)) {
			sysParams.put(IParaNameConstant.REQUEST_SYSPARA_NAME, URLEncoder.encode(sysParajson, DefaultZPClient.CHARSET_UTF8));
		}

		sysParams.put(IParaNameConstant.REQUEST_METHOD_NAME, request.getApiMethod());
		sysParams.put(IParaNameConstant.REQUEST_PROVIDER_NAME, this.provider);
		String timeStamp = DateUtils.curDateStr(IOtherConstant.DATE_FORMATER_PATTERN);
		// Kept per thread so the response signature can be recomputed with the exact timestamp that
		// was sent.
		this.requestTimeStamp.set(timeStamp);
		sysParams.put(IParaNameConstant.REQUEST_TIMESTAMP_NAME, timeStamp);
		sysParams.put(IParaNameConstant.REQUEST_VERSION_NAME, IOtherConstant.CUR_VERSION);

		// The signature covers every entry put so far, including the two JSON payloads that are
		// removed below.
		sysParams.put(IParaNameConstant.REQUEST_SIGN_NAME, SignUtils.sign(sysParams, accessToken));
		StringBuilder sb = new StringBuilder(serverUrl);
		// A serverUrl S and the method qryProductList give S/qryProductList.json? followed by the
		// query.
		sb.append("/").append(request.getApiMethod()).append(".json");

		sb.append("?");

		// The JSON payloads are signed but kept out of the query; execute sends zp_param_json in
		// the POST body.
		sysParams.remove(IParaNameConstant.REQUEST_ZPPARA_NAME);
		sysParams.remove(IParaNameConstant.REQUEST_SYSPARA_NAME);

		sb.append(HttpUtil.buildQuery(sysParams, DefaultZPClient.CHARSET_UTF8));

		return sb.toString();
	}

}
