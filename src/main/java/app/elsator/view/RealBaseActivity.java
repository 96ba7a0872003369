package app.elsator.view;

import android.widget.TextView;

import app.elsator.R;

import com.sylarix.module.base.BaseActivity;

/**
 * 应用内页面的基类：在 module BaseActivity 之上加上内容布局里的标题栏
 * （title_tv 标题、back_iv 返回、title_right_tv 右侧文字）
 */
public class RealBaseActivity extends BaseActivity {

    /**
     * 设置标题栏的标题（返回键由 BaseActivity 关联到 finishAnimation）
     */
    public void useToolbar(String title) {
        ((TextView) findViewById(R.id.title_tv)).setText(title);
    }

    /**
     * 标题栏右侧的文字
     */
    public TextView getRightText() {
        // Returns null when the content layout has no title_right_tv.
        return (TextView) findViewById(R.id.title_right_tv);
    }
}
