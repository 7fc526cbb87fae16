/*
 * Builds a cancelable level-up popup sized from the screen width, then fills it through setParam
 * with a grade badge and highlighted reward lines. setParam returns the dialog so show can be
 * chained after it. show swallows a BadTokenException, so opening against a window whose token is
 * gone does not crash.
 */
package com.zallefen.locker.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallefen.locker.R;
import com.zallefen.locker.utils.AppConfig;

public class UpgradeDialog extends Dialog {

	private ImageView imageView;
	private Context context;
	private Button ad_dismiss;
	private TextView apprenticeTV;
	private TextView exchargeTV;
	private TextView excharge_price;
	private TextView signTV;
	private TextView gradeTV;





	public UpgradeDialog(Context context) {
		super(context,R.style.Theme_UpdateDialog);
		this.setCanceledOnTouchOutside(true);
		this.setCancelable(true);
		this.setContentView(R.layout.layer_upgrade);
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		// Width is the screen width minus a 50 dp margin, and height is 1.5 times the width; e.g.
		// 1080 px at density 3 gives 930 by 1395.
		params.width = (int)(AppConfig.screenWidth - 50 * AppConfig.density);
		params.height = params.width * 3/2;
		this.getWindow().setAttributes(params);

	    ad_dismiss = (Button) findViewById(R.id.ad_dismiss);
		gradeTV = (TextView) findViewById(R.id.gradeTV);
		signTV = (TextView) findViewById(R.id.signTV);
		excharge_price = (TextView) findViewById(R.id.excharge_price);
		exchargeTV = (TextView) findViewById(R.id.exchargeTV);
		apprenticeTV = (TextView) findViewById(R.id.apprenticeTV);
		imageView = (ImageView) findViewById(R.id.ad_image);
		ad_dismiss.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}

	/**
	 * Indexed by the numeric grade: indexes 0 to 10 give vip_0 to vip_10.
	 */
	private final Integer[] vipImages = {
			R.drawable.vip_0,R.drawable.vip_1,R.drawable.vip_2,R.drawable.vip_3,R.drawable.vip_4,R.drawable.vip_5,R.drawable.vip_6,
			R.drawable.vip_7,R.drawable.vip_8,R.drawable.vip_9,R.drawable.vip_10};


	public UpgradeDialog setParam(String grade,String sign,String exce_price,String apprenticeTxt,String grandApprenticeTxt,String exchargeText) {
		try {
			// A non-numeric grade, or one outside 0 to 10, throws and is caught here, leaving the
			// badge image unchanged while the text lines below are still set.
			int imageid = Integer.valueOf(grade);
			imageView.setImageResource(vipImages[imageid]);
		}catch (Exception e){}

		ForegroundColorSpan colorSpan = new ForegroundColorSpan(AppConfig.primaryColor);
		String gradeStr = "恭喜您，等级提升到了 " + grade + " 级";
		SpannableStringBuilder stringBuilder = new SpannableStringBuilder(gradeStr);
		// The prefix before the grade is 11 characters and the suffix " 级" is 2, so grade "3"
		// spans 11 to 12 and is colored and then bolded.
		stringBuilder.setSpan(colorSpan,11, gradeStr.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		StyleSpan span = new StyleSpan(Typeface.BOLD);//加粗
		stringBuilder.setSpan(span,11, gradeStr.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		gradeTV.setText(stringBuilder);

		String signStr  = "每日签到 "+sign+" 积分";
		stringBuilder = new SpannableStringBuilder(signStr);
		// A 5-character prefix and a 3-character suffix leave only the sign value colored.
		stringBuilder.setSpan(colorSpan,5,signStr.length()-3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		signTV.setText(stringBuilder);

		String excharge = "兑换成功赠兑换金额 "+ exce_price+"% 的积分";
		stringBuilder = new SpannableStringBuilder(excharge);
		// The suffix after the price is 5 characters but only 4 are excluded, so the percent sign
		// is colored along with the price.
		stringBuilder.setSpan(colorSpan,10,excharge.length()-4,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		excharge_price.setText(stringBuilder);

		String apprentice = "徒弟提成 "+apprenticeTxt+"%        徒孙提成 "+ grandApprenticeTxt+"%";
		stringBuilder = new SpannableStringBuilder(apprentice);
		// The fixed range 5 to 8 covers exactly three characters, e.g. "10%" when apprenticeTxt is
		// "10"; other lengths shift what gets colored.
		stringBuilder.setSpan(colorSpan,5,8,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// A separate span object is used because setting colorSpan again on the same builder would
		// move it rather than add a second range; the last two characters are colored, e.g. "5%"
		// for a one-digit value.
		stringBuilder.setSpan(new ForegroundColorSpan(AppConfig.primaryColor),apprentice.length() - 2,apprentice.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		apprenticeTV.setText(stringBuilder);

		String excharge_can = "可兑换额度： "+exchargeText + " 元";
		stringBuilder = new SpannableStringBuilder(excharge_can);
		// A 7-character prefix and a 2-character " 元" suffix leave only the amount colored.
		stringBuilder.setSpan(colorSpan,7,excharge_can.length()-2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		exchargeTV.setText(stringBuilder);

		return this;
	}

	@Override
	public void show() {
		try {
			super.show();
		}catch (WindowManager.BadTokenException ex){}
	}


}
