/*
 * Checked exception that carries a code beside its message; the code is fixed at construction and
 * read back with getCode.
 */
package com.zp.open.api.pub.exception;

/**
 * 
 * @ClassName com.zp.open.api.pub.exception.ZPException
 * @Description 平台异常, code 取自 IExceptionCode
 *
 */
public class ZPException extends Exception {

	private static final long serialVersionUID = 2519734916310432847L;

	private final String code;

	public ZPException(String code, String msg) {
		super(msg);
		this.code = code;
	}

	public String getCode() {
		return code;
	}

}
