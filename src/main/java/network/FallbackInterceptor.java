package network;

public final class FallbackInterceptor {
    // Told how much of a response body has been read
    public interface ProgressListener {
        default void update(long bytesRead, long contentLength, boolean done) {
        }
    }
}
