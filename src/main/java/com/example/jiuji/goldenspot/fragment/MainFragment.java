/*
 * Drives the home screen. It shows a notice red dot, a borrowing status with an amount, a term and
 * a countdown or overdue counter, and an image carousel fed by a config request or its cached
 * copy. init and loadData start signed GET requests; their OkHttp callbacks run off the main
 * thread, store parsed values in fields (ShowType, price, breakMsg, mainOrder, Alltime,
 * banner_string), then post a code from 1 to 6 to mHandler. mHandler passes the code to
 * updateTitle, which reads those fields and changes the views. onClick later relies on the same
 * fields to choose between login, order detail, certification center, amount selection or a notice
 * dialog. Each handler message must therefore be posted only after the fields it depends on have
 * been written.
 */
package com.example.jiuji.goldenspot.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.example.jiuji.goldenspot.EventContent.HomePage;
import com.example.jiuji.goldenspot.EventContent.HomePageBanner;
import com.example.jiuji.goldenspot.EventContent.MainDevice;
import com.example.jiuji.goldenspot.EventContent.MainOrder;
import com.example.jiuji.goldenspot.EventContent.MainRepayment;
import com.example.jiuji.goldenspot.EventContent.RenZhengStateEntity;
import com.example.jiuji.goldenspot.EventContent.RenZhengStateEvent;
import com.example.jiuji.goldenspot.EventContent.TimeStampEntity;
import com.example.jiuji.goldenspot.EventContent.TimeStampEvent;
import com.example.jiuji.goldenspot.R;
import com.example.jiuji.goldenspot.dialogs.Dialogs;
import com.example.jiuji.goldenspot.ui.JsAndAndroid;
import com.example.jiuji.goldenspot.ui.KefuActivity;
import com.example.jiuji.goldenspot.ui.LoanAmountActivity;
import com.example.jiuji.goldenspot.ui.LoginActivity;
import com.example.jiuji.goldenspot.ui.MessageActivity;
import com.example.jiuji.goldenspot.ui.OrderDetailActivity;
import com.example.jiuji.goldenspot.ui.RenzhengCenterActivity;
import com.example.jiuji.goldenspot.utils.SHA1Utils;
import com.example.jiuji.goldenspot.utils.SPUtils;
import com.example.jiuji.goldenspot.utils.SSLSocketClient;
import com.google.gson.Gson;
import com.stx.xhb.xbanner.XBanner;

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

public class MainFragment extends MyExFragment implements View.OnClickListener {
    @Bind(R.id.fragment_main_imgMsg)
    ImageView imgMsg;
    @Bind(R.id.fragment_main_imgMsgRed)
    ImageView imgMsgRed;
    @Bind(R.id.fragment_main_imgKefu)
    ImageView imgKefu;
    @Bind(R.id.fragment_main_imgHelp)
    ImageView imgHelp;
    @Bind(R.id.fragment_main_money)
    TextView tvMoney;
    @Bind(R.id.fragment_main_time)
    TextView tvTime;
    @Bind(R.id.fragment_main_btn)
    Button btnNew;
    @Bind(R.id.main_fragment_ziliao)
    TextView tvZiliao;
    @Bind(R.id.banner)
    XBanner banner;



    private View view;
    private String time = null;
    /**
     * Current time in milliseconds as a string. It is sent as the timestamp query parameter and,
     * in onClick, compared with the stored login time.
     */
    private String WebtimeStamp;
    private TimeStampEvent TimeStampEvent;
    private TimeStampEntity TimeStampEntity;
    private Uri.Builder builder_ui = null;
    private Uri.Builder builder_homepage = null;
    private Uri.Builder builder = null;

    /**
     * The show_type from the last successful homepage response ("1", "2" or "3"). It is empty
     * before any response and is reset to empty when the server returns an error code. onClick
     * dispatches on it.
     */
    private String ShowType = "";
    /**
     * The price from a show_type "1" response. The literal text "false" makes the amount fall back
     * to DefaultPrice.
     */
    private String price = "";
    /**
     * The breakMsg from a show_type "1" response. When it is empty, a fully certified user goes to
     * the amount screen; otherwise this text is shown in a dialog instead.
     */
    private String breakMsg = "";
    /**
     * Starts at "10000" and is replaced by public.base_credit from the config response before
     * message 6 is sent.
     */
    private String DefaultPrice = "10000";
    /**
     * The order amount for show_type "2" or "3". When it is still empty, the banner setup writes a
     * fixed 10000 amount.
     */
    private String AmountPrice = "";
    /**
     * Countdown for the time left before repayment. It is cancelled and rebuilt each time message
     * 3 is handled.
     */
    private CountDownTimer timer;
    private String remainingSeconds;
    //身份证号码，联系人信息，运营商信息，淘宝账号信息，银行卡信息
    private String id_card,contacts,_operator,taobao,bank_card;
    /**
     * Seconds left as parsed from repayment.remaining_seconds. A positive value means time is
     * left; zero or a negative value means the order is overdue.
     */
    private long Alltime;
    private MainOrder mainOrder;
    private MainRepayment repayment;
    private MainDevice mainDevice;
    private RenZhengStateEntity entity;
    private RenZhengStateEvent event;
    //banner的返回数据
    private List<HomePageBanner> mData;
    /**
     * The raw config response body. It is written on the network thread because the message sent
     * afterwards carries no payload, and it is parsed again in updateTitle.
     */
    private String banner_string;
    /**
     * One tip string per banner item ("0", "1", …). Items are appended and never cleared.
     */
    private List<String> list;
    private HomePage bannerData;
    private String formatLongToTimeStr;
    /**
     * Seconds overdue, increased by one on each run of runnable.
     */
    private long AlltimeJS;
    /**
     * Help center address from the config response. It is also saved through SPUtils, and the
     * click handler reads the saved copy.
     */
    private String HelpUrl;
    private String helpUrl;
    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * builds the fragment. runnable is queued on it to tick the overdue counter.
     */
    private Handler handler  = new Handler();
    /**
     * Receives what values 1 to 6 from the network callbacks and runs updateTitle with the
     * matching string on this handler's thread, which keeps view changes off the OkHttp threads.
     * Any other what value is ignored.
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
                case 5:
                    updateTitle("5");
                    break;
                case 6:
                    updateTitle("6");
                    break;
            }
        }
    };
    /**
     * Applies one screen state. "1"/"2" show or hide the red dot; "3" shows a due or overdue
     * order; "4" shows an order under review; "5" shows the ready-to-borrow state; "6" parses the
     * config response and sets up the carousel.
     */
    private void updateTitle(String string){
        if (string.equals("1")) {
            //显示有信息红点
            imgMsgRed.setVisibility(View.VISIBLE);
        } else if (string.equals("2")) {
            //隐藏小红点
            imgMsgRed.setVisibility(View.GONE);
        }else if (string.equals("3")) {
            //x显示已逾期的情况
            tvZiliao.setVisibility(View.VISIBLE);
            //更改按钮内容
            btnNew.setText("处理借款订单");
            //显示金额和天数
            tvMoney.setText(mainOrder.getAmount() + "元");
            tvTime.setText(mainOrder.getPeriod() + "天");
            //标签页再次显示时会重新请求，先停掉上一次的计时
            handler.removeCallbacks(runnable);
            if (timer != null) {
                timer.cancel();
            }

            Log.e("tag","时间戳"+(-Alltime));
            // True only when Alltime is above zero. For example, Alltime = 3600 builds a 3,600,000
            // ms countdown that ticks each second. Alltime = -120 sets AlltimeJS to 120 and starts
            // counting upward.
            if ((-Alltime)<0)
            {
                // Converts seconds to milliseconds and uses a one-second tick interval.
                timer = new CountDownTimer((Alltime) * 1000, 1000) {
                    @Override
                    public void onTick(long l) {
                        // l is the milliseconds remaining, so l / 1000 is passed to the formatter
                        // as whole seconds.
                        tvZiliao.setText("借款期限还有" + formatLongToTimeStr(l / 1000));
                    }

                    @Override
                    public void onFinish() {
                        // Stops the timer; the text keeps the value from the last tick.
                        timer.cancel();
                    }
                };
                timer.start();
            }else{
                // Stores the overdue time as a positive number of seconds for runnable to
                // increase.
                AlltimeJS  = (-Alltime);
                Log.e("tag","逾期时间"+AlltimeJS);
                // The first run happens after one second, so 120 seconds overdue first shows as
                // 121.
                handler.postDelayed(runnable,1000);
            }
        } else if (string.equals("4")) {
            //x显示认证正在审核中的情况
            tvZiliao.setVisibility(View.VISIBLE);
            //设置tvZiliao中的内容以及按钮内容
            tvZiliao.setText("认证资料正在审核中");
            btnNew.setText("查看借款进度");
            tvMoney.setText(mainOrder.getAmount() + "元");
            tvTime.setText(mainOrder.getPeriod() + "天");
        } else if (string.equals("5"))
        {   //x显示借款人可以马上借款的情况

            //隐藏tvZiliao，设置按钮立即借款,设置借款期限，利息
            tvZiliao.setVisibility(View.GONE);
            btnNew.setText("立即借款");
            Log.e("tag","默认金额"+DefaultPrice+"实际金额"+price);
            // "false" means the server gave no price. The config default is used in that case,
            // which is "10000" if the config has not arrived yet.
            if (price.equals("false"))
            {
                tvMoney.setText(DefaultPrice+"元");
            }else {
                tvMoney.setText(price + "元");
            }

            // The term for this state is fixed at seven days rather than taken from the response.
            tvTime.setText("7天");
        }else if (string.equals("6"))
        {
            // Stores a non-empty marker. init compares getMainBanner with the empty string to
            // decide whether to request the config again or build from the cached data.
            SPUtils.getInstance(getContext()).putMainBanner("MainBanner");
            banner.setmAutoPlayAble(true);
            //banner_string 是请求到的json格式的字符串
            try {
                JSONObject object = new JSONObject(banner_string);
                // Any code other than "0" shows the server message and returns before the carousel
                // is touched.
                if (object.getString("code").equals("0")) {
                    //这里获取 register==>agreement_url 保存到本地
                    Log.e("tag","本地测试返回1");
                    // The expected layout is data.homepage, data.public, data.register and
                    // data.valuation.modal. A missing key throws JSONException, which is only
                    // printed below.
                    JSONObject data = object.getJSONObject("data");

                    //homepage 里面是轮播图数据
                    JSONObject homepage = data.getJSONObject("homepage");
                    //拿到基数的key
                    JSONObject jsonPublicData = data.getJSONObject("public");
                    //获取注册协议的内容
                    JSONObject jsonRegisterData = data.getJSONObject("register");
                  //获取慧收的内容
                    JSONObject jsonhuishouData = data.getJSONObject("valuation");
                    JSONObject jsonModalHuiShou = jsonhuishouData.getJSONObject("modal");
                    Log.e("tag","本地测试数据返回2");
                    // Saves valuation.modal.agreement for other screens to read through SPUtils.
                    SPUtils.getInstance(getContext()).putSaveHuishou(jsonModalHuiShou.getString("agreement"));
                    //保存注册协议
                    Log.e("tag","本地测试数据返回3"+jsonModalHuiShou.getString("agreement"));
                    // Saves register.agreement_url.
                    SPUtils.getInstance(getContext()).putSaveRegisterXieyi(jsonRegisterData.getString("agreement_url"));
                    //获取通讯录的数量要求
                    String contactThreshold = jsonPublicData.getString("contact_threshold");
                    Log.e("tag","本地测试数据返回4"+contactThreshold);
                    //接收帮助中心的连接地址
                    HelpUrl = jsonPublicData.getString("help_center");
                    SPUtils.getInstance(getContext()).putHelpCenterUrl(HelpUrl);
                    Log.e("tag", "通讯录数量要求---" + contactThreshold);
                    Log.e("tag", "跳转回来4");
                    // Saves public.contact_threshold as text.
                    SPUtils.getInstance(getContext()).putContactsNum(contactThreshold);

                    // The homepage object is cached as JSON so ToMainBanner can rebuild the
                    // carousel without a request.
                    String bannerString = homepage.toString();
                     //保存基本数据
                    SPUtils.getInstance(getContext()).putBannerData(bannerString);
                    Gson gson = new Gson();
                    // Gson maps the homepage JSON onto HomePage; getBanner supplies the items used
                    // for the tips, the adapter and the click handler.
                    bannerData = gson.fromJson(bannerString, HomePage.class);
                    mData.addAll(bannerData.getBanner());
                    // The amount is set to a fixed 10000 when the price is "false" or no order
                    // amount has been recorded; otherwise the text set by an earlier state is
                    // kept.
                    if (price.equals("false")) {
                        tvMoney.setText("10000元");
                    } else if (AmountPrice.isEmpty()) {
                        tvMoney.setText("10000元");
                    }

                } else {
                    //提示返回的错误信息
                    Toast.makeText(getContext(), object.getString("msg"), Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //设置banner的数据
            for (int i = 0; i < bannerData.getBanner().size(); i++) {
                list.add("" + i);
            }
            Log.e("tag", "跳转回来5");
            // Clears the carousel's existing child views before the new data is set.
            banner.removeAllViewsInLayout();

            banner.setData(bannerData.getBanner(), list);
            Log.e("tag", "banner_mdata" + bannerData.getBanner());
            // The adapter loads the item's img address with Glide into the page's ImageView; the
            // cast assumes XBanner supplies ImageView pages.
            banner.setmAdapter(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, View view, int position) {
                    Log.e("tag", "banner地址" + bannerData.getBanner().get(position).getImg());

                    Glide.with(getContext()).load(bannerData.getBanner().get(position).getImg()).into((ImageView) view);
                }
            });
            // Only items with a non-empty href open the web page screen; clicks on other items do
            // nothing.
            banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                @Override
                public void onItemClick(XBanner banner, int position) {
                    if (!bannerData.getBanner().get(position).getHref().equals(""))
                    {
                        // Resets the stored web screen flag to empty before opening it, as the
                        // help center click does.
                        SPUtils.getInstance(getContext()).putJSisFinish("");
                        //进行页面跳转
                        Intent intent = new Intent(getContext(), JsAndAndroid.class);
                        intent.putExtra("url", bannerData.getBanner().get(position).getHref());
                        intent.putExtra("title", "活动");
                        startActivity(intent);
                    }


                }
            });
        }
    }

    /**
     * init starts the data and carousel work, then initListener attaches the clicks; both need the
     * bound views to already exist.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
       init();
       initListener();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    /**
     * Refreshes only the red dot and the borrowing state, with a new timestamp, when logged in;
     * the carousel is not reloaded here.
     */
    @Override
    public void loadData() {

        WebtimeStamp = String.valueOf(System.currentTimeMillis());
        if (SPUtils.getInstance(getContext()).getIsLogin()) {
            //底下两个方法是获取首页需要显示界面信息的
            GetMessageNum(WebtimeStamp);
            GetCodeToShow(WebtimeStamp);
        }
    }

    private void init() {
        Log.e("tag","跳转回来2");
        // Both lists are created before any request starts, so message 6 or ToMainBanner can add
        // to them.
        list = new ArrayList<>();
        mData = new ArrayList<>();
        // The waiting dialog is dismissed by ToMainBanner or by the config, homepage and
        // certification callbacks.
        Dialogs.shows(getContext(), "请稍候.......");
        //获取当前时间
        WebtimeStamp = String.valueOf(System.currentTimeMillis());
        if (SPUtils.getInstance(getContext()).getIsLogin()) {
            //底下两个方法是获取首页需要显示界面信息的
            GetMessageNum(WebtimeStamp);
            GetCodeToShow(WebtimeStamp);
        }
        // An empty marker means no config has been stored yet, so a request is made; otherwise the
        // carousel is built from the cache right away.
        if (SPUtils.getInstance(getContext()).getMainBanner().equals("")) {
            GetMainBanner(WebtimeStamp);
        }else
        {
            ToMainBanner();
        }

    }
    /**
     * Rebuilds the carousel from the cached homepage JSON, following the same steps as message 6.
     * It does not refresh the agreements, help address or contact threshold, which stay as last
     * saved.
     */
    private void ToMainBanner(){
        Dialogs.dismis();
        if (price.equals("false"))
        {
            tvMoney.setText("10000元");
        }else if (AmountPrice.isEmpty())
        {
            tvMoney.setText("10000元");
        }
        // Reads the JSON saved by the message 6 branch. If that JSON is missing, the Gson result
        // here is null.
        bannerData = new Gson().fromJson(SPUtils.getInstance(getContext()).getBannerData(), HomePage.class);
        mData.addAll(bannerData.getBanner());
        for (int i = 0; i < bannerData.getBanner().size(); i++) {
            list.add("" + i);
        }
        banner.removeAllViewsInLayout();

        banner.setData(bannerData.getBanner(), list);
        Log.e("tag", "banner_mdata" + bannerData.getBanner());
        banner.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, View view, int position) {
                Log.e("tag", "banner地址" + bannerData.getBanner().get(position).getImg());

                Glide.with(getContext()).load(bannerData.getBanner().get(position).getImg()).into((ImageView) view);
            }
        });
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {
                if (!bannerData.getBanner().get(position).getHref().equals("")) {
                    SPUtils.getInstance(getContext()).putJSisFinish("");
                    //进行页面跳转
                    Intent intent = new Intent(getContext(), JsAndAndroid.class);
                    intent.putExtra("url", bannerData.getBanner().get(position).getHref());
                    intent.putExtra("title", "活动");
                    startActivity(intent);
                }


            }
        });
    }
    /**
     * All four views use onClick, which tells them apart by id.
     */
    private void initListener() {
        //监听消息图片
        imgMsg.setOnClickListener(this);
        //帮助中心图片
        imgHelp.setOnClickListener(this);
        //客服图片
        imgKefu.setOnClickListener(this);
        //借款,初始化为立即借款
        btnNew.setOnClickListener(this);

    }


    @Override
    public void onResume() {
        super.onResume();
        Log.e("tag", "跳转回来1");
        // Carousel auto-play runs only while the fragment is resumed.
        banner.startAutoPlay();
    }

    /**
     * Stops auto-play and the overdue counter. Calling timer.onFinish runs the override above,
     * which cancels the countdown.
     */
    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
        handler.removeCallbacks(runnable);
        if (timer != null) {
            timer.onFinish();


        }

    }

    /**
     * Cancels the countdown through the same onFinish override when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.onFinish();
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.fragment_main_imgMsg://进入消息中心界面
                // A user who is not logged in is sent to login instead of the message center.
                if (!SPUtils.getInstance(getContext()).getIsLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(), MessageActivity.class));
                }
                break;
            case R.id.fragment_main_imgKefu://进入客服界面
                startActivity(new Intent(getContext(), KefuActivity.class));
                break;
            case R.id.fragment_main_imgHelp://进入jsandandroid与webview
                Log.e("tag", "返回帮助中心地址" + HelpUrl);
                SPUtils.getInstance(getContext()).putJSisFinish("");
                Intent intent = new Intent(getContext(), JsAndAndroid.class);
                // Uses the help address saved by the config step, so it also works when the
                // carousel came from the cache and HelpUrl was never set.
                intent.putExtra("url", SPUtils.getInstance(getContext()).getHelpCenterUrl());
                intent.putExtra("title", "帮助中心");
                startActivity(intent);
                break;
            case R.id.fragment_main_btn:
                // Login is checked before ShowType, so a logged-out user goes to login whatever
                // state is shown.
                if (!SPUtils.getInstance(getContext()).getIsLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));

                }else if (ShowType.equals("1"))
                {
                    //1的情况下是马上可以借钱的状态
                    WebtimeStamp = String.valueOf(System.currentTimeMillis());
                    // Milliseconds since the stored login timestamp. For example, a login at
                    // 1,000,000 and now 1,500,000 give 500,000; with a stored ttl of 600000 the
                    // flow continues. The ttl must use the same unit, since the values are
                    // compared directly.
                    Long time =Long.parseLong(WebtimeStamp)-Long.parseLong( SPUtils.getInstance(getContext()).getLoginWebTimeStamp());
                    // An expired session only shows a toast; no screen is opened.
                    if (time>=Long.parseLong(SPUtils.getInstance(getContext()).getTtl()))
                    {
                        Toast.makeText(getContext(), "登录失效，请重新登录", Toast.LENGTH_SHORT).show();

                    } else {
                        // The certification callbacks close this dialog.
                        Dialogs.shows(getContext(), "请稍候.....");
                        //判断各项认证是否均已完成
                        GetRenZhengMsg(WebtimeStamp);
                    }
                }else if (ShowType.equals("2"))
                {
                    //2的情况下是正在审核中
                    Intent intent3=new Intent(getContext(), OrderDetailActivity.class);
                    // mainOrder was filled by the homepage response for show_type "2" or "3".
                    intent3.putExtra("order_id",mainOrder.getId());
                    intent3.putExtra("show_type","2");
                    startActivity(intent3);

                }else if (ShowType.equals("3"))
                {
                    // 3的情况下是该处理借款订单
                    SPUtils.getInstance(getContext()).putOrderDetailIsFinish("MainFragment");
                    Intent intent3=new Intent(getContext(), OrderDetailActivity.class);
                    intent3.putExtra("order_id",mainOrder.getId());
                    intent3.putExtra("show_type","3");
                    startActivity(intent3);
                }
                break;



        }
    }

    /**
     * 进行身份认证，资料认证的查询
     */

    public void GetRenZhengMsg(String timestamp)
    {
        // The signature is computed by SHA1Utils from a map holding only the timestamp, and both
        // values go into the query string. The URL is kept in the shared builder field that the
        // request thread reads.
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", timestamp);
        String sign = SHA1Utils.getEncryptionString(map);
        Log.e("tag", "sign" + sign);

        builder = Uri.parse("https://api.service.example/user_center/certifications").buildUpon();
        builder.appendQueryParameter("timestamp", timestamp);
        builder.appendQueryParameter("sign", sign);


        Log.e("tag", "builder----" + builder);
        //创建一个线程，再里面进行okhttp的请求
        new Thread() {
            public void run() {
                // A new client is built for each call, using the socket factory and hostname
                // verifier from SSLSocketClient.
                OkHttpClient httpClient = new OkHttpClient().newBuilder()
                        .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                        .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                        .build();


                // The stored session string is sent as the Authorization header.
                Request request = new Request.Builder()
                        .url(builder.toString())
                        .addHeader("Authorization", SPUtils.getInstance(getContext()).getSession())
                        .get()
                        .build();

                Call call = httpClient.newCall(request);
                // enqueue runs the callbacks on an OkHttp worker thread. That is why toasts and
                // the dialog go through runOnUiThread.
                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String result = response.body().string();
                        // The waiting dialog is closed as soon as any response body arrives,
                        // before parsing.
                        Dialogs.dismis();

                        Log.e("tag", "资料认证状态显示......" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);

                            if (jsonObject.getString("code").equals("0"))
                            {

                                Gson gson = new Gson();
                                entity = gson.fromJson(result, RenZhengStateEntity.class);
                                if (entity.getCode().equals("0")) {
                                    event = entity.getData();
                                    id_card = event.getId_card();
                                    contacts = event.getContacts();
                                    _operator = event.get_operator();
                                    taobao = event.getTaobao();
                                    bank_card = event.getBank_card();
                                    // The five flags are checked in the order identity card,
                                    // contacts, taobao, operator, bank card. The first one not
                                    // equal to "true" opens the certification center. Only when
                                    // all five are "true" does the flow go on.
                                    if (!id_card.equals("true")) {
                                        //去往认证中心
                                        ToRenzhengCenter();

                                    } else {
                                        if (!contacts.equals("true")) {
                                            //去往认证中心
                                            ToRenzhengCenter();

                                        } else {
                                            if (!taobao.equals("true")) {
                                                //去往认证中心
                                                ToRenzhengCenter();

                                            } else {
                                                if (!_operator.equals("true")) {
                                                    //去往认证中心
                                                    ToRenzhengCenter();

                                                } else {
                                                    if (!bank_card.equals("true")) {
                                                        //去往认证中心
                                                        ToRenzhengCenter();

                                                    } else {
                                                        //以上当全是true的时候，进入选择价格页面或者提示框。
                                                        Log.e("tag", "breakMsg-"+breakMsg);
                                                        // An empty breakMsg opens amount selection;
                                                        // otherwise the text is shown in a dialog on the UI
                                                        // thread.
                                                        if (breakMsg.equals("")) {
                                                            Intent intent = new Intent(getContext(), LoanAmountActivity.class);
                                                            startActivity(intent);
                                                        } else {
                                                            Log.e("tag", "弹出对话框");
                                                            //直接弹出提示框
                                                            getActivity().runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    ShowDialogPrice(breakMsg);
                                                                }
                                                            });


                                                        }


                                                    }
                                                }
                                            }
                                        }
                                    }


                                } else {
                                    // Gson's code is checked again. When it is not "0", the entity
                                    // message is shown.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(getContext(), entity.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }else{
                                // Reparses the body to read msg when the top-level code is not
                                // "0".
                                final String msg = new JSONObject(result).getString("msg");
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            // Parse errors are only printed; the dialog has already been
                            // dismissed.
                            e.printStackTrace();
                        }


                    }



                    @Override
                    public void onFailure(Call call, IOException e) {
                        // On network failure the dialog is closed and a fixed connection-failure
                        // toast is shown.
                        Dialogs.dismis();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });


            }
        }.start();

    }

    /**
     * The dialog is shown first and its content then replaced with dialong_price, so the custom
     * views are found through the window. The layout is made full width and centered.
     */
    public void ShowDialogPrice(String str)
    {
        final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
        dialog.show();
        dialog.setContentView(R.layout.dialong_price);
        Window window = dialog.getWindow();
        TextView tvSure = (TextView) window.findViewById(R.id.dialog_sure);
        TextView tvMsg = (TextView) window.findViewById(R.id.dialog_msg);
        tvMsg.setText(str);
        //调整当前窗体大小
        window.setLayout(WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        //设置弹出框居中显示
        window.setGravity(Gravity.CENTER);
        // Only the confirm view closes the dialog.
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Stores this fragment's name as the return marker before opening the certification center.
     */
    public void ToRenzhengCenter() {
        SPUtils.getInstance(getContext()).putRenzhengBack("MainFragment");
        startActivity(new Intent(getContext(), RenzhengCenterActivity.class));
    }

    /**
     * 获取appdata，轮播图上需要的基础信息
     *
     * @param timestamp
     */

    private void GetMainBanner(String timestamp) {
        Log.e("tag", "跳转回来3");

        // Signs and builds the ui_config request the same way as the other requests, but stores
        // the URL in its own builder_ui field.
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", timestamp);
        String sign = SHA1Utils.getEncryptionString(map);
        Log.e("tag", "sign" + sign);

        builder_ui = Uri.parse("https://api.service.example/ui_config").buildUpon();
        builder_ui.appendQueryParameter("timestamp", timestamp);
        builder_ui.appendQueryParameter("sign", sign);


        Log.e("tag", "builder_ui----" + builder_ui);
        //创建一个线程，再里面进行okhttp的请求
        new Thread() {
            public void run() {
                OkHttpClient httpClient = new OkHttpClient().newBuilder()
                        .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                        .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                        .build();


                Request request = new Request.Builder()
                        .url(builder_ui.toString())
                        .addHeader("Authorization", SPUtils.getInstance(getContext()).getSession())
                        .get()
                        .build();

                Call call = httpClient.newCall(request);
                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String result = response.body().string();
                        Dialogs.dismis();

                        Log.e("tag", "首页返回banner信息" + result);
                        // The body is kept in a field because the message sent later has no
                        // payload, and updateTitle parses it on the handler's thread.
                        banner_string = result;
                        try {
                            JSONObject object = new JSONObject(banner_string);
                            if (object.getString("code").equals("0"))
                            {
                                //获取data的数据
                                JSONObject data =object.getJSONObject("data");
                                //拿到基数的key
                                JSONObject jsonPublicData = data.getJSONObject("public");
                                // The default amount is updated before message 6 is sent, so the
                                // ready state can use it afterwards.
                                DefaultPrice = jsonPublicData.getString("base_credit");

                                // Hands the rest of the parsing and all view work to branch 6 of
                                // updateTitle.
                                Message msg =  new Message();
                                msg.what = 6;
                                mHandler.sendMessage(msg);

                            }else {
                                //提示返回的错误信息
                                final String msg = object.getString("msg");
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        Dialogs.dismis();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });


            }
        }.start();

    }

    /**
     * 获取消息红点，有消息显示，没消息隐藏
     *
     * @param timestamp
     */
    public void GetMessageNum(String timestamp) {

        // No dialog is involved. Error codes and network failures leave the red dot as it was.
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", timestamp);
        String sign = SHA1Utils.getEncryptionString(map);
        Log.e("tag", "sign" + sign);

        builder = Uri.parse("https://api.service.example/notice/unread").buildUpon();
        builder.appendQueryParameter("timestamp", timestamp);
        builder.appendQueryParameter("sign", sign);


        Log.e("tag", "builder----" + builder);
        //创建一个线程，再里面进行okhttp的请求
        new Thread() {
            public void run() {
                OkHttpClient httpClient = new OkHttpClient().newBuilder()
                        .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                        .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                        .build();


                Request request = new Request.Builder()
                        .url(builder.toString())
                        .addHeader("Authorization", SPUtils.getInstance(getContext()).getSession())
                        .get()
                        .build();

                Call call = httpClient.newCall(request);
                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String result = response.body().string();

                        Log.e("tag", "消息是否显示红点" + result);

                        try {
                            JSONObject json = new JSONObject(result);
                            // A non-zero code is ignored without any message.
                            if (!json.getString("code").equals("0")) {


                            } else {
                                // data.count arrives as a string. A count above zero posts 1 to
                                // show the dot; zero or less posts 2 to hide it.
                                int count = Integer.parseInt(json.getJSONObject("data").getString("count"));
                                //通过判断count来设置小红点是否可见
                                if (count > 0) {
                                    //显示小红点
                                    Message msg = new Message();
                                    msg.what = 1;
                                    mHandler.sendMessage(msg);
                                } else {
                                    //隐藏小红点
                                    Message msg = new Message();
                                    msg.what = 2;
                                    mHandler.sendMessage(msg);
                                }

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
     * 首页中显示的状态码
     *
     * @param timestamp
     */

    public void GetCodeToShow(String timestamp) {
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", timestamp);
        String sign = SHA1Utils.getEncryptionString(map);
        Log.e("tag", "sign" + sign);

        // Builds the homepage URL in its own builder_homepage field, with the same signed
        // timestamp parameters.
        builder_homepage = Uri.parse("https://api.service.example/homepage").buildUpon();
        builder_homepage.appendQueryParameter("timestamp", timestamp);
        builder_homepage.appendQueryParameter("sign", sign);


        Log.e("tag", "builder_homepage----" + builder_homepage);
        //创建一个线程，再里面进行okhttp的请求
        new Thread() {
            public void run() {
                OkHttpClient httpClient = new OkHttpClient().newBuilder()
                        .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                        .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                        .build();


                Request request = new Request.Builder()
                        .url(builder_homepage.toString())
                        .addHeader("Authorization", SPUtils.getInstance(getContext()).getSession())
                        .get()
                        .build();

                Call call = httpClient.newCall(request);
                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String result = response.body().string();
                        // The dialog is closed before parsing; on a bad response the screen keeps
                        // its previous state.
                        Dialogs.dismis();
                        //根据返回的状态值决定首页显示内容
                        Log.e("tag", "homepage--" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getString("code").equals("0")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                // ShowType is stored before the matching message is posted,
                                // because onClick and updateTitle read it later.
                                ShowType = data.getString("show_type");
                                Log.e("tag", "ShowType--" + ShowType);
                                //1为可以立即借款，2为审核中，3为该处理借款订单
                                if (ShowType.equals("3"))
                                {
                                    //该处理借款订单，需要获取repayment和order的信息
                                    Gson gson = new Gson();
                                    // For state "3", both repayment and order are parsed, and
                                    // remaining_seconds becomes Alltime before message 3 is
                                    // posted. updateTitle needs both values.
                                    repayment = gson.fromJson(data.getJSONObject("repayment").toString(), MainRepayment.class);
                                    mainOrder = gson.fromJson(data.getJSONObject("order").toString(), MainOrder.class);
                                    remainingSeconds = repayment.getRemaining_seconds();
                                    AmountPrice = mainOrder.getAmount();
                                    Alltime = Long.parseLong(remainingSeconds);
                                    Message msg = new Message();
                                    msg.what =3 ;
                                    mHandler.sendMessage(msg);
                                } else if (ShowType.equals("2"))
                                {   //正在审核中
                                    Gson gson = new Gson();
                                    // For state "2", only the order is parsed, for the amount and
                                    // period shown by message 4.
                                    mainOrder = gson.fromJson(data.getJSONObject("order").toString(), MainOrder.class);
                                    AmountPrice = mainOrder.getAmount();
                                    Message msg = new Message();
                                    msg.what =4 ;
                                    mHandler.sendMessage(msg);

                                }else if (ShowType.equals("1"))
                                {  //马上可以借款 7天
                                    // For state "1", price and breakMsg are read as strings;
                                    // message 5 and the button click use them.
                                    price = data.getString("price");
                                    breakMsg = data.getString("breakMsg");
                                    Message msg = new Message();
                                    msg.what =5 ;
                                    mHandler.sendMessage(msg);

                                }
                            } else {
                                // On an error code the state is cleared, so the main button
                                // responds only to logged-out users. When the message equals the
                                // fixed logged-out text, the login flag is cleared and the login
                                // screen opens.
                                ShowType = "";
                                if (new JSONObject(result).getString("msg").equals("登陆已失效")) {
                                    SPUtils.getInstance(getContext()).putIsLogin(false);
                                    //进入登录界面
                                    Intent intent = new Intent(getContext(), LoginActivity.class);
                                    startActivity(intent);
                                }
                            }
                        } catch (JSONException e) {
                            // Malformed JSON, including a missing field for the given state, ends
                            // in a toast asking the user to retry later.
                            Log.e("tag", "异常返回--" + e);
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getContext(), "服务器异常，请稍候再启动", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                    // A network failure is ignored, and ShowType keeps its previous value.
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }
                });


            }
        }.start();

    }



    /**
     * Splits seconds into days, hours, minutes and seconds, carrying over only when a unit reaches
     * its limit. For example, 90061 gives 1 day 1 hour 1 minute 1 second, and 125 gives 0 days 0
     * hours 2 minutes 5 seconds. Days are not capped.
     */
    public String formatLongToTimeStr(Long l) {
        int hour = 0;
        int minute = 0;
        int second = 0;
        int day = 0;
        // Only the int value is used, so every unit is computed in int arithmetic.
        second = l.intValue();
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
        return "" + day + "天" + hour + "时" + minute + "分" + second + "秒";
    }

    /**
     * 逾期后每秒累加的计时
     */
    Runnable runnable = new Runnable() {
        // Each run adds one second, queues itself again after 1000 ms and shows the new total. It
        // stops only when handler.removeCallbacks removes it.
        @Override
        public void run() {
            try {
                AlltimeJS++;
                handler.postDelayed(this, 1000);
                tvZiliao.setText("已逾期"+formatLongToTimeStr(AlltimeJS));

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

}
