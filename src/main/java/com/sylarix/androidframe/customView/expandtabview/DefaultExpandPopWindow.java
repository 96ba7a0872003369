/*
 * Full-screen dropdown under a ToggleButton, holding a first-level list, an optional second-level
 * list and a shade that closes on tap. setFirstMenuItems fills the first list and marks a
 * selection by its text. A click on a first-level item either loads its second-level items, when
 * they are enabled and not empty, or picks the item. Picking writes the item's text into the
 * button, dismisses and calls refresh(). Any dismissal unchecks the button. The lists' height is
 * the row height times the longer visible list's length, capped at maxCount. Subclasses supply the
 * item texts and the second-level items.
 */
package com.sylarix.androidframe.customView.expandtabview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sylarix.androidframe.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签下弹出的两级菜单：左边一级菜单，右边二级菜单（setSecondMenuEnable 打开时）。
 * 选中最后一级的一项后，标签文字换成这一项的文字，关闭窗口并调用 refresh()。
 * 子类提供每一项的文字和一级项对应的二级项。
 */
public abstract class DefaultExpandPopWindow extends PopupWindow {

    /**
     * Row cap used until setMaxCount changes it.
     */
    private static final int DEFAULT_MAX_COUNT = 8;

    private final Activity activity;
    private final ToggleButton toggleButton;
    private final View rootView;
    private final LinearLayout listsLayout;
    private final ListView firstListView;
    private final ListView secondListView;
    private final MenuAdapter firstMenuAdapter;
    private final MenuAdapter secondMenuAdapter;
    private boolean secondMenuEnable;
    private int maxCount = DEFAULT_MAX_COUNT;

    public DefaultExpandPopWindow(Activity activity, ToggleButton toggleButton) {
        super(LayoutInflater.from(activity).inflate(R.layout.widget_expand_pop_window, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.activity = activity;
        this.toggleButton = toggleButton;
        rootView = getContentView();
        listsLayout = (LinearLayout) rootView.findViewById(R.id.widget_expand_pop_lists_ll);
        firstListView = (ListView) rootView.findViewById(R.id.widget_expand_pop_first_lv);
        secondListView = (ListView) rootView.findViewById(R.id.widget_expand_pop_second_lv);
        firstMenuAdapter = new MenuAdapter(true);
        secondMenuAdapter = new MenuAdapter(false);
        firstListView.setAdapter(firstMenuAdapter);
        secondListView.setAdapter(secondMenuAdapter);
        // Hidden until showSecondMenu finds second-level items and the second menu enabled.
        secondListView.setVisibility(View.GONE);

        firstListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onFirstMenuItemClick(position);
            }
        });
        secondListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the row so the highlight is there when the window reopens.
                secondMenuAdapter.setSelection(position);
                choose(onGetSecondMenuItemText(position));
            }
        });
        // Tapping the shade below the lists closes the window without picking anything.
        rootView.findViewById(R.id.widget_expand_pop_shade_v).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal (shade tap, pick, outside tap), keeping the button
                // unchecked whenever the window is closed.
                DefaultExpandPopWindow.this.toggleButton.setChecked(false);
            }
        });
    }

    /**
     * 一级菜单第 position 项的文字
     */
    public abstract String onGetFirstMenuItemText(int position);

    /**
     * 二级菜单第 position 项的文字，默认是这一项的 toString()
     */
    public String onGetSecondMenuItemText(int position) {
        // String.valueOf turns a null item into the text "null".
        return String.valueOf(secondMenuAdapter.getItem(position));
    }

    /**
     * 一级项对应的二级项，默认没有
     */
    public List getSecondMenuItems(Object firstMenuItem) {
        // A null result leaves the second list empty, so a first-level click picks that item at
        // once.
        return null;
    }

    /**
     * 选定了一项（窗口已关闭）
     */
    public abstract void refresh();

    public MenuAdapter getFirstMenuAdapter() {
        return firstMenuAdapter;
    }

    public MenuAdapter getSecondMenuAdapter() {
        return secondMenuAdapter;
    }

    public void setSecondMenuEnable(boolean enable) {
        this.secondMenuEnable = enable;
        // Reapplies visibility and height, since the second list's visibility depends on this
        // flag.
        showSecondMenu();
    }

    /**
     * 菜单一屏最多显示的行数
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        updateListsHeight();
    }

    /**
     * 菜单下面遮罩部分的颜色
     */
    public void setContentBackgroundColor(int color) {
        rootView.setBackgroundColor(color);
    }

    /**
     * 设置一级菜单；文字等于 selectedText 的一项为选中项（没有则不选），二级菜单随之更新
     */
    public void setFirstMenuItems(List items, String selectedText) {
        // setItems resets the selection to -1, so the selection is set after it.
        firstMenuAdapter.setItems(items);
        int selected = -1;
        // A null or empty text leaves nothing selected; with duplicate texts the first match wins.
        if (selectedText != null && selectedText.length() > 0) {
            for (int i = 0; i < firstMenuAdapter.getCount(); i++) {
                if (selectedText.equals(onGetFirstMenuItemText(i))) {
                    selected = i;
                    break;
                }
            }
        }
        firstMenuAdapter.setSelection(selected);
        // Cleared first, so second-level items from an earlier selection never outlive a new first
        // list.
        secondMenuAdapter.setItems(null);
        if (secondMenuEnable && selected >= 0) {
            secondMenuAdapter.setItems(getSecondMenuItems(firstMenuAdapter.getItem(selected)));
        }
        showSecondMenu();
    }

    /**
     * 在标签按钮下面打开
     */
    public void show() {
        Object selected = firstMenuAdapter.getSelectedItem();
        // Loads second-level items lazily, e.g. when setSecondMenuEnable(true) came after
        // setFirstMenuItems and the second list is still empty.
        if (secondMenuEnable && selected != null && secondMenuAdapter.getCount() == 0) {
            secondMenuAdapter.setItems(getSecondMenuItems(selected));
        }
        showSecondMenu();
        // Checks the button when the window is opened from code, so the dismiss listener's uncheck
        // stays paired with it.
        if (!toggleButton.isChecked()) {
            toggleButton.setChecked(true);
        }
        showAsDropDown(toggleButton);
    }

    /**
     * 由 ExpandTabView.windowTouchIntercepte 打开：点窗口外只关闭窗口
     */
    void interceptOutsideTouch() {
        // With a focusable window that also takes outside touches, a tap outside closes the window
        // and goes no further.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    private void onFirstMenuItemClick(int position) {
        firstMenuAdapter.setSelection(position);
        // Example: an item with second-level items shows them and waits for a second click; with
        // none, or with the second menu off, its own text is picked.
        if (secondMenuEnable) {
            List secondItems = getSecondMenuItems(firstMenuAdapter.getItem(position));
            secondMenuAdapter.setItems(secondItems);
            showSecondMenu();
            if (secondItems != null && !secondItems.isEmpty()) {
                return;
            }
        }
        choose(onGetFirstMenuItemText(position));
    }

    private void choose(String text) {
        // On, off and current text all get the choice, so the label survives the uncheck that
        // dismiss triggers.
        toggleButton.setTextOn(text);
        toggleButton.setTextOff(text);
        toggleButton.setText(text);
        // Dismissed before refresh(), so refresh() runs with the window already closed.
        dismiss();
        refresh();
    }

    private void showSecondMenu() {
        secondListView.setVisibility(secondMenuEnable && secondMenuAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        updateListsHeight();
    }

    private void updateListsHeight() {
        // Example: 5 first-level rows, 12 visible second-level rows, maxCount 8 gives 8 rows times
        // the item height.
        int rows = firstMenuAdapter.getCount();
        if (secondListView.getVisibility() == View.VISIBLE) {
            rows = Math.max(rows, secondMenuAdapter.getCount());
        }
        rows = Math.min(rows, maxCount);
        int rowHeight = activity.getResources().getDimensionPixelSize(R.dimen.widget_expand_pop_item_height);
        ViewGroup.LayoutParams params = listsLayout.getLayoutParams();
        params.height = rows * rowHeight;
        listsLayout.setLayoutParams(params);
    }

    /**
     * 一级或二级菜单的适配器，记着选中的一项
     */
    public class MenuAdapter extends BaseAdapter {

        /**
         * Selects which text callback and which idle background color the rows use.
         */
        private final boolean first;
        private final List<Object> items = new ArrayList<Object>();
        private int selectedId = -1;

        MenuAdapter(boolean first) {
            this.first = first;
        }

        /**
         * Copies the list, so later changes to the caller's list don't reach the adapter; a null
         * list empties it, and the selection is always cleared.
         */
        void setItems(List list) {
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
            selectedId = -1;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * 选中项的位置，没有时为 -1
         */
        public int getSelectedId() {
            return selectedId;
        }

        /**
         * 选中的一项，没有时为 null
         */
        public Object getSelectedItem() {
            // Bounds-checked because setSelection accepts any position.
            return selectedId >= 0 && selectedId < items.size() ? items.get(selectedId) : null;
        }

        public void setSelection(int position) {
            selectedId = position;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Reuses the recycled row when the list passes one in.
                convertView = LayoutInflater.from(activity).inflate(R.layout.widget_expand_pop_item, parent, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(first ? onGetFirstMenuItemText(position) : onGetSecondMenuItemText(position));
            boolean selected = position == selectedId;
            textView.setSelected(selected);
            // Selected rows get the selected color; other first-level rows get their own color
            // while the second menu is on; everything else is white.
            textView.setBackgroundColor(selected
                    ? activity.getResources().getColor(R.color.widget_expand_pop_selected_bg)
                    : (first && secondMenuEnable ? activity.getResources().getColor(R.color.widget_expand_pop_first_bg) : Color.WHITE));
            textView.setTextColor(selected
                    ? activity.getResources().getColor(R.color.widget_expand_pop_selected_text)
                    : activity.getResources().getColor(R.color.widget_expand_pop_text));
            return textView;
        }
    }
}
