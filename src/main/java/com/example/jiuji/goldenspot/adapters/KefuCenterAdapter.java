/*
 * Shows a list of department phone contacts in a RecyclerView and lets the user call one. Each Tel
 * item is bound to a row with an icon, a "department:number" title and a remark, and tapping the
 * row passes that item's number to setUpPhone. setUpPhone opens a WarnDialog showing the number.
 * Only when that dialog reports back through its listener does telService start the call. An empty
 * number gets a toast instead. mData and mContext come from the constructor and are only read
 * afterwards.
 */
package com.example.jiuji.goldenspot.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jiuji.goldenspot.EventContent.Tel;
import com.example.jiuji.goldenspot.R;
import com.example.jiuji.goldenspot.dialogs.BaseDialog;
import com.example.jiuji.goldenspot.dialogs.WarnDialog;

import java.util.List;

public class KefuCenterAdapter extends RecyclerView.Adapter<KefuCenterAdapter.ViewHolder> {
    private View view;
    private List<Tel> mData;
    private ViewHolder holder = null;
    private Context mContext;
    public KefuCenterAdapter(Context context, List<Tel> mData){
        this.mData = mData;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        view = LayoutInflater.from(mContext).inflate(R.layout.recycle_kefu_item, parent, false);
        holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // For a department "A" with number "123", the title reads "A:123".
        holder.tvTitle.setText(mData.get(position).getDepartment()+":"+mData.get(position).getTel());
        holder.tvContent.setText(mData.get(position).getRemark());
        // Only these three department names have an icon. Any other name shows none.
        if (mData.get(position).getDepartment().equals("客服部")) {
            holder.img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_kefu));
        } else if (mData.get(position).getDepartment().equals("售后部")) {
            holder.img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_shouhou));
        }else if (mData.get(position).getDepartment().equals("质检部")) {
            holder.img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_zhijian));
        }else {
            holder.img.setImageDrawable(null);
        }
        // The listener is set again on every bind, so a recycled row view always dials the number
        // of the position it was last bound to.
        holder.llOnclick.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                setUpPhone(mData.get(position).getTel());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView tvTitle;
        private TextView tvContent;
        private LinearLayout llOnclick;
        public ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.recycle_kefu_img);
            tvTitle = (TextView) itemView.findViewById(R.id.kefuCenter_tv_shouhou);
            tvContent = (TextView) itemView.findViewById(R.id.recycle_kefu_content);
            llOnclick = (LinearLayout) itemView.findViewById(R.id.kefuCenter_shouhou);
        }
    }
    /**
     * 设置电话
     */
    public void setUpPhone(final String tels) {
        if (!tels.equals("")) {
            // The dialog gets the number to show. The call is placed only from the
            // refreshPriorityUI callback, whatever result that callback passes.
            new WarnDialog(mContext, R.style.Common_Dialog, 6, tels, new BaseDialog.PriorityListener() {
                @Override
                public void refreshPriorityUI(Object result) {
                    telService(tels);
                }
            }).show();
        } else {
            Toast.makeText(mContext, "客服号码错误", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 拨打电话
     */
    private void telService(String mTelFrom) {
        Intent intent = new Intent();
        // ACTION_CALL starts the call directly, without the dialer's confirm step, and needs the
        // CALL_PHONE permission. The data is a tel: URI such as "tel:123".
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + mTelFrom));
        mContext.startActivity(intent);
    }
}
