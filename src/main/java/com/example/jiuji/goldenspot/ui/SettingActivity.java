/*
 * Settings screen whose back arrow closes it, whose rows open the password-change and about
 * screens, and whose exit button logs the user out. Logout signs a fresh timestamp and sends an
 * authorised DELETE with a form body on a new thread. When the JSON code is "0", the stored login
 * values are emptied on the main thread and MainActivity is opened on tab 3; otherwise the
 * server's msg is shown as a toast.
 */
package com.example.jiuji.goldenspot.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.jiuji.goldenspot.EventContent.ExitLoginEntity;
import com.example.jiuji.goldenspot.MainActivity;
import com.example.jiuji.goldenspot.NetClient;
import com.example.jiuji.goldenspot.R;
import com.example.jiuji.goldenspot.utils.SHA1Utils;
import com.example.jiuji.goldenspot.utils.SPUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 设置：修改密码、关于我们、退出登录。
 */
public class SettingActivity extends Activity {

    @Bind(R.id.setting_img_back)
    ImageView settingImgBack;
    @Bind(R.id.setting_ll_changePsw)
    LinearLayout settingLlChangePsw;
    @Bind(R.id.setting_ll_guanyu)
    LinearLayout settingLlGuanyu;
    @Bind(R.id.setting_btn_exit)
    Button settingBtnExit;
    /**
     * Timestamp of the latest exit tap, passed to ExitLogin for signing and for the form body.
     */
    private String WebtimeStamp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.setting_img_back, R.id.setting_ll_changePsw, R.id.setting_ll_guanyu, R.id.setting_btn_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.setting_img_back:
                finish();
                break;
            case R.id.setting_ll_changePsw://修改密码
                startActivity(new Intent(SettingActivity.this, ChangeActivity.class));
                break;
            case R.id.setting_ll_guanyu://关于我们
                startActivity(new Intent(SettingActivity.this, GuanyuActivity.class));
                break;
            case R.id.setting_btn_exit://退出登录
                WebtimeStamp = String.valueOf(System.currentTimeMillis());
                ExitLogin(WebtimeStamp);
                break;
        }
    }

    /**
     * 退出登录，DELETE user/auth，表单带 sign 和 timestamp
     */
    public void ExitLogin(final String webtimeStamp) {
        // The sign covers only the timestamp: SHA1Utils hashes "timestamp=T" followed by the app
        // key, and the form sends that same T beside it.
        Map<String, String> map = new HashMap<String, String>();
        map.put("timestamp", webtimeStamp);
        final String sign = SHA1Utils.getEncryptionString(map);
        Log.e("tag", "sign" + sign);

        new Thread() {
            @Override
            public void run() {
                // This client is built without SSLSocketClient, so it uses OkHttp's default
                // certificate and hostname checks.
                OkHttpClient client = new OkHttpClient().newBuilder()
                        .build();
                FormBody formBody = new FormBody.Builder()
                        .add("sign", sign)
                        .add("timestamp", webtimeStamp)
                        .build();

                // The stored session goes in Authorization and the form body rides on a DELETE
                // request.
                Request request = new Request.Builder()
                        .url(NetClient.HTTPS_URL + NetClient.ExitLogin)
                        .addHeader("Authorization", SPUtils.getInstance(SettingActivity.this).getSession())
                        .delete(formBody)
                        .build();
                Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String json = response.body().string();
                        Log.e("tag", "退出登录返回" + json);

                        final ExitLoginEntity exitLoginEntity = new Gson().fromJson(json, ExitLoginEntity.class);
                        // The result is handled through runOnUiThread because the toast,
                        // startActivity and finish are done from OkHttp's callback thread
                        // otherwise.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (exitLoginEntity.getCode().equals("0")) {
                                    //退出成功,将登录数据清空
                                    SPUtils.getInstance(SettingActivity.this).putIsLogin(false);
                                    // Every login value is overwritten with "", so later
                                    // getSession calls return "" and requests carry an empty
                                    // Authorization value.
                                    SPUtils.getInstance(SettingActivity.this).putPhoneForLogin("");
                                    SPUtils.getInstance(SettingActivity.this).putLoginWebTimeStamp("");
                                    SPUtils.getInstance(SettingActivity.this).putTtl("");
                                    SPUtils.getInstance(SettingActivity.this).putSession("");
                                    //回到我的页面,重新显示注册/登录
                                    Intent intent = new Intent(SettingActivity.this, MainActivity.class);
                                    // Index 3 is the same tab that RenzhengCenterActivity.ToBack
                                    // uses for "MineFragment".
                                    intent.putExtra("SelectIndex", 3);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Toast.makeText(SettingActivity.this, exitLoginEntity.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                });
            }
        }.start();
    }
}
