/*
 * Data-binding base adapter that takes each row's layout from layoutIds. The key at the row's
 * index is both the view type and the layout resource to inflate, and the value stored under that
 * key is the binding variable that receives the row's item. Subclasses supply data and layoutIds
 * and add per-row work in convert, which runs after the binding has been executed.
 */
package com.baidu.baselibrary.base;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Des:多条目的父类
 */
public abstract class RecycleViewMultiItemBaseAdapter<T> extends RecyclerView.Adapter<RecycleViewMultiItemBaseAdapter.ViewHolder> {
    protected List<T> data;
    protected SparseArray<Integer> layoutIds;


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private int layoutId;
        private ViewDataBinding binding;

        public ViewHolder(View itemView, int layoutId) {
            super(itemView);
            this.layoutId = layoutId;
        }

        public int getLayoutId() {
            return layoutId;
        }

        public ViewDataBinding getBinding() {
            return binding;
        }

        public void setBinding(ViewDataBinding binding) {
            this.binding = binding;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Looks up the binding variable id stored for this row's layout key and puts the row's
        // item into that variable.
        int layoutId = layoutIds.get(getItemViewType(position));
        ViewDataBinding binding = holder.getBinding();
        binding.setVariable(layoutId, data.get(position));
        binding.executePendingBindings();
        convert(binding, holder.getLayoutId(), position, data.get(position));

    }

    @Override
    public int getItemViewType(int position) {
        // SparseArray.keyAt indexes entries in ascending key order, so row i uses the i-th key and
        // layoutIds needs at least as many entries as there are rows.
        return layoutIds.keyAt(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type is a layout resource id, so it is inflated directly.
        int layoutId = viewType;
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),layoutId,parent,false);
        ViewHolder holder = new ViewHolder(binding.getRoot(),layoutId);
        holder.setBinding(binding);
        return holder;
    }


    public abstract void convert(ViewDataBinding binding, int layoutId, int position, T data);

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }
}
