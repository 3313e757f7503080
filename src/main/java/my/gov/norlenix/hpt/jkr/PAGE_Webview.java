/*
 * Hosts one web page in an activity: reads the title and URL from the launching Intent, waits
 * until the required runtime permissions are granted, then builds a configured WebView through
 * setupWebView. File inputs on the page are answered through a chooser that mixes camera, video,
 * audio and picker apps, whose result comes back in onActivityResult via the stored
 * filePathCallback. Downloads are fetched with OkHttp into the app's external Downloads folder and
 * opened with a FileProvider URI. A loading dialog in progressDialog is shared by page start, page
 * finish, errors, downloads and onDestroy. AppWebViewClient reports URLs back through setUrl,
 * which is what the refresh actions reload.
 */
package my.gov.norlenix.hpt.jkr;

import base.BaseActivity;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;
import android.webkit.PermissionRequest;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import permission.PermissionHelper;
import web.AppChromeClient;
import web.AppWebViewClient;
import web.JsBridge;
import dialog.ErrorDialog;
import dialog.LoadingDialog;
import dialog.ProgressDialog;
import network.ErrorHandler;
import network.OkClickListener;
import network.ProgressInterceptor;
import network.SimpleProgressInterceptor;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import my.gov.norlenix.hpt.jkr.lib.views.ObservableWebView;

import helper.ParamReader;

public class PAGE_Webview extends BaseActivity implements View.OnTouchListener, Handler.Callback, AppWebViewClient.UrlCallback {
    /**
     * Public constant; nothing in this class reads it.
     */
    public static final int initialFlag = 0;
    public SwipeRefreshLayout swipeRefreshLayout;
    public String pageTitle;
    public String pageUrl;
    public ObservableWebView webView;
    /**
     * Bound to this activity as its Handler.Callback, so every message posted here, such as the
     * delayed touch message, arrives in handleMessage on the main thread.
     */
    public final Handler handler = new Handler(this);
    /**
     * Pending answer for the page's file input. At most one is kept, and each one is completed
     * exactly once, either in onActivityResult or when a newer chooser replaces it.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public ActivityResultLauncher<String[]> permissionLauncher;
    /**
     * Set by createImageFile as a file: path. It is only tested for null, to tell whether a camera
     * capture may have produced the result.
     */
    public String cameraImagePath;
    /**
     * FileProvider content URI of the planned camera photo. It is passed to camera apps as
     * EXTRA_OUTPUT and handed back to the page when the camera returns no data.
     */
    public Uri cameraImageUri;
    public ProgressDialog progressDialog;
    /**
     * Reads the named extras of the launching Intent in onCreate; the constructor argument is
     * passed through as it stands.
     */
    public ParamReader paramReader = new ParamReader(19);

    public PAGE_Webview() {
        activityMode = 2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The parameters are read before super.onCreate, so they are already set when the base
        // class runs its own setup.
        pageTitle = paramReader.readParam(getIntent(), "paramPageTitle");
        pageUrl = paramReader.readParam(getIntent(), "paramURL");
        String paramIsEnableSwapRefresh = paramReader.readParam(getIntent(), "paramIsEnableSwapRefresh");
        Log.e("paramPageTitle", pageTitle + "");
        Log.e("paramURL", pageUrl + "");
        super.onCreate(savedInstanceState);
        // registerForActivityResult must be called during creation, before the activity is
        // started, so the launcher is registered here rather than inside the permission checks.
        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> isGranted) {
                        Log.e("isGranted", isGranted + "");
                        // A single refusal in the result map is enough to hold back the WebView;
                        // PermissionHelper then shows its rationale or denied prompt.
                        if (isGranted.containsValue(false)) {
                            // Both listeners launch the request again for only the permissions
                            // still missing. The WebView is therefore built only after every
                            // required permission is granted.
                            new PermissionHelper(PAGE_Webview.this).requestPermissions(new PermissionHelper.PermissionRationaleListener() {
                                        @Override
                                        public void shouldHavePermissions() {
                                            permissionLauncher.launch(new PermissionHelper(PAGE_Webview.this).getMissingPermissions(PermissionHelper.REQUIRED_PERMISSIONS));
                                        }
                                    }, new PermissionHelper.PermissionDeniedListener() {
                                        @Override
                                        public void permissionDenied() {
                                            permissionLauncher.launch(new PermissionHelper(PAGE_Webview.this).getMissingPermissions(PermissionHelper.REQUIRED_PERMISSIONS));
                                        }
                                    },
                                    new PermissionHelper(PAGE_Webview.this).getMissingPermissions(PermissionHelper.REQUIRED_PERMISSIONS));
                        } else {
                            setupWebView();
                        }
                    }
                });
        // setupWebView runs straight away only when every permission is already granted. Otherwise
        // it runs later from the launcher callback, so it is called once per path.
        if (!new PermissionHelper(this).hasPermissions(PermissionHelper.REQUIRED_PERMISSIONS)) {
            permissionLauncher.launch(PermissionHelper.REQUIRED_PERMISSIONS);
        } else {
            setupWebView();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_refresh) {
            // Loads pageUrl, the last URL reported through setUrl, rather than the address first
            // passed in, then reloads the page.
            webView.loadUrl(pageUrl);
            webView.reload();
            // Hides any swipe spinner, because the refresh came from the menu.
            swipeRefreshLayout.setRefreshing(false);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_refresh, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e("getVerticalScrollbar", "" + webView.getFocusedChild());
        return super.onTouchEvent(event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Check if the WebView is clicked
        if (view.getId() == R.id.webView) {
            // Only a press posts the delayed message. If nothing removes it within 500 ms,
            // handleMessage shows the click toast.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // Send a click message (what = 1) to the handler after 500 ms
                handler.sendEmptyMessageDelayed(1, 500L);
            }
        }
        return false; // Return false to propagate the event further (continue default behavior)
    }

    @Override
    public boolean handleMessage(Message message) {
        // Handle messages from the handler
        switch (message.what) {
            // A what = 2 message removes a click message that is still waiting, so a press
            // followed by such a message within 500 ms shows no toast.
            case 2:
                // Remove pending click messages from the handler
                handler.removeMessages(1);
                return true;
            case 1:
                // Show a Toast indicating a WebView click event
                Toast.makeText(this, "WebView clicked", Toast.LENGTH_SHORT).show();
                return true;
        }
        // Unknown message codes return false, so the Handler's own handleMessage still runs for
        // them.
        return false;
    }

    // onDestroy method called when the activity is being destroyed
    @Override
    public void onDestroy() {
        super.onDestroy();

        // progressDialog may be null or already dismissed at this point. Any exception is
        // swallowed so that destruction always completes.
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * Called back by AppWebViewClient through UrlCallback. It keeps pageUrl current, so refreshes
     * reload the page the user actually reached.
     */
    @Override
    public void setUrl(String url) {
        this.pageUrl = url;

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10000 is the request code given to startActivityForResult by onShowFileChooser, so only
        // file-chooser results are handled here.
        if (requestCode == 10000) {
            Uri[] result = null;
            // When the user cancels, result stays null, and the null is still sent to the page
            // below.
            if (resultCode == RESULT_OK) {
                // Camera apps that were given EXTRA_OUTPUT may return no Intent at all. The photo
                // is then taken to be at cameraImageUri.
                if (data == null) {
                    Log.e("option", "2");
                    Log.e("option-imageCapturePath", cameraImageUri + "<>" + cameraImagePath);
                    // If there is not data, then we may have taken a photo
                    if (cameraImagePath != null) {
                        result = new Uri[]{cameraImageUri};
                    }
                } else {
                    Log.e("option", "1");
                    Log.e("option-imageCapturePath", cameraImageUri + "<>" + cameraImagePath);
                    String dataString = data.getDataString();
                    ClipData clipData = data.getClipData();

                    // Multi-select pickers fill ClipData, while single-select pickers fill the
                    // data string.
                    if (clipData != null || dataString != null) {
                        Uri[] clipUris = null;
                        if (clipData != null) {
                            clipUris = new Uri[clipData.getItemCount()];
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                clipUris[i] = clipData.getItemAt(i).getUri();
                            }
                        }
                        // A data string wins over ClipData. With three clip items and no data
                        // string the page gets three URIs; with both present it gets just the
                        // single data URI.
                        result = dataString != null ? new Uri[]{Uri.parse(dataString)} : clipUris;
                    }
                    // If there is not data, then we may have taken a photo
                    else if (cameraImagePath != null) {
                        result = new Uri[]{cameraImageUri};
                    }
                }
            }
            // The WebView needs an answer to every chooser, null included. If the callback is
            // never answered, the file input cannot open a chooser again.
            filePathCallback.onReceiveValue(result);

            // Cleared so the next onShowFileChooser does not answer a callback that has already
            // been answered.
            filePathCallback = null;
        }

    }

    public void setupWebView() {
        // Inflates the page layout into the base activity's contentFrame and uses the root it
        // returns to look up the WebView and the swipe layout.
        View contentView = View.inflate(this, R.layout.page_default_webview, contentFrame);
        setTitle(pageTitle + "");

        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        toolbar.setLogo(R.drawable.toolbar_logo);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_18dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        webView = contentView.findViewById(R.id.webView);
        webView.setOnTouchListener(this);

        // Enable JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);


        // Enable DOM storage (if required)
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Every load goes to the network, so a refresh never shows a cached copy.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);

        JsBridge jsBridge = new JsBridge(this);
        // Page scripts can reach the JsBridge methods as the global object Android.
        webView.addJavascriptInterface(jsBridge, "Android");

        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.getSettings().setUseWideViewPort(true);
        // Gives the WebView focus at once, so page inputs can receive keyboard input without an
        // extra tap.
        webView.requestFocus(View.FOCUS_DOWN);

        swipeRefreshLayout = contentView.findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh starts disabled; the listener below takes effect only if something
        // enables the layout later.
        swipeRefreshLayout.setEnabled(false);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webView.loadUrl(pageUrl);
                webView.reload();

                swipeRefreshLayout.setRefreshing(false);
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                // Closes any page-loading dialog first, so it does not stay on screen over the
                // download.
                if (progressDialog != null) {
                    try {
                        progressDialog.dismiss();
                        progressDialog = null;
                    } catch (Exception e) {
                    }
                }

                // Without the permissions, this download is dropped after asking for them, and the
                // user has to start it again.
                if (!new PermissionHelper(PAGE_Webview.this).hasPermissions(PermissionHelper.REQUIRED_PERMISSIONS)) {
                    permissionLauncher.launch(PermissionHelper.REQUIRED_PERMISSIONS);
                } else {
                    Map<String, Object> dialogResult = new LinkedHashMap<>();
                    LoadingDialog loadingDialog = new LoadingDialog();
                    loadingDialog.show(getSupportFragmentManager(), "LOADING");
                    // App-specific external Downloads folder, which is also the base for the
                    // containment check below.
                    File downloadsDirectory = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                    String path = downloadsDirectory.getAbsolutePath();
                    String fileName = contentDisposition;
                    // Takes the name out of the header. For example, attachment;
                    // filename="report.pdf" gives report.pdf. A non-empty header with no filename=
                    // in it stays whole as the name.
                    if (contentDisposition != null && !contentDisposition.trim().equals("")) {
                        fileName = contentDisposition
                                .replaceFirst("(?i)^.*filename=\"?([^\"]+)\"?.*$", "$1");
                    } else {
                        // With no header, the name is guessed from the URL and the MIME type.
                        fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
                    }
                    Log.e("urlcccccc", url + "");
                    Log.e("urlcccccc", fileName + "");
                    Log.e("urlcccccc", contentDisposition + "");


                    // Canonical paths resolve ".." and separators. A header name that would land
                    // outside Downloads is replaced by one guessed from the URL alone.
                    if (!isInsideDirectory(downloadsDirectory, new File(downloadsDirectory, fileName))) {
                        fileName = URLUtil.guessFileName(url, null, mimeType);
                        // If the guessed name also falls outside, the download is abandoned and
                        // the loading dialog is closed.
                        if (!isInsideDirectory(downloadsDirectory, new File(downloadsDirectory, fileName))) {
                            loadingDialog.dismiss();
                            return;
                        }
                    }

                    File destination;
                    destination = new File(downloadsDirectory, fileName);
                    Log.e("check1", "" + destination.getAbsolutePath());


                    Request.Builder builder = new Request.Builder();
                    builder.url(url);
                    builder.addHeader("Connection", "keep-alive");
                    // Asks the server for the body uncompressed, so the bytes written to the file
                    // are exactly what was served.
                    builder.addHeader("Accept-Encoding", "identity");

                    ProgressInterceptor.ProgressListener progressListener = new ProgressInterceptor.ProgressListener() {
                    };

                    // If building the client with ProgressInterceptor throws, a client with
                    // SimpleProgressInterceptor and the same listener is built instead.
                    OkHttpClient okHttpClient;
                    try {
                        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                        clientBuilder.addNetworkInterceptor(new ProgressInterceptor(progressListener));
                        okHttpClient = clientBuilder.build();
                    } catch (Exception e) {
                        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                        clientBuilder.addNetworkInterceptor(new SimpleProgressInterceptor(progressListener));
                        okHttpClient = clientBuilder.build();
                    }

                    Request request = builder.build();
                    // Copied into an effectively final local so the anonymous Callback can use it.
                    String finalFileName = fileName;
                    // enqueue runs the request on OkHttp's background threads, and one of the two
                    // callbacks below ends it.
                    okHttpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Network failure only closes the loading dialog and logs the error;
                            // nothing is shown to the user.
                            loadingDialog.dismiss();
                            Log.e("check2", "" + e.getMessage());
                        }

                        @Override
                        public void onResponse(final Call call, final Response response) {
                            // try-with-resources closes the response on every path, the error
                            // branches included.
                            try (response) {
                                if (response.isSuccessful()) {
                                    // Streams the whole body into the destination file,
                                    // overwriting any file of the same name, and closes the sink
                                    // before the file is opened.
                                    try (BufferedSink sink = Okio.buffer(Okio.sink(destination))) {
                                        sink.writeAll(response.body().source());
                                    }
                                    loadingDialog.dismiss();
                                    call.cancel();
                                    String mimeType = null;
                                    MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                                    // The MIME type comes from the saved name's extension;
                                    // report.pdf gives pdf and then application/pdf.
                                    String extension = MimeTypeMap.getFileExtensionFromUrl(finalFileName);
                                    if (extension != null) {
                                        mimeType = mimeTypeMap.getMimeTypeFromExtension(extension);
                                    }
                                    if (mimeType == null) {
                                        mimeType = "*/*";
                                    }
                                    Uri fileUri = Uri.fromFile(destination);
                                    // File URIs cannot be shared with other apps, so the saved
                                    // file is turned into a content URI through the app's
                                    // .fileprovider authority.
                                    Uri docLink = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", new File(fileUri.getPath()));
                                    Log.e("check2", "" + docLink.getPath());

                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setDataAndType(docLink, mimeType);
                                    // The grant flags let the chosen viewer read the content URI
                                    // without holding storage permission.
                                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                    startActivity(intent);
                                } else {
                                    loadingDialog.dismiss();
                                    ErrorHandler errorHandler = new ErrorHandler(PAGE_Webview.this);

                                    // 404 and 500 get their own messages, and every other non-2xx
                                    // code gets the generic error.
                                    switch (response.code()) {
                                        case HttpURLConnection.HTTP_NOT_FOUND:
                                            errorHandler.showError(getResources().getString(R.string.SYSTEM_NOT_FOUND));
                                            break;
                                        case HttpURLConnection.HTTP_INTERNAL_ERROR:
                                            errorHandler.showError(getResources().getString(R.string.SYSTEM_INTERNAL_SERVER_ERROR));
                                            break;
                                        default:
                                            errorHandler.showError(getResources().getString(R.string.SYSTEM_UNKNOWN_ERROR));
                                            break;
                                    }
                                }
                            } catch (Exception e) {
                                // Reached when writing the file or opening the viewer fails, for
                                // example when no app handles the MIME type.
                                loadingDialog.dismiss();
                                Log.e("Exception", "" + e.getMessage());


                                // Shows the generic error string in an ErrorDialog, with an
                                // OkClickListener on its OK button.
                                String ERROR = PAGE_Webview.this.getResources().getString(R.string.SYSTEM_UNKNOWN_ERROR);
                                {
                                    ErrorDialog errorDialog = new ErrorDialog();
                                    String join = "" + ERROR;
                                    errorDialog.message = join;
                                    String OK = PAGE_Webview.this.getString(R.string.SYSTEM_OK);
                                    OkClickListener okClickListener = new OkClickListener();
                                    errorDialog.okText = OK;
                                    errorDialog.okListener = okClickListener;
                                    errorDialog.show(PAGE_Webview.this.getSupportFragmentManager(), "ErrorHelper");
                                }
                            }
                        }
                    });


                }
            }
        });

        webView.setWebViewClient(new AppWebViewClient(this) {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.e("START", "" + url);
                try {
                    // A new dialog is created only when none is showing. Redirects that fire
                    // onPageStarted again therefore do not stack dialogs.
                    if (progressDialog == null || progressDialog.getDialog() == null || !progressDialog.getDialog().isShowing()) {
                        progressDialog = new ProgressDialog();
                        progressDialog.message = getString(R.string.SYSTEM_LOADING);

                        progressDialog.show(getSupportFragmentManager(), "PROGRESS");
                    }
                } catch (Exception e) {
                }
            }

            // Errors close the loading dialog. The exception path also covers a progressDialog
            // that is null.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Sends the newer error callback to the integer-code version, so both API levels share
            // one handler.
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                // Redirect to deprecated method, so you can use it in all SDK versions
                onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
            }

            // When shouldHandleUrl claims the URL, true stops the WebView from loading it;
            // otherwise false lets the WebView load it itself.
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (!shouldHandleUrl(request.getUrl())) {
                    return shouldHandleUrl(request.getUrl());
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Same rule for the string-based callback, except unclaimed URLs go to the
                // superclass to decide.
                if (!shouldHandleUrl(Uri.parse(url))) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }

            // Finishing a load closes the dialog opened in onPageStarted; a missing dialog is
            // ignored.
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.e("END", "" + url);
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                }
            }


        });

        // Chrome client for the file inputs, the page's permission requests and load progress.
        webView.setWebChromeClient(new AppChromeClient(this) {
            @Override
            public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> callback,
                                             final FileChooserParams params) {

                Log.e("FileChooserParams", "" + Arrays.toString(params.getAcceptTypes()));
                // Returning false without asking the page for files lets the WebView treat the
                // chooser as not shown; the user must try again once the permissions are granted.
                if (!new PermissionHelper(PAGE_Webview.this).hasPermissions(PermissionHelper.REQUIRED_PERMISSIONS)) {
                    permissionLauncher.launch(PermissionHelper.REQUIRED_PERMISSIONS);
                    return false;
                }
                // Double check that we don't have any existing callbacks
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                // Kept so that onActivityResult can deliver the chosen URIs to this exact request.
                filePathCallback = callback;

                String fileChooserParams = Arrays.toString(params.getAcceptTypes());

                String imageString = "image/";
                String videoString = "video/";
                String audioString = "audio/";

                List<Intent> extraIntentList = new ArrayList<>();
                PackageManager packageManager = getPackageManager();
                // True unless exactly one non-blank accept type was given
                boolean isArrayContains = params.getAcceptTypes().length > 1 || params.getAcceptTypes()[0].trim().isEmpty();
                Log.e("fileChooserParams", "-" + params.getAcceptTypes()[0]);

                if (fileChooserParams.trim().toUpperCase().contains(imageString.toUpperCase()) || isArrayContains) {
                    // One explicit intent is added per app that can handle the action, so each
                    // camera app shows up separately in the chooser.
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    List<ResolveInfo> list = packageManager.queryIntentActivities(takePictureIntent, 0);
                    for (ResolveInfo info : list) {
                        Intent mImageCaptureIntent = new Intent(takePictureIntent);
                        mImageCaptureIntent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
                        mImageCaptureIntent.setPackage(info.activityInfo.packageName);
                        mImageCaptureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        mImageCaptureIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                        File photoFile = null;
                        try {
                            // Each call creates a new photo path and sets cameraImageUri. If
                            // creation throws, the intent below still carries whatever
                            // cameraImageUri was already set.
                            photoFile = createImageFile();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }

                        // Tells the camera where to write the full-size photo. That is why
                        // onActivityResult can use cameraImageUri when no data comes back.
                        mImageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                        extraIntentList.add(mImageCaptureIntent);
                        Log.e("info image", (info.activityInfo.name + "<>" + info.activityInfo.packageName));
                    }
                }

                if (fileChooserParams.trim().toUpperCase().contains(videoString.toUpperCase()) || isArrayContains) {
                    Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    List<ResolveInfo> list = packageManager.queryIntentActivities(takeVideoIntent, 0);
                    for (ResolveInfo info : list) {
                        Intent mVideoCaptureIntent = new Intent(takeVideoIntent);
                        mVideoCaptureIntent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
                        mVideoCaptureIntent.setPackage(info.activityInfo.packageName);
                        mVideoCaptureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        mVideoCaptureIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        // MediaStore limits: quality 0 means low quality, and recording stops at
                        // 5,242,880 bytes (5 × 1024 × 1024) or 60 seconds.
                        mVideoCaptureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                        mVideoCaptureIntent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1024 * 1024 * 5L);
                        mVideoCaptureIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
                        extraIntentList.add(mVideoCaptureIntent);
                        Log.e("info video", (info.activityInfo.name + "<>" + info.activityInfo.packageName));
                    }
                }


                // Audio recorders are offered under the same rule as camera and video apps.
                if (fileChooserParams.trim().toUpperCase().contains(audioString.toUpperCase()) || isArrayContains) {
                    Intent takeAudioIntent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
                    List<ResolveInfo> list = packageManager.queryIntentActivities(takeAudioIntent, 0);
                    for (ResolveInfo info : list) {
                        Intent mVideoCaptureIntent = new Intent(takeAudioIntent);
                        mVideoCaptureIntent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
                        mVideoCaptureIntent.setPackage(info.activityInfo.packageName);
                        mVideoCaptureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        mVideoCaptureIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        extraIntentList.add(mVideoCaptureIntent);
                        Log.e("info audio", (info.activityInfo.name + "<>" + info.activityInfo.packageName));
                    }
                }

                // The base picker for the chooser. EXTRA_MIME_TYPES passes the page's accept types
                // on to pickers that honour it.
                Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                galleryIntent.setType("image/*|video/*|audio/*|application/*");
                galleryIntent.putExtra(Intent.EXTRA_MIME_TYPES, params.getAcceptTypes());

                // Builds explicit per-app picker intents, which are not added to extraIntentList.
                List<ResolveInfo> list = packageManager.queryIntentActivities(galleryIntent, 0);
                for (ResolveInfo info : list) {
                    Intent mGalleryIntent = new Intent(galleryIntent);
                    mGalleryIntent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
                    mGalleryIntent.setPackage(info.activityInfo.packageName);
                    mGalleryIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    mGalleryIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }

                Intent chooserIntent = Intent.createChooser(galleryIntent, "Attachment Chooser");
                // Camera, video and audio intents appear as extra entries beside the picker apps
                // in the single chooser.
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntentList.toArray(new Parcelable[extraIntentList.size()]));

                // The result returns to onActivityResult under this request code, and true tells
                // the WebView the chooser is now pending.
                startActivityForResult(chooserIntent, 10000);
                return true;
            }

            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                // The dialog cannot be dismissed, so the page's request is always either granted
                // or denied. It names the requesting origin and the resources it wants.
                new AlertDialog.Builder(PAGE_Webview.this).setCancelable(false)
                        .setMessage(getString(R.string.SYSTEM_PAGE_PERMISSION, request.getOrigin(), TextUtils.join(", ", request.getResources())))
                        .setPositiveButton(R.string.SYSTEM_OK, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // OK grants every resource the page asked for, such as camera or
                                // microphone, because it passes back exactly the requested list.
                                request.grant(request.getResources());
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                request.deny();
                            }
                        }).show();
            }

            // Left empty; load feedback comes only from the progress dialog shown and dismissed in
            // the WebViewClient.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });

        // The first load starts only after both clients are set, so its start, finish and error
        // callbacks reach the dialog logic.
        webView.loadUrl(pageUrl);
    }


    /**
     * Returns false when the canonical path cannot be worked out, so a doubtful file is treated as
     * outside.
     */
    private static boolean isInsideDirectory(File baseDir, File file) {
        try {
            // The trailing separator makes a sibling such as Downloads2/x fail the prefix test
            // against Downloads/.
            String basePath = baseDir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Names the file IMG_ plus a yyyyMMdd_HHmmss timestamp and .jpg in the app's external Pictures
     * folder. It only builds the path and does not create the file.
     */
    public File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + ".jpg";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File imageFile = new File(storageDir, imageFileName);
        // Kept with a file: prefix; onActivityResult checks only that it is non-null.
        cameraImagePath = "file:" + imageFile.getAbsolutePath();

        Uri photoURI = null;
        // Uses the same .fileprovider authority as downloads. The content URI, not the raw path,
        // is what camera apps receive and what the page is given.
        photoURI = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imageFile);
        cameraImageUri = photoURI;
        return imageFile;
    }


}
