package chat;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.evtebex.main.im.IMClient;
import com.evtebex.main.im.config.HeartBeatMode;
import com.evtebex.main.im.config.IMConfig;

import java.util.ArrayList;
import java.util.List;

import app.account.AccountSession;
import app.im.IMMessageReceiver;
import net.NetworkConfig;

/**
 * Joins the IM client to the signed-in account. It runs at the start and after each login: with
 * a logged-in account and an IM address set, it fills the IMConfig (addresses, user id, default key),
 * hands the client the app's IMMessageReceiver and starts the IM login. The address and the default
 * key are settings of {@link NetworkConfig}; with no address the IM client stays off.
 */
public class ChatMessageSender {

    public static final String IM_URL_PROPERTY = NetworkConfig.IM_URL_PROPERTY;
    public static final String IM_KEY_PROPERTY = NetworkConfig.IM_KEY_PROPERTY;

    public static void init(Context context) {
        String url = NetworkConfig.getImUrl();
        if (TextUtils.isEmpty(url) || !AccountSession.getInstance().isLoggedIn()) {
            return;
        }
        // The setting may list several addresses, comma-separated: LoginTask rotates over them.
        List<String> uriList = new ArrayList<>();
        List<String> hostList = new ArrayList<>();
        for (String address : url.split(",")) {
            Uri uri = Uri.parse(address.trim());
            uriList.add(address.trim());
            hostList.add(("wss".equals(uri.getScheme()) ? "https://" : "http://") + uri.getAuthority());
        }
        IMConfig config = new IMConfig()
                .setUriList(uriList)
                .setHostList(hostList)
                .setMode(HeartBeatMode.MODE_10S)
                .setUid(AccountSession.getInstance().getUserIdString())
                .setDefaultEncryptKey(NetworkConfig.getImKey());
        IMClient.instance().init(config, new IMMessageReceiver());
        IMClient.instance().executeLoginTask();
    }
}
