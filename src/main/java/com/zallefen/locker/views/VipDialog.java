/*
 * Shows a cancelable help popup explaining membership benefits, with fixed text whose section
 * headings are colored and a close icon that dismisses it.
 */
package com.zallefen.locker.views;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallefen.locker.R;
import com.zallefen.locker.utils.AppConfig;

public class VipDialog extends Dialog {

	private ImageView ad_dismiss;
	private Context context;
	/**
	 * The span offsets in the constructor are fixed character positions in this text, so editing
	 * it shifts what is highlighted.
	 */
	private String content = "每日签到：每日任务中每日签到可获得相应积分；\n\n徒弟提成和徒孙提成：徒弟和徒孙做锁屏或渠道任务按照【任务积分*比例】返师傅相应积分；\n\n可兑换额度：根据会员等级不同，可以兑换的额度不同，等级越高，可兑换的额度越低；\n\n成功兑换赠送积分比例：用户每次成功提现，系统会根据【提现额度*比例】赠送相应积分。等级越高，兑换的金额越大，赠送的积分越多哦！";


	public VipDialog(Context context) {
		super(context,R.style.Theme_UpdateDialog);
		this.setCanceledOnTouchOutside(true);
		this.setCancelable(true);
		this.setContentView(R.layout.layer_vip);
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		params.width = (int)(AppConfig.screenWidth - 50 * AppConfig.density);
		// Height is 1.25 times the width, e.g. 930 px wide gives 1162 after integer division.
		params.height = params.width * 5/4;
		this.getWindow().setAttributes(params);

		ad_dismiss = (ImageView)findViewById(R.id.vip_dismiss);
		ad_dismiss.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		TextView tv = (TextView)findViewById(R.id.vip_remark);
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
		// Range 0 to 4 covers the first heading without its colon, while 24–34, 68–74 and 109–120
		// each cover a later heading together with its colon.
		spannableStringBuilder.setSpan(new ForegroundColorSpan(AppConfig.primaryColor),0,4,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableStringBuilder.setSpan(new ForegroundColorSpan(AppConfig.primaryColor),24,34,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableStringBuilder.setSpan(new ForegroundColorSpan(AppConfig.primaryColor),68,74,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableStringBuilder.setSpan(new ForegroundColorSpan(AppConfig.primaryColor),109,120,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(spannableStringBuilder);

	}

	/**
	 * Swallows the BadTokenException thrown when the owning window's token is no longer valid, so
	 * the dialog just stays hidden.
	 */
	@Override
	public void show() {
		try {
			super.show();
		}catch (WindowManager.BadTokenException ex){}
	}


}
