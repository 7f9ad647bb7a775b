/*
 * String status codes; OK equals IExceptionCode.OK, but 110, 120 and 130 mean different things
 * there.
 */
package com.zp.open.api.pub.constant;

public interface IErrorCode {

	public final static String OK = "200";
	

	public final static String INVALIDATE_DATA = "100";

	public final static String NULL_DATA = "110";
	public final static String PWD_CHECK_FAIL = "120";
	public final static String SUPPLY_ID_INVALIDATE = "130";
	
	
}
