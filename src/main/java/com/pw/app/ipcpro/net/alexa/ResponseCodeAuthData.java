/*
 * Result of getAuthData, pairing a numeric code with a nested ResponseAuthData object, both
 * exposed through getters and setters.
 */
package com.pw.app.ipcpro.net.alexa;

public class ResponseCodeAuthData
{
	private int              code;
	private ResponseAuthData data;

	public int getCode() {
		return code;
	}

	public ResponseAuthData getData() {
		return data;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setData(ResponseAuthData data) {
		this.data = data;
	}
}
