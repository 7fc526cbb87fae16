/*
 * Presents a cancelable share sheet whose four option rows all route to the single onClick handler
 * on this class. Each branch first uses AppUtils to check that the package named in the check is
 * installed. If it is, the branch passes userId and codeUrl to the matching share helper and
 * closes the sheet; if not, it shows a toast and leaves the sheet open for another choice. The
 * first two branches call WeChatShareHelper with an integer 0 or 1, and the last two call
 * QqShareHelper with the Tencent instance kept in mTencent. Context, userId and codeUrl are stored
 * once at construction and reused on every click.
 */
package com.zallefen.locker.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.tauth.Tencent;
import com.zallefen.locker.R;
import com.zallefen.locker.share.QqShareHelper;
import com.zallefen.locker.share.WeChatShareHelper;
import com.bd.cpd.util.AppUtils;

public class DialogShare extends Dialog implements DialogInterface, View.OnClickListener {

    private Context context;
    private LinearLayout ll_weibo;
    private LinearLayout ll_qq_zone;
    private LinearLayout ll_qq;
    private LinearLayout ll_weixin_f;
    private LinearLayout ll_weixin;
    //qq分享所需的Tencent实例
    private Tencent mTencent;

    private String userId;
    private String codeUrl;
    /**
     * iniTencent is kept as given and used for friend shares; the zone branch replaces it at click
     * time.
     */
    public DialogShare(Context context, Tencent iniTencent, String userId, String codeUrl) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.mTencent = iniTencent;
        this.userId = userId;
        this.codeUrl = codeUrl;
        setCanceledOnTouchOutside(true);
        setCancelable(true);
       
        setContentView(R.layout.dialog_umeng_share);
        
        ll_qq = (LinearLayout) findViewById(R.id.ll_qq);
        ll_qq_zone = (LinearLayout) findViewById(R.id.ll_qq_zone);
        ll_weixin = (LinearLayout) findViewById(R.id.ll_weixin);
        ll_weixin_f = (LinearLayout) findViewById(R.id.ll_weixin_f);
        // These four rows are the views this class registers itself on, matching the four ids the
        // switch handles.
        ll_qq.setOnClickListener(this);
        ll_qq_zone.setOnClickListener(this);
        ll_weixin.setOnClickListener(this);
        ll_weixin_f.setOnClickListener(this);

    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (WindowManager.BadTokenException e) {
            // 窗口已失效时忽略
        }
    }
    
  
    // 不显示标题
    @Override
    public void setTitle(CharSequence title) {
    }

    @Override
    public void onClick(View v) {
        // A click from any id not listed falls to default and does nothing, leaving the sheet
        // open.
        switch (v.getId()) {
        case R.id.ll_weixin:
            //分享到微信好友
            if(AppUtils.isPackageInstalled(context, "com.tencent.mm")){
                WeChatShareHelper.getInstance(context).share(0,userId,codeUrl);
                // Dismiss only follows a share call, so a missing client keeps the sheet up.
                this.dismiss();
            }else{
                Toast.makeText(context, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
            }

            break;
        case R.id.ll_weixin_f:
            //分享到微信朋友圈
            if(AppUtils.isPackageInstalled(context, "com.tencent.mm")){
                WeChatShareHelper.getInstance(context).share(1,userId,codeUrl);
                this.dismiss();}
            else{
                Toast.makeText(context, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
            }

            break;
        case R.id.ll_qq:
            //分享到QQ好友
            if(AppUtils.isPackageInstalled(context, "com.tencent.mobileqq")){
                // The helper is fetched with the current mTencent, which may already be the
                // instance created by an earlier zone click.
                QqShareHelper.getInstance(context, mTencent).shareToQq(userId,codeUrl);
            this.dismiss();}
            else{
                Toast.makeText(context, "未检测到QQ，请确认手机已安装了QQ客户端", Toast.LENGTH_SHORT).show();
            }

            break;
        case R.id.ll_qq_zone:
            //分享到QQ空间
            if(AppUtils.isPackageInstalled(context, "com.tencent.mobileqq")){
                // A new Tencent instance is created on every zone click and stays in mTencent, so
                // later friend shares use it too.
                mTencent=Tencent.createInstance("YOUR_QQ_APP_ID", context);
                QqShareHelper.getInstance(context, mTencent).shareToQzone(userId,codeUrl);
                this.dismiss();}
            else{
                Toast.makeText(context, "未检测到QQ，请确认手机已安装了QQ客户端", Toast.LENGTH_SHORT).show();
            }

            break;
        default:
            break;
        }
        
    }
    
}
