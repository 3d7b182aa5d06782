/*
 * Callback pair for JSON-object requests; onError also receives replies whose returnCode isn't 2.
 */
package com.android.developerbase.net.VolleyAndUIL;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface IObjRequestListener {
	void onSuccess(JSONObject response);

	void onError(VolleyError error);
}
