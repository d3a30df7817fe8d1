/*
 * Binds a voice-message row. It shows the duration, clamped to at least one second. A tap toggles
 * playback through the shared AudioPlayer instance, using a path resolved from a local file, a
 * file path stored in the url field, or a cached copy of an http or https url. The player receives
 * the icon's AnimationDrawable, and its start and stop callbacks flip the content group's selected
 * state to switch between playing and stopped styling.
 */
package com.midavik.android.m.c.im.msg.normal;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.im.interfaces.ChatPage;
import com.midavik.android.m.c.im.interfaces.UIMessage;
import com.midavik.android.m.c.im.midea.AudioPlayer;
import com.midavik.android.m.c.im.msg.IMBaseViewHolder;
import com.midavik.android.m.c.im.utils.ImUtils;
import com.midavik.android.m.c.im.vo.FriendInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortefen.client_core.utils.FileUtil;
import com.dortefen.client_framework.trace.ActionTrace;

public class NormalAudioViewHolder extends IMBaseViewHolder<UIMessage> {

    public ViewGroup audioContentGroup;
    public TextView audioTimeText;
    public ImageView audioImageView;
    public TextView timeText;
    public ViewGroup background;
    public SimpleDraweeView headPortrait;
    public View isSendFailView;
    public TextView otherShowedStatus;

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

    @Override
    public View getIsSendFailView() {
        return isSendFailView;
    }

    /**
     * All child views are found once here; onBind and the click handler reuse these fields.
     */
    public NormalAudioViewHolder(View itemView, FriendInfo friend, ChatPage chatPage) {
        super(itemView, friend, chatPage);
        timeText = itemView.findViewById(R.id.common_chat_message_list_time_text);
        audioContentGroup = itemView.findViewById(R.id.common_chat_item_content);
        audioImageView = itemView.findViewById(R.id.common_chat_message_list_audio_image_view);
        audioTimeText = itemView.findViewById(R.id.common_chat_message_list_audio_time_text);
        background = itemView.findViewById(R.id.message_item_background);
        headPortrait = itemView.findViewById(R.id.head_portrait);
        isSendFailView = itemView.findViewById(R.id.common_chat_send_fail);
        otherShowedStatus = itemView.findViewById(R.id.other_showed_status);
    }

    @Override
    public void onBind(UIMessage message, final int position) {
        super.onBind(message, position);

        final int voiceTime;
        final NormalAudioMessage item = (NormalAudioMessage) message;
        // Durations below one, including zero and negatives, display as one: 0 gives "1秒", 7 gives
        // "7秒".
        if (item.getVoiceTime() < 1) {
            voiceTime = 1;
        } else {
            voiceTime = item.getVoiceTime();
        }
        audioTimeText.setText(String.format("%s秒", voiceTime));

        // The cast assumes the audio icon in this layout holds an AnimationDrawable. It is
        // captured per bind and handed to the player, which starts and stops the animation.
        final AnimationDrawable drawable = (AnimationDrawable) audioImageView.getDrawable();

        // The listener is replaced on every bind so it captures this row's item rather than the
        // one from an earlier recycle.
        audioContentGroup.setOnClickListener(v -> {
            new ActionTrace.Builder(pageInfo())
                    .with("imdetails", "audio_click", "click")
                    .trace();
            final String result = getVideoResultPath(item);
            // With no playable path, for example a remote url whose file is not cached yet, a tap
            // only records the trace.
            if (TextUtils.isEmpty(result)) {
                return;
            }
            // Tapping the row whose path is already playing stops it; otherwise playback starts,
            // and styling changes come only through the listener callbacks.
            if(AudioPlayer.INSTANCE.isThisURLPlaying(result)) {
                AudioPlayer.INSTANCE.stop(drawable);
                setStopStyle();
            }else {
                AudioPlayer.INSTANCE.start(result,drawable,new AudioPlayer.IAudioListener() {
                    @Override
                    public void onStart() {
                        setPlayingStyle();
                    }

                    @Override
                    public void onStop() {
                        setStopStyle();
                    }
                });
            }
        });

        // The long click is reported as unhandled, so this row takes no long-press action of its
        // own.
        audioContentGroup.setOnLongClickListener(v -> false);
    }

    /**
     * The selected state is the styling hook: false means stopped, true (set below) means playing.
     */
    final void setStopStyle() {
        audioContentGroup.setSelected(false);
    }

    final void setPlayingStyle() {
        audioContentGroup.setSelected(true);
    }

    /**
     * Checks sources in a fixed order: an existing local file, then a url that is itself an
     * existing file path, then the cached file for an http or https url. Example: an empty local
     * path with an https url that is not cached falls through every branch and returns null.
     */
    private String getVideoResultPath(final NormalAudioMessage item) {
        final String mUrl = item.getVoiceUrl();
        final String mLocalPath = item.getVoiceLocalPath();
        if (!TextUtils.isEmpty(mLocalPath) && FileUtil.fileExists(mLocalPath)) {
            // mLocalUrl存在直接播放
            return mLocalPath;
        } else if (!TextUtils.isEmpty(mUrl) && FileUtil.fileExists(mUrl)) {
            // url就是本地路径
            return mUrl;
        } else if (!TextUtils.isEmpty(mUrl) && (URLUtil.isHttpUrl(mUrl)
                || URLUtil.isHttpsUrl(mUrl))) {
            // url键名存在
            if (ImUtils.isExistCacheFile(mUrl)) {
                //播放本地cache
                return ImUtils.getFilePath(mUrl);
            }
        }
        return null;
    }

}
