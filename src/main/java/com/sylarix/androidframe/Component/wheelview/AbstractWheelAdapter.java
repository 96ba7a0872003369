/*
 * Supplies the item views a wheel shows: each index gets either an inflated layout or a TextView
 * built in code, and its text comes from the subclass's getItemText. getItem reuses a passed-in
 * view when there is one, creates one otherwise, then finds the TextView to fill, so subclasses
 * only provide the count and the text for each index.
 */
package com.sylarix.androidframe.Component.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 滚轮的文字适配器：每一项是一个布局（或默认的 TextView），文字由 getItemText 提供
 */
public abstract class AbstractWheelAdapter {

    /** 没有指定布局时，每一项是一个代码生成的 TextView */
    protected static final int TEXT_VIEW_ITEM_RESOURCE = -1;
    /** 没有资源 */
    protected static final int NO_RESOURCE = 0;

    protected Context context;
    protected LayoutInflater inflater;
    /**
     * TEXT_VIEW_ITEM_RESOURCE means build a default TextView; any other value is treated as a
     * layout id to inflate.
     */
    protected int itemResourceId;
    /**
     * NO_RESOURCE means the item view itself must be the TextView; otherwise it is the id of a
     * TextView inside the item layout.
     */
    protected int itemTextResourceId;

    protected AbstractWheelAdapter(Context context) {
        // These defaults give a code-built TextView whose text is set on the view itself.
        this(context, TEXT_VIEW_ITEM_RESOURCE, NO_RESOURCE);
    }

    protected AbstractWheelAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 项布局里显示文字的 TextView 的 id
     */
    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    /**
     * 项的数量
     */
    public abstract int getItemsCount();

    /**
     * 第 index 项的文字
     */
    protected abstract CharSequence getItemText(int index);

    /**
     * 第 index 项的视图；cachableView 是可以复用的旧视图
     */
    public View getItem(int index, View cachableView, ViewGroup parent) {
        // Out-of-range indexes, and every index when the count is 0, yield null; WheelView skips
        // such items.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (cachableView == null) {
            // A passed-in view is reused as it is, on the assumption that it was built from the
            // same itemResourceId.
            cachableView = getView(itemResourceId, parent);
        }
        TextView textView = getTextView(cachableView, itemTextResourceId);
        if (textView != null) {
            CharSequence text = getItemText(index);
            // A null text becomes an empty string, so a reused view does not keep the previous
            // item's text.
            textView.setText(text == null ? "" : text);
        }
        return cachableView;
    }

    private View getView(int resource, ViewGroup parent) {
        if (resource == TEXT_VIEW_ITEM_RESOURCE) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setSingleLine(true);
            // 10 dp converted to pixels and truncated, e.g. 30 px at density 3.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                    context.getResources().getDisplayMetrics());
            textView.setPadding(padding, padding, padding, padding);
            return textView;
        }
        // attachToRoot is false because the wheel adds the view itself when it builds its
        // children.
        return inflater.inflate(resource, parent, false);
    }

    private TextView getTextView(View view, int textResource) {
        // With no text id the view counts only if it is itself a TextView; with an id the matching
        // child must be a TextView, else null is returned and getItem leaves the view's text
        // untouched.
        if (textResource == NO_RESOURCE && view instanceof TextView) {
            return (TextView) view;
        }
        if (textResource != NO_RESOURCE) {
            View textView = view.findViewById(textResource);
            if (textView instanceof TextView) {
                return (TextView) textView;
            }
        }
        return null;
    }
}
