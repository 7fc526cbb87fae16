/*
 * Run when a pull-to-refresh ends.
 */
package com.zallefen.locker.activitys;

/**
 * Ends the pull to refresh by loading the tasks again.
 */
class TaskRefreshRunnable implements Runnable {

    final BDTaskActivity owner;

    TaskRefreshRunnable(BDTaskActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Asks for the reload, then stops the refresh spinner and clears the owner's refreshing
        // flag.
        owner.loadTasks();
        owner.refreshLayout.setRefreshing(false);
        owner.refreshing = false;
    }
}
