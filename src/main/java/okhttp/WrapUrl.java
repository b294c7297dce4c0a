package okhttp;

import java.util.Map;

import api.ApiConstant;
import okhttp3.HttpUrl;

/**
 * Full request urls: the base (JVM system property api.base.url, else ApiConstant.BASE_URL) plus the path.
 */
public class WrapUrl {

    public static String wrap(String path) {
        return System.getProperty("api.base.url", ApiConstant.BASE_URL) + path;
    }

    /**
     * The params go into the query; a key the path already names (as in "/x?key=") is filled in, not repeated.
     */
    public static String getUrl(String path, Map<String, String> params) {
        HttpUrl.Builder builder = HttpUrl.get(wrap(path)).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.setQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build().toString();
    }
}
