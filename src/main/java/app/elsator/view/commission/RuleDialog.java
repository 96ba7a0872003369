/*
 * Shows a dialog with a single block of rule text and a confirm view whose caption the caller can
 * set.
 */
package app.elsator.view.commission;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.elsator.R;

/**
 * 佣金规则说明框：一段规则文字和一个确认按钮，确认时回调 OnConfirmListener
 */
public class RuleDialog extends Dialog implements View.OnClickListener {

    private TextView contentTv;
    private TextView confirmTv;
    private OnConfirmListener onConfirmListener;

    /**
     * @param type 对话框类型，1：只有一个确认按钮（目前只有这一种）
     */
    public RuleDialog(Context context, int type) {
        super(context, R.style.dialog_common);
        setContentView(R.layout.commission_dialog_rule);
        contentTv = (TextView) findViewById(R.id.commission_rule_content_tv);
        confirmTv = (TextView) findViewById(R.id.commission_rule_confirm_tv);
        // Confirm is the one view given a click listener, so onClick only ever fires for it.
        confirmTv.setOnClickListener(this);
    }

    public void setConfirmText(String text) {
        confirmTv.setText(text);
    }

    public void setContent(String content) {
        contentTv.setText(content);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Confirm does not close the dialog; the listener has to call dismiss itself. With no
        // listener set, the tap does nothing.
        if (onConfirmListener != null) {
            onConfirmListener.onConfirm(v);
        }
    }

    /**
     * 确认按钮的监听
     */
    public interface OnConfirmListener {
        /**
         * The argument is the confirm view that was clicked, not the dialog.
         */
        void onConfirm(View dialog);
    }
}
