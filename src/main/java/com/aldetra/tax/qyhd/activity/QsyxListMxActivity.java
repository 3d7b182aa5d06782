/*
 * Loads one mailbox message using the taxpayer id and mail id from the intent, then renders it,
 * sets the reply button and lists its attachments. All three views are built from the single
 * QsyxQxEntity parsed in the request callback, so they run only after a successful response.
 * Tapping an attachment asks for confirmation, then opens its URL with an ACTION_VIEW intent. The
 * reply button passes the sender and subject on to the reply screen.
 */
package com.aldetra.tax.qyhd.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.common.util.MyDialog;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.aldetra.tax.R;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.qyhd.adapter.QsyxListFjAdapter;
import com.aldetra.tax.qyhd.entity.QsyxQxEntity;
import com.aldetra.tax.qyhd.entity.QsyxQxFjEntity;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_qsyx_list_mx)
public class QsyxListMxActivity extends BaseActivity implements
AdapterView.OnItemClickListener{
	@ViewById
	WebView webView;
	@ViewById
	ListView list_fj;
	@ViewById
	Button btn_reply;

	/**
	 * Set in the detail callback. Every later method reads it, so none of them may run before the
	 * response arrives.
	 */
	private QsyxQxEntity qsyxQxEntity;
	/**
	 * Attachments taken from the entity. onItemClick indexes this list by row position with no
	 * offset.
	 */
	private ArrayList<QsyxQxFjEntity> fj;

	@AfterViews
	void init(){
		initIntent();
	}
	
	private void initIntent(){
		//获取意图对象
		Intent intent = getIntent();
		//获取意图对象中保存的数据
		String nsrsbh = intent.getStringExtra("nsrsbh");
		String mailId = intent.getStringExtra("mailId");
		initData(nsrsbh,mailId);
	}

	private void initData(String nsrsbh,String mailId){
		JSONObject param = new JSONObject();
		try {
			param.put("nsrsbh", nsrsbh);
			param.put("mailId", mailId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyService.postObjectWithLoading(Constant.getSqyxDetailInfo(),param,new IObjRequestListener() {

			@Override
			public void onSuccess(JSONObject response) {
				Gson gson = new Gson();
				try {
					// If returnObj is missing, the JSONException is only printed and the screen
					// stays unfilled.
					qsyxQxEntity = gson.fromJson(response.getJSONObject("returnObj").toString(), QsyxQxEntity.class);
					initWebView();
					initButton();
					initListData();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(VolleyError error) {

			}
		});
	}

	protected void initListData() {
		fj = qsyxQxEntity.getFj();
		QsyxListFjAdapter adapter = new QsyxListFjAdapter(QsyxListMxActivity.this,fj);
		list_fj.setAdapter(adapter);
		list_fj.setOnItemClickListener(this);
	}

	protected void initButton() {
		// The reply button is hidden for messages from either of two fixed system senders and
		// shown for any other. INVISIBLE still keeps the button's space in the layout.
		if(qsyxQxEntity.getSender().equals("税源管理一体化系统")||qsyxQxEntity.getSender().equals("网上申报系统")){
			btn_reply.setVisibility(View.INVISIBLE);
		}
		else{
			btn_reply.setVisibility(View.VISIBLE);
		}
	}

	protected void initWebView() {
		// Subject, sender and time are HTML-escaped, so characters like < or & show as text. The
		// body is inserted unescaped and rendered as HTML. A null field stays null and prints as
		// the word null.
		String subject = htmlText(qsyxQxEntity.getSubject());
		String sender = htmlText(qsyxQxEntity.getSender());
		String senttime = htmlText(qsyxQxEntity.getSenttime());
		String body = qsyxQxEntity.getBody();
		String content =
				"主题："+subject +
				"</p>发布人："+sender +
				"</p>发布时间：  "+senttime+
				"</p>内容："+"  "+
				"</p>"+body+"</body></html>";
		
		// about:blank is the base URL. The string is read as UTF-8 HTML and laid out in a single
		// column.
		webView.loadDataWithBaseURL("about:blank", content, "text/html", "UTF-8", null);
		WebSettings webSettings = webView.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}

	/**
	 * Returns null for null, otherwise the entity-encoded text, so a<b becomes a&lt;b.
	 */
	private static String htmlText(String text) {
		return text == null ? null : TextUtils.htmlEncode(text);
	}

	@Click(R.id.btn_reply)
	void onBtnClick(View v){
		switch (v.getId()) {
		case R.id.btn_reply:
			Intent _Intent = new Intent(QsyxListMxActivity.this,QsyxListMxReplyActivity_.class);
			// The message's sender becomes the reply's receiver, and the subject is passed
			// unchanged.
			_Intent.putExtra("receiver", qsyxQxEntity.getSender());
			_Intent.putExtra("subject", qsyxQxEntity.getSubject());
			startActivity(_Intent);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		QsyxQxFjEntity  qsyxQxFjEntity = fj.get(position);
		showWarnDialog(qsyxQxFjEntity);
	}
	
	/**
	 * 下载附件
	 * @param qsyxQxFjEntity 
	 */
	private void initFjData(QsyxQxFjEntity qsyxQxFjEntity){
		String filename = qsyxQxFjEntity.getFilename();
		String mail_id = qsyxQxFjEntity.getMail_id();
		// The URL is built from the attachment's mail id and file name. Whatever app handles
		// ACTION_VIEW for it does the actual download.
		String url = Constant.getFjInfo(mail_id, filename);
		
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri content_uri = Uri.parse(url);
		intent.setData(content_uri);
		startActivity(intent);
	}
	
	/**
	 * 是否下载附件的提示框
	 * @param qsyxQxFjEntity 
	 */
	protected void showWarnDialog(final QsyxQxFjEntity qsyxQxFjEntity) {
		final MyDialog dialog = new MyDialog(this, "是否下载附件!");
		dialog.showDialog();
		dialog.setDialogResultListener(new MyDialog.DialogResultListener() {
			@Override
			public void onDialogResult(int result) {
				Log.e("result", "result:" + result);
				// Only the OK result starts the download; any other result does nothing here.
				if (result == MyDialog.RESULT_OK) {
					initFjData(qsyxQxFjEntity);
				}

			}
		});

	}
}
