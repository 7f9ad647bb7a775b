/*
 * Builds the request that looks up split-order details by shipment number or by platform order
 * number. Both fields are set through setters. getZPParamJson then writes them together as the
 * business parameters, while getSysParamJson contributes nothing.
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
 * @ClassName com.zp.open.api.sdk.request.SendOrderDetailRequest
 * @Description 根据发货单号/平台订单号查询分单信息
 *
 */
public class SendOrderDetailRequest implements ZPRequest<DefaultResponse>{
	
	
	/**
	 * 发货单号
	 */
	private String sendOrderCode;
	
	/**
	 * 平台订单号
	 */
	private String sendOrderID;
	
	
	
	
	public String getSendOrderCode() {
		return sendOrderCode;
	}




	public void setSendOrderCode(String sendOrderCode) {
		this.sendOrderCode = sendOrderCode;
	}




	public String getSendOrderID() {
		return sendOrderID;
	}




	public void setSendOrderID(String sendOrderID) {
		this.sendOrderID = sendOrderID;
	}




	public String getApiMethod() {
		return IMethodConstant.METHOD_QRY_SENDORDER_DETAIL;
	}

	public String getSysParamJson() throws ZPException {
		return null;
	}

	public String getZPParamJson() throws ZPException {
		// In the TreeMap, sendOrderCode sorts before sendOrderID because "C" precedes "I". Both
		// keys go into the map even when a field is null, so a caller may set only one of the two
		// numbers.
		Map<String, String> map = new TreeMap<String, String>();
		map.put("sendOrderCode", this.sendOrderCode);
		map.put("sendOrderID", this.sendOrderID);
		return JsonUtil.pojo2json(map);
	}

	public Class<DefaultResponse> getResponseClass() {
		return DefaultResponse.class;
	}

}
