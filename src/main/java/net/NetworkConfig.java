package net;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Network settings of the app: the TLS setup handed to the HTTP clients, and the server setting.
 * The server setting, when given, points the API hosts, the HTTP-DNS service and the file/CDN
 * hosts at one address (for example "http://127.0.0.1:8080"). It is read from the system
 * property "hinow.server.url" or set with {@link #setServerUrl(String)}; left unset, the hosts the
 * code names are used. The IM setting beside it points the IM client at its websocket server
 * (system properties "hinow.im.url", e.g. "ws://127.0.0.1:9090/ws" or a comma-separated list of
 * such addresses, and "hinow.im.key").
 */
public class NetworkConfig {

    public static final String SERVER_URL_PROPERTY = "hinow.server.url";
    public static final String IM_URL_PROPERTY = "hinow.im.url";
    public static final String IM_KEY_PROPERTY = "hinow.im.key";

    /** The platform's own trust store and socket factory. */
    public static final NetworkConfig DEFAULT_CONFIG = new NetworkConfig(null, null);

    private static volatile String serverUrl;

    private final SSLSocketFactory sslSocketFactory;
    private final X509TrustManager trustManager;

    public NetworkConfig(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager) {
        this.sslSocketFactory = sslSocketFactory;
        this.trustManager = trustManager;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public X509TrustManager getTrustManager() {
        return trustManager;
    }

    /** The server address all hosts point at, without a trailing slash, or null when unset. */
    public static String getServerUrl() {
        String url = serverUrl != null ? serverUrl : System.getProperty(SERVER_URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            return null;
        }
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    /** The IM websocket address, or null when unset (the IM client then stays off). */
    public static String getImUrl() {
        return System.getProperty(IM_URL_PROPERTY);
    }

    /** The IM default encrypt key, empty when unset. */
    public static String getImKey() {
        return System.getProperty(IM_KEY_PROPERTY, "");
    }
}
