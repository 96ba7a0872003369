package com.sylarix.module.base;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that keeps its rows' models in one list. It is the common type of U1CityAdapter,
 * SectionedBaseAdapter and MultiViewTypeAdapter, so the paged list bases (BaseAbsActivity,
 * BaseAbsFragment) can hold any of them and append each loaded page to {@link #getModels()}.
 */
public abstract class ModelAdapter<T> extends BaseAdapter {

    /**
     * A subclass may replace this list (setModels does), so a reference taken earlier from
     * getModels() can stop being the adapter's rows.
     */
    protected List<T> models = new ArrayList<T>();

    /**
     * The live list: changes made to it show after notifyDataSetChanged.
     */
    public List<T> getModels() {
        return models;
    }
}
