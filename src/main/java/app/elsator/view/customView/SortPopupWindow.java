/*
 * Same drop-down as ChooseDatePopupWindow, with nothing added or changed.
 */
package app.elsator.view.customView;

import android.app.Activity;

/**
 * 商品数据页的日期选择下拉：与 ChooseDatePopupWindow 相同（最近7天 / 按月份）
 */
public class SortPopupWindow extends ChooseDatePopupWindow {

    public SortPopupWindow(Activity activity) {
        super(activity);
    }
}
