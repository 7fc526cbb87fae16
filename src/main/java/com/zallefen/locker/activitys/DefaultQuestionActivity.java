/*
 * Shows question categories as tabs over a ViewPager. TabPagerAdapter supplies both the pages and
 * a custom view for each tab, TabLayout is linked to the pager, and QuestionTabListener, given
 * this activity, receives tab selections.
 */
package com.zallefen.locker.activitys;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zallefen.locker.R;
import com.zallefen.locker.adapter.TabPagerAdapter;

public class DefaultQuestionActivity extends BaseActivity {
    ViewPager viewPager;
    TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        ImageButton backButton = (ImageButton) findViewById(R.id.default_back);
        TextView titleView = (TextView) findViewById(R.id.default_title);
        titleView.setText(getString(R.string.title_default_question));
        backButton.setOnClickListener(new QuestionBackListener(this));
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(tabPagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so switching between
        // nearby tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        // setupWithViewPager rebuilds the tabs from the adapter, so the custom views must be
        // applied after it, as the loop below does.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Iterate over all tabs and set the custom view
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(tabPagerAdapter.getTabView(i));
            }
        }
        tabLayout.setOnTabSelectedListener(new QuestionTabListener(this));

    }
}
