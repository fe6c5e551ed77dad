/*
 * Checks the city image downloader against the stub server. A download counts as loading from the
 * call until the listener fires, and this is cleared on success and on failure alike. Loading an
 * id the server cannot serve reports a FailReason. Displaying an image into an ImageView fills its
 * drawable.
 */
package weather.android.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import weather.android.widget.function.BackgroundImageManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CityImageTest {

    @Test
    public void cityImageLoadsFromTheImageServerWithItsLoadingState() {
        TestSupport.useStubServer();
        BackgroundImageManager images = BackgroundImageManager.getBackgroundImageManager();
        // One-element arrays let the anonymous listeners store results that the waiting lambdas
        // can read, since captured locals must be effectively final.
        Bitmap[] loaded = new Bitmap[1];
        FailReason[] failed = new FailReason[1];
        images.downLoadCityImage("638242", new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                loaded[0] = loadedImage;
            }
        });
        // Checked immediately after the call, before the asynchronous load can complete.
        assertTrue(images.isLoadingCityImage("638242"));
        TestSupport.waitUntil(() -> loaded[0] != null);
        assertFalse(images.isLoadingCityImage("638242"));
        // The test expects the stub server's image for this id to be 96 pixels tall.
        assertEquals(96, loaded[0].getHeight());

        images.downLoadCityImage("999", new SimpleImageLoadingListener() {
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                failed[0] = failReason;
            }
        });
        TestSupport.waitUntil(() -> failed[0] != null);
        // A failed load must also clear the loading flag, or this id would stay marked as in
        // progress.
        assertFalse(images.isLoadingCityImage("999"));

        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        images.displayCityImage("638242", view, new SimpleImageLoadingListener());
        TestSupport.waitUntil(() -> view.getDrawable() != null);
        assertNotNull(view.getDrawable());
    }
}
