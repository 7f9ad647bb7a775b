/*
 * An AbstractResponse with no added fields, for replies that need none.
 */
package com.zp.open.api.pub.response;

public class DefaultResponse extends AbstractResponse {

	private static final long serialVersionUID = 412999940788468027L;

}
