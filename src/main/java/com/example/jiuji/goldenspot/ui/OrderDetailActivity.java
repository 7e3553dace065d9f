/*
 * Shows one loan order: its amounts and period, a log list, and either a countdown to the due time
 * or a running overdue counter. Buttons lead to DelayActivity. init reads order_id and calls
 * getTimeStamp, which either opens LoginActivity when the stored session age has reached its ttl
 * or sends a signed GET request. The OkHttp response is parsed off the main thread in ToGsonData,
 * which stores the order fields and posts numbered messages to mHandler. updateTitle then changes
 * the views on the main thread. The countdown timer and the overdue runnable both tick once per
 * second and are stopped in onDestroy.
 */
package com.example.jiuji.goldenspot.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.jiuji.goldenspot.EventContent.OrderDetailContent;
import com.example.jiuji.goldenspot.EventContent.OrderDetailEntity;
import com.example.jiuji.goldenspot.EventContent.OrderDetailLog;
import com.example.jiuji.goldenspot.EventContent.OrderDetailOrder;
import com.example.jiuji.goldenspot.EventContent.TimeStampEntity;
import com.example.jiuji.goldenspot.EventContent.TimeStampEvent;
import com.example.jiuji.goldenspot.MainActivity;
import com.example.jiuji.goldenspot.R;
import com.example.jiuji.goldenspot.adapters.OrderDetailAdapter;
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
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailActivity extends Activity {

    @Bind(R.id.orderDetail_img_back)
    ImageView orderDetailImgBack;
    @Bind(R.id.order_detail_monry)
    TextView orderDetailMonry;
    @Bind(R.id.order_detail_AllMoney)
    TextView orderDetailAllMoney;
    @Bind(R.id.order_detail_Alltime)
    TextView orderDetailAlltime;
    @Bind(R.id.ry_order_detail_recycleView)
    RecyclerView ryOrderDetailRecycleView;
    @Bind(R.id.tv_orderdetil_time)
    TextView tvOrderdetilTime;
    @Bind(R.id.btn_order_detail_now)
    Button btnOrderDetailNow;
    @Bind(R.id.btn_order_detail_wait)
    Button btnOrderDetailWait;
    @Bind(R.id.tv_created_at)
    TextView tvCreatedAt;
    @Bind(R.id.ll_order_detail_bottom)
    LinearLayout llOrderDetailBottom;
    /**
     * Log rows for the list. They are filled from the response off the main thread before message
     * 3 builds the adapter over them.
     */
    private List<OrderDetailLog> mData;

    private LinearLayoutManager manager;
    private OrderDetailAdapter adapter;
    /**
     * Starts empty, but becomes null if the starting intent has no order_id extra. It is used
     * as-is in both the signature map and the query.
     */
    private String orderId = "";
    /**
     * Seconds left, parsed from remaining_seconds. A positive value starts the countdown, and zero
     * or less starts the overdue counter. It is set only when button_type is "1" and otherwise
     * keeps its default of 0.
     */
    private long Alltime;
    private CountDownTimer timer;
    private String remaining_seconds;
    private String repaymentId;
    private String btnType;
    private String Biaozhi;
    private boolean isFinish = true;
    /**
     * Overdue seconds counted up by runnable, starting from -Alltime.
     */
    private long AlltimeJS;

    /**
     * Created during construction with the no-argument constructor, so its messages run on the
     * thread that built the activity. Message what values 1 to 4 map to the updateTitle keys with
     * the same digits.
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
                case 3:
                    updateTitle("3");
                    break;
                case 4:
                    updateTitle("4");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * "1" hides the bottom bar, "2" shows it and starts a timer, "3" attaches the list adapter,
     * and "4" fills the header texts from orderDetailOrder.
     */
    private void updateTitle(String title) {
        if (title.equals("1")){
            llOrderDetailBottom.setVisibility(View.GONE);
        }else if (title.equals("2")){
            llOrderDetailBottom.setVisibility(View.VISIBLE);
            // -Alltime<0 holds exactly when Alltime is positive. Each tick shows the whole seconds
            // remaining, so 90061 seconds displays as 1天1时1分1秒.
            if (-Alltime<0){
                timer = new CountDownTimer(Alltime * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        String s = formatLongToTimeStr(millisUntilFinished / 1000);
                        tvOrderdetilTime.setText("借款期限还有"+s);
                    }
                    @Override
                    public void onFinish() {
                        // Only stops the timer. The text keeps the last tick's value and does not
                        // switch to the overdue counter.
                        timer.cancel();
                    }
                };
                timer.start();

            }else {
                // With Alltime = -30 the counter starts at 30, and the first run, one second
                // later, increments and shows 0天0时0分31秒.
                AlltimeJS = -Alltime;
                handler.postDelayed(runnable,1000);
            }
        }else if (title.equals("3")){
            setRecyclerViewData();
        }else if (title.equals("4")){
            // Relies on ToGsonData having assigned orderDetailOrder before it sent message 4.
            tvCreatedAt.setText(orderDetailOrder.getCreated_at());
            orderDetailAllMoney.setText(orderDetailOrder.getActual_amount()+"元");
            orderDetailMonry.setText(orderDetailOrder.getAmount()+"元");
            orderDetailAlltime.setText(orderDetailOrder.getPeriod()+"天");
        }
    }

    /**
     * Separate handler that drives the overdue runnable. onDestroy removes the runnable from it.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            AlltimeJS++;
            // Reposts itself before updating the text, so it keeps firing every second until
            // removeCallbacks in onDestroy.
            handler.postDelayed(this,1000);
            String s = formatLongToTimeStr(AlltimeJS);
            tvOrderdetilTime.setText("已逾期"+s);
        }
    };
    private TimeStampEvent TimeStampEvent;
    private TimeStampEntity TimeStampEntity;
    private String WebtimeStamp;
    /**
     * Static, so all instances share it. getDataForGet fills it before starting the thread that
     * reads it.
     */
    private static Uri.Builder builder;
    private OrderDetailContent data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        Intent intent = getIntent();
        if (intent != null) {
            orderId = intent.getStringExtra("order_id");
        }
        mData = new ArrayList<OrderDetailLog>();
        getTimeStamp();
    }

    @OnClick({R.id.orderDetail_img_back, R.id.btn_order_detail_now, R.id.btn_order_detail_wait})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.orderDetail_img_back:
                // Origin flag from SPUtils: "MainFragment" reopens MainActivity at index 1 and
                // "OrderFragment" at index 2. Any other value leaves this click without effect.
                String orderDetailIsFinish = SPUtils.getInstance(OrderDetailActivity.this).getOrderDetailIsFinish();
                if (orderDetailIsFinish.equals("MainFragment")){
                    Intent intent = new Intent(OrderDetailActivity.this,MainActivity.class);
                    intent.putExtra("SelectIndex",1);
                    startActivity(intent);
                    finish();
                }else if (orderDetailIsFinish.equals("OrderFragment")){
                    Intent intent = new Intent(OrderDetailActivity.this,MainActivity.class);
                    intent.putExtra("SelectIndex",2);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.btn_order_detail_now:
                // Stores 1 here and 2 for the wait button, and both send the same repayment_id
                // extra. repaymentId is set only when button_type was "1", so otherwise the extra
                // is null.
                SPUtils.getInstance(OrderDetailActivity.this).putDelayOrRepayment(1);
                Intent intent = new Intent(OrderDetailActivity.this,DelayActivity.class);
                intent.putExtra("repayment_id",repaymentId);
                startActivity(intent);
                break;
            case R.id.btn_order_detail_wait:
                SPUtils.getInstance(OrderDetailActivity.this).putDelayOrRepayment(2);
                Intent intent2 = new Intent(OrderDetailActivity.this,DelayActivity.class);
                intent2.putExtra("repayment_id",repaymentId);
                startActivity(intent2);
                break;
        }
    }

    public void setRecyclerViewData() {
        // Builds a new manager and adapter over mData on each call. It is called once per message
        // 3, after mData has been filled.
        manager = new LinearLayoutManager(this);
        ryOrderDetailRecycleView.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new OrderDetailAdapter(this, mData);
        ryOrderDetailRecycleView.setAdapter(adapter);
    }

    public void getTimeStamp() {
        WebtimeStamp = String.valueOf(System.currentTimeMillis());
        Log.e("tag", "time" + WebtimeStamp);
        // Compares milliseconds since the stored login timestamp with the stored ttl. Login at
        // 1,000,000 and now 1,005,000 gives 5,000, which fetches when ttl is 3,600,000. Both
        // stored values must be decimal strings, or parseLong throws. This activity stays open
        // beneath LoginActivity.
        if ((Long.parseLong(WebtimeStamp) - Long.parseLong(SPUtils.getInstance(OrderDetailActivity.this).getLoginWebTimeStamp())) >= Long.parseLong(SPUtils.getInstance(OrderDetailActivity.this).getTtl())) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            getDataForGet(WebtimeStamp);
        }


    }

    private void getDataForGet(String WebtimeStamp) {
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", WebtimeStamp);
        map.put("order_id", orderId);

        // sign is computed over the same timestamp and order_id values that are appended as query
        // parameters below.
        String sign = SHA1Utils.getEncryptionString(map);
        Log.e("tag", "sign" + sign);
        builder = Uri.parse("https://api.loanapp.example/order").buildUpon();

        builder.appendQueryParameter("timestamp", WebtimeStamp);

        builder.appendQueryParameter("order_id", orderId);
        builder.appendQueryParameter("sign", sign);
        Log.e("tag", "builder----" + builder);
        // The thread only builds the client and enqueues the call. OkHttp delivers onFailure or
        // onResponse on its own worker thread, so both post UI work through runOnUiThread or
        // mHandler.
        new Thread() {
            @Override
            public void run() {
                // Builds a new client for each request, using the socket factory and hostname
                // verifier from SSLSocketClient. The Authorization header carries the session
                // string stored in SPUtils.
                OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                        .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                        .hostnameVerifier(SSLSocketClient.getHostnameVerifier()).build();
                Request request = new Request.Builder()
                        .url(builder.toString())
                        .addHeader("Authorization", SPUtils.getInstance(OrderDetailActivity.this).getSession())
                        .get()
                        .build();
                Call call = okHttpClient.newCall(request);
                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(OrderDetailActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body can be read only once, so this same string is passed to
                        // ToGsonData for a second, typed parse.
                        final String string = response.body().string();
                        Log.e("tag", "orderDetail--" + string);
                        try {
                            JSONObject jsonObject = new JSONObject(string);
                            // Code "0" means success, and any other code shows msg. A body that is
                            // not JSON or lacks these keys ends in the catch and shows nothing.
                            if (jsonObject.getString("code").equals("0")) {
                                ToGsonData(string);
                            } else {
                                final String msg = jsonObject.getString("msg");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(OrderDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }.start();
    }

    private OrderDetailEntity entity;
    private OrderDetailOrder orderDetailOrder;
    private List<OrderDetailLog> orderDetailLog;
    /**
     * Runs on OkHttp's callback thread. It only stores fields and sends messages, leaving every
     * view change to mHandler.
     */
    private void ToGsonData(String string) {
        Gson gson = new Gson();
        entity = gson.fromJson(string, OrderDetailEntity.class);
        if (entity.getCode().equals("0")) {
            data = entity.getData();
            orderDetailOrder = data.getOrder();
            orderDetailLog = data.getLog();
            // button_type "1" is the only case that reads the repayment id and the remaining
            // seconds.
            if (data.getButton_type().equals("1")){
                repaymentId = orderDetailOrder.getRepayment_id();
                remaining_seconds = orderDetailOrder.getRemaining_seconds();
                Alltime = Long.parseLong(remaining_seconds);
            }

            if (!orderDetailOrder.equals("")) {
                Message message = new Message();
                message.what = 4;
                mHandler.sendMessage(message);
            }
            // Messages go out in the order 4, then 1 or 2, then 3, and the handler processes them
            // in that order.
            if (data.getButton_type().equals("0")) {
                Message message = new Message();
                message.what = 1;
                mHandler.sendMessage(message);
            }else {
                Message message = new Message();
                message.what = 2;
                mHandler.sendMessage(message);
            }
            // An empty log sends no message 3, so the list never gets an adapter.
            if (orderDetailLog.size() != 0) {
                mData.addAll(orderDetailLog);
                Message message = new Message();
                message.what = 3;
                mHandler.sendMessage(message);
            }

        } else {
            final String msg = entity.getMsg();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(OrderDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 秒转换成时分秒
     **/
    public String formatLongToTimeStr(Long s) {

        // Splits whole seconds into days, hours, minutes and seconds by carrying at 60, 60 and 24.
        // For example, 90061 gives minute 1501 and second 1, then hour 25 and minute 1, then day 1
        // and hour 1, producing 1天1时1分1秒. intValue keeps only the low 32 bits of the value.
        int day = 0;
        int hour = 0;
        int minute = 0;
        int second = s.intValue();
        if (second >= 60) {
            minute = second / 60;         //取整
            second = second % 60;         //取余
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        if (hour >= 24) {
            day = hour / 24;
            hour = hour % 24;
        }

        return day+"天"+hour+"时"+minute+"分"+second+"秒";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Uses the same origin-flag navigation as the back image. super.onKeyDown still runs for
        // every key, so back also gets its default handling even when neither flag matches.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                String orderDetailIsFinish = SPUtils.getInstance(OrderDetailActivity.this).getOrderDetailIsFinish();
                if (orderDetailIsFinish.equals("MainFragment")){
                    Intent intent = new Intent(OrderDetailActivity.this,MainActivity.class);
                    intent.putExtra("SelectIndex",1);
                    startActivity(intent);
                    finish();
                }else if (orderDetailIsFinish.equals("OrderFragment")){
                    Intent intent = new Intent(OrderDetailActivity.this,MainActivity.class);
                    intent.putExtra("SelectIndex",2);
                    startActivity(intent);
                    finish();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both per-second updaters so neither one touches the views after the activity is
        // destroyed.
        handler.removeCallbacks(runnable);
        if (timer != null) {
            timer.cancel();
        }
    }
}
