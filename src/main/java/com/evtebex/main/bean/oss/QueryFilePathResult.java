package com.evtebex.main.bean.oss;

/**
 * Where a stored file can be fetched from; empty when there is none.
 */
public class QueryFilePathResult {
    private String url;

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "QueryFilePathResult{" +
                "url='" + url + '\'' +
                '}';
    }
}
