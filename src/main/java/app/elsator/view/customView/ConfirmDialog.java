/*
 * Wraps an AlertDialog that shows one of two custom layouts: an alert with a single OK button, or
 * a confirm with OK and cancel. The setters only store the title and button texts, which show()
 * copies into the views, so they must be set before show() to appear. OK taps go to the registered
 * OnDialogClickListener and leave the dialog open, while cancel taps close it here.
 */
package app.elsator.view.customView;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.elsator.R;

import com.sylarix.androidframe.common.text.StringUtils;

/*
 * 自定义警告和确认对话框
 */
public class ConfirmDialog implements View.OnClickListener {
  private TextView okButton;//确定按钮
  private TextView cancelButton;//取消按钮
  private TextView titleView;//标题TextView
  private AlertDialog dialog;
  private Context context;
  private int type;//对话框类型：TYPE_ALERT--警告框、TYPE_CONFIRM--确认框（有确定和取消）
  public static final int TYPE_ALERT = 1, TYPE_CONFIRM = 2;
  private String title, okText, cancelText;
  public OnDialogClickListener clickListener;

  /**
   * @param context 作用域：context
   * @param type 对话框类型：TYPE_ALERT--警告框、TYPE_CONFIRM--确认框（有确定和取消）
   */
  public ConfirmDialog(Context context, int type) {
    this.context = context;
    this.type = type;
  }

  /**
   * 对话框显示
   */
  public void show() {
    // A new dialog is built on each show(). The custom layout is set only after show() because
    // AlertDialog installs its own content when first shown and would replace an earlier one.
    dialog = new AlertDialog.Builder(context).create();
    dialog.show();
    if (type == TYPE_ALERT){ // 警告框
      dialog.setContentView(R.layout.dialog_alert);
      okButton = (TextView) dialog.findViewById(R.id.ok_btn);

      okButton.setOnClickListener(this);

    }else if (type == TYPE_CONFIRM){//确认框
      dialog.setContentView(R.layout.dialog_confirm);
      okButton = (TextView) dialog.findViewById(R.id.ok_btn);
      cancelButton = (TextView) dialog.findViewById(R.id.cancel_btn);
      okButton.setOnClickListener(this);
      cancelButton.setOnClickListener(this);
    }

    titleView = (TextView) dialog.findViewById(R.id.dialog_title);

    // Null or empty texts keep whatever the layout defines.
    if (!StringUtils.isEmpty(title)){
      titleView.setText(title);
    }

    if (!StringUtils.isEmpty(okText)){
      okButton.setText(okText);
    }

    if (!StringUtils.isEmpty(cancelText)){
      cancelButton.setText(cancelText);
    }

  }

  /**
   * 设置取消按钮的文字
   */
  public void setCancelText(String cancelText){
    this.cancelText = cancelText;
  }
  /**
   * 设置对话框标题
   */
  public void setTitle(String title){
    this.title = title;
  }

  /**
   * 设置确认按钮文字
   */
  public void setOkText(String okText){
    this.okText = okText;
  }

  /**
   * 按钮的点击事件
   */
  @Override public void onClick(View v) {
    switch (v.getId()) {
      // 两个按钮中的确认的点击事件
      case R.id.ok_btn:
        // The listener must be set before the first OK tap, and closing the dialog is left to it,
        // for example by calling dismiss().
        clickListener.onOkClick(v);

        break;

      // 两个按钮中的取消的点击事件
      case R.id.cancel_btn:
        dismiss();
        break;
    }
  }

  /**
   * 点击的监听接口
   */
  public interface OnDialogClickListener{
    void onOkClick(View v);
  }

  /**
   * 设置点击事件监听器
   */
  public void setOnDialogClickListener(OnDialogClickListener clickListener){
    this.clickListener = clickListener;
  }

  /**
   * 对话框关闭
   */
  public void dismiss() {
    // Needs show() to have run, since the dialog is created there. The isShowing check makes
    // repeated calls harmless.
    if (dialog.isShowing()){
      dialog.dismiss();
    }
  }
}
