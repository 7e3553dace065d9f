/*
 * Wraps an Android Dialog built from a fixed layout and configured through chained calls, each of
 * which returns the same AlertDialog. The constructor stores the context and the default display.
 * builder() inflates the layout and creates the dialog, the setters fill the title, message and
 * buttons, and show() displays it. Each click handler registered through it runs the caller's
 * listener first and then dismisses the dialog.
 */
package com.example.jiuji.goldenspot.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jiuji.goldenspot.R;

public class AlertDialog {
	private Context context;
	private Dialog dialog;
	private LinearLayout lLayout_bg;
	private TextView btnIntoMain;
	private Display display;
	private Button btn_neg, btn_pos,btnSure;
	private ImageView img_line;
	private TextView txt_title, txt_msg;
	private boolean showTitle = false;
	private boolean showMsg = false;
	private boolean showPosBtn = false;
	private boolean showNegBtn = false;

	public AlertDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

    public class Builder {
        public Builder(Context context) {
        }
    }

	/**
	 * Must run first, because this is where the dialog is made and txt_title, txt_msg and btnIntoMain
	 * are bound from the inflated layout.
	 */
	public AlertDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.login_dialog_old, null);
		txt_title = (TextView) view.findViewById(R.id.dialog_title);
		txt_msg = (TextView) view.findViewById(R.id.dialog_msg);
		btnIntoMain = (TextView) view.findViewById(R.id.dialog_register);
		dialog = new Dialog(context, R.style.Common_Dialog);
		dialog.setContentView(view);
		return this;
	}

	/**
	 * An empty title is replaced by fixed placeholder text rather than left blank. Any other
	 * value, null included, goes straight to setText.
	 */
	public AlertDialog setTitle(String title) {
		showTitle = true;
		if ("".equals(title)) {
			txt_title.setText("标题");
		} else {
			txt_title.setText(title);
		}
		return this;
	}

	/**
	 * The same rule as setTitle holds here: an empty message gets fixed placeholder text.
	 */
	public AlertDialog setMsg(String msg) {
		showMsg = true;
		if ("".equals(msg)) {
			txt_msg.setText("内容");
		} else {
			txt_msg.setText(msg);
		}
		return this;
	}

	/**
	 * Passing false stops the back key and outside taps from closing the dialog.
	 */
	public AlertDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
		showPosBtn = true;
		if ("".equals(text)) {
			btn_pos.setText("确定");
		} else {
			btn_pos.setText(text);
		}
		// The caller's listener is wrapped, so that a click also closes the dialog.
		btn_pos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
		showNegBtn = true;
		if ("".equals(text)) {
			btn_neg.setText("取消");
		} else {
			btn_neg.setText(text);
		}
		btn_neg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	/**
	 * The caller's listener runs while the dialog is still showing and the dismiss follows it, so
	 * the listener need not close the dialog itself.
	 */
	public AlertDialog IntoMain(final View.OnClickListener listener) {
		btnIntoMain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}


	public void show() {
		setLayout();
		dialog.show();
	}

	private void setLayout() {
	}
}
