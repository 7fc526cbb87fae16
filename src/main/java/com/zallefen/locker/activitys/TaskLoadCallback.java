/*
 * Fills the owner's static hot and new task lists from the reply and refreshes every tab page, on
 * success and on error alike.
 */
package com.zallefen.locker.activitys;

import com.base.library.net.ResultCallback;
import com.squareup.okhttp.Request;
import com.zallefen.locker.fragment.HotTaskPage;
import com.zallefen.locker.model.HotTaskBean;

/**
 * Replaces both task lists with the reply's (msg: hot, new_msg: new) and redraws the tabs, which
 * show their empty view when a list stays empty.
 */
class TaskLoadCallback extends ResultCallback {

    final HotTaskActivity owner;

    TaskLoadCallback(HotTaskActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        HotTaskBean bean = (HotTaskBean) response;
        // Both lists are emptied first, so a null reply or a missing field leaves that list empty
        // rather than stale.
        HotTaskActivity.hotTasks.clear();
        HotTaskActivity.newTasks.clear();
        if (bean != null && bean.msg != null)
            HotTaskActivity.hotTasks.addAll(bean.msg);
        if (bean != null && bean.new_msg != null)
            HotTaskActivity.newTasks.addAll(bean.new_msg);
        show();
    }

    @Override
    public void onError(Request request, Exception e) {
        // An error leaves the lists untouched, so the pages redraw their previous contents.
        show();
    }

    /**
     * Closes the progress first, then has each page in tabPages refresh from the shared lists.
     */
    private void show() {
        owner.dissmissProgress();
        for (HotTaskPage page : owner.tabPages)
            page.refresh();
    }
}
