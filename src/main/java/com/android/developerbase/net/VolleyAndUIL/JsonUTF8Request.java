/*
 * Volley request that sends an optional JSON body and parses the response as a JSONObject. The
 * body bytes are decoded as UTF-8 whatever charset the headers declare. A successful parse carries
 * a cache entry built from the response headers. A decoding or JSON failure becomes a ParseError
 * result, which Volley passes to the error listener instead of throwing.
 */
package com.android.developerbase.net.VolleyAndUIL;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * 按UTF-8解析返回JSON对象的请求
 */
public class JsonUTF8Request extends JsonRequest<JSONObject> {

	/**
	 * @param jsonRequest	请求体，为null时不发送请求体
	 */
	public JsonUTF8Request(int method, String url, JSONObject jsonRequest,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// A null body stays null, so the request carries no body; otherwise the object's JSON text
		// is sent.
		super(method, url, jsonRequest == null ? null : jsonRequest.toString(),
				listener, errorListener);
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			String jsonString = new String(response.data, "UTF-8");
			return Response.success(new JSONObject(jsonString),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JSONException e) {
			return Response.error(new ParseError(e));
		}
	}
}
