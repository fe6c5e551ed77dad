/*
 * Supplies weather backgrounds and city photos through one shared instance. It maps the colour
 * theme to a background drawable, builds a city image URL from a woeid and loads it with Universal
 * Image Loader. downLoadCityImage wraps the caller's listener so that isLoadingMap records, per
 * woeid, whether a download is running, which isLoadingCityImage reports.
 */
package weather.android.widget.function;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;
import java.util.Map;

import caldaria.selection.ErrorLogger;

import weather.android.widget.R;

public class BackgroundImageManager {
    private static final String CITY_IMAGE_ADDRESS_FORMAT = "http://cityimages.example/climate/%s.jpg";
    /**
     * Created eagerly when the class loads; the constructor is private, so
     * getBackgroundImageManager is the only way to reach it.
     */
    private static BackgroundImageManager backgroundImageManager = new BackgroundImageManager();

    public static BackgroundImageManager getBackgroundImageManager() {
        return backgroundImageManager;
    }

    ConditionHelper conditionHelper = new ConditionHelper();
    int index = 0;

    private BackgroundImageManager() {
    }

    /**
     * The weather code is not consulted; only the theme id chooses the drawable.
     */
    public int getWeatherBgResId(int code) {
        int bgResId;
        switch (Setting.instance.getColorThemeId()) {
            case 1:
                bgResId = R.mipmap.weather_condition_bg_windy_23_24;
                break;
            case 3:
                bgResId = R.mipmap.weather_condition_bg_dark_blue;
                break;
            // default sits directly above case 0 with no break, so any theme other than 1 and 3
            // falls through to the sunny background.
            default:
            case 0:
                bgResId = R.mipmap.weather_condition_bg_sunny_32_34_31_33;
        }
        return bgResId;
    }

    Map<String, Boolean> isLoadingMap = new HashMap<>();

    public boolean isLoadingCityImage(String woeid) {
        Boolean isLoading = isLoadingMap.get(woeid);
        // A woeid with no entry counts as not loading.
        return isLoading != null && isLoading;
    }

    public void displayCityImage(String woeid, ImageView imageView, ImageLoadingListener imageLoadingListener) {
        // Images go to the disk cache only, not the memory cache.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().displayImage(getCityImageUrl(woeid), imageView, options, imageLoadingListener);
    }

    public void downLoadCityImage(String woeid, final ImageLoadingListener loadingListener) {
        ImageLoader.getInstance().loadImage(getCityImageUrl(woeid), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                // The flag is set before the caller hears of the start, and it is cleared only
                // after the caller has handled a failure, completion or cancellation.
                isLoadingMap.put(detatchWoeid(imageUri), true);
                loadingListener.onLoadingStarted(imageUri, view);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                loadingListener.onLoadingFailed(imageUri, view, failReason);
                isLoadingMap.put(detatchWoeid(imageUri), false);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                loadingListener.onLoadingComplete(imageUri, view, loadedImage);
                isLoadingMap.put(detatchWoeid(imageUri), false);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                loadingListener.onLoadingCancelled(imageUri, view);
                isLoadingMap.put(detatchWoeid(imageUri), false);
            }
        });

    }

    public String getCityImageUrl(String woeid) {
        String url = String.format(CITY_IMAGE_ADDRESS_FORMAT, woeid);
        ErrorLogger.log("city image:" + url);
        return url;
    }

    public String detatchWoeid(String imageUri) {
        // Inverts the URL format by taking the text between the last '/' and the last '.', so the
        // key matches the woeid passed in as long as that woeid contains neither character.
        return imageUri.substring(imageUri.lastIndexOf('/') + 1, imageUri.lastIndexOf('.'));
    }
}
