package com.pw.app.ipcpro.net.alexa;

/**
 * The data of getAuthData's reply: the client id and the redirect URI, whose "code" query
 * parameter is the authorization code for getAuthToken.
 */
public class ResponseAuthData
{
	private String client_id;
	private String redirect_uri;

	public String getClient_id() {
		return client_id;
	}

	public String getRedirect_uri() {
		return redirect_uri;
	}
}
