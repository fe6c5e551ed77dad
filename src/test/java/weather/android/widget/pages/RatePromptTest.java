/*
 * Checks the rate prompt shown through RateStrings, and the rate and feedback rows of
 * AboutActivity. Whether an app can open the store page or the mail link depends only on the
 * resolve info each test registers with the shadow package manager. The tests check the intent
 * that is started, the toast shown when nothing can open it, and the rated and pending flags.
 */
package weather.android.widget.pages;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import caldaria.rate.RateStrings;
import weather.android.widget.R;
import weather.android.widget.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rate prompt, the store page and the feedback mail, with and without an app that opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {
    /**
     * The store page the rate button must open; the test registers a handler for exactly this URI.
     */
    private static final String STORE_PAGE = "market://details?id=weather.android.widget";

    @Before
    public void setUp() {
        TestSupport.useStubServer();
    }

    /**
     * The resolve info matches an intent with this action and this data. An intent carrying other
     * data finds no handler.
     */
    private static void installAppFor(String action, String uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "some.app";
        info.activityInfo.name = "some.app.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(action, Uri.parse(uri)), info);
    }

    @Test
    public void promptsRateButtonOpensTheStoreAndCountsTheRating() {
        installAppFor(Intent.ACTION_VIEW, STORE_PAGE);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        RateStrings.getInstance().showRatePrompt(about);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // Once the prompt is shown, the rating stays pending until it is answered.
        assertTrue(RateStrings.getInstance().isRatePending());

        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs any work the click posts, so the started intent and the flags are read after
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE_PAGE, store.getDataString());
        assertTrue(RateStrings.getInstance().isRated());
        assertFalse(RateStrings.getInstance().isRatePending());
    }

    /**
     * No handler is registered here, so both rows show a toast in place of starting an activity,
     * and the rating stays false.
     */
    @Test
    public void withoutStoreOrMailAppTheUserIsToldAndNothingIsRated() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TestSupport.click(about, R.id.rateTv);
        assertEquals("No app can open the store.", ShadowToast.getTextOfLatestToast());
        assertFalse(RateStrings.getInstance().isRated());
        TestSupport.click(about, R.id.feedbackTv);
        assertEquals("No app can send mail.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(about).getNextStartedActivity());
    }

    @Test
    public void settingsFeedbackStartsAMailToTheAddress() {
        installAppFor(Intent.ACTION_SENDTO, "mailto:feedback@mail.example");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TestSupport.click(about, R.id.feedbackTv);
        Intent mail = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        // A mail app that resolves starts with no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
