/*
 * Fragment base that sets the title text in the title bar and wires back_iv to close the hosting
 * activity with its exit animation.
 */
package app.elsator.view;

import android.view.View;
import android.widget.TextView;

import app.elsator.R;

import com.sylarix.module.base.BaseFragment;

/**
 * 带标题栏的 Fragment：布局里的 title_tv 为标题，back_iv 关闭所在页面
 */
public class ToolbarFragment extends BaseFragment {

    @Override
    public void initView() {
        super.initView();
        View backView = findViewById(R.id.back_iv);
        // Layouts without a back_iv are allowed; they simply get no back handling.
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the whole hosting activity, not just this fragment.
                    getBaseActivity().finishAnimation();
                }
            });
        }
    }

    /**
     * Unlike initView, this does not check for title_tv, so it needs a layout that contains one.
     */
    public void setTitle(String title) {
        ((TextView) findViewById(R.id.title_tv)).setText(title);
    }

    /**
     * 列表为空时的布局，子类覆盖；0 为没有
     */
    public int getEmptyLayoutId() {
        return 0;
    }
}
