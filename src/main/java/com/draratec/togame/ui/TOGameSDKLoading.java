/*
 * Dialog fragment that fills the base dialog with the t1g_loading layout and writes the text given
 * to setMsg into its t1gTvLoading view. The text is read only once, in onActivityCreated, so
 * setMsg has to come before the fragment is shown.
 */
package com.draratec.togame.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.draratec.togame.R;
import com.draratec.togame.base.TOGameSDKBaseDialog;

/**
 * Loading dialog: a progress indicator beside a message.
 */
public class TOGameSDKLoading extends TOGameSDKBaseDialog {
	/**
	 * Null until setMsg is called; a null message leaves the label empty, since TextView shows
	 * null as empty text.
	 */
	private String msg;

	public void setMsg(String msg) {
		this.msg = msg;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Styled here, after the fragment has applied its own cancelable flag, and before content.
		Dialog dialog = getDialog();
		dialogStyle(dialog);
		dialog.setContentView(R.layout.t1g_loading);
		((TextView) dialog.findViewById(R.id.t1gTvLoading)).setText(msg);
	}

	public boolean isShowing() {
		// getDialog() is null until the fragment has created its dialog, and the null check covers
		// that case.
		return getDialog() != null && getDialog().isShowing();
	}
}
