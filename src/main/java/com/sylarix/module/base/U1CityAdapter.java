package com.sylarix.module.base;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per model. Subclasses only write getView; count, item and id come from the model list.
 */
public abstract class U1CityAdapter<T> extends ModelAdapter<T> {

    protected Context context;
    protected LayoutInflater inflater;

    /**
     * Without a context, inflater stays null; such subclasses inflate through their own context.
     */
    public U1CityAdapter() {
    }

    public U1CityAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return context;
    }

    /**
     * The list is kept as given (not copied), and the rows are redrawn. null means no rows.
     */
    public void setModels(List<T> models) {
        this.models = models != null ? models : new ArrayList<T>();
        notifyDataSetChanged();
    }

    /**
     * Appends the given rows; null adds nothing.
     */
    public void addData(List<T> data) {
        if (data != null) {
            models.addAll(data);
        }
        // Redraws even when data is null.
        notifyDataSetChanged();
    }

    public void clear() {
        models.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public T getItem(int position) {
        // The position must index the models; anything outside them throws
        // IndexOutOfBoundsException.
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change whenever rows are removed or added ahead of a row.
        return position;
    }
}
