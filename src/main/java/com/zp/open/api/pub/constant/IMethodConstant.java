/*
 * API method names. Whatever getApiMethod returns is signed, sent as the method parameter and used
 * as the URL path before .json. The value of METHOD_GET_TOKEN is getSecretKey.
 */
package com.zp.open.api.pub.constant;

public interface IMethodConstant {

	public final static String METHOD_QRY_PRODUCT_LIST="qryProductList";
	public final static String METHOD_QRY_PRODUCT_DETAIL="qryProductDetail";
	public final static String METHOD_UPT_PRODUCT_STORE="uptProductStore";
	public final static String METHOD_QRY_PRODUCT_STORE="qryProductStore";
	public final static String METHOD_QRY_SENDORDER_LIST="qrySendOrderList";
	public final static String METHOD_QRY_SENDORDER_DETAIL="qrySendOrderDetail";
	public final static String METHOD_GET_TOKEN="getSecretKey";
	
}
