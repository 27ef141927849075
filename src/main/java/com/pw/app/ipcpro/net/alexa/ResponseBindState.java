/*
 * Result shared by bind, unbind and both bind-state queries in AlexaApi. It holds a numeric code,
 * a message, and an AWS token and endpoint, with getters, setters and a toString that prints all
 * four.
 */
package com.pw.app.ipcpro.net.alexa;

public class ResponseBindState
{
	private int    code;
	private String message;
	private String aws_token;
	private String aws_endpoint;

	public String getAws_endpoint() {
		return aws_endpoint;
	}

	public String getAws_token() {
		return aws_token;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public void setAws_endpoint(String aws_endpoint) {
		this.aws_endpoint = aws_endpoint;
	}

	public void setAws_token(String aws_token) {
		this.aws_token = aws_token;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return "ResponseBindState{" +
				"code=" + code +
				", message='" + message + '\'' +
				", aws_token='" + aws_token + '\'' +
				", aws_endpoint='" + aws_endpoint + '\'' +
				'}';
	}
}
