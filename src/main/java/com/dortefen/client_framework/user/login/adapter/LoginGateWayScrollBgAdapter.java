/*
 * RecyclerView adapter that reports Integer.MAX_VALUE items, so the list can be scrolled
 * practically without end. Every item is inflated from the same layout and is not changed on bind,
 * so all items look alike. The constructor records the default display's width in pixels.
 */
package com.dortefen.client_framework.user.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.client_framework.R;

public class LoginGateWayScrollBgAdapter extends RecyclerView.Adapter<LoginGateWayScrollBgAdapter.ViewHolder> {

    private int imgWidth;

    public LoginGateWayScrollBgAdapter(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Width in pixels of the default display at construction time. Rotation afterwards does
        // not update it.
        imgWidth = wm.getDefaultDisplay().getWidth();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_gateway_login_bg_item, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Integer.MAX_VALUE makes the list effectively endless. Code that maps a position to real
        // data would need position modulo its size.
        return Integer.MAX_VALUE;
    }

    /**
     * Caches the iv_item_bg ImageView so it is looked up once per inflated view, not on each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivItemBg;

        public ViewHolder(final View itemView) {
            super(itemView);
            ivItemBg = itemView.findViewById(R.id.iv_item_bg);
        }
    }
}
