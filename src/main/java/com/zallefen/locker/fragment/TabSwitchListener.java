/*
 * The callback that a tab's fragment uses to act on the main screen.
 */
package com.zallefen.locker.fragment;

/**
 * Lets a tab's fragment act on the main screen: show or hide the message badge, or turn to a tab.
 */
public interface TabSwitchListener {

    void updateMessageBadge(int index);

    void switchTab(int tab);
}
