package weather.android.widget.dataremote;

import a.b.a_2;
import a.c_2;
import a.j;
import a.u;
import a.x;
import a.z;

import android.content.Context;

import caldaria.selection.ErrorLogger;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * The type Ok http helper.
 */
public class OkHttpHelper {

    private static u client;

    /**
     * Init.
     *
     * @param context the context
     */
    public static void init(Context context) {
        j pool =
                new j(5,
                        5, TimeUnit.SECONDS);
        File file = context.getExternalCacheDir();
        if (null == file) {
            file = context.getCacheDir();
        }
        // The logging interceptor is configured but never attached to the client.
        a_2 log = new a_2();
        log.a(a_2.a_3.BASIC);
        u.a_2 builder =
                new u.a_2();
        c_2 cache =
                new c_2(file, 256 * 1024 * 1024);
        builder.a(9,
                TimeUnit.SECONDS).a(pool).a(true).a(cache);

        client = builder.a();
    }

    /**
     * Executes a request for the given url.
     *
     * @param url the url
     * @return the response
     * @throws IOException the io exception
     */
    public static z request(String url) throws IOException {
        ErrorLogger.log(url);
        x request =
                new x.a_2()
                        .a(url).a();

        return client.a(request).a();
    }
}
