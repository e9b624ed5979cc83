package com.ralmetro.onebuy.util;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralmetro.onebuy.R;

/**
 * The loading dialog and the short tips every screen shows.
 */
public class UIHelper {
	private static Dialog loadingDialog = null;

	/** Shows the loading dialog; an empty msg keeps the layout's text. */
	public static void showDialogForLoading(Activity ctx, String msg, boolean cancelable) {
		hideDialogForLoading();
		loadingDialog = new Dialog(ctx, R.style.loading_dialog_style);
		loadingDialog.setContentView(R.layout.layout_loading_dialog);
		if (!TextUtils.isEmpty(msg)) {
			((TextView) loadingDialog.findViewById(R.id.id_tv_loading_dialog_text)).setText(msg);
		}
		loadingDialog.setCancelable(cancelable);
		loadingDialog.show();
	}

	/** Closes the loading dialog if one shows; does nothing otherwise. */
	public static void hideDialogForLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = null;
	}

	/** A short tip with an icon; it outlives the activity, so a screen may finish right after. */
	public static void showTips(Activity act, int iconRes, String text) {
		View view = View.inflate(act.getApplicationContext(), R.layout.tips, null);
		((ImageView) view.findViewById(R.id.tips_icon)).setImageResource(iconRes);
		((TextView) view.findViewById(R.id.tips_msg)).setText(text);
		Toast toast = new Toast(act.getApplicationContext());
		toast.setView(view);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
}
