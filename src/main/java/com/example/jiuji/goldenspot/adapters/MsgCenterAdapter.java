/*
 * Lists messages in a RecyclerView and opens one in MsgDetailActivity when it is tapped. Each
 * MsgResult binds its title, content and creation time to a row, plus a red dot that depends on
 * its read flag. The row's click handler marks the item read in mData and hides the dot at once.
 * It then passes the message's content, time, title and id as extras to MsgDetailActivity. The
 * adapter keeps the list it was given, so the read flag it changes is seen by the caller's list
 * too.
 */
package com.example.jiuji.goldenspot.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jiuji.goldenspot.EventContent.MsgResult;
import com.example.jiuji.goldenspot.R;
import com.example.jiuji.goldenspot.ui.MsgDetailActivity;

import java.util.List;

public class MsgCenterAdapter extends RecyclerView.Adapter<MsgCenterAdapter.ViewHolder> {
    private View view;
    private List<MsgResult> mData;
    private ViewHolder holder = null;
    private Context mContext;
    /**
     * The list is kept by reference, not copied, so the caller must call the adapter's notify
     * methods after changing its size.
     */
    public MsgCenterAdapter(Context context, List<MsgResult> mData){
        this.mData = mData;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        view = LayoutInflater.from(mContext).inflate(R.layout.msg_item_recycleview, parent, false);
        holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvTitle.setText(mData.get(position).getTitle());
        holder.tvContent.setText(mData.get(position).getContent());
        // The creation time is shown as the raw string, with no formatting.
        holder.tvTime.setText(mData.get(position).getCreated_at());
        // The red dot follows the message, not the row view: shown while it is unread ("1").
        if ("1".equals(mData.get(position).getIs_read())) {
            holder.imgRed.setVisibility(View.VISIBLE);
        } else {
            holder.imgRed.setVisibility(View.GONE);
        }
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The opened message is recorded as read in mData, so a row view bound to it again
                // shows no red dot either.
                mData.get(position).setIs_read("2");
                // Hiding the dot here, as well as changing mData, updates the visible row at once
                // without waiting for a rebind.
                holder.imgRed.setVisibility(View.GONE);
                // The extras are keyed "content", "time", "title" and "id", and the detail screen
                // must read the same keys.
                Intent intent = new Intent(mContext, MsgDetailActivity.class);
                intent.putExtra("content",mData.get(position).getContent());
                intent.putExtra("time",mData.get(position).getCreated_at());
                intent.putExtra("title",mData.get(position).getTitle());
                intent.putExtra("id",mData.get(position).getId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTime;
        private TextView tvTitle;
        private TextView tvContent;
        private LinearLayout llItem;
        private ImageView imgRed;
        public ViewHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.msg_item_time);
            tvTitle = (TextView) itemView.findViewById(R.id.msg_item_title);
            tvContent = (TextView) itemView.findViewById(R.id.msg_item_content);
            llItem = (LinearLayout) itemView.findViewById(R.id.msg_item_ll);
            imgRed = (ImageView) itemView.findViewById(R.id.msg_item_red);
        }
    }
}
