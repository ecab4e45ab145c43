/*
 * Fetches a configuration object over HTTP as a Runnable. run builds a GET URL from fixed
 * parameters plus the site and soft ids from SiteConfig. It executes the request synchronously
 * through a lazily built OkHttp client, parses the body with Gson and hands the data to
 * FetchCallback. Network errors, bad status codes, empty bodies, parse failures and payload codes
 * other than 1 are all routed through notifyError. Because execute blocks, run belongs on a worker
 * thread, and the callback is invoked on that same thread.
 */
package app.common;

import android.text.TextUtils;

import com.game.paopao.bean.Config;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ConfigFetcher implements Runnable {

    public OkHttpClient httpClient;

    public FetchCallback callback;

    public ConfigFetcher(FetchCallback callback) {
        this.callback = callback;
    }

    /**
     * Appends each entry as key=value, starting with ? unless the url already contains one; base
     * with {a=1,b=2} gives base?a=1&b=2, and base?x=0 gives base?x=0&a=1&b=2. A HashMap gives no
     * fixed entry order, and a null or empty map leaves the url unchanged.
     */
    public final String buildUrl(String url, Map<String, String> args) {
        StringBuilder sb = new StringBuilder(url);
        if (null != args && args.size() > 0) {
            boolean containTag = url.contains("?");
            int x = 0;
            for (Map.Entry<String, String> entry : args.entrySet()) {
                if (x == 0 && !containTag) {
                    sb.append("?" + entry.getKey() + "=" + entry.getValue());
                } else {
                    sb.append("&" + entry.getKey() + "=" + entry.getValue());
                }
                x++;
            }
        }
        return sb.toString();
    }

    public final OkHttpClient getHttpClient() {
        // Built once with 15-second connect, write and read timeouts and reused by later runs on
        // this instance.
        if (null == httpClient) {
            httpClient = new OkHttpClient.Builder().connectTimeout(15L, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();
        }
        return httpClient;
    }

    public final void notifyError(int errorCode, String errorInfo) {
        // With no callback, errors are dropped without notice.
        if (null != callback) {
            callback.onError(errorCode, errorInfo);
        }
    }

    @Override
    public void run() {
        Map<String, String> args = new HashMap<>();
        // site_id and soft_id are entries 0 and 1 of SiteConfig's site info, which falls back to
        // built-in values when no config can be read.
        args.put("package_name", "com.genial.indocile.frowzy");
        args.put("site_id", SiteConfig.getInstance().getSiteInfo()[0]);
        args.put("soft_id", SiteConfig.getInstance().getSiteInfo()[1]);
        args.put("app_version", "10005");
        String url = buildUrl("http://api.example/api/user_web/get_yan_yan_tips", args);

        Request request = new Request.Builder().url(url).build();
        try {
            // execute blocks until a response arrives or a timeout expires; IOException and
            // RuntimeException, including the one Android throws for network use on the main
            // thread, are reported with code 0.
            Response response = getHttpClient().newCall(request).execute();
            if (null != response) {
                // The body is read before the status check, so a non-200 response passes its body
                // text as error info along with the HTTP code.
                String body = response.body().string();
                int code = response.code();
                if (200 == code) {
                    if (!TextUtils.isEmpty(body)) {
                        try {
                            Gson gson = new Gson();
                            Config data = gson.fromJson(body, new TypeToken<Config>() {
                            }.getType());
                            // Success needs payload code 1 and non-null data; otherwise the
                            // server's own code and message are passed on. A parse failure or a
                            // null parse result is caught below and reported with code 0.
                            if (1 == data.getCode()) {
                                if (null != data.getData()) {
                                    if (null != callback) {
                                        callback.onSuccess(data.getData());
                                    }
                                } else {
                                    notifyError(data.getCode(), data.getMessage());
                                }
                            } else {
                                notifyError(data.getCode(), data.getMessage());
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                            notifyError(0, e.getMessage());
                        }
                    } else {
                        notifyError(0, "服务端返回数据为空");
                    }
                } else {
                    notifyError(code, body);
                }
            } else {
                notifyError(0, "错误");
            }
        } catch (IOException e) {
            e.printStackTrace();
            notifyError(0, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            notifyError(0, e.getMessage());
        }
    }

    public interface FetchCallback {
        void onSuccess(Object object);

        void onError(int errorCode, String errorInfo);
    }
}
