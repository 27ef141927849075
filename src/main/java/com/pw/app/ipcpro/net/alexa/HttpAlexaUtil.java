/*
 * Holds a single private constant with a server base URL.
 */
package com.pw.app.ipcpro.net.alexa;

public class HttpAlexaUtil
{
	private static final String SERVER_URL = "https://server.example/";
}
