package tasks;

public interface QrSuccessCallback {
    void onSuccess(Object result);
}
