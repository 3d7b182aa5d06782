/*
 * Callback pair for requests whose reply is parsed as a JSON array.
 */
package com.android.developerbase.net.VolleyAndUIL;

import com.android.volley.VolleyError;

import org.json.JSONArray;

public interface IArrayRequestListener {
	void onSuccess(JSONArray response);

	void onError(VolleyError error);
}
