/*
 * Body for the first-version bind-state query in AlexaApi. The constructor sets the user id,
 * token, AWS authorization code and app id, and plain getters and setters expose all four.
 */
package com.pw.app.ipcpro.net.alexa;

public class RequestBindState
{
	public RequestBindState(int user_id, String token, String aws_auth_code, int app_id) {
		this.user_id = user_id;
		this.token = token;
		this.aws_auth_code = aws_auth_code;
		this.app_id = app_id;
	}
	private int    user_id;
	private String token;
	/**
	 * Only this body carries an AWS authorization code; the V2 query body has no such field.
	 */
	private String aws_auth_code;
	private int    app_id;

	public int getApp_id() {
		return app_id;
	}

	public String getAws_auth_code() {
		return aws_auth_code;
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

	public void setAws_auth_code(String aws_auth_code) {
		this.aws_auth_code = aws_auth_code;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
}
