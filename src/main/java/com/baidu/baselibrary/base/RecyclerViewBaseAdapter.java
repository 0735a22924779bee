package com.baidu.baselibrary.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over data-bound item layouts. Each row's binding is kept in its holder; a row is
 * filled by bindData (by default the item goes into the layout variable given at construction),
 * and a tap on a row goes to onItemClick and from there to the click listener.
 */
public class RecyclerViewBaseAdapter<T> extends RecyclerView.Adapter<RecyclerViewBaseAdapter.MyViewHolder> {
    protected final int layoutId;
    protected Context mContext;
    /** The same context as mContext, under the name the tab adapters use. */
    protected Context context;
    protected List<T> mList;
    private final int variableId;
    protected OnItemClickListener<T> onItemClickListener;

    public interface OnItemClickListener<T> {
        void onItemClick(MyViewHolder holder, int position, T item);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private final ViewDataBinding binding;

        public MyViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public ViewDataBinding getBinding() {
            return binding;
        }
    }

    public RecyclerViewBaseAdapter(int layoutId, Context context, List<T> list) {
        this.layoutId = layoutId;
        this.mContext = context;
        this.context = context;
        this.mList = list != null ? list : new ArrayList<>();
        this.variableId = -1;
    }

    /**
     * Rows get their item through the layout variable variableId (a BR id).
     */
    public RecyclerViewBaseAdapter(int layoutId, int variableId, List<T> list) {
        this.layoutId = layoutId;
        this.variableId = variableId;
        this.mList = list != null ? list : new ArrayList<>();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
            context = mContext;
        }
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        T item = mList.get(position);
        holder.itemView.setOnClickListener(v -> {
            int current = holder.getAdapterPosition();
            if (current != RecyclerView.NO_POSITION && current < mList.size()) {
                onItemClick(holder, current, mList.get(current));
            }
        });
        bindData(holder, position, item);
    }

    public void bindData(MyViewHolder holder, int position, T item) {
        if (variableId >= 0) {
            holder.getBinding().setVariable(variableId, item);
            holder.getBinding().executePendingBindings();
        }
    }

    protected void onItemClick(MyViewHolder holder, int position, T item) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(holder, position, item);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Shows the given items instead of the current ones.
     */
    public void updateData(List<T> list) {
        mList = list != null ? list : new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Shows a copy of the given items, so later appends do not change the caller's list.
     */
    public void setData(List<T> list) {
        updateData(list != null ? new ArrayList<>(list) : null);
    }

    /**
     * Appends items after the current ones.
     */
    public void addData(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = mList.size();
        mList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }
}
