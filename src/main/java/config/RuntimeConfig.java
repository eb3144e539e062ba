package config;

/**
 * Settings made when the app is started rather than built in. The API host is where the app's
 * HTTP API is reached; it is unset (null) until the start command or a test points it at a
 * server, so that nothing outside is called by default.
 */
public final class RuntimeConfig {

    private static volatile String apiHost;

    private RuntimeConfig() {
    }

    /** The API base address, such as "http://localhost:8080/", or null when none is set. */
    public static String getApiHost() {
        return apiHost;
    }

    public static void setApiHost(String host) {
        apiHost = host;
    }
}
