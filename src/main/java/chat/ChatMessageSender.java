package chat;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.evtebex.main.im.IMClient;
import com.evtebex.main.im.config.HeartBeatMode;
import com.evtebex.main.im.config.IMConfig;

import java.util.Collections;

import app.account.AccountSession;
import app.im.IMMessageReceiver;
import net.NetworkConfig;

/**
 * Joins the IM client to the signed-in account. It runs at the start and after each login: with
 * a logged-in account and an IM address set, it fills the IMConfig (address, user id, default key),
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
        Uri uri = Uri.parse(url);
        String origin = ("wss".equals(uri.getScheme()) ? "https://" : "http://") + uri.getAuthority();
        IMConfig config = new IMConfig()
                .setUriList(Collections.singletonList(url))
                .setHostList(Collections.singletonList(origin))
                .setMode(HeartBeatMode.MODE_10S)
                .setUid(AccountSession.getInstance().getUserIdString())
                .setDefaultEncryptKey(NetworkConfig.getImKey());
        IMClient.instance().init(config, new IMMessageReceiver());
        IMClient.instance().executeLoginTask();
    }
}
