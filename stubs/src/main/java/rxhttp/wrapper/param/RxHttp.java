// RxHttp replacement: a GET or form POST request on OkHttp whose answer a Parser turns into an RxJava 3 Observable.
package rxhttp.wrapper.param;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.util.LinkedHashMap;
import java.util.Map;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.parse.Parser;
import rxhttp.wrapper.parse.SimpleParser;

public class RxHttp {
    private final String url;
    private final boolean post;
    private final Map<String, String> params = new LinkedHashMap<>();

    private RxHttp(String url, boolean post) {
        this.url = url;
        this.post = post;
    }

    public static RxHttp postForm(String url) {
        return new RxHttp(url, true);
    }

    public static RxHttp get(String url) {
        return new RxHttp(url, false);
    }

    /** A null value is sent as an empty string. */
    public RxHttp add(String key, Object value) {
        params.put(key, value == null ? "" : String.valueOf(value));
        return this;
    }

    public <T> Observable<T> asClass(Class<T> type) {
        return asParser(new SimpleParser<T>(type));
    }

    public Observable<String> asString() {
        return asClass(String.class);
    }

    /** The request runs on Schedulers.io() once subscribed; a failure or a non-2xx answer goes to onError. */
    public <T> Observable<T> asParser(Parser<T> parser) {
        return Observable.fromCallable(() -> {
            try (Response response = RxHttpPlugins.getOkHttpClient().newCall(buildRequest()).execute()) {
                return parser.onParse(response);
            }
        }).subscribeOn(Schedulers.io());
    }

    private Request buildRequest() {
        String base = RxHttpPlugins.getBaseUrl();
        HttpUrl full = url.matches("(?i)https?://.*") || base == null ? HttpUrl.get(url) : HttpUrl.get(base).resolve(url);
        if (full == null) throw new IllegalArgumentException("bad url: " + url);
        if (!post) {
            HttpUrl.Builder b = full.newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) b.addQueryParameter(e.getKey(), e.getValue());
            return new Request.Builder().url(b.build()).build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) form.add(e.getKey(), e.getValue());
        return new Request.Builder().url(full).post(form.build()).build();
    }
}
