/*
 * Shows the user's bound bank card, or a no-card panel, depending on a network reply. onCreate
 * binds the views and calls init, which sends a signed GET for the card and shows a waiting
 * dialog. The OkHttp callback parses the reply off the UI thread and stores the card number, bank,
 * rebind flag and style fields. It then posts message 2 to mHandler, or message 1 on any failure.
 * The handler runs updateTitle on the UI thread to swap the panels, mask the number and load the
 * images; the change and bind buttons open BankCardActivity or explain why they cannot.
 */
package com.example.jiuji.goldenspot.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.jiuji.goldenspot.EventContent.MyCardEntity;
import com.example.jiuji.goldenspot.EventContent.MyCardEvent;
import com.example.jiuji.goldenspot.EventContent.MyCardStyle;
import com.example.jiuji.goldenspot.EventContent.TimeStampEntity;
import com.example.jiuji.goldenspot.EventContent.TimeStampEvent;
import com.example.jiuji.goldenspot.R;
import com.example.jiuji.goldenspot.dialogs.Dialogs;
import com.example.jiuji.goldenspot.utils.SHA1Utils;
import com.example.jiuji.goldenspot.utils.SPUtils;
import com.google.gson.Gson;

import java.io.IOException;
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

public class MyCardActivity extends Activity {

    @Bind(R.id.rz_img_back)
    ImageView rzImgBack;
    @Bind(R.id.card_img_card)
    ImageView cardImgCard;
    @Bind(R.id.card_text_cardNumber)
    TextView cardTextCardNumber;
    @Bind(R.id.card_btn_change)
    Button cardBtnChange;
    @Bind(R.id.ll_card_haveCard)
    LinearLayout llCardHaveCard;
    @Bind(R.id.btn_bangdingCard)
    Button btnBangdingCard;
    @Bind(R.id.rl_card_noCard)
    RelativeLayout rlCardNoCard;
    @Bind(R.id.mycard_bankImg)
    ImageView myCardBankImg;
    @Bind(R.id.mycard_bankName)
    TextView tvMyCardBankName;
    private boolean isHaveCard = true;
    private Button btnSure;
    private TextView tvSure;
    private List<String> mData;
    private Spinner spinner;
    private RelativeLayout rlChoiceBankCard;
    private TimeStampEntity entity;
    private String WebtimeStamp;
    private Uri.Builder builder = null;
    private TimeStampEvent TimeStampEvent;
    private MyCardEntity myCardEntity;
    private MyCardEvent myCardEvent;
    private MyCardStyle myCardStyle;
    /**
     * The full card number from the reply; only its last four characters are displayed.
     */
    private String cardNo;
    private String bankCode;
    private String bankName;
    /**
     * Set from the reply's isRebind. It stays false until a successful reply arrives, so pressing
     * the change button before loading finishes shows the dialog.
     */
    private boolean Rebind;
    /**
     * Logo, bgImg and fontColor come from the reply's style object and are read only by
     * updateTitle.
     */
    private String Logo;
    private String bgImg;
    private String fontColor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_card);
        // Views are bound before init because the reply handlers change the bound layouts.
        ButterKnife.bind(this);
        init();
    }

    /**
     * This Handler is created on the main thread while the activity is constructed, so it uses the
     * main looper, and handleMessage runs on the UI thread even when messages come from OkHttp's
     * callback threads. what 1 means no card or a failed request, and what 2 means the card data
     * is ready.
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
                default:
                    break;
            }
        }
    };

    /**
     * "1" shows only the no-card panel. "2" shows the card panel filled from the fields set by
     * GetMyCard. Any other string changes nothing.
     */
    private void updateTitle(String s) {
        if (s.equals("1")) {
            llCardHaveCard.setVisibility(View.GONE);
            rlCardNoCard.setVisibility(View.VISIBLE);
        } else if (s.equals("2")) {
            rlCardNoCard.setVisibility(View.GONE);
            llCardHaveCard.setVisibility(View.VISIBLE);
            StringBuffer strb = new StringBuffer(cardNo);
            // Every character except the last four is replaced by a fixed mask. For example,
            // "1234567812345678" becomes "**** **** **** 5678", whatever the original length.
            String newStr = strb.replace(0, strb.length() - 4, "**** **** **** ").toString();
            cardTextCardNumber.setText(newStr);
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // fontColor must be in a form such as #RRGGBB.
            cardTextCardNumber.setTextColor(Color.parseColor(fontColor));
            tvMyCardBankName.setText(bankName);
            tvMyCardBankName.setTextColor(Color.parseColor(fontColor));
            // Glide loads both URLs asynchronously and ties the loads to this activity's
            // lifecycle.
            Glide.with(this)
                    .load(Logo)
                    .into(myCardBankImg);
            Glide.with(this)
                    .load(bgImg)
                    .into(cardImgCard);
            // On success the waiting dialog from init closes here; the failure paths close it in
            // the callback.
            Dialogs.dismis();
        }
    }

    private void init() {
        // The request is sent asynchronously, so the dialog opened next stays on screen while the
        // request is in flight.
        getTimeStamp("");
        Dialogs.shows(this,"请稍候........");
    }

    @OnClick({R.id.rz_img_back, R.id.card_btn_change, R.id.btn_bangdingCard})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rz_img_back:
                finish();
                break;
            case R.id.card_btn_change:
                if (Rebind) {
                    // Value 2 is stored only on the change path; the bind path opens the same
                    // screen without writing it.
                    SPUtils.getInstance(this).putBankChangeOrBangding(2);
                    Intent intent = new Intent(MyCardActivity.this, BankCardActivity.class);
                    intent.putExtra("content", "MyCard");
                    startActivity(intent);
                    finish();
                } else {
                    ShowDialog();
                }
                break;
            case R.id.btn_bangdingCard:
                // Binding needs a login. Without one, only a toast appears and the activity stays
                // open.
                if (SPUtils.getInstance(this).getIsLogin()) {
                    Intent intent = new Intent(MyCardActivity.this, BankCardActivity.class);
                    intent.putExtra("content", "MyCard");
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(this, "您还没有登录", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public void ShowDialog() {
        // The custom layout is set after show(), and the button is found through the window after
        // that call. Before setContentView the window has no such view.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.setContentView(R.layout.dialog_change_bankcard);
        final Window window = dialog.getWindow();
        btnSure = (Button) window.findViewById(R.id.btn_sure);
        window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Uses the same show-then-setContentView order as ShowDialog. The spinner and layout are kept
     * in fields, but only the confirm text gets a listener, which just dismisses the dialog.
     */
    public void ShowDidlogChoiceBankCard() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.setContentView(R.layout.dialog_choice_bankcard);
        final Window window = dialog.getWindow();
        tvSure = (TextView) window.findViewById(R.id.dialog_choice_bangCard_Sure);
        spinner = (Spinner) window.findViewById(R.id.dialog_choice_bangCard_spinner);
        rlChoiceBankCard = (RelativeLayout) window.findViewById(R.id.dialog_choice_bangCard_rl);
        window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 生成本地时间戳并请求银行卡信息
     */
    public void getTimeStamp(String timeStamp) {
        // The timestamp is in milliseconds and is sent with the request; the login time stays as stored.
        WebtimeStamp = String.valueOf(System.currentTimeMillis());
        Log.e("tag", "测试登录时的时间戳" + WebtimeStamp);
        Log.e("tag", "time" + WebtimeStamp);
        GetMyCard(WebtimeStamp);
    }

    /**
     * 获取已绑定的银行卡信息
     */
    public void GetMyCard(String timeStamp) {
        Map<String, String> map = new HashMap<>();
        // The map holds only the timestamp, so the sign depends on that one value. The same string
        // is appended as the query parameter, so both come from this single argument.
        map.put("timestamp", timeStamp);
        String sign = SHA1Utils.getEncryptionString(map);
        Log.e("tag", "sign" + sign);

        builder = Uri.parse("https://cards-api.example/user/bank_card").buildUpon();
        builder.appendQueryParameter("timestamp", timeStamp);
        builder.appendQueryParameter("sign", sign);
        Log.e("tag", "builder----" + builder);

        // The thread only builds the request. enqueue returns at once, and OkHttp delivers
        // onFailure or onResponse on its own worker thread, which is why the UI work below goes
        // through runOnUiThread and mHandler.
        new Thread() {
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                        .build();


                Request request = new Request.Builder()
                        .url(builder.toString())
                        .addHeader("Authorization", SPUtils.getInstance(MyCardActivity.this).getSession())
                        .get()
                        .build();

                Call call = okHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MyCardActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                        // A failed connection switches to the no-card panel through message 1.
                        Message message = new Message();
                        message.what = 1;
                        mHandler.sendMessage(message);
                        Dialogs.dismis();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        // string() reads the whole body into memory and can be called only once
                        // per response.
                        String result = response.body().string();
                        Log.e("tag", "mycard......" + result);
                        String msg = "";
                        String code = "";
                        try {
                            JSONObject object = new JSONObject(result);
                            // code is assigned before msg is read. A reply with code "0" but no
                            // msg therefore still takes the success path, although msg is set to
                            // the parse-failure text.
                            code = object.getString("code");
                            msg = object.getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            msg = "数据解析失败";
                        }
                        // If the JSON cannot be parsed, code stays "" and this is treated as a
                        // failure, showing "数据解析失败".
                        if (!code.equals("0")) {
                            // The callback thread is not the UI thread, so the Toast is shown there.
                            final String text = msg;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(MyCardActivity.this, text, Toast.LENGTH_SHORT).show();
                                }
                            });
                            // Any non-zero code, such as "1", switches to the no-card panel and
                            // closes the waiting dialog.
                            Message message = new Message();
                            message.what = 1;
                            mHandler.sendMessage(message);
                            Dialogs.dismis();
                            return;
                        }
                        Gson gson = new Gson();
                        // The reply is parsed twice: by JSONObject for the status and by Gson for
                        // the full MyCardEntity.
                        myCardEntity = gson.fromJson(result, MyCardEntity.class);
                        /**
                         * 赋值
                         */
                        myCardEvent = myCardEntity.getData();
                        // All fields are assigned before message 2 is sent, so updateTitle sees
                        // the complete set. The reply's style object must be present, because
                        // getStyle() is dereferenced three times.
                        cardNo = myCardEvent.getCard_no();
                        bankCode = myCardEvent.getBank_code();
                        bankName = myCardEvent.getBank_name();
                        Rebind = myCardEvent.isRebind();
                        Logo = myCardEvent.getStyle().getLogo();
                        bgImg = myCardEvent.getStyle().getBg_img();
                        fontColor = myCardEvent.getStyle().getFont_color();

                        Message message = new Message();
                        message.what = 2;
                        mHandler.sendMessage(message);


                    }

                });

            }

        }.start();

    }


}
