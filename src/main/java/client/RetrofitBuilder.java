/*
 * Gathers the settings for one Retrofit client through chained setters, each of which stores a
 * value and returns the same builder. The settings become objects in two steps. build first calls
 * buildClient to make an OkHttpClient from the timeouts, interceptors, SSL settings, connection
 * pool and DNS. It then wraps that client in a Retrofit with the base URL and the converter and
 * call adapter factories. RetrofitFactory calls build for each service it creates, so every
 * service gets a new client.
 */
package client;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.NetworkConfig;

import okhttp3.ConnectionPool;
import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Collects the settings of one API client. Timeouts are in milliseconds. Converter and call
 * adapter factories are tried in the order they were added.
 */
public class RetrofitBuilder {

    private String baseUrl;
    /**
     * A timeout that is never set stays 0, which OkHttp reads as no timeout at all rather than as
     * an immediate failure.
     */
    private long connectTimeout;
    private long readTimeout;
    private long writeTimeout;
    /**
     * Interceptors are added to the client in list order, and one added twice sits in the chain
     * twice.
     */
    private final List<Interceptor> interceptors = new ArrayList<>();
    private NetworkConfig sslConfig;
    /**
     * If the pool or the DNS is left null, it is not passed on and OkHttp keeps its own default.
     */
    private ConnectionPool connectionPool;
    private Dns dns;
    private final List<Converter.Factory> converterFactories = new ArrayList<>();
    private final List<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();

    public RetrofitBuilder baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public RetrofitBuilder connectTimeout(long millis) {
        this.connectTimeout = millis;
        return this;
    }

    public RetrofitBuilder readTimeout(long millis) {
        this.readTimeout = millis;
        return this;
    }

    public RetrofitBuilder writeTimeout(long millis) {
        this.writeTimeout = millis;
        return this;
    }

    public RetrofitBuilder addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    public RetrofitBuilder setSslConfig(NetworkConfig sslConfig) {
        this.sslConfig = sslConfig;
        return this;
    }

    public RetrofitBuilder connectionPool(ConnectionPool connectionPool) {
        this.connectionPool = connectionPool;
        return this;
    }

    public RetrofitBuilder setDns(Dns dns) {
        this.dns = dns;
        return this;
    }

    public RetrofitBuilder addConverterFactory(Converter.Factory factory) {
        converterFactories.add(factory);
        return this;
    }

    public RetrofitBuilder addCallAdapterFactory(CallAdapter.Factory factory) {
        callAdapterFactories.add(factory);
        return this;
    }

    OkHttpClient buildClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        // The socket factory and the trust manager are applied only as a pair. If the config or
        // either part is null, the client keeps OkHttp's default TLS setup.
        if (sslConfig != null && sslConfig.getSslSocketFactory() != null && sslConfig.getTrustManager() != null) {
            builder.sslSocketFactory(sslConfig.getSslSocketFactory(), sslConfig.getTrustManager());
        }
        if (connectionPool != null) {
            builder.connectionPool(connectionPool);
        }
        if (dns != null) {
            builder.dns(dns);
        }
        return builder.build();
    }

    /**
     * baseUrl must have been set first, because Retrofit rejects a null base URL. Each call also
     * builds a fresh OkHttpClient through buildClient.
     */
    Retrofit build() {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(buildClient());
        for (Converter.Factory factory : converterFactories) {
            builder.addConverterFactory(factory);
        }
        for (CallAdapter.Factory factory : callAdapterFactories) {
            builder.addCallAdapterFactory(factory);
        }
        return builder.build();
    }
}
