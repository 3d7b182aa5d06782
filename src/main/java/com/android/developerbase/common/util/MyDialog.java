/*
 * Builds and shows one of three custom dialog layouts for an activity (a message with OK and
 * cancel, a warning with one OK button, or a photo/picture/cancel chooser) and reports button taps
 * to an optional DialogResultListener as RESULT_* codes. All three show methods share the single
 * dialog field: the first call inflates its layout and wires the buttons, and every later show
 * call only shows that already built dialog again. The dialog is sized to 70% of the screen width
 * and ignores touches outside it.
 */
package com.android.developerbase.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.developbase.common.R;

public class MyDialog {

	private TextView tv_dialog_yes;
	private TextView tv_dialog_cancle;

	private TextView tv_dialog_context;

	/**
	 * Null until the first show call; dissmiss dereferences it, so it must only be called after a
	 * show call.
	 */
	Dialog dialog;
	Activity mActivity;
	/**
	 * Text put in the message body or warning title; the chooser layout does not use it.
	 */
	String context;
	
	private DialogResultListener dialogResultListener;
	
	public MyDialog(Activity activity,String context) {
		mActivity = activity;
		this.context = context;
	}

	/**
	 * 显示自定义Dialog
	 * 
	 */
	public void showDialog() {
		if (dialog == null) {
			dialog = new Dialog(mActivity, R.style.MyDialog);
			View view = mActivity.getLayoutInflater().inflate(
					R.layout.common_my_dialog, null);
			dialog.setContentView(view);
			// getLayoutParams reads this dialog's window attributes, so the dialog must already be
			// assigned when it is called.
			dialog.getWindow().setAttributes(getLayoutParams());
			dialog.setCanceledOnTouchOutside(false);
			// content
			tv_dialog_context = view
					.findViewById(R.id.tv_dialog_context);
			tv_dialog_context.setText(context);
			// btn_cancel
			tv_dialog_cancle = view
					.findViewById(R.id.tv_dialog_cancle);
			tv_dialog_cancle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (dialogResultListener!=null) {
						dialogResultListener.onDialogResult(RESULT_CANCEL);
					}
				}
			});
			// btn_ok
			tv_dialog_yes = view.findViewById(R.id.tv_dialog_yes);
			tv_dialog_yes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (dialogResultListener!=null) {
						dialogResultListener.onDialogResult(RESULT_OK);
					}
				}
			});
		}
		dialog.show();
	}
	
	/**
	 * Null until showDialog has built its layout; the other show methods leave it unset.
	 */
	public TextView getContentText(){
		return tv_dialog_context;
	}

	private TextView tv_dialog_photo;
	private TextView tv_dialog_picture;

	/**
	 * 显示自定义Dialog
	 * 
	 */
	public void showWarnDialog() {
		if (dialog == null) {
			dialog = new Dialog(mActivity, R.style.MyDialog);
			View view = mActivity.getLayoutInflater().inflate(
					R.layout.dialog_warning, null);
			dialog.setContentView(view);
			dialog.getWindow().setAttributes(getLayoutParams());
			dialog.setCanceledOnTouchOutside(false);
			TextView tv_warn_title = view.findViewById(R.id.tv_warn_title);
			tv_warn_title.setText(context);
			// btn_ok
			tv_dialog_yes = view.findViewById(R.id.btn_warn_ok);
			tv_dialog_yes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dissmiss();
					if (dialogResultListener!=null) {
						dialogResultListener.onDialogResult(RESULT_OK);
					}
				}
			});
		}
		dialog.show();
	}
	
	public void showChooseDialog() {
		if (dialog == null) {
			dialog = new Dialog(mActivity, R.style.MyDialog);
			View view = mActivity.getLayoutInflater().inflate(
					R.layout.dialog_choose, null);
			dialog.setContentView(view);
			dialog.getWindow().setAttributes(getLayoutParams());
			dialog.setCanceledOnTouchOutside(false);
			// btn_camera
			tv_dialog_photo = view.findViewById(R.id.tv_photo);
			tv_dialog_picture = view.findViewById(R.id.tv_picture);
			
			// btn_cancel
			tv_dialog_cancle = view
					.findViewById(R.id.btn_cancel);
			// Photo and picture taps report their code but leave the dialog open; the listener has
			// to call dissmiss to close it.
			tv_dialog_photo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (dialogResultListener!=null) {
						dialogResultListener.onDialogResult(RESULT_PHOTO);
					}
				}
			});
			
			tv_dialog_picture.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (dialogResultListener!=null) {
						dialogResultListener.onDialogResult(RESULT_PICTURE);
					}
				}
			});
			
			tv_dialog_cancle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dissmiss();
					if (dialogResultListener!=null) {
						dialogResultListener.onDialogResult(RESULT_CANCEL);
					}
				}
			});
		}
		dialog.show();
	}
	
	
	public void dissmiss(){
		// The isShowing check skips dismissing a dialog that is already hidden.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	
	/**
	 * Set by showDialog or showWarnDialog, pointing at the OK view of whichever layout was built.
	 */
	public TextView getYesBtnView(){
		return tv_dialog_yes;
	}
	public TextView getCancleBtnView(){
		return tv_dialog_cancle;
	}
	
	/**
	 * 设置布局参数
	 * 
	 */
	private WindowManager.LayoutParams getLayoutParams() {
		int width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		// For example, a display 1080 pixels wide gives a dialog width of 756.
		layoutParams.width = (int) (width * 0.7);
		return layoutParams;
	}

	/**
	 * Codes passed to onDialogResult: OK and cancel come from the message and warning dialogs,
	 * photo and picture from the chooser, whose cancel button also sends RESULT_CANCEL.
	 */
	public static final int RESULT_OK = 1;
	public static final int RESULT_CANCEL = 2;
	public static final int RESULT_PHOTO = 3;
	public static final int RESULT_PICTURE = 4;
	/**
	 * App提供对外接口
	 *
	 */
	public interface DialogResultListener{
		public void onDialogResult(int result);
	}

	public DialogResultListener getDialogResultListener() {
		return dialogResultListener;
	}

	public void setDialogResultListener(DialogResultListener dialogResultListener) {
		this.dialogResultListener = dialogResultListener;
	}
}
