/*
 * Implements OkHttp's Dns by asking the nested Service for an address and using the system
 * resolver otherwise. Service keeps one address per host with an expiry time. getIpByHost fetches
 * synchronously over its own OkHttpClient, while getIpByHostAsync returns what is cached and
 * queues a fetch on a background thread. Both paths share the cache, so an async fetch fills it
 * for later lookups.
 */
package app.network;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import logging.Logger;
import net.NetworkConfig;
import okhttp3.Dns;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Resolves host names through the HTTP-DNS service (GET /d?host=NAME, answering
 * {"host":NAME,"ips":[...],"ttl":seconds}) at the address of the server setting in NetworkConfig.
 * Answers are cached for their ttl. As the HTTP clients' Dns it asks the service and falls back
 * to the system resolver when the service has no answer.
 */
public class HttpDnsResolver implements Dns {

    private static final String DEFAULT_SERVICE_URL = "https://httpdns.chatapp.example";
    /**
     * Volatile, with the locked second check, so a thread outside the lock never sees a half-built
     * instance.
     */
    private static volatile HttpDnsResolver instance;

    private final Service service = new Service();

    private HttpDnsResolver() {
    }

    public static HttpDnsResolver getInstance(Context context) {
        if (instance == null) {
            synchronized (HttpDnsResolver.class) {
                if (instance == null) {
                    instance = new HttpDnsResolver();
                }
            }
        }
        return instance;
    }

    public Service getService() {
        return service;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (!isIpLiteral(hostname)) {
            String ip = service.getIpByHost(hostname);
            if (ip != null) {
                return Arrays.asList(InetAddress.getAllByName(ip));
            }
        }
        return Dns.SYSTEM.lookup(hostname);
    }

    private static boolean isIpLiteral(String host) {
        return host.matches("[0-9.]+") || host.contains(":");
    }

    public static class Service {

        private static class Entry {
            final String ip;
            final long expiresAt;

            Entry(String ip, long expiresAt) {
                this.ip = ip;
                this.expiresAt = expiresAt;
            }
        }

        private final Map<String, Entry> cache = new ConcurrentHashMap<>();
        /**
         * One thread, so queued fetches run one after another; a later one for the same host finds
         * the fresh entry and returns without a request.
         */
        private final ExecutorService executor = Executors.newSingleThreadExecutor();
        private final OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();

        /**
         * Returns the cached address at once; a missing or expired one is fetched in the
         * background, and until then the stale address or null is returned.
         */
        public String getIpByHostAsync(String host) {
            Entry entry = cache.get(host);
            // An expired entry still returns its address below while the refresh runs.
            if (entry == null || entry.expiresAt < System.currentTimeMillis()) {
                executor.execute(() -> getIpByHost(host));
            }
            return entry == null ? null : entry.ip;
        }

        /** Asks the service and waits for the answer; null when it has none. */
        String getIpByHost(String host) {
            Entry entry = cache.get(host);
            if (entry != null && entry.expiresAt >= System.currentTimeMillis()) {
                return entry.ip;
            }
            String server = NetworkConfig.getServerUrl();
            // Uses the default service address when NetworkConfig has no server setting;
            // encodedPath replaces any path that URL had.
            HttpUrl url = HttpUrl.get(server != null ? server : DEFAULT_SERVICE_URL).newBuilder()
                    .encodedPath("/d")
                    .addQueryParameter("host", host)
                    .build();
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    // An error status keeps the stale address, if any, so a failing service does
                    // not drop a known host.
                    return entry == null ? null : entry.ip;
                }
                JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
                JsonArray ips = answer.getAsJsonArray("ips");
                if (ips == null || ips.size() == 0) {
                    // Unlike the error paths, an empty ips answer returns null even when a stale
                    // entry exists, so lookup falls back to the system resolver.
                    return null;
                }
                String ip = ips.get(0).getAsString();
                // The ttl is in seconds: ttl 30 at time T gives expiresAt T + 30000 ms, and a
                // missing ttl means 60 seconds. Only the first address is kept.
                long ttl = answer.has("ttl") ? answer.get("ttl").getAsLong() : 60;
                cache.put(host, new Entry(ip, System.currentTimeMillis() + ttl * 1000));
                return ip;
            } catch (IOException | RuntimeException e) {
                Logger.error("HttpDnsResolver", "resolve " + host + " failed -> " + e.getMessage());
                return entry == null ? null : entry.ip;
            }
        }
    }
}
