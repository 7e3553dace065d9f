/*
 * Shows what a user owes either to repay a loan now or to extend its term, and opens a payment
 * page for that amount. On creation it reads the mode from SPUtils, sets the labels and the
 * payment type, takes repayment_id from the intent, and then checks whether the login token has
 * expired. If the token is still valid, two signed GET requests run side by side: GetSettleInfo
 * fetches the amounts, which mHandler passes to the main thread to fill the text views, and
 * GetToPayment stores the payment page address in Url. The submit button opens that address in
 * JsAndAndroid, and the back image closes the screen.
 */
package com.example.jiuji.goldenspot.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.jiuji.goldenspot.EventContent.DelayData;
import com.example.jiuji.goldenspot.EventContent.DelayEntity;
import com.example.jiuji.goldenspot.EventContent.PaymentWayData;
import com.example.jiuji.goldenspot.EventContent.PaymentWayEntity;
import com.example.jiuji.goldenspot.EventContent.TimeStampEntity;
import com.example.jiuji.goldenspot.EventContent.TimeStampEvent;
import com.example.jiuji.goldenspot.R;
import com.example.jiuji.goldenspot.dialogs.Dialogs;
import com.example.jiuji.goldenspot.utils.SHA1Utils;
import com.example.jiuji.goldenspot.utils.SPUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DelayActivity extends Activity {

    @Bind(R.id.help_img_back)
    ImageView helpImgBack;//返回
    @Bind(R.id.tv_delay_zhinaMoney)
    TextView tvDelayZhinaMoney;//滞纳金
    @Bind(R.id.tv_delay_weiyuMoney)
    TextView tvDelayWeiyuMoney;//违约金
    @Bind(R.id.tv_delay_time)
    TextView tvDelayTime;
    @Bind(R.id.tv_delay_AllMoney)
    TextView tvDelayAllMoney;//总计
    @Bind(R.id.btnSubmit)
    Button btnSubmit;
    /**
     * Milliseconds since the epoch for this round of requests, used both inside the signature and
     * as the timestamp query parameter.
     */
    private String WebtimeStamp;
    private volatile String Url;
    /**
     * These strings are copied from mData in updateTitle, and only total, poundage, overdue_fee,
     * prepaid and period are then shown.
     */
    private String repayment_id;
    private String settle_amount;
    private String poundage;
    private String overdue_fee;
    private String prepaid;
    private String total;
    private String period;
    /**
     * This builder is filled on the main thread before its worker thread starts and is then read
     * there; being static, it is shared by every DelayActivity instance.
     */
    private static Uri.Builder builder;
    private static Uri.Builder builder_pay;
    private DelayEntity entity ;
    private DelayData mData;
    private TimeStampEvent TimeStampEvent;
    private TimeStampEntity TimeStampEntity;
    private PaymentWayEntity paymentWayEntity;
    private PaymentWayData paymentWayData;
    @Bind(R.id.tv_delay_title)
    TextView tvDelayTitle;
    @Bind(R.id.tv_delay_yanqi)
    TextView tvDelayYanqi;
    @Bind(R.id.delay_tv_content)
    TextView tvContent;
    //判断是否延期 1还款 2延期
    private int DelayOrRepayment=0;
    private String repaymentId;
    private String type;
    /**
     * The handler is created while the activity is being constructed on the main thread, so it is
     * bound to the main looper and handleMessage can update views.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // GetSettleInfo sends a message with what set to 1 only after a successful response,
            // and any other value is ignored.
            if (msg.what==1){//正常数据
                updateTitle("1");
            }
        }
    };
    /**
     * Only "1" has an effect. mData must already be set by GetSettleInfo, so this must never run
     * before that response arrives.
     */
    private void updateTitle(String dt) {
        if (dt.equals("1")){
            Dialogs.dismis();
            repayment_id = mData.getRepayment_id();
            settle_amount = mData.getSettle_amount();
            poundage = mData.getPoundage();
            overdue_fee = mData.getOverdue_fee();
            prepaid=mData.getPrepaid();
            total=mData.getTotal();
            // Each amount is shown as the server sent it plus a unit, so a total of "250.00"
            // appears as "250.00元".
            tvDelayAllMoney.setText(total+"元");
            tvDelayWeiyuMoney.setText(poundage+"元");
            tvDelayZhinaMoney.setText(overdue_fee+"元");
            // In repay mode the third row holds the prepaid amount; in extend mode it holds the
            // period in days, so a period of "15" shows as "15天". For any other mode the row keeps
            // its layout text.
            if (DelayOrRepayment==1){
                tvDelayTime.setText(prepaid+"元");
            }else if (DelayOrRepayment==2){
                period = mData.getPeriod();
                tvDelayTime.setText(period+"天");
            }
            Dialogs.dismis();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delay);
        // Binding has to follow setContentView because the views are looked up in the inflated
        // layout, and init writes to the bound text views right away.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The mode must be read before the requests start, because GetSettleInfo picks its endpoint
        // and GetToPayment its type from it.
        DelayOrRepayment = SPUtils.getInstance(this).getDelayOrRepayment();
        // Any stored mode other than 1 takes the extend branch and sends type "3" to the payment
        // gateway.
        if (DelayOrRepayment==1){//立即还款
            tvDelayTitle.setText("立即还款");
            tvDelayYanqi.setText("应付预付款");
            type="4";
            tvContent.setText("温馨提示： \n1.如您确定还款，请及时支付应付金额 \n2.如您出现无法支付情况请及时联系客服 \n3.如您还需考虑是否立即还款，可申请延长借款期限 ");
        }else {//延期
            tvDelayTitle.setText("延期");
            tvDelayYanqi.setText("延长期限");
            type="3";
            tvContent.setText("温馨提示：\n1.如您确定延长履约期，请及时支付应付金额\n2.如您出现无法支付情况，请及时联系客服\n3.如您想结束订单，可申请立即还款\n4.如您延期成功，请及时在期限内处理订单");
        }
        Intent intent = getIntent();
        if (intent!=null){
            repaymentId = intent.getStringExtra("repayment_id");
        }

        // The requests start only after repaymentId and type are set, because both requests sign
        // those values.
        getTimeStamp();
    }

    @OnClick({R.id.btnSubmit, R.id.help_img_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                // Url is filled only after GetToPayment succeeds. A tap before that, or after an
                // error, opens nothing.
                if (Url == null) {
                    Toast.makeText(this, "支付链接获取失败", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The stored JS finish flag is reset to empty before the payment page opens.
                SPUtils.getInstance(this).putJSisFinish("");
                Intent intent = new Intent(this, JsAndAndroid.class);
                intent.putExtra("url",Url);
                intent.putExtra("title","支付");
                startActivity(intent);
                break;
            case R.id.help_img_back:
                finish();
                break;
        }
    }
    public void getTimeStamp(){
        WebtimeStamp = String.valueOf(System.currentTimeMillis());
        //判断令牌是否过期
        if (Long.parseLong(WebtimeStamp)-Long.parseLong(SPUtils.getInstance(this).getLoginWebTimeStamp())>=Long.parseLong(SPUtils.getInstance(this).getTtl())){
            //准备跳转到登陆页面
            Intent intent = new Intent(this,LoginActivity.class);
            startActivity(intent);
        }else {
            //发起网络请求
            GetSettleInfo(WebtimeStamp);
            GetToPayment(WebtimeStamp);
        }
    }
    private void GetToPayment(String timestamp) {
        Log.e("tag","repayment_id"+repaymentId);
        //加签
        Map<String,String> map=new HashMap<>();
        map.put("timestamp",timestamp);
        map.put("id",repaymentId);
        map.put("type",type);
        String sign =
                SHA1Utils.getEncryptionString(map);
        Log.e("tag","sign"+sign);
        String url="https://api.example/pay/gateway/url";
        builder_pay = Uri.parse(url).buildUpon();
        builder_pay.appendQueryParameter("timestamp",timestamp);//时间戳
        builder_pay.appendQueryParameter("sign",sign);//签名
        builder_pay.appendQueryParameter("id",repaymentId);//还款Id
        builder_pay.appendQueryParameter("type",type);//说明 3=延期 4=还款
        Log.e("tag","builder----"+builder_pay);
        // The thread only builds and enqueues the request. OkHttp runs the call and invokes the
        // callback on its own threads, not the main thread, which is why every Toast goes through
        // runOnUiThread.
        new Thread(){
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient().newBuilder().build();
                Request request=new Request.Builder().url(builder_pay.toString()).
                        addHeader("Authorization",SPUtils.getInstance(DelayActivity.this).getSession()).get().build();
                Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(DelayActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read once here and parsed as JSON. A body that is not JSON,
                        // or has no code, is a parse failure.
                        String data = response.body().string();
                        Log.e("tag","GetToPayment......"+data);
                        try {
                            paymentWayEntity = new Gson().fromJson(data, PaymentWayEntity.class);
                        } catch (JsonSyntaxException e) {
                            paymentWayEntity = null;
                        }
                        if (paymentWayEntity == null || paymentWayEntity.getCode() == null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(DelayActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else if (paymentWayEntity.getCode().equals("0")){
                            paymentWayData = paymentWayEntity.getData();
                            // Url is written from the OkHttp thread and read on the main thread at
                            // submit, hence volatile.
                            Url = paymentWayData.getUrl();

                        }else {
                            // The Toast is shown on the UI thread.
                            final String msg = paymentWayEntity.getMsg();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(DelayActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
            }
        }.start();
    }
    private void GetSettleInfo(String timestamp) {
        // The loading dialog is shown on the main thread before the worker thread starts, and it
        // is dismissed in the callbacks and again in updateTitle.
        Dialogs.shows(this, "请稍候......");
        String url=null;
        // The endpoint depends on the mode: mode 1 asks for the repayment settlement and mode 2
        // asks for the rollover settlement.
        if (DelayOrRepayment==1){//立即还款
             url = "https://api.example/order/settle/repayment";
        }else if (DelayOrRepayment==2){//延期
             url = "https://api.example/order/settle/rollover";
        }
        Map<String,String> map=new HashMap<>();
        map.put("timestamp",timestamp);
        map.put("repayment_id",repaymentId);
        // Unlike the payment request, this signature covers only timestamp and repayment_id, with
        // no type.
        String sign = SHA1Utils.getEncryptionString(map);
        Log.e("tag","sign"+sign);
        builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("timestamp",timestamp);//时间戳
        builder.appendQueryParameter("sign",sign);//签名
        builder.appendQueryParameter("repayment_id",repaymentId);//还款Id
        Log.e("tag","builder----"+builder);
        new Thread(){
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient().newBuilder().build();
                Request request=new Request.Builder().url(builder.toString()).
                        addHeader("Authorization",SPUtils.getInstance(DelayActivity.this).getSession()).get().build();
                Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Dialogs.dismis();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(DelayActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String data = response.body().string();
                        // The dialog is dismissed on the callback thread before the parse, so it
                        // also closes on error codes. A failed call dismisses it in onFailure.
                        Dialogs.dismis();
                        Log.e("tag","DelayActivity......"+data);
                        try {
                            entity = new Gson().fromJson(data, DelayEntity.class);
                        } catch (JsonSyntaxException e) {
                            entity = null;
                        }
                        if (entity == null || entity.getCode() == null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(DelayActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else if (entity.getCode().equals("0")){
                            // mData is assigned on the callback thread before the message is sent,
                            // so when handleMessage runs on the main thread it reads the new data.
                            mData = entity.getData();
                            if (!mData.equals("")){
                                Message message = new Message();
                                message.what=1;
                                mHandler.sendMessage(message);
                            }
                        }else {
                            // msg is copied into a final local so that the Runnable can show the
                            // server's message on the UI thread.
                            final String msg = entity.getMsg();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(DelayActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
            }
        }.start();
    }
}
