/*
 * Shows one RecyclerView row per title String, each with a fixed content text and a fixed time
 * text. Tapping a row opens HelpDetailActivity and passes the row's title, plus the same fixed
 * content and time, as the extras content, time and title. Only the title varies between rows.
 */
package com.example.jiuji.goldenspot.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jiuji.goldenspot.R;
import com.example.jiuji.goldenspot.ui.HelpDetailActivity;

import java.util.List;

/**
 * description：TODO 帮助中心适配器
 **/
public class HelpCenterAdapter extends RecyclerView.Adapter<HelpCenterAdapter.ViewHolder> {
    private Context mContext;
    private List<String> mData;
    /**
     * Reassigned on every onCreateViewHolder call; binding works through the method parameter, not
     * this field.
     */
    private ViewHolder holder = null;
    /**
     * Holds only the most recently inflated row view, replaced on each holder creation.
     */
    private View view;


    public HelpCenterAdapter(Context context, List<String> titles) {
        mData = titles;
        mContext = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(mContext).inflate(R.layout.help_item_recycleview, parent, false);
        holder = new ViewHolder(view);
        // Logs the whole title list each time a holder is created, not once per adapter.
        Log.e("tag", mData.toString());
        return holder;
    }

    /**
     * position is final so the click listener can read it later to pick the title it sends.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // 填充数据
        holder.tvTitle.setText(mData.get(position));
        holder.tvContent.setText("紧急通知紧急通知紧急通知紧急通知紧急通知紧急通知紧急通知紧急通知紧急通知紧急通知紧急通知紧急通知");
        holder.tvTime.setText("2018-03-05 15:32");
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, HelpDetailActivity.class);
                // The content and time extras repeat the literals set on the row above, so the two
                // places must change together to stay consistent.
                intent.putExtra("content", "紧急通知紧急通知紧急通知紧急通知紧急通知紧急通知紧急通知紧急通知紧急通知紧急通知紧急通知紧急通知");
                intent.putExtra("time", "2018-03-05 15:32");
                intent.putExtra("title", mData.get(position));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per title; an empty list shows nothing.
        return mData.size();
    }

    /**
     * Caches the four child views of a help row at creation so binding needs no further lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTime;
        private TextView tvTitle;
        private TextView tvContent;
        private LinearLayout llItem;


        public ViewHolder(View view) {
            super(view);
            tvTime = (TextView) view.findViewById(R.id.help_item_time);
            tvTitle = (TextView) view.findViewById(R.id.heip_item_title);
            tvContent = (TextView) view.findViewById(R.id.heip_item_content);
            llItem = (LinearLayout) view.findViewById(R.id.help_item_ll);

        }
    }
}
