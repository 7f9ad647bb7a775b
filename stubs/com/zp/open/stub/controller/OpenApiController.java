/*
 * Serves POST /{method}.json. It finds the provider in the preloaded data, rebuilds the signed
 * parameters and picks the key: the provider secret for the token method, otherwise the provider's
 * unexpired token. A mismatched sign is rejected. It then issues a token, reads or writes the
 * in-memory stock map, or finds a send order by code or ID. Finally it URL-encodes the result's
 * JSON and signs the reply over the same parameters, with the payload replaced by that result.
 * Error replies built by reply carry only code and codeMsg.
 */
package com.zp.open.stub.controller;

import com.zp.open.api.pub.constant.IErrorCode;
import com.zp.open.api.pub.constant.IExceptionCode;
import com.zp.open.api.pub.constant.IMethodConstant;
import com.zp.open.api.pub.constant.IOtherConstant;
import com.zp.open.api.pub.constant.IParaNameConstant;
import com.zp.open.api.pub.util.DateUtils;
import com.zp.open.api.pub.util.JsonUtil;
import com.zp.open.api.pub.util.SignUtils;
import com.zp.open.api.pub.util.StringUtil;
import com.zp.open.api.sdk.request.ProductStore;
import com.zp.open.api.sdk.request.TokenRequest;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Controller;
import org.springframework.util.StreamUtils;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Stand-in for the open platform's server: checks each request's sign the way DefaultZPClient
 * makes it, serves the four methods of the SDK's requests from zp-stub-data.json and an in-memory
 * stock table, and signs each successful reply the way DefaultZPClient.checkSign checks it.
 */
@Controller
public class OpenApiController {

	private final Map<String, Map<String, String>> providers;

	private final List<Map<String, Object>> sendOrders;

	private final Map<String, Integer> stores = new ConcurrentHashMap<String, Integer>();

	/** provider → {token, expiry in IOtherConstant.DATE_FORMATER_PATTERN} */
	private final Map<String, String[]> tokens = new ConcurrentHashMap<String, String[]>();

	@SuppressWarnings("unchecked")
	public OpenApiController() throws IOException {
		String json = StreamUtils.copyToString(getClass().getResourceAsStream("/zp-stub-data.json"),
				StandardCharsets.UTF_8);
		Map<String, Object> data = JsonUtil.json2Object(json, Map.class);
		providers = (Map<String, Map<String, String>>) data.get("providers");
		sendOrders = (List<Map<String, Object>>) data.get("sendOrders");
	}

	@RequestMapping(value = "/{method}.json", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
	@ResponseBody
	public Map<String, String> call(@PathVariable("method") String method, @RequestParam Map<String, String> params)
			throws Exception {
		String providerName = params.get(IParaNameConstant.REQUEST_PROVIDER_NAME);
		Map<String, String> provider = providers.get(providerName);
		if (provider == null) {
			return reply(IErrorCode.SUPPLY_ID_INVALIDATE, "供应商不存在");
		}
		Map<String, String> signed = new HashMap<String, String>();
		signed.put(IParaNameConstant.REQUEST_ZPPARA_NAME, params.get(IParaNameConstant.REQUEST_ZPPARA_NAME));
		signed.put(IParaNameConstant.REQUEST_METHOD_NAME, method);
		signed.put(IParaNameConstant.REQUEST_PROVIDER_NAME, providerName);
		signed.put(IParaNameConstant.REQUEST_TIMESTAMP_NAME, params.get(IParaNameConstant.REQUEST_TIMESTAMP_NAME));
		signed.put(IParaNameConstant.REQUEST_VERSION_NAME, params.get(IParaNameConstant.REQUEST_VERSION_NAME));
		String now = DateUtils.curDateStr(IOtherConstant.DATE_FORMATER_PATTERN);
		String key;
		if (IMethodConstant.METHOD_GET_TOKEN.equals(method)) {
			TokenRequest tokenRequest = new TokenRequest();
			tokenRequest.setAppKey(provider.get(IParaNameConstant.RESPONSE_APPKEY_NAME));
			tokenRequest.setProvierSecret(provider.get(IParaNameConstant.RESPONSE_PROVIERSECRET_NAME));
			signed.put(IParaNameConstant.REQUEST_SYSPARA_NAME,
					URLEncoder.encode(tokenRequest.getSysParamJson(), IOtherConstant.CHARACTER_UTF8));
			key = tokenRequest.getProvierSecret();
		} else if (IMethodConstant.METHOD_QRY_PRODUCT_STORE.equals(method)
				|| IMethodConstant.METHOD_UPT_PRODUCT_STORE.equals(method)
				|| IMethodConstant.METHOD_QRY_SENDORDER_DETAIL.equals(method)) {
			String[] token = tokens.get(providerName);
			if (token == null || token[1].compareTo(now) < 0) {
				return reply(IExceptionCode.TOKEN_INVALIDATE, "token已失效");
			}
			key = token[0];
		} else {
			return reply(IExceptionCode.API_NOT_EXIST, "接口不存在");
		}
		if (!SignUtils.sign(signed, key).equals(params.get(IParaNameConstant.REQUEST_SIGN_NAME))) {
			return reply(IExceptionCode.SIGN_FAIL, "签名错误");
		}

		String zpParamJson = signed.get(IParaNameConstant.REQUEST_ZPPARA_NAME);
		Map<?, ?> zpParam = StringUtil.isEmpty(zpParamJson) ? null
				: JsonUtil.json2Object(URLDecoder.decode(zpParamJson, IOtherConstant.CHARACTER_UTF8), Map.class);
		Object result;
		if (IMethodConstant.METHOD_GET_TOKEN.equals(method)) {
			String token = UUID.randomUUID().toString().replace("-", "");
			tokens.put(providerName, new String[] { token, DateUtils.dateAfterByDay(now,
					IOtherConstant.TOKEN_VALIDAT_DAYS, IOtherConstant.DATE_FORMATER_PATTERN) });
			result = Collections.singletonMap(IParaNameConstant.REQUEST_TOKEN_NAME, token);
		} else if (IMethodConstant.METHOD_QRY_PRODUCT_STORE.equals(method)) {
			List<ProductStore> list = new ArrayList<ProductStore>();
			for (String sku : ((String) zpParam.get("skus")).split(",")) {
				ProductStore productStore = new ProductStore();
				productStore.setSku(sku);
				productStore.setStore(stores.get(sku));
				list.add(productStore);
			}
			result = list;
		} else if (IMethodConstant.METHOD_UPT_PRODUCT_STORE.equals(method)) {
			ProductStore[] list = JsonUtil.json2Object((String) zpParam.get("prodStoreInfo"), ProductStore[].class);
			for (ProductStore productStore : list) {
				stores.put(productStore.getSku(), productStore.getStore());
			}
			result = Collections.singletonMap("count", list.length);
		} else {
			result = null;
			for (Map<String, Object> order : sendOrders) {
				if (order.get("sendOrderCode").equals(zpParam.get("sendOrderCode"))
						|| order.get("sendOrderID").equals(zpParam.get("sendOrderID"))) {
					result = order;
					break;
				}
			}
			if (result == null) {
				return reply(IErrorCode.NULL_DATA, "数据不存在");
			}
		}

		String encoded = URLEncoder.encode(JsonUtil.pojo2json(result), IOtherConstant.CHARACTER_UTF8);
		signed.remove(IParaNameConstant.REQUEST_SYSPARA_NAME);
		signed.put(IParaNameConstant.REQUEST_ZPPARA_NAME, encoded);
		Map<String, String> body = reply(IExceptionCode.OK, "");
		body.put(IParaNameConstant.RESPONSE_RESULT_NAME, encoded);
		body.put(IParaNameConstant.RESPONSE_SIGN_NAME, SignUtils.sign(signed, key));
		return body;
	}

	private Map<String, String> reply(String code, String codeMsg) {
		Map<String, String> body = new HashMap<String, String>();
		body.put(IParaNameConstant.RESPONSE_CODE_NAME, code);
		body.put(IParaNameConstant.RESPONSE_CODEMSG_NAME, codeMsg);
		return body;
	}

}
