/*
 * Checks Constant.isLogin; when it is false, starts the login activity from the given activity and
 * returns false, otherwise returns true.
 */
package com.aldetra.tax.config;

import android.app.Activity;
import android.content.Intent;

import com.aldetra.tax.login.LoginActivity_;

public class Controller {
	
	public static boolean getLoginState(Activity mActivity){
		
		boolean isLogin = true;
		
		if (!Constant.isLogin) {
			Intent intent = new Intent(mActivity, LoginActivity_.class);
			mActivity.startActivity(intent);
			
			isLogin = false;
		}
		
		return isLogin;
	}

}
