/*
 * On a tap, reports the task click to the server with the task's cid, adid and type. It then opens
 * DetailWebViewActivty with the task's android_url and the task object itself. The server reply
 * goes to TaskActivateCallback, which records the task once the report succeeds.
 */
package com.zallefen.locker.adapter;

import android.content.Intent;
import android.view.View;

import com.zallefen.locker.activitys.DetailWebViewActivty;
import com.zallefen.locker.utils.api.ApiClient;

class HotTaskClickListener implements View.OnClickListener {

    final int position;
    final HotTaskAdapter adapter;

    HotTaskClickListener(HotTaskAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The task is read from the adapter's list at tap time, using the stored position.
        ApiClient.clickTask(adapter.context, adapter.tasks.get(position).cid, adapter.tasks.get(position).adid, adapter.tasks.get(position).type, new TaskActivateCallback(this));


        Intent intent = new Intent(adapter.context, DetailWebViewActivty.class);
        intent.putExtra("screen_detailurl", adapter.tasks.get(position).android_url);
        if (adapter.mode == 0) {
            // In mode 0 the task's text is cleared before the task is put into the intent, so the
            // opened screen receives an empty text.
            adapter.tasks.get(position).text = "";


        }


        intent.putExtra("pkg", adapter.tasks.get(position));

        adapter.context.startActivity(intent);
    }

}
