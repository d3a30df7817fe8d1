/*
 * Holds a list for a RecyclerView.Adapter and binds each position by giving its element to the
 * BaseViewHolder, first through attach and then through onBind. Subclasses supply
 * onCreateViewHolder. setData, addData and clear never notify the RecyclerView, so callers must
 * call a notify method after changing the data.
 */
package com.dortefen.wand.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * desc RecyclerView.Adapter封装
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected final Context context;
    protected final LayoutInflater inflater;

    protected List<T> data;

    public BaseRecyclerAdapter(Context context) {
        this(context, null);
    }

    public BaseRecyclerAdapter(Context context, List<T> data) {
        this.context = context;
        // The inflater comes from the context's system service, not LayoutInflater.from as in
        // BaseListAdapter.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setData(data);

    }

    public Context getContext() {
        return context;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    /**
     * Null becomes an empty list, so data.get and size below never meet a null list after
     * construction.
     */
    public void setData(List<T> data) {
        if (data == null) {
            this.data = new ArrayList<>();
        } else {
            this.data = data;
        }

    }

    public void addData(List<T> data) {
        if (data != null) {
            getData().addAll(data);
        }
    }

    /**
     * @return list
     */
    public List<T> getData() {
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        return this.data;
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // A position outside the list throws from data.get. Subclasses that add extra rows must
        // map positions before this runs.
        T element = data.get(position);
        holder.attach(position, element);
        holder.onBind(position, element);
    }


    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void clear(){
        if(data != null){
            data.clear();
        }
    }
}
