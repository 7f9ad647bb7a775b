/*
 * Serializable bean for a reply's four strings, code, codeMsg, result and sign, behind plain
 * getters and setters that do no checks, so each field stays null until it is set.
 */
package com.zp.open.api.pub.response;

import java.io.Serializable;

/**
 * Fields are named after IParaNameConstant's response names, so the reply's JSON fills them.
 */
public abstract class AbstractResponse implements Serializable {

	private static final long serialVersionUID = -3841512035476620386L;

	private String code;

	private String codeMsg;

	private String result;

	private String sign;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCodeMsg() {
		return codeMsg;
	}

	public void setCodeMsg(String codeMsg) {
		this.codeMsg = codeMsg;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

}
