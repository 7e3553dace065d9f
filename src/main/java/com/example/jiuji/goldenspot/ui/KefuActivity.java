/*
 * Shows a list of phone entries fetched from a remote configuration endpoint. On creation the
 * screen binds its views, wires the back image to close it, and starts a request stamped with the
 * current time and a signature built from that time. A background thread sends the request through
 * OkHttp. A successful reply is parsed into a ServiceCenter whose service centre data is kept in a
 * field, and a message then tells the main-thread handler to build the RecyclerView's layout
 * manager and adapter from it. Failures of transport, reply code or JSON parsing each end in a
 * toast on the UI thread.
 */
package com.example.jiuji.goldenspot.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.jiuji.goldenspot.EventContent.ServiceCenter;
import com.example.jiuji.goldenspot.EventContent.Tel;
import com.example.jiuji.goldenspot.EventContent.Tels;
import com.example.jiuji.goldenspot.EventContent.TimeStampEntity;
import com.example.jiuji.goldenspot.EventContent.TimeStampEvent;
import com.example.jiuji.goldenspot.R;
import com.example.jiuji.goldenspot.adapters.KefuCenterAdapter;
import com.example.jiuji.goldenspot.utils.SHA1Utils;
import com.example.jiuji.goldenspot.utils.SPUtils;
import com.example.jiuji.goldenspot.utils.SSLSocketClient;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class KefuActivity extends Activity {

    private List<Tel> tels;
    private LinearLayoutManager manager;

    private KefuCenterAdapter adapter;
    private static Uri.Builder builder;
    private String time = null;
    private ServiceCenter serviceCenter;
    /**
     * Written on an OkHttp callback thread and read by mHandler on the main thread; the
     * sendMessage call made after the write orders the two.
     */
    private Tels telss;
    private TimeStampEvent TimeStampEvent;
    private TimeStampEntity TimeStampEntity;
    private String WebtimeStamp;
    @Bind(R.id.img_kkefu_back)
    ImageView imgKkefuBack;
    @Bind(R.id.kefuCenter_tv_kefu)
    TextView kefuCenterTvKefu;
    @Bind(R.id.kefuCenter_kefu)
    LinearLayout kefuCenterKefu;
    @Bind(R.id.kefuCenter_tv_zhijian)
    TextView kefuCenterTvZhijian;
    @Bind(R.id.kefuCenter_zhijian)
    LinearLayout kefuCenterZhijian;
    @Bind(R.id.kefuCenter_tv_shouhou)
    TextView kefuCenterTvShouhou;
    @Bind(R.id.kefuCenter_shouhou)
    LinearLayout kefuCenterShouhou;
    @Bind(R.id.kefu_recycleView)
    RecyclerView recyclerView;

    /**
     * Created in a field initializer, so it belongs to the thread that constructs the activity,
     * the main thread, and handleMessage runs there where it may touch the RecyclerView.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 1 is the only code sent, and only after telss has been assigned; each such
            // message replaces the layout manager and adapter with fresh ones.
            if (msg.what == 1) {
                manager = new LinearLayoutManager(KefuActivity.this);
                recyclerView.setLayoutManager(manager);
                manager.setOrientation(OrientationHelper.VERTICAL);
                Log.e("tag", "tel----" + telss.getTel());
                adapter = new KefuCenterAdapter(KefuActivity.this, telss.getTel());
                recyclerView.setAdapter(adapter);

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kefu);
        // Binding must come before any use of the @Bind fields, including the back image below and
        // the RecyclerView used once the reply arrives.
        ButterKnife.bind(this);
        tels = new ArrayList<Tel>();
        getTimeStamp();

        imgKkefuBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    public void getTimeStamp() {
        // The millisecond clock value as decimal text serves as both the timestamp parameter and
        // the only entry in the signed map; for example, 12345 becomes "12345".
        WebtimeStamp = String.valueOf(System.currentTimeMillis());
        getPhone(WebtimeStamp);
    }


    private void getPhone(final String timeStamp) {
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", timeStamp);
        String sign = SHA1Utils.getEncryptionString(map);
        Log.e("tag", "sign" + sign);
        // With timestamp 12345 the query string becomes timestamp=12345&sign= followed by the
        // computed signature; the static builder is filled here before the thread that reads it
        // starts.
        builder = Uri.parse("https://api.example/ui_config").buildUpon();
        builder.appendQueryParameter("timestamp", timeStamp);
        builder.appendQueryParameter("sign", sign);
        Log.e("tag", "builder----" + builder);

        new Thread() {
            private String data;

            @Override
            public void run() {
                // A new client is built on each call with the socket factory and hostname verifier
                // supplied by SSLSocketClient, and the saved session value is sent as the
                // Authorization header.
                OkHttpClient client = new OkHttpClient().newBuilder()
                        .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                        .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                        .build();
                Request request = new Request.Builder()
                        .url(builder.toString())
                        .addHeader("Authorization", SPUtils.getInstance(KefuActivity.this).getSession())
                        .get()
                        .build();
                Call call = client.newCall(request);
                // enqueue returns at once and runs the callbacks on OkHttp's own threads, so this
                // thread ends right after queueing, and every UI update below goes through
                // runOnUiThread or mHandler.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(KefuActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read fully as text; an IOException here propagates out of
                        // onResponse to OkHttp instead of reaching the JSON catch below.
                        String json = response.body().string();
                        Log.e("tag", "消息是否显示红点" + json);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // code is read as a string and only "0" counts as success; any other
                            // value shows the reply's msg text, and a missing code, data or public
                            // key throws JSONException, which is handled below.
                            if (jsonObject.getString("code").equals("0")) {
                                data = jsonObject.getJSONObject("data").getJSONObject("public").toString();
                                Log.e("tag", "data----" + data);
                                // Gson maps the public object onto ServiceCenter, whose service
                                // centre part becomes the data the adapter shows.
                                serviceCenter = new Gson().fromJson(data, ServiceCenter.class);
                                telss = serviceCenter.getService_center();

                                Log.e("tag", "tels" + telss.getTel());

                                //这里是获取得到的service_center，下面将会将电话和内容循环遍历模块
                                Message message = new Message();
                                message.what = 1;
                                mHandler.sendMessage(message);
                            } else {
                                final String msg = jsonObject.getString("msg");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(KefuActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(KefuActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
            }
        }.start();
    }
}
