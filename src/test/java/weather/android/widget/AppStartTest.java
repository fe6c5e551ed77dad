package weather.android.widget;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import weather.android.widget.pages.LocateActivity;
import weather.android.widget.pages.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        TestSupport.useStubServer();
    }

    @Test
    public void launcherWithPreferredCityOpensItsWeatherPage() {
        TestSupport.saveCity("44418", "London", true);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        LocateActivity locate = Robolectric.buildActivity(LocateActivity.class, launch).setup().get();

        Intent next = shadowOf(locate).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(locate.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TextView title = main.findViewById(R.id.titleTv);
        TextView condition = main.findViewById(R.id.summaryConditionTv);
        TestSupport.waitUntil(() -> condition.length() > 0);
        assertEquals("London", title.getText().toString());
    }
}
