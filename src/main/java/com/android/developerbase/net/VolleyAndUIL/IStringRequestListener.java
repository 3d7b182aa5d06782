/*
 * Callback pair receiving either the raw response string or the Volley error.
 */
package com.android.developerbase.net.VolleyAndUIL;

import com.android.volley.VolleyError;

public interface IStringRequestListener {
	void onSuccess(String response);

	void onError(VolleyError error);
}
