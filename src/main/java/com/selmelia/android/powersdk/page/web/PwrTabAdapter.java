/*
 * RecyclerView adapter for the sub-tab row: each JSON item shows its title, and the row at
 * selectedIndex gets the selected color while every other row gets the normal one. Selection
 * changes through selectedIndex(int), which rebinds every row.
 */
package com.selmelia.android.powersdk.page.web;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.selmelia.android.powersdk.page.R;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * description: 子标签列表，选中的标签换文字颜色
 */
public class PwrTabAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

    /**
     * Held weakly so the adapter does not keep the Context alive; once the Context is gone,
     * convert leaves the row as it was last bound.
     */
    private final WeakReference<Context> contextRef;
    private int selectedIndex;

    public PwrTabAdapter(WeakReference<Context> contextRef, List<JSONObject> tabList, int selectedIndex) {
        super(R.layout.pwr_item_tab, tabList);
        this.contextRef = contextRef;
        this.selectedIndex = selectedIndex;
    }

    @Override
    protected void convert(BaseViewHolder holder, JSONObject item) {
        Context context = contextRef.get();
        if (context == null) return;
        // A missing title key gives null text, which shows as an empty label.
        holder.setText(R.id.tv_tab_title, item.getString("title"));
        // Compares the row's current position, e.g. selectedIndex 1 colors only the second row; an
        // index outside the list colors none.
        holder.setTextColor(R.id.tv_tab_title, context.getColor(holder.getAdapterPosition() == selectedIndex
                ? R.color.pwr_tab_selected : R.color.pwr_tab_normal));
    }

    public void selectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // A full refresh redraws both the old and the new selected rows without tracking the
        // previous index.
        notifyDataSetChanged();
    }
}
