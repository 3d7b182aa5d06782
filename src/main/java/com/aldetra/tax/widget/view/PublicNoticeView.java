/*
 * A notice ticker that inflates the notice layout and starts its ViewFlipper cycling at
 * construction, before any titles exist. getPublicNotices posts an empty JSON request to the
 * top-five notice endpoint. On success, the returnObj array is parsed with Gson into dataList and
 * bindNotices rebuilds the flipper with up to five title views. Each title's listener keeps only
 * its position and resolves it against dataList when tapped, then opens TopDealisActivity_ with
 * that position and the entry's id.
 */
package com.aldetra.tax.widget.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.developerbase.net.VolleyAndUIL.IObjRequestListener;
import com.android.developerbase.net.VolleyAndUIL.VolleyService;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.aldetra.tax.R;
import com.aldetra.tax.bmbs.entity.TopNoticeEntity;
import com.aldetra.tax.config.Constant;
import com.aldetra.tax.topnotice.TopDealisActivity_;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PublicNoticeView extends LinearLayout{
	
	/**
	 * Used to inflate and create the title views, and passed to each title listener;
	 * displayNoticeContent casts it to Activity to start the detail screen.
	 */
	private Context mContext;
	private View scrollTitleView;
	/**
	 * Filled only by getPublicNotices; its order must match the flipper children, because
	 * listeners look entries up by position.
	 */
	private ArrayList<TopNoticeEntity> dataList = new ArrayList<TopNoticeEntity>();
	private static final String TAG = "LILITH";
	
	private Intent intent;
	
	public PublicNoticeView(Context context) {
		super(context);
		mContext = context;
		init();
	}
	
	public PublicNoticeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private ViewFlipper viewFlipper;
	
	
	// 将前 5 条公告标题放入滚动视图
	protected void bindNotices() {
		// Clearing first keeps a repeated fetch from appending a second set of titles.
		viewFlipper.removeAllViews();
		// Caps the titles at five: three entries give three views, eight give five, and an empty
		// list leaves the flipper empty.
		for (int i = 0; i < Math.min(5, dataList.size()); i++) {
			final TopNoticeEntity topNoticeEntity = dataList.get(i);
			String text = topNoticeEntity.getTitle();
			
			final TextView textView = new TextView(mContext);
			textView.setText(text);
			textView.setTextColor(Color.WHITE);
			textView.setTextSize(12);
			textView.setOnClickListener(new NoticeTitleOnClickListener(mContext,i));
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			viewFlipper.addView(textView, lp);
			
		}
		
	}

	private void init() {
		
		bindLinearLayout();
      
		
	}
	
	public void bindLinearLayout(){
		
		scrollTitleView = LayoutInflater.from(mContext).inflate(R.layout.notice, null);
		addView(scrollTitleView);
		
		viewFlipper = scrollTitleView.findViewById(R.id.flipper_scrollTitle);
		viewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_slide_down_in));
		viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_slide_down_out));
		// Switches titles every 5000 ms; children added later by bindNotices join the running
		// cycle.
		viewFlipper.setFlipInterval(5000);
		viewFlipper.startFlipping();
		
	}

	public void  getPublicNotices() {
		 
        JSONObject object = new JSONObject();
        
        VolleyService.postObjectWithLoading(Constant.getTzggTop5ListInfo(),object, new IObjRequestListener() {

			@Override
			public void onSuccess(JSONObject object) {
				Gson gson = new Gson();
				
				try {
					// Without returnObj, both dataList and the flipper keep their previous
					// contents.
					if(object.has("returnObj")){
					JSONArray jsonArray = object.getJSONArray("returnObj");
					// Each call replaces the notices of the one before, so bindNotices shows the
					// first five of this answer.
					dataList.clear();
					for(int i = 0 ;i<jsonArray.length();i++){
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						TopNoticeEntity topNoticeEntity = gson.fromJson(jsonObject.toString(), TopNoticeEntity.class);
						dataList.add(topNoticeEntity);
					}
					 bindNotices();
					}
				} catch (Exception e) {
					// A parse failure is only printed, and the flipper is not rebuilt.
					e.printStackTrace();
				}

			}

			// Request errors are ignored, so earlier notices stay on screen.
			@Override
			public void onError(VolleyError volleyError) {
				
			}
		});
		
	}
	
	public void displayNoticeContent(Context context,int titleid)
	{
		// titleid is a position in dataList read at tap time; the detail screen receives it as
		// "tag" and the entry's id as "id".
		String id = dataList.get(titleid).getId();
		intent = new Intent(context, TopDealisActivity_.class);
		intent.putExtra("tag", titleid);
		intent.putExtra("id", id);
		((Activity) context).startActivity(intent);
	}
	
	/**
	 * Declared as an inner class so each listener can call displayNoticeContent on its enclosing
	 * view.
	 */
	class NoticeTitleOnClickListener implements OnClickListener{
		
		private Context context;
		private int titleid;
		public NoticeTitleOnClickListener(Context context ,int id){
			this.context = context;	
			titleid = id;
		}
		@Override
		public void onClick(View view) {
			displayNoticeContent(context, titleid);
		}
		
		
	}

	
}
