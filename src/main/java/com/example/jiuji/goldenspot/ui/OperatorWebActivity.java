/*
 * Shows a fixed HTTPS page in a JavaScript-enabled WebView with a native bridge. It lets the page
 * pick files through the system chooser and sends links to other hosts out to other apps. onCreate
 * binds the views and then calls init, which configures the WebView, installs the chrome and
 * navigation clients, and loads the page. A file pick starts an activity for result. The pending
 * WebView callback waits in one of two fields until onActivityResult hands back the chosen URI or
 * null and clears it.
 */
package com.example.jiuji.goldenspot.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.jiuji.goldenspot.R;
import com.example.jiuji.goldenspot.utils.JavaScriptinterface;

public class OperatorWebActivity extends Activity {

    @Bind(R.id.operator_img_back)
    ImageView operatorImgBack;
    @Bind(R.id.Webview)
    WebView webview;
    /**
     * Page address loaded by init. It is assigned only when getIntent() returns non-null, and its
     * value does not depend on anything in the intent.
     */
    private String Url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operator_web);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Request codes that let onActivityResult tell the older single-URI chooser path apart from
     * the onShowFileChooser path.
     */
    public static final int FILECHOOSER_RESULTCODE = 5173;
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 5174;
    /**
     * Pending callbacks waiting for a chooser result. Each is non-null only between starting a
     * chooser and delivering its result.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessage5;

    private void init() {
        Intent intent = getIntent();
        if (intent != null) {
            Url = "https://h5.loanapp.example/callback/shujumohe/return_h5?user_id=wuyULNGnJUdbvNcx4y5zAw%3D%3D&type=operator&task_id=132test";
            Log.e("tag", "tagUrl" + Url);
        }
        WebSettings settings = webview.getSettings();
        // Together these lay the page out at its declared viewport width and zoom out so the whole
        // page fits the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);

        JavaScriptinterface javaScriptinterface = new JavaScriptinterface(this, webview); //javascript调用本地；
        // Registered before loadUrl below, so page scripts see the bridge as the object named
        // android from the first load.
        webview.addJavascriptInterface(javaScriptinterface, "android");

        webview.setWebChromeClient(new WebChromeClient() {

            //实现文件选择
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, "*/*");
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooser(uploadMsg, acceptType, null);
            }

            // The other two overloads delegate here. This one keeps the callback for
            // onActivityResult and opens a chooser for any openable content. acceptType and
            // capture are not used, so every file type is offered.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            // 5.0 之后选择系统文件的方法
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // A still-pending callback is answered with null before it is replaced, so an
                // earlier request is never left without a value.
                if (mUploadMessage5 != null) {
                    mUploadMessage5.onReceiveValue(null);
                    mUploadMessage5 = null;
                }
                mUploadMessage5 = filePathCallback;
                // createIntent builds the picker intent from the page's file input parameters.
                Intent intent = fileChooserParams.createIntent();
                try {
                    // Returning false after an ActivityNotFoundException tells the WebView this
                    // client did not take the request. Returning true below means onActivityResult
                    // must answer the callback.
                    startActivityForResult(intent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
                } catch (ActivityNotFoundException e) {
                    mUploadMessage5 = null;
                    return false;
                }
                return true;
            }
        });

//点击内嵌网页继续点其他链接.. WebViewClient ... 本站 https 链接继续WebView在应用内；其他链接交给浏览器，不让它们调用 android 接口；
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both branches return true, so the WebView never loads the URL on its own.
                // Same-host pages are loaded here explicitly, and everything else goes to
                // whichever app handles ACTION_VIEW.
                if (url.startsWith("https://h5.loanapp.example/")) {
                    view.loadUrl(url);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                return true;
            }
        });
        webview.loadUrl(Url);
    }

    @OnClick(R.id.operator_img_back)
    public void onViewClicked() {
        finish();
    }


    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // On the older path, a cancelled pick or a missing intent yields null. That null is still
        // delivered rather than skipped.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage)
                return;
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessage5)
                return;
            // parseResult turns the result code and intent into the URI array, or null when the
            // pick was not RESULT_OK. Clearing the field afterwards lets the next
            // onShowFileChooser start without a pending callback.
            Uri[] result = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
            mUploadMessage5.onReceiveValue(result);
            mUploadMessage5 = null;
        }

    }
}
