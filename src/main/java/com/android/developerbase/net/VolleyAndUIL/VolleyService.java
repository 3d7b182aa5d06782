/*
 * Wraps one shared Volley queue with helpers for string, JSON-object and JSON-array requests. Each
 * helper first checks connectivity and, when offline, shows a toast instead of sending. The public
 * methods build requests through an overloaded addToQueue, which pairs each request with a success
 * listener for its reply type and one generic error listener. The int tag, 0 or 1, becomes the
 * Volley tag; when it is 1, the string and array success listeners and the error listener close
 * the progress dialog. Object requests carry their parameters URL-encoded in the URL, while array
 * requests send them as a JSON body.
 */
package com.android.developerbase.net.VolleyAndUIL;

import android.app.Activity;
import android.util.Log;

import com.android.developerbase.common.app.ActManager;
import com.android.developerbase.common.app.AppContext;
import com.android.developerbase.common.netutil.DialogUtil;
import com.android.developerbase.common.netutil.NetUtil;
import com.android.developerbase.common.util.MD5Util;
import com.android.developerbase.common.util.ToastUtil;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VolleyService {
	// 队列
	public static RequestQueue mRequestQueue = Volley
			.newRequestQueue(AppContext.mContext);

	// 请求队列
	public static void addRequest(Request request, Object tag) {
		// The tag is what cancelAll matches on; the helpers below pass the int 0 or 1, boxed to
		// Integer.
		request.setTag(tag);
		mRequestQueue.add(request);
	}


	/**
	 * Cancels every queued or running request with this tag, e.g. cancelAll(1) for the requests
	 * sent with tag 1.
	 */
	public static void cancelAll(Object tag) {
		mRequestQueue.cancelAll(tag);
	}

	private static void showNetError() {
		ToastUtil.showToast(ActManager.getAppManager().currentActivity(),
				"请检查网络");

	}

	private static void showLoadingAnim() {
		DialogUtil.showProgess(ActManager.getAppManager().currentActivity(),
				"加载中");

	}

	// 请求接口返回字符串
	public static void postStr(String pUrl, IStringRequestListener pListener) {
		// Offline calls return right after the toast, so pListener gets neither onSuccess nor
		// onError.
		if (!NetUtil.isNetworkConnected(AppContext.mContext)) {
			showNetError();
			return;
		}
		// Tag 0: no loading dialog is shown, and the listeners skip dismissing one.
		addToQueue(Request.Method.POST, pUrl, pListener, 0);
	}

	private static void addToQueue(int pMethod, String pUrl,
			IStringRequestListener pListener, int tag) {
		StringRequest req = new VolleyStringRequest(pMethod, pUrl,
				newResponseListener(tag, pListener), newErrorListener(tag,
						pListener));

		VolleyService.addRequest(req, tag);
	}

	public static void postStrWithLoading(String pUrl,
			IStringRequestListener pListener) {
		if (!NetUtil.isNetworkConnected(AppContext.mContext)) {
			showNetError();
			return;
		}
		// Shown before queuing; tag 1 makes the success or error listener close it.
		showLoadingAnim();
		addToQueue(Request.Method.POST, pUrl, pListener, 1);
	}

	public static void getStrWithLoading(String pUrl,
			IStringRequestListener pListener) {
		if (!NetUtil.isNetworkConnected(AppContext.mContext)) {
			showNetError();
			return;
		}
		showLoadingAnim();
		addToQueue(Request.Method.GET, pUrl, pListener, 1);
	}

	private static Response.Listener<String> newResponseListener(
			final int tag, final IStringRequestListener pListener) {
		return new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				// With a null listener nothing runs here, including the dialog dismissal.
				if (pListener != null) {
					if (tag == 1) {
						DialogUtil.dismissProgessDirectly();
					}
					pListener.onSuccess(response);
				}
			}
		};
	}

	/**
	 * Appends each key and value of mJsonRequest to _Body, closes it with a brace and URL-encodes
	 * the whole builder in UTF-8, so the result includes whatever the caller already wrote into
	 * _Body. The caller has written the opening quote of the first key, so each entry adds
	 * key":"value". Example: {"id":"7"} adds id":"7"} to _Body. Null input returns an empty string
	 * and leaves _Body untouched.
	 */
	private static String getBodyInfo(JSONObject mJsonRequest,StringBuilder _Body) {
		String _BodyInfo ="";
		if(mJsonRequest!=null){
			//请求的时候，获取到这些键值对的值
			Iterator<String> _Iterator = mJsonRequest.keys();
			while (_Iterator.hasNext()) {
				String key = _Iterator.next();
				try {
					_Body.append(key);
					_Body.append("\":\"");
					_Body.append(escape(mJsonRequest.getString(key)));
					_Body.append("\"");
					// The separator goes only between entries, so the last value is followed
					// directly by the closing brace below.
					if (_Iterator.hasNext()) {
						_Body.append(",\"");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			_Body.append("}");
			// 拼接数据
			try {
				_BodyInfo= URLEncoder.encode(_Body.toString(),"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return _BodyInfo;
	}

	// 值按JSON字符串内容转义：引号、反斜杠和控制字符
	private static String escape(String value) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			// For example, a"b becomes a\"b.
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * 将传递过来的JOSN对象解析为JSON字符串
	 * @param pUrl
	 * @param params
	 */
	public static void postObjectWithLoading(String pUrl,JSONObject params, IObjRequestListener pListener){
		if (!NetUtil.isNetworkConnected(AppContext.mContext)) {
			showNetError();
			return;
		} else {
			// The signature is the MD5Util digest of the millisecond timestamp concatenated with
			// this token.
			final String Token = "YOUR_API_TOKEN";
			long currentTime = System.currentTimeMillis();
			String Signature = currentTime + Token;
			// _Body starts as "timestamp":"<ms>","signature":"<digest> with no leading brace; the
			// branches below decide what follows the digest.
			StringBuilder _Body = new StringBuilder();
			_Body.append("\"timestamp\":\"");
			_Body.append(currentTime);
			_Body.append("\",");
			_Body.append("\"signature\":\"");
			String hsnum = MD5Util.getMD5String(Signature);
			_Body.append(hsnum);
			// Non-empty params: this opens the parameter object and its first key, and getBodyInfo
			// fills and closes it, returning URL-encoded text that is appended to pUrl.
			if (params!=null&&params.length()>0) {
				_Body.append("\",\"parameter\":{\"");
				pUrl +=getBodyInfo(params, _Body);
			} else if (params!=null&&params.length()==0) {
				// 拼接数据
				pUrl += _Body.toString() + "\"";
			}
			// Null params skips both branches and this brace, so only the bare URL is requested;
			// otherwise this closing brace is appended unencoded.
			if (params!=null) {
				pUrl+="}";
			}

			System.out.println("pUrl=" + pUrl);
			// Sent as a JsonUTF8Request with a null body, so all data travels in the URL; with tag
			// 1 only the error listener closes the dialog, since the object success listener does
			// not touch it.
			addToQueue(Request.Method.POST, pUrl, pListener, 1);
		}
	}

	private static void addToQueue(int pMethod, String pUrl,
			IObjRequestListener pListener, int tag) {
		Request<JSONObject> req = new JsonUTF8Request(pMethod, pUrl, null,
				newResponseListener(tag, pListener), newErrorListener(tag, pListener));
		VolleyService.addRequest(req, tag);

	}

	private static Response.Listener<JSONObject> newResponseListener(
			final int tag, final IObjRequestListener pListener) {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// Empty responses and a null listener produce no callback at all.
				if (pListener != null && response.length()>0) {
					if(response.has("returnCode")){
						// 只有2按成功处理，其余都回调onError
						try {
							// If returnCode can't be read as an int, the catch below only prints
							// the exception and no callback runs.
							int resultCode =response.getInt("returnCode");
							if (resultCode != 2) {
									Activity currentActivity = ActManager.getAppManager().currentActivity();

									// Codes 0 and 1 show returnObj as a toast, and any other code
									// is only logged; then onError receives a VolleyError whose
									// message is returnObj. A missing returnObj makes getString
									// throw, which ends the callback in the catch.
									switch (resultCode) {
										case 0:
											ToastUtil.showToast(currentActivity,response.getString("returnObj"));
											break;
										case 1://错误返回给用户提示
											ToastUtil.showToast(currentActivity,response.getString("returnObj"));
											break;
										default:
											Log.e("response返回状态码", "resultCode-default(非0,1,2):"+resultCode);
											break;
									}
								VolleyError error =new VolleyError(response.getString("returnObj"));
								pListener.onError(error);
								return;
							}else {
								pListener.onSuccess(response);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}else {
						// Without returnCode neither onSuccess nor onError is called.
						Log.e("response返回错误", "服务器未返回returnCode字段");
					}
				}
			}
		};
	}

	/**
	 * params作为JSON请求体随请求发送，JsonArrayRequest以POST方式请求pUrl
	 * @param pUrl
	 * @param params
	 */
	public static void postArrayWithLoading(String pUrl,JSONObject params, IArrayRequestListener pListener){
		if (!NetUtil.isNetworkConnected(AppContext.mContext)) {
			showNetError();
			return;
		}
		// params must be non-null: this call throws NullPointerException before any dialog or
		// request is created.
		params.length();
		showLoadingAnim();
		addToQueue(Request.Method.POST,pUrl, params, pListener,1);
	}
	private static void addToQueue(int pMethod, String pUrl, JSONObject params,
			IArrayRequestListener pListener, int tag) {
		// Volley's JsonArrayRequest sends params as the JSON request body and parses the reply as
		// a JSONArray.
		Request<JSONArray> req = new JsonArrayRequest(pMethod, pUrl, params, newResponseListener(tag, pListener), newErrorListener(tag, pListener));
		VolleyService.addRequest(req, tag);

	}
	private static Response.Listener<JSONArray> newResponseListener(
			final int tag, final IArrayRequestListener pListener) {
		return new Response.Listener<JSONArray>() {
			@Override
			public void onResponse(JSONArray response) {
				if (pListener != null) {
					if (tag == 1) {
						DialogUtil.dismissProgessDirectly();
					}
					pListener.onSuccess(response);
				}
			}
		};
	}

	/**
	 * Shared by all three listener types: T only carries the listener through, and the instanceof
	 * chain picks which onError to call; a listener of any other type gets the toast and log but
	 * no callback.
	 */
	private static <T> Response.ErrorListener newErrorListener(final int tag,
			final T listener) {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (tag == 1) {
					DialogUtil.dismissProgess();
				}
				// A null listener also suppresses the log and the network-error toast, though the
				// dialog is still dismissed above.
				if (listener != null) {
					Log.e("VolleyError", error.toString());
					ToastUtil.showToast(ActManager.getAppManager()
							.currentActivity(), "网络连接异常");
					if (listener instanceof IStringRequestListener)
						((IStringRequestListener) listener).onError(error);
					else if (listener instanceof IObjRequestListener)
						((IObjRequestListener) listener).onError(error);
					else if (listener instanceof IArrayRequestListener)
						((IArrayRequestListener) listener).onError(error);
				}
			}
		};
	}



}
