package tasks;

public interface QrFailureCallback {
    void onFailure(Exception exception);
}
