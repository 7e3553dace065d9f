/*
 * Shows one RecyclerView row per String in the list, using the same order item layout as
 * AllOrderAdapter. Only the time text comes from the data; the money, period and received-amount
 * texts are fixed literals set on every bind. Tapping a row's detail area starts
 * OrderDetailActivity with no extras, so the detail screen receives nothing that identifies the
 * row.
 */
package com.example.jiuji.goldenspot.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jiuji.goldenspot.R;
import com.example.jiuji.goldenspot.ui.OrderDetailActivity;

import java.util.List;

public class DdAdapter extends RecyclerView.Adapter<DdAdapter.ViewHolder> {
    private Context mContext;
    private List<String> mData;
    /**
     * Overwritten by each onCreateViewHolder call; onBindViewHolder uses its own parameter, which
     * shadows this field.
     */
    private ViewHolder holder;


    public DdAdapter(Context context, List<String> time) {
        mContext = context;
        mData = time;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params without
        // attaching the view, leaving RecyclerView to add it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_dingdan_item, parent, false);
        holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // 填充数据
        holder.tvTime.setText(mData.get(position));
        holder.tvMoney.setText("30000元");

        // A new listener replaces the previous one each time a holder is rebound to a position.
        holder.llSeeDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext, OrderDetailActivity.class);
                mContext.startActivity(intent);
            }
        });
        holder.tvMoneyTime.setText("7天");
        holder.tvHaveMoney.setText("20000元");

    }

    @Override
    public int getItemCount() {
        // One row per String, so an empty list shows no rows.
        return mData.size();
    }

    /**
     * Looks up the child views once, when a holder is created; each rebind reuses the same
     * references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvMoney;
        private TextView tvTime;
        private TextView tvMoneyTime;
        private TextView tvHaveMoney;
        private LinearLayout llSeeDetail;


        public ViewHolder(View view) {
            super(view);
            tvHaveMoney = (TextView) view.findViewById(R.id.item_have_money);
            tvMoneyTime = (TextView) view.findViewById(R.id.item_money_time);
            tvMoney = (TextView) view.findViewById(R.id.item_money);
            tvTime = (TextView) view.findViewById(R.id.item_time);
            llSeeDetail = (LinearLayout) view.findViewById(R.id.item_ll_detail);


        }
    }
}
