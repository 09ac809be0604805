/*
 * Base DialogFragment that gives subclasses shared helpers: a toast with a custom layout, a
 * transparent non-cancelable window style, centered window sizing, and a nested loading dialog.
 * res is filled in onCreate, so it is usable only after that point. The toast and sizing helpers
 * call getActivity(), so they need the fragment attached to an activity.
 */
package com.draratec.togame.base;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.draratec.togame.R;
import com.draratec.togame.ui.TOGameSDKLoading;
import com.draratec.togame.utils.TOGameSDKDensityUtils;

public class TOGameSDKBaseDialog extends DialogFragment {
	/**
	 * Reused across showToast calls; only its view and settings are replaced each time.
	 */
	protected Toast toast;
	protected TOGameSDKLoading loading;
	protected Resources res;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		res = this.getResources();
	}

	/**
	 * toast
	 */
	protected void showToast(String str) {
		// Null or empty text shows nothing.
		if (TextUtils.isEmpty(str)) {
			return;
		}
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.t1g_toast, null);
		TextView text = view.findViewById(R.id.t1gTvToast);
		text.setText(str);

		if (toast == null) {
			toast = new Toast(getActivity());
		}
		toast.setGravity(Gravity.BOTTOM, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
	}

	/**
	 * 简单的dialog style
	 */
	protected void dialogStyle(Dialog t1gDialog) {
		// Android requires window features to be requested before content is added, so this runs
		// while the dialog is being built.
		t1gDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		t1gDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		t1gDialog
				.getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// The dialog closes neither on an outside touch nor on the back key, so subclasses must
		// dismiss it themselves.
		t1gDialog.setCanceledOnTouchOutside(false);
		t1gDialog.setCancelable(false);
	}

	/**
	 * dialog参数配置
	 */
	protected void windowParams(Dialog t1gDialog, int width, int height) {
		Window window = t1gDialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// 计算出屏幕的宽度和高度
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// A zero dim amount leaves the screen behind the dialog undimmed.
		window.getAttributes().dimAmount = 0.0f;
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.CENTER;
		lp.width = width; // 整个界面宽度
		lp.height = height; // 整个界面高度
		window.setAttributes(lp);
	}

	protected void windowParams(Dialog t1gDialog) {
		// The default size is 365 by 280 dp, converted to pixels for the current display.
		this.windowParams(t1gDialog, TOGameSDKDensityUtils.dp2px(getActivity(), 365),
				TOGameSDKDensityUtils.dp2px(getActivity(), 280));
	}

	/**
	 * loading
	 */
	protected void showLoading() {
		this.showLoading(null);
	}

	protected void showLoading(String msg) {
		// Any loading dialog already present is dismissed and the field is cleared, so each call
		// creates a new TOGameSDKLoading with the given message, which is null from the
		// no-argument version.
		dismissLoading();
		if (loading == null) {
			loading = new TOGameSDKLoading();
		}
		loading.setMsg(msg);

		loading.show(getFragmentManager(), "togamesdk_dialog_tag");
	}

	protected void dismissLoading() {
		if (loading != null) {
			if (loading.isShowing()) {
				loading.dismiss();
			}
			loading = null;
		}
	}

	/**
	 * False when no loading dialog exists or the current one is not showing.
	 */
	protected boolean isLoading(){
		if (loading != null) {
			return loading.isShowing();
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		// Adds the fragment with commitAllowingStateLoss so that showing it after the activity has
		// saved its state does not throw; an IllegalStateException from the transaction is ignored
		// and the dialog is simply not shown.
		try {
			FragmentTransaction ft = manager.beginTransaction();
			ft.add(this, tag);
			ft.commitAllowingStateLoss();
		} catch (IllegalStateException e) {
		}
	}

}
