package com.example.jiuji.goldenspot;

import android.view.View;
import android.widget.EditText;

import com.example.jiuji.goldenspot.ui.LoginActivity;
import com.example.jiuji.goldenspot.utils.SHA1Utils;
import com.example.jiuji.goldenspot.utils.SPUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import backend.Backend;
import host.Screen;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the tests share: the backend stand-in, started once for the whole run, a new user signed up
 * with the calls the register screen makes, and a login through LoginActivity.
 */
public class Steps {

    /**
     * Static, so one backend serves every test in the JVM; started lazily under the class lock.
     */
    private static Backend backend;
    /**
     * Only grows, so every number newPhone hands out is distinct within a run.
     */
    private static long phones = 13800000000L;
    private static String proxyPort;

    public static synchronized Backend backend() {
        if (backend == null) {
            backend = Backend.start();
        }
        return backend;
    }

    // Takes the network away or gives it back: the app's calls reach the backend stand-in as their proxy, and
    // without the network that proxy's port is a closed one.
    public static synchronized void network(boolean up) {
        backend();
        // Read once, after backend() has run, so a later network(false) never saves "1" as the
        // port to return to.
        if (proxyPort == null) {
            proxyPort = System.getProperty("https.proxyPort");
        }
        // Port 1 serves as the closed port, so every proxied call fails to connect.
        System.setProperty("https.proxyPort", up ? proxyPort : "1");
        System.setProperty("http.proxyPort", up ? proxyPort : "1");
    }

    // Whether every call the app made has returned from its callback: OkHttp names the thread after the call
    // while the callback runs.
    public static boolean callsReturned() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("OkHttp http")) {
                return false;
            }
        }
        return true;
    }

    // Until answer(null), the backend stand-in gives each call whose path starts with one of paths this answer
    // instead: an error page, or a connection dropped after the request.
    public static void answer(final MockResponse answer, final String... paths) {
        // The backend's own dispatcher, taken by reflection, is what answer(null) restores and
        // what every unmatched path falls through to.
        final Dispatcher backend = ReflectionHelpers.getField(Steps.backend(), "dispatcher");
        MockWebServer server = ReflectionHelpers.getField(Steps.backend(), "server");
        server.setDispatcher(answer == null ? backend : new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                for (String path : paths) {
                    // A prefix match after a leading slash: "order/all" also catches
                    // "/order/all?page=2", but "order" would catch every order path.
                    if (request.getPath().startsWith("/" + path)) {
                        return answer;
                    }
                }
                return backend.dispatch(request);
            }

            // Delegated so that, apart from the listed paths, the server behaves as it did before.
            @Override
            public MockResponse peek() {
                return backend.peek();
            }
        });
    }

    /**
     * DROPPED reads the request and closes the connection without answering; ERROR_PAGE is a 502
     * whose HTML body cannot be parsed as JSON.
     */
    public static final MockResponse DROPPED = new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
    public static final MockResponse ERROR_PAGE = new MockResponse().setResponseCode(502).setBody("<html>502 Bad Gateway</html>");

    // The wait dialog is gone and the toast says text.
    public static void toldAndNoWait(String text) {
        // Expects a dialog to have been shown, since getLatestDialog is dereferenced; the toast is
        // reset afterwards so a later wait cannot match this text.
        Screen.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
        ShadowToast.reset();
    }

    // A phone number no test has used yet.
    public static synchronized String newPhone() {
        // Incremented under the lock, so callers on different threads still get different numbers.
        return String.valueOf(++phones);
    }

    // Signs up phone with password: captcha, SMS code, register.
    public static void signUp(String phone, String password) throws Exception {
        // nanoTime gives each sign-up its own captcha token.
        String token = String.valueOf(System.nanoTime());
        call("GET", "captcha", "token", token);
        // The captcha text and the SMS code are read from the backend, where a user would have
        // read them from the screen and the phone.
        call("POST", "sms/code", "phone", phone, "captchaToken", token,
                "captcha", backend().captchaText(token), "type", "1");
        JSONObject answer = call("POST", "user/auth", "phone", phone, "password", password,
                "code", backend().smsCode(phone));
        if (!answer.getString("code").equals("0")) {
            throw new AssertionError(answer.toString());
        }
    }

    // A new user, signed up and logged in through LoginActivity; returns the phone.
    public static String loggedIn() throws Exception {
        String phone = newPhone();
        signUp(phone, "abc123");
        logIn(phone, "abc123");
        return phone;
    }

    public static LoginActivity logIn(String phone, String password) {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.next_phoneNumber)).setText(phone);
        login.findViewById(R.id.btn_next).performClick();
        // The password panel shows only after the phone number has been checked.
        Screen.waitFor(() -> login.findViewById(R.id.ll_login).getVisibility() == View.VISIBLE);
        ((EditText) login.findViewById(R.id.login_pswNumberr)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        // Returns once the dialog_register dialog shows; the wait dialog may still be open, and
        // AppTest closes it.
        Screen.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_register) != null);
        return login;
    }

    // A signed call to the backend stand-in, as the app makes them, with the stored session; pairs of name and value.
    public static JSONObject call(String method, String path, String... pairs) throws IOException {
        backend();
        Map<String, String> params = new HashMap<>();
        // Pairs must come in even numbers, or pairs[i + 1] throws; with a repeated name, the last
        // value wins.
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        // The timestamp is added before signing so the sign covers it; the sign itself is added
        // afterwards and is not part of what is signed.
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        String sign = SHA1Utils.getEncryptionString(params);
        HttpUrl.Builder url = HttpUrl.get(NetClient.HTTPS_URL + path).newBuilder();
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (method.equals("GET")) {
                url.addQueryParameter(param.getKey(), param.getValue());
            } else {
                form.add(param.getKey(), param.getValue());
            }
        }
        if (method.equals("GET")) {
            url.addQueryParameter("sign", sign);
        } else {
            form.add("sign", sign);
        }
        // The stored session makes the call act as whoever logged in last.
        Request.Builder request = new Request.Builder().url(url.build()).header("Authorization", SPUtils.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getSession());
        request.method(method, method.equals("GET") ? null : form.build());
        // Synchronous on the test thread, with a new client each time.
        String body = new OkHttpClient().newCall(request.build()).execute().body().string();
        try {
            // The captcha answer is not JSON and yields null; any other body that is not JSON
            // becomes an IOException.
            return path.equals("captcha") ? null : new JSONObject(body);
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }
}
