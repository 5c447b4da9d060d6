// RxHttp replacement: the shared Gson instance.
package rxhttp.wrapper.utils;

import com.google.gson.Gson;
import java.lang.reflect.Type;

public final class GsonUtil {
    private static final Gson GSON = new Gson();

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
