/*
 * Feeds an AdapterView with message rows built from a list of MsgResult, reusing row views through
 * a ViewHolder stored as each view's tag. Each bound row shows title, content and time, and shows
 * or hides a red dot by its is_read value. Tapping a row records its id in strId, checks whether
 * the stored login has outlived its ttl, and if it has not, posts the id with a timestamp and a
 * sign to the notice/read endpoint. The detail activity then opens with the row's link. The click
 * handler must set strId before getTimeStamp runs, because PostMsgDu reads the field rather than a
 * parameter.
 */
package com.example.jiuji.goldenspot.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jiuji.goldenspot.EventContent.MsgResult;
import com.example.jiuji.goldenspot.R;
import com.example.jiuji.goldenspot.ui.MsgDetailActivity;
import com.example.jiuji.goldenspot.utils.SHA1Utils;
import com.example.jiuji.goldenspot.utils.SPUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * description： TODO:消息中心适配器
 **/
public class AllMessageAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, start MsgDetailActivity, show toasts and reach SPUtils for the stored
     * session, ttl and login time.
     */
    private Context mContext;
    /**
     * Held by reference, not copied; getCount, getItem and getView all read the caller's list
     * directly.
     */
    private List<MsgResult> mData;
    private LayoutInflater layoutInflater;
    /**
     * This is shared by every row. It holds the id of the last row bound or clicked; PostMsgDu
     * takes it once, before the sign, and sends that same id.
     */
    private String strId;
    private com.example.jiuji.goldenspot.EventContent.TimeStampEvent TimeStampEvent;
    private com.example.jiuji.goldenspot.EventContent.TimeStampEntity TimeStampEntity;
    private static Uri.Builder builder;
    /**
     * Set by getTimeStamp to the current time in milliseconds as decimal text, then passed to
     * PostMsgDu as its parameter.
     */
    private String WebtimeStamp;

    public AllMessageAdapter(Context context, List<MsgResult> data) {
        mContext = context;
        mData = data;// 容器要填充的数据
        // 初始化布局渲染器
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mData.size();// 返回容器的条目总数
    }

    @Override
    public Object getItem(int position) {
        // 得到对应位置的数据
        return mData.get(position);
    }

    /**
     * The position doubles as the id, so an id belongs to a slot, not to a message, and shifts
     * when the list is reordered.
     */
    @Override
    public long getItemId(int position) {
        // 返回位置
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 优化之前getView会在绘制item时时候重复执行
        // 优化后 缓存了加载的项目 只加载屏幕范围的item 其他的加载之前已经缓存了
        ViewHolder vh;
        // Only a freshly inflated view gets its findViewById lookups; a recycled view reuses the
        // holder in its tag, which relies on every row using this one layout.
        if (convertView == null) {
            // 第一次初始化convertView
            vh = new ViewHolder();
            // 初始化容器的布局，并将其转化为View对象
            convertView = layoutInflater.inflate(R.layout.msg_item_recycleview, null);
            vh.tvTime = (TextView) convertView.findViewById(R.id.msg_item_time);
            vh.tvTitle = (TextView) convertView.findViewById(R.id.msg_item_title);
            vh.tvContent = (TextView) convertView.findViewById(R.id.msg_item_content);
            vh.llItem = (LinearLayout) convertView.findViewById(R.id.msg_item_ll);
            vh.imgRed = (ImageView) convertView.findViewById(R.id.msg_item_red);
            convertView.setTag(vh);
            // 把vh(viewHolder)对象放到了convertView中 （把容器中的子项布局中的元素加载进来了）
        } else {
            // 条目渲染过一遍之后 convertView已经初始化，不为空 取出来赋值给vh，不再重新加载了。
            // 减少每次都去加载容器以及添加其内部控件的过程 -》优化手机卡顿的代码。
            vh = (ViewHolder) convertView.getTag();
            // vh的数据就是convertView了（视图缓存）
        }
        // 填充数据
        vh.tvTitle.setText(mData.get(position).getTitle());
        vh.tvContent.setText(mData.get(position).getContent());
        vh.tvTime.setText(mData.get(position).getCreated_at());
        // Runs on each bind; the click listener sets the field again from its own position, so a
        // tap sends the tapped row's id.
        strId = mData.get(position).getId();

        // "1" shows the red dot and "2" hides it; any other value leaves whatever visibility the
        // recycled view already had. For example, a view that showed the dot keeps it for a row
        // whose value is "0". getIs_read must not return null, since equals is called on it.
        if (mData.get(position).getIs_read().equals("1")) {
            vh.imgRed.setVisibility(View.VISIBLE);
        } else if (mData.get(position).getIs_read().equals("2")) {
            vh.imgRed.setVisibility(View.GONE);

        }
        // A new listener is attached on every bind and replaces the one from the view's previous
        // row; it captures the final position, so it acts on the row now shown.
        vh.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 标记被点击的这条消息为已读
                strId = mData.get(position).getId();
                // The detail screen opens whether or not the login check passes, and the read
                // request, when sent, runs on another thread, so the activity may start before the
                // server replies.
                getTimeStamp();
                Intent intent = new Intent(mContext, MsgDetailActivity.class);
                intent.putExtra("link", mData.get(position).getLink());
                mContext.startActivity(intent);
            }
        });

        return convertView;

    }

    /**
     * Subtracts the stored login timestamp from now and compares the difference with the stored
     * ttl, all parsed as longs, so both stored values must be millisecond numbers. For example,
     * with a login at 1000 and a ttl of 500, time 1499 posts the request, while time 1500
     * (difference 500, which is not less than 500) shows the toast. Non-numeric stored text makes
     * parseLong throw NumberFormatException.
     */
    public void getTimeStamp() {
        WebtimeStamp = String.valueOf(System.currentTimeMillis());
        Log.e("tag", "time" + WebtimeStamp);
        // TTL形式判定登录是否有效
        if ((Long.parseLong(WebtimeStamp) - Long.parseLong(SPUtils.getInstance(mContext).getLoginWebTimeStamp())) >= Long.parseLong(SPUtils.getInstance(mContext).getTtl())) {
            // On expiry only a toast appears: nothing is sent and no stored login data is cleared
            // here.
            Toast.makeText(mContext, "登录失效，请重新登录", Toast.LENGTH_SHORT).show();
        } else {
            PostMsgDu(WebtimeStamp);
        }
    }

    private void PostMsgDu(String webtimeStamp) {
        //获取SIGN
        Map<String, String> map = new HashMap<>();
        final String id = strId;
        map.put("id", id);
        map.put("timestamp", webtimeStamp);
        // The signer receives a map with exactly the id and timestamp that are also sent as form
        // fields, so the sign and the form describe the same pair of values.
        final String sign = SHA1Utils.getEncryptionString(map);
        Log.e("tag", "sign" + sign);


        Thread networkThread = new Thread() {
            @Override
            public void run() {
                // A fresh OkHttpClient is built for every request.
                OkHttpClient client = new OkHttpClient().newBuilder().build();
                FormBody requestBody = new FormBody.Builder()
                        .add("sign", sign)
                        .add("timestamp", webtimeStamp)
                        .add("id", id)
                        .build();
                // The Authorization header carries the session string from SPUtils exactly as
                // stored, with no scheme prefix added here.
                Request request = new Request.Builder()
                        .url("https://api.service.example/notice/read")
                        .addHeader("Authorization", SPUtils.getInstance(mContext).getSession())
                        .post(requestBody)
                        .build();
                // enqueue hands the call to OkHttp's dispatcher threads, so this Thread only
                // builds and enqueues the request and then ends.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        //请求失败执行的方法
                    }

                    // string() reads and closes the body; the result is only logged, and the
                    // is_read values in the list are not updated here.
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        //请求成功执行的方法
                        Log.e("tag", "login_okhttp3--" + response.body().string());
                    }
                });
            }
        };
        //网络请求不能在主线程执行，必须另起线程
        networkThread.start();

    }

    /**
     * Caches the five child views of one row so that a recycled view skips findViewById; it is
     * attached to the row view as its tag.
     */
    class ViewHolder {
        private TextView tvTime;
        private TextView tvTitle;
        private TextView tvContent;
        private LinearLayout llItem;
        private ImageView imgRed;

    }

}
