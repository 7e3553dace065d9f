/*
 * Runs the phone registration screen: it fills in a phone number handed over by the previous
 * screen, loads a captcha image, requests an SMS code and finally submits the account. Every
 * server action goes through GetTimeStampFromWeb, which stamps it with the current time in
 * milliseconds and dispatches to the matching method. Each request carries a signature that
 * SHA1Utils computes from its fields. The captcha load sets Token, and the SMS request later sends
 * it as captchaToken, so that request refers to the most recently loaded image. Replies return to
 * the UI thread through runOnUiThread or mHandler.
 */
package com.example.jiuji.goldenspot.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.example.jiuji.goldenspot.EventContent.RegisterEntity;
import com.example.jiuji.goldenspot.EventContent.SmsEntity;
import com.example.jiuji.goldenspot.R;
import com.example.jiuji.goldenspot.dialogs.Dialogs;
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
import okhttp3.Response;

public class RegisterActivity extends Activity implements View.OnClickListener {

    @Bind(R.id.register_phone)
    EditText etRegisterPhone;
    @Bind(R.id.register_tv_yzm)
    EditText etRegisterYzm; //图形验证码
    @Bind(R.id.register_icon_yzm)
    TextView tvRegisterIconYzm;
    @Bind(R.id.register_phone_yzm)
    EditText etRegisterPhoneYzm; //收到的短信验证码
    @Bind(R.id.register_recevice_yzm)
    TextView tvRegisterRecevideYzm; //接受验证码按钮
    @Bind(R.id.register_psw)
    EditText etRegisterPsw;
    @Bind(R.id.register_img_showPwd)
    ImageView imgRegisterShowPsw;
    @Bind(R.id.register_icon_dui)
    ImageView imgRegisterIconDui;
    @Bind(R.id.regiser_tv_xieyi)
    TextView tvRegisterXieyi;
    @Bind(R.id.register_btn_submit)
    Button btnRegisterSubmit;
    @Bind(R.id.register_img_yzm)
    ImageView imgviewYzm;
    @Bind(R.id.img_back)
    ImageView imageViewBack;
    /**
     * True means the next tap on the eye icon switches the password to plain text. Each tap flips
     * it.
     */
    private boolean isShowPsw = true;
    /**
     * Agreement state, which starts as agreed. Submit is refused while it is false.
     */
    private boolean isSeeXieyi = true;
    /**
     * Rebuilt on every captcha load, and used only by GetImgViewFromWeb.
     */
    private static Uri.Builder builder;
    private String Phone;
    /**
     * Set by GetImgViewFromWeb to that load's timestamp and sent as captchaToken with the SMS
     * request. It is empty only until the first captcha load, which init starts synchronously.
     */
    private String Token = "";
    /**
     * Timestamp of the latest dispatch, overwritten on every GetTimeStampFromWeb call.
     */
    private String WebtimeStamp;
    String time;
    /**
     * Countdown attached to the receive-code button. A new instance replaces it after each
     * successful SMS request.
     */
    private TimeCountUtil timeCountUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be inflated before ButterKnife.bind looks up the @Bind ids. bind
        // reaches the fields through RegisterActivity$$ViewBinder.
        setContentView(R.layout.activity_register);
        //初始化布局
        ButterKnife.bind(this);
        //接收上个页面的手机号
        if (getIntent() != null) {
            // getStringExtra returns null when no phone extra was passed, and setText(null) then
            // leaves the field empty.
            Phone = getIntent().getStringExtra("phone");
        }
        //填入上个页面的手机号
        etRegisterPhone.setText(Phone);
        //更换图形验证码
        imgviewYzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //从服务器获得验证码图片
                GetTimeStampFromWeb("GetImgViewFromWeb");
            }
        });
        // Registers the remaining listeners and loads the first captcha, which also sets Token.
        init();
    }

    /**
     * Routes the six other clickable views to onClick. The captcha image is not among them because
     * onCreate gives it its own listener.
     */
    private void init() {
        tvRegisterRecevideYzm.setOnClickListener(this);
        tvRegisterXieyi.setOnClickListener(this);
        imgRegisterIconDui.setOnClickListener(this);
        imgRegisterShowPsw.setOnClickListener(this);
        btnRegisterSubmit.setOnClickListener(this);
        imageViewBack.setOnClickListener(this);
        GetTimeStampFromWeb("GetImgViewFromWeb");
        etRegisterPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the phone number sets its text colour back to black.
                etRegisterPhone.setTextColor(getResources().getColor(R.color.black));
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back: //返回按钮
                finish();
                break;
            case R.id.register_img_showPwd://显示密码按钮
                // The icon and the transformation follow isShowPsw together. When it is true, the
                // eye turns blue and the text is shown plainly; otherwise the eye is grey and the
                // text is masked.
                if (isShowPsw) {
                    imgRegisterShowPsw.setImageDrawable(getResources().getDrawable(R.mipmap.icon_eye_blue));
                    etRegisterPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());  //设置为明文显示
                    etRegisterPsw.setSelection(etRegisterPsw.getText().toString().length());//将光标移至文字末尾
                    isShowPsw = !isShowPsw;
                } else {
                    imgRegisterShowPsw.setImageDrawable(getResources().getDrawable(R.mipmap.icon_eye_hui));
                    etRegisterPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());//设置为密文显示
                    etRegisterPsw.setSelection(etRegisterPsw.getText().toString().length());//将光标移至文字末尾
                    isShowPsw = !isShowPsw;
                }
                break;
            case R.id.register_recevice_yzm:  //接收验证码按钮
                //判断手机号是否合法
                String phone = etRegisterPhone.getText().toString();
                // MyTools.isMobileNO decides whether the number is valid. A rejected number stops
                // here, before any request is made.
                boolean flag = MyTools.isMobileNO(phone);
                if (flag == false) {
                    Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                //判断图形验证码是否合法
                String yzm = etRegisterYzm.getText().toString();
                // Only emptiness is checked locally. The typed captcha is sent along with Token,
                // and the server judges it.
                if (yzm.equals("")) {
                    Toast.makeText(this, "请输入图形验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                //获取短信验证码
                GetTimeStampFromWeb("GetSmsFromWeb");
                break;
            case R.id.register_icon_dui: //是否同意服务协议
                // When isSeeXieyi is true, the next tap shows the unchecked icon. Icon and flag
                // change in the same branch, so they stay in step.
                if (isSeeXieyi) {
                    imgRegisterIconDui.setImageDrawable(getResources().getDrawable(R.mipmap.icon_xieyi_no));
                    isSeeXieyi = !isSeeXieyi;
                } else {
                    imgRegisterIconDui.setImageDrawable(getResources().getDrawable(R.mipmap.icon_regis_dui));
                    isSeeXieyi = !isSeeXieyi;
                }
                break;
            case R.id.regiser_tv_xieyi: //服务协议
                // Stores an empty string through putJSisFinish, then opens JsAndAndroid with the
                // saved agreement URL and a title.
                SPUtils.getInstance(RegisterActivity.this).putJSisFinish("");
                Intent intent = new Intent(RegisterActivity.this, JsAndAndroid.class);
                intent.putExtra("url", SPUtils.getInstance(RegisterActivity.this).getSaveRegisterXieyi());
                intent.putExtra("title", "用户注册协议");
                startActivity(intent);
                break;
            case R.id.register_btn_submit: //提交注册
                //判断用户填写的项是否合格
                String re_phone = etRegisterPhone.getText().toString();
                String re_yzm = etRegisterYzm.getText().toString();
                String re_phoneyzm = etRegisterPhoneYzm.getText().toString();
                String re_psw = etRegisterPsw.getText().toString();
                // The checks run in screen order and stop at the first failure, so only one
                // message shows. For example, a valid phone with an empty SMS code reports the SMS
                // code, even if the password is also empty.
                if (MyTools.isMobileNO(re_phone) == false) {
                    Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (re_yzm.equals("") || re_yzm.length() == 0) {
                    Toast.makeText(this, "请输入正确图形验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (re_phoneyzm.equals("") || re_phoneyzm.length() == 0) {
                    Toast.makeText(this, "请输入正确短信验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A 5-character password is refused here, while one of 6 or more characters passes
                // this local check.
                if (re_psw.equals("") || re_psw.length() < 6) {
                    Toast.makeText(this, "请输入6-16位登录密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // This check runs last, so an unchecked agreement is reported only after every
                // field has passed.
                if (isSeeXieyi == false) {
                    Toast.makeText(this, "请详细阅读协议，并同意", Toast.LENGTH_SHORT).show();
                    return;
                }
                //提交注册
                GetTimeStampFromWeb("GetRegisterSuccess");
                break;
        }
    }

    /**
     * Stores the current time in milliseconds as a decimal string and hands it to the method named
     * by flag. A flag matching none of the three names does nothing. Each call takes a fresh
     * value, so a repeated action is signed with a new timestamp.
     */
    public void GetTimeStampFromWeb(String flag) {

        WebtimeStamp = String.valueOf(System.currentTimeMillis());
        if (flag.equals("GetImgViewFromWeb")) {
            GetImgViewFromWeb(WebtimeStamp);
        } else if (flag.equals("GetSmsFromWeb")) {
            GetSmsFromWeb(WebtimeStamp);

        } else if (flag.equals("GetRegisterSuccess")) {
            // The dialog is closed in onResponse, or in onFailure on a network failure.
            Dialogs.shows(this,"正在注册......");
            // Only the register path opens a progress dialog. The captcha and SMS paths show none.
            GetRegisterSuccess(WebtimeStamp);
        }
    }

    /**
     * Builds the captcha URL and lets Glide fetch it into imgviewYzm, with no OkHttp call. The
     * same timestamp serves as both timestamp and token, and width and height are sent empty.
     */
    public void GetImgViewFromWeb(String timeStamp) {
        //拼接验证码
        Token = timeStamp;
        String width = "";
        String height = "";
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", timeStamp);
        map.put("width", width);
        map.put("height", height);
        map.put("token", Token);
        // The signature covers the same four values that are appended to the query below. Changing
        // one side without the other makes them disagree.
        String sign = SHA1Utils.getEncryptionString(map);
        Log.e("tag", "sign" + sign);
        builder = Uri.parse("https://api.register.example/captcha").buildUpon();
        builder.appendQueryParameter("timestamp", timeStamp);
        builder.appendQueryParameter("sign", sign);
        builder.appendQueryParameter("width", "");
        builder.appendQueryParameter("height", "");
        builder.appendQueryParameter("token", Token);
        Log.e("tag", "Register_img_builder----" + builder);
        // The timestamp makes the URL different on every call, so each tap on the image is a
        // separate load for Glide.
        Glide.with(this).load(builder.toString()).into(imgviewYzm);


    }

    /**
     * Requests an SMS code for the typed phone, sending the typed captcha, Token as captchaToken,
     * and a fixed type of "1". A reply with code "0" shows the server message and posts what=1 to
     * mHandler. Any other code shows the message only.
     */
    public void GetSmsFromWeb(String timeStamp) {
        final String phone = etRegisterPhone.getText().toString();
        final String captcha = etRegisterYzm.getText().toString();
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", timeStamp);
        map.put("captcha", captcha);
        map.put("captchaToken", Token);
        map.put("phone", phone);
        map.put("type", "1");
        // The signed map and the form body must carry the same five fields with identical values,
        // so the text fields are read once, here on the UI thread.
        final String sign = SHA1Utils.getEncryptionString(map);
        Log.e("tag", "sign" + sign);
        // The client and request are built on a new thread. enqueue then runs the call
        // asynchronously and returns, so this thread's run ends right after.
        new Thread() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient().newBuilder()
                        .build();
                // Token is read here on the worker thread, at the moment the form is built.
                FormBody formBody = new FormBody.Builder()
                        .add("sign", sign)
                        .add("phone", phone)
                        .add("timestamp", timeStamp)
                        .add("captchaToken", Token)
                        .add("captcha", captcha)
                        .add("type", "1")
                        .build();
                Request request = new Request.Builder()
                        .url("https://api.register.example/sms/code")
                        .addHeader("Authorization", SPUtils.getInstance(RegisterActivity.this).getSession())
                        .post(formBody)
                        .build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Only a transport failure lands here. Any HTTP reply, including an error
                        // status, goes to onResponse instead.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(RegisterActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Reads the whole reply body into one string before parsing.
                        String resr = response.body().string();
                        Log.e("tag", "login_okhttp3--" + resr);
                        try {
                            // Gson returns null for an empty body, so entity.getCode() then throws
                            // a NullPointerException. The catch below turns that into the
                            // parse-failure toast, and a reply without a code field ends the same
                            // way.
                            final SmsEntity entity = new Gson().fromJson(resr, SmsEntity.class);
                            if (entity.getCode().equals("0")) {
                                // OkHttp callbacks run on a thread without a Looper, so the Toast is
                                // shown from the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(RegisterActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                });
                                // The countdown is started through mHandler because it changes the
                                // button. mHandler is created during activity construction and so
                                // handles messages on the main thread's Looper.
                                Message pos = new Message();
                                pos.what = 1;
                                mHandler.sendMessage(pos);
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(RegisterActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } catch (JsonSyntaxException | NullPointerException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(RegisterActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });

            }
        }.start();

    }

    /**
     * what=1 is the only message handled. It starts a TimeCountUtil on the receive-code button
     * with 30000 ms and 1000 ms and gives the button the regis_yanzheng_black background. Other
     * codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                timeCountUtil = new TimeCountUtil(RegisterActivity.this, 30000, 1000, tvRegisterRecevideYzm);
                timeCountUtil.start();
                tvRegisterRecevideYzm.setBackground(getResources().getDrawable(R.drawable.regis_yanzheng_black));
            }
        }
    };

    //注册
    public void GetRegisterSuccess(String time) {
        // Reads the three fields on the UI thread before the worker starts. The signature covers
        // timestamp, phone, password and code, and the form repeats exactly these four plus sign.
        final String phone = etRegisterPhone.getText().toString();
        final String password = etRegisterPsw.getText().toString();
        final String code = etRegisterPhoneYzm.getText().toString();
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", time);
        map.put("phone", phone);
        map.put("password", password);
        map.put("code", code);
        final String sign = SHA1Utils.getEncryptionString(map);
        Log.e("tag", "sign" + sign);
        new Thread() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient().newBuilder()
                        .build();
                FormBody formBody = new FormBody.Builder()
                        .add("sign", sign)
                        .add("phone", phone)
                        .add("timestamp", time)
                        .add("password", password)
                        .add("code", code)
                        .build();
                Request request = new Request.Builder()
                        .url("https://api.register.example/user/auth")
                        .addHeader("Authorization", SPUtils.getInstance(RegisterActivity.this).getSession())
                        .post(formBody)
                        .build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // The progress dialog opened in GetTimeStampFromWeb is closed on every
                        // path, including this transport failure.
                        Dialogs.dismis();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(RegisterActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String resr = response.body().string();
                        Log.e("tag", "login_okhttp3--" + resr);
                        try {
                            final RegisterEntity entity = new Gson().fromJson(resr, RegisterEntity.class);
                            // Code "0" means success: the dialog closes, and on the UI thread the
                            // server message is shown and LoginActivity is started.
                            if (entity.getCode().equals("0")) {
                                Dialogs.dismis();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(RegisterActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                                        //回到登陆页面
                                        Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                // Any other code keeps the user on this screen with the server's
                                // message, so the form can be corrected and submitted again.
                                Dialogs.dismis();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(RegisterActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } catch (JsonSyntaxException | NullPointerException e) {
                            // The dialog is dismissed here too, so an unparseable reply, such as
                            // an empty body, does not leave it open.
                            Dialogs.dismis();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(RegisterActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
            }
        }.start();


    }
}
