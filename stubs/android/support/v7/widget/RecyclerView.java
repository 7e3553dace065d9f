/*
 * Stand-in for the Android support library's android.support.v7.widget.RecyclerView: a vertically
 * scrolling view that makes and binds one row per adapter item (onCreateViewHolder, then
 * onBindViewHolder), stands the rows in a LinearLayout as its LayoutManager says, and makes them
 * all again on notifyDataSetChanged. Rows are not recycled.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class RecyclerView extends ScrollView {

    // Holds the rows, in adapter order.
    final LinearLayout mRows;
    private Adapter<?> mAdapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRows = new LinearLayout(context);
        mRows.setOrientation(LinearLayout.VERTICAL);
        addView(mRows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LayoutManager layout) {
        layout.mRecyclerView = this;
        layout.layoutRows(mRows);
    }

    public void setAdapter(Adapter<?> adapter) {
        if (mAdapter != null) {
            mAdapter.mRecyclerView = null;
        }
        mAdapter = adapter;
        // A null adapter throws here, while the support library takes null to empty the list.
        adapter.mRecyclerView = this;
        fillRows();
    }

    // Replaces the rows with a new row for each item of the adapter.
    void fillRows() {
        mRows.removeAllViews();
        for (int position = 0; position < mAdapter.getItemCount(); position++) {
            mRows.addView(makeRow(mAdapter, position));
        }
    }

    private <VH extends ViewHolder> View makeRow(Adapter<VH> adapter, int position) {
        // viewType is always 0: getItemViewType is never asked, unlike the support library.
        VH holder = adapter.onCreateViewHolder(this, 0);
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        // The RecyclerView showing this adapter, if any.
        RecyclerView mRecyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (mRecyclerView != null) {
                mRecyclerView.fillRows();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
        // The RecyclerView this manager was set on, if any.
        RecyclerView mRecyclerView;

        // Sets how the rows stand in the given row container.
        abstract void layoutRows(LinearLayout rows);
    }
}
