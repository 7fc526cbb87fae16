/*
 * Shows a verification-code dialog with an input field, a token label and a get-code button whose
 * 60-second lockout runs through a TimeCount. Callers attach handlers with the chainable setters
 * and call startTime to begin the lockout. The cancel button only dismisses.
 */
package com.zallefen.locker.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zallefen.locker.R;
import com.zallefen.locker.utils.AppConfig;

public class VcodeDialog extends Dialog implements DialogInterface {

	private Button btn_ok;
	private Button btn_no;


	public EditText et_inputcode;
	private Context context;

	private TextView title;
	/**
	 * Package-private so TimeCount can change its label and clickability.
	 */
	TextView btn_getcode;

	private TimeCount countdown;


	public VcodeDialog(Context context) {
		super(context,R.style.Theme_UpdateDialog);
		this.context=context;
		// A single 60 s timer ticking every second is built per dialog and reused by each
		// startTime call.
		countdown = new TimeCount(this,60000, 1000);
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(true);
		this.setContentView(R.layout.layer_vcode);
	    WindowManager.LayoutParams params = this.getWindow().getAttributes();
		params.width = (int)(AppConfig.screenWidth - 40 * AppConfig.density);
		// Height is half the width, which is the screen width minus 40 dp.
		params.height = (int)(params.width * 0.5f);
	    this.getWindow().setAttributes(params);
		et_inputcode = (EditText) findViewById(R.id.et_inputcode);
		btn_getcode=(TextView) findViewById(R.id.btn_getcode);
		title = (TextView) findViewById(R.id.tvTitle);

		btn_ok = (Button) findViewById(R.id.bt_ok);
		btn_no = (Button) findViewById(R.id.bt_no);
	    btn_no.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			dismiss();
		}
	});
		TextView token = (TextView) findViewById(R.id.txt_token);
		token.setText(AppConfig.token);


	}
	public VcodeDialog setEnsure(CharSequence text) {
		btn_ok.setText(text);
		return this;
	}

	public VcodeDialog setOkButton(View.OnClickListener onClickListener) {
		if (btn_ok != null)
			btn_ok.setOnClickListener(onClickListener);
		return this;
	}

	@Override
	public void setTitle(CharSequence title) {
		this.title.setText(title);
	}

	/**
	 * Wraps the listener so clicks are forwarded to it unchanged; the countdown is not started
	 * here, so callers must call startTime themselves.
	 */
	public VcodeDialog setVcodeButton(final View.OnClickListener onClickListener){
		if (btn_getcode != null)
			btn_getcode.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onClickListener.onClick(v);
				}
			});
		return this;
	}

	@Override
	public void show() {
		try {
			super.show();
		}catch (WindowManager.BadTokenException ex){}
	}

	public void startTime(){
		countdown.start();
	}


}
