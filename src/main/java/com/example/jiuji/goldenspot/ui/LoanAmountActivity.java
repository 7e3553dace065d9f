/*
 * Shows the amount a user may borrow and submits a loan order together with the device's
 * coordinates. onCreate binds the views and calls getTimeStamp, which checks the stored login time
 * against a stored ttl and either opens LoginActivity or fetches the amount; that worker callback
 * stores prepaid and price and posts a message so mHandler fills the text views on the UI thread.
 * The submit button opens a dialog whose confirm button, once the contract icon is toggled on,
 * takes coordinates from storage or from one location fix, then calls getTimeStamp again to post
 * the order. An order is only sent after price has loaded, and location updates end at the first
 * fix or in onDestroy.
 */
package com.example.jiuji.goldenspot.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.jiuji.goldenspot.EventContent.LoanData;
import com.example.jiuji.goldenspot.EventContent.LoanEntity;
import com.example.jiuji.goldenspot.EventContent.TimeStampEntity;
import com.example.jiuji.goldenspot.EventContent.TimeStampEvent;
import com.example.jiuji.goldenspot.R;
import com.example.jiuji.goldenspot.dialogs.Dialogs;
import com.example.jiuji.goldenspot.utils.PriceUtils;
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
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示收款金额
 */
public class LoanAmountActivity extends Activity {

    @Bind(R.id.loan_img_back)
    ImageView loanImgBack;
    @Bind(R.id.tv_loan_AllMoney)
    TextView tvLoanAllMoney;
    @Bind(R.id.tv_loan_Time)
    TextView tvLoanTime;
    @Bind(R.id.tv_loan_money)
    TextView tvLoanMoney;
    @Bind(R.id.btn_loan_Submit)
    Button btnLoanSubmit;
    /**
     * Both hold the raw strings from the amount response; they are written on an OkHttp callback
     * thread and read later by mHandler and getSubmitOrder, and price stays null until that
     * response succeeds.
     */
    private String prepaid;
    private String price;
    private double latitude;
    private double longitude;
    /**
     * Flipped by each tap on the contract icon in the dialog; while it is false the confirm button
     * only shows a toast. It starts false, so one tap enables confirming and a second tap turns it
     * back off.
     */
    private boolean isAgreed = false;
    private LocationManager locationManager;
    private android.location.LocationListener listener;
    private String show_type = "";
    /**
     * Holds the stored first-loan flag; empty means no coordinates have been saved yet, and the
     * listener sets it to "false" after saving a fix.
     */
    private String isFirstLoan = "";
    private TextView tvRecvicePhone;
    private LoanEntity entity;
    private LoanData data;

    /**
     * Binding has to come before getTimeStamp, because a successful amount response ends with
     * mHandler writing into the bound text views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_amount);
        ButterKnife.bind(this);
        getTimeStamp("getLoanAmount");
    }

    /**
     * Both ids share this one method, reached through the debouncing listeners set up by the view
     * binder.
     */
    @OnClick({R.id.btn_loan_Submit, R.id.loan_img_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.loan_img_back:
                finish();
                break;
            case R.id.btn_loan_Submit:
               ShowDialog();
                break;
        }
    }

    private ImageView imgXieyi;
    private TextView btnSure ;
    private Button btnCancle;

    /**
     * The dialog is built anew on each submit tap, and each call reassigns the dialog view fields
     * and the listener, so the confirm handler always reads the listener made by the latest
     * dialog.
     */
    public void ShowDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(R.layout.dialog_loan_amount).create();
        dialog.show();
        //设置对话框的大小
        Window window = dialog.getWindow();
        btnSure = (TextView) window.findViewById(R.id.btn_sure);
        btnCancle = (Button) window.findViewById(R.id.btn_cancle);
        imgXieyi = (ImageView) window.findViewById(R.id.img_loanAmount);
        tvRecvicePhone = (TextView) window.findViewById(R.id.recvicePhone);
        tvRecvicePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the value stored through putJSisFinish to empty, then opens JsAndAndroid
                // with the saved contract url and a title.
                SPUtils.getInstance(LoanAmountActivity.this).putJSisFinish("");
                Intent intent = new Intent(LoanAmountActivity.this, JsAndAndroid.class);
                intent.putExtra("url", SPUtils.getInstance(LoanAmountActivity.this).getSaveHuishou());
                intent.putExtra("title", "手机回收合同");
                startActivity(intent);
            }
        });
        // Sizing is applied to the window after show(): full screen width, height wrapped to the
        // content, centered.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        //确定按钮的响应
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without agreement only a toast appears; with it, coordinates must be obtained
                // before the order is sent.
                if(isAgreed){
                    locationManager = (LocationManager) LoanAmountActivity.this.getSystemService(LoanAmountActivity.this.LOCATION_SERVICE);
                    //判断GPS模块是否开启，如果没有则开启
                    if (!(locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)
                            || locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER))) {
                        // When neither provider is on, the user is sent to the system location
                        // settings and nothing is submitted; a later confirm tap runs the whole
                        // check again.
                        Toast.makeText(LoanAmountActivity.this, "无法定位，请打开定位服务", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    } else {
                        String type = null ;
                        // Network is preferred when both providers are on; this branch is only
                        // reached after one of the two tested as enabled.
                        if (locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)) {
                            type = android.location.LocationManager.NETWORK_PROVIDER;
                        } else if (locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
                            type = android.location.LocationManager.GPS_PROVIDER;
                        }
                        // An empty stored flag means no coordinates are saved, so one location fix
                        // is requested; otherwise the saved coordinates are reused and the order
                        // goes out at once.
                        isFirstLoan = SPUtils.getInstance(LoanAmountActivity.this).getisFirstLoan();
                        if (isFirstLoan.equals("")) {
                            Log.e("tag", "1");
                            Toast.makeText(LoanAmountActivity.this, "开启定位服务", Toast.LENGTH_SHORT).show();
                            // Listener is assigned further down in this method, before any click.
                            // Updates fire at most every 1,000,000 ms or 100 m; the listener removes
                            // them at its first fix, and onDestroy at the latest.
                            locationManager.requestLocationUpdates(type, 1000000, 100, listener);
                        } else {
                            Log.e("tag", "2");
                            // The listener below saves these strings with String.valueOf(double),
                            // which parseDouble reads back to the same value, e.g. "39.9" gives
                            // 39.9.
                            latitude = Double.parseDouble(SPUtils.getInstance(LoanAmountActivity.this).getweidu());
                            longitude = Double.parseDouble(SPUtils.getInstance(LoanAmountActivity.this).getJingdu());
                            getTimeStamp("getSubmitOrder");
                        }
                    }
                }else {
                    Toast.makeText(LoanAmountActivity.this, "请查看手机回收合同并同意", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Created here rather than in onCreate, so onDestroy's removeUpdates acts on whichever
        // listener the most recent dialog made.
        listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                Log.e("tag", "3");
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                // String.valueOf(double) never returns an empty string, so this branch always runs
                // on a fix. The first fix stops the updates, saves the coordinates and submits the
                // order.
                if (!String.valueOf(latitude).equals("") && !String.valueOf(longitude).equals("")) {
                    Log.e("tag", "5");
                    locationManager.removeUpdates(this);
                    isFirstLoan = "false";
                    // The saved flag and coordinates let later confirms, even in a new instance of
                    // this screen, skip the location request.
                    SPUtils.getInstance(LoanAmountActivity.this).putisFirstLoan(isFirstLoan);
                    SPUtils.getInstance(LoanAmountActivity.this).putJingdu(String.valueOf(longitude));
                    SPUtils.getInstance(LoanAmountActivity.this).putweidu(String.valueOf(latitude));
                    Log.e("tag", "获取到的经纬度" + latitude + "/" + longitude);
                    // getTimeStamp checks the login age again before posting, so an expired
                    // session opens LoginActivity instead of sending the order.
                    getTimeStamp("getSubmitOrder");
                } else {
                    Log.e("tag", "4");
                    Toast.makeText(LoanAmountActivity.this, "无法定位，请打开定位服务", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {

            }

            @Override
            public void onProviderEnabled(String s) {

            }

            @Override
            public void onProviderDisabled(String s) {

            }
        };

        //取消按钮的响应
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; isAgreed is a field and keeps its value for the
                // next dialog.
                dialog.dismiss();
            }
        });
        //是否同意
        imgXieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches flip isAgreed; they differ only in which icon is drawn, the one
                // matching the state after the tap.
                if( isAgreed ){
                    imgXieyi.setImageDrawable(getResources().getDrawable(R.mipmap.icon_loan_no_agree));
                    isAgreed = !isAgreed ;
                }else {
                    imgXieyi.setImageDrawable(getResources().getDrawable(R.mipmap.icon_loan_agree));
                    isAgreed = !isAgreed ;
                }
            }
        });
    }

    /**
     * Set on each getTimeStamp call to the current time in milliseconds and passed on as the
     * request timestamp.
     */
    private String WebtimeStamp;
    /**
     * Static, so it is shared by every instance; getLoanAmount sets it before starting the worker
     * thread that reads it.
     */
    private static Uri.Builder builder;
    private TimeStampEvent TimeStampEvent;
    private TimeStampEntity TimeStampEntity;
    /**
     * Gatekeeper for both requests: a missing or aged login opens LoginActivity and sends nothing,
     * otherwise name selects which request runs.
     */
    public void getTimeStamp(String name) {
        WebtimeStamp = String.valueOf(System.currentTimeMillis());
        // An empty stored login time means there is no session, so LoginActivity opens and no
        // request is made.
        if (SPUtils.getInstance(this).getLoginWebTimeStamp().equals("")){
            startActivity(new Intent(LoanAmountActivity.this, LoginActivity.class));
        }else if((Long.parseLong(WebtimeStamp) - Long.parseLong(SPUtils.getInstance(this).getLoginWebTimeStamp())) >=Long.parseLong(SPUtils.getInstance(this).getTtl())){
            // Reached when the time since the stored login is at least the stored ttl, both parsed
            // as longs: with a login at 1,000,000, ttl 600,000 and now 1,700,000, the gap of
            // 700,000 reaches the ttl and LoginActivity opens.
            startActivity(new Intent(LoanAmountActivity.this, LoginActivity.class));
        }else {
            // Only these two names trigger a request; any other name, after a valid session check,
            // does nothing.
            if (name.equals("getLoanAmount")){
                getLoanAmount(WebtimeStamp);
            }else if (name.equals("getSubmitOrder")){
                // price stays null while the amount has not loaded, and no order is sent without it.
                if (price == null) {
                    Toast.makeText(LoanAmountActivity.this, "借款金额获取失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog opened here is closed by Dialogs.dismis in both callbacks of
                // getSubmitOrder.
                Dialogs.shows(LoanAmountActivity.this,"请稍候......") ;
                getSubmitOrder(WebtimeStamp);
            }
        }
    }

    /**
     * Posts the order as a form carrying the loan period shown on screen, the timestamp, the
     * coordinates and the price, plus a signature over those four values, with the stored session
     * in the Authorization header.
     */
    private void getSubmitOrder(final String webtimeStamp) {
        Map<String, String> map = new HashMap<>();
        map.put("period", tvLoanTime.getText().toString());
        map.put("timestamp",webtimeStamp);
        // Longitude comes first, then latitude, joined by a slash: 116.4 and 39.9 give
        // "116.4/39.9"; the form below builds the same text, so it matches the signed value.
        map.put("location",longitude+"/"+latitude);
        map.put("amount",price);
        // The signature is computed over the map's four entries only, so the map and the form must
        // carry the same fields with the same values.
        final String sign = SHA1Utils.getEncryptionString(map);
        Log.e("tag", "sign" + sign);
        Log.e("tag", "经纬度"+longitude+"/"+latitude);
        new Thread() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient().newBuilder()
                        .build();
                // The form repeats the map's values, with tvLoanTime read a second time, here on
                // the worker thread.
                RequestBody formBody = new FormBody.Builder()
                        .add("sign", sign)
                        .add("period",tvLoanTime.getText().toString())
                        .add("timestamp",webtimeStamp)
                        .add("location",longitude+"/"+latitude)
                        .add("amount",price )
                        .build();
                Log.e("tag", "sign->"+sign+"<period>"+tvLoanTime.getText().toString()+"<timestamp>"+webtimeStamp+"<location>"+longitude+"/"+latitude+"<amount>"+price+"<url>https://api.loan-service.example/order");
                Request request = new Request.Builder()
                        .url("https://api.loan-service.example/order")
                        .addHeader("Authorization",SPUtils.getInstance(LoanAmountActivity.this).getSession())
                        .post(formBody)
                        .build();
                Log.e("tag","测试打印");
                // enqueue runs the call on OkHttp's own threads, so both callbacks arrive off the
                // UI thread and post their toasts through runOnUiThread.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Closes the dialog opened before the request, then shows the
                        // connection-failure toast on the UI thread.
                        Dialogs.dismis();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(LoanAmountActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        Log.e("tag","返回数据");
                            // The body is read once into a string before parsing, and the dialog
                            // is closed whether or not that string parses.
                            String result = response.body().string();
                            Dialogs.dismis();
                            Log.e("tag", "IdearActivity"+result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // getString throws JSONException when code or msg is missing, which
                            // leads to the parse-failure toast below.
                            if(jsonObject.getString("code").equals("1002")){
                                // This callback runs on an OkHttp worker thread, so the Toast is
                                // shown on the UI thread.
                                final String msg = jsonObject.getString("msg");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(LoanAmountActivity.this,msg,Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }else if (jsonObject.getString("code").equals("0")){
                                // On code "0", the order_id inside data is passed to
                                // OrderSuccessActivity and this screen finishes, so going back
                                // does not return here.
                                JSONObject object = jsonObject.getJSONObject("data");
                                Intent intent = new Intent(LoanAmountActivity.this,OrderSuccessActivity.class) ;
                                intent.putExtra("orderId",object.getString("order_id")) ;
                                startActivity(intent);
                                LoanAmountActivity.this.finish();
                            }else {
                                // Any other code shows the server's msg text unchanged.
                                final String msg = jsonObject.getString("msg");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(LoanAmountActivity.this,msg,Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("tag", "返回异常"+e);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(LoanAmountActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Fetches the amounts with a GET whose query carries the timestamp and its signature, with the
     * stored session as the Authorization header.
     */
    private void getLoanAmount(String timestamp) {
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", timestamp);

        // The map holds only the timestamp, so the signature here is computed over that single
        // value.
        String sign = SHA1Utils.getEncryptionString(map);
        Log.e("tag", "sign" + sign);

        builder = Uri.parse("https://api.loan-service.example/homepage/price").buildUpon();
        builder.appendQueryParameter("timestamp", timestamp);
        builder.appendQueryParameter("sign", sign);
        Log.e("tag", "builder----" + builder);

        new Thread() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient().newBuilder()
                        .build();
                Request request = new Request.Builder()
                        .url(builder.toString())
                        .addHeader("Authorization", SPUtils.getInstance(LoanAmountActivity.this).getSession())
                        .get()
                        .build();

                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(LoanAmountActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                            // Read on an OkHttp callback thread; a success code fills entity,
                            // data, prepaid and price here and leaves the view update to mHandler.
                            String result = response.body().string();
                            Log.e("tag", "LoanAmount......" + result);
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if (jsonObject.getString("code").equals("0")) {
                                    // 获取可贷金额成功
                                    Gson gson = new Gson();
                                    // Gson maps the whole body onto LoanEntity, and the prepaid
                                    // and price strings are taken from its data part.
                                    entity = gson.fromJson(result,LoanEntity.class) ;
                                    data = entity.getData();
                                    prepaid = data.getPrepaid();
                                    price = data.getPrice() ;
                                    // what = 1 is the only value mHandler acts on.
                                    Message msg = new Message() ;
                                    msg.what = 1 ;
                                    mHandler.sendMessage(msg) ;

                                }else{
                                    // On any other code the server's msg is shown and price keeps
                                    // its previous value, null on a first load, so a later submit
                                    // is refused in getTimeStamp.
                                    final String msg = new JSONObject(result).getString("msg");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(LoanAmountActivity.this,msg,Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(LoanAmountActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                    }
                });
            }
        }.start();
    }

    /**
     * Created with the no-argument constructor while the activity is constructed on the main
     * thread, so handleMessage runs there and may update views.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1){
                Log.e("tag","获取到的金额限制-"+prepaid+"////"+price);
                // Both strings are parsed as doubles and formatted by PriceUtils before the 元
                // suffix; e.g. prepaid "1500" is shown as PriceUtils.doubleToString(1500.0)
                // followed by 元.
                tvLoanMoney.setText(PriceUtils.doubleToString(Double.valueOf(prepaid))+"元");
                tvLoanAllMoney.setText(PriceUtils.doubleToString(Double.valueOf(price))+"元");
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A confirmation still waiting for its fix submits nothing once the screen is gone.
        if (locationManager != null) {
            locationManager.removeUpdates(listener);
        }
    }
}
