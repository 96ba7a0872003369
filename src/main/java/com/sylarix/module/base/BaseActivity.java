package com.sylarix.module.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sylarix.androidframe.common.permission.PermissionManager;
import com.sylarix.module.R;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;

/**
 * Base screen: a title layout on top (optional) and the page layout under it, with a loading
 * view laid over the page. Subclasses call {@link #onCreate(Bundle, int, int)} from their
 * onCreate and set themselves up in {@link #initView()} and {@link #initData()}.
 * <p>
 * The loading view shows between startLoading (or setFirstLoading(true)) and stopLoading (or
 * setFirstLoading(false), or the reply to a request of this page sent while it shows); it is not
 * clickable, so the page under it still takes touches.
 * A title layout's back view, id back_iv or ibt_back, finishes the screen unless the subclass
 * gives it a click listener of its own in initView.
 */
public class BaseActivity extends RxAppCompatActivity {

    public static final String TAG = "BaseActivity";

    public interface PermissionResultCallback {
        void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    private View loadingView;
    private BroadcastReceiver broadcastReceiver;
    private boolean viewInitialized;

    /**
     * @param layoutRes      the page layout
     * @param titleLayoutRes the title layout put above the page, or 0 for none
     */
    protected void onCreate(Bundle savedInstanceState, int layoutRes, int titleLayoutRes) {
        super.onCreate(savedInstanceState);
        // The base layout holds base_root (title, then content) and base_content, which holds the
        // loading view. The page goes inside base_content.
        setContentView(R.layout.base_activity_base);
        LayoutInflater inflater = getLayoutInflater();
        LinearLayout root = (LinearLayout) findViewById(R.id.base_root);
        ViewGroup content = (ViewGroup) findViewById(R.id.base_content);
        if (titleLayoutRes != 0) {
            // Index 0 puts the title above base_content in the root.
            root.addView(inflater.inflate(titleLayoutRes, root, false), 0);
        }
        // Index 0 keeps the loading view above the page.
        content.addView(inflater.inflate(layoutRes, content, false), 0);
        // Found in the base layout, so every screen set up through this method has it. The
        // plain-onCreate path leaves it null, and then start/stopLoading do nothing.
        loadingView = findViewById(R.id.base_loading_view);
        // Fills the subclass's @Bind fields from the title and page layouts.
        ButterKnife.bind(this);

        // Wired before initView, so a subclass's own listener on the same view replaces this one.
        View.OnClickListener backListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        };
        // Both ids are tried because title layouts use either one. A layout with neither gets no
        // back handling.
        View backView = findViewById(R.id.back_iv);
        if (backView != null) {
            backView.setOnClickListener(backListener);
        }
        backView = findViewById(R.id.ibt_back);
        if (backView != null) {
            backView.setOnClickListener(backListener);
        }

        // Set before initView so that onPostCreate, which runs afterwards, does not set the screen
        // up a second time.
        viewInitialized = true;
        initView();
        initData();
    }

    /**
     * A subclass that calls the plain onCreate(Bundle) (and sets its page with setContentView) is
     * set up here, once its onCreate has run.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!viewInitialized) {
            viewInitialized = true;
            initView();
            initData();
        }
    }

    public void initView() {
    }

    public void initData() {
    }

    /**
     * true: the page is loading its data, the loading view shows; false hides it.
     */
    public void setFirstLoading(boolean firstLoading) {
        if (firstLoading) {
            startLoading();
        } else {
            stopLoading();
        }
    }

    public void startLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void stopLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Whether the loading view shows.
     */
    public boolean isLoading() {
        return loadingView != null && loadingView.getVisibility() == View.VISIBLE;
    }

    /**
     * Closes the screen, sliding it out to the right.
     */
    public void finishAnimation() {
        finish();
        // overridePendingTransition has to follow finish directly, so the slide replaces that
        // close transition.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * Opens the screen sliding in from the right; finishSelf also closes this one.
     */
    public void startActivity(Intent intent, boolean finishSelf) {
        super.startActivity(intent);
        if (finishSelf) {
            finish();
        }
        // Called right after the launch, so the slide replaces that launch's transition.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public void startActivityForResult(Intent intent, int requestCode, boolean finishSelf) {
        super.startActivityForResult(intent, requestCode);
        if (finishSelf) {
            finish();
        }
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Listens for the filter's broadcasts (sent with sendBroadcast) until the screen is destroyed;
     * they arrive in {@link #onReceiveBroadCast(Context, Intent)}. A new filter replaces the old.
     */
    public void setIntentFilter(IntentFilter filter) {
        // Drops the previous receiver first, so a second call does not leave two receivers
        // delivering the same broadcasts.
        unregisterBroadcastReceiver();
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onReceiveBroadCast(context, intent);
            }
        };
        registerReceiver(broadcastReceiver, filter);
    }

    public void onReceiveBroadCast(Context context, Intent intent) {
    }

    @Override
    protected void onDestroy() {
        // A receiver still registered when the activity is destroyed leaks the activity, and
        // Android logs the leak.
        unregisterBroadcastReceiver();
        super.onDestroy();
    }

    private void unregisterBroadcastReceiver() {
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            // Cleared so that a second unregister (from setIntentFilter and then onDestroy) does
            // not throw IllegalArgumentException for a receiver that is not registered.
            broadcastReceiver = null;
        }
    }

    /**
     * Hands runtime permission results to PermissionManager, which asked for them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
