/*
 * Runs a two-step phone login screen. The first step checks the phone number, fetches a server
 * timestamp, and sends a signed query asking whether the number is registered. If the server
 * answers "login", a Handler swaps the form to the password pane; otherwise RegistrationActivity
 * opens. The second step adds the password and device details to a new timestamp and sends them as
 * a signed form, stores the returned session through SPUtils, and shows a dialog that leads to
 * MainActivity. Fields are written on the UI thread and read later on worker and OkHttp callback
 * threads, and the outcome paths close the "please wait" dialog through Dialogs.dismis().
 */
package com.example.jiuji.goldenspot.ui;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.jiuji.goldenspot.EventContent.IsOlderEntity;
import com.example.jiuji.goldenspot.EventContent.IsOlderEvent;
import com.example.jiuji.goldenspot.EventContent.LoginEntity;
import com.example.jiuji.goldenspot.EventContent.LoginEvent;
import com.example.jiuji.goldenspot.EventContent.TimeStampEntity;
import com.example.jiuji.goldenspot.EventContent.TimeStampEvent;
import com.example.jiuji.goldenspot.MainActivity;
import com.example.jiuji.goldenspot.R;
import com.example.jiuji.goldenspot.dialogs.Dialogs;
import com.example.jiuji.goldenspot.utils.MyTools;
import com.example.jiuji.goldenspot.utils.SHA1Utils;
import com.example.jiuji.goldenspot.utils.SPUtils;

import com.example.jiuji.goldenspot.utils.SystemUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * init() registers this activity as the listener for four views, so onClick sorts them out by view
 * id.
 */
public class LoginActivity extends Activity implements View.OnClickListener{

    @Bind(R.id.next_phoneNumber)
    EditText etNextPhoneNumber;
    @Bind(R.id.btn_next)
    Button nextBtn;
    @Bind(R.id.ll_next_login)
    LinearLayout llNextLogin;
    @Bind(R.id.ll_login)
    LinearLayout llLogin;
    @Bind(R.id.tv_login_show_phone)
    TextView tvLoginShowPhone;
    @Bind(R.id.tv_login_wangjiPsw)
    TextView tvLoginWangjiPsw;
    @Bind(R.id.login_btn)
    Button btnLogin;
    private TextView btnSure;

    @Bind(R.id.login_pswNumberr)
    EditText etLoginPswNumber;
    @Bind(R.id.login_img_eyes)
    ImageView LoginImgEyes;
    private IsOlderEvent event;
    private IsOlderEntity entity;

    private TimeStampEntity TimeStampEntity;
    private TimeStampEvent TimeStampEvent;

    private LoginEntity loginEntity;

    private LoginEvent loginEvent;
    /**
     * True while the password is masked, which means the next eye tap reveals it; each tap flips
     * it.
     */
    private boolean isShowPsw = true;

    /**
     * Reloaded from SPUtils on every GetLogin call. An empty value leaves zenbedex_box_id out of
     * both the signed map and the posted form.
     */
    private String tdBlackBox = "";

    /**
     * Written by GetIsRegister on the calling thread and read by its worker thread to build the
     * request URL.
     */
    private Uri.Builder builder = null;
    /**
     * PhoneModel, Version, AllMemory and yunxingMemory are captured in onClick before the login
     * request starts, and GetLogin reads them later on other threads.
     */
    private String PhoneModel;
    private String Version;
    private String AllMemory;
    private String yunxingMemory;
    /**
     * Holds the rounded-up storage bucket, in GB, sent as rom_size. It stays 0 until GetLogin
     * assigns a bucket.
     */
    int LoginSize = 0;

    private boolean isOlderLogin = true;
    /**
     * Set from the timestamp response and also passed straight on to GetIsRegister or GetLogin.
     */
    private String WebtimeStamp = null;
    private String uuid;
    /**
     * Mirrors the password field on every edit. The length check and GetLogin read this copy, not
     * the EditText.
     */
    private String psw = "";
    private String SubmitPsw = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must follow setContentView so the binder can find the views, and must precede init(),
        // which dereferences the bound fields.
        ButterKnife.bind(this);
        init();

    }

    /**
     * Wires the click targets and the TextWatcher that keeps psw current. It runs once from
     * onCreate.
     */
    private void init() {
        nextBtn.setOnClickListener(this);
        LoginImgEyes.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tvLoginWangjiPsw.setOnClickListener(this);
        etLoginPswNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads the whole field after every change, so psw always holds the full current
                // text, including after deletions.
                psw = etLoginPswNumber.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                String phone = etNextPhoneNumber.getText().toString();
                // An invalid number ends the click here with a toast, before the wait dialog
                // appears or any request is sent.
                if (!MyTools.isMobileNO(phone)) {
                    Toast.makeText(LoginActivity.this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.e("tag", "填写手机号" + phone);
                Dialogs.shows(LoginActivity.this, "请稍候......");
                // On this path the password argument is unused. The "NextLogin" type makes the
                // timestamp callback continue into GetIsRegister.
                getTimeStamp("NextLogin", phone,"");
                break;
            case R.id.login_btn:
                // The phone comes from the label that Handler case 1 fills after the registration
                // check, not from the first-step input. Only the length is checked here: "12345"
                // is rejected and "123456" passes.
                String phoneLogin = tvLoginShowPhone.getText().toString();
                if (psw.equals("") || psw.length() < 6) {
                    Toast.makeText(LoginActivity.this, "请输入6-16位登录密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The device details must be stored before getTimeStamp, because GetLogin reads
                // these fields from a background thread once the timestamp arrives.
                PhoneModel = SystemUtil.getSystemModel();
                Log.e("device_model", "手机型号" + PhoneModel);
                Version = SystemUtil.getSystemVersion();
                AllMemory = SystemUtil.getTotalInternalMemorySize(this);
                yunxingMemory = SystemUtil.getTotalMemory(this);
                uuid = SystemUtil.getUniqueID(this);
                Dialogs.shows(LoginActivity.this, "请稍候......");
                getTimeStamp("Login", phoneLogin, psw);
                break;
            case R.id.login_img_eyes:
                // Switches between plain and masked text and swaps the icon. The selection is
                // reset to the end because changing the transformation method moves the cursor.
                if (isShowPsw) {
                    LoginImgEyes.setImageDrawable(getResources().getDrawable(R.mipmap.icon_eye_blue));
                    etLoginPswNumber.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etLoginPswNumber.setSelection(etLoginPswNumber.getText().toString().length());//设置光标位置
                    isShowPsw = !isShowPsw;
                } else {
                    LoginImgEyes.setImageDrawable(getResources().getDrawable(R.mipmap.icon_eye_hui));
                    etLoginPswNumber.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etLoginPswNumber.setSelection(etLoginPswNumber.getText().toString().length());//设置光标位置
                    isShowPsw = !isShowPsw;
                }
                break;
            case R.id.tv_login_wangjiPsw:
                // Passes the phone shown on the password pane. Before the pane has been filled,
                // that label holds whatever text the layout gave it.
                Intent intent = new Intent(LoginActivity.this, ForgetPswActivity.class);
                intent.putExtra("phone", tvLoginShowPhone.getText().toString());

                startActivity(intent);
                break;
        }
    }

    /**
     * Fetches a fresh server timestamp and then continues by type: "NextLogin" goes to
     * GetIsRegister with the phone, and "Login" goes to GetLogin. Both later requests sign this
     * timestamp, so each attempt starts with a new fetch.
     */
    public void getTimeStamp(final String type, final String phone, final String password) {
        new Thread() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient()
                        .newBuilder()
                        .build();
                Request request = new Request.Builder().url("https://api.goldspot.example/timestamp").get().build();
                Call call = client.newCall(request);
                // enqueue runs the callbacks on an OkHttp thread, not the UI thread, so toasts are
                // posted with runOnUiThread.
                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Dialogs.dismis();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(LoginActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body can be read only once, so its text is kept in a local for
                        // logging and parsing.
                        String string = response.body().string();
                        Log.e("tag", "okhttp3--" + string);
                        try {
                            final JSONObject jsonObject = new JSONObject(string);
                            // A non-"0" code closes the "please wait" dialog and shows the
                            // server's message.
                            if (jsonObject.getString("code").equals("0")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                WebtimeStamp = data.getString("timestamp");
                                Log.e("tag", "time" + WebtimeStamp);
                                if (type.equals("NextLogin")) {
                                    GetIsRegister(phone, WebtimeStamp);
                                } else if (type.equals("Login")) {
                                    SubmitPsw = password;
                                    GetLogin(phone, WebtimeStamp);
                                }

                            } else {
                                Dialogs.dismis();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // optString returns an empty string when the response has
                                        // no "msg", so the toast can be blank.
                                        Toast.makeText(LoginActivity.this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            // Malformed JSON also closes the wait dialog, so the user is not left
                            // blocked.
                            e.printStackTrace();
                            Dialogs.dismis();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(LoginActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Returns the first decimal number in str, or else the first run of digits, or else "". For
     * example, "57.26GB" gives "57.26", "128GB" gives "128", and "v1.2 and 3.4" gives "1.2".
     */
    public static String getNumber(String str) {
        // 要验证的字符串 进行非负数字的正则判断
        Pattern pattern = Pattern.compile("(\\d+\\.\\d+)");
        Matcher isNum = pattern.matcher(str);
        String numXiao = "";
        // The decimal pattern is tried first so that "57.26" is not cut down to "57" by the
        // plain-digit pattern.
        if (isNum.find()) {
            numXiao = isNum.group(1);
            if (numXiao == null) {
                numXiao = "";
            }

        } else {
            Pattern pattern2 = Pattern.compile("(\\d+)");
            Matcher isNum2 = pattern2.matcher(str);
            if (isNum2.find()) {
                numXiao = isNum2.group(1);
                if (numXiao == null) {
                    numXiao = "";
                }
            }
        }
        return numXiao;
    }

    /**
     * Builds the signed login form from the timestamp, psw and the device fields captured in
     * onClick, then sends it. On success it saves the session, TTL, phone and login flag, and then
     * asks the Handler to show the welcome dialog.
     */
    private void GetLogin(final String PhoneTel, final String time) {
        Log.e("tag", "手机运行内存" + yunxingMemory + "总内存" + AllMemory + "可用内存大小" + SystemUtil.getAvailableInternalMemorySize(this)
                + "是否存在sdka" + SystemUtil.isSDCardEnable() + "外部sd卡的内存" + SystemUtil.getTotalExternalMemorySize(this));

        // Only the text before the first space is kept. If AllMemory were "57.26 GB", str would be
        // "57.26".
        String[] split = AllMemory.split(" ");
        String str = split[0];
        Log.e("tag", "打印截取字符串" + str);
        String number = getNumber(str);
        Log.e("tag", "截取字符串->" + number);

        tdBlackBox = SPUtils.getInstance(this).getZenbedexBox();

        // The parsed size picks the next power-of-two bucket. For example, 57.26 lies between 32
        // and 64, so LoginSize becomes 64 and is sent as "64GB".
        double NumberMemory = Double.parseDouble(number);
        if (NumberMemory > 16 && NumberMemory < 32) {
            LoginSize = 32;
        } else if (NumberMemory > 32 && NumberMemory < 64) {
            LoginSize = 64;
        } else if (NumberMemory > 64 && NumberMemory < 128) {
            LoginSize = 128;
        } else if (NumberMemory > 128 && NumberMemory < 256) {
            LoginSize = 256;
        } else if (NumberMemory > 256 && NumberMemory < 512) {
            LoginSize = 512;
        } else if (NumberMemory > 512 && NumberMemory < 1024) {
            LoginSize = 1024;
        }

        Log.e("tag", "判断大小" + LoginSize);
        // The signed map must hold exactly the fields posted below, with the same values, apart
        // from "sign" itself. The optional zenbedex_box_id is added to both only when it is
        // non-empty.
        Map<String, String> map = new HashMap<>();
        map.put("phone", PhoneTel);
        map.put("timestamp", time);
        map.put("password", psw);
        map.put("device_model", PhoneModel);
        map.put("ram_size", yunxingMemory);
        map.put("rom_size", LoginSize + "GB");
        map.put("system_version", Version);
        map.put("phone_uuid", uuid);
        if (!tdBlackBox.isEmpty()) {
            map.put("zenbedex_box_id", tdBlackBox);
        }

        // The signature is computed here, before the thread starts, from the same values the form
        // sends.
        final String sign = SHA1Utils.getEncryptionString(map);

        new Thread() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient()
                        .newBuilder()
                        .build();
                FormBody body;
                // The two bodies differ only in the extra zenbedex_box_id field, which keeps the
                // posted fields in step with the signed map.
                if (!tdBlackBox.isEmpty()) {
                    body = new FormBody.Builder()
                            .add("sign", sign)
                            .add("phone", PhoneTel)
                            .add("timestamp", time)
                            .add("password", psw)
                            .add("device_model", PhoneModel)
                            .add("rom_size", LoginSize + "GB")
                            .add("ram_size", yunxingMemory)
                            .add("system_version", Version)
                            .add("phone_uuid", uuid)
                            .add("zenbedex_box_id", tdBlackBox)
                            .build();
                } else {
                    body = new FormBody.Builder()
                            .add("sign", sign)
                            .add("phone", PhoneTel)
                            .add("timestamp", time)
                            .add("password", psw)
                            .add("device_model", PhoneModel)
                            .add("rom_size", LoginSize + "GB")
                            .add("ram_size", yunxingMemory)
                            .add("system_version", Version)
                            .add("phone_uuid", uuid)
                            .build();
                }

                // Sent as a PUT with the stored session in the Authorization header.
                Request request = new Request.Builder().url("https://api.goldspot.example/user/auth")
                        .addHeader("Authorization", SPUtils.getInstance(LoginActivity.this).getSession())
                        .put(body).build();
                Call call = client.newCall(request);
                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Dialogs.dismis();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(LoginActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String string = response.body().string();
                        try {
                            // Gson returns null for an empty body, and the NullPointerException
                            // catch below turns that case, or a missing code or data, into the
                            // parse-failure toast.
                            loginEntity = new Gson().fromJson(string, LoginEntity.class);
                            if (loginEntity.getCode().equals("0")) {
                                Dialogs.dismis();

                                loginEvent = loginEntity.getData();
                                Log.e("tag", "登录返回的时间戳"+time);
                                // Stores the device clock at the moment of success, not the server
                                // timestamp in time.
                                SPUtils.getInstance(LoginActivity.this).putLoginWebTimeStamp(System.currentTimeMillis()+"");

                                SPUtils.getInstance(LoginActivity.this).putPhoneForLogin(PhoneTel);
                                SPUtils.getInstance(LoginActivity.this).putSession(loginEvent.getSession());
                                // The TTL from the server is multiplied by 1000 and stored as
                                // text, so "7200" is saved as "7200000".
                                SPUtils.getInstance(LoginActivity.this).putTtl((Long.parseLong(loginEvent.getTtl()) * 1000) + "");
                                SPUtils.getInstance(LoginActivity.this).putIsLogin(true);

                                // Hands off to mHandler, because the welcome dialog has to be
                                // built on the UI thread.
                                Message message = new Message();
                                message.what = 2;
                                mHandler.sendMessage(message);
                            } else {
                                Dialogs.dismis();
                                final String msg = loginEntity.getMsg();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } catch (JsonSyntaxException | NullPointerException e) {
                            Dialogs.dismis();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(LoginActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                    }
                });
            }
        }.start();
    }

    /**
     * Signs phone and timestamp, sends them as query parameters to the pre-login check, and routes
     * on the returned action. It is called from the timestamp callback thread.
     */
    public void GetIsRegister(final String tel, String time) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", tel);
        map.put("timestamp", time);
        // The query parameters appended below must match the two signed entries exactly.
        String sign = SHA1Utils.getEncryptionString(map);
        Log.e("tag", "sign" + sign);
        builder = Uri.parse("https://api.goldspot.example/user/auth/pre").buildUpon();
        builder.appendQueryParameter("phone", tel);
        builder.appendQueryParameter("timestamp", time);
        builder.appendQueryParameter("sign", sign);

        Log.e("tag", "builder----" + builder);
        new Thread() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient()
                        .newBuilder()
                        .build();
                Request request = new Request.Builder().url(builder.toString()).get().build();
                Call call = client.newCall(request);
                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Dialogs.dismis();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(LoginActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String string = response.body().string();
                        Log.e("tag", "okhttp3--" + string);
                        // The wait dialog is closed as soon as any response arrives, before
                        // parsing, so none of the branches below has to close it.
                        Dialogs.dismis();
                        try {
                            entity = new Gson().fromJson(string, IsOlderEntity.class);
                            // This runs on the callback thread, so the server's message is shown from the UI
                            // thread.
                            if (entity.getCode().equals("0")) {
                                event = entity.getData();
                                // Only "login" moves on to the password pane. Any other action
                                // sends the user to registration with the phone number.
                                if (event.getAction().equals("login")) {
                                    Message message = new Message();
                                    message.what = 1;
                                    mHandler.sendMessage(message);
                                } else {
                                    if (!MyTools.isMobileNO(tel)) {
                                        Toast.makeText(LoginActivity.this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // The phone is handed over so that the registration screen can
                                    // start from the number already entered.
                                    Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                                    intent.putExtra("phone", tel);
                                    startActivity(intent);
                                }
                            } else {
                                final String msg = entity.getMsg();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } catch (JsonSyntaxException | NullPointerException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(LoginActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                    }
                });
            }
        }.start();
    }

    /**
     * Created during activity construction with the no-argument constructor, so it is tied to the
     * main thread's Looper and handleMessage runs on the UI thread. what=1 comes from
     * GetIsRegister and what=2 comes from GetLogin.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    // Hides the phone step and shows the password step. It copies the entered
                    // number into the label that the login and forgot-password clicks read.
                    llNextLogin.setVisibility(View.GONE);
                    llLogin.setVisibility(View.VISIBLE);
                    tvLoginShowPhone.setText(etNextPhoneNumber.getText().toString());
                    break;
                case 2:
                    ShowDialog();
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Shows the post-login dialog while the activity is alive. If the activity is already
     * finishing, it skips the dialog and goes straight to MainActivity.
     */
    public void ShowDialog() {
        if (!isFinishing()) {
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.show();
            dialog.setContentView(R.layout.login_dialog_old);//这个布局必须放到下面，不能放到show的上面
            Window window = dialog.getWindow();
            btnSure = (TextView) window.findViewById(R.id.dialog_register);

            // The width and gravity are set after the content, on the dialog's window, so the
            // dialog spans the screen width and sits centred.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);

            // The dialog has only this one way out: it opens MainActivity on index 1 and finishes
            // the login screen.
            btnSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    intent.putExtra("SelectIndex", 1);
                    startActivity(intent);
                    finish();
                }
            });
            // Outside touches are ignored so the dialog cannot be dismissed without pressing its
            // button.
            dialog.setCanceledOnTouchOutside(false);
        } else {
            Dialogs.dismis();
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            intent.putExtra("SelectIndex", 1);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Back finishes the activity, and the event is still passed to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
