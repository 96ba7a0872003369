package com.sylarix.module.widget.surfaceview;

/**
 * Marks a screen that hosts the module's surface views. The framework BaseActivity implements it;
 * nothing calls a member on it, so it declares none.
 */
public interface SurfaceViewHost {
}
