/*
 * Binds an image-message row. It sizes the image view to a fixed portrait or landscape box chosen
 * from the image's aspect. It loads the local file for failed or non-network images and the
 * network url otherwise, decoding at the box size. The chosen URI is kept in the view tag, and a
 * tap opens a LocalImageView viewer with that single URI when the host is a ChatActivity.
 */
package com.midavik.android.m.c.im.msg.normal;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.im.interfaces.ChatPage;
import com.midavik.android.m.c.im.interfaces.UIMessage;
import com.midavik.android.m.c.im.msg.IMBaseViewHolder;
import com.midavik.android.m.c.im.utils.IMLog;
import com.midavik.android.m.c.im.view.LocalImageView;
import com.midavik.android.m.c.im.view.activity.ChatActivity;
import com.midavik.android.m.c.im.vo.FriendInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortefen.bangbang.uicomponents.utils.FrescoUtils;
import com.dortefen.client_framework.base.BaseActivity;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.hrg.utils.ui.ScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class NormalImageViewHolder extends IMBaseViewHolder<UIMessage> {

    public SimpleDraweeView pictureImageView;
    public TextView timeText;
    public ViewGroup background;
    public SimpleDraweeView headPortrait;
    public View isSendFailView;
    public TextView otherShowedStatus;
    /**
     * Box sizes are converted from dp once, when the class loads; portrait is 78 by 125 dp and
     * landscape swaps the two.
     */
    private static int defaultWidth = ScreenUtils.dp2px(78f);
    private static int defaultHeight = ScreenUtils.dp2px(125f);

    @Override
    protected ViewGroup getBackground() {
        return background;
    }

    @Override
    protected TextView getTimeTextView() {
        return timeText;
    }

    @Override
    protected SimpleDraweeView getHeadPortrait() {
        return headPortrait;
    }

    @Override
    protected TextView getOtherShowedStatus() {
        return otherShowedStatus;
    }

    public NormalImageViewHolder(View itemView, FriendInfo friend, ChatPage chatPage) {
        super(itemView, friend, chatPage);
        timeText = itemView.findViewById(R.id.common_chat_message_list_time_text);
        pictureImageView = itemView.findViewById(R.id.common_chat_message_list_image_view);
        background = itemView.findViewById(R.id.message_item_background);
        headPortrait = itemView.findViewById(R.id.head_portrait);
        isSendFailView = itemView.findViewById(R.id.common_chat_send_fail);
        otherShowedStatus = itemView.findViewById(R.id.other_showed_status);
    }

    @Override
    public void onBind(UIMessage message, final int position) {
        super.onBind(message, position);

        final NormalImageMessage item = (NormalImageMessage) message;

        // The converter stores -1 for both sizes when they are unknown, which resizeImageView
        // treats as portrait.
        final int imageWidth = item.getImageWidth();
        final int imageHeight = item.getImageHeight();
        final int[] result = resizeImageView(pictureImageView, imageWidth, imageHeight);
        final String mUrl = item.getImageUrl();
        final String mLocalUrl = item.getImageLocalPath();
        final String thumbUrl;
        // isNetworkUrl is false for null, empty and non-http(s) strings, so those cases, like a
        // failed send, show the local path with a file scheme prefix.
        if (item.isSendFail() || !URLUtil.isNetworkUrl(mUrl)) {
            // 发送失败或者非网络图片的直接显示本地图片
            thumbUrl = "file://" + mLocalUrl;
        } else {
            if (TextUtils.isEmpty(mUrl)) {
                thumbUrl = "";
            } else {
                thumbUrl = mUrl;
            }
        }
        IMLog.logD("TAG", "imgMsg-->" + item);
        // Decoding at the box size keeps large images from being loaded at full resolution into a
        // small view.
        FrescoUtils.loadImageWithResize(pictureImageView, thumbUrl, result[0], result[1]);
        // The tag holds the URI shown in this bind, so the click handler opens what is displayed
        // even after the row is recycled and rebound.
        pictureImageView.setTag(thumbUrl);
        pictureImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ActionTrace.Builder(pageInfo())
                        .with("imdetails", "image_click", "click")
                        .trace();
                final Object tag = v.getTag();
                if (tag instanceof String) {
                    final ArrayList<String> urls = new ArrayList<>(
                            Arrays.asList((String) tag));
                    final LocalImageView localImageView = new LocalImageView();
                    localImageView.setData(urls);
                    // The viewer opens only when the row's context is a ChatActivity; in any other
                    // host the tap only records the trace.
                    if (itemView.getContext() instanceof ChatActivity) {
                        localImageView.show(((BaseActivity) itemView.getContext()).getSupportFragmentManager());
                    }
                }
            }
        });
    }

    /**
     * Only a strictly wider-than-tall image gets the landscape box: 800x600 gives 125x78 dp, while
     * 600x800, 500x500 and -1x-1 give 78x125 dp. The view must already have LayoutParams, because
     * they are edited in place and set back.
     */
    private int[] resizeImageView(final View view, int imageW, int imageH) {
        int realW = defaultWidth;
        int realH = defaultHeight;
        if (imageW > imageH) {
            realW = defaultHeight;
            realH = defaultWidth;
        }
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = realW;
        layoutParams.height = realH;
        view.setLayoutParams(layoutParams);
        return new int[]{realW, realH};
    }

    @Override
    public View getIsSendFailView() {
        return isSendFailView;
    }

}
