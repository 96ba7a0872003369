/*
 * Shows a dialog anchored to the bottom of the screen with three option rows and a cancel button.
 * Callers set each row's title, and a row whose title is null or empty is hidden. A tap on a row
 * reports that row's fixed index to the registered listener, while a tap on cancel closes the
 * dialog.
 */
package app.elsator.view.agencyAnalysis;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.elsator.R;

/**
 * 筛选弹窗：自底部弹出的三项选择（标题由调用方设置，空标题的项不显示）和取消；点一项告诉监听者它的序号 0..2
 */
public class AgentFiltrateDialog extends Dialog implements View.OnClickListener {

    public interface FiltrateDialogListener {
        void dialogOnClick(int position, AgentFiltrateDialog dialog);
    }

    /**
     * Slot order is fixed: 0, 1 and 2 match the one/two/three title setters and the position
     * reported to the listener.
     */
    private TextView[] items = new TextView[3];
    private FiltrateDialogListener listener;

    public AgentFiltrateDialog(Activity activity) {
        super(activity, R.style.FiltrateDialog);
        setContentView(R.layout.dialog_agent_filtrate);
        items[0] = (TextView) findViewById(R.id.filtrate_item_one);
        items[1] = (TextView) findViewById(R.id.filtrate_item_two);
        items[2] = (TextView) findViewById(R.id.filtrate_item_three);
        // All three rows and cancel share this one click handler, and onClick tells them apart by
        // identity.
        for (TextView item : items) {
            item.setOnClickListener(this);
        }
        findViewById(R.id.filtrate_cancel).setOnClickListener(this);
        // Full width and wrapped height with bottom gravity make the window a sheet along the
        // bottom edge.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
    }

    public void setFiltrateDialogOnClick(FiltrateDialogListener listener) {
        this.listener = listener;
    }

    public void oneItemTitle(String title) {
        setItemTitle(0, title);
    }

    public void twoItemTitle(String title) {
        setItemTitle(1, title);
    }

    public void threeItemTitle(String title) {
        setItemTitle(2, title);
    }

    private void setItemTitle(int position, String title) {
        items[position].setText(title);
        // Hiding a row does not renumber the others. For example, twoItemTitle("") hides the
        // middle row, but the third row still reports 2.
        items[position].setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < items.length; i++) {
            if (v == items[i]) {
                // A row tap does not dismiss the dialog; the listener is given the dialog so it
                // can close it. With no listener set, a row tap does nothing.
                if (listener != null) {
                    listener.dialogOnClick(i, this);
                }
                return;
            }
        }
        // Only the cancel view reaches this point, because it is the one other view given this
        // listener.
        dismiss();
    }
}
