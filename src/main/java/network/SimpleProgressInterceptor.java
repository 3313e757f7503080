/*
 * Variant that reads the whole body into memory in one step and reports its size as both read and
 * total. It then returns a response with a new body built from those bytes, since reading consumed
 * the original.
 */
package network;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

// Reads the whole body at once and reports it done
public class SimpleProgressInterceptor extends ProgressInterceptor {
    public SimpleProgressInterceptor(ProgressListener listener) {
        super(listener);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        byte[] bytes = body.bytes();
        listener.update(bytes.length, bytes.length, true);
        return response.newBuilder().body(ResponseBody.create(bytes, body.contentType())).build();
    }
}
