/*
 * Generic RecyclerView adapter that owns one item list and hands holder creation and binding to
 * two abstract methods. refreshList replaces the items and sends a full change notice.
 * appendToList adds items at the end with a range-insert notice. getItemCount and getItem read
 * that same list.
 */
package com.syvidor.benben.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one item type; subclasses create and bind their holders.
 */
public abstract class AFinalRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    protected Context m_Context;
    protected Activity m_Activity;
    protected LayoutInflater m_Inflater;
    /**
     * Held for subclasses; this class stores it but never calls it.
     */
    protected OnItemClickListener<T> mOnItemClickListener;
    private final List<T> m_List = new ArrayList<>();

    public AFinalRecyclerViewAdapter(Context context) {
        m_Context = context;
        // Null when the context is not an Activity, such as an application context, so subclasses
        // must check it before use.
        m_Activity = context instanceof Activity ? (Activity) context : null;
        m_Inflater = LayoutInflater.from(context);
    }

    protected abstract BaseRecyclerViewHolder onCreateCustomerViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindCustomerViewHolder(BaseRecyclerViewHolder holder, int position);

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateCustomerViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        onBindCustomerViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return m_List.size();
    }

    public T getItem(int position) {
        return m_List.get(position);
    }

    public List<T> getList() {
        // Returns the live list itself; changing it directly sends no change notice to the
        // RecyclerView.
        return m_List;
    }

    /**
     * Replaces the items; null clears them.
     */
    public void refreshList(List<T> list) {
        m_List.clear();
        if (list != null) {
            m_List.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void appendToList(List<T> list) {
        // A null or empty list adds nothing and sends no notice.
        if (list == null || list.isEmpty()) return;
        int start = m_List.size();
        m_List.addAll(list);
        // The range starts at the old size: 3 items plus 2 new ones notifies start 3, count 2,
        // which are positions 3 and 4.
        notifyItemRangeInserted(start, list.size());
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View v, int position, T data);

        void onItemLongClick(View v, int position, T data);
    }
}
