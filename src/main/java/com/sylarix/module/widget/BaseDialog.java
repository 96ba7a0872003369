package com.sylarix.module.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.sylarix.module.R;

/**
 * Dialog built from one layout, set once by the constructor. {@link #init()} calls
 * {@link #initView()}, where subclasses look up their views and register this dialog as their
 * click listener ({@link #onClick(View)}).
 */
public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    /** The context given to the constructor (subclasses look up packages and start screens with it). */
    protected Context context;

    /**
     * Uses the plain untitled dialog theme.
     */
    public BaseDialog(Context context, int layoutRes) {
        this(context, layoutRes, R.style.base_BaseDialog);
    }

    public BaseDialog(Context context, int layoutRes, int themeRes) {
        super(context, themeRes);
        this.context = context;
        // The content is there from the start, so views can be looked up before init().
        setContentView(layoutRes);
    }

    /**
     * The constructor does not call this; call it once construction is done, so initView() runs
     * with the subclass's fields already set.
     */
    public void init() {
        initView();
    }

    /**
     * Empty by default, for a dialog that has no views to look up.
     */
    public void initView() {
    }
}
