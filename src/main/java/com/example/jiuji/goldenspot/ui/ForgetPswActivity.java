/*
 * Lets a user reset a password: the screen loads a captcha image, asks the server to send an SMS
 * code to the phone number, and then submits the new password. Every server call goes through
 * GetTimeStampFromWeb, which takes a fresh millisecond timestamp and dispatches on a key string to
 * the image, SMS or submit method. Each of those methods signs its parameter map with SHA1Utils
 * and sends the signature along with the parameters. The captcha load stores its timestamp in
 * Token, which the SMS request sends back as captchaToken. A successful SMS reply posts to
 * mHandler, which starts the resend countdown on the UI thread.
 */
package com.example.jiuji.goldenspot.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.jiuji.goldenspot.EventContent.ForgetPswEntity;
import com.example.jiuji.goldenspot.EventContent.SmsEntity;
import com.example.jiuji.goldenspot.R;
import com.example.jiuji.goldenspot.utils.MyTools;
import com.example.jiuji.goldenspot.utils.SHA1Utils;
import com.example.jiuji.goldenspot.utils.SPUtils;

import com.example.jiuji.goldenspot.utils.TimeCountUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The activity itself handles clicks from the two eye icons, the submit button and both
 * captcha-related text views; the back arrow and the captcha image get anonymous listeners in
 * init.
 */
public class ForgetPswActivity extends Activity implements View.OnClickListener {


    @Bind(R.id.forgetPsw_phone)
    EditText forgetPswPhone;
    @Bind(R.id.forgetPsw_et_yzm)
    EditText forgetPswEtYzm;
    @Bind(R.id.forgetPsw_icon_yzm)
    TextView forgetPswIconYzm;
    @Bind(R.id.forgetPsw_phone_yzm)
    EditText forgetPswPhoneYzm;
    @Bind(R.id.frgetPsw_recevice_yzm)
    TextView frgetPswReceviceYzm;
    @Bind(R.id.forgetPsw_New_psw)
    EditText forgetPswNewPsw;
    @Bind(R.id.forgetPsw_img_showPwd)
    ImageView forgetPswImgShowPwd;
    @Bind(R.id.forgetPsw_again_New_psw)
    EditText forgetPswAgainNewPsw;
    @Bind(R.id.forgetPsw_img_agsin_showPwd)
    ImageView forgetPswImgAgsinShowPwd;
    @Bind(R.id.forgetPsw_btn_submit)
    Button forgetPswBtnSubmit;
    /**
     * true means the new password is currently hidden, so the next click on the eye reveals it;
     * every click flips the flag. isAgainShowPsw does the same for the confirmation field.
     */
    private boolean isShowPsw = true;
    private boolean isAgainShowPsw = true;
    private TimeCountUtil timeCountUtil;
    /**
     * Overwritten by every GetTimeStampFromWeb call; the request methods use the value passed in
     * as a parameter, not this field.
     */
    private String WebtimeStamp;
    /**
     * Holds the timestamp of the most recently requested captcha image and is sent as captchaToken
     * with the SMS request. It is empty only until init loads the first image.
     */
    private String Token = "";
    private static Uri.Builder builder;
    /**
     * Comes from the launching Intent under the key "phone" and pre-fills the phone field; if the
     * extra is absent, getStringExtra returns null and setText shows an empty field.
     */
    private String PhoneTel = "";
    @Bind(R.id.ForgetPsw_img_yzm)
    ImageView forgetPswImgYzm;
    @Bind(R.id.loan_img_back)
    ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_psw);
        // bind must run after setContentView, because it looks the views up in the inflated
        // layout, and before init, which uses the bound fields.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        if (getIntent() != null) {
            PhoneTel = getIntent().getStringExtra("phone");
        }
        forgetPswImgShowPwd.setOnClickListener(this);
        forgetPswImgAgsinShowPwd.setOnClickListener(this);
        forgetPswBtnSubmit.setOnClickListener(this);
        forgetPswIconYzm.setOnClickListener(this);
        frgetPswReceviceYzm.setOnClickListener(this);
        forgetPswPhone.setText(PhoneTel);
        // Loads the first captcha image, which also sets Token before any SMS request can be made.
        GetTimeStampFromWeb("GetImgViewFromWeb");
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each tap fetches a new captcha with a new timestamp, so Token moves to that new value.
        forgetPswImgYzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetTimeStampFromWeb("GetImgViewFromWeb");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forgetPsw_btn_submit:
                String s_phone = forgetPswPhone.getText().toString();
                String s_et_yzm = forgetPswEtYzm.getText().toString();
                String s_phone_yzm = forgetPswPhoneYzm.getText().toString();
                String s_new_psw = forgetPswNewPsw.getText().toString();
                String s_again_new_psw = forgetPswAgainNewPsw.getText().toString();
                // The checks run in order and stop at the first failure, each with its own Toast:
                // phone format, captcha text non-empty, SMS code non-empty, new password at least
                // 6 characters, confirmation at least 6 characters, then equality. For example,
                // "abc123" and "abc124" pass both length checks but fail the equality check, so no
                // request is sent.
                if (!MyTools.isMobileNO(s_phone)) {
                    Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                } else {
                    if (s_et_yzm.equals("") || s_et_yzm.length() == 0) {
                        Toast.makeText(this, "请输入正确图形验证码", Toast.LENGTH_SHORT).show();
                    } else {
                        if (s_phone_yzm.equals("") || s_phone_yzm.length() == 0) {
                            Toast.makeText(this, "请输入正确短信验证码", Toast.LENGTH_SHORT).show();
                        } else {
                            if (s_new_psw.equals("") || (s_new_psw.length()) < 6) {
                                Toast.makeText(this, "请输入6-16位登录密码", Toast.LENGTH_SHORT).show();
                            } else {
                                if (s_again_new_psw.equals("") || (s_again_new_psw.length()) < 6) {
                                    Toast.makeText(this, "请输入6-16位登录密码", Toast.LENGTH_SHORT).show();
                                } else {
                                    if (!s_new_psw.equals(s_again_new_psw)) {
                                        Toast.makeText(this, "两次密码输入不一致，请检查输入", Toast.LENGTH_SHORT).show();
                                    } else {
                                        GetTimeStampFromWeb("GetSubmit");
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            // Only shows a hint; it is tapping the captcha image that reloads it.
            case R.id.forgetPsw_icon_yzm:
                Toast.makeText(ForgetPswActivity.this, "点击切换图片验证码", Toast.LENGTH_SHORT).show();
                break;
            case R.id.frgetPsw_recevice_yzm:
                String s_phoneNumber = forgetPswPhone.getText().toString();
                // Only the phone format is checked before requesting the SMS; the captcha text is
                // sent exactly as typed.
                if (!MyTools.isMobileNO(s_phoneNumber)) {
                    Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                } else {
                    GetTimeStampFromWeb("GetSmsFromWeb");
                }
                break;
            case R.id.forgetPsw_img_agsin_showPwd:
                // When the flag is true, this branch reveals the confirmation text and shows the
                // blue eye; the else branch hides the text again and shows the grey eye. Both
                // branches flip the flag, so the icon always matches the current state.
                if (isAgainShowPsw) {
                    forgetPswImgAgsinShowPwd.setImageDrawable(getResources().getDrawable(R.mipmap.icon_eye_blue));
                    //如果选中，显示密码
                    forgetPswAgainNewPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    //实现光标现象文末尾
                    forgetPswAgainNewPsw.setSelection(forgetPswAgainNewPsw.getText().toString().length());
                    isAgainShowPsw = !isAgainShowPsw;

                } else {
                    forgetPswImgAgsinShowPwd.setImageDrawable(getResources().getDrawable(R.mipmap.icon_eye_hui));
                    //如果不选中，隐藏密码
                    forgetPswAgainNewPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    //实现光标现象文末尾
                    forgetPswAgainNewPsw.setSelection(forgetPswAgainNewPsw.getText().toString().length());
                    isAgainShowPsw = !isAgainShowPsw;
                }
                break;
            // Same toggle as above, applied to the new-password field and driven by isShowPsw.
            case R.id.forgetPsw_img_showPwd:
                if (isShowPsw) {
                    forgetPswImgShowPwd.setImageDrawable(getResources().getDrawable(R.mipmap.icon_eye_blue));
                    //如果选中，显示密码
                    forgetPswNewPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    //实现光标现象文末尾
                    forgetPswNewPsw.setSelection(forgetPswNewPsw.getText().toString().length());
                    isShowPsw = !isShowPsw;

                } else {
                    forgetPswImgShowPwd.setImageDrawable(getResources().getDrawable(R.mipmap.icon_eye_hui));
                    //如果不选中，隐藏密码
                    forgetPswNewPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    //实现光标现象文末尾
                    forgetPswNewPsw.setSelection(forgetPswNewPsw.getText().toString().length());
                    isShowPsw = !isShowPsw;
                }
                break;
        }
    }

    /**
     * Created while the activity is being constructed on the main thread, so the no-argument
     * Handler is tied to the main Looper and handleMessage runs on the UI thread; the OkHttp
     * callback uses it to start the countdown. Only what == 1 is handled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // 30000 ms in 1000 ms steps gives 30 ticks on the resend view; a new TimeCountUtil
                // is created for each successful SMS request.
                timeCountUtil = new TimeCountUtil(ForgetPswActivity.this, 30000L, 1000L, frgetPswReceviceYzm);//构造CountDownTimer对象
                timeCountUtil.start();
                frgetPswReceviceYzm.setBackground(getResources().getDrawable(R.drawable.regis_yanzheng_black));
            }
        }
    };

    //----------------------------------时间戳、数字签名
    public void GetTimeStampFromWeb(final String identify) {

        //获取当前的时间戳
        WebtimeStamp = String.valueOf(System.currentTimeMillis());


        // Dispatches on the exact key string; any other key only updates WebtimeStamp and sends
        // nothing.
        if (identify.equals("GetImgViewFromWeb")) {
            GetImgViewFromWeb(WebtimeStamp);
        } else if (identify.equals("GetSmsFromWeb")) {
            GetSmsFromWeb(WebtimeStamp);
        } else if (identify.equals("GetSubmit")) {
            GetSubmit(WebtimeStamp);
        }
    }

    //图片验证码
    public void GetImgViewFromWeb(final String webtimeStamp) {
        // Token is set to this timestamp before signing, so the timestamp and token in the request
        // are equal, and GetSmsFromWeb later sends this same Token.
        Token = webtimeStamp;
        Map<String, String> params = new HashMap<>();
        // The signed map holds exactly the query parameters added below, apart from sign itself;
        // width and height are empty strings in both places.
        params.put("timestamp", webtimeStamp);
        params.put("width", "");
        params.put("height", "");
        params.put("token", Token);
        String sign = SHA1Utils.getEncryptionString(params);
        Log.e("tag", "sign" + sign);


        String bitmapUrl = "https://api.lending.example/captcha";
        // appendQueryParameter encodes each value into the query string of the image URL.
        builder = Uri.parse(bitmapUrl).buildUpon();
        builder.appendQueryParameter("timestamp", webtimeStamp);
        builder.appendQueryParameter("sign", sign);
        builder.appendQueryParameter("width", "");
        builder.appendQueryParameter("height", "");
        builder.appendQueryParameter("token", Token);

        Log.e("tag", "Register_img_builder----" + builder);
        // Glide fetches the image off the UI thread, ties the load to this activity's lifecycle
        // and sets the result on forgetPswImgYzm. The fresh timestamp makes each URL different.
        Glide.with(this).load(builder.toString()).into(forgetPswImgYzm);
    }


    //短信验证码
    public void GetSmsFromWeb(final String webtimeStamp) {
        // The field values are read here on the UI thread and captured as finals for use on the
        // background thread.
        final String captcha = forgetPswEtYzm.getText().toString();
        final String phone = forgetPswPhone.getText().toString();
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", webtimeStamp);
        params.put("captcha", captcha);
        params.put("captchaToken", Token);
        params.put("phone", phone);
        // The map and the form below carry the same five fields. Changing one without the other
        // sends a sign that was not computed over the values actually sent.
        params.put("type", "2");
        final String sign = SHA1Utils.getEncryptionString(params);
        Log.e("tag", "sign" + sign);
        // The thread only builds and enqueues the call. enqueue returns at once, and OkHttp runs
        // the request and invokes the Callback on its own worker thread, which is why every Toast
        // is posted back to the UI thread.
        new Thread() {
            @Override
            public void run() {

                OkHttpClient client = new OkHttpClient()
                        .newBuilder()
                        .build();
                RequestBody formBody = new FormBody.Builder()
                        .add("sign", sign)
                        .add("timestamp", webtimeStamp)//发送获取的时间戳
                        .add("captcha", captcha)
                        .add("captchaToken", Token)
                        .add("phone", phone)
                        .add("type", "2")
                        .build();
                Request request = new Request.Builder()
                        .url("https://api.lending.example/sms/code")
                        .addHeader("Authorization", SPUtils.getInstance(ForgetPswActivity.this).getSession())
                        .post(formBody)
                        .build();
                client.newCall(request).enqueue(new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ForgetPswActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A body that isn't valid JSON throws JsonSyntaxException. An empty body
                        // makes Gson return null, and a null entity or a null code throws
                        // NullPointerException at getCode. Both cases end in the catch below with
                        // a parse-failure Toast.
                        String resultJson = response.body().string();
                        try {
                            final SmsEntity entity = new Gson().fromJson(resultJson, SmsEntity.class);
                            // Code "0" counts as success: the server's message is shown and the
                            // countdown is started through mHandler. Any other code only shows the
                            // message.
                            if (entity.getCode().equals("0")) {
                                // The OkHttp callback thread has no Looper, so the Toast is shown
                                // from the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(ForgetPswActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                });
                                // A message with what = 1 is the only trigger that mHandler acts
                                // on.
                                Message message = new Message();
                                message.what = 1;
                                mHandler.sendMessage(message);

                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(ForgetPswActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } catch (JsonSyntaxException | NullPointerException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ForgetPswActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
            }
        }.start();
    }


    //提交
    public void GetSubmit(final String webtimeStamp) {
        // The password is taken from the confirmation field; the checks in onClick have already
        // made it equal to the new-password field.
        final String phone = forgetPswPhone.getText().toString();
        final String password = forgetPswAgainNewPsw.getText().toString();
        final String code = forgetPswPhoneYzm.getText().toString();
        // The signed map and the form below carry the same four fields, so both must change
        // together.
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", webtimeStamp);
        params.put("phone", phone);
        params.put("password", password);
        params.put("code", code);
        final String sign = SHA1Utils.getEncryptionString(params);
        Log.e("tag", "sign" + sign);
        new Thread() {
            @Override
            public void run() {
                super.run();

                OkHttpClient client = new OkHttpClient()
                        .newBuilder()
                        .build();
                RequestBody formBody = new FormBody.Builder()
                        .add("sign", sign)
                        .add("phone", phone)
                        .add("timestamp", webtimeStamp)//发送获取的时间戳
                        .add("password", password)
                        .add("code", code)
                        .build();
                // Sent as PUT, unlike the SMS request, which uses POST.
                Request request = new Request.Builder()
                        .url("https://api.lending.example/user/password/find")
                        .addHeader("Authorization", SPUtils.getInstance(ForgetPswActivity.this).getSession())
                        .put(formBody)
                        .build();
                client.newCall(request).enqueue(new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ForgetPswActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String resultJson = response.body().string();
                        try {
                            final ForgetPswEntity entity = new Gson().fromJson(resultJson, ForgetPswEntity.class);
                            // On code "0" the server's message is shown and finish closes the
                            // screen, both inside the same UI-thread Runnable. Any other code
                            // leaves the form open for another try.
                            if (entity.getCode().equals("0")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(ForgetPswActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                });

                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(ForgetPswActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } catch (JsonSyntaxException | NullPointerException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ForgetPswActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
            }
        }.start();

    }

}
