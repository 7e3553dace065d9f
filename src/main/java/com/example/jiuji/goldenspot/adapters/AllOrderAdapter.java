/*
 * Adapts a list of OrderResule items into rows of the fragment_dingdan_item layout for an
 * AdapterView, reusing each row's child views through a ViewHolder kept as the view's tag. Each
 * row shows the creation time and status text as given, appends 元 to the amount and the actual
 * amount, and appends 天 to the period. No click handling is attached to rows here.
 */
package com.example.jiuji.goldenspot.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jiuji.goldenspot.EventContent.OrderResule;
import com.example.jiuji.goldenspot.R;

import java.util.List;

/**
 * description：TODO 所有的订单适配器
 **/
public class AllOrderAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference; getCount reads its current size on each call, so an empty list gives zero
     * rows.
     */
    private List<OrderResule> mData;
    private LayoutInflater layoutInflater;

    public AllOrderAdapter(Context context, List<OrderResule> data) {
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
     * Position is returned as the id, so ids follow list order rather than identifying an order.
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
        // Lookups happen only for a newly inflated view; a reused view takes its holder back from
        // the tag.
        if (convertView == null) {
            // 第一次初始化convertView
            vh = new ViewHolder();
            // 初始化容器的布局，并将其转化为View对象
            convertView = layoutInflater.inflate(R.layout.fragment_dingdan_item, null);
            vh.tvHaveMoney = (TextView) convertView.findViewById(R.id.item_have_money);
            vh.tvMoneyTime = (TextView) convertView.findViewById(R.id.item_money_time);
            vh.tvMoney = (TextView) convertView.findViewById(R.id.item_money);
            vh.tvTime = (TextView) convertView.findViewById(R.id.item_time);
            // Looked up and cached, but getView attaches no listener to it.
            vh.llSeeDetail = (LinearLayout) convertView.findViewById(R.id.item_ll_detail);
            vh.tvzhuangtai = (TextView) convertView.findViewById(R.id.item_zhuangtai);

            convertView.setTag(vh);
            // 把vh(viewHolder)对象放到了convertView中 （把容器中的子项布局中的元素加载进来了）
        } else {
            // 条目渲染过一遍之后 convertView已经初始化，不为空 取出来赋值给vh，不再重新加载了。
            // 减少每次都去加载容器以及添加其内部控件的过程 -》优化手机卡顿的代码。
            vh = (ViewHolder) convertView.getTag();
            // vh的数据就是convertView了（视图缓存）
        }


        // 填充数据
        vh.tvTime.setText(mData.get(position).getCreated_at());
        // String concatenation appends the unit to whatever the getter returns: an amount of 3000
        // shows as 3000元, and a null amount shows as null元.
        vh.tvMoney.setText(mData.get(position).getAmount() + "元");
        vh.tvzhuangtai.setText(mData.get(position).getStatus_text());
        // The period gets 天 appended, so a period of 7 displays as 7天.
        vh.tvMoneyTime.setText(mData.get(position).getPeriod() + "天");
        vh.tvHaveMoney.setText(mData.get(position).getActual_amount() + "元");

        return convertView;

    }

    /**
     * Holds the six cached child views of one order row; a view's tag stores one of these after
     * its first inflation.
     */
    class ViewHolder {
        private TextView tvMoney;
        private TextView tvTime;
        private TextView tvMoneyTime;
        private TextView tvHaveMoney;
        private LinearLayout llSeeDetail;
        private TextView tvzhuangtai;


    }

}
