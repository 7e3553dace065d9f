/*
 * Opens a web page inside the app: it reads the url and title extras, shows the title, enables
 * JavaScript and wide-viewport scaling, exposes a JavaScriptinterface under the name "android",
 * then loads the url. Link taps are split by comparing each url with the host of the starting url.
 */
package com.example.jiuji.goldenspot.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.jiuji.goldenspot.R;
import com.example.jiuji.goldenspot.utils.JavaScriptinterface;

/**
 * 内嵌网页：显示传入的 title，加载传入的 url，网页通过 "android" 调用本地方法。
 */
public class JsAndAndroid extends Activity {

    @Bind(R.id.js_img_back)
    ImageView jsImgBack;
    @Bind(R.id.js_tv_title)
    TextView jsTvTitle;
    @Bind(R.id.js_webview)
    WebView webview;
    private String Url;
    private String Title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_js_and_android);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        Intent intent = getIntent();
        if (intent != null) {
            Url = intent.getStringExtra("url");
            Title = intent.getStringExtra("title");
            Log.e("tag", "tagUrl" + Url);
        }
        // If the title extra is absent, Title is null and the text view shows as empty.
        jsTvTitle.setText(Title);

        // A wide viewport together with overview mode makes the page fit the screen width when it
        // first loads.
        WebSettings settings = webview.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);

        JavaScriptinterface javaScriptinterface = new JavaScriptinterface(this, webview); //javascript调用本地；
        webview.addJavascriptInterface(javaScriptinterface, "android");

        //点击内嵌网页继续点其他链接.. WebViewClient ... 本站 https 链接继续WebView在应用内；其他链接交给浏览器，不让它们调用 android 接口；
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("https://" + Uri.parse(Url).getHost() + "/")) {
                    view.loadUrl(url);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                // Returning true tells the WebView the app handled the url itself, so the WebView
                // does not load it a second time.
                return true;
            }
        });
        webview.loadUrl(Url);
    }

    @OnClick(R.id.js_img_back)
    public void onViewClicked() {
        finish();
    }
}
