/*
 * Sends one GET request to the app server as a side effect of construction. The constructor builds
 * its own AsyncHttpClient, adds each header map entry to it, and starts the request on the URL
 * from getAbsoluteUrl. The result goes to the handler.
 */
package com.cn.alvora.qeasydrive.common.util.http;

import com.cn.alvora.qeasydrive.common.AsyncHttpClientContent;
import com.cn.alvora.qeasydrive.common.util.LogControl;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class HttpDataUtil {
	
	/**
	 * 构造函数，添加请求头并发送get请求
	 * @param url
	 * @param header
	 * @param params
	 * @param handler
	 */
	public HttpDataUtil(String url, Map<String, String> header, RequestParams params, AsyncHttpResponseHandler handler) {
		// A new client per instance, so addHeader affects this request alone and the library's
		// default timeouts apply.
		AsyncHttpClient client = new AsyncHttpClient();
		Set<Map.Entry<String, String>> set = header.entrySet();
		Iterator<Map.Entry<String, String>> it = set.iterator();
		while (it.hasNext()) {
            try {
                Map.Entry<String,String> mapentry = it.next();
                // The header map must not be null. An entry whose key or value is null throws on
                // toString and is left out without a header.
                client.addHeader(mapentry.getKey().toString(), mapentry.getValue().toString());
            }catch(Exception e){
            }
		}
		client.get(getAbsoluteUrl(url), params, handler);
		
	}
	
	/**
	 * 设置绝对地址
	 * @param relativeUrl
	 * @return
	 */
	private String getAbsoluteUrl(String relativeUrl) {
        // Plain concatenation with the base prefix: no slash is added or removed.
        LogControl.e("ls","httpUtil: " + AsyncHttpClientContent.URL_REQUEST + relativeUrl);
		return AsyncHttpClientContent.URL_REQUEST + relativeUrl;
	}
}
