/*
 * Builds a fixed-size message dialog with one text view and one confirm button, configured by
 * chained setters that each return the same dialog. The constructor inflates the layout and looks
 * up both views, and every setter after it uses those views. The two setOkButton overloads replace
 * the button's click handler: one runs the caller's listener and closes, the other either ends the
 * whole process or relabels the button and stays open. The dialog cannot be closed by back or an
 * outside tap.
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

public class DefaultDialog extends Dialog implements DialogInterface {
    Button btn_ok;
	private TextView title;

	public DefaultDialog(Context context) {
		super(context, R.style.CustomDialog); 
		// With both flags off, only a dismiss call closes the dialog, from a button handler or
		// from the caller.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		this.setContentView(R.layout.dialog_default);
		//-----调节比例---------
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		// Width is AppConfig.screenWidth minus 40 times AppConfig.density, and height is 70% of that
		// width. For example, a width of 1000 gives a height of 700.
		params.width = (int) (AppConfig.screenWidth-40*AppConfig.density);
		params.height = (int) (params.width*0.7f);
		// Writing the params back is what applies the new size to the window.
		this.getWindow().setAttributes(params);
		title=(TextView) findViewById(R.id.title);
		btn_ok=(Button) findViewById(R.id.ok);
	  }

	

	/**
	 * 确认按钮的文本内容
	 */
	public DefaultDialog setEnsure(CharSequence msg) {
		btn_ok.setText(msg);
		return this;
	}

	/**
	 * 自定义的ok按钮，点击后关闭对话框
	 */
	public DefaultDialog setOkButton(final android.view.View.OnClickListener listener) {
		// If the layout has no ok view, the listener is not attached and the call still returns
		// this.
		if (btn_ok == null)
			return this;
		btn_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The caller's listener runs before dismiss, so it still sees the dialog open.
				listener.onClick(view);
				dismiss();
			}
		});
		return this;
		
	}
	/**
	 * 自定义的ok按钮，exitOnClick 为 true 时点击后结束进程
	 */
	public DefaultDialog setOkButton( final android.view.View.OnClickListener listener,final boolean exitOnClick) {
		if (btn_ok == null)
			return this;
		btn_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				listener.onClick(view);
				if(exitOnClick){
					dismiss();
					// killProcess ends the current process; System.exit(0) follows in case that
					// call returns.
					Process.killProcess(Process.myPid());
					System.exit(0);
				}else{
					// With exitOnClick false the dialog stays open and only the label changes, so
					// the caller must dismiss it later.
					btn_ok.setText("正在下载...");
				}
			}
		});
		return this;
		
	}
	
	
	
	/**
	 * setText and setTitle both write the same title view; only setText returns this for chaining.
	 */
	public DefaultDialog setText(CharSequence msg) {
       title.setText(msg);
		return this;
	}
	
	
	 @Override
	public void setTitle(CharSequence msg) {
		title.setText(msg);
	}
	
	@Override
	public void show() {
		// Only BadTokenException is caught; any other failure from super.show still propagates.
		try {
			super.show();
		} catch (WindowManager.BadTokenException e) {
			// 窗口已失效时忽略
		}
	}


}
