/*
 * Lazily builds one process-wide DefaultHttpClient on the first call and returns that same
 * instance to later callers. Because the getter is synchronized, two threads calling it first at
 * the same moment cannot both create a client.
 */
package com.alnolin.utils;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 日志上报用的 HttpClient
 */
public class HttpClientUtils {

	private static HttpClient httpClient;

	public static synchronized HttpClient getHttpClient() {
		if (httpClient == null) {
			HttpParams params = new BasicHttpParams();
			// Both timeouts are in milliseconds: 20 s to open a connection and 30 s of socket
			// silence while waiting for data.
			HttpConnectionParams.setConnectionTimeout(params, 20000);
			HttpConnectionParams.setSoTimeout(params, 30000);
			httpClient = new DefaultHttpClient(params);
		}
		return httpClient;
	}
}
