/*
 * Sets up the app process at start, in this order: it installs itself as the handler for uncaught
 * exceptions, then brings up settings, the database, rating strings and analytics, the HTTP
 * client, the weather helpers, a thin font, the image loader and, if enabled, the notification
 * service. Later steps read state set by earlier ones, such as the settings instance and the base
 * helper. A crash on any thread logs the error, starts the main screen in a new task and ends the
 * process.
 */
package weather.android.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.multidex.MultiDexApplication;
import android.util.Log;
import android.widget.TextView;

import com.blankj.utilcode.utils.Utils;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.orm.SugarContext;

import caldaria.analytics.AnalyticsConfig;
import caldaria.analytics.AnalyticsManager;
import caldaria.rate.RateStrings;
import caldaria.selection.ErrorLogger;

import java.io.IOException;
import java.io.InputStream;

import weather.android.widget.dataremote.OkHttpHelper;
import weather.android.widget.function.ConditionHelper;
import weather.android.widget.function.Setting;
import weather.android.widget.function.datahelper.BaseHelper;
import weather.android.widget.pages.MainActivity;
import weather.android.widget.pages.weather.WeatherInfoHelper;
import weather.android.widget.service.WeatherNotificationService;

public class WeatherApplication extends MultiDexApplication
        implements Thread.UncaughtExceptionHandler {
    public static final String flurryKey = "";
    public static final String feedBackEmail = "";
    public static final String admobBannerId = "";
    public static final String nativeMidAdId = "";
    public static final String admobInsertId = "";
    public static final float blurMaxAlpha = 0.7f;
    private final static String TAG = "WeatherApplication";
    /**
     * default helvetica neue font
     */
    public static Typeface helveticaNeue_thin;

    /**
     * Returns null until onCreate has loaded the font from assets.
     */
    public static final Typeface getThinTypeFace() {
        return helveticaNeue_thin;
    }

    public static void setTinTypeFace(TextView textView) {
        textView.setTypeface(helveticaNeue_thin);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Installed first so that a failure in any later init step also goes through
        // uncaughtException.
        Thread.setDefaultUncaughtExceptionHandler(this);
        Utils.init(this);
        //1,init weather utilities
        Setting.init(getApplicationContext());
        //2,init db
        SugarContext.init(getApplicationContext());
        //init rate manager
        RateStrings rateStrings = RateStrings.getInstance(getApplicationContext());
        // Fills the shared rate strings before anything can show a rate dialog, which reads its
        // title, rate and cancel text from them.
        setRateManagerContent(rateStrings, getApplicationContext());
        // The analytics config is set only while the user has not rated the app.
        if (!rateStrings.isRated()) {
            AnalyticsConfig config =
                    AnalyticsConfig.create(this, flurryKey);
            AnalyticsManager.getInstance().setConfig(config.getConfig());
        }
        //3,init okhttp
        OkHttpHelper.init(getApplicationContext());
        //4,init weather builders
        ConditionHelper.initDes(getApplicationContext());
        BaseHelper.initBaseHelper(getApplicationContext());
        WeatherInfoHelper.init(getApplicationContext());
        // Needs BaseHelper.initBaseHelper to have run first, since it passes that helper into the
        // weather info helper.
        WeatherInfoHelper.getWeatherInfoHelper()
                .setBaseHelper(BaseHelper.getBaseHelper());
        //5,init fonts
        helveticaNeue_thin =
                Typeface.createFromAsset(getAssets(),
                        "fonts/helveticaneueltstd-th.otf");
        //6,init net image lib
        if (!ImageLoader.getInstance().isInited()) {
            // The loader is configured once per process: memory cache entries up to 200 by 200
            // pixels, one thread per available processor, and a disk cache of 209715200 bytes (200
            // MiB) with file names hashed by MD5. LIFO order makes the most recently requested
            // images load first.
            ImageLoaderConfiguration config =
                    new ImageLoaderConfiguration.Builder(this)
                            .memoryCacheExtraOptions(200, 200)
                            .threadPriority(8)
                            .threadPoolSize(Runtime.getRuntime()
                                    .availableProcessors())
                            .diskCacheSize(209715200).diskCacheFileNameGenerator(new Md5FileNameGenerator())
                            .imageDownloader(new BaseImageDownloader(this) {
                                @Override
                                protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
                                    return super.getStreamFromNetwork(OkHttpHelper.resolve(imageUri), extra);
                                }
                            })
                            .tasksProcessingOrder(QueueProcessingType.LIFO).build();
            ImageLoader.getInstance().init(config);
        }
        // Setting.instance is ready here because Setting.init ran at the start of onCreate.
        if (Setting.instance.isStartNotification()) {
            WeatherNotificationService.startNotification(
                    getApplicationContext());
        }

        FlurryAgent.Builder flurryAgentBuilder =
                new FlurryAgent.Builder().withLogEnabled(true)
                        .withListener(new FlurryAgentListener() {
                            @Override
                            public void onSessionStarted() {
                            }
                        });
        flurryAgentBuilder.build(this, flurryKey);
    }

    @Override
    public void onTerminate() {
        // Closes the database that SugarContext.init opened and ends the analytics session.
        SugarContext.terminate();
        FlurryAgent.onEndSession(getApplicationContext());
        super.onTerminate();

    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.d(TAG, t.getName());
        e.printStackTrace();
        ErrorLogger.log(e);
        // After logging, the main screen is started in a new task, which the flag allows when
        // starting from an application context. The process then exits with status 0.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        System.exit(0);
    }

    /**
     * Copies the localized rate dialog texts and the feedback address from resources into the
     * given RateStrings, overwriting whatever it held.
     */
    void setRateManagerContent(RateStrings strings, Context context) {
        strings.title = context.getString(R.string.rt_title);
        strings.rateText = context.getString(R.string.rt_rt);
        strings.cancelText = context.getString(R.string.rt_cancel);
        strings.message = context.getString(R.string.rt_message);
        strings.feedbackText = context.getString(R.string.rt_fb);
        strings.message2 = context.getString(R.string.rt_message2);
        strings.noGooglePlayText =
                context.getString(R.string.no_google_play);
        strings.noEmailText = context.getString(R.string.no_e_mail);
        strings.feedBackEmail = feedBackEmail;
    }
}
