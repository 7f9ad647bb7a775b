/*
 * Runs the SDK's calls in order against a live server, taking the server URL, provider, appKey and
 * provider secret from the four arguments. A first DefaultZPClient keyed with the secret fetches a
 * token. A second client keyed with that token then updates two SKUs' stock, reads the same SKUs
 * back and asks for one send order's detail, printing each result.
 */
package com.zp.open.example;

import com.zp.open.api.pub.response.DefaultResponse;
import com.zp.open.api.pub.util.JsonUtil;
import com.zp.open.api.sdk.client.DefaultZPClient;
import com.zp.open.api.sdk.request.ProductStore;
import com.zp.open.api.sdk.request.QryProdStoreRequest;
import com.zp.open.api.sdk.request.SendOrderDetailRequest;
import com.zp.open.api.sdk.request.TokenRequest;
import com.zp.open.api.sdk.request.UpdateProdStoreRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Example of the SDK. Arguments: server URL, provider, appKey, provierSecret.
 */
public class ZPClientExample {

	public static void main(String[] args) throws Exception {
		String serverUrl = args[0];
		String provider = args[1];

		// 获取token: signed with provierSecret
		TokenRequest tokenRequest = new TokenRequest();
		tokenRequest.setAppKey(args[2]);
		tokenRequest.setProvierSecret(args[3]);
		DefaultResponse tokenResponse = new DefaultZPClient(serverUrl, args[3], provider).execute(tokenRequest);
		// The token reply's result is a JSON object whose "token" entry is cast to String, so a
		// missing entry gives null and a non-string value throws ClassCastException.
		String token = (String) JsonUtil.json2Object(tokenResponse.getResult(), Map.class).get("token");
		System.out.println("token: " + token);

		// the other requests are signed with the token
		DefaultZPClient client = new DefaultZPClient(serverUrl, token, provider);

		List<ProductStore> stores = new ArrayList<ProductStore>();
		stores.add(productStore("SKU-001", 15));
		stores.add(productStore("SKU-002", 0));
		UpdateProdStoreRequest updateRequest = new UpdateProdStoreRequest();
		updateRequest.setProductStoreList(stores);
		System.out.println("uptProductStore: " + client.execute(updateRequest).getResult());

		QryProdStoreRequest qryRequest = new QryProdStoreRequest();
		// SKUs go as one comma-separated string, here the two just updated.
		qryRequest.setSkus("SKU-001,SKU-002");
		System.out.println("qryProductStore: " + client.execute(qryRequest).getResult());

		SendOrderDetailRequest orderRequest = new SendOrderDetailRequest();
		orderRequest.setSendOrderCode("SO2015030100001");
		System.out.println("qrySendOrderDetail: " + client.execute(orderRequest).getResult());
	}

	private static ProductStore productStore(String sku, int store) {
		ProductStore productStore = new ProductStore();
		productStore.setSku(sku);
		productStore.setStore(store);
		return productStore;
	}

}
