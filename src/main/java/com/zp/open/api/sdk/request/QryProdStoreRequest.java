/*
 * Builds the request for the product stock query. getApiMethod names the operation,
 * getSysParamJson supplies no system parameters, and getZPParamJson serializes the single skus
 * value as the business parameters. The reply is read as a DefaultResponse.
 */
package com.zp.open.api.sdk.request;

import com.zp.open.api.pub.constant.IMethodConstant;
import com.zp.open.api.pub.exception.ZPException;
import com.zp.open.api.pub.request.ZPRequest;
import com.zp.open.api.pub.response.DefaultResponse;
import com.zp.open.api.pub.util.JsonUtil;

import java.util.Map;
import java.util.TreeMap;

/**
 * 
 * @ClassName com.zp.open.api.sdk.request.QryProdStoreRequest
 * @Description 查询商品库存
 *
 */
public class QryProdStoreRequest implements ZPRequest<DefaultResponse>{
	
	
	private String skus;
	
	

	public String getSkus() {
		return skus;
	}



	public void setSkus(String skus) {
		this.skus = skus;
	}



	public String getApiMethod() {
		return IMethodConstant.METHOD_QRY_PRODUCT_STORE;
	}

	public String getSysParamJson() throws ZPException {
		return null;
	}

	public String getZPParamJson() throws ZPException {
		// A TreeMap keeps its keys in sorted order, so the key order does not depend on hashing. A
		// null skus is stored as a null value rather than being left out.
		Map<String, String> map = new TreeMap<String, String>();
		map.put("skus", this.skus);
		return JsonUtil.pojo2json(map);
	}

	public Class<DefaultResponse> getResponseClass() {
		return DefaultResponse.class;
	}

}
