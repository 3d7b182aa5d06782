/*
 * StringRequest that decodes every response body as UTF-8, ignoring any charset in the headers,
 * and keeps Volley's cache entry parsed from those headers. Its parsing always returns a success
 * result.
 */
package com.android.developerbase.net.VolleyAndUIL;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;

/**
 * 按UTF-8读取返回内容的StringRequest（服务端不一定在响应头中声明编码）
 */
public class VolleyStringRequest extends StringRequest {

	public VolleyStringRequest(int method, String url,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			parsed = new String(response.data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Only reached if UTF-8 were unsupported: the body is then decoded with the platform
			// default charset rather than failing.
			parsed = new String(response.data);
		}
		return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}
}
