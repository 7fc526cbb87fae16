/*
 * Handles a tap on an app icon. If the entry's package is not installed, it opens WebActivity with
 * the entry's url in a Bundle under the "bundle" extra; otherwise it launches the installed
 * package. Either way, the click is then reported through ApiClient.
 */
package com.zallefen.locker.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.base.library.utils.PackageLauncher;
import com.zallefen.locker.activitys.WebActivity;
import com.zallefen.locker.model.AppClassifyList.MsgApp;
import com.zallefen.locker.utils.api.ApiClient;
import com.bd.cpd.util.AppUtils;

class AppClickListener implements View.OnClickListener {

    final MsgApp app;
    final AppClassifyAdapter adapter;

    AppClickListener(AppClassifyAdapter adapter, MsgApp app) {
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public void onClick(View v) {


        boolean isInstall = AppUtils.isPackageInstalled(adapter.context,  app.package_name);
        if (!isInstall) {
            Intent intent = new Intent(adapter.context, WebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", app.url);
            intent.putExtra("bundle", bundle);
            adapter.context.startActivity(intent);


        } else {
            PackageLauncher.launch(adapter.context,  app.package_name);

        }


        // Runs after either branch, so each tap is reported once, whether the app was launched or
        // its page was shown.
        ApiClient.reportAppClick(adapter.context);

    }
}
