/*
 * Reads an invoice QR code through CaptureActivity, fills five text views from its fields, and on
 * search posts them to the QR-code query URL. onActivityResult accepts a scan only when it splits
 * into at least seven |-separated fields and field 2 parses as a date. splits then becomes
 * non-null, which unlocks the search button. A reply with returnObj is turned by Gson into a
 * QrCodeEntity and handed to QrCodeMxActivity_ as a Serializable extra.
 */
package com.aldetra.tax.sscx.fppz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.common.util.ToastUtil;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.aldetra.tax.R;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.sscx.entity.QrCodeEntity;
import com.zxing.activity.CaptureActivity;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_qr_code)
public class QrCodeActivity extends BaseActivity {

	@ViewById
	TextView tv_fpdm, tv_fphm, tv_kprq, tv_kpje, tv_kpfnsrsbh;

	/**
	 * Null until a scan is accepted. to_QRCode uses it only as the sign that a scan has filled the
	 * views.
	 */
	private String[] splits = null;

	@Click({ R.id.img_qrcode, R.id.btn_search, R.id.img_actionbar_back })
	public void to_QRCode(View v) {
		switch (v.getId()) {
		case R.id.img_qrcode:
			Intent openCameraIntent = new Intent(QrCodeActivity.this,
						CaptureActivity.class);
			// Request code 0 is not checked on return, so any OK result is read as a scan.
			startActivityForResult(openCameraIntent, 0);
			break;
		case R.id.btn_search:
			if (splits == null) {
				ToastUtil.showToast(this, "请选扫描");
			} else {
				initEditData();
			}
			break;
		case R.id.img_actionbar_back:
			finish();
			break;
		default:
			break;
		}
	}

	private void initEditData() {

		// The values come from the views, not from splits, so what is sent is what the last
		// accepted scan displayed.
		String fpdm = tv_fpdm.getText().toString().trim();
		String fphm = tv_fphm.getText().toString().trim();
		String kprq = tv_kprq.getText().toString().trim();
		String kpfnsrsbh = tv_kpfnsrsbh.getText().toString().trim();
		String kpje = tv_kpje.getText().toString().trim();
		submitData(fpdm, fphm, kprq, kpfnsrsbh, kpje);
	}

	private void submitData(String fpdm, String fphm, String kprq,
			String kpfnsrsbh, String kpje) {
		final JSONObject params = new JSONObject();
		try {
			params.put("fpdm", fpdm);
			params.put("fphm", fphm);
			params.put("kprq", kprq);
			params.put("kpfnsrsbh", kpfnsrsbh);
			params.put("kpje", kpje);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		VolleyService.postObjectWithLoading(Constant.getEWMInfo(), params,
				new IObjRequestListener() {
					
					@Override
					public void onSuccess(JSONObject response) {
						System.out.println("response==" + response.toString());
						
						Gson gson = new Gson();
						// Without returnObj nothing opens. A returnObj that is not an object only
						// prints its JSONException.
						if (response.has("returnObj")) {
							JSONObject object;
							try {
								object = response.getJSONObject("returnObj");
								QrCodeEntity qrCodeEntity = gson.fromJson(object.toString(), QrCodeEntity.class);
								Intent _intent = new Intent(QrCodeActivity.this,QrCodeMxActivity_.class);
								_intent.putExtra("qrCodeEntity", qrCodeEntity);
								startActivity(_intent);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
						}
					}
					
					@Override
					public void onError(VolleyError error) {
						
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Only RESULT_OK is read, and the scanner's text is expected under the result key.
			Bundle bundle = data.getExtras();
			String scanResult = bundle.getString("result");
			System.out.println("scanResult===" + scanResult);
			// 扫描结果以"|"分隔的各字段
			String[] fields = scanResult.split("[|]");
			// Field 2 must be yyyyMMddHHmmss and fields 3 to 6 must be there; any other code is
			// not an invoice's and is refused, keeping what an earlier scan filled in.
			Date strToDateLong = fields.length > 6 ? strToDateLong(fields[2]) : null;
			if (strToDateLong == null) {
				ToastUtil.showToast(this, "不是发票二维码");
				return;
			}
			splits = fields;

			// Only the date part is shown; the time read from field 2 is dropped, so
			// yyyyMMddHHmmss text appears as yyyy-MM-dd.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String format = sdf.format(strToDateLong);
			tv_kprq.setText(format);

			// Fields 3 to 6 are amount, code, number and seller ID.
			tv_kpje.setText(splits[3]);
			tv_fpdm.setText(splits[4]);
			tv_fphm.setText(splits[5]);
			tv_kpfnsrsbh.setText(splits[6]);
		}
	}

	/**
	* 将yyyyMMddHHmmss格式的字符串转换为日期
	*/
	public static Date strToDateLong(String strDate) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		ParsePosition pos = new ParsePosition(0);
		// With a ParsePosition, parse returns null on failure instead of throwing.
		// onActivityResult uses that null to refuse a scan.
		Date strtodate = formatter.parse(strDate, pos);
		return strtodate;
	}
}
