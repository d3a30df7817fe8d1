/*
 * Writes login and device cookies into the shared WebView CookieManager for the site's own hosts,
 * and builds the same values as a Cookie request header. put decides for each URL whether to sync.
 * A file URL always syncs against the app host; any other URL syncs only when its host equals one
 * of three known hosts that this instance has not synced before. The public webView field is the
 * view that third-party cookies are enabled for, and the caller sets it.
 */
package com.midavik.android.common.webview;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.midavik.android.common.instance.SelectClientInstance;
import com.midavik.android.common.utils.DeviceUtil;
import com.midavik.android.common.utils.SPUtil;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.net.URI;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class WebViewCookie {


	public static final String APP_MIDAVIK = "/app.jobsite.example/";
	public static final String CP_MIDAVIK = "/ceping.jobsite.example/";
	public static final String PASSPORT_MIDAVIK = "/passport.jobsite.example/";
	public WebView webView;
	/**
	 * Each key wraps a host in slashes; isHostOf strips them before comparing.
	 */
	public static String[] cookieUrl = {APP_MIDAVIK, PASSPORT_MIDAVIK, CP_MIDAVIK};

	/**
	 * Keys already synced. Entries are never removed, so each host syncs at most once per
	 * instance.
	 */
	private Map<String, Boolean> cookieMap = new HashMap<>();
	private String currentUrlKey = "";

	public void put(Context context, String url) {

		if (!TextUtils.isEmpty(url)) {
			if (url.startsWith("file")) {
				// File pages get their cookies set against the bare host string on every call.
				syncCookie(context, "app.jobsite.example");
			} else {
				for (int i = 0; i < cookieUrl.length; i++) {
					String cookieKey = cookieUrl[i];
					//只匹配链接的主机名
					if (isHostOf(url, cookieKey)) {
						if (!currentUrlKey.equals(cookieKey)) {
							if (!cookieMap.containsKey(cookieKey)) {
								cookieMap.put(cookieKey, true);
								currentUrlKey = cookieKey;
								syncCookie(context, url);
							}
						}
					}
				}
			}
		}

	}

	/**
	 * True only when the URL parses and its host equals the key without slashes, ignoring case. A
	 * URL that does not parse or has no host gives false.
	 */
	private static boolean isHostOf(String url, String cookieKey) {
		try {
			String host = new URI(url).getHost();
			String domain = cookieKey.replace("/", "");
			return host != null && host.equalsIgnoreCase(domain);
		} catch (Exception e) {
			return false;
		}
	}

	private void syncCookie(Context context, String url) {
		try {

			// Sync设备和服务器的cookie
			CookieSyncManager.createInstance(context);
			CookieManager cookieManager = CookieManager.getInstance();
			//允许使用Cookies
			cookieManager.setAcceptCookie(true);
			//允许file协议使用Cookies
			cookieManager.setAcceptFileSchemeCookies(true);

			//5.0以上支持第三方Cookie
			if(Build.VERSION.SDK_INT >= 21){
				cookieManager.setAcceptThirdPartyCookies(webView, true);
			}

			// The client type picks the login cookie: PPS with its value quoted and then
			// URL-encoded, or bps as stored. If this fails, the error is printed and the deviceID
			// cookie is still set.
			try {
				//PPS 或 bps 加入cookie
				cookieManager.setCookie(url, SelectClientInstance.getSelectClientInstance().isSelectJobClient() ?
						("PPS=" + URLEncoder.encode("\"" + SPUtil.getPPS() + "\"", "UTF-8")) : ("bps=" + SPUtil.getBps()));
			}catch (Exception e){
				e.printStackTrace();
			}
			//deviceID加入到cookie
			cookieManager.setCookie(url, "deviceID=" + DeviceUtil.getIMEI(ServiceProvider.getApplication()));
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Puts the same values as syncCookie into one Cookie header, joined by ';', with PPS quoted
	 * but not encoded. On any exception the map is returned empty.
	 */
	public Map<String, String> getHeader(){

		Map<String, String> header = new HashMap<>();
		try {
			header.put("Cookie",SelectClientInstance.getSelectClientInstance().isSelectJobClient() ?
					("PPS=\"" + SPUtil.getPPS() + "\";deviceID=" + DeviceUtil.getIMEI(ServiceProvider.getApplication())) : ("bps=" + SPUtil.getBps() + ";deviceID=" + DeviceUtil.getIMEI(ServiceProvider.getApplication())));
		} catch (Exception e){
			e.printStackTrace();
		}
		return header;
	}

}
