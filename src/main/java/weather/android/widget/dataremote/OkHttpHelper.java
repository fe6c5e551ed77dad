package weather.android.widget.dataremote;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import android.content.Context;

import caldaria.selection.ErrorLogger;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * The type Ok http helper.
 */
public class OkHttpHelper {

    private static OkHttpClient client;

    /**
     * System property naming a server (scheme://host:port) that answers in place of the real
     * hosts, e.g. the stub server on this machine; unset, every url is used as written.
     */
    public static final String SERVER_PROPERTY = "weather.server";

    /**
     * Points the url at the server that SERVER_PROPERTY names, keeping its path and query.
     *
     * @param url the url
     * @return the url to request
     */
    public static String resolve(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        return server + url.substring(url.indexOf('/', url.indexOf("://") + 3));
    }

    /**
     * Init.
     *
     * @param context the context
     */
    public static void init(Context context) {
        ConnectionPool pool =
                new ConnectionPool(5,
                        5, TimeUnit.SECONDS);
        File file = context.getExternalCacheDir();
        if (null == file) {
            file = context.getCacheDir();
        }
        // The logging interceptor is configured but never attached to the client.
        HttpLoggingInterceptor log = new HttpLoggingInterceptor();
        log.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder builder =
                new OkHttpClient.Builder();
        Cache cache =
                new Cache(file, 256 * 1024 * 1024);
        builder.connectTimeout(9,
                TimeUnit.SECONDS).connectionPool(pool).retryOnConnectionFailure(true).cache(cache);

        client = builder.build();
    }

    /**
     * Executes a request for the given url.
     *
     * @param url the url
     * @return the response
     * @throws IOException the io exception
     */
    public static Response request(String url) throws IOException {
        ErrorLogger.log(url);
        Request request =
                new Request.Builder()
                        .url(resolve(url)).build();

        return client.newCall(request).execute();
    }
}
