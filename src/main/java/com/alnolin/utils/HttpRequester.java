/*
 * Sends one multipart/form-data POST built from form parameters and a single FormFile through
 * NetworkProxy, and returns the response body as a string.
 */
package com.alnolin.utils;

import android.content.Context;

import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

/**
 * 
 * <p/>
 * 使用HttpClient POST文件
 */
public class HttpRequester {

	/**
	 * 直接通过HTTP协议提交数据到服务器,实现如下面表单提交功能:
	 * <FORM METHOD=POST ACTION="http://localhost:80/upload/upload"
	 * enctype="multipart/form-data">
	 * <INPUT TYPE="text" NAME="FormName">
	 * <INPUT TYPE="text" NAME="files"> <LABEL>ipfile</LABEL>
	 * <INPUT TYPE="file" NAME="uploadfile">
	 * </FORM>
	 * 
	 * @param params
	 *            请求的参数集合
	 * @param file
	 *            需要上传的文件
	 * @return 返回响应的内容
	 */
	public static String postFile(String actionUrl,
			Map<String, String> params, FormFile file, Context context) {
		Logger.debug("lego", "actionUrl = " + actionUrl);
		try {

			HttpPost httppost = new HttpPost(actionUrl);
			httppost.setHeader("Charset", "UTF-8");
			// The boundary in this header must match PostFormEntity.BOUNDARY, or the server cannot
			// split the body into its parts.
			httppost.setHeader("Content-Type",
					"multipart/form-data; boundary=---------7d4a6d158c9");

			PostFormEntity reqEntity = new PostFormEntity(params,
					new FormFile[] { file });
			httppost.setEntity(reqEntity);
			// 应用http代理
			NetworkProxy.applyProxy(httppost);
			// Because this request never sets the com.dortefen.has-retry parameter, NetworkProxy
			// makes a single attempt.
			Object[] result = NetworkProxy.execute(HttpClientUtils.getHttpClient(),
					httppost);
			HttpResponse response = (HttpResponse) result[0];
			String retSrc = (String) result[1];
			// NetworkProxy leaves slot 1 null, so the body is read from the response entity here.
			if (retSrc == null) {
				retSrc = EntityUtils.toString(response.getEntity());
			}
			return retSrc;

		} catch (Exception e) {
			// Every failure, checked or not, reaches the caller as a RuntimeException wrapping the
			// cause.
			Logger.error("lego", "", e);
			throw new RuntimeException(e);
		}
	}
}
