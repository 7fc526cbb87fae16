/*
 * Shares the invite text from QqShareHelper.inviteText by sending a plain-text ACTION_SEND
 * straight to one of the WeChat app's share activities. The lazily created, synchronized single
 * instance holds only the application context, so it keeps no activity alive.
 */
package com.zallefen.locker.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/** Hands the invite text to the WeChat app. */
public class WeChatShareHelper {

    private static WeChatShareHelper instance;
    private final Context context;

    private WeChatShareHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized WeChatShareHelper getInstance(Context context) {
        if (instance == null) {
            instance = new WeChatShareHelper(context);
        }
        return instance;
    }

    /** scene 0 sends to a friend, 1 to moments. */
    public void share(int scene, String userId, String codeUrl) {
        String text = QqShareHelper.inviteText(userId, codeUrl);
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The explicit component skips the system chooser: scene 1 picks the moments activity, and
        // any other value picks the friend activity.
        intent.setComponent(new ComponentName("com.tencent.mm", scene == 1
                ? "com.tencent.mm.ui.tools.ShareToTimeLineUI" : "com.tencent.mm.ui.tools.ShareImgUI"));
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra("Kdescription", text);
        // The context is the application context, not an activity, and starting an activity from
        // it needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
