package com.evtebex.main.api;

import java.io.IOException;

import app.account.AccountSession;
import app.util2.DeviceInfo;

import com.evtebex.main.db.model.HiNowDbAccount;

import net.NetworkConfig;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import prefs.PreferenceManager;

/**
 * Sends each API request to the current host of its group and adds the session headers.
 * A request marked with the header "new:pay", "new:base" or "new:match" goes to that group;
 * unmarked ones go to the API group. The current host of a group is the entry at its stored
 * index (see ApiClient.update*UrlIndex); the server setting in NetworkConfig, when given, stands
 * in for every host. A connection failure is handed to ExceptionHandler.handleUrlError so the
 * group can move on to its next host.
 */
public class ApiInterceptor implements Interceptor {

    public static final String[] apiUrls = {"https://api.chatapp.example"};
    public static final String[] baseUrls = {"https://base.chatapp.example"};
    public static final String[] payUrls = {"https://pay.chatapp.example"};
    static final String[] matchUrls = {"https://match.chatapp.example"};

    private static final ApiInterceptor INSTANCE = new ApiInterceptor();

    public static ApiInterceptor getInstance() {
        return INSTANCE;
    }

    static String hostFor(String group) {
        String server = NetworkConfig.getServerUrl();
        if (server != null) {
            return server;
        }
        String[] urls;
        String indexKey;
        if ("pay".equals(group)) {
            urls = payUrls;
            indexKey = "pay_url_index";
        } else if ("base".equals(group)) {
            urls = baseUrls;
            indexKey = "base_url_index";
        } else if ("match".equals(group)) {
            return matchUrls[0];
        } else {
            urls = apiUrls;
            indexKey = "api_url_index";
        }
        int index = PreferenceManager.getInstance().getInt(indexKey, 0);
        return urls[index >= 0 && index < urls.length ? index : 0];
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl host = HttpUrl.get(hostFor(request.header("new")));
        HttpUrl url = request.url().newBuilder()
                .scheme(host.scheme())
                .host(host.host())
                .port(host.port())
                .build();
        Request.Builder builder = request.newBuilder()
                .url(url)
                .removeHeader("new")
                .header("lang", DeviceInfo.getAppLanguage());
        HiNowDbAccount account = AccountSession.getInstance().getAccount();
        if (account != null && account.getToken() != null) {
            builder.header("uid", String.valueOf(account.getId()));
            builder.header("token", account.getToken());
        }
        try {
            return chain.proceed(builder.build());
        } catch (IOException e) {
            ExceptionHandler.handleUrlError(url.toString(), String.valueOf(e.getMessage()));
            throw e;
        }
    }
}
