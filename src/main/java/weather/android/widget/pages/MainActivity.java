/*
 * Shows one swipeable weather page per stored city, in the order OrmCity.listWithPreferredFirst
 * returns, inside a drawer layout whose start drawer holds the settings and city fragment. The
 * pages come from weatherFragments, whose order follows ormCities; add and remove bus events and
 * the preferred-city change from the drawer edit these lists and then make the
 * FragmentStatePagerAdapter rebuild its pages. A user swipe asks the current page for new weather,
 * and refreshComplete then stops the indicator and may show an interstitial or a rating prompt.
 * Non-VIP users also get a banner whose height, once loaded, shrinks every page, and a timer
 * pushes the current time to each page every minute.
 */
package weather.android.widget.pages;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.graphics.Palette;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.rd.PageIndicatorView;
import com.rd.animation.AnimationType;

import caldaria.ad.AnalyticsManager;
import caldaria.ad.InsertAdCallbacks;
import caldaria.pages.BaseActivity;
import caldaria.rate.FunctionLockerRt;
import caldaria.rate.RateStrings;
import caldaria.selection.ErrorLogger;
import caldaria.selection.StatusBarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

import weather.android.widget.R;
import weather.android.widget.function.FlurryEvent;
import weather.android.widget.function.GuideHelper;
import com.hwangjr.rxbus.RxBus;
import weather.android.widget.function.Setting;
import weather.android.widget.orm.OrmCity;
import weather.android.widget.pages.city.SettingAndCityFragment;
import weather.android.widget.pages.weather.BaseWeatherFragment;
import weather.android.widget.pages.weather.StrongWeatherFragment;

/**
 * {@link MainActivity} displays the {@link StrongWeatherFragment}, {@link SettingAndCityFragment}
 *
 * you can slide from left side to show the {@link SettingAndCityFragment},
 * you can also use {@link #toggleDrawer()} to change the status of the drawer.
 */
public class MainActivity extends BaseActivity {

    /**
     * Used as both the extra's key and its value; onNewIntent only tests that the extra is
     * present.
     */
    static final String KEY_ENTER_TYPE_NOTIFICATION = "KEY_ENTER_TYPE_NOTIFICATION";

    @BindView(R.id.refreshLyt)
    SwipeRefreshLayout refreshLyt;

    @BindView(R.id.pageIndicatorView)
    PageIndicatorView pageIndicatorView;

    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;

    @BindView(R.id.navigationV)
    NavigationView navigationV;

    @BindView(R.id.entryViewPager)
    ViewPager entryViewPager;

    @BindView(R.id.bannerFl)
    FrameLayout bannerFl;

    private List<OrmCity> ormCities;
    /**
     * The pages in display order. The adapter reads this list directly, so any edit must be
     * followed by notifyDataSetChanged.
     */
    private List<StrongWeatherFragment> weatherFragments = new ArrayList<>(10);
    private PagerAdapter weatherPageAdapter;
    AdView adView;
    private AdListener adListener;

    /**
     * True only between a user swipe-to-refresh and the next refreshComplete, so the completion of
     * a refresh not started by a swipe leaves the indicator and the ads alone.
     */
    boolean useRefreshPage = false;

    /**
     * Starting page height: screen height minus the status bar. While summaryPageHeight still
     * equals it, a window focus gain re-measures the pages. Example: a 1920 px screen and a 72 px
     * status bar give 1848.
     */
    private int maxSummaryPageHeight;
    private int summaryPageHeight;

    /**
     * Current time as HH:mm, set by updatePagesTime and pushed to each page.
     */
    String pagesTime;
    Timer updateTimeStrTimer;

    /**
     * Create a {@link Intent} carrying the extra "KEY_ENTER_TYPE_NOTIFICATION",
     * which tells {@link #onNewIntent(Intent)} that the user entered from a notification.
     *
     * @param context {@link Context}
     * @return {@link Intent}
     */
    public static Intent createNotificationIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(KEY_ENTER_TYPE_NOTIFICATION, KEY_ENTER_TYPE_NOTIFICATION);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        final int statusBarHeight = StatusBarUtils.getStatusBarHeight(getApplicationContext());

        this.maxSummaryPageHeight =
            getResources().getDisplayMetrics().heightPixels - statusBarHeight;
        // Pages created before layout use this full height until refreshAllPageSize or
        // updateAllPageSize measures the real one.
        this.summaryPageHeight = this.maxSummaryPageHeight;

        // initialize navigation view..
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                .add(R.id.navigationV, new SettingAndCityFragment(), "SettingAndCityFragment")
                .commit();
        }

        // Pages are built in the stored order, so page i shows ormCities at index i.
        ormCities = OrmCity.listWithPreferredFirst();
        for (int i = 0; i < ormCities.size(); i++) {
            appendNewPage(ormCities.get(i));
        }

        // initialize page adapter.
        weatherPageAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes every notifyDataSetChanged drop and re-create the pages.
                // This is needed because weatherFragments is reordered and shrunk in place;
                // otherwise the pager would keep fragments at stale positions.
                return POSITION_NONE;
            }

            @Override
            public Fragment getItem(int position) {
                return weatherFragments.size() > 0 ? weatherFragments.get(position) : new EmptyFragment();
            }
            @Override
            public int getCount() {
                return weatherFragments.size();
            }
        };
        entryViewPager.setAdapter(weatherPageAdapter);
        entryViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        pageIndicatorView.setDynamicCount(true);
        pageIndicatorView.setAnimationType(AnimationType.THIN_WORM);

        // initialize refresh layout..
        Setting.ColorThemeHolder colorTheme = Setting.ColorThemeHolder.instance;
        colorTheme.update(this);
        refreshLyt.setColorSchemeColors(colorTheme.toolbarBackground);
        refreshLyt.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no city there is no page to refresh, so the indicator stops at once.
                if (weatherFragments.isEmpty()) {
                    refreshLyt.setRefreshing(false);
                    return;
                }
                // Marks the refresh as user-started so refreshComplete stops the indicator. The
                // pager's current index is also used as the fragment index.
                useRefreshPage = true;
                weatherFragments.get(entryViewPager.getCurrentItem()).requestNewWeather();
                FlurryEvent.userRefreshWeather();
            }
        });

        // VIP users get no banner. The view is created in code and added to bannerFl only after
        // its first ad loads.
        if (!RateStrings.getInstance().isVip()) {
            adView = new AdView(getApplicationContext());
            adView.setLayoutParams(
                    new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                    )
            );
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            adView.setAdSize(AdSize.SMART_BANNER);
            adListener = new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // A failed load is retried right away with a new request.
                    adView.loadAd(new AdRequest.Builder().build());
                }

                @Override
                public void onAdOpened() {
                    FlurryEvent.openAdmobBannerAd();
                }

                @Override
                public void onAdLoaded() {
                    // The parent check adds the view on the first successful load only; later
                    // loads reuse the view already in place.
                    if (adView.getParent() == null) {
                        bannerFl.addView(adView);
                        // Posted so the sizes are read on a later pass of the main loop, which
                        // gives the frame a chance to measure the banner; each page's height then
                        // shrinks by the banner's height.
                        bannerFl.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshAllPageSize();
                            }
                        }, 0L);
                        FlurryEvent.showAdmobBannerAd();
                    }
                }
            };
            adView.setAdListener(adListener);
            adView.loadAd(new AdRequest.Builder().build());
        }

        // receive the add/remove city events.
        RxBus.get().register(this);
        // Starts the minute timer. onDestroy cancels it and unregisters from the bus, so these
        // calls must stay paired with the ones there.
        timerUpdateTime();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A notification entry jumps to the first page when one exists; without the extra, the
        // entry is counted as coming from home.
        if (intent.getStringExtra(KEY_ENTER_TYPE_NOTIFICATION) != null) {
            FlurryEvent.enterFromNotification();
            if (weatherPageAdapter.getCount() > 0) {
                entryViewPager.setCurrentItem(0);
            }
        } else {
            FlurryEvent.enterFromHome();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Pages are re-measured only while the height is still the initial full value, so focus
        // changes after a real measurement leave them alone. If a measurement happens to equal the
        // full height, later focus gains keep re-measuring.
        if (hasFocus && summaryPageHeight == maxSummaryPageHeight) {
            updateAllPageSize();
        }
    }

    @Override
    protected void onResume() {
        Setting.ColorThemeHolder colorTheme = Setting.ColorThemeHolder.instance;
        // The theme holder is refreshed on each resume so a changed colour setting reaches the
        // refresh indicator.
        colorTheme.update(this);
        super.onResume();
        refreshLyt.setColorSchemeColors(colorTheme.toolbarBackground);
        if (adView != null) {
            // A user who became VIP while away loses the banner for good: it is destroyed, so no
            // pending load reaches its listener, and adView stays null, so later lifecycle calls
            // skip it.
            if (RateStrings.getInstance().isVip()) {
                bannerFl.removeView(adView);
                adView.setAdListener(null);
                adView.destroy();
                adView = null;
            } else {
                adView.resume();
            }
        }
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            // The banner is paused with the activity and resumed in onResume.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        // updateTimeStrTimer is set here because onCreate calls timerUpdateTime.
        updateTimeStrTimer.cancel();
        if (adView != null) {
            // Clearing the listener first keeps a late load callback from touching bannerFl after
            // destruction.
            adView.setAdListener(null);
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer instead of leaving the activity.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    // -----------------------------------------------------
    // Events accepted from the bus.
    // -----------------------------------------------------

    @Subscribe(tags = {@Tag("add_city")}, thread = EventThread.MAIN_THREAD)
    public void onAddCity(Object event) {
        // Finds the new city as stored cities minus shown cities. Example: shown {A, B} and stored
        // {A, B, C} leave {C}, which is appended and shown as the last page. With several new
        // cities, only one, in hash-set order, is added per event; with none, nothing changes.
        Set<OrmCity> shownSet = new HashSet<>(ormCities);
        Set<OrmCity> storedSet = new HashSet<>(OrmCity.listAll(OrmCity.class));
        storedSet.removeAll(shownSet);
        if (storedSet.size() > 0) {
            OrmCity city = storedSet.iterator().next();
            ormCities.add(city);
            appendNewPage(city);
            weatherPageAdapter.notifyDataSetChanged();
            entryViewPager.setCurrentItem(weatherFragments.size() - 1);
        }
    }

    @Subscribe(tags = {@Tag("remove_city")}, thread = EventThread.MAIN_THREAD)
    public void onRemoveCity(Object event) {
        // Removes the event's city from the shown list. It then walks the pages, removing a
        // fragment whose city is no longer in that list, before the adapter rebuilds.
        ormCities.remove(event);
        for (int i = 0; i < weatherFragments.size(); i++) {
            BaseWeatherFragment fragment = weatherFragments.get(i);
            if (!ormCities.contains(fragment.getOrmCity())) {
                weatherFragments.remove(fragment);
            }
        }
        weatherPageAdapter.notifyDataSetChanged();
    }

    /**
     * The shown cities, in the order of the pages.
     */
    public List<OrmCity> getOrmCities() {
        // Returns the live list, not a copy, so callers share later changes.
        return ormCities;
    }

    /**
     * Replaces the city list with the given order, moves the fragment at position to the front,
     * and keeps the user on the page they were viewing. Example: pages [A, B, C] with current page
     * C (index 2) and position 1 give [B, A, C], and the pager stays on index 2; if the current
     * page was B, the pager moves to index 0. The current fragment is fetched before the move so
     * its new index can be found.
     */
    public void onChangePreferredCity(List<OrmCity> cities, int position) {
        ormCities.clear();
        ormCities.addAll(cities);
        // exchange and update..
        final int currentPageIndex = entryViewPager.getCurrentItem();
        StrongWeatherFragment weatherFragment = weatherFragments.get(currentPageIndex);
        StrongWeatherFragment fragment       = weatherFragments.get(position);
        weatherFragments.remove(position);
        weatherFragments.add(0, fragment);
        weatherPageAdapter.notifyDataSetChanged();
        entryViewPager.setCurrentItem(weatherFragments.indexOf(weatherFragment));
    }

    void appendNewPage(OrmCity city) {
        StrongWeatherFragment weatherFragment = new StrongWeatherFragment();
        weatherFragment.setOrmCity(city);
        // A new page takes the latest measured height, so pages added after the banner loads
        // already have the right size.
        weatherFragment.setPageHeight(summaryPageHeight);
        weatherFragments.add(weatherFragment);
    }

    void refreshAllPageSize() {
        final int bannerHeight = bannerFl.getHeight();
        // Available height is the drawer height minus the banner and the status bar. Example: a
        // 1920 px drawer, a 150 px banner and a 72 px status bar give 1698.
        summaryPageHeight = drawerLayout.getHeight() - bannerHeight - StatusBarUtils.getStatusBarHeight(getApplicationContext());
        // refresh the page heights.
        if (weatherFragments.size() > 0) {
            for (int i = 0; i < weatherFragments.size(); i++) {
                BaseWeatherFragment fragment = weatherFragments.get(i);
                weatherFragments.get(i).setPageHeight(summaryPageHeight);
                // Only added, visible fragments redraw now; the rest only get the stored height.
                if (fragment.isAdded() && fragment.isVisible()) {
                    fragment.refreshSummaryPageHeight();
                }
            }
        }
    }

    void updateAllPageSize() {
        final int bannerHeight = bannerFl.getHeight();
        // Same measurement as refreshAllPageSize, but it only stores the height, without asking
        // any page to redraw.
        summaryPageHeight =
            drawerLayout.getHeight() - bannerHeight - StatusBarUtils.getStatusBarHeight(getApplicationContext());
        // store the page heights without redrawing.
        if (weatherFragments.size() > 0) {
            for (int i = 0; i < weatherFragments.size(); i++) {
                weatherFragments.get(i).setPageHeight(summaryPageHeight);
            }
        }
    }

    /**
     * Decides what follows a user refresh for non-VIP users. A rated user gets an interstitial. An
     * unrated user whose rating prompt is neither pending nor shown gets the prompt, marked shown
     * so this branch is skipped while that flag stays set. Anyone else gets an interstitial.
     */
    void insertAdWhenRefreshOk() {
        final RateStrings rateStrings = RateStrings.getInstance();

        if (!rateStrings.isVip()) {
            if (FunctionLockerRt.getInstance(getApplicationContext()).isRated()) {
                AnalyticsManager.getInstance().showInterstitial(new InsertAdCallbacks.Listener() {
                    @Override
                    public void onAdOpen() {
                        FlurryEvent.openAdmobAd();
                    }

                    @Override
                    public void onInsertOver(boolean insert) {
                        if (insert) {
                            FlurryEvent.showAdmobAd();
                        }
                    }
                });
            } else if (!rateStrings.isRatePending() && !rateStrings.isRateShown()) {
                rateStrings.showRatePrompt(this);
                rateStrings.setRateShown(true);
            } else {
                AnalyticsManager.getInstance().showInterstitial(new InsertAdCallbacks.Listener() {
                    @Override
                    public void onAdOpen() {
                        FlurryEvent.openAdmobAd();
                    }

                    @Override
                    public void onInsertOver(boolean insert) {
                        if (insert) {
                            FlurryEvent.showAdmobAd();
                        }
                    }
                });
            }
        }
    }

    // -----------------------------------------------------
    // Operations.
    // -----------------------------------------------------

    /**
     * Opens the drawer at the start edge, animated.
     */
    public void openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START, true);
    }

    /**
     * Closes the drawer at the start edge, animated.
     */
    public void closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START, true);
    }

    /**
     * Stops the refresh indicator and offers an ad, if the refresh was started by the user.
     * */
    public void refreshComplete() {
        // Skips refreshes not started by a swipe, then clears the flag so only one ad decision
        // follows each swipe.
        if (useRefreshPage) {
            refreshLyt.setRefreshing(false);
            insertAdWhenRefreshOk();
            useRefreshPage = false;
        }
    }

    /**
     * Closes the drawer if it is open, otherwise opens it.
     */
    public void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            drawerLayout.openDrawer(GravityCompat.START);
            FlurryEvent.showCityList();
        }
    }

    /**
     * <p>
     * Determinate if the weatherFragment is current show in {@link #entryViewPager}.
     * <p>
     *
     * @param weatherFragment {@link BaseWeatherFragment}
     */
    public boolean isCurrentShow(BaseWeatherFragment weatherFragment) {
        // Compares by identity with the fragment at the pager's current index; false when there
        // are no pages.
        return weatherFragments.size() > 0
            && weatherFragments.get(entryViewPager.getCurrentItem()) == weatherFragment;
    }

    public void setRefreshPalette(Palette palette) {
        ContextCompat.getColor(this, R.color.default_ptr_bg);
        if (palette != null) {
            Palette.Swatch swatch = palette.getMutedSwatch();
            if (swatch == null) {
                swatch = palette.getVibrantSwatch();
            }
            if (swatch != null) {
                swatch.getRgb();
            }
        }
    }

    public void showCityAfterCloseDrawer(OrmCity city) {
        // Index into ormCities, used as the page index because the pages follow the same order.
        final int position = ormCities.indexOf(city);
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            DrawerLayout.DrawerListener listener = new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {

                }

                @Override
                public void onDrawerOpened(View drawerView) {
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    entryViewPager.setCurrentItem(position, true);
                    // The listener removes itself after the first close, so the page switch
                    // happens once and listeners do not pile up across calls.
                    drawerLayout.removeDrawerListener(this);
                }

                @Override
                public void onDrawerStateChanged(int newState) {

                }
            };

            drawerLayout.addDrawerListener(listener);
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            entryViewPager.setCurrentItem(position, true);
        }
    }

    public String getPagesTime() {
        return pagesTime;
    }

    public void updatePagesTime() {
        final Calendar c = Calendar.getInstance();
        final int hour = c.get(Calendar.HOUR_OF_DAY);
        final int minute = c.get(Calendar.MINUTE);
        // Both parts are zero-padded, so 9:05 becomes "09:05" and 14:30 stays "14:30".
        pagesTime = (hour < 10 ? "0" + hour : hour)
            + ":"
            + (minute < 10 ? "0" + minute : minute);
        for (int i = 0; i < weatherFragments.size(); i++) {
            weatherFragments.get(i).setCurrentTimeStr(pagesTime);
        }
    }

    // updates the time label on the main thread every sixty seconds, starting after one second.
    void timerUpdateTime() {
        // Cancelling an existing timer leaves a single ticking timer if this is called again.
        if (updateTimeStrTimer != null) {
            updateTimeStrTimer.cancel();
        }
        updateTimeStrTimer = new Timer();
        updateTimeStrTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's own thread, so the tick moves onto the main
                // thread before updatePagesTime touches the fragments.
                Observable.just(null)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            ErrorLogger.log(throwable);
                        }

                        @Override
                        public void onNext(Object o) {
                            updatePagesTime();
                        }
                    });
            }
        }, 1_000L, 60_000L);
    }

    public void showGuideInfo(View startView) {
        Rect startRect = new Rect();
        int[] location = new int[2];
        // The view's bounds in window coordinates become the guide's start rectangle. Example: a
        // 100x60 view at (40, 200) gives Rect(40, 200, 140, 260).
        startView.getLocationInWindow(location);
        startRect.set(
            location[0],
            location[1],
            location[0] + startView.getWidth(),
            location[1] + startView.getHeight()
        );
        GuideHelper guideHelper = new GuideHelper();
        guideHelper.init(this);
        guideHelper.showAllInfo(startRect);
    }

    /**
     * You can get some share info by {@link #getShareContent()}.
     *
     * @return content
     */
    public String getShareContent() {
        // Needs at least one page; with none, get on the empty list throws
        // IndexOutOfBoundsException.
        return weatherFragments.get(entryViewPager.getCurrentItem())
            .getShareWeather();
    }

    public void backHome() {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.putExtra("GOHOME", "GOHOME");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Targets the launcher's home screen activity by explicit class name and starts it as a
        // new task.
        intent.setClassName("com.android.launcher", "com.android.launcher.HomeScreen");
        startActivity(intent);
    }
}
