/*
 * Shared settings. DefaultZPClient sends CUR_VERSION as version and stamps each request with
 * DATE_FORMATER_PATTERN, which gives fourteen digits such as 20151006143000.
 */
package com.zp.open.api.pub.constant;

public interface IOtherConstant {

	public final static String CUR_VERSION = "1.0";

	public final static String CHARACTER_UTF8 = "UTF-8";

	public final static String DATE_FORMATER_PATTERN = "yyyyMMddHHmmss";
	public final static String MYSQL_DATE_FORMATER_PATTERN = "yyyy-MM-dd HH:mm:ss";

	public final static int PAGE_SIZE = 50;
	public final static int MAX_PAGE_SIZE = 100;

	public final static String SORT_TYPE_DESC = "1";

	public final static int TOKEN_VALIDAT_DAYS = 30;
	
	public final static String IS_OPEN="1";
}
