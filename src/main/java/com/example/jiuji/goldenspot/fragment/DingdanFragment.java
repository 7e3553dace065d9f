/*
 * Shows the user's orders in a paged list with pull-to-refresh, and offers a placeholder button
 * that checks certification status. getTimeStamp checks the saved login time against its TTL, then
 * setData fetches one page of limit rows on a worker thread with OkHttp. The callback hands
 * results to the main thread through mHandler, which switches between the list and the placeholder
 * and redraws the adapter. A refresh goes back to page 1, and pulling up requests the next page
 * while pageNum is below SumPage. The button either fetches the orders again or fetches the
 * certification flags and opens the matching screen.
 */
package com.example.jiuji.goldenspot.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.example.jiuji.goldenspot.EventContent.OrderEntity;
import com.example.jiuji.goldenspot.EventContent.OrderEvent;
import com.example.jiuji.goldenspot.EventContent.OrderResule;
import com.example.jiuji.goldenspot.EventContent.RenZhengStateEntity;
import com.example.jiuji.goldenspot.EventContent.RenZhengStateEvent;
import com.example.jiuji.goldenspot.EventContent.TimeStampEntity;
import com.example.jiuji.goldenspot.EventContent.TimeStampEvent;
import com.example.jiuji.goldenspot.R;
import com.example.jiuji.goldenspot.adapters.AllOrderAdapter;
import com.example.jiuji.goldenspot.dialogs.Dialogs;
import com.example.jiuji.goldenspot.ui.LoanAmountActivity;
import com.example.jiuji.goldenspot.ui.LoginActivity;
import com.example.jiuji.goldenspot.ui.OrderDetailActivity;
import com.example.jiuji.goldenspot.ui.RenzhengCenterActivity;
import com.example.jiuji.goldenspot.utils.SHA1Utils;
import com.example.jiuji.goldenspot.utils.SPUtils;

import com.example.jiuji.goldenspot.utils.SwipeRefreshUtil;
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

public class DingdanFragment extends MyExFragment implements View.OnClickListener {
    @Bind(R.id.fragment_dingdan_recycleview)
    RecyclerView recyclerView;
    @Bind(R.id.fragment_dingdan_btn)
    Button fragmentBtn;
    @Bind(R.id.fragment_dingdan_text)
    TextView fragmentTv;
    @Bind(R.id.fragment_rl)
    RelativeLayout fragmentRl;
    @Bind(R.id.order_list)
    ListView orderList;
    @Bind(R.id.order_swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Certification flags from the last successful status reply; each one is compared with the
     * exact string "true".
     */
    private String id_card, contacts, _operator, taobao, bank_card;
    private RenZhengStateEntity entity;
    private OrderEntity orderEntity;
    private RenZhengStateEvent event;
    /**
     * Static and reused: each request method stores its URL here, and its worker thread reads it
     * back with toString when it builds the Request.
     */
    private static Uri.Builder builder;
    private TimeStampEntity TimeStampEntity;
    private TimeStampEvent TimeStampEvent;
    private String WebtimeStamp, Total;
    private OrderEvent orderEvent;
    private List<OrderResule> mData;
    private boolean isLoadFinish = false;
    /**
     * Set when a pull-up fetch starts; cleared by message 3 after rows arrive, or by the failure
     * handler in setData.
     */
    private boolean isLoading = false;
    private boolean isShow = true;
    /**
     * pageNum is the 1-based page to request. SumPage is the page count worked out from the server
     * total after each non-empty page and is 0 until then, so a pull-up before the first rows
     * arrive goes straight to the all-loaded text.
     */
    private int pageNum = 1;
    private int SumPage = 0;
    /**
     * Rows per page; sent as the limit parameter and used as the divisor when SumPage is computed.
     */
    private int limit = 10;
    private LinearLayout loadView;
    private TextView tvLoadMore;
    private ProgressBar pbLoading;
    private AllOrderAdapter allOrderAdapter;
    private SwipeRefreshUtil swipeRefreshUtil;
    private boolean isWifi = false;

    private View view;
    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * constructs the fragment. The network callbacks send codes 1 to 3 here, and the view changes
     * run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    updateTitle("1");
                    break;
                case 2:
                    updateTitle("2");
                    break;
                case 3:
                    updateTitle("3");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Code 1 means the page came back empty: the list is hidden and the placeholder shown, with
     * retry text only when isWifi. Code 2 means rows arrived: the list replaces the placeholder.
     * Code 3 redraws the adapter, ends the pull-up state and closes the loading dialog.
     */
    private void updateTitle(String s) {
        if (s.equals("1")) {
            swipeRefreshLayout.setVisibility(View.GONE);
            fragmentRl.setVisibility(View.VISIBLE);
            if (isWifi) {
                fragmentTv.setText("请求失败，请点击刷新获取数据");
                fragmentBtn.setText("刷新");
            }
        } else if (s.equals("2")) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            fragmentRl.setVisibility(View.GONE);
        } else if (s.equals("3")) {
            allOrderAdapter.notifyDataSetChanged();
            isLoading = false;
            Dialogs.dismis();
        }
    }

    /**
     * Builds the adapter, requests the first page and attaches the button listener. The
     * pull-to-refresh wiring comes last and uses the bound orderList and swipeRefreshLayout.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        init();
        initEvent();
        initListener();
        setRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dingdan;
    }

    /**
     * Sets pageNum back to 1 and rebuilds the adapter on a new empty mData before fetching, so
     * rows from earlier loads are dropped, not appended.
     */
    @Override
    public void loadData() {

        Log.e("tag", "订单栏数据加载");
        pageNum = 1;
        init();
        initEvent();
        initListener();

    }

    /**
     * 事件
     */
    private void initEvent() {
        getTimeStamp();

    }

    private void initListener() {
        fragmentBtn.setOnClickListener(this);
    }

    /**
     * Gives mData a new list and builds a new adapter on that same list, so rows added to mData
     * later appear after notifyDataSetChanged. Also inflates the footer layout whose text and
     * progress bar onLoad and setData update.
     */
    private void init() {
        mData = new ArrayList<>();
        loadView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.listview_footer, null);
        tvLoadMore = (TextView) loadView.findViewById(R.id.tv_load_more);
        pbLoading = (ProgressBar) loadView.findViewById(R.id.pb_footer_progressbar);
        allOrderAdapter = new AllOrderAdapter(getContext(), mData);
        orderList.setAdapter(allOrderAdapter);
        // position indexes mData directly, which lines up with the rows because the adapter shows
        // this same list. "OrderFragment" is saved with putOrderDetailIsFinish before the detail
        // screen opens with the order id as the order_id extra.
        orderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                Log.e("tag", "订单编号===" + mData.get(position).getOrder_id());
                SPUtils.getInstance(getContext()).putOrderDetailIsFinish("OrderFragment");
                Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                intent.putExtra("order_id", mData.get(position).getOrder_id());
                startActivity(intent);
            }
        });
    }

    private void setRefresh() {
        //数据刷新  上来刷新和底部加载
        swipeRefreshUtil = new SwipeRefreshUtil(swipeRefreshLayout, orderList, new SwipeRefreshUtil.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the rows, goes back to page 1 and repeats the first load. The Toast and
                // the end of the spinner happen at once, not when the new data arrives.
                Toast.makeText(getContext(), "数据刷新完毕", Toast.LENGTH_SHORT).show();
                mData.clear();
                pageNum = 1;
                init();
                initEvent();
                initListener();
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onLoad() {
                //加载数据逻辑
                //首先判断是否已经加载到最后一页->就是判断是否已加载完全部数据
                if (!isLoadFinish) {
                    //判断当前是否正在加载中
                    if (!isLoading) {
                        Dialogs.shows(getContext(), "正在加载...");
                        if (pageNum < SumPage) {
                            // pageNum is raised before initEvent so that setData signs and
                            // requests the new page. isLoading is set just after, and the failure
                            // handler in setData, which runs later on the UI thread, checks it to
                            // undo the increment.
                            pageNum = pageNum + 1;
                            initEvent();
                            isLoading = true;
                            if (isShow) {
                                loadView.setVisibility(View.VISIBLE);
                                pbLoading.setVisibility(View.VISIBLE);
                                tvLoadMore.setText("正在加载...");
                            }
                        } else {
                            Dialogs.dismis();
                            pbLoading.setVisibility(View.GONE);
                            tvLoadMore.setText("已经全部加载完成");
                        }

                    }
                } else {
                    Toast.makeText(getContext(), "没有更多数据!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Makes sure the refresh spinner is not left showing once the listener is attached.
        swipeRefreshLayout.setRefreshing(false);


    }

    /**
     * The placeholder button fetches the orders again when isWifi is set. Otherwise, for a
     * logged-in user, it checks certification status; a user who is not logged in only sees a
     * Toast.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_dingdan_btn:
                if (isWifi) {
                    initEvent();
                } else {
                    if (SPUtils.getInstance(getContext()).getIsLogin()) {
                        getTimeStampRenzheng();
                    } else {
                        Toast.makeText(getContext(), "您还没有登录", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Rejects the login as expired when the time since the saved login stamp reaches the saved
     * TTL. Otherwise it shows the wait dialog and requests the certification status.
     */
    private void getTimeStampRenzheng() {
        WebtimeStamp = String.valueOf(System.currentTimeMillis());
        // Example: login stamp 1000000, TTL 600000, now 1700000 gives 700000 >= 600000, so the
        // expiry Toast shows and no request is sent.
        if ((Long.parseLong(WebtimeStamp) - Long.parseLong(SPUtils.getInstance(getContext()).getLoginWebTimeStamp())) >= Long.parseLong(SPUtils.getInstance(getContext()).getTtl())) {
            Toast.makeText(getContext(), "登录失效，请重新登录", Toast.LENGTH_SHORT).show();
        } else {
            Dialogs.shows(getContext(), "请稍候......");
            GetRenZhengMsg(WebtimeStamp);
        }
    }

    /**
     * 获取认证消息
     */
    public void GetRenZhengMsg(String timestamp) {
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", timestamp);
        String sign = SHA1Utils.getEncryptionString(map);
        Log.e("tag", "sign" + sign);
        builder = Uri.parse("https://api.loanapp.example/user_center/certifications").buildUpon();
        builder.appendQueryParameter("timestamp", timestamp);
        builder.appendQueryParameter("sign", sign);
        Log.e("tag", "builder----" + builder);
        // The thread only builds and enqueues the call. OkHttp's enqueue delivers onFailure and
        // onResponse on its own background threads, which is why each Toast below goes through
        // runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient().newBuilder().build();
                //创建请求信息
                Request request = new Request.Builder()
                        .url(builder.toString())
                        .addHeader("Authorization", SPUtils.getInstance(getContext()).getSession())
                        .get()
                        .build();
                Call call = client.newCall(request);
                //enqueue异步方式
                call.enqueue(new okhttp3.Callback() {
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

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        //如果服务器发送消息，此处可接收到消息
                        String string = response.body().string();
                        Log.e("tag", "资料认证状态显示......" + string);
                        Dialogs.dismis();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(string);
                            // A code of "0" means success, and the same body is then parsed again
                            // with Gson into RenZhengStateEntity. Any other code shows the reply's
                            // msg field.
                            if (jsonObject.getString("code").equals("0")) {
                                Gson gson = new Gson();
                                entity = gson.fromJson(string, RenZhengStateEntity.class);
                                if (entity.getCode().equals("0")) {
                                    event = entity.getData();
                                    id_card = event.getId_card();
                                    contacts = event.getContacts();
                                    _operator = event.get_operator();
                                    taobao = event.getTaobao();
                                    bank_card = event.getBank_card();
                                    Dialogs.dismis();
                                    // The loan amount screen opens only when id_card, contacts, taobao,
                                    // _operator and bank_card are all the string "true". Any other
                                    // value, including a different case, leads to the
                                    // certification center.
                                    if (id_card.equals("true")) {
                                        if (contacts.equals("true")) {
                                            if (taobao.equals("true")) {
                                                if (_operator.equals("true")) {
                                                    if (bank_card.equals("true")) {
                                                        Intent intent = new Intent(getContext(), LoanAmountActivity.class);
                                                        startActivity(intent);
                                                    } else {
                                                        ToRenzhengCenter();
                                                    }
                                                } else {
                                                    ToRenzhengCenter();
                                                }
                                            } else {
                                                ToRenzhengCenter();
                                            }
                                        } else {
                                            ToRenzhengCenter();
                                        }
                                    } else {
                                        ToRenzhengCenter();
                                    }
                                } else {
                                    // This callback runs off the main thread, so the Toast is
                                    // shown on the UI thread.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(getContext(), entity.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            } else {
                                final String msg = jsonObject.getString("msg");
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            // A body that is not a JSON object, or one with no code field, ends
                            // here: the dialog was already dismissed above and no Toast is shown.
                            e.printStackTrace();
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * 跳转到认证中心
     */
    public void ToRenzhengCenter() {
        // Saves "OrderFragment" through putRenzhengBack before the certification center opens.
        SPUtils.getInstance(getContext()).putRenzhengBack("OrderFragment");
        Intent intent = new Intent(getContext(), RenzhengCenterActivity.class);
        startActivity(intent);

    }

    //获取订单信息
    public void getTimeStamp() {
        // An empty saved login stamp stops here with no request, so the list keeps its current
        // rows. An expired login opens the login screen instead of fetching.
        WebtimeStamp = String.valueOf(System.currentTimeMillis());
        if (SPUtils.getInstance(getContext()).getLoginWebTimeStamp().equals("")) {
            return;
        }
        // Uses the same expiry test as getTimeStampRenzheng: elapsed milliseconds since the saved
        // login stamp compared with the saved TTL.
        if ((Long.parseLong(WebtimeStamp) - Long.parseLong(SPUtils.getInstance(getContext()).getLoginWebTimeStamp())) >= Long.parseLong(SPUtils.getInstance(getContext()).getTtl())) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
        } else {
            setData(WebtimeStamp);
        }
    }


    /**
     * 获取数据
     */
    public void setData(String timestamp) {
        // The sign covers timestamp, page and limit, the same three values that are then appended
        // to the URL next to it. Page 2 with limit 10 signs {timestamp, page=2, limit=10}.
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", timestamp);
        map.put("page", String.valueOf(pageNum));
        map.put("limit", String.valueOf(limit));
        String sign = SHA1Utils.getEncryptionString(map);
        Log.e("tag", "sign" + sign);
        builder = Uri.parse("https://api.loanapp.example/order/all").buildUpon();
        builder.appendQueryParameter("timestamp", timestamp);
        builder.appendQueryParameter("sign", sign);
        builder.appendQueryParameter("page", String.valueOf(pageNum));
        builder.appendQueryParameter("limit", String.valueOf(limit));
        Log.e("tag", "builder----" + builder);
        new Thread() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient().newBuilder().build();
                //创建请求信息
                Request request = new Request.Builder()
                        .url(builder.toString())
                        .addHeader("Authorization", SPUtils.getInstance(getContext()).getSession())
                        .get()
                        .build();
                Call call = client.newCall(request);
                //异步方式
                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Dialogs.dismis();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The page asked for did not arrive: the next pull-up asks for it again.
                                if (isLoading) {
                                    pageNum = pageNum - 1;
                                    isLoading = false;
                                }
                                Toast.makeText(getContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        //如果服务器发送消息，此处可接收到消息
                        String string = response.body().string();
                        Log.e("tag", "string......" + string);
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(string);
                            // Building jsonObject first makes a body that is not a JSON object
                            // throw JSONException and reach the server-error Toast below. The
                            // values themselves are read from the Gson OrderEntity.
                            orderEntity = new Gson().fromJson(string, OrderEntity.class);
                            if (orderEntity.getCode().equals("0")) {
                                orderEvent = orderEntity.getData();
                                Total = orderEvent.getTotal();
                                final List<OrderResule> result = orderEvent.getResult();
                                // An empty page sends code 1 (show the placeholder); a page with
                                // rows sends code 2 (show the list).
                                if (result.size() == 0) {
                                    Message msg = new Message();
                                    msg.what = 1;
                                    mHandler.sendMessage(msg);
                                } else {
                                    Message msg = new Message();
                                    msg.what = 2;
                                    mHandler.sendMessage(msg);
                                }
                                // Message 3, which clears isLoading and closes the dialog, is sent
                                // only when this page had rows. The rows go into mData on the main
                                // thread, where the list reads it, before message 3 redraws it.
                                if (result.size() != 0) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mData.addAll(result);
                                            if (mData.size() > 0) {
                                                // isLoading being true means this page came from a
                                                // pull-up, so the footer goes back to its idle "pull
                                                // up for more" text.
                                                if (isLoading) { //判断是否可以正在加载中
                                                    //重新显示"上拉查看更多"
                                                    pbLoading.setVisibility(View.GONE);
                                                    tvLoadMore.setText("上拉查看更多");
                                                }
                                                //计算总页数
                                                if ((Integer.parseInt(orderEvent.getTotal())) % limit == 0) {
                                                    SumPage = (Integer.parseInt(orderEvent.getTotal())) / limit;
                                                    Log.e("tag", "simpage" + SumPage);
                                                } else {
                                                    SumPage = (Integer.parseInt(orderEvent.getTotal())) / limit + 1;
                                                    Log.e("tag", "simpage" + SumPage);
                                                }
                                            }
                                        }
                                    });
                                    Message msg = new Message();
                                    msg.what = 3;
                                    mHandler.sendMessage(msg);
                                }
                            } else {
                                // As in GetRenZhengMsg, the Toast is shown on the UI thread,
                                // because this callback also runs off the main thread.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getContext(), orderEntity.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON closes the loading dialog and shows a
                            // server-error Toast on the UI thread.
                            Dialogs.dismis();
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getContext(), "服务器异常", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
            }
        }.start();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
