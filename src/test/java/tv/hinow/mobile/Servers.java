package tv.hinow.mobile;

import chat.ChatMessageSender;
import net.NetworkConfig;
import server.ApiServer;
import server.ImServer;

/** Starts the server replacements (stubs/server) on free local ports and points the app's settings at them. */
public final class Servers {
    public static ApiServer api;
    public static ImServer im;

    private Servers() {
    }

    public static synchronized void start() throws Exception {
        if (api == null) {
            api = ApiServer.start(0);
            im = ImServer.start(0, "local-im-key");
            api.setIm(im);
            System.setProperty(NetworkConfig.SERVER_URL_PROPERTY, api.getUrl());
            System.setProperty(ChatMessageSender.IM_URL_PROPERTY, im.getUrl());
            System.setProperty(ChatMessageSender.IM_KEY_PROPERTY, "local-im-key");
        }
    }
}
