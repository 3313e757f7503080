package dialog;

// A spinner with no message while a download is fetched
public class LoadingDialog extends ProgressDialog {
}
