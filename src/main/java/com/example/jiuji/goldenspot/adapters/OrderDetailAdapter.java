/*
 * Shows an order's log entries as a timeline in a RecyclerView, one row per OrderDetailLog. Each
 * row shows the entry's title and subtitle, and its created_at split into a date part and a time
 * part. The first position is drawn highlighted, with a green icon and the layout's own text
 * colours, which each ViewHolder saves when it is made. Every later position is drawn with a dark
 * icon and grey text.
 */
package com.example.jiuji.goldenspot.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jiuji.goldenspot.EventContent.OrderDetailLog;
import com.example.jiuji.goldenspot.R;

import java.util.List;

public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.ViewHolder> {
    private Context mContext;
    private List<OrderDetailLog> mData;
    private ViewHolder holder;
    public OrderDetailAdapter(Context context, List<OrderDetailLog> mData){
        this.mContext = context;
        this.mData = mData;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.order_detail_item, parent, false);
        holder = new ViewHolder(view);
        return holder;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvTitle.setText(mData.get(position).getTitle());
        Log.e("tag","created----"+mData.get(position).getCreated_at());
        // created_at must contain a space. "A B" puts "A" in tvDate and "B" in tvHour, and any
        // text after a second space is dropped. A value with no space leaves times with one
        // element, so times[1] throws ArrayIndexOutOfBoundsException.
        String[] times = mData.get(position).getCreated_at().split(" ");
        holder.tvDate.setText(times[0]);
        holder.tvHour.setText(times[1]);
        holder.tvContent.setText(mData.get(position).getSubtitle());
        // Position 0 gets the green icon and the layout's text colours back, as its row view may have
        // shown a later entry. Every other row gets the dark icon and grey 999999 text.
        if (position==0) {
            holder.img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_orderdetail_green));
            holder.tvTitle.setTextColor(holder.textColors);
            holder.tvDate.setTextColor(holder.textColors);
            holder.tvHour.setTextColor(holder.textColors);
            holder.tvContent.setTextColor(holder.textColors);
        }else {
            // Each branch sets the icon and all four colours, so no styling from a previous
            // position carries over into a recycled row.
            holder.img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_orderdetail_hei));
            holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            holder.tvDate.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            holder.tvHour.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            holder.tvContent.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        }
    }
    @Override
    public int getItemCount() {
        return mData.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tvTitle;
        private TextView tvHour;
        private TextView tvDate;
        private ImageView img;
        private TextView tvContent;
        private ColorStateList textColors;
        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.item_orderDetail_title);
            tvHour = (TextView) itemView.findViewById(R.id.item_orderDetail_hour);
            tvDate = (TextView) itemView.findViewById(R.id.item_orderDetail_date);
            img = (ImageView) itemView.findViewById(R.id.item_orderDetail_img);
            tvContent = (TextView) itemView.findViewById(R.id.item_orderDetail_content);
            // This is read before any bind recolours the view, so it keeps the layout's original
            // colours, which position 0 puts back.
            textColors = tvTitle.getTextColors();
        }
    }
}
