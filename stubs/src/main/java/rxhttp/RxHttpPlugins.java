// RxHttp replacement (the library is not served by Maven Central): the OkHttp client and the base url of all requests.
package rxhttp;

import okhttp3.OkHttpClient;

public final class RxHttpPlugins {
    private static OkHttpClient client;
    private static String baseUrl;

    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /** Relative request urls resolve against this one. */
    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) client = new OkHttpClient();
        return client;
    }
}
