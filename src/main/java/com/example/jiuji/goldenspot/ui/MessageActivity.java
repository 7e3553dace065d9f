/*
 * Shows the signed-in user's notices as a paged list, can delete all of them, and opens from and
 * returns to MainActivity. Each request first goes through getTimeStamp, which checks the stored
 * login time against its time-to-live. It then signs the request and sends it over OkHttp from a
 * worker thread. Responses come back to the main thread through mHandler codes and runOnUiThread
 * runnables. Paging state (pageNum, SumPage, isLoading) is shared by onLoad, the response handler
 * and loadFailed. mData is the list that allMessageAdapter displays.
 */
package com.example.jiuji.goldenspot.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.jiuji.goldenspot.EventContent.MessageEntity;
import com.example.jiuji.goldenspot.EventContent.MessageEvent;
import com.example.jiuji.goldenspot.EventContent.MsgResult;
import com.example.jiuji.goldenspot.EventContent.TimeStampEntity;
import com.example.jiuji.goldenspot.EventContent.TimeStampEvent;
import com.example.jiuji.goldenspot.MainActivity;
import com.example.jiuji.goldenspot.R;
import com.example.jiuji.goldenspot.adapters.AllMessageAdapter;
import com.example.jiuji.goldenspot.adapters.MsgCenterAdapter;
import com.example.jiuji.goldenspot.dialogs.Dialogs;
import com.example.jiuji.goldenspot.utils.SHA1Utils;
import com.example.jiuji.goldenspot.utils.SPUtils;
import com.example.jiuji.goldenspot.utils.SSLSocketClient;
import com.example.jiuji.goldenspot.utils.SwipeRefreshUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends Activity {

    @Bind(R.id.msg_img_back)
    ImageView msgImgBack;
    @Bind(R.id.msg_img_deleter)
    ImageView msgImgDeleter;
    @Bind(R.id.msg_no_msg)
    RelativeLayout msgNoMsg;
    @Bind(R.id.search_swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.msg_list)
    ListView listView;
    private LinearLayoutManager manager;
    /**
     * Page numbers start at 1 and are sent to the server as "page". onLoad raises the value,
     * loadFailed lowers it again, and onRefresh resets it to 1.
     */
    private int pageNum = 1;
    private int limit = 10;
    /**
     * Total page count worked out from the server's "total". It stays 0 until the first non-empty
     * page arrives, so before that onLoad takes its "all loaded" branch.
     */
    private int SumPage = 0;
    private String WebtimeStamp;
    /**
     * When true, onLoad only shows the "no more data" toast.
     */
    private boolean isLoadFinish = false;
    private List<MsgResult> MsgList;
    private MsgCenterAdapter adapter;
    private Button btnCancle;
    private Button btnSure;
    /**
     * True while a next-page request is pending. It blocks further onLoad calls and tells
     * loadFailed to roll back pageNum. It is cleared by handler case 4 or by loadFailed.
     */
    private boolean isLoading = false;
    private TextView tvLoadMore;
    private ProgressBar pbLoading;
    private LinearLayout loadView;
    /**
     * Gates the footer "loading" text in onLoad.
     */
    private boolean isShow = true;
    private TimeStampEvent TimeStampEvent;
    private TimeStampEntity TimeStampEntity;
    private static Uri.Builder builder;
    private AllMessageAdapter allMessageAdapter;
    /**
     * Backing list handed to allMessageAdapter. It is changed on the UI thread (addAll in a
     * runOnUiThread runnable, clear in updateTitle and onRefresh), followed by
     * notifyDataSetChanged.
     */
    private List<MsgResult> mData;
    private SwipeRefreshUtil swipeRefreshUtil;
    private MessageEntity entity;
    private MessageEvent event;
    private MsgResult msgResult;
    private int flag = 1;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread. Network callbacks therefore send codes 1 to 4 here rather than touching
     * views themselves.
     */
    private Handler mHandler = new Handler() {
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
     * Type "1" shows the empty state, "2" shows the list, "3" empties the list after a delete, and
     * "4" finishes a page load.
     */
    private void updateTitle(String type) {
        if (type.equals("1")) {
            swipeRefreshLayout.setVisibility(View.GONE);
            msgNoMsg.setVisibility(View.VISIBLE);
        } else if (type.equals("2")) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            msgNoMsg.setVisibility(View.GONE);
        } else if (type.equals("3")) {
            //删除成功
            mData.clear();
            allMessageAdapter.notifyDataSetChanged();
            swipeRefreshLayout.setVisibility(View.GONE);
            msgNoMsg.setVisibility(View.VISIBLE);
        } else if (type.equals("4")) {
            // Reached at the end of every response with code "0", including empty pages, so
            // isLoading and the progress dialog are always reset there.
            allMessageAdapter.notifyDataSetChanged();
            isLoading = false;
            Dialogs.dismis();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Binding must run before init, because init sets the adapter on listView.
        ButterKnife.bind(this);
        init();
        setRefresh();
    }

    private void init() {
        mData = new ArrayList<>();
        // The footer is inflated only to keep its text and progress bar, which onLoad and the
        // response handler update.
        loadView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.listview_footer, null);
        tvLoadMore = (TextView) loadView.findViewById(R.id.tv_load_more);
        pbLoading = (ProgressBar) loadView.findViewById(R.id.pb_footer_progressbar);
        allMessageAdapter = new AllMessageAdapter(MessageActivity.this, mData);
        listView.setAdapter(allMessageAdapter);
        // Requests the current pageNum, which is 1 on first creation and after onRefresh.
        getTimeStamp("GetMessageAll");
    }

    @OnClick({R.id.msg_img_back, R.id.msg_img_deleter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.msg_img_back:
                // The back image and the hardware back key both return to MainActivity with
                // SelectIndex 1.
                Intent intent = new Intent(MessageActivity.this, MainActivity.class);
                intent.putExtra("SelectIndex", 1);
                startActivity(intent);
                finish();
                break;
            case R.id.msg_img_deleter:
                // With nothing in the list, no confirmation dialog or delete request is made.
                if (mData.size() == 0) {
                    Toast.makeText(this, "您当前没有任何消息!", Toast.LENGTH_SHORT).show();
                } else ShowDialog();
                break;
        }
    }

    public void ShowDialog() {
        // The dialog is shown before setContentView, so the custom layout replaces the default
        // AlertDialog content. The buttons can be found through the window only after that.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();//创建对话框
        dialog.show();
        dialog.setContentView(R.layout.dialog_msg_deleter);
        Window window = dialog.getWindow();
        btnCancle = (Button) window.findViewById(R.id.btn_cancle);
        btnSure = (Button) window.findViewById(R.id.btn_sure);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        // Confirming sends one delete request, with no ids, that clears the user's notices.
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //点击确定删除信息
                getTimeStamp("PostMsgDetele");
                dialog.dismiss();
            }
        });
    }

    private void setRefresh() {
        // SwipeRefreshUtil calls onRefresh to restart from page 1 and onLoad to ask for the next
        // page.
        swipeRefreshUtil = new SwipeRefreshUtil(swipeRefreshLayout, listView, new SwipeRefreshUtil.OnSwipeRefreshListener() {

            @Override
            public void onRefresh() {
                Toast.makeText(MessageActivity.this, "数据刷新完毕", Toast.LENGTH_SHORT).show();
                // Clearing the list and resetting the page before init makes the refresh start
                // again from page 1. init also builds a new adapter over the cleared mData.
                mData.clear();
                pageNum = 1;
                init();
                // The spinner is stopped at once and does not wait for the response.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onLoad() {
                // The isLoading check keeps a second pull-up from requesting the same page while
                // one is still pending.
                if (isLoadFinish == false) {
                    if (isLoading == false) {
                        Dialogs.shows(MessageActivity.this, "正在加载...");
                        // Example: with total 25 and limit 10, SumPage is 3. From page 2 the next
                        // load asks for page 3. At page 3 this branch is skipped and the footer
                        // reads that everything is loaded.
                        if (pageNum < SumPage) {
                            pageNum = pageNum + 1;
                            getTimeStamp("GetMessageAll");
                            // The flag is set after the request is started. This is fine because
                            // the response is handled in runnables and handler messages on the
                            // main thread, which run only after this method returns.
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
                    Toast.makeText(MessageActivity.this, "没有更多数据!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        swipeRefreshLayout.setRefreshing(false);
    }

    //消息列表没有加载到：关闭加载框并提示；加载更多失败时，下次上拉重新加载这一页
    private void loadFailed(final String text) {
        Dialogs.dismis();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Example: a failed request for page 3 brings pageNum back to 2, so the next
                // onLoad asks for page 3 again. A first-page failure leaves pageNum alone.
                if (isLoading) {
                    pageNum = pageNum - 1;
                }
                isLoading = false;
                Toast.makeText(MessageActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * MsgType chooses the request: "GetMessageAll" fetches the current page and "PostMsgDetele"
     * deletes all notices. Any other value does nothing once the session check passes.
     */
    public void getTimeStamp(String MsgType) {
        WebtimeStamp = String.valueOf(System.currentTimeMillis());
        // An empty stored login time counts as not signed in.
        if (SPUtils.getInstance(MessageActivity.this).getLoginWebTimeStamp().equals("")) {
            startActivity(new Intent(MessageActivity.this, LoginActivity.class));
        } else {
            // Example: with a login at 1000 ms and a ttl of 500, a call at 1600 gives 600 >= 500,
            // so the user is sent to log in and no request is made.
            if (Long.parseLong(WebtimeStamp) - Long.parseLong(SPUtils.getInstance(MessageActivity.this).getLoginWebTimeStamp()) >= Long.parseLong(SPUtils.getInstance(MessageActivity.this).getTtl())) {
                startActivity(new Intent(MessageActivity.this, LoginActivity.class));
            } else {
                if (MsgType.equals("GetMessageAll")) {
                    GetMessageAll(WebtimeStamp);
                } else if (MsgType.equals("PostMsgDetele")) {
                    PostMsgDetele(WebtimeStamp);
                }
            }
        }
    }

    private void GetMessageAll(String WebtimeStamp) {
        // The signature covers exactly the timestamp, page and limit that are appended as query
        // parameters. The server can then recompute it from the URL.
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", WebtimeStamp);
        map.put("page", String.valueOf(pageNum));
        map.put("limit", String.valueOf(limit));
        String sign = SHA1Utils.getEncryptionString(map);
        Log.e("tag", "sign" + sign);
        // The URL is kept in the static builder and read later on the worker thread when the
        // request is built.
        builder = Uri.parse("https://api.example/notice/all").buildUpon();
        builder.appendQueryParameter("timestamp", WebtimeStamp);
        builder.appendQueryParameter("sign", sign);
        builder.appendQueryParameter("page", String.valueOf(pageNum));
        builder.appendQueryParameter("limit", String.valueOf(limit));//把map集合拼接至url中.
        Log.e("tag", "builder----" + builder);
        new Thread() {
            @Override
            public void run() {
                // Each request builds its own client using the socket factory and hostname
                // verifier from SSLSocketClient.
                OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder()
                        .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                        .hostnameVerifier(SSLSocketClient.getHostnameVerifier());//对okhttpclient进行重新配置
                OkHttpClient client = clientBuilder.build();//建立okhttp客户端
                // The stored session is sent as the Authorization header on every request.
                final Request request = new Request.Builder()
                        .url(builder.toString())
                        .addHeader("Authorization", SPUtils.getInstance(MessageActivity.this).getSession())
                        .get()
                        .build();
                Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        loadFailed("网络连接失败");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read on the OkHttp callback thread. All view changes below
                        // are posted to the main thread.
                        String string = response.body().string();
                        Log.e("tag", "string......" + string);
                        try {
                            // A body that is not valid JSON ends in loadFailed, which rolls back a
                            // pending next page.
                            entity = new Gson().fromJson(string, MessageEntity.class);
                        } catch (JsonSyntaxException e) {
                            loadFailed("数据解析失败");
                            return;
                        }
                        if (entity.getCode().equals("0")) {
                            event = entity.getData();
                            final List<MsgResult> result = event.getResult();
                            // An empty page switches to the empty view (case 1). Any rows show the
                            // list (case 2).
                            if (result.size() == 0) {
                                //没有新的消息
                                Message message = new Message();
                                message.what = 1;
                                mHandler.sendMessage(message);
                            } else {
                                //有新的消息
                                Message message = new Message();
                                message.what = 2;
                                mHandler.sendMessage(message);
                            }
                            final String total = event.getTotal();
                            if (result.size() != 0) {
                                // Posted after the case 1 or 2 message and before case 4. All
                                // three run in that order on the main queue, so
                                // notifyDataSetChanged in case 4 sees the added rows.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mData.addAll(result);
                                        if (mData.size() > 0) {
                                            if (isLoading) {
                                                pbLoading.setVisibility(View.GONE);
                                                tvLoadMore.setText("上拉查看更多");
                                            }
                                            // Ceiling division: total 20 gives 2 pages, total 25
                                            // gives 25/10 + 1 = 3.
                                            if ((Integer.parseInt(total) % limit) == 0) {
                                                SumPage = Integer.parseInt(total) / limit;
                                                Log.e("tag", "simpage" + SumPage);
                                            } else {
                                                SumPage = (Integer.parseInt(total) / limit) + 1;
                                                Log.e("tag", "simpage" + SumPage);
                                            }
                                        }
                                    }
                                });
                            }
                            Message msg = new Message();
                            msg.what = 4;
                            mHandler.sendMessage(msg);
                        } else {
                            // With a non-zero code only the server message is shown. The list and
                            // paging state stay as they were.
                            final String msg = entity.getMsg();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(MessageActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                    }
                });
            }
        }.start();
    }

    private void PostMsgDetele(final String WebtimeStamp) {
        // The delete request is signed over the timestamp alone, matching the two form fields
        // sent.
        Map<String, String> map = new HashMap<>();
        map.put("timestamp", WebtimeStamp);
        final String sign = SHA1Utils.getEncryptionString(map);
        Log.e("tag", "sign" + sign);
        new Thread() {
            @Override
            public void run() {
                OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder()
                        .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                        .hostnameVerifier(SSLSocketClient.getHostnameVerifier());//对okhttpclient进行重新配置
                OkHttpClient client = clientBuilder.build();//建立okhttp客户端

                FormBody formBody = new FormBody.Builder().add("sign", sign).
                        add("timestamp", WebtimeStamp).build();
                final Request request = new Request.Builder()
                        .url("https://api.example/notice/delete").addHeader("Authorization", SPUtils.getInstance(MessageActivity.this).getSession())
                        .post(formBody)
                        .build();
                Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MessageActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String string = response.body().string();
                        Log.e("tag", "okhttp3--" + string);
                        try {
                            JSONObject jsonObject = new JSONObject(string);
                            // Code "0" means the server deleted the notices. Case 3 then clears
                            // the local list, and the server's message is shown.
                            if (jsonObject.getString("code").equals("0")) {
                                Message message = new Message();
                                message.what = 3;
                                mHandler.sendMessage(message);
                                final String msg = jsonObject.getString("msg");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(MessageActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else {
                                final String msg = jsonObject.getString("msg");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(MessageActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                        } catch (JSONException e) {
                            // A body that cannot be parsed, or that lacks "code" or "msg", is only
                            // logged and the user sees nothing.
                            e.printStackTrace();
                        }
                    }
                });
            }
        }.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key uses the same navigation as the back image. The event is still passed to
        // the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(MessageActivity.this, MainActivity.class);
            intent.putExtra("SelectIndex", 1);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
