/*
 * Supplies a shared activity shell. onCreate installs a fixed base layout holding a navigation
 * bar, a content container and a loading overlay, then hands control to the subclass through
 * initData. Later setContentView calls from the subclass go into the content container and rebind
 * ButterKnife, and findViewById searches only that container. The bar's three right-hand buttons
 * start hidden and pass clicks to overridable hooks. The overlay is shown by startLoading and
 * hidden one second after stopLoading. The status-bar colour follows the bar's visibility, and a
 * static timestamp can drop rapid repeated touches while the flag is on.
 */
package com.sylarix.androidframe.framework;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.sylarix.androidframe.R;
import com.sylarix.androidframe.common.toast.ToastUtils;

public abstract class BaseActivity extends RxAppCompatActivity implements com.sylarix.module.widget.surfaceview.SurfaceViewHost {

    /**
     * When true, dispatchTouchEvent drops ACTION_DOWN events that arrive within 1000 ms of the
     * last accepted one; it is false until setFlag changes it.
     */
    private boolean flag = false;
    /**
     * 导航条
     */
    private TextView nav_title;
    private ImageButton nav_back;
    private LinearLayout rootContent;
    private View layout_nav;

    private ImageButton r1Btn;
    private ImageButton r2Btn;
    private Button r3Btn;

    private View titleView; //标题栏,目的是用来做背景色

    /**
     * loading时是否拦截触摸事件
     */
    private boolean mCanTouch;

    private View borderView;

    private View mLoadingLayout;
    //loading标识
    private ProgressBar mLoadingView;
    private int hashcode;

    /**
     * Static, so the same timestamp is shared by every BaseActivity instance and by any other
     * caller of isFastDoubleClick.
     */
    private static long lastClickTime;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        hashcode = hashCode();
        // Goes through the delegate because the overridden setContentView below would call
        // rootContent.removeAllViews() while rootContent is still null.
        getDelegate().setContentView(R.layout.layout_base);
        Window window = getWindow();
        // Views are looked up through the window because this class's findViewById is overridden
        // to search only rootContent.
        titleView = window.findViewById(R.id.layout_top);
        nav_title = (TextView) window.findViewById(R.id.nav_title);
        window.findViewById(R.id.layout_nav).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onNavLayoutClick();
            }
        });
        mLoadingLayout = window.findViewById(R.id.loading_layout);
        nav_back = (ImageButton) window.findViewById(R.id.nav_back);

        rootContent = (LinearLayout) window.findViewById(R.id.content);

        layout_nav = window.findViewById(R.id.layout_nav);

        r1Btn = (ImageButton) window.findViewById(R.id.nav_right1);
        r2Btn = (ImageButton) window.findViewById(R.id.nav_right2);
        r3Btn = (Button) window.findViewById(R.id.nav_right3);

        // Each right button stays hidden until a setter such as setR1BtnImage, setR2BtnImage or
        // setR3BtnText shows it.
        if (r1Btn != null) {
            r1Btn.setVisibility(View.GONE);
            r1Btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onR1BtnClick();
                }
            });
        }
        if (r2Btn != null) {
            r2Btn.setVisibility(View.GONE);
            r2Btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onR2BtnClick();
                }
            });
        }
        if (r3Btn != null) {
            r3Btn.setVisibility(View.GONE);
            r3Btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onR3BtnClick();
                }
            });
        }
        if (nav_back != null) {
            nav_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        borderView = (View) window.findViewById(R.id.nav_b_line);
        mLoadingView = (ProgressBar) window.findViewById(R.id.loadings);
        // Returning true makes the overlay consume the touch, so startLoading(true) blocks input
        // under the spinner. The default false leaves the event unconsumed by this listener.
        mLoadingLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //返回true消费事件之后，事件不会传递给activity
                return mCanTouch;
            }
        });

        // Runs only after all bar and overlay views are bound, so initData can call setTitleText,
        // the button setters and setContentView.
        data(arg0);
        // Runs after initData, so a status-bar colour set during initData, for example through
        // setNavGone, is replaced here by the toolbar colour with dark text.
        setColorPrimaryDark(getResources().getColor(R.color.u1city_frame_toolbar_bg_color), true);
    }

    public void setTitleBorderVisible(boolean isVisible) {
        if (borderView != null) {
            if (isVisible)
                borderView.setVisibility(View.VISIBLE);
            else
                borderView.setVisibility(View.GONE);
        }
    }

    protected void onNavLayoutClick() {
    }

    public void setNavBackVisibility(int visibility) {
        nav_back.setVisibility(visibility);
    }

    public ImageButton getNavBackButton() {
        return nav_back;
    }

    /**
     * Takes a colour resource id and resolves it before painting layout_nav, whereas setNavColor
     * takes an already resolved colour int and paints titleView. In either case the status bar
     * goes back to the default toolbar colour, not the new one.
     */
    public void setTopColor(int bg_resource) {
        layout_nav.setBackgroundColor(ContextCompat.getColor(this.getApplicationContext(), bg_resource));
        setColorPrimaryDark(getResources().getColor(R.color.u1city_frame_toolbar_bg_color), true);
    }

    public void setNavColor(int bg_resource) {
        titleView.setBackgroundColor(bg_resource);
    }

    public void setNavBackResource(int resources) {
        nav_back.setImageResource(resources);
    }

    public void setTitleText(String arg0) {
        if (nav_title != null) {
            // Titles longer than 14 characters keep their first 13 and gain "...", so a
            // 20-character title shows as 16 characters, while one of exactly 14 is kept whole. A
            // null title throws on length().
            if (arg0.length() > 14) {
                arg0 = arg0.substring(0, 13) + "...";
            }
            nav_title.setText(arg0);
        }
    }

    /**
     * Overrides Activity.setTitleColor, so the colour goes to the custom bar's title view instead
     * of the window title.
     */
    @Override
    public void setTitleColor(int arg0) {
        nav_title.setTextColor(arg0);
    }

    /**
     * With the bar hidden, the status bar turns black with light text; setNavVisiable restores the
     * toolbar colour with dark text.
     */
    public void setNavGone() {
        if (layout_nav != null) {
            layout_nav.setVisibility(View.GONE);
            setColorPrimaryDark(Color.BLACK, false);
        }
    }

    public void setNavVisiable() {
        if (layout_nav != null) {
            layout_nav.setVisibility(View.VISIBLE);
            setColorPrimaryDark(getResources().getColor(R.color.u1city_frame_toolbar_bg_color), true);
        }
    }

    /**
     * When isOutRang is true, this activity finishes right after launching the new one; the
     * transition is still applied afterwards.
     */
    public void startActivity(Intent intent, boolean isOutRang) {
        super.startActivity(intent);
        if (isOutRang) {
            this.finish();
        }
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Every plain startActivity call on this activity also gets the push-left transition.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public void startActivityForResult(Intent intent, int requestCode, boolean isFinish) {
        super.startActivityForResult(intent, requestCode);
        if (isFinish) {
            this.finish();
        }
        // The animation ids here come from com.sylarix.module.R rather than this package's R,
        // which the other startActivity overloads use.
        overridePendingTransition(com.sylarix.module.R.anim.push_left_in, com.sylarix.module.R.anim.push_left_out);
    }

    /**
     * Always makes the button visible. Any exception, including one from a null button, is
     * swallowed silently.
     */
    protected void setR1BtnImage(int img) {
        try {
            r1Btn.setVisibility(View.VISIBLE);
            r1Btn.setImageResource(img);
        } catch (Exception e) {
        }
    }

    protected Button getR3Btn() {
        return r3Btn;
    }

    protected ImageButton getR2Btn() {
        return r2Btn;
    }

    protected ImageButton getR1Btn() {
        return r1Btn;
    }

    public BaseActivity getAppContext() {
        return this;
    }

    protected void setR2BtnImage(int img) {
        try {
            // An image id of 0 hides the button instead of setting an image.
            if (img == 0) {
                r2Btn.setVisibility(View.GONE);
            } else {
                r2Btn.setVisibility(View.VISIBLE);
                r2Btn.setImageResource(img);
            }
        } catch (Exception e) {
        }
    }

    protected void setR3BtnText(String arg0) {
        // A null or empty string hides the button. There is no try block here, so a missing r3Btn
        // throws.
        if (arg0 == null || arg0.isEmpty()) {
            r3Btn.setVisibility(View.GONE);
        } else {
            r3Btn.setVisibility(View.VISIBLE);
            r3Btn.setText(arg0);
        }
    }

    protected void setR3BtnTextColor(int color) {
        r3Btn.setTextColor(color);
    }

    protected void onR1BtnClick() {
    }

    protected void onR2BtnClick() {
    }

    protected void onR3BtnClick() {
    }

    /**
     * Views in the navigation bar or the loading overlay cannot be found through this method.
     * Calling it before onCreate has set rootContent throws.
     */
    @Override
    public View findViewById(int id) {
        return rootContent.findViewById(id);
    }

    private void clearContentView() {
        rootContent.removeAllViews();
    }

    @Override
    public void setContentView(int resource) {
        // Clearing first makes each call replace the previous content instead of stacking on it.
        clearContentView();
        getLayoutInflater().inflate(resource, rootContent, true);
        // Rebinds after inflation so that ButterKnife-annotated fields point at the new views;
        // onDestroy unbinds them.
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view) {
        clearContentView();
        rootContent.addView(view);
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        clearContentView();
        rootContent.addView(view, params);
        ButterKnife.bind(this);
    }

    /**
     * 初始化布局元素
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * 具体布局填充 尽量使用mvp模式
     */
    private void data(Bundle savedInstanceState) {
        // 初始化布局元素
        initData(savedInstanceState);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the down event is checked. Returning true swallows it before any child view sees
        // it, so the gesture never starts.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (flag) {
                if (isFastDoubleClick()) {
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 是否是快速点击
     */
    public static boolean isFastDoubleClick() {
        // lastClickTime only moves on accepted taps. With taps at 0, 600 and 1200 ms, the tap at
        // 600 is rejected (600 ≤ 1000) and the one at 1200 is accepted. A negative gap, as when
        // the clock moves backwards, counts as accepted.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 <= timeD && timeD <= 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    public void startLoading() {
        // Does nothing if the spinner is already visible. This overload leaves mCanTouch at
        // whatever value it last had, which starts as false.
        if (mLoadingView != null && mLoadingView.getVisibility() != View.VISIBLE) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingLayout.setVisibility(View.VISIBLE);
        }
    }

    public void startLoading(boolean canTouch) {
        // mCanTouch changes only when the overlay was hidden, so calling again while loading keeps
        // the earlier touch behaviour. mLoadingView is not null-checked here.
        if (mLoadingView.getVisibility() != View.VISIBLE) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingLayout.setVisibility(View.VISIBLE);
            this.mCanTouch = canTouch;
        }
    }

    public void stopLoading() {
        if (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE) {

            // 延迟1s后隐藏
            mLoadingView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    mLoadingLayout.setVisibility(View.GONE);
                    mLoadingView.setVisibility(View.GONE);

                }
            }, 1 * 1000);
        }
    }

    /**
     * 修改状态栏颜色，支持5.0以上版本
     *
     * @param colorId 状态栏颜色
     * @param isDeep  是否使用黑色状态栏文字
     */
    public void setColorPrimaryDark(int colorId, boolean isDeep) {
        // 需要 SDK>=21
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The window must draw the system bar background for setStatusBarColor to have any
            // effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(colorId);

            // Read-modify-write keeps the other system UI flags and toggles only the
            // light-status-bar bit, which the platform honours from API 23.
            int flags = window.getDecorView().getSystemUiVisibility();
            if (isDeep) {
                //字体颜色设置黑白
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;                             //设置状态栏黑字
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;                             //设置状态栏白字
            }
            window.getDecorView().setSystemUiVisibility(flags);
        }
    }

    public void showToast(String text) {
        if (getApplicationContext() != null) {
            ToastUtils.show(getApplicationContext(), text);
        }
    }

    public void showToast(int resId, String errorMsg) {
        if (getApplicationContext() != null) {
            // Formats errorMsg into the string resource's placeholder before showing it.
            ToastUtils.show(getApplicationContext(), getString(resId, errorMsg));
        }
    }

    public void showToast(int resId) {
        if (getApplicationContext() != null) {
            ToastUtils.show(getApplicationContext(), getString(resId));
        }
    }

    public void showError(String msg) {
        if (getApplicationContext() != null) {
            ToastUtils.show(getApplicationContext(), msg);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public static Spanned fromHtml(String html) {
        // API 24 added the flags overload; older versions fall back to the single-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }

    //动态权限
    com.sylarix.module.base.BaseActivity.PermissionResultCallback permissionResultListener;

    /**
     * Only one listener is held, and each call replaces the previous one.
     */
    public void setPermissionResultListener(com.sylarix.module.base.BaseActivity.PermissionResultCallback permissionResultListener) {
        this.permissionResultListener = permissionResultListener;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (permissionResultListener != null) {
            // The listener runs before the superclass, so it sees the results before fragments do.
            permissionResultListener.onPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public interface PermissionResultListener {
        void onPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
    }
}
