/*
 * Stand-in for the ZXing QR scanner screen (a camera device that can't be had here), written from
 * this project's callers (QrCodeActivity): the user types what a scan would read.
 */
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/** 扫描二维码：输入二维码内容后按“确定”，以 "result" 返回给调用者（RESULT_OK），如同扫描成功。 */
public class CaptureActivity extends Activity {

	private EditText et_result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(padding, padding, padding, padding);

		et_result = new EditText(this);
		et_result.setHint("输入二维码内容");
		et_result.setTextSize(16);
		layout.addView(et_result, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		Button btn_ok = new Button(this);
		btn_ok.setText("确定");
		btn_ok.setTextSize(16);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				// Empty input still returns RESULT_OK with an empty "result"; a real scan returns
				// only decoded text.
				data.putExtra("result", et_result.getText().toString());
				setResult(RESULT_OK, data);
				finish();
			}
		});
		layout.addView(btn_ok, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		setContentView(layout);
	}
}
