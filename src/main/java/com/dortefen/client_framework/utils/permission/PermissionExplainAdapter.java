/*
 * RecyclerView adapter that shows one row per permission explanation bean, binding the bean's
 * title and content into two text views of a row inflated from the item layout.
 */
package com.dortefen.client_framework.utils.permission;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.client_framework.R;

import java.util.List;

/**
 * 权限说明Adapter
 */
public class PermissionExplainAdapter extends RecyclerView.Adapter<PermissionExplainAdapter.ViewHolder> {

    /**
     * The caller's list is stored by reference; changes to it appear only after the adapter is
     * notified.
     */
    private List<PermissionExplainUtils.PermissionExplainBean> mPermissionExplainBeans;

    public PermissionExplainAdapter(List<PermissionExplainUtils.PermissionExplainBean> listBeans) {
        mPermissionExplainBeans = listBeans;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public IMTextView mTitle;
        public IMTextView mContent;

        public ViewHolder(View v) {
            super(v);
            mTitle = (IMTextView) v.findViewById(R.id.tv_title);
            mContent = (IMTextView) v.findViewById(R.id.tv_explain);
        }
    }

    @Override
    public PermissionExplainAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, so the row gets RecyclerView layout params
        // while RecyclerView adds the view itself.
        View view = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.client_framework_item_permission_explain, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PermissionExplainAdapter.ViewHolder holder, int position) {
        // Position comes from RecyclerView and stays below getItemCount, which is the list size.
        PermissionExplainUtils.PermissionExplainBean explainBean = mPermissionExplainBeans.get(position);
        holder.mTitle.setText(explainBean.getTitle());
        holder.mContent.setText(explainBean.getContent());
    }

    @Override
    public int getItemCount() {
        return mPermissionExplainBeans.size();
    }
}
