/*
 * A cancelable image-ad dialog. setImage loads a URL into the ad view through ImageLoaderHelper,
 * setOkButton makes a tap on the image run the caller's listener and then close, and a separate
 * close icon only dismisses. Both setters return this, so they chain before show.
 */
package com.zallefen.locker.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zallefen.locker.R;
import com.zallefen.locker.utils.AppConfig;
import com.zallefen.locker.utils.ImageLoaderHelper;

public class PopDialog extends Dialog {
	private Context context;
	private ImageView ad_dismiss;
	private ImageView ad_image;
	
	public PopDialog(Context context) {
		super(context, R.style.CustomDialog);
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		setContentView(R.layout.dialog_ad);
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		// The margin term uses 30 instead of 40 times density. Height is 1.5 times the width in
		// integer math, so 801 gives 1201.
		params.width = (int) (AppConfig.screenWidth-30*AppConfig.density);
		params.height = (params.width*3/2);
		this.getWindow().setAttributes(params);
		ad_image=(ImageView) findViewById(R.id.ad_image);
		ad_dismiss=(ImageView) findViewById(R.id.ad_dismiss);
		// The close icon only dismisses; it never calls the listener given to setOkButton.
		ad_dismiss.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * A tap on the ad calls the listener, then closes the dialog.
	 */
	public PopDialog setOkButton(final View.OnClickListener listener) {
		// Unlike the other dialogs there is no null check here, so ad_image must exist in the
		// layout before this or setImage is called.
		ad_image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				listener.onClick(view);
				dismiss();
			}
		});
		return this;
	}

	public PopDialog setImage(String url) {
		// The image goes through the helper's loader with plainOptions, which gets the loader from
		// getContext().
		ImageLoaderHelper.initLoader(getContext()).displayImage(url, ad_image, ImageLoaderHelper.plainOptions);
		return this;
	}

	@Override
	public void show() {
		try {
			super.show();
		} catch (WindowManager.BadTokenException e) {
			// 窗口已失效时忽略
		}
	}

}
