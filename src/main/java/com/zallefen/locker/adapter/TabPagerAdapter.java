/*
 * Supplies four TaskTabFragment pages, created with indexes 0 to 3, to a ViewPager. It also builds
 * plain text tab views whose titles come from the task_nav string array. The page count follows
 * that array's length, so the array must hold no more than four titles, or getItem fails for the
 * extra tabs.
 */
package com.zallefen.locker.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zallefen.locker.R;
import com.zallefen.locker.ui.TaskTabFragment;
import com.zallefen.locker.utils.AppConfig;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private String[] titles = null;
    private Context context;

    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    public TabPagerAdapter(FragmentManager manager, Context context) {
        super(manager);
        fragments.add(new TaskTabFragment(0));
        fragments.add(new TaskTabFragment(1));
        fragments.add(new TaskTabFragment(2));
        fragments.add(new TaskTabFragment(3));
        titles = context.getResources().getStringArray(R.array.task_nav);
        this.context = context;
    }


    /**
     * The first tab starts in the primary color and all others in the secondary color; nothing
     * here changes the colors when a tab is selected.
     */
    public View getTabView(int position) {
        TextView tab = new TextView(context);
        tab.setGravity(Gravity.CENTER);
        tab.setText(titles[position]);
        if (position == 0) {
            tab.setTextColor(AppConfig.primaryColor);
        } else {
            tab.setTextColor(AppConfig.secondaryColor);
        }
        return tab;
    }


    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // For a given position this returns the same fragment instance each time, created once in
        // the constructor.
        return fragments.get(position);
    }


}
