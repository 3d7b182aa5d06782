/*
 * A reusable header bar that inflates the common_actionbar layout into itself and then applies the
 * styled attributes for title text, title colour, background colour and back-icon visibility. When
 * the back icon is shown, tapping it finishes the activity returned by
 * BaseActivity.getCurrentActivity(). Callers can change the title later through setTitle, or take
 * the back icon through getBackView to change its behaviour.
 */
package com.aldetra.tax.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.developerbase.common.base.BaseActivity;
import com.aldetra.tax.R;

/**
 * 
 * ActionBar 公共部分
 * 1:中间文字可以自定义
 * 2:header背景颜色可以自定义
 * 3:header头图是否显示可以选择
 **/

public class CommonActionBar extends RelativeLayout {

	private ImageView img_actionbar_back;  
	
	private TextView tv_actionbar_title;
	
	public CommonActionBar(Context context) {
		
	      // With null attributes, init stops after finding the views, so the layout's own title,
	      // colours and back icon stay as they are.
	      this(context,null); 
	}
	
	public CommonActionBar(Context context,AttributeSet attrs)
	{
		 super(context,attrs);
		 	init(attrs);
	}
	
	/**
	 * 读取 textColor、背景颜色、是否显示返回键、标题
	 * @param attrs 布局属性
	 */
	private void init(AttributeSet attrs)
	{
		   //获取布局
		    View inflate = LayoutInflater.from(getContext())
				.inflate(R.layout.common_actionbar, this, true);
		    
		    img_actionbar_back = inflate.findViewById(R.id.img_actionbar_back);  
		
		     RelativeLayout rl_actionbar  =inflate.findViewById(R.id.rl_actionbar);
		    
		     //actionbar 标题
			  tv_actionbar_title = inflate.findViewById(R.id.tv_actionbar_title);
			  // The view fields are assigned before this return, so getBackView and setTitle still
			  // work when no attributes were given.
			  if(attrs == null) return ;
			  
			  //获取属性
			  TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.actionbar);

			  //文字颜色
			  int textColor = obtainStyledAttributes.getColor(R.styleable.actionbar_textColor, 0xffffffff);
			  
			  //背景颜色
			 int  backgroundColor =   obtainStyledAttributes.getColor(R.styleable.actionbar_backgroundColor, 0xff000000);
			
			 //backicon 是否显示
			 boolean isBack =  obtainStyledAttributes.getBoolean(R.styleable.actionbar_isBack, true);
			 
			// When attributes exist but are unset, the title is white, the background is opaque
			// black and the back icon is shown; a missing title yields null, which leaves the text
			// empty.
			String title =  obtainStyledAttributes.getString(R.styleable.actionbar_title);
			
			
			
			
			//设置背景颜色
		    rl_actionbar.setBackgroundColor(backgroundColor);
		     
		    //设置文字颜色
		    tv_actionbar_title.setTextColor(textColor);
		    
		    //标题
		    tv_actionbar_title.setText(title);
		    
		    if(isBack)
		    {
		    	
		    	img_actionbar_back.setVisibility(View.VISIBLE);
				img_actionbar_back.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v) {
						// 关闭当前页面
						BaseActivity.getCurrentActivity().finish();
					}
				});    	
		    	
		    }
		    else
		    img_actionbar_back.setVisibility(View.GONE);
		    
		   
		
	}
	
	
	/**
	 * 获取返回view
	 */
	public ImageView getBackView()
	{
		// A caller can set a new click listener on this view to replace the default finish-on-tap
		// behaviour.
		return img_actionbar_back;
	}
	
	/**
	 * 设置显示标题
	 */
	public void setTitle(String titleName)
	{
		// Overrides any title that came from the title attribute.
		tv_actionbar_title.setText(titleName);
	}
	   
}
