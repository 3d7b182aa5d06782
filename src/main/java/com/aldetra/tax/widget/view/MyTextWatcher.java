/*
 * Ties an input field to one row: after each edit it writes the field's whole text into the
 * FpxxOpr at index through setNum.
 */
package com.aldetra.tax.widget.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.aldetra.tax.bmbs.entity.FpxxOpr;

import java.util.ArrayList;

/**
 * 发票份数输入框的监听：把输入的份数写回所在行的FpxxOpr
 */
public class MyTextWatcher implements TextWatcher {

	private int index;
	private ArrayList<FpxxOpr> listData;

	public MyTextWatcher(int index, ArrayList<FpxxOpr> listData) {
		// Fixed when the watcher is made; the text goes to this row even if listData changes order
		// later.
		this.index = index;
		this.listData = listData;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after every edit, so the row holds the field's current text; index must stay within
		// listData.
		listData.get(index).setNum(s.toString());
	}
}
