/*
 * Shows exchange records in three tabs (store, currency and red packet), each an
 * ExchangeRecordFragment built with a type code of 5, 4 or 3 and kept in the fragments list in tab
 * order. ExchangePagerAdapter takes its pages from this activity. Tab clicks go through
 * ExchangeClickListener and page changes through ExchangePageListener, and updateTabColors sets
 * all three tabs to the text666666 text colour and white indicators. The starting page comes from
 * the "tab" intent extra. Saving state empties the list, and a plain restore that throws is
 * ignored.
 */
package com.zallefen.locker.activitys;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.zallefen.locker.R;
import com.zallefen.locker.fragment.ExchangeRecordFragment;

import java.util.ArrayList;
import java.util.List;

public class ExchangeRecordsActivity extends BaseActivity {
    /**
     * Index order matters: 0 is store, 1 is currency and 2 is red packet, matching the tab views
     * and the "tab" extra.
     */
    List<Fragment> fragments = new ArrayList<>();
    ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    TextView storeTab;
    TextView currencyTab;
    TextView redPacketTab;
    TextView storeIndicator;
    TextView currencyIndicator;
    TextView redPacketIndicator;
    /**
     * Field initialisers run before onCreate, so both listeners are created with this activity
     * before any view has been found.
     */
    private View.OnClickListener tabClickListener = new ExchangeClickListener(this);
    private ViewPager.OnPageChangeListener pageChangeListener = new ExchangePageListener(this);

    /**
     * Must run after onCreate has found the tab views, because it sets their click listeners.
     */
    private void initPages () {
        // Type codes are 4 for currency, 3 for red packet and 5 for store; the fragments are added
        // in store, currency, red packet order, not in the order they are created.
        ExchangeRecordFragment currencyRecords = new ExchangeRecordFragment(context, 4);
        ExchangeRecordFragment redPacketRecords = new ExchangeRecordFragment(context, 3);
        ExchangeRecordFragment storeRecords = new ExchangeRecordFragment(context, 5);
        fragments.add(storeRecords);
        fragments.add(currencyRecords);
        fragments.add(redPacketRecords);


        storeTab.setOnClickListener(tabClickListener);
        currencyTab.setOnClickListener(tabClickListener);
        redPacketTab.setOnClickListener(tabClickListener);

        viewPager = (ViewPager) findViewById(R.id.vp);
        pagerAdapter = new ExchangePagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side alive; with three pages, showing the middle one keeps all
        // three loaded.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setOnPageChangeListener(pageChangeListener);
        // Defaults to 0, the store tab; ViewPager clamps out-of-range values, so 7 becomes 2 and
        // -1 becomes 0.
        int tab = getIntent().getIntExtra("tab", 0);
        viewPager.setCurrentItem(tab);
    }

    final void updateTabColors() {
        storeTab.setTextColor(getResources().getColor(R.color.text666666));
        currencyTab.setTextColor(getResources().getColor(R.color.text666666));
        redPacketTab.setTextColor(getResources().getColor(R.color.text666666));

        storeIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        currencyIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        redPacketIndicator.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_record);
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        TextView titleView = (TextView) findViewById(R.id.default_title);
        titleView.setText(getString(R.string.title_exchange_mine));
        findViewById(R.id.default_back).setOnClickListener(new ExchangeBackListener(this));
        storeTab = (TextView) findViewById(R.id.tab_view_store);
        currencyTab = (TextView) findViewById(R.id.tab_view_huobi);
        redPacketTab = (TextView) findViewById(R.id.tab_view_hongbao);
        storeIndicator = (TextView) findViewById(R.id.tab_line_store);
        currencyIndicator = (TextView) findViewById(R.id.tab_line_huobi);
        redPacketIndicator = (TextView) findViewById(R.id.indicator_line);
        initPages();

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Any exception from the default restore is caught and dropped, so a failed restore leaves
        // the pages created in onCreate as they are.
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception e) {

        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onRestoreInstanceState(Bundle inState, PersistableBundle persistentState) {
        // Rebuilds the pages on the persistable-state restore path, which exists from API 21,
        // hence the NewApi suppression.
        initPages();
        super.onRestoreInstanceState(inState, persistentState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The list is emptied before the default save runs.
        fragments.clear();
        super.onSaveInstanceState(outState);
    }
}
