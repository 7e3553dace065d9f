/*
 * Collects feedback text and posts it with a timestamp and a signature computed from the same two
 * values. A TextWatcher swaps the submit button's background as the field fills or empties. On
 * submit, empty text is rejected, the current time is stamped, and PostIdear builds the form on a
 * new thread and enqueues it with the stored session as Authorization. The JSON reply's msg is
 * toasted on the UI thread, and code "0" closes the screen.
 */
package com.example.jiuji.goldenspot.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.jiuji.goldenspot.NetClient;
import com.example.jiuji.goldenspot.R;
import com.example.jiuji.goldenspot.utils.SHA1Utils;
import com.example.jiuji.goldenspot.utils.SPUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈：输入内容后提交到 user_center/feedback。
 */
public class IdearActivity extends Activity {

    @Bind(R.id.idear_img_back)
    ImageView idearImgBack;
    @Bind(R.id.idear_et_content)
    EditText idearEtContent;
    @Bind(R.id.idear_btn_submit)
    Button idearBtnSubmit;
    /**
     * Set on each submit to System.currentTimeMillis() as a decimal String.
     */
    private String WebtimeStamp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idear);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        TextChange textChange = new TextChange();
        // Registered once at creation, so the button's look follows every later edit, including
        // programmatic ones.
        idearEtContent.addTextChangedListener(textChange);
    }

    @OnClick({R.id.idear_img_back, R.id.idear_btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.idear_img_back:
                finish();
                break;
            case R.id.idear_btn_submit:
                String content = idearEtContent.getText().toString();
                // Empty text stops here with a toast and no request; whitespace-only text still
                // passes, since isEmpty checks length only.
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(IdearActivity.this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The same timestamp string goes into both the signed map and the form, so the
                // sign and the payload match.
                WebtimeStamp = String.valueOf(System.currentTimeMillis());
                PostIdear(WebtimeStamp, content);
                break;
        }
    }

    /**
     * 提交反馈，POST 表单带 sign、timestamp、content
     */
    public void PostIdear(final String webtimeStamp, final String content) {
        // Only timestamp and content are signed; the sign itself is added to the form afterwards,
        // not to this map.
        Map<String, String> map = new HashMap<String, String>();
        map.put("timestamp", webtimeStamp);
        map.put("content", content);
        final String sign = SHA1Utils.getEncryptionString(map);
        Log.e("tag", "sign" + sign);

        // enqueue already runs the call on OkHttp's dispatcher, so this thread only builds and
        // enqueues the request.
        new Thread() {
            @Override
            public void run() {
                // A new client is built for each submission, so nothing is shared between
                // requests.
                OkHttpClient client = new OkHttpClient().newBuilder()
                        .build();
                FormBody formBody = new FormBody.Builder()
                        .add("sign", sign)
                        .add("timestamp", webtimeStamp)
                        .add("content", content)
                        .build();

                // The session is read from SPUtils when the request is built and sent as the
                // header value exactly as stored.
                Request request = new Request.Builder()
                        .url(NetClient.HTTPS_URL + NetClient.idearUrl)
                        .addHeader("Authorization", SPUtils.getInstance(IdearActivity.this).getSession())
                        .post(formBody)
                        .build();
                Call call = client.newCall(request);
                // Callbacks run on an OkHttp background thread, which is why the toast and finish
                // below go through runOnUiThread.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // string() reads the whole body and can be called only once, so json is
                        // reused for both logging and parsing.
                        String json = response.body().string();
                        Log.e("tag", "意见反馈返回" + json);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // getString throws JSONException if code or msg is missing, which
                            // skips the toast entirely.
                            final String code = jsonObject.getString("code");
                            final String msg = jsonObject.getString("msg");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(IdearActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    // Compared as text; a numeric 0 in the JSON still matches
                                    // because getString converts it to "0".
                                    if (code.equals("0")) {
                                        finish();
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * An inner class so it can reach the activity's field and button; only afterTextChanged acts.
     */
    class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            //有内容时按钮变蓝,没有内容时变灰
            if (idearEtContent.length() > 0) {
                idearBtnSubmit.setBackground(getResources().getDrawable(R.drawable.idear_btn_bg));
            } else {
                idearBtnSubmit.setBackground(getResources().getDrawable(R.drawable.idear_btn_bg_hui));
            }
        }
    }
}
