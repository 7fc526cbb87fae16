/*
 * Thread that runs one ScreenLoader load for the owning page.
 */
package com.zallefen.locker.activitys;

import com.zallefen.locker.lock.ads.ScreenLoader;

/**
 * The first screen refresh of the page, off the main thread (ScreenLoader opens its table when
 * built); later resumes refresh in onResume.
 */
class WebLoadThread extends Thread {

    final DetailWebViewActivty owner;

    WebLoadThread(DetailWebViewActivty owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The load is off the main thread only when the thread is started with start(), not when
        // run() is called directly.
        new ScreenLoader(owner).load();
    }
}
