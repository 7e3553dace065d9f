/*
 * Robolectric tests of the app's web screens and their JavaScript bridge. The help screen opened
 * from the home page and the operator page both load a URL and register a JavaScriptinterface
 * under the name "android". Their WebViewClients keep https links on the page's own host in the
 * WebView and send every other link to a browser intent. The interface's IntentActivity call maps
 * a JSON pageCode to the screen it starts. When it is called from a non-main thread, the WebView
 * is destroyed only once the main looper runs. pageCalls calls the bridge as a page would and
 * returns the intent started.
 */
package com.example.jiuji.goldenspot.ui;

import com.example.jiuji.goldenspot.AppTest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.jiuji.goldenspot.MainActivity;
import com.example.jiuji.goldenspot.R;
import com.example.jiuji.goldenspot.Steps;
import com.example.jiuji.goldenspot.utils.JavaScriptinterface;
import com.example.jiuji.goldenspot.utils.SPUtils;

import host.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JsAndAndroidTest extends AppTest {

    private static ShadowWebView web(Activity activity, int id) {
        return shadowOf((WebView) activity.findViewById(id));
    }

    // What the screen opens when its page calls android.IntentActivity(json).
    private static Intent pageCalls(Activity activity, ShadowWebView web, String json) {
        ((JavaScriptinterface) web.getJavascriptInterface("android")).IntentActivity(json);
        // Reading consumes the intent, so each pageCalls sees only the start caused by its own
        // call; it is null if the call started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theHelpAndOperatorScreensLoadTheirPagesWithTheInterfaceAsAndroid() {
        // Starts the test backend, so MainActivity's startup requests get answers.
        Steps.backend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The help button needs the help-centre URL the backend returns; clicking before it is
        // saved would open no page.
        Screen.waitFor(() -> !SPUtils.getInstance(main).getHelpCenterUrl().isEmpty());
        main.findViewById(R.id.fragment_main_imgHelp).performClick();
        JsAndAndroid help = Robolectric.buildActivity(JsAndAndroid.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("帮助中心", ((TextView) help.findViewById(R.id.js_tv_title)).getText().toString());
        ShadowWebView helpWeb = web(help, R.id.js_webview);
        assertEquals("https://api-server.example/page/help", helpWeb.getLastLoadedUrl());
        // The interface is registered under the exact name pages call, "android".
        assertTrue(helpWeb.getJavascriptInterface("android") instanceof JavaScriptinterface);

        OperatorWebActivity operator = Robolectric.buildActivity(OperatorWebActivity.class).setup().get();
        ShadowWebView operatorWeb = web(operator, R.id.Webview);
        // Only the prefix is fixed; the query after it is built by the screen.
        assertTrue(operatorWeb.getLastLoadedUrl().startsWith("https://h5.loanapp.example/callback/shujumohe/return_h5?"));
        assertEquals(RenzhengCenterActivity.class.getName(),
                pageCalls(operator, operatorWeb, "{\"pageCode\":\"10006\"}").getComponent().getClassName());
    }

    // A link a web screen follows stays in it, with the interface, only on that page's https host.
    @Test
    public void theWebScreensOpenLinksOffTheirHostInTheBrowser() {
        OperatorWebActivity operator = Robolectric.buildActivity(OperatorWebActivity.class).setup().get();
        WebView view = operator.findViewById(R.id.Webview);
        ShadowWebView web = shadowOf(view);
        // Same host over https: the WebView loads the link itself.
        web.getWebViewClient().shouldOverrideUrlLoading(view, "https://h5.loanapp.example/callback/next");
        assertEquals("https://h5.loanapp.example/callback/next", web.getLastLoadedUrl());
        // Same host but http: the link leaves the WebView for a browser view intent.
        web.getWebViewClient().shouldOverrideUrlLoading(view, "http://h5.loanapp.example/callback/next?x=1");
        Intent browser = shadowOf(operator).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://h5.loanapp.example/callback/next?x=1", browser.getDataString());
        web.getWebViewClient().shouldOverrideUrlLoading(view, "https://news.example/");
        assertEquals("https://news.example/", shadowOf(operator).getNextStartedActivity().getDataString());
        // The off-host link did not replace the page that was last loaded.
        assertEquals("https://h5.loanapp.example/callback/next", web.getLastLoadedUrl());

        // The url extra is the page to load; its host decides which later links stay in the view.
        JsAndAndroid page = Robolectric.buildActivity(JsAndAndroid.class,
                new Intent().putExtra("url", "https://api-server.example/page/activity")).setup().get();
        view = page.findViewById(R.id.js_webview);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://api-server.example/page/help");
        assertEquals("https://api-server.example/page/help", shadowOf(view).getLastLoadedUrl());
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://news.example/");
        assertEquals("https://news.example/", shadowOf(page).getNextStartedActivity().getDataString());
    }

    // The page calls the interface on the WebView's bridge thread: the screen opens, and the web view is
    // destroyed on the main thread, as WebView requires.
    @Test
    public void aPageCodeFromTheBridgeThreadDestroysTheWebViewOnTheMainThread() throws Exception {
        JsAndAndroid page = Robolectric.buildActivity(JsAndAndroid.class,
                new Intent().putExtra("url", "https://api-server.example/page/activity")).setup().get();
        ShadowWebView web = web(page, R.id.js_webview);
        // A plain thread stands in for the WebView's bridge thread.
        Thread bridge = new Thread(() ->
                ((JavaScriptinterface) web.getJavascriptInterface("android")).IntentActivity("{\"pageCode\":\"10005\"}"));
        bridge.start();
        bridge.join();
        // After the bridge thread is done, the destroy is still queued on the main looper and has
        // not run.
        assertFalse(web.wasDestroyCalled());
        // Running the main looper carries out the queued destroy.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.wasDestroyCalled());
        assertEquals(MessageActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachPageCodeOpensItsScreen() {
        Intent intent = new Intent().putExtra("url", "https://api-server.example/page/activity").putExtra("title", "活动");
        JsAndAndroid page = Robolectric.buildActivity(JsAndAndroid.class, intent).setup().get();
        ShadowWebView web = web(page, R.id.js_webview);

        // Each call's intent is checked before the next call, because pageCalls consumes it.
        Intent mine = pageCalls(page, web, "{\"pageCode\":\"10002\"}");
        assertEquals(MainActivity.class.getName(), mine.getComponent().getClassName());
        // 10002 opens MainActivity with SelectIndex 3; 10001 below opens it with SelectIndex 1.
        assertEquals(3, mine.getIntExtra("SelectIndex", -1));
        Intent order = pageCalls(page, web, "{\"pageCode\":\"10003\",\"params\":{\"order_id\":\"7\"}}");
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        // The order_id inside params is passed through as a string extra.
        assertEquals("7", order.getStringExtra("order_id"));
        assertEquals(PaySuccessActivity.class.getName(),
                pageCalls(page, web, "{\"pageCode\":\"10004\"}").getComponent().getClassName());
        // JSON without a pageCode key starts nothing, even though its value matches a real code.
        assertNull(pageCalls(page, web, "{\"code\":\"10001\"}"));
        assertEquals(MessageActivity.class.getName(),
                pageCalls(page, web, "{\"pageCode\":\"10005\"}").getComponent().getClassName());
        Intent home = pageCalls(page, web, "{\"pageCode\":\"10001\"}");
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1, home.getIntExtra("SelectIndex", -1));
    }
}
