/*
 * Shows a dialog with the same size as the single-button dialog, which back and outside taps
 * cannot close, with a confirm button and a second button that dismisses by default. The
 * constructor wires the no button to a plain dismiss, and setNoButton later replaces that handler
 * with one that runs the caller's listener and then dismisses. The ok handlers work as in the
 * single-button dialog: one calls the listener and closes, the other either ends the process or
 * relabels the button and keeps the dialog open. Setters return this, so calls chain after
 * construction.
 */
package com.zallefen.locker.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Process;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zallefen.locker.R;
import com.zallefen.locker.utils.AppConfig;

public class DefaultYNDialog extends Dialog implements DialogInterface {
    Button btn_ok;
    private Button btn_no;
	private TextView title;

	public DefaultYNDialog(Context context) {
		super(context, R.style.CustomDialog); 
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		this.setContentView(R.layout.dialog_default_yn);
		//-----调节比例---------
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		// Same sizing as DefaultDialog: width is screenWidth minus 40 times density, and height is
		// 70% of the width.
		params.width = (int) (AppConfig.screenWidth-40*AppConfig.density);
		params.height = (int) (params.width*0.7f);
		this.getWindow().setAttributes(params);
		title=(TextView) findViewById(R.id.title);
		btn_ok=(Button) findViewById(R.id.ok);
		//默认取消
		btn_no=(Button) findViewById(R.id.no);
		// This default handler means the no button closes the dialog even if setNoButton is never
		// called.
		btn_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();
            }});
	  }

	/**
	 * Changes only the label; the click behaviour set in the constructor or by setNoButton stays
	 * as it is.
	 */
	public DefaultYNDialog setCancel(CharSequence msg) {  
        btn_no.setText(msg);
        return this;
    }
	/**
	 * 确认按钮的文本内容
	 */
	public DefaultYNDialog setEnsure(CharSequence msg) {
		btn_ok.setText(msg);
		return this;
	}

	/**
	 * 自定义的ok按钮，点击后关闭对话框
	 */
	public DefaultYNDialog setOkButton(final android.view.View.OnClickListener listener) {
		if (btn_ok == null)
			return this;
		btn_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The listener runs first, then dismiss closes the dialog whether or not the
				// listener did.
				listener.onClick(view);
				dismiss();
			}
		});
		return this;
		
	}
	/**
	 * 自定义的ok按钮，exitOnClick 为 true 时点击后结束进程
	 */
	public DefaultYNDialog setOkButton( final android.view.View.OnClickListener listener,final boolean exitOnClick) {
		if (btn_ok == null)
			return this;
		btn_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				listener.onClick(view);
				// When true the dialog is dismissed and the process is ended, with System.exit(0)
				// as a second step in case killProcess returns.
				if(exitOnClick){
					dismiss();
					Process.killProcess(Process.myPid());
					System.exit(0);
				}else{
					// When false the dialog stays open with a changed label, so closing it is left
					// to the caller.
					btn_ok.setText("正在下载...");
				}
			}
		});
		return this;
		
	}
	
	/**
	 * Replaces the constructor's dismiss-only handler; with a missing no view the call does
	 * nothing and returns this.
	 */
	public DefaultYNDialog setNoButton( final android.view.View.OnClickListener listener) {
        if (btn_no == null)
            return this;
        btn_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                listener.onClick(view);
                dismiss();
            }
        });
        return this;
       
    }
	
	
	/**
	 * setText and setTitle write the same title view; setTitle overrides the Dialog method, so the
	 * usual title API lands in this view too.
	 */
	public DefaultYNDialog setText(CharSequence msg) {
       title.setText(msg);
		return this;
	}
	
	
	 @Override
	public void setTitle(CharSequence msg) {
		title.setText(msg);
	}
	
	@Override
	public void show() {
		try {
			// Only BadTokenException is swallowed; other exceptions from super.show still reach
			// the caller.
			super.show();
		} catch (WindowManager.BadTokenException e) {
			// 窗口已失效时忽略
		}
	}


}
