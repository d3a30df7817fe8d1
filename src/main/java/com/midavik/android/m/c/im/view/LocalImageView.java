/*
 * Shows a list of images full screen in a dialog, one per ViewPager2 page, on a black background.
 * setData supplies the list before show. The adapter reads mUrls when it counts and binds pages,
 * and each page loads its image into a SimpleDraweeView scaled to fit.
 */
package com.midavik.android.m.c.im.view;

import android.app.Dialog;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;

/**
 * 聊天图片全屏预览：左右滑动切换，点击关闭
 */
public class LocalImageView extends DialogFragment {

    private static final String TAG = "LocalImageView";
    /**
     * Starts empty, so a dialog shown without setData has no pages; setData may also pass null,
     * which getItemCount treats as empty.
     */
    private ArrayList<String> mUrls = new ArrayList<>();

    /**
     * Urls or local file paths.
     */
    public void setData(ArrayList<String> urls) {
        // The list is kept, not copied, so later changes to it show in the pager.
        mUrls = urls;
    }

    public void show(FragmentManager manager) {
        show(manager, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager2 pager = new ViewPager2(requireContext());
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                SimpleDraweeView imageView = new SimpleDraweeView(parent.getContext());
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                // Allowing state loss avoids an exception when the tap comes after the activity
                // has saved its state.
                imageView.setOnClickListener(v -> dismissAllowingStateLoss());
                // ViewHolder is abstract, so an empty anonymous subclass is used.
                return new RecyclerView.ViewHolder(imageView) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                String url = mUrls.get(position);
                // A leading "/" marks a local path, which becomes a file uri; anything else, such
                // as an http url, is parsed as given.
                Uri uri = url.startsWith("/") ? Uri.fromFile(new File(url)) : Uri.parse(url);
                ((SimpleDraweeView) holder.itemView).setImageURI(uri);
            }

            @Override
            public int getItemCount() {
                return mUrls == null ? 0 : mUrls.size();
            }
        });
        dialog.setContentView(pager);
        return dialog;
    }
}
