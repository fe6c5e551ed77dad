/*
 * Checks the colour themes. ColorThemeActivity's four buttons store a theme id in Setting and mark
 * one swatch as selected. MainActivity, Setting.ColorThemeHolder and BackgroundImageManager then
 * apply that id's colours and background image. The first test follows the user's path from the
 * weather page to the settings screen to the theme screen and back to the page after it restarts.
 * The others drive the theme screen and the holder directly.
 */
package weather.android.widget.pages;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import weather.android.widget.R;
import weather.android.widget.TestSupport;
import weather.android.widget.function.BackgroundImageManager;
import weather.android.widget.function.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ColorThemeTest {

    @Before
    public void setUp() {
        TestSupport.useStubServer();
    }

    private static String selection(ColorThemeActivity theme) {
        // Lists every selected swatch in a fixed order, so "" means none is selected and a single
        // name means exactly that one is.
        return (theme.blueSiv.isSelected() ? "blue " : "") + (theme.whiteSiv.isSelected() ? "white " : "")
                + (theme.greenSiv.isSelected() ? "green " : "") + (theme.darkSiv.isSelected() ? "dark " : "");
    }

    private static int color(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    @Test
    public void themeChosenFromSettingsColoursTheWeatherPage() {
        TestSupport.saveCity("44418", "London", true);
        ActivityController<MainActivity> page = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = page.get();
        TextView todayHighLow = main.findViewById(R.id.todayHighLowTv);
        // The colour is read only after the high/low text is filled, so the data has been bound.
        // With no theme chosen yet, the page is blue.
        TestSupport.waitUntil(() -> todayHighLow.length() > 0);
        assertEquals(color(main, R.color.blue_color_theme_condition_value), todayHighLow.getCurrentTextColor());

        main.findViewById(R.id.settingsTv).performClick();
        page.pause().stop();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TestSupport.click(about, R.id.colorThemeTv);
        // The theme row closes the settings screen as it opens the theme screen.
        assertTrue(about.isFinishing());
        ColorThemeActivity theme = Robolectric.buildActivity(ColorThemeActivity.class,
                shadowOf(about).getNextStartedActivity()).setup().get();
        assertEquals("blue ", selection(theme));
        TestSupport.click(theme, R.id.darkBtn);
        assertEquals("dark ", selection(theme));
        // The dark button both moves the selection and stores id 3.
        assertEquals(3, Setting.instance.getColorThemeId());

        // The page takes the new theme only when it is restarted, and idling runs the redraw that
        // the restart posts.
        page.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(color(main, R.color.dark_color_theme_toolbar_background),
                ((ColorDrawable) main.findViewById(R.id.toolbarRl).getBackground()).getColor());
        assertEquals(color(main, R.color.dark_color_theme_page_background),
                ((ColorDrawable) main.findViewById(R.id.nScrollV).getBackground()).getColor());
        assertEquals(color(main, R.color.dark_color_theme_condition_value), todayHighLow.getCurrentTextColor());
        // findViewById returns the first matching descendant, which is the high/low text of the
        // first daily row.
        TextView firstDailyRow = main.findViewById(R.id.dailyLl).findViewById(R.id.highLowTv);
        assertEquals(color(main, R.color.dark_color_theme_condition_value), firstDailyRow.getCurrentTextColor());
        // The ImageView's drawable is read through its private field. With the dark theme the page
        // shows the dark-blue background.
        Drawable background = ReflectionHelpers.getField(main.findViewById(R.id.conditionBackgroundIv), "drawable");
        assertEquals(R.mipmap.weather_condition_bg_dark_blue, shadowOf(background).getCreatedFromResId());
    }

    @Test
    public void eachButtonStoresItsThemeIdAndTheScreenReopensWithIt() {
        // 9 matches none of the buttons, so the screen opens with no swatch selected.
        Setting.instance.setColorThemeId(9);
        ColorThemeActivity theme = Robolectric.buildActivity(ColorThemeActivity.class).setup().get();
        assertEquals("", selection(theme));
        int[] buttons = {R.id.greenBtn, R.id.whiteBtn, R.id.darkBtn, R.id.blueBtn};
        // The mapping is green 1, white 2, dark 3 and blue 0.
        int[] ids = {1, 2, 3, 0};
        String[] names = {"green ", "white ", "dark ", "blue "};
        for (int i = 0; i < buttons.length; i++) {
            TestSupport.click(theme, buttons[i]);
            assertEquals(ids[i], Setting.instance.getColorThemeId());
            assertEquals(names[i], selection(theme));
            // A newly built screen must select the swatch for the id that was just stored.
            assertEquals(names[i], selection(Robolectric.buildActivity(ColorThemeActivity.class).setup().get()));
        }
    }

    @Test
    public void eachThemeIdGivesItsColoursAndBackground() {
        Context context = RuntimeEnvironment.getApplication();
        int[] toolbars = {R.color.blue_color_theme_toolbar_background, R.color.green_color_theme_toolbar_background,
                R.color.white_color_theme_toolbar_background, R.color.dark_color_theme_toolbar_background,
                R.color.blue_color_theme_toolbar_background};
        int[] backgrounds = {R.mipmap.weather_condition_bg_sunny_32_34_31_33, R.mipmap.weather_condition_bg_windy_23_24,
                R.mipmap.weather_condition_bg_sunny_32_34_31_33, R.mipmap.weather_condition_bg_dark_blue,
                R.mipmap.weather_condition_bg_sunny_32_34_31_33};
        // 7 is outside 0 to 3 and gives the same blue toolbar and background as 0. For condition
        // 32 the blue, white and fallback themes use the sunny image, green uses the windy image
        // and dark uses the dark-blue one.
        int[] themeIds = {0, 1, 2, 3, 7};
        Setting.ColorThemeHolder holder = Setting.ColorThemeHolder.instance;
        for (int i = 0; i < themeIds.length; i++) {
            Setting.instance.setColorThemeId(themeIds[i]);
            // The holder's colours are refreshed only by update, so it must run after each id
            // change and before toolbarBackground is read.
            holder.update(context);
            assertEquals(color(context, toolbars[i]), holder.toolbarBackground);
            assertEquals(backgrounds[i], BackgroundImageManager.getBackgroundImageManager().getWeatherBgResId(32));
        }
    }
}
