/*
 * Shows the invoice result that QrCodeActivity passed as a Serializable QrCodeEntity under
 * qrCodeEntity. The code, number, issue date, seller ID, amount and sfxfts value each go to their
 * own text view.
 */
package com.aldetra.tax.sscx.fppz;

import android.content.Intent;
import android.widget.TextView;

import com.android.developerbase.common.base.BaseActivity;
import com.aldetra.tax.R;
import com.aldetra.tax.sscx.entity.QrCodeEntity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_qr_code_mx)
public class QrCodeMxActivity extends BaseActivity {

	@ViewById 
	TextView tv_fpdm,tv_fphm,tv_kprq,tv_kpfnsrsbh,tv_kpje,tv_sfxfts;
	
	@AfterViews
	void init(){
		Intent _intent = getIntent();
		// QrCodeActivity sets this extra from the Gson-parsed returnObj before starting this
		// screen.
		QrCodeEntity qrCodeEntity = (QrCodeEntity) _intent.getSerializableExtra("qrCodeEntity");
		tv_fpdm.setText(qrCodeEntity.getFpdm());
		tv_fphm.setText(qrCodeEntity.getFphm());
		tv_kprq.setText(qrCodeEntity.getKprq());
		tv_kpfnsrsbh.setText(qrCodeEntity.getKpfnsrsbh());
		tv_kpje.setText(qrCodeEntity.getKpje());
		tv_sfxfts.setText(qrCodeEntity.getSfxfts());
	}
}
