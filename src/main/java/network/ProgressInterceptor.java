/*
 * OkHttp interceptor that hands the response on with its body wrapped, so progress is reported
 * while the caller reads the body, not here.
 */
package network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.ForwardingSource;
import okio.Okio;

// Reports the body's progress as it is read
public class ProgressInterceptor implements Interceptor {
    // Told how much of a response body has been read
    public interface ProgressListener {
        default void update(long bytesRead, long contentLength, boolean done) {
        }
    }

    protected final ProgressListener listener;

    public ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        ForwardingSource source = new ForwardingSource(body.source()) {
            long bytesRead;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);
                // The end-of-stream read returns -1, which must not lower the total; e.g. reads of
                // 8192, 8192, 1000 then -1 report 8192, 16384, 17384, and 17384 again with done
                // true.
                bytesRead += Math.max(read, 0);
                // contentLength is -1 when the response gave no length, so a listener cannot
                // always turn the count into a percentage.
                listener.update(bytesRead, body.contentLength(), read == -1);
                return read;
            }
        };
        return response.newBuilder().body(ResponseBody.create(Okio.buffer(source), body.contentType(), body.contentLength())).build();
    }
}
