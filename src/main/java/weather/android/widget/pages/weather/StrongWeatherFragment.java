/*
 * Shows one city's weather on a scrolling page: a summary that builds the temperature from digit
 * images, three fixed day slots, an hourly list with a chart that follows its scroll, an
 * expandable daily list, and sun, wind and detail cards. Data for the inherited ormCity comes from
 * the WeatherDataCenter singleton, read in onResume or when an RxBus event carries that city's
 * woeid. refreshPage pushes the data through the shared WeatherInfoHelper into every view and both
 * adapters, then reapplies the color theme. The daily list is not a RecyclerView: updateDailyList
 * drives DailyAdapter by hand, adding or removing rows in dailyLl and keeping each holder in its
 * row's tag. Bus registration lasts from onCreate to onDestroy, and most view work is skipped when
 * the fragment is not added or not visible.
 */
package weather.android.widget.pages.weather;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.util.ArrayList;
import java.util.List;

import caldaria.pages.BaseViewHolder;
import weather.android.widget.R;
import weather.android.widget.dataweather.WeatherDataCenter;
import weather.android.widget.function.BackgroundImageManager;
import com.hwangjr.rxbus.RxBus;
import weather.android.widget.function.Setting;
import weather.android.widget.function.datahelper.BaseHelper;
import weather.android.widget.pages.MainActivity;
import weather.android.widget.widget.CornerImageView;
import weather.android.widget.widget.HourlyChartView;
import weather.android.widget.widget.SunRiseSetView;

public class StrongWeatherFragment extends BaseWeatherFragment
{
    @BindView(R.id.summaryFl) ViewGroup summaryFl;
    @BindView(R.id.summaryLl) LinearLayout summaryLl;
    @BindView(R.id.hourlyFl) FrameLayout  hourlyFl;

    @BindView(R.id.conditionBackgroundIv) CornerImageView conditionBackgroundIv;
    @BindView(R.id.summarySubzeroIv) ImageView            summarySubzeroIv;
    @BindView(R.id.summaryTemperatureHunIv) ImageView     summaryTemperatureHunIv;
    @BindView(R.id.summaryTemperatureTenIv) ImageView     summaryTemperatureTenIv;
    @BindView(R.id.summaryTemperatureBitIv) ImageView     summaryTemperatureBitIv;
    @BindView(R.id.summaryUpdateTimeTv) TextView          summaryUpdateTimeTv;
    @BindView(R.id.summaryHighLowTv) TextView             summaryHighLowTv;
    @BindView(R.id.summaryConditionIv) ImageView          summaryConditionIv;
    @BindView(R.id.summaryConditionTv) TextView           summaryConditionTv;
    @BindView(R.id.todayLabelTv) TextView                 todayLabelTv;
    @BindView(R.id.day2LabelTv) TextView                  day2LabelTv;
    @BindView(R.id.day3LabelTv) TextView                  day3LabelTv;
    @BindView(R.id.todayConditionIv) ImageView            todayConditionIv;
    @BindView(R.id.day2ConditionIv) ImageView             day2ConditionIv;
    @BindView(R.id.day3ConditionIv) ImageView             day3ConditionIv;
    @BindView(R.id.todayHighLowTv) TextView               todayHighLowTv;
    @BindView(R.id.day2HighLowTv) TextView                day2HighLowTv;
    @BindView(R.id.day3HighLowTv) TextView                day3HighLowTv;

    @BindView(R.id.toolbarRl) View     toolbar;
    @BindView(R.id.titleTv) TextView   titleTv;
    @BindView(R.id.currentTimeTv) TextView currentTimeTv;
    @BindView(R.id.nScrollV) NestedScrollView nScrollV;

    @BindView(R.id.hourlyRv) RecyclerView    hourlyRv;
    @BindView(R.id.hourlyChartV) HourlyChartView hourlyChartV;
    @BindView(R.id.dailyLl) ViewGroup            dailyLl;

    //daily中的色块card
    @BindView(R.id.day0Card) View day0Card;
    @BindView(R.id.day1Card) View day1Card;
    @BindView(R.id.day2Card) View day2Card;

    @BindView(R.id.labelDailyForecastTv) View labelDailyForecastTv;
    @BindView(R.id.dailyCard) View dailyCard;

    @BindView(R.id.labelDetailTv) View labelDetailTv;

    @BindView(R.id.sunCard) View          sunCard;
    @BindView(R.id.windCard) View         windCard;
    @BindView(R.id.labelWindSpeedTv) TextView     labelWindSpeedTv;
    @BindView(R.id.labelWindDirectionTv) TextView labelWindDirectionTv;

    @BindView(R.id.detail0Card) View detail0Card;
    @BindView(R.id.detail1Card) View detail1Card;
    @BindView(R.id.detail2Card) View detail2Card;
    @BindView(R.id.detail3Card) View detail3Card;
    @BindView(R.id.detail4Card) View detail4Card;

    @BindView(R.id.detail0Label) TextView detail0Label;
    @BindView(R.id.detail1Label) TextView detail1Label;
    @BindView(R.id.detail2Label) TextView detail2Label;
    @BindView(R.id.detail3Label) TextView detail3Label;
    @BindView(R.id.detail4Label) TextView detail4Label;

    @BindView(R.id.containerLl) LinearLayout containerLl;
    @BindView(R.id.detailLl) LinearLayout    detailLl;
    @BindView(R.id.expandOrHideIv) ImageView expandOrHideIv;
    @BindView(R.id.windLabelFl) View         windLabelFl;
    @BindView(R.id.sunRiseSetV) SunRiseSetView sunRiseSetV;
    @BindView(R.id.sunRiseTv) TextView         sunRiseTv;
    @BindView(R.id.sunSetTv) TextView          sunSetTv;

    @BindView(R.id.pressureLabelIv) ImageView         pressureLabelIv;
    @BindView(R.id.visibilityLabelIv) ImageView       visibilityLabelIv;
    @BindView(R.id.humidityLabelIv) ImageView         humidityLabelIv;
    @BindView(R.id.feelsLikeLabelIv) ImageView        feelsLikeLabelIv;
    @BindView(R.id.precipitationLabelIv) ImageView    precipitationLabelIv;
    @BindView(R.id.privateDataDetailLl) View privateDataDetailLl;

    @BindView(R.id.windSpeedTv) TextView        windSpeedTv;
    @BindView(R.id.windDirectionTv) TextView    windDirectionTv;
    @BindView(R.id.detailTempTv) TextView       detailTempTv;
    @BindView(R.id.detailPressureTv) TextView   detailPressureTv;
    @BindView(R.id.detailVisibilityTv) TextView detailVisibilityTv;
    @BindView(R.id.detailPrecipitationTv) TextView detailPrecipitationTv;
    @BindView(R.id.detailHumidityTv) TextView detailHumidityTv ;

    /**
     * Shared formatter for one WeatherInfo. refreshPage and getShareWeather set its data, and both
     * adapters read from it by position, so whichever call set it last decides what the lists
     * show.
     */
    WeatherInfoHelper        weatherInfoHelper;
    WeatherUpdateTextViewWrapper updateTextViewWrapper;

    /**
     * Theme colors copied from Setting.ColorThemeHolder.instance by setColorThemeValues. The
     * holder factories read them when rows are created.
     */
    public int toolbarBackground;
    public int pageBackground;
    public int cardHeadBackground;

    public int cardBackground;

    public int conditionLabelColor;
    public int conditionValueColor;
    public int conditionDateColor;

    public int hourlyChartLineColor;
    public int hourlyChartTextColor;

    public int dailyWeekDayColor;

    ColorFilter detailIconColorFilter;

    /**
     * These lists set the adapters' item counts. refreshPage clears and refills them, while the
     * row contents come from weatherInfoHelper by position.
     */
    List<WeatherInfo> hourlyData = new ArrayList<>();
    List<WeatherInfo> dailyData  = new ArrayList<>();

    /**
     * These first instances are replaced in onViewCreated, so each new view tree gets fresh
     * adapters.
     */
    HourlyAdapter hourlyAdapter = new HourlyAdapter();
    DailyAdapter dailyAdapter   = new DailyAdapter();
    /**
     * Chooses between showing every day and showing at most seven; expandOrHideDailyList toggles
     * it.
     */
    boolean      expandDaily = false;
    private NestedScrollView.OnScrollChangeListener onScrollChangeListener;
    /**
     * No-op listener that stands in for the real one while the summary height is being changed, so
     * scroll events during that change never reach the sun animation check.
     */
    private NestedScrollView.OnScrollChangeListener emptyListener = new NestedScrollView.OnScrollChangeListener()
    {
        @Override
        public void onScrollChange(
                NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
        {

        }
    };

    @Override
    public void onAttach(Activity context)
    {
        super.onAttach(context);
        // The helper gets the application context rather than the Activity, and receives the
        // shared BaseHelper before anything reads weather through it.
        weatherInfoHelper = new WeatherInfoHelper(context.getApplicationContext());
        weatherInfoHelper.setBaseHelper(BaseHelper.getBaseHelper());
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so bus events can arrive whenever the fragment
        // exists, with or without a view; the handlers check isAdded and isVisible before updating
        // the page.
        RxBus.get().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.weather_strong_weather_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Built here because it needs summaryUpdateTimeTv, which is set only once the views are
        // bound.
        updateTextViewWrapper = new WeatherUpdateTextViewWrapper(getActivity());
        updateTextViewWrapper.setTextView(summaryUpdateTimeTv);

        hourlyAdapter = new HourlyAdapter();
        hourlyRv.setAdapter(hourlyAdapter);
        hourlyRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        hourlyRv.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(
                    RecyclerView recyclerView, int dx, int dy)
            {
                // computeHorizontalScrollOffset is the total distance scrolled, not this event's
                // dx, so shifting the chart by its negative keeps chart points over their items.
                // After the list has scrolled 300 pixels, the chart draws at -300.
                int              currentX = recyclerView.computeHorizontalScrollOffset();
                hourlyChartV.setDrawTranslateX(-currentX);
            }
        });


        dailyAdapter = new DailyAdapter();

        onScrollChangeListener = new NestedScrollView.OnScrollChangeListener(){
            // The flag belongs to this listener instance, and a new listener is built in each
            // onViewCreated, so the animation plays once per view creation.
            boolean firstScroll2Sun = true;

            @Override
            public void onScrollChange(
                    NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
            {
                // Fires when the detail section's top comes within half the viewport height of the
                // scroll position. With detailLl's top at 2000 and a 1200-pixel scroll view, any
                // scrollY above 1400 plays it.
                if (firstScroll2Sun && detailLl.getTop() - v.getHeight() / 2 < scrollY)
                {
                    firstScroll2Sun = false;
                    sunRiseSetV.playSunAnimation();
                }
            }
        };
        // Runs after the setup above; the guide itself waits for the container's first layout.
        showGuide();


    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Cached weather is shown at once. A new request goes out when there is no cached data or
        // the cached data reports that it needs a refresh, and the old data stays on screen until
        // then.
        WeatherInfo weatherInfo = WeatherDataCenter.getWeatherDataCenter().getLastWeatherInfo(ormCity);
        if (weatherInfo == null)
        {
            requestNewWeather();
        }
        else
        {
            refreshPage(weatherInfo);
            if (weatherInfo.needRefresh())
            {
                requestNewWeather();
            }
        }

        // Runs on every resume, which also reinstalls the real scroll listener once the height is
        // applied.
        refreshSummaryPageHeight();
    }

    @Override
    public void onDestroy()
    {
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    public MainActivity getMainActivity()
    {
        // Requires the host to be MainActivity, or the cast throws ClassCastException. getActivity
        // returns null while detached, so calls made through the result then throw.
        return (MainActivity) getActivity();
    }
    /**
     * Receives a city id posted under this tag on the main thread; the equals check against
     * ormCity.woeid ignores events for other cities.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("a_city_weather_loaded")})
    public void subscribeACityWeatherLoaded(Object woeid)
    {
        if (woeid.equals(ormCity.woeid))
        {
            // Re-reads the data from the data center rather than taking it from the event. The
            // page updates only when data exists and the fragment is added and visible; a hidden
            // page picks the data up in its next onResume.
            WeatherInfo weatherInfo = WeatherDataCenter.getWeatherDataCenter().getLastWeatherInfo(ormCity);
            if (weatherInfo == null) { return;}
            if (!isAdded() || !isVisible()) { return;}
            refreshPage(weatherInfo);
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("a_city_weather_error")})
    public void subscribeACityWeatherError(Object woeid)
    {
        if (woeid.equals(ormCity.woeid))
        {
            // Called before the visibility check, so the activity's refresh state ends even for a
            // page that is not shown.
            getMainActivity().refreshComplete();
            if (!isAdded() || !isVisible()) { return;}
            // With no saved data, a message is shown and the empty-state child fragment is added.
            // The tag lookup keeps it from being added twice, and refreshPage removes it again.
            if (WeatherDataCenter.getWeatherDataCenter().getLastSaveWeather(ormCity) == null)
            {
                report(getString(R.string.weather_refresh_no_data));
                if (getChildFragmentManager().findFragmentByTag("NoWeatherDataFragment") == null)
                {
                    getChildFragmentManager().beginTransaction()
                                                 .add(R.id.weatherContainerFl, new NoWeatherDataFragment(), "NoWeatherDataFragment")
                                                 .commit();
                }
            }
            else
            {
                // With saved data, only a hint is shown and the current page content stays.
                report(R.string.can_not_visit_server_show_last_tip_pull_refresh);
            }
        }
    }

    @Override
    public void refreshSummaryPageHeight()
    {
        if (isAdded())
        {
           // Puts the no-op listener in first, so scrolling reaches nothing until summaryFl's
           // first child has been resized.
           nScrollV.setOnScrollChangeListener(emptyListener);
            // A height of 0 means summaryLl has not been laid out yet. The resize then waits for
            // its next layout change, and the listener removes itself so that it runs only once.
            if (summaryLl.getHeight() == 0)
            {
                summaryLl.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
                {
                    @Override
                    public void onLayoutChange(
                            View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
                    {
                        // The first child of summaryFl gets full width and the inherited
                        // pageHeight as its height.
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, pageHeight);
                        summaryFl.getChildAt(0).setLayoutParams(lp);
                      nScrollV.setOnScrollChangeListener(onScrollChangeListener);

                        summaryLl.removeOnLayoutChangeListener(this);
                    }
                });
            }
            else
            {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, pageHeight);
                summaryFl.getChildAt(0).setLayoutParams(lp);
                nScrollV.setOnScrollChangeListener(onScrollChangeListener);
            }
        }
    }

    @Override
    public boolean needRefresh()
    {
        // True only when the page exists and is scrolled to the very top; nScrollV is null before
        // binding and after unbinding.
        return isAdded() && nScrollV != null && nScrollV.computeVerticalScrollOffset() == 0;
    }

    @Override
    public void requestNewWeather()
    {
        WeatherDataCenter.getWeatherDataCenter().refreshWeatherWithTimeLimit(ormCity);
    }

    @Override
    public  String   getShareWeather()
    {
        WeatherInfo weatherInfo = WeatherDataCenter.getWeatherDataCenter().getLastWeatherInfo(ormCity);
        // Returns an empty string when the city has no cached weather. Setting the helper here
        // also changes what the adapters read until the next refreshPage.
        if (weatherInfo == null) { return "";}
        weatherInfoHelper.setWeatherInfo(weatherInfo);
        return weatherInfoHelper.getWeatherShareString();
    }

    @Override
    public void onPaletteOk()
    {
    }

    @Override
    public void setCurrentTimeStr(String currentTimeStr)
    {
        // Skipped when the page is not added or not visible; refreshPage also goes through this,
        // so a hidden page keeps its old time text.
        if (!isAdded() || !isVisible()) { return;}
        currentTimeTv.setText(currentTimeStr);
    }


    public void  expandOrHideDailyList(boolean expand)
    {
        // The state is stored before the rebuild so that getItemCount sees the new value.
        expandDaily = expand;
        updateDailyList();
    }

    /**
     * 刷新Daily列表
     */
    public void updateDailyList()
    {
        if (expandDaily)
        {
            expandOrHideIv.setImageResource(R.mipmap.weather_daily_closespan);
        }
        else
        {
            expandOrHideIv.setImageResource(R.mipmap.weather_daily_expan);
        }
        // Rows in dailyLl are reused, and only the difference between the current row count and
        // getItemCount is created or removed. With 10 days, collapsing from 10 rows removes 3 rows
        // starting at index 7, and expanding again adds 3 rows.
        int nowChildCount       = dailyLl.getChildCount();
        int adapterItemCount    = dailyAdapter.getItemCount();

        if (nowChildCount < adapterItemCount)
        {
            int countNeedAdd = adapterItemCount - nowChildCount;
            for (int i = 0; i < countNeedAdd; i++)
            {
                DailyHolder holder = dailyAdapter.onCreateViewHolder(dailyLl, 0);
                // dailyLl is a plain ViewGroup, so the holder is kept in the row's tag; the rebind
                // loop below and updateColorThemeForce read it back from there.
                holder.itemView.setTag(holder);
                dailyLl.addView(holder.itemView);
            }
        }
        else
        {
            int needMoreView = nowChildCount - adapterItemCount;
            if (needMoreView > 0) {
                dailyLl.removeViews(adapterItemCount, needMoreView);
            }
        }

        int currentChildCount = dailyLl.getChildCount();
        // Every row is rebound, reused ones included, so each row shows the data for its current
        // position after a data change.
        for (int i = 0; i < currentChildCount; i++)
        {
            DailyHolder holder = (DailyHolder) dailyLl.getChildAt(i).getTag();
            dailyAdapter.onBindViewHolder(holder, i);
        }
    }

    @Override
    public void expandOrHideDailyList()
    {
        expandOrHideDailyList(!expandDaily);
    }

    /**
     * Digit images indexed by value 0 to 9.
     */
    int[] temperatureImageIds = new int[]{
            R.mipmap.hourly_temperature_0,
            R.mipmap.hourly_temperature_1,
            R.mipmap.hourly_temperature_2,
            R.mipmap.hourly_temperature_3,
            R.mipmap.hourly_temperature_4,
            R.mipmap.hourly_temperature_5,
            R.mipmap.hourly_temperature_6,
            R.mipmap.hourly_temperature_7,
            R.mipmap.hourly_temperature_8,
            R.mipmap.hourly_temperature_9
    };

    void setTemperature(int temperature)
    {
        // Splits the value into digits with Java's truncating division. 123 gives 1, 2 and 3; -15
        // gives 0, -1 and -5, and setTemperatureIv later drops the signs.
        int hundred = temperature/100;
        int ten = (temperature-hundred*100)/10;
        int bit = temperature-hundred*100-ten*10;

        // The minus image is a separate view, shown only below zero.
        if(temperature < 0) {
            summarySubzeroIv.setVisibility(View.VISIBLE);
        }
        else {
            summarySubzeroIv.setVisibility(View.GONE);
        }

        if(hundred != 0) {
            summaryTemperatureHunIv.setVisibility(View.VISIBLE);
            setTemperatureIv(summaryTemperatureHunIv, hundred);
        }
        else {
            summaryTemperatureHunIv.setVisibility(View.GONE);
        }

        // The tens digit is shown when it is nonzero or when a hundreds digit precedes it, so 105
        // shows 1, 0 and 5, while 5 shows only the units image.
        if(ten != 0 || hundred != 0) {
            summaryTemperatureTenIv.setVisibility(View.VISIBLE);
            setTemperatureIv(summaryTemperatureTenIv, ten);
        }
        else {
            summaryTemperatureTenIv.setVisibility(View.GONE);
        }

        // The units digit is always set, so 0 shows a single 0 image.
        setTemperatureIv(summaryTemperatureBitIv, bit);
    }

    void setTemperatureIv(ImageView iv, int n)
    {
        // Negative digits become positive. A value above 9, which only the hundreds digit can
        // reach at 1000 or more, leaves the image unchanged.
        n = Math.abs(n);
        if(n<=9) {
            iv.setImageResource(temperatureImageIds[n]);
        }
    }

    public void setWeatherBackground(Bitmap bitmapOriginal)
    {
        preparePalette(bitmapOriginal);
    }

    void refreshPage(WeatherInfo weatherInfo)
    {
        // Ends the activity's refresh state before the null check, so even a null argument
        // completes it.
        getMainActivity().refreshComplete();
        if (weatherInfo == null) { return; }
        // Real data replaces the empty-state child fragment if it is present.
        Fragment noWeatherDataFragment = getChildFragmentManager().findFragmentByTag("NoWeatherDataFragment");
        if (noWeatherDataFragment != null)
        {
            getChildFragmentManager().beginTransaction().remove(noWeatherDataFragment).commit();
        }
        // The background resource for the condition code is cast to BitmapDrawable, so a resource
        // of any other drawable type throws ClassCastException here.
        BitmapDrawable bd = (BitmapDrawable) ContextCompat.getDrawable(getActivity(), BackgroundImageManager.getBackgroundImageManager().getWeatherBgResId(weatherInfo.conditionCode));
        conditionBackgroundIv.setImageDrawable(bd);

        // Must come before every helper read below, since each of them formats this WeatherInfo.
        weatherInfoHelper.setWeatherInfo(weatherInfo);

        titleTv.setText(ormCity.name);
        setCurrentTimeStr(weatherInfoHelper.getLocalTimeStr());
        updateTextViewWrapper.updateUi(weatherInfo.lastUpdateUtcTime);
        String temperature = weatherInfoHelper.getTemperature();
        // The helper's temperature string is parsed as an int after its last character is dropped,
        // so "23x" gives 23. parseInt throws NumberFormatException if what remains is not an
        // integer.
        int summaryTemperature = Integer.parseInt(temperature.substring(0, temperature.length()-1));
        setTemperature(summaryTemperature);
        summaryConditionTv.setText(weatherInfoHelper.getConditionDescription());
        summaryConditionIv.setImageResource(weatherInfoHelper.getConditionResId());
        summaryHighLowTv.setText(weatherInfoHelper.getHighLowTemperature());

        day2LabelTv.setText(weatherInfoHelper.getDailyWeek(1));
        day3LabelTv.setText(weatherInfoHelper.getDailyWeek(2));

        // The today slot reuses the current high/low and condition, while the other two slots read
        // daily indices 1 and 2.
        todayHighLowTv.setText(weatherInfoHelper.getHighLowTemperature());
        day2HighLowTv.setText(weatherInfoHelper.getDailyHighLow(1));
        day3HighLowTv.setText(weatherInfoHelper.getDailyHighLow(2));

        todayConditionIv.setImageResource(weatherInfoHelper.getConditionResId());
        day2ConditionIv.setImageResource(weatherInfoHelper.getDailyConditionResId(1));
        day3ConditionIv.setImageResource(weatherInfoHelper.getDailyConditionResId(2));


        // Cleared even when there is no hourly data, so the adapter count drops to 0 while the
        // card is hidden.
        hourlyData.clear();
        if (weatherInfo.hasHourly())
        {
            hourlyFl.setVisibility(View.VISIBLE);
            hourlyData.addAll(weatherInfo.hourly);

            // Raw temperatures feed the chart's curve and the helper's strings feed its labels,
            // both indexed like hourlyData so that point i lines up with item i.
            float[] temperatures = new float[hourlyData.size()];
            String[] strings = new String[hourlyData.size()];
            for (int i = 0; i < hourlyData.size(); i++)
            {
                WeatherInfo hourlyInfo = hourlyData.get(i);
                temperatures[i] = hourlyInfo.temperature;
                strings[i] = weatherInfoHelper.getHourlyTemperature(i);
            }
            hourlyChartV.setChartInfo(temperatures, strings);
            hourlyAdapter.notifyDataSetChanged();
        }
        else
        {
            hourlyFl.setVisibility(View.GONE);
        }
        dailyData.clear();
        // Daily data is copied without the presence check used for hourly; updateDailyList then
        // resizes and rebinds the rows.
        dailyData.addAll(weatherInfo.daily);
        updateDailyList();

        // The precipitation and feels-like rows appear only when both values exist.
        if (weatherInfo.hasPrecipitation() && weatherInfo.hasFeelsLike())
        {
            privateDataDetailLl.setVisibility(View.VISIBLE);
            detailPrecipitationTv.setText(weatherInfoHelper.getPrecipitation());
            detailTempTv.setText(weatherInfoHelper.getFeelsLikeTemperature());
        }
        else
        {
            privateDataDetailLl.setVisibility(View.GONE);
        }

        sunRiseSetV.setSunPercentage(weatherInfoHelper.getSunPercentage());
        sunRiseTv.setText(weatherInfoHelper.getSunRise());
        sunSetTv.setText(weatherInfoHelper.getSunSet());

        windSpeedTv.setText(weatherInfoHelper.getWindSpeedDescription());
        windDirectionTv.setText(weatherInfoHelper.getWindDirectionDescription());

        detailPressureTv.setText(weatherInfoHelper.getPressure());
        detailVisibilityTv.setText(weatherInfoHelper.getVisibility());
        detailHumidityTv.setText(weatherInfoHelper.getHumidity());

        // Colors are reread from the theme holder on every refresh, so a theme change shows up at
        // the next refresh.
        updateColorThemeForce();
    }
    void  setColorThemeValues()
    {
        Setting.ColorThemeHolder ct = Setting.ColorThemeHolder.instance;
        toolbarBackground = ct.toolbarBackground;
        pageBackground = ct.pageBackground;
        cardHeadBackground = ct.cardHeadBackground;
        cardBackground = ct.cardBackground;
        conditionValueColor = ct.conditionValueColor;
        hourlyChartLineColor = ct.hourlyChartLineColor;
        hourlyChartTextColor = ct.hourlyChartTextColor;
        conditionLabelColor = ct.conditionLabelColor;
        conditionDateColor = ct.conditionDateColor;
        dailyWeekDayColor = ct.dailyWeekDayColor;
        detailIconColorFilter = ct.detailIconColorFilter;
    }

    void  setGradientBackground(View view,int colorValue)
    {
        // Only GradientDrawable backgrounds are recolored, keeping their shape; any other
        // background is left unchanged.
        Drawable background = view.getBackground();
        if (background instanceof GradientDrawable)
        {
            ((GradientDrawable) background).setColor(colorValue);
        }
    }


    void setDailyHolderColorTheme(DailyHolder holder)
    {

        holder.weekDayTv.setTextColor(dailyWeekDayColor);
        holder.dayTv.setTextColor(conditionDateColor);
        holder.highLowTv.setTextColor(conditionValueColor);
    }

    void setHourlyHolderColorTheme(HourlyHolder holder)
    {
        holder.timeTv.setTextColor(conditionLabelColor);
    }

    void updateColorThemeForce()
    {
        setColorThemeValues();
        toolbar.setBackgroundColor(toolbarBackground);
        nScrollV.setBackgroundColor(pageBackground);

        todayLabelTv.setTextColor(conditionLabelColor) ;
        day2LabelTv .setTextColor(conditionLabelColor);
        day3LabelTv .setTextColor(conditionLabelColor);
        todayHighLowTv.setTextColor(conditionValueColor);
        day2HighLowTv.setTextColor(conditionValueColor);
        day3HighLowTv.setTextColor(conditionValueColor);

        setGradientBackground(day0Card, cardBackground);
        setGradientBackground(day1Card, cardBackground);
        setGradientBackground(day2Card, cardBackground);

        setGradientBackground(hourlyFl, cardBackground);
        hourlyChartV.updateColorInfo(hourlyChartLineColor, hourlyChartTextColor, hourlyChartTextColor);
        // Reaches only the rows currently attached to hourlyRv; rows created later get their
        // colors in onCreateViewHolder.
        for (int i = 0; i < hourlyRv.getChildCount(); i++)
        {
            View itemView = hourlyRv.getChildAt(i);
            HourlyHolder hourlyHolder = (HourlyHolder) hourlyRv.getChildViewHolder(itemView);
            setHourlyHolderColorTheme(hourlyHolder);
        }
        setGradientBackground(labelDailyForecastTv, cardHeadBackground);
        setGradientBackground(dailyCard, cardBackground);

        // Daily rows are reached through the tags set in updateDailyList.
        for (int i = 0; i < dailyLl.getChildCount(); i++)
        {
            View     itemView = dailyLl.getChildAt(i);
            DailyHolder dailyHolder = (DailyHolder) itemView.getTag();
            setDailyHolderColorTheme(dailyHolder);
        }



        setGradientBackground(labelDetailTv, cardHeadBackground);
        setGradientBackground(sunCard, cardBackground);
        sunRiseTv.setTextColor(conditionValueColor);
        sunSetTv.setTextColor(conditionValueColor);


        setGradientBackground(windLabelFl, cardHeadBackground);
        setGradientBackground(windCard, cardBackground);

        labelWindSpeedTv.setTextColor(conditionLabelColor);
        labelWindDirectionTv.setTextColor(conditionLabelColor);
        windDirectionTv.setTextColor(conditionValueColor);
        windSpeedTv.setTextColor(conditionValueColor);

        setGradientBackground(detail0Card, cardBackground);
        setGradientBackground(detail1Card, cardBackground);
        setGradientBackground(detail2Card, cardBackground);
        setGradientBackground(detail3Card, cardBackground);
        setGradientBackground(detail4Card, cardBackground);

        detail0Label.setTextColor(conditionLabelColor);
        detail1Label.setTextColor(conditionLabelColor);
        detail2Label.setTextColor(conditionLabelColor);
        detail3Label.setTextColor(conditionLabelColor);
        detail4Label.setTextColor(conditionLabelColor);

        // All five detail icons are tinted with the theme's single shared filter.
        pressureLabelIv.setColorFilter(detailIconColorFilter);
        humidityLabelIv.setColorFilter(detailIconColorFilter);
        visibilityLabelIv.setColorFilter(detailIconColorFilter);
        feelsLikeLabelIv.setColorFilter(detailIconColorFilter);
        precipitationLabelIv.setColorFilter(detailIconColorFilter);

        detailPressureTv.setTextColor(conditionValueColor);
        detailHumidityTv.setTextColor(conditionValueColor);
        detailVisibilityTv.setTextColor(conditionValueColor);
        detailTempTv.setTextColor(conditionValueColor);
        detailPrecipitationTv.setTextColor(conditionValueColor);


    }

    class HourlyAdapter extends RecyclerView.Adapter<HourlyHolder>
    {

        @Override
        public HourlyHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // Colors are applied at creation because updateColorThemeForce only reaches rows that
            // already exist.
            HourlyHolder hourlyHolder = new HourlyHolder(parent, R.layout.weather_forecast_hourly_item);
            setHourlyHolderColorTheme(hourlyHolder);
            return hourlyHolder;
        }

        @Override
        public void onBindViewHolder(HourlyHolder holder, int position)
        {
            // With no weather or no hourly data, the row keeps its previous contents.
            if (weatherInfoHelper.getWeatherInfo() == null || !weatherInfoHelper.getWeatherInfo().hasHourly()) { return;}
            holder.timeTv.setText(weatherInfoHelper.getHourlyTime(position));
            holder.conditionIv.setImageResource(weatherInfoHelper.getHourlyConditionResId(position));
        }

        @Override
        public int getItemCount()
        {
            // The count comes from hourlyData while the contents come from the helper by position,
            // so both must describe the same WeatherInfo, as refreshPage sets them.
            return hourlyData.size();
        }
    }
    static class HourlyHolder extends BaseViewHolder
    {
        @BindView(R.id.timeTv) TextView    timeTv;
        @BindView(R.id.conditionIv) ImageView conditionIv;
        public HourlyHolder(ViewGroup parent, int layoutId)
        {
            super(parent, layoutId);
        }
    }


    /**
     * No RecyclerView holds this adapter; updateDailyList calls its create and bind methods
     * directly.
     */
    class DailyAdapter extends RecyclerView.Adapter<DailyHolder>
    {

        @Override
        public DailyHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            DailyHolder dailyHolder = new DailyHolder(parent, R.layout.weather_forecast_daily_item);
            setDailyHolderColorTheme(dailyHolder);
            return dailyHolder;
        }

        @Override
        public void onBindViewHolder(DailyHolder holder, int position)
        {
            // Rows are left unchanged when there is no daily data.
            if (weatherInfoHelper.getWeatherInfo() == null || weatherInfoHelper.getWeatherInfo().daily == null || weatherInfoHelper.getWeatherInfo().daily.size() <= 0) { return;}
            holder.weekDayTv.setText(weatherInfoHelper.getDailyWeek(position));
            holder.dayTv.setText(weatherInfoHelper.getDailyDay(position));
            holder.conditionIv.setImageResource(weatherInfoHelper.getDailyConditionResId(position));
            holder.highLowTv.setText(weatherInfoHelper.getDailyHighLow(position));
        }

        @Override
        public int getItemCount()
        {
            // No data gives 0 rows. Expanded shows all rows; collapsed shows at most 7, so 10 days
            // collapsed shows 7 and 5 days 5.
            return dailyData.size() == 0 ? 0 : expandDaily ? dailyData.size() : Math.min(7, dailyData.size());
        }
    }


    static class DailyHolder extends BaseViewHolder
    {
        @BindView(R.id.weekDayTv) TextView    weekDayTv;
        @BindView(R.id.dayTv) TextView        dayTv;
        @BindView(R.id.conditionIv) ImageView conditionIv;
        @BindView(R.id.highLowTv) TextView    highLowTv;

        public DailyHolder(ViewGroup parent, int layoutId)
        {
            super(parent, layoutId);
        }
    }


    void showGuide()
    {
        // Only the preferred city shows the guide, and only while the saved flag says it has not
        // been shown yet.
        if (!ormCity.preferred) { return; }
        if (Setting.instance.isHasShowNewHelp()) { return;}
        containerLl.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
        {
            @Override
            public void onLayoutChange(
                    View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
                    int oldBottom)
            {
                // Runs on the container's first layout change, so the guide appears after layout.
                // The flag is saved and the listener removed, so the guide shows only once.
                getMainActivity().showGuideInfo(containerLl);
                Setting.instance.setHasShowNewHelp(true);
                containerLl.removeOnLayoutChangeListener(this);
            }
        });

    }
}
