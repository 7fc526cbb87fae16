/*
 * Builds the invite share for QQ and Qzone. One Bundle holds a fixed title, the invite sentence as
 * its summary and the invite link as its target, and it goes to the Tencent SDK's share call.
 * WeChatShareHelper uses inviteText too, so both channels send the same wording. Each getInstance
 * call makes a new helper holding the given context and Tencent object.
 */
package com.zallefen.locker.share;

import android.content.Context;
import android.os.Bundle;

import com.tencent.tauth.Tencent;

/** Shares the invite link through the QQ SDK. */
public class QqShareHelper {

    private final Context context;
    private final Tencent tencent;

    private QqShareHelper(Context context, Tencent tencent) {
        this.context = context;
        this.tencent = tencent;
    }

    public static QqShareHelper getInstance(Context context, Tencent tencent) {
        return new QqShareHelper(context, tencent);
    }

    /**
     * The Chinese invite sentence, with the user id given as the invite code and the link at the
     * end.
     */
    static String inviteText(String userId, String codeUrl) {
        return "锁屏也能赚零花钱！注册时填写我的邀请码 " + userId + " 还有额外奖励：" + codeUrl;
    }

    /**
     * QQ and Qzone get identical parameters; only the SDK method differs.
     */
    private Bundle params(String userId, String codeUrl) {
        Bundle params = new Bundle();
        params.putString("title", "锁屏赚钱");
        params.putString("summary", inviteText(userId, codeUrl));
        params.putString("targetUrl", codeUrl);
        return params;
    }

    public void shareToQq(String userId, String codeUrl) {
        tencent.shareToQQ(context, params(userId, codeUrl));
    }

    public void shareToQzone(String userId, String codeUrl) {
        tencent.shareToQzone(context, params(userId, codeUrl));
    }
}
