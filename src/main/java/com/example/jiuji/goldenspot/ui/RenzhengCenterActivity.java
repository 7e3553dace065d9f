/*
 * Shows whether five verification items are done. init shows a wait dialog and calls
 * GetRenZhengMsg, which signs the current timestamp and sends an authorised GET through OkHttp.
 * The response fills five string fields and posts code 1 (or code 2 with the server's msg) to
 * mHandler, and updateTitle then sets the TextViews on the main thread. The operator and bank-card
 * rows open their own flow and close this screen, while the back arrow and back key both go
 * through ToBack.
 */
package com.example.jiuji.goldenspot.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.jiuji.goldenspot.EventContent.RenZhengStateEntity;
import com.example.jiuji.goldenspot.EventContent.RenZhengStateEvent;
import com.example.jiuji.goldenspot.MainActivity;
import com.example.jiuji.goldenspot.NetClient;
import com.example.jiuji.goldenspot.R;
import com.example.jiuji.goldenspot.dialogs.Dialogs;
import com.example.jiuji.goldenspot.utils.SHA1Utils;
import com.example.jiuji.goldenspot.utils.SPUtils;
import com.example.jiuji.goldenspot.utils.SSLSocketClient;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 认证中心：显示身份证、联系人、运营商、淘宝、银行卡五项认证状态。
 * 返回时按 RenzhengBack 记录的来源回到首页、订单或我的。
 */
public class RenzhengCenterActivity extends Activity {

    /**
     * These package-private fields are set by RenzhengCenterActivity$$ViewBinder during
     * ButterKnife.bind and are null before that.
     */
    @Bind(R.id.renzheng_img_back)
    ImageView renzhengImgBack;
    @Bind(R.id.renzheng_tv_idCard)
    TextView tvIdCard;
    @Bind(R.id.renzheng_tv_contacts)
    TextView tvContacts;
    @Bind(R.id.renzheng_tv_operator)
    TextView tvOperator;
    @Bind(R.id.renzheng_tv_taobao)
    TextView tvTaobao;
    @Bind(R.id.renzheng_tv_bankCard)
    TextView tvBankCard;
    @Bind(R.id.renzheng_ll_operator)
    LinearLayout llOperator;
    @Bind(R.id.renzheng_ll_bankCard)
    LinearLayout llBankCard;
    //身份证号码，联系人信息，运营商信息，淘宝账号信息，银行卡信息
    private String id_card, contacts, _operator, taobao, bank_card;
    private RenZhengStateEntity entity;
    private RenZhengStateEvent event;
    private String WebtimeStamp;
    /**
     * Error text from the server, written on the network thread before message 2 is sent and read
     * by updateTitle on the main thread.
     */
    private String msgStr;
    private static Uri.Builder builder;

    /**
     * Created with no Looper argument while the activity is built on the main thread, so
     * handleMessage runs there; the network callback posts here because views and toasts must be
     * touched on that thread. Any what other than 1 or 2 is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    updateTitle("1");
                    break;
                case 2:
                    updateTitle("2");
                    break;
            }
        }
    };

    /**
     * "1" 显示五项认证状态，"2" 提示返回的错误信息
     */
    private void updateTitle(String s) {
        // Runs for both codes, so whatever Dialogs.shows opened in init is closed whichever way
        // the server answered.
        Dialogs.dismis();
        if (s.equals("1")) {
            tvIdCard.setText(stateText(id_card));
            tvContacts.setText(stateText(contacts));
            tvOperator.setText(stateText(_operator));
            tvTaobao.setText(stateText(taobao));
            tvBankCard.setText(stateText(bank_card));
        } else if (s.equals("2")) {
            Toast.makeText(RenzhengCenterActivity.this, msgStr, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only the exact string "true" counts as done: "true" gives 已认证, while null, "false", "TRUE"
     * or "" all give 未认证.
     */
    private String stateText(String state) {
        if ("true".equals(state)) {
            return "已认证";
        }
        return "未认证";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renzheng_center);
        // bind must come after setContentView, since it finds views in the inflated layout, and
        // before init, whose result writes to those views.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        Dialogs.shows(this, "请稍候......");
        // The same millisecond timestamp string is both signed and sent as a query parameter, so
        // the two match.
        WebtimeStamp = String.valueOf(System.currentTimeMillis());
        GetRenZhengMsg(WebtimeStamp);
    }

    @OnClick({R.id.renzheng_img_back, R.id.renzheng_ll_operator, R.id.renzheng_ll_bankCard})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.renzheng_img_back:
                ToBack();
                break;
            case R.id.renzheng_ll_operator://运营商认证
                startActivity(new Intent(RenzhengCenterActivity.this, OperatorWebActivity.class));
                // Both rows finish this activity after starting the next screen, so getting back
                // here needs a new launch rather than back navigation.
                finish();
                break;
            case R.id.renzheng_ll_bankCard://银行卡认证
                //1为绑定银行卡，BankCardActivity 提交成功后按 "renzheng" 回到认证中心
                SPUtils.getInstance(RenzhengCenterActivity.this).putBankChangeOrBangding(1);
                Intent intent = new Intent(RenzhengCenterActivity.this, BankCardActivity.class);
                intent.putExtra("content", "renzheng");
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * 获取认证消息
     */
    public void GetRenZhengMsg(String timestamp) {
        // Only the timestamp is signed: SHA1Utils hashes "timestamp=T" followed by the app key.
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", timestamp);
        String sign = SHA1Utils.getEncryptionString(map);
        Log.e("tag", "sign" + sign);

        // The URL is built before the thread starts and carries both values, for example
        // ...?timestamp=T&sign=S.
        builder = Uri.parse(NetClient.HTTPS_URL + NetClient.RenzhengUrl).buildUpon();
        builder.appendQueryParameter("timestamp", timestamp);
        builder.appendQueryParameter("sign", sign);
        Log.e("tag", "builder----" + builder);
        //创建一个线程，再里面进行okhttp的请求
        new Thread() {
            public void run() {
                // A new client is built for each request, using the socket factory and hostname
                // verifier from SSLSocketClient.
                OkHttpClient httpClient = new OkHttpClient().newBuilder()
                        .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                        .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                        .build();

                // The Authorization value is the stored session; SPUtils returns "" when none has
                // been saved.
                Request request = new Request.Builder()
                        .url(builder.toString())
                        .addHeader("Authorization", SPUtils.getInstance(RenzhengCenterActivity.this).getSession())
                        .get()
                        .build();

                Call call = httpClient.newCall(request);
                // enqueue runs the call on OkHttp's own background threads, so the callbacks below
                // are off the main thread and never touch views directly.
                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // string() reads the whole body and closes it, so it can be read only
                        // once; the same text is parsed twice below.
                        String result = response.body().string();
                        Log.e("tag", "资料认证状态显示......" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // org.json's getString also accepts a numeric code and returns it as
                            // text, so both 0 and "0" take this branch; a missing code throws
                            // JSONException.
                            if (jsonObject.getString("code").equals("0")) {
                                entity = new Gson().fromJson(result, RenZhengStateEntity.class);
                                event = entity.getData();
                                id_card = event.getId_card();
                                contacts = event.getContacts();
                                _operator = event.get_operator();
                                taobao = event.getTaobao();
                                bank_card = event.getBank_card();
                                Message msg = new Message();
                                msg.what = 1;
                                mHandler.sendMessage(msg);
                            } else {
                                msgStr = jsonObject.getString("msg");
                                Message msg = new Message();
                                msg.what = 2;
                                mHandler.sendMessage(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }
                });
            }
        }.start();
    }

    /**
     * 按进入时记录的来源回到对应的标签页：1 首页，2 订单，3 我的
     */
    public void ToBack() {
        // SPUtils returns "" when the value was never saved, so the equals calls below need no
        // null check.
        String renzhengBack = SPUtils.getInstance(RenzhengCenterActivity.this).getRenzhengBack();
        // Each known source maps to a tab index, e.g. "OrderFragment" launches MainActivity with
        // SelectIndex 2; "" or any other value starts nothing and only finish runs.
        if (renzhengBack.equals("MainFragment")) {
            Intent intent = new Intent(RenzhengCenterActivity.this, MainActivity.class);
            intent.putExtra("SelectIndex", 1);
            startActivity(intent);
        } else if (renzhengBack.equals("OrderFragment")) {
            Intent intent = new Intent(RenzhengCenterActivity.this, MainActivity.class);
            intent.putExtra("SelectIndex", 2);
            startActivity(intent);
        } else if (renzhengBack.equals("MineFragment")) {
            Intent intent = new Intent(RenzhengCenterActivity.this, MainActivity.class);
            intent.putExtra("SelectIndex", 3);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a back press goes to ToBack and is consumed; auto-repeat
        // events from a held key fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            ToBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
