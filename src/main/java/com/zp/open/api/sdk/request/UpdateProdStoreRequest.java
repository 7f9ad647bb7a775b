/*
 * Builds the request a vendor uses to update its own product stock. The caller sets a list of
 * ProductStore entries, and getZPParamJson serializes that list as the business parameters. No
 * system parameters are sent.
 */
package com.zp.open.api.sdk.request;

import com.zp.open.api.pub.constant.IMethodConstant;
import com.zp.open.api.pub.exception.ZPException;
import com.zp.open.api.pub.request.ZPRequest;
import com.zp.open.api.pub.response.DefaultResponse;
import com.zp.open.api.pub.util.JsonUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 
 * @ClassName com.zp.open.api.sdk.request.UpdateProdStoreRequest
 * @Description 厂商调用 更新自己商品库存
 *
 */
public class UpdateProdStoreRequest implements ZPRequest<DefaultResponse>{
	
	private List<ProductStore> productStoreList;
	
	
	

	public List<ProductStore> getProductStoreList() {
		return productStoreList;
	}

	public void setProductStoreList(List<ProductStore> productStoreList) {
		this.productStoreList = productStoreList;
	}

	public String getApiMethod() {
		return IMethodConstant.METHOD_UPT_PRODUCT_STORE;
	}

	public String getSysParamJson() throws ZPException {
		return null;
	}

	public String getZPParamJson() throws ZPException {
		// The list is serialized twice. It first becomes a JSON string, and that string becomes
		// the value of prodStoreInfo, so the outer JSON carries the array as a string value rather
		// than as a nested array.
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("prodStoreInfo", JsonUtil.pojo2json(productStoreList));
		return JsonUtil.pojo2json(hashMap);
	}

	public Class<DefaultResponse> getResponseClass() {
		return DefaultResponse.class;
	}

}
