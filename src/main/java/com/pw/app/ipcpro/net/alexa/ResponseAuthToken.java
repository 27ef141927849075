package com.pw.app.ipcpro.net.alexa;

/**
 * Reply from getAuthToken (OAuth token endpoint): the access token and its lifetime in seconds.
 */
public class ResponseAuthToken
{
	private String access_token;
	private long   expires_in;

	public String getAccess_token() {
		return access_token;
	}

	public long getExpires_in() {
		return expires_in;
	}
}
