// RxHttp replacement: parses a 2xx JSON answer with Gson into T (taken from the subclass, e.g. new SimpleParser<Model>() {}).
package rxhttp.wrapper.parse;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import okhttp3.Response;
import rxhttp.wrapper.utils.GsonUtil;

public class SimpleParser<T> implements Parser<T> {
    protected Type mType;

    protected SimpleParser() {
        mType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public SimpleParser(Type type) {
        mType = type;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T onParse(Response response) throws IOException {
        if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " from " + response.request().url());
        String body = response.body().string();
        T value = mType == String.class ? (T) body : GsonUtil.fromJson(body, mType);
        if (value == null) throw new IOException("empty answer from " + response.request().url());
        return value;
    }
}
