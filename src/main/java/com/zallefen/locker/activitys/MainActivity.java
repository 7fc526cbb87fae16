/*
 * Hosts the app's main screen: four fragment pages in a ViewPager, switched by four tab layouts
 * that share one click listener and by page changes that go to MainTabPageChangeListener. onCreate
 * must run initTabs, initViewPager and then handleIntentTab, because selecting the starting tab
 * needs the pager and the tab views. onResume sets up push, sets the shared flag
 * AppConfig.mainScreenResumed, shows the first-run guide or an ad, sets the message badge from the
 * login token, and at most once per UTC day runs loadAdConfig. Back presses go through exitApp:
 * the first shows a hint, and a second press while exitTipShown is set opens the home screen.
 */
package com.zallefen.locker.activitys;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks2;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.base.library.utils.FormatUtils;
import com.base.library.utils.LogUtils;
import com.base.library.utils.ObjectUtils;
import com.base.library.utils.SpUtils;
import com.zallefen.locker.R;
import com.zallefen.locker.fragment.LockFragment;
import com.zallefen.locker.fragment.MineFragment;
import com.zallefen.locker.fragment.ShareFragment;
import com.zallefen.locker.fragment.TabSwitchListener;
import com.zallefen.locker.fragment.ToolFragment;
import com.zallefen.locker.lock.LockScreenService;
import com.zallefen.locker.lock.ads.BannerLoader;
import com.zallefen.locker.model.AdBean;
import com.zallefen.locker.utils.api.ApiClient;
import com.zallefen.locker.utils.AppConfig;
import com.zallefen.locker.views.PopDialog;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"ClickableViewAccessibility", "HandlerLeak"})
public class MainActivity extends BaseActivity implements
        TabSwitchListener {

    // Kept as a field after startLockService builds it; it names LockScreenService explicitly and
    // sets this app's package.
    Intent serviceIntent;
    ViewPager viewPager;
    private PagerAdapter pagerAdapter;

    private LinearLayout tabLockLayout;
    private LinearLayout tabShareLayout;
    private LinearLayout tabToolLayout;
    private LinearLayout tabMineLayout;

    ImageView tabIconLock;
    ImageView tabIconShare;
    private ImageView messageBadge;
    ImageView tabIconMine;
    ImageView tabIconTool;
    ImageView guideImage;
    TextView tabTextLock;
    TextView tabTextTool;
    TextView tabTextShare;
    TextView tabTextMine;

    // Page indexes follow the order in initViewPager: 0 lock, 1 share, 2 mine, 3 tool. The "tab"
    // intent extra and selectTab use these indexes.
    List<Fragment> fragments = new ArrayList<Fragment>();
    private LockFragment lockFragment = new LockFragment();
    private ShareFragment shareFragment = new ShareFragment();
    private MineFragment mineFragment = new MineFragment();
    private ToolFragment toolFragment = new ToolFragment();

    Integer currentTab = 0;
    // Both listeners are built during field initialization with this activity, before onCreate
    // runs; the one click listener serves all four tab layouts.
    private View.OnClickListener tabClickListener = new MainTabClickListener(this);
    private ViewPager.OnPageChangeListener pageChangeListener = new MainTabPageChangeListener(this);

    private void startLockService() {
        serviceIntent = new Intent(this, LockScreenService.class);
        serviceIntent.setPackage(getPackageName());
        startService(serviceIntent);
    }

    // Reports the ad with codes 2 and 1 before showing it, and uses only the first entry, so
    // banner.data must hold at least one item.
    void showAd(AdBean banner) {
        ApiClient.reportAd(context, 2, 1, banner.data.get(0).adid);
        new PopDialog(this)
                .setOkButton(new AdOkClickListener(this, banner))
                .setImage(banner.data.get(0).image).show();
    }

    // showGuide runs on every onResume. While "isFirstIn_main" is true or missing, the guide stays
    // up with its three images handed to GuideClickListener. Otherwise the guide is hidden and
    // loadAd runs, so an ad request is made on each resume.
    private void showGuide() {
        Integer[] resGuide = new Integer[] { R.drawable.guide_icon1, R.drawable.guide_icon2, R.drawable.guide_icon3 };
        if (SpUtils.getBoolean("isFirstIn_main", true)) {
            findViewById(R.id.guide_root).setOnTouchListener(
                    new MainGuideTouchListener(this));
            guideImage = (ImageView) findViewById(R.id.guide_icon);
            guideImage.setOnClickListener(new GuideClickListener(this,resGuide));
        } else {
            findViewById(R.id.guide_root).setVisibility(View.GONE);
            loadAd();
        }
    }

    // With four pages, an offscreen limit of 4 keeps every fragment loaded once it is created
    // instead of rebuilding pages as the user swipes.
    private void initViewPager() {
        fragments.add(lockFragment);
        fragments.add(shareFragment);
        fragments.add(mineFragment);
        fragments.add(toolFragment);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pagerAdapter = new MainPagerAdapter(this,getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(4);
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    // The "tab" extra defaults to 0, the lock page. Only when it is 1 and "tabFrom" equals
    // "from_lockshare" is this activity registered as the share fragment's TabSwitchListener,
    // which lets that fragment call switchTab and updateMessageBadge.
    private void handleIntentTab() {
        int tab = getIntent().getIntExtra("tab", 0);
        String from = getIntent().getStringExtra("tabFrom");
        if (tab == 1 && from != null && from.equals("from_lockshare")) {
            shareFragment.setTabSwitchListener(this);
        }
        selectTab(tab);
    }

    private void initTabs() {
        tabLockLayout = (LinearLayout) findViewById(R.id.tab_lock_layout);
        tabShareLayout = (LinearLayout) findViewById(R.id.tab_share_layout);
        tabToolLayout = (LinearLayout) findViewById(R.id.tab_tool_layout);
        tabMineLayout = (LinearLayout) findViewById(R.id.tab_mine_layout);

        tabIconLock = (ImageView) findViewById(R.id.tab_lock_icon);
        tabIconShare = (ImageView) findViewById(R.id.tab_share_icon);
        tabIconTool = (ImageView) findViewById(R.id.tab_tool_icon);
        tabIconMine = (ImageView) findViewById(R.id.tab_mine_icon);
        tabTextLock = (TextView) findViewById(R.id.tab_lock_text);
        tabTextMine = (TextView) findViewById(R.id.tab_mine_text);
        tabTextTool = (TextView) findViewById(R.id.tab_tool_text);
        tabTextShare = (TextView) findViewById(R.id.tab_share_text);
        messageBadge = (ImageView) findViewById(R.id.main_msgbadge);

        tabLockLayout.setOnClickListener(tabClickListener);
        tabShareLayout.setOnClickListener(tabClickListener);
        tabToolLayout.setOnClickListener(tabClickListener);
        tabMineLayout.setOnClickListener(tabClickListener);
    }

    // Makes five requests: a daily report, ad config, an update check, general config and a banner
    // load. onResume calls this at most once per day.
    private void loadAdConfig(){
        ApiClient.reportDaily(context, AppConfig.deviceId);
        ApiClient.loadAdConfig(context, AppConfig.deviceId, new AdConfigCallback(this));
        ApiClient.checkUpdate(this, new UpdateCallback(this));
        ApiClient.loadConfig(context, AppConfig.deviceId, new ConfigCallback(this));
        new BannerLoader(context).load();
    }

    final void loadAd() {
        ApiClient.loadAd(context, 2, new AdLoadCallback(this));
    }

    // Resets all four tabs to the same icons and to AppConfig.secondaryColor, so any highlight for
    // the current tab has to be applied after this call.
    final void updateTabColors(){
        tabIconLock.setBackgroundResource(R.drawable.lut_tab_icon);
        tabIconMine.setBackgroundResource(R.drawable.mine_tab_icon);
        tabIconTool.setBackgroundResource(R.drawable.lot_tab_icon);
        tabIconShare.setBackgroundResource(R.drawable.lus_tab_icon);
        tabTextLock.setTextColor(AppConfig.secondaryColor);
        tabTextShare.setTextColor(AppConfig.secondaryColor);
        tabTextTool.setTextColor(AppConfig.secondaryColor);
        tabTextMine.setTextColor(AppConfig.secondaryColor);
    }

    private Handler mainHandler = new MainStateHandler(this);

    // Static, so it outlives this instance. After the first press sets it, message 0 goes to
    // MainStateHandler two seconds later, and any press before then takes the other branch.
    static boolean exitTipShown = false;
    private void exitApp() {

        if (!exitTipShown) {
            exitTipShown = true;
            showToast(this.getString(R.string.select_home_to_exit));
            mainHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            // Resolves the default home activity and starts it by its explicit component, which
            // sends the user home without finishing this activity. If nothing resolves, ri is null
            // and the exception is caught in onKeyDown, which then passes the key to super.
            Intent homeQuery = new Intent(Intent.ACTION_MAIN);
            homeQuery.addCategory(Intent.CATEGORY_HOME);
            ResolveInfo ri = getPackageManager().resolveActivity(
                    homeQuery, 0);
            ActivityInfo ai = ri.activityInfo;

            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            homeIntent.setComponent(new ComponentName(
                    ai.packageName, ai.name));
            startActivity(homeIntent);
        }
    }

    public void selectTab(int index) {
        viewPager.setCurrentItem(index);
    }

    // Index 1 hides the badge and any other value shows it; the null checks cover calls made
    // before initTabs has found the view.
    @Override
    public void updateMessageBadge(int index) {
        if (index == 1) {
            if (messageBadge != null) {
                messageBadge.setVisibility(View.GONE);
            }
        } else {
            if (messageBadge != null) {
                messageBadge.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void switchTab(int tab) {
        if (viewPager != null) {
            viewPager.setCurrentItem(tab);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        initTabs();
        initViewPager();
        handleIntentTab();

        // The flag defaults to false, so the lock service starts unless "is_vfou_user" has been
        // stored as true.
        if (!SpUtils.getBoolean("is_vfou_user", false))
            startLockService();

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        LogUtils.log("width:" + FormatUtils.format(width) + "height:" + height);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Together with onTrimMemory, this makes sure the shared flag is not left true after the
        // screen is gone.
        AppConfig.mainScreenResumed = false;
        LogUtils.log("main_destroy");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Back is always consumed here and never reaches super, unless exitApp throws.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                exitApp();
                return false;
            }
        } catch (Exception e) {
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        try{
            // Exceptions while restoring saved state are swallowed, so a failed restore does not
            // stop the activity from starting.
            super.onRestoreInstanceState(savedInstanceState);
        }catch(Exception e){

        }
    }

    @Override
    public void onResume() {
        // A logged-in user stops JPush if it is running. Otherwise MiPush is registered with the
        // app id and key strings, and JPush is initialized with debug output off; this runs on
        // every resume.
        if (AppConfig.loggedIn) {
            if (!JPushInterface.isPushStopped(context)) {
                JPushInterface.stopPush(context);
            }
        } else {
            MiPushClient.registerPush(this, "MIPUSH_APP_ID",
                    "MIPUSH_APP_KEY");

            JPushInterface.setDebugMode(false);

            JPushInterface.init(getApplication());

        }

        super.onResume();
        // mainScreenResumed is true while this screen is resumed. onTrimMemory (UI hidden) and onDestroy
        // set it back to false.
        AppConfig.mainScreenResumed = true;
        showGuide();

        // An empty token shows the badge; a non-empty one hides it.
        if (!ObjectUtils.isEmpty(AppConfig.token)) {
            messageBadge.setVisibility(View.GONE);
        } else {
            messageBadge.setVisibility(View.VISIBLE);
        }

        // Whole days since the epoch, in UTC, using integer division. For example,
        // 1,000,000,000,000 ms gives 11574. The stored default "" never matches, so the first
        // resume always loads the config.
        String currentDay = System.currentTimeMillis() / 1000 / 60 / 60 / 24
                + "";
        String lastDay = SpUtils.getString("lastDay", "");
        if (!lastDay.equals(currentDay)) {
            loadAdConfig();
            // The day is stored only after the requests start, so a failed request is not retried
            // until the next day.
            SpUtils.putString("lastDay",currentDay);
        }

    }

    @Override
    public void onTrimMemory(int level) {

        super.onTrimMemory(level);
        switch (level) {
            // TRIM_MEMORY_UI_HIDDEN means the app's UI is no longer visible, so the screen no
            // longer counts as resumed.
            case ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN:
                AppConfig.mainScreenResumed = false;
                break;

            default:
                break;
        }
    }

}
