/*
 * Shows the page named by the "link" intent extra in an in-app WebView with JavaScript on. It
 * keeps link taps inside the view and answers the page's file-upload requests. A file request
 * stores the WebView's callback in a field and starts a picker. onActivityResult then hands the
 * picked content back through that callback and clears it. The two request codes keep the
 * single-Uri callback path apart from the Uri-array one.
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
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.jiuji.goldenspot.R;

public class MsgDetailActivity extends Activity {

    @Bind(R.id.MsgDetail_img_back)
    ImageView MsgDetailImgBack;
    @Bind(R.id.Webview)
    WebView webview;
    private String Url;

    /**
     * These request codes let onActivityResult tell which stored callback to answer.
     */
    public final static int FILECHOOSER_RESULTCODE = 5173;
    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 5174;
    /**
     * Pending callback for the single-Uri openFileChooser path. It is set when a picker starts and
     * cleared once answered.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback for onShowFileChooser, which takes an array of Uris.
     */
    private ValueCallback<Uri[]> mUploadMessage5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_detail);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        if (getIntent() != null) {
            Url = getIntent().getStringExtra("link");
            Log.e("tag","tagUrl"+Url);
        }
        MsgDetailImgBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //代码要设置支持JavaScript，默认是关闭 JavaScript 功能的。
        WebSettings webSettings = webview.getSettings();
        // A wide viewport plus overview mode fits the page's width to the screen.
        webSettings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setJavaScriptEnabled(true);
        webview.setWebChromeClient(new WebChromeClient() {

            // These overloads carry no @Override. Each one passes on to the three-argument form,
            // which opens a generic picker for any content type.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, "*/*");
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType) {
                openFileChooser(uploadMsg, acceptType, null);
            }


            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                MsgDetailActivity.this.startActivityForResult(
                        Intent.createChooser(i, "File Browser"),
                        FILECHOOSER_RESULTCODE);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // A still-pending earlier callback is answered with null before being replaced, so
                // the page's earlier request completes.
                if (mUploadMessage5 != null) {
                    mUploadMessage5.onReceiveValue(null);
                    mUploadMessage5 = null;
                }
                mUploadMessage5 = filePathCallback;

                // The picker intent is built from the page's own chooser parameters.
                Intent intent = fileChooserParams.createIntent();

                try {
                    MsgDetailActivity.this.startActivityForResult(intent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);

                } catch (ActivityNotFoundException e) {
                    // Returning false with the field cleared tells the WebView that no picker was
                    // shown.
                    mUploadMessage5 = null;
                    return false;
                }

                return true;
            }

        });
        //辅助WebView处理各种通知、请求等事件
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps followed links inside this
                // WebView.
                view.loadUrl(url);
                return true;
            }
        });
        //设置网页的url
        webview.loadUrl("https:"+Url);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // Without a pending callback the result is ignored.
            if (null == this.mUploadMessage) {
                return;
            }
            Uri result = null;
            // Cancelling, or a result with no intent, passes null back, so the page learns that
            // nothing was picked.
            if (intent != null && resultCode == RESULT_OK) {
                result = intent.getData();
            }
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;

        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == this.mUploadMessage5) {
                return;
            }
            // parseResult turns the result code and intent into a Uri array, or null. Clearing the
            // field afterwards makes sure each request is answered once.
            this.mUploadMessage5.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            this.mUploadMessage5 = null;
        }
    }
}
