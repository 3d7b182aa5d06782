/*
 * Sends a reply message built from intent extras and the user's typed body. init fills the
 * subject, sender and receiver labels from the "subject" and "receiver" extras and from
 * Constant.mNsrmc. Tapping btn_send runs initSend, which checks the body, packs the four values
 * into a JSON object and posts it to Constant.getMailDetailInfo(). On success the server's
 * "returnObj" text is shown as a toast and the screen closes.
 */
package com.aldetra.tax.qyhd.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.common.util.ToastUtil;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.volley.VolleyError;
import com.aldetra.tax.R;
import com.aldetra.tax.config.Constant;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_qsyx_list_mx_reply)
public class QsyxListMxReplyActivity extends BaseActivity {
	@ViewById
	Button btn_send;
	@ViewById
	TextView tv_subject;
	@ViewById
	TextView tv_sender;
	@ViewById
	TextView tv_receiver;
	@ViewById
	EditText et_body;
	/**
	 * Read once, when the activity instance is constructed, so a later change to Constant.mNsrmc
	 * does not reach this screen.
	 */
	private String sender = Constant.mNsrmc;
	private String receiver;
	private String subject;

	@AfterViews
	void init() {
		Intent intent = getIntent();
		receiver = intent.getStringExtra("receiver");
		subject = intent.getStringExtra("subject");
		tv_subject.setText(subject);
		tv_sender.setText(sender);
		tv_receiver.setText(receiver);
	}

	@Click(R.id.btn_send)
	void onBtnClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send:
			initSend();
			break;

		default:
			break;
		}
	}

	/**
	 * The body is trimmed first, so input of only spaces counts as empty and stops the send with a
	 * toast.
	 */
	private void initSend() {
		String body = et_body.getText().toString().trim();
		if (body.equals("") || body == null) {
			ToastUtil.showToast(QsyxListMxReplyActivity.this, "内容不能为空！");
			return;
		}
		JSONObject param = new JSONObject();
		try {
			param.put("receiver", receiver);
			param.put("subject", subject);
			param.put("sender", sender);
			param.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyService.postObjectWithLoading(Constant.getMailDetailInfo(),
				param, new IObjRequestListener() {
					@Override
					public void onError(VolleyError error) {
					}

					@Override
					public void onSuccess(JSONObject response) {
						System.out.println("writeNsrxtzcInfo==" + response.toString());
						try {
							// finish runs only if "returnObj" is present; a missing key throws
							// before it, and the screen stays open.
							ToastUtil.showToast(QsyxListMxReplyActivity.this, response.getString("returnObj"));
							finish();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
}
