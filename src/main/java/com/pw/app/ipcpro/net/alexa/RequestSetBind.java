/*
 * Body shared by the bind and unbind calls in AlexaApi. It carries the user id, token and app id
 * along with an AWS token and endpoint. The constructor sets all five fields, and the setters let
 * a caller change any of them before sending.
 */
package com.pw.app.ipcpro.net.alexa;

public class RequestSetBind
{
	public RequestSetBind(int user_id, String token, String aws_token, int app_id, String aws_endpoint) {
		this.user_id = user_id;
		this.token = token;
		this.aws_token = aws_token;
		this.app_id = app_id;
		this.aws_endpoint = aws_endpoint;
	}

	private int    user_id;
	private String token;
	private String aws_token;
	private int    app_id;
	private String aws_endpoint;

	public int getApp_id() {
		return app_id;
	}

	public String getAws_endpoint() {
		return aws_endpoint;
	}

	public String getAws_token() {
		return aws_token;
	}

	public String getToken() {
		return token;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setApp_id(int app_id) {
		this.app_id = app_id;
	}

	public void setAws_endpoint(String aws_endpoint) {
		this.aws_endpoint = aws_endpoint;
	}

	public void setAws_token(String aws_token) {
		this.aws_token = aws_token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
}
