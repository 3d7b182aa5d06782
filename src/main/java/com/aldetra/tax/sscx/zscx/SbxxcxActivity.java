/*
 * Lets the user query declaration records for the current taxpayer over a period, narrowed by a
 * levy item chosen from a spinner, and shows the results in a list screen. init sets up the form
 * and fills the spinner. onItemSelected keeps choseXmdm in step with the spinner position. The
 * search button runs YzEditData, which checks the fields and calls SubmitData. SubmitData reads
 * choseXmdm when it builds the request, so the code sent is whatever the last selection stored.
 */
package com.aldetra.tax.sscx.zscx;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.developerbase.common.base.BaseActivity;
import com.android.developerbase.common.util.ToastUtil;
import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.volley.VolleyError;
import com.aldetra.tax.R;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.search.BasicListInfoActivity;
import com.aldetra.tax.sscx.entity.SbxxcxEntity;
import com.aldetra.tax.widget.view.CommonActionBar;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申报信息查询
 */
@EActivity(R.layout.activity_sbxx_cx)
public class SbxxcxActivity extends BaseActivity implements AdapterView.OnItemSelectedListener{

    @ViewById
    CommonActionBar commonActionBar;
    @ViewById
    EditText et_nsrsbh, et_yjrqq, et_yjrqz;
    @ViewById
    TextView tv_nsrsbh, tv_rqq, tv_rqz, tv_xmdm;
    @ViewById
    Spinner spinner;

    private String titleName;
    /**
     * Code sent as zsxm. It starts as "01", the value position 0 maps to, so a search made before
     * any selection callback still sends the first item's code.
     */
    private String choseXmdm = "01";

    @AfterViews
    void init() {
        initUI();
        initSpinner();
        titleName = getIntent().getStringExtra("titleName");
        commonActionBar.setTitle(titleName);
    }
    
    /**
     * The list order must match the cases in onItemSelected, because positions, not labels, pick
     * the code. Inserting or reordering an item shifts the code of every later one.
     */
    private void initSpinner() {
    	List<String> list = new ArrayList<String>();
    	list.add("增值税");
    	list.add("消费税");
    	list.add("所得税");
    	list.add("个人所得税");
    	list.add("文化事业建设费");
    	list.add("废弃电器电子产品处理基金");
    	list.add("没有符合条件的信息");
    	ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, 
    			android.R.layout.simple_spinner_item,
    			list);
    	dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	spinner.setAdapter(dataAdapter);
    	
    	// Registering the activity as listener is what keeps choseXmdm updated as the user changes
    	// the selection.
    	spinner.setOnItemSelectedListener(this);
    }

	/**
	 * Same form as the other query screens, with the date rows relabelled as a period. The
	 * taxpayer field is filled from Constant.mNsrsbh and locked.
	 */
	private void initUI() {
        et_nsrsbh.setEnabled(false);
        et_nsrsbh.setText(Constant.mNsrsbh);
        tv_rqq.setText("所属期起:");
        tv_rqz.setText("所属期止:");
        et_yjrqq.setHint("请输入所属期起(yyyy-mm-dd)");
        et_yjrqz.setHint("请输入所属期止");
    }

    @Click({ R.id.btn_search })
    void onBtnClick(View v) {
        switch (v.getId()) {
        case R.id.btn_search:
            YzEditData();
            break;
        default:
            break;
        }
    }

    private void SubmitData(String nsrsbh, String ksrq, String jsrq) {
        JSONObject params = new JSONObject();
        try {
            params.put("nsrsbh", nsrsbh);
            params.put("ksrq", ksrq);
            params.put("jsrq", jsrq);
            // An empty code, stored when the last spinner item is chosen, leaves zsxm out of the
            // body entirely rather than sending an empty string.
            if(!"".equals(choseXmdm))
            	params.put("zsxm", choseXmdm);
            params.put("page", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyService.postObjectWithLoading(Constant.getSbxxcxInfo(), params,
                new IObjRequestListener() {
                    @Override
                    public void onError(VolleyError error) {
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // Navigation happens only when returnObj is present and is a JSON object.
                        // Otherwise the catch below swallows the JSONException and the user stays
                        // on the form.
                        if (jsonObject.has("returnObj")) {
                            Intent intent = new Intent(SbxxcxActivity.this,
                                    BasicListInfoActivity.class);
                            try {
                                intent.putExtra("titleName", titleName);
                                intent.putExtra("jsonData",
                                        jsonObject.getJSONObject("returnObj")
                                                .toString());
                                intent.putExtra("curTitles",
                                        SbxxcxEntity.getTitle());
                                intent.putExtra("mUrl",
                                        Constant.getSbxxcxInfo());
								// params is the object built above, so the list screen receives
								// the exact body, including zsxm whenever it was set.
								intent.putExtra("params", params.toString());
                                startActivity(intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Validates in order: taxpayer number, period start, period end, then spinner selection. The
     * first failure shows a toast and stops the search.
     */
    private void YzEditData() {
        String nsrsbh = et_nsrsbh.getText().toString();
        String ksrq = et_yjrqq.getText().toString();
        String jsrq = et_yjrqz.getText().toString();

        if ("".equals(nsrsbh)) {
            ToastUtil.showToast("请输入纳税人识别号");
        } else if ("".equals(ksrq)) {
            ToastUtil.showToast("请输入所属期起");
        } else if ("".equals(jsrq)) {
            ToastUtil.showToast("请输入所属期止");
        }else if(spinner.getSelectedItem() == null){
        	ToastUtil.showToast("征收项目代码未选");
        }else {// 提交
            SubmitData(nsrsbh, ksrq, jsrq);
        }
    }

	/**
	 * Maps position to code. For example, choosing 所得税 at position 2 stores "04", and the last
	 * item at position 6 stores "", which drops zsxm from the request. Positions outside 0 to 6
	 * keep the previous code.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int selectedItemPosition,
			long id) {
		switch (selectedItemPosition) {
		case 0:
			choseXmdm = "01";
			break;
		case 1:
			choseXmdm = "02";
			break;
		case 2:
			choseXmdm = "04";
			break;
		case 3:
			choseXmdm = "06";
			break;
		case 4:
			choseXmdm = "65";
			break;
		case 5:
			choseXmdm = "77";
			break;
		case 6:
			choseXmdm = "";
			break;
		default:
			break;
		}
	}

	/**
	 * With nothing selected, choseXmdm keeps whatever value it last held.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
}
