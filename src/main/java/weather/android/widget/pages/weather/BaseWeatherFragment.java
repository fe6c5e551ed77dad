/*
 * Abstract base for a per-city weather page shown inside MainActivity. It holds the page's OrmCity
 * and builds a colour Palette from a background bitmap, storing the result and passing it to the
 * activity when this page is the one on screen. It also formats the last-update text and maps
 * scroll position to a blur alpha. It handles the nav, add-city and expand buttons wired by its
 * view binder. Adding a city may go through a rate dialog first. Sharing opens a ShareGridDialog
 * whose chosen activity receives the city name and getShareWeather() text.
 */
package weather.android.widget.pages.weather;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.graphics.Palette;
import android.view.View;

import butterknife.OnClick;

import caldaria.pages.ReportFragment;
import caldaria.rate.FunctionLockerRt;
import caldaria.rate.RateStrings;
import caldaria.selection.DisplayUtils;
import caldaria.selection.ErrorLogger;
import caldaria.selection.SchedulerTransformers;
import caldaria.selection.TimeSource;

import java.util.Calendar;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

import weather.android.widget.R;
import weather.android.widget.WeatherApplication;
import weather.android.widget.orm.OrmCity;
import weather.android.widget.pages.MainActivity;
import weather.android.widget.pages.city.AddCityActivity;
import weather.android.widget.pages.share.ShareGridDialog;

public abstract class BaseWeatherFragment extends ReportFragment {
    protected OrmCity ormCity;

    protected int pageHeight;

    public void setOrmCity(OrmCity ormCity) {
        this.ormCity = ormCity;
    }

    public OrmCity getOrmCity() {
        return ormCity;
    }

    /**
     * Requires setOrmCity to have been called, otherwise this throws NullPointerException.
     */
    public String getWoeid() {
        return ormCity.woeid;
    }

    public void setPageHeight(int pageHeight) {
        this.pageHeight = pageHeight;
    }

    protected Palette bgPalette;

    public Palette getBgColorPalette() {
        return bgPalette;
    }

    Subscription paletteBuildSub;

    public void preparePalette(Bitmap bitmap) {
        if (bitmap != null) {
            // Cancels a build still in progress for an earlier bitmap, so that build cannot
            // deliver a palette after the newer one starts.
            if (paletteBuildSub != null && !paletteBuildSub.isUnsubscribed()) {
                paletteBuildSub.unsubscribe();
            }
            paletteBuildSub = Observable.create(new Observable.OnSubscribe<Palette>() {
                @Override
                public void call(Subscriber<? super Palette> subscriber) {
                    // Only the top part of the image (1.2 screen heights) is sampled
                    Palette palette = new Palette.Builder(bitmap)
                            .setRegion(0, 0, bitmap.getWidth(), (int) (DisplayUtils.getScreenHeight(getActivity()) * 1.2f))
                            .maximumColorCount(16)
                            .generate();
                    // Emits exactly one palette and completes.
                    subscriber.onNext(palette);
                    subscriber.onCompleted();
                }
            }).compose(SchedulerTransformers.<Palette>applySchedulers())
                    .compose(this.<Palette>bindToLifecycle())
                    .subscribe(new Subscriber<Palette>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the error is only logged, bgPalette keeps its previous
                            // value and onPaletteOk is not called.
                            ErrorLogger.log(e);

                        }

                        @Override
                        public void onNext(Palette palette) {
                            // Stored before notifying anyone, so getBgColorPalette already returns
                            // it inside onPaletteOk.
                            bgPalette = palette;
                            MainActivity activity = (MainActivity) getActivity();
                            // Pages that are not currently shown only keep the palette; the cast
                            // above requires the host activity to be a MainActivity.
                            if (activity.isCurrentShow(BaseWeatherFragment.this)) {
                                activity.setRefreshPalette(palette);
                            }
                            BaseWeatherFragment.this.onPaletteOk();
                        }
                    });
        }
    }

    public abstract void onPaletteOk();

    protected Calendar lastUpdateTime = Calendar.getInstance();

    public abstract boolean needRefresh();

    public abstract String getShareWeather();

    public abstract void refreshSummaryPageHeight();

    public abstract void requestNewWeather();

    public abstract void setCurrentTimeStr(String str);

    public abstract void expandOrHideDailyList();

    public String getLashUpdateTime() {
        String strTime = "";
        // getString needs an attached fragment, so a detached page returns an empty string.
        if (getActivity() == null || !isAdded()) {
            return strTime;
        }
        strTime = getString(R.string.weather_last_update_time);
        // An empty string is also returned when lastUpdateTime has been set to null, dropping the
        // label as well.
        if (lastUpdateTime == null) {
            return "";
        }


        return strTime + " " + TimeSource.format(lastUpdateTime);
    }

    protected float computeBlurAlpha(int scrollY, NestedScrollView nestedScrollView) {
        // Example: scroll range 3000 and height 1200 give a divisor of 1800 / 3 = 600 (integer
        // division, at least 1). scrollY 300 then gives 0.5, and anything from 420 on is capped at 0.7.
        float alpha = (float) scrollY / Math.max(1, (nestedScrollView.computeVerticalScrollRange() - nestedScrollView.getHeight()) / 3);
        // A negative scrollY, e.g. during overscroll, clamps to 0.
        return Math.min(Math.max(alpha, 0f), WeatherApplication.blurMaxAlpha);
    }

    @OnClick({R.id.navIv, R.id.addCityIv, R.id.expandOrHideIv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.navIv:
                ((MainActivity) getActivity()).toggleDrawer();
                break;
            case R.id.addCityIv:
                // The city count is read at click time and carried unchanged through any rate
                // dialog to the final limit check.
                int count = (int) OrmCity.count(OrmCity.class);
                decideAddCity(count);
                break;
            case R.id.expandOrHideIv:
                expandOrHideDailyList();
                break;
        }
    }

    protected static int request_share_weather = 10;


    void startAddCity(int count) {
        // At most 10 cities: a count of 9 opens AddCityActivity, while 10 or more only shows the
        // limit message.
        if (count < 10) {
            Intent intent = new Intent(getActivity().getApplicationContext(), AddCityActivity.class);
            startActivity(intent);
        } else {
            report(R.string.city_count_is_max_msg);
        }
    }

    /**
     * Checks run in order: the skip-rate flag, fewer than 3 cities, US time zone, already rated.
     * Any of them leads straight to startAddCity. Otherwise the rate dialog gets a runnable that
     * calls startAddCity. For example, with 5 cities, not rated and outside the US, the dialog is
     * shown, and startAddCity(5) runs only when showRateDialog runs the runnable.
     */
    void decideAddCity(final int count) {
        if (RateStrings.getInstance().shouldSkipRate()) {
            startAddCity(count);
        } else {
            if (count >= 3) {
                final FunctionLockerRt functionLockerRt =
                        FunctionLockerRt.getInstance(getActivity());

                if (functionLockerRt.isUsTimeZone()) {
                    startAddCity(count);
                } else if (functionLockerRt.isRated()) {
                    startAddCity(count);
                } else {
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            startAddCity(count);
                        }
                    };
                    functionLockerRt.showRateDialog(getActivity(), runnable);
                }
            } else {
                startAddCity(count);
            }
        }
    }

    protected void shareTo(ResolveInfo info) {
        final String pkgName = info.activityInfo.packageName;
        Intent intent = new Intent();
        // Setting the component sends the intent only to the activity picked in the grid.
        intent.setComponent(new ComponentName(pkgName, info.activityInfo.name));
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text is the city name, a comma, then the subclass's weather text.
        intent.putExtra(Intent.EXTRA_TEXT, ormCity.name + "," + getShareWeather());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // startActivity can throw, for example when the chosen app is gone since the query; the
        // failure is shown as a message instead of crashing.
        try {
            startActivity(intent);
        } catch (RuntimeException e) {
            report(getString(R.string.share_failed));
            e.printStackTrace();
        }
    }

    protected void share() {
        // The tag lookup prevents stacking a second dialog while one is visible; an existing but
        // hidden "share" fragment does not block a new one.
        Fragment shareFragment = getChildFragmentManager().findFragmentByTag("share");
        if (shareFragment == null || !shareFragment.isVisible()) {
            ShareGridDialog shareGridDialog = new ShareGridDialog();
            shareGridDialog.setOnGridItemClickListener(new ShareGridDialog.OnGridItemClickListener() {
                @Override
                public void onGridItemClick(ResolveInfo info) {
                    shareTo(info);
                }
            });
            // Using the child fragment manager ties the dialog to this page.
            shareGridDialog.show(getChildFragmentManager(), "share");
        }
    }
}
