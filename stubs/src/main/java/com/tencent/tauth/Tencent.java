// Stand-in for the Tencent QQ open SDK's Tencent: sign-in and share calls that reach no service.
package com.tencent.tauth;

import android.content.Context;
import android.os.Bundle;

public class Tencent {

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * Empty here; the SDK opens QQ's share screen.
     */
    public void shareToQQ(Context context, Bundle params) {
    }

    public void shareToQzone(Context context, Bundle params) {
    }
}
