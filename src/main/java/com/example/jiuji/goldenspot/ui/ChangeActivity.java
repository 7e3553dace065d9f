/*
 * Lets a logged-in user change their password. A submit click reads the old, new and confirmation
 * fields and stops with a toast if any is empty, outside 6 to 20 characters, or if new and
 * confirmation differ. It then compares the stored login time and ttl with the current time.
 * ChangePsw signs the timestamp and the three passwords, sends them as a PUT form with the stored
 * session in the Authorization header, and reports the server's answer on the UI thread, closing
 * the screen on success.
 */
package com.example.jiuji.goldenspot.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.jiuji.goldenspot.EventContent.ExitLoginEntity;
import com.example.jiuji.goldenspot.R;
import com.example.jiuji.goldenspot.utils.SHA1Utils;
import com.example.jiuji.goldenspot.utils.SPUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ChangeActivity extends Activity {

    @Bind(R.id.changePsw_old)
    EditText changePswOld;
    @Bind(R.id.changePsw_new)
    EditText changePswNew;
    @Bind(R.id.changePsw_newAgain)
    EditText changePswNewAgain;
    @Bind(R.id.changPsw_btnSubmit)
    Button changPswBtnSubmit;
    @Bind(R.id.loan_img_back)
    ImageView imgBack;
    /**
     * The time of the latest submit, in milliseconds as a decimal string. It serves both as "now"
     * in the expiry check and as the timestamp that is signed and sent.
     */
    private String WebtimeStamp;
    private static Uri.Builder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change);
        ButterKnife.bind(this);
        // init has to run after bind because it uses imgBack, which stays null until the binder
        // assigns it.
        init();

    }

    private void init() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    //正则
    public static String stringFilter(String str) throws PatternSyntaxException {
        String regEx = "^([A-Z]|[a-z]|[0-9]|[`~!@#$%^&*()+=|{}':;',\\\\[\\\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]){6,20}$";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    @OnClick(R.id.changPsw_btnSubmit)
    public void onViewClicked() {
        // The checks stop at the first failure, in a fixed order: emptiness of each field, then
        // each length, then the match. For example, an old password of "abc12" (5 characters)
        // fails the length check before the new passwords' lengths are checked.
        String psw = changePswOld.getText().toString();
        String pswNew = changePswNew.getText().toString();
        String pswNewAgain = changePswNewAgain.getText().toString();

        if (TextUtils.isEmpty(psw)) {
            Toast.makeText(getApplicationContext(), "请输入旧密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(pswNew)) {
            Toast.makeText(getApplicationContext(), "请输入新密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(pswNewAgain)) {
            Toast.makeText(getApplicationContext(), "请输入新密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (psw.length() < 6 || psw.length() >20) {
            Toast.makeText(getApplicationContext(), "原密码长度6-16位", Toast.LENGTH_SHORT).show();
            return;
        }
        if (pswNew.length() < 6 || pswNew.length() >20) {
            Toast.makeText(getApplicationContext(), "新密码长度6-16位", Toast.LENGTH_SHORT).show();
            return;
        }
        if (pswNewAgain.length() < 6 || pswNewAgain.length() >20) {
            Toast.makeText(getApplicationContext(), "新密码长度6-16位", Toast.LENGTH_SHORT).show();
            return;

        }
        // equals is exact and case-sensitive, so "Abc123" and "abc123" count as a mismatch.
        if (!pswNew.equals(pswNewAgain)){
            Toast.makeText(getApplicationContext(), "新密码和确认密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }

        String regPsw1 = changePswOld.getText().toString();
        String regPsw2 = changePswNew.getText().toString();
        String regPsw3 = changePswNewAgain.getText().toString();
        //拿到的和本地再次获得的不同代表有问题，
        if (!changePswOld.getText().toString().equals(regPsw1)) {
            Toast.makeText(this, "原密码不能输入非法字符！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!changePswNew.getText().toString().equals(regPsw2)) {
            Toast.makeText(this, "输入密码不能输入非法字符！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!changePswNewAgain.getText().toString().equals(regPsw3)) {
            Toast.makeText(this, "再次输入密码不能输入非法字符！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only after every check has passed; the expiry check and the request follow from
        // here.
        GetTimeStampFromWeb();


    }

    /**
     * If more than ttl has passed since the stored login time, shows a toast and sends nothing;
     * otherwise passes the same timestamp on to ChangePsw. Example: now 10000, login 4000 and ttl
     * 5000 give 6000 > 5000, so it stops. With ttl 6000 it goes on, because equality does not
     * count as expired.
     */
    public void GetTimeStampFromWeb() {
        //1.获取时间戳
        WebtimeStamp = String.valueOf(System.currentTimeMillis());
        //2.判断token时间
        String ttl = SPUtils.getInstance(this).getTtl();
        // Both stored values must be numeric strings, or Long.parseLong throws
        // NumberFormatException.
        String loginWebTimeStamp = SPUtils.getInstance(this).getLoginWebTimeStamp();
        //如果过期，从新登陆
        if (Long.parseLong(WebtimeStamp) - Long.parseLong(loginWebTimeStamp) > Long.parseLong(ttl)) {
            Toast.makeText(this, "登录信息已经失效,请重新登录", Toast.LENGTH_SHORT).show();
            return;
        } else {
            //token没过期，继续
           ChangePsw(WebtimeStamp);
        }
    }
    /**
     * The sign is computed from exactly the four fields sent beside it. A key or value changed in
     * only the map or only the form makes the two disagree.
     */
    public void ChangePsw(String webtimeStamp) {
        final String oldPassword = changePswOld.getText().toString();
        final String newPassword = changePswNew.getText().toString();
        final String confirmPassword = changePswNewAgain.getText().toString();
        Map<String, String> map = new HashMap<String, String>();
        map.put("timestamp", webtimeStamp);
        map.put("old_password", oldPassword);
        map.put("new_password", newPassword);
        map.put("confirm_password", confirmPassword);
        // getEncryptionString takes the whole map, so the signature covers the timestamp and all
        // three passwords.
        final String sign = SHA1Utils.getEncryptionString(map);

        // The thread only builds and enqueues the call. enqueue returns at once, and OkHttp then
        // calls onFailure or onResponse on its own background thread.
        new Thread() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient().newBuilder()
                        .build();
                FormBody formBody = new FormBody.Builder()
                        .add("sign", sign)
                        .add("timestamp", webtimeStamp)
                        .add("old_password",oldPassword)
                        .add("new_password",newPassword)
                        .add("confirm_password",confirmPassword)
                        .build();

                // The Authorization header carries the saved session string as it is, with no
                // prefix added here.
                Request request = new Request.Builder()
                        .url("https://api.loanapp.example/user/password/modify")
                        .addHeader("Authorization", SPUtils.getInstance(ChangeActivity.this).getSession())
                        .put(formBody)
                        .build();
                Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    // Runs when no response arrived, for example on a connection error or timeout;
                    // the toast is posted to the UI thread.
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ChangeActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // string() reads the whole body, which can be consumed only once, so json
                        // is the only copy.
                        String json = response.body().string();

                        try {
                            // Gson returns null for an empty body, which makes getCode throw the
                            // NullPointerException caught below; malformed JSON throws
                            // JsonSyntaxException.
                            final ExitLoginEntity exitLoginEntity = new Gson().fromJson(json, ExitLoginEntity.class);
                            // Only the string "0" counts as success. Any other code shows the
                            // server's msg and keeps the screen open for another try.
                            if(exitLoginEntity.getCode().equals("0")){

                                // This is a worker thread, so the Toast and finish() run on the UI
                                // thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(ChangeActivity.this,"密码修改成功",Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                });
                            }else{
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(ChangeActivity.this,exitLoginEntity.getMsg(),Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } catch (JsonSyntaxException | NullPointerException e) {
                            // A parse failure shows a general toast and leaves the fields as the
                            // user typed them.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ChangeActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
            }
        }.start();
    }

}
