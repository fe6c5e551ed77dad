/*
 * Drives AboutActivity, the settings screen, under Robolectric. It checks that the unit switches
 * cycle and are written to Setting, and that MainActivity shows the new units when it is brought
 * back. It also checks that the share dialog lists the text/plain send targets the package manager
 * knows and that SettingActivity binds its ad container. The helpers read TextViews in a fixed
 * order, register fake share targets with the shadow package manager, and open the share dialog
 * and lay out its grid. The expected strings must use that same order.
 */
package weather.android.widget.pages;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import weather.android.widget.R;
import weather.android.widget.TestSupport;
import weather.android.widget.function.Setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Before
    public void setUp() {
        // Runs before every test. The page values asserted below depend on what it sets up.
        TestSupport.useStubServer();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The order is temperature, wind, length, pressure and hour system, and every expected switch
     * string is written in this order.
     */
    private static String switches(Activity about) {
        return text(about, R.id.setTempSTv) + " " + text(about, R.id.setWindSpeedSTv) + " "
                + text(about, R.id.setLengthUnitSTv) + " " + text(about, R.id.setPressureSTv) + " "
                + text(about, R.id.setHourlySTv);
    }

    private static String pageValues(MainActivity main) {
        return text(main, R.id.summaryHighLowTv) + " " + text(main, R.id.windSpeedTv) + " "
                + text(main, R.id.detailVisibilityTv) + " " + text(main, R.id.detailPressureTv);
    }

    /**
     * Each package is registered as a handler of ACTION_SEND with type text/plain, under an
     * activity named package + ".Share". The share tests assert that class name and the
     * registration order.
     */
    private static void addShareTargets(String... packages) {
        for (String pkg : packages) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = pkg;
            info.activityInfo.name = pkg + ".Share";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
        }
    }

    /** Opens the share dialog and lays out its grid. */
    private static RecyclerView openShareGrid(AboutActivity about) {
        TestSupport.click(about, R.id.shareTv);
        RecyclerView grid = ShadowDialog.getLatestDialog().findViewById(R.id.shareRv);
        // A RecyclerView creates no child views until it is measured and laid out, so without this
        // step getChildCount would be 0.
        layOut(grid);
        return grid;
    }

    private static void layOut(RecyclerView grid) {
        // The size is large enough for every tile in the tests to be bound as a child, so the
        // child count equals the number of tiles shown.
        grid.measure(900, 2000);
        grid.layout(0, 0, 900, 2000);
    }

    private static AboutActivity about(String shareContent) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class)
                .putExtra(AboutActivity.key_share_content, shareContent);
        // setup takes the activity through create, start and resume, so its views and switches are
        // filled in before the test reads them.
        return Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
    }

    @Test
    public void unitSwitchesOpenedFromTheDrawerAreSavedAndShownOnThePage() {
        TestSupport.saveCity("2459115", "New York", true);
        ActivityController<MainActivity> page = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = page.get();
        // Waiting for the condition text makes sure the weather data is bound before the values
        // are read.
        TestSupport.waitUntil(() -> text(main, R.id.summaryConditionTv).length() > 0);
        // The data comes in °F, mph and miles. 45 and 35 °F round to 7° and 2°, 12 mph gives 19
        // km/h, and 9.9 mi × 1.609 gives 15.9 km.
        assertEquals("7° / 2° 19 km/h 15.9 km 1016 hPa", pageValues(main));

        main.findViewById(R.id.settingsTv).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The share text joins the condition, the current temperature, the high/low and the wind
        // as direction plus speed, all in the current units.
        assertEquals("Cloudy, 5°, 7° / 2°, W 19 km/h", intent.getStringExtra(AboutActivity.key_share_content));
        // The page is paused and stopped, as it would be behind the settings screen, so that it
        // can be restarted later to pick up the new units.
        page.pause().stop();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        assertEquals("°C km/h km hPa 24-hour", switches(about));
        // The pressure row is clicked twice (hPa to mbar to mmHg); each of the other rows is
        // clicked once and moves to its second unit.
        for (int row : new int[]{R.id.temperatureFl, R.id.windSpeedFl, R.id.lengthFl, R.id.pressureFl,
                R.id.pressureFl, R.id.hourlyFl}) {
            TestSupport.click(about, row);
        }
        assertEquals("°F mph mi mmHg 12-hour", switches(about));
        Setting setting = Setting.instance;
        assertEquals("°F mph mi mmHg 12-hour", setting.getTempUnit() + " " + setting.getWindSpeedUnit() + " "
                + setting.getLengthUnit() + " " + setting.getPressureUnit() + " " + setting.getHourSystem());

        // Restarting and resuming makes the page redraw with the saved units. Idling the looper
        // runs the work that the redraw posts.
        page.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("45° / 35° 12 mph 9.9 mi 762 mmHg", pageValues(main));
        assertTrue(text(main, R.id.summaryUpdateTimeTv).matches("\\[ \\d{1,2}:\\d\\d [AP]M updated \\]"));
        // A new AboutActivity reads the units back from Setting, which shows that they were saved
        // and not only displayed.
        assertEquals("°F mph mi mmHg 12-hour", switches(about("")));
    }

    @Test
    public void switchesWalkThroughAllTheirUnitsAndBack() {
        AboutActivity about = about("");
        StringBuilder pressures = new StringBuilder();
        // Four clicks walk through every pressure unit and end back at hPa, the first unit.
        for (int i = 0; i < 4; i++) {
            TestSupport.click(about, R.id.pressureFl);
            pressures.append(Setting.instance.getPressureUnit()).append(' ');
        }
        assertEquals("mbar mmHg inHg hPa ", pressures.toString());
        // These rows have two units each, so two clicks return each of them to its default.
        for (int row : new int[]{R.id.temperatureFl, R.id.windSpeedFl, R.id.lengthFl, R.id.hourlyFl}) {
            TestSupport.click(about, row);
            TestSupport.click(about, row);
        }
        assertEquals("°C km/h km hPa 24-hour", switches(about));
        assertEquals("°C", Setting.instance.getTempUnit());
        assertEquals("24-hour", Setting.instance.getHourSystem());
    }

    @Test
    public void shareWithFewerThanSixTargetsShowsThemAllAndSendsThePageText() {
        addShareTargets("one.app", "two.app", "three.app");
        AboutActivity about = about("Cloudy, 5°");
        RecyclerView grid = openShareGrid(about);
        // With fewer than six targets, each one gets a tile and no "more" tile is added.
        assertEquals(3, grid.getChildCount());

        // The third tile is the third target registered. Picking it sends the activity's share
        // text to that exact component and closes the dialog.
        grid.getChildAt(2).performClick();
        Intent sent = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("three.app.Share", sent.getComponent().getClassName());
        assertEquals("Cloudy, 5°", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shareWithSixOrMoreTargetsShowsMoreUntilExpanded() {
        addShareTargets("a.app", "b.app", "c.app", "com.whatsapp", "d.app", "e.app", "f.app");
        AboutActivity about = about("Sunny");
        RecyclerView grid = openShareGrid(about);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Seven targets show as six tiles: five targets plus a "more" tile in the last place.
        assertEquals(6, grid.getChildCount());
        assertEquals(R.mipmap.share_more,
                shadowOf(((ImageView) grid.getChildAt(5)).getDrawable()).getCreatedFromResId());

        // A known platform comes first; a pick before expanding leaves the dialog open.
        grid.getChildAt(0).performClick();
        // The known platform package was registered fourth but is shown first.
        assertEquals("com.whatsapp", shadowOf(about).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(dialog.isShowing());

        // Tapping "more" shows all seven targets. The grid has to be laid out again before the new
        // tiles exist as children.
        grid.getChildAt(5).performClick();
        layOut(grid);
        assertEquals(7, grid.getChildCount());
        assertNotEquals(R.mipmap.share_more,
                shadowOf(((ImageView) grid.getChildAt(5)).getDrawable()).getCreatedFromResId());
        // The seventh tile is the last target registered. After the list has been expanded, a pick
        // closes the dialog.
        grid.getChildAt(6).performClick();
        assertEquals("f.app", shadowOf(about).getNextStartedActivity().getComponent().getPackageName());
        assertFalse(dialog.isShowing());

        // A second tap on Share while the dialog shows opens no second one.
        TestSupport.click(about, R.id.shareTv);
        TestSupport.click(about, R.id.shareTv);
        // The dialog is held by a fragment, so the fragment count shows that the second tap added
        // no new one.
        assertEquals(1, about.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void shareToATargetThatCannotStartReportsFailure() {
        addShareTargets("gone.app");
        // With activity checking on, starting an activity that the package manager cannot resolve
        // throws. The share pick then fails and the screen reports it with a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AboutActivity about = about("Sunny");
        openShareGrid(about).getChildAt(0).performClick();
        assertEquals("Sharing failed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingScreenOpensWithItsAdContent() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertNotNull(setting.adContentFl);
        // After setup, the public field must point to the view with the same id, not merely be
        // set.
        assertEquals(setting.findViewById(R.id.adContentFl), setting.adContentFl);
    }
}
