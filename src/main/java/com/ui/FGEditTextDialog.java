package com.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnorix.jz.JniInterface;
import com.ralnorix.jz.R;
import com.utils.FGCodeContent;

/**
 * The text input the engine opens through JniInterface.openAndroidEditText. The layout is set in
 * onCreate, so the caller can still request window features after construction; when the dialog
 * closes (the "done" action or a dismiss) its text goes to the engine as message 2.
 */
public class FGEditTextDialog extends Dialog {
	private EditText mEditText = null;
	/**
	 * Holds the text until onCreate builds the EditText; empty unless setValueStr was called.
	 */
	private String mValueStr = "";

	public FGEditTextDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_dialog);
		// Keeps the soft keyboard up whenever the dialog has focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		mEditText = (EditText) findViewById(R.id.edit_text);
		// A value set before show() lands in the field here.
		mEditText.setText(mValueStr);
		mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only "done" closes the dialog; returning false leaves every other action to the
				// default handling.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					dismiss();
					return true;
				}
				return false;
			}
		});
		// Runs on every dismissal, including a cancel by back key or an outside touch, so the
		// engine always gets the text.
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				Message msg = new Message();
				// The message is handled on the thread of JniInterface.mHandler, and obj is the
				// text at the moment of closing.
				msg.what = FGCodeContent.INPUT_DONE_MSG;
				msg.obj = mEditText.getText().toString();
				JniInterface.mHandler.sendMessage(msg);
			}
		});
	}

	public void setValueStr(String valueStr) {
		mValueStr = valueStr;
		// Before onCreate there is no EditText yet, so the value waits in mValueStr.
		if (mEditText != null) {
			mEditText.setText(valueStr);
		}
	}
}
