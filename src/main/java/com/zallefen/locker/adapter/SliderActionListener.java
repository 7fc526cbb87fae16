/*
 * Handles the lock screen slider for the page the pager currently shows. Unlocking opens that
 * page's ad target and then closes the lock screen. A cancel swipe may report earned points first,
 * and pressing refreshes the clock. Adapter, screens and pager are copied from the adapter at
 * construction. The server replies go to InstallRewardCallback and PointNoticeCallback, which read
 * back adapter, screens and pager.
 */
package com.zallefen.locker.adapter;

import android.app.Activity;
import android.content.Intent;

import com.zallefen.locker.activitys.AdActivity;
import com.zallefen.locker.activitys.DetailWebViewActivty;
import com.zallefen.locker.activitys.JFQActivity;
import com.zallefen.locker.activitys.LockScreenActivity;
import com.zallefen.locker.activitys.MainActivity;
import com.zallefen.locker.data.Screen_DBData;
import com.zallefen.locker.lock.ads.ScreenLoader;
import com.zallefen.locker.lock.button.SliderListener;
import com.zallefen.locker.lock.pagerview.VerticalViewPager;
import com.zallefen.locker.model.HotTaskBean;
import com.zallefen.locker.utils.api.ApiClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class SliderActionListener implements SliderListener {

    /**
     * True while the clock refresh is armed: the first press after creation or after a release
     * refreshes it once.
     */
    private boolean pendingShow;
    ScreenPagerAdapter adapter;
    /**
     * The list the adapter held at construction; if loadScreens later swaps the list, this
     * listener keeps the old one.
     */
    ArrayList<Screen_DBData> screens;
    VerticalViewPager pager;

    private final WeakReference<ScreenPagerAdapter> adapterRef;

    public SliderActionListener(
            ScreenPagerAdapter adapter) {
        // With a null adapter all three fields stay null; onUnlock and onCancel then do nothing.
        super();
        adapterRef = new WeakReference<>(adapter);
        pendingShow = true;
        this.adapter = null;
        screens = null;
        pager = null;
        if (adapter != null) {
            this.adapter = adapter;
            screens = adapter.screens;
            pager = adapter.pager;
        }
    }

    /**
     * Starts a ScreenLoader load, finishes the lock screen activity, then releases the slider and
     * clears the adapter's reference. That reference must be cleared so the adapter's update
     * methods stop touching the released slider.
     */
    private void finishLockScreen() {
        if (adapter != null) {
            new ScreenLoader(adapter.getHostContext()).load();
            ((LockScreenActivity) adapter.context).finish();
            if (adapter.slider != null) {
                adapter.slider.release();
                adapter.slider = null;
            }
        }
    }

    @Override
    public void onUnlock() {
        // The ad target is opened before the lock screen activity is finished.
        if (adapter != null) {
            openAdTarget();
            finishLockScreen();
        }
    }

    @Override
    public void onPressChanged(boolean pressed) {
        // A press with pendingShow set refreshes the clock once and disarms it. A release (pressed
        // false) arms it again, so each press cycle refreshes at most once.
        if (pendingShow) {
            pendingShow = false;
            ((LockScreenActivity) adapter.context).updateClock();
        }
        if (!pressed) {
            pendingShow = true;
        }
        // Pages are redrawn on every press change.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCancel() {
        if (adapter != null) {
            String rightPoint = adapter.screens.get(adapter.pager
                    .getCurrentItem()).getRightPoint();
            // A right point of exactly "0" closes without reporting. Otherwise the base parameters
            // are sent, and PointNoticeCallback gets this listener so it can read rightMoney when
            // the reply comes. The lock screen is closed right away, without waiting for the
            // reply.
            if (rightPoint != null && rightPoint.equals("0")) {
                finishLockScreen();
            } else {
                ApiClient.submitBaseParams(adapter.getContext(),
                        adapter.buildBaseParams(), new PointNoticeCallback(
                                this));
                finishLockScreen();
            }
        }

    }

    /**
     * Chooses the target from the current page's type: cpc opens the ad page and share opens the
     * app's second tab. wall opens the offer wall activity, and any other type, cpa included,
     * starts an install task and opens the detail page.
     */
    public void openAdTarget() {
        if (screens.get(pager.getCurrentItem()).getType().equals("cpc")) {
            // The click is reported with no callback, so its result is not handled.
            ApiClient.reportClick(adapter.getContext(),
                    adapter.buildFullParams(), null);

            Intent intent = new Intent(adapter.getHostContext(),
                    AdActivity.class);
            intent.putExtra(
                    "url",
                    screens.get(pager.getCurrentItem())
                            .getUrl());
            ((Activity) adapter.getHostContext()).startActivityForResult(intent,
                    1002);
        } else if (screens.get(pager.getCurrentItem()).getType().equals("share")) {
            Intent intent = new Intent(adapter.getHostContext(),
                    MainActivity.class);
            // Opens MainActivity on tab index 1 and marks the lock screen share as its source.
            intent.putExtra("tab", 1);
            intent.putExtra("tabFrom", "from_lockshare");
            adapter.getHostContext().startActivity(intent);
            ((Activity) adapter.getHostContext()).finish();
        } else if (screens.get(pager.getCurrentItem()).getType().equals("wall")) {
            Intent intent = new Intent(adapter.getHostContext(),
                    JFQActivity.class);
            // For wall pages the screen's url field carries the tab index passed on.
            intent.putExtra("tab_index", screens.get(pager.getCurrentItem())
                    .getUrl());
            adapter.getHostContext().startActivity(intent);
            ((Activity) adapter.getHostContext()).finish();
        } else {
            // The install task reply goes to InstallRewardCallback, which records the click for
            // whichever page is current when the reply arrives.
            ApiClient.startInstallTask(
                    adapter.getContext(),
                    screens.get(pager
                            .getCurrentItem()).getCid(),
                    screens.get(pager.getCurrentItem())
                            .getAdId(),
                    screens.get(pager.getCurrentItem())
                            .getType(),
                    new InstallRewardCallback(this));
            Intent intent = new Intent(adapter.getHostContext(),
                    DetailWebViewActivty.class);
            intent.putExtra("type", adapter.eventType);
            // The detail screen gets a HotTaskBean.Task filled from the current screen's process
            // name, ad id, cid and ad name.
            HotTaskBean.Task pkg = new HotTaskBean.Task();
            pkg.process_name = screens.get(pager.getCurrentItem()).getProcessName();
            pkg.adid = screens.get(pager.getCurrentItem())
                    .getAdId();
            pkg.cid = screens.get(pager.getCurrentItem())
                    .getCid();
            pkg.title = screens.get(pager.getCurrentItem())
                    .getAdName();
            intent.putExtra("pkg", pkg);
            intent.putExtra("screen_detailurl", screens
                    .get(pager.getCurrentItem())
                    .getUrl());
            intent.putExtra("from", "lock");
            // NEW_TASK together with CLEAR_TASK starts the detail screen in a task cleared of its
            // earlier activities.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
            adapter.getHostContext().startActivity(intent);
        }
    }

}
