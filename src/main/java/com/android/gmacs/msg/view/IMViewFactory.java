/*
 * Chooses the view class that renders a message. Text, tip and audio messages share one text view,
 * images get a thumbnail view, and any other type yields null. Each returned view is then driven
 * by IMMessageView.createIMView.
 */
package com.android.gmacs.msg.view;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.gmacs.R;
import com.android.gmacs.activity.GmacsImageActivity;
import com.common.gmacs.downloader.RequestManager;
import com.common.gmacs.downloader.VolleyError;
import com.common.gmacs.downloader.image.ImageLoader;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.data.IMAudioMsg;
import com.common.gmacs.msg.data.IMImageMsg;
import com.common.gmacs.msg.data.IMTextMsg;
import com.common.gmacs.msg.data.IMTipMsg;

/**
 * 按消息类型建内容视图：文字、图片、语音、提示；其它类型由子类处理（返回 null 表示不认识）。
 */
public class IMViewFactory {

    public IMMessageView createItemView(IMMessage msg) {
        // Audio messages reuse the text layout and show their duration instead of content.
        if (msg instanceof IMTextMsg || msg instanceof IMTipMsg || msg instanceof IMAudioMsg) {
            return new TextView();
        } else if (msg instanceof IMImageMsg) {
            return new ImageMsgView();
        }
        // Null for unrecognised types, including a null msg, so callers must check the result.
        return null;
    }

    /**
     * 文字、提示与语音（显示时长）。
     */
    static class TextView extends IMMessageView {
        @Override
        protected View initView(LayoutInflater inflater) {
            return inflater.inflate(R.layout.gmacs_msg_text, null);
        }

        @Override
        public void setDataForView() {
            // This nested class is itself named TextView, so the widget is written with its full
            // name. Audio shows its duration followed by a double quote: an mDuration of 5 gives
            // 5". Other types show getPlainText.
            String text = mIMMessage instanceof IMAudioMsg
                    ? ((IMAudioMsg) mIMMessage).mDuration + "\"" : mIMMessage.getPlainText();
            ((android.widget.TextView) mContentView.findViewById(R.id.gmacs_msg_text)).setText(text);
        }
    }

    /**
     * 图片：缩略图，点开大图页。
     */
    static class ImageMsgView extends IMMessageView {
        @Override
        protected View initView(LayoutInflater inflater) {
            return inflater.inflate(R.layout.gmacs_msg_image, null);
        }

        @Override
        public void setDataForView() {
            // createItemView pairs this view only with IMImageMsg, so the cast holds.
            final IMImageMsg image = (IMImageMsg) mIMMessage;
            final ImageView imageView = mContentView.findViewById(R.id.gmacs_msg_image);
            // A non-empty local path is preferred. A null or empty mLocalUrl falls back to mUrl.
            final String url = image.mLocalUrl != null && !image.mLocalUrl.isEmpty() ? image.mLocalUrl : image.mUrl;
            // Requests a 200x200 center-cropped bitmap. On error nothing is set, so the image view
            // keeps whatever it last showed.
            RequestManager.getInstance().getImageLoader().get(url, new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    imageView.setImageBitmap(response.getBitmap());
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }, 200, 200, ImageView.ScaleType.CENTER_CROP, 0, 0);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mChatActivity, GmacsImageActivity.class);
                    // The large-image page gets, under the key url, the same path or URL used for
                    // the thumbnail.
                    intent.putExtra("url", url);
                    mChatActivity.startActivity(intent);
                }
            });
        }
    }
}
