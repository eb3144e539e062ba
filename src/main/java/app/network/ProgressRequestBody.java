/*
 * Decorates another RequestBody. The content type and length come from the delegate, and writeTo
 * routes the delegate's bytes through a counting sink placed over OkHttp's sink.
 */
package app.network;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Wraps a request body and reports each written chunk to the callback as (total, written so
 * far). A failure while writing is reported through onResponse and then rethrown.
 */
public class ProgressRequestBody<T extends RequestBody> extends RequestBody {

    private final T delegate;
    private final ProgressCallback callback;

    public ProgressRequestBody(T delegate, ProgressCallback callback) {
        this.delegate = delegate;
        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // total is whatever the delegate reports, such as -1 for a body that does not know its
        // length.
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                // Called per chunk with the running sum; a 10000-byte body written as 8192 and
                // then 1808 bytes reports 8192, then 10000.
                callback.onProgress(total, written);
            }
        });
        try {
            delegate.writeTo(counting);
            // Without this flush, bytes still held in the counting buffer would never reach the
            // real sink or be counted.
            counting.flush();
        } catch (IOException | RuntimeException e) {
            // No Call exists here, so null is passed; rethrowing lets OkHttp fail the request as
            // usual.
            callback.onResponse(null, e);
            throw e;
        }
    }
}
