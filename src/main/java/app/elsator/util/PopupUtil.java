/*
 * Shows a store list as a dropdown under an anchor view, keeping the popup and the selection
 * listener in static fields shared by every caller. show dismisses any open dropdown, builds a
 * list popup and posts TitleArrowEvent(true) once it is visible. Closing by any route, whether
 * picking an item, dismiss() or an outside touch, runs the dismiss listener, which posts
 * TitleArrowEvent(false). A pick closes the popup first and then reports the text and position to
 * the listener set most recently.
 */
package app.elsator.util;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.elsator.R;
import app.elsator.core.AppEvents;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 标题栏下拉的门店列表：一次只开一个；点选一项后关闭并告诉监听者。
 * 打开和关闭时发出 TitleArrowEvent，标题的箭头随之改变。
 */
public class PopupUtil {

    /**
     * Static, so the app has at most one dropdown reachable from here; show replaces it each time.
     */
    private static PopupWindow popupWindow;
    /**
     * One listener for all callers; it stays set until setOnStoreSelectListener replaces it or is
     * passed null.
     */
    private static OnStoreSelectListener onStoreSelectListener;

    public interface OnStoreSelectListener {
        void onListItemClick(String text, int position);
    }

    public static void setOnStoreSelectListener(OnStoreSelectListener listener) {
        onStoreSelectListener = listener;
    }

    public static boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public static void dismiss() {
        if (isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 在 anchor 下方列出 items
     */
    public static void show(View anchor, final List<String> items) {
        // Closing the previous popup first fires its dismiss listener, so a TitleArrowEvent(false)
        // goes out before the new popup's TitleArrowEvent(true).
        dismiss();
        ListView listView = new ListView(anchor.getContext());
        listView.setBackgroundColor(anchor.getResources().getColor(R.color.popup_store_bg));
        listView.setAdapter(new ArrayAdapter<>(anchor.getContext(), R.layout.popup_store_item, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissed before the listener runs, so isShowing() already returns false inside
                // the callback.
                dismiss();
                if (onStoreSelectListener != null) {
                    // position indexes the same items list the adapter shows, so the text always
                    // matches the tapped row.
                    onStoreSelectListener.onListItemClick(items.get(position), position);
                }
            }
        });
        // The last argument makes the popup focusable, so it takes touch and key input ahead of
        // the page below.
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Color 0 is fully transparent, so only the list's own background shows.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // TitleArrowEvent is an inner class of AppEvents, so a throwaway AppEvents
                // instance is needed to create it.
                EventBus.getDefault().post(new AppEvents().new TitleArrowEvent(false));
            }
        });
        popupWindow.showAsDropDown(anchor);
        // Posted only after showAsDropDown, so subscribers get the event once the popup is up.
        EventBus.getDefault().post(new AppEvents().new TitleArrowEvent(true));
    }
}
