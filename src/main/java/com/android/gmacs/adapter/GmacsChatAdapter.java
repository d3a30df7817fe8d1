/*
 * Renders a chat's messages as left, right or centred tip rows. getItemViewType picks the row
 * kind, and getConvertParentView inflates the matching outer layout when no recycled row exists.
 * getViewType fills the avatar and send status. getView then asks the IMViewFactory for a content
 * view and puts it in the row's content frame. MsgViewHolder, stored as the row's tag, keeps the
 * found views and the last IMMessageView, so a row showing the same content class reuses it.
 * Callers change the list returned by getAllMessage and then notify.
 */
package com.android.gmacs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.gmacs.R;
import com.android.gmacs.activity.GmacsChatActivity;
import com.android.gmacs.msg.view.IMMessageView;
import com.android.gmacs.msg.view.IMViewFactory;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.data.IMTipMsg;
import com.common.gmacs.parse.message.Message;
import com.common.gmacs.parse.talk.Talk;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天记录：左（对方）右（自己）两种气泡与居中的提示；内容视图由 IMViewFactory 按消息类型建。
 * 子类用 BASE_NUM 往后编号自己的类型，getItemViewType 返回 ITEM_TYPE_EMPTY 表示交给子类。
 */
public class GmacsChatAdapter extends BaseAdapter {
    /**
     * Type counter: after the four constants below it is 4 (EMPTY 0, LEFT 1, RIGHT 2, TIP 3).
     * getViewTypeCount returns its current value, so every type a subclass returns must be below
     * it.
     */
    public static int BASE_NUM = 0;
    public static final int ITEM_TYPE_EMPTY = BASE_NUM++;
    public static final int ITEM_TYPE_LEFT = BASE_NUM++;
    public static final int ITEM_TYPE_RIGHT = BASE_NUM++;
    public static final int ITEM_TYPE_TIP = BASE_NUM++;

    protected final Context mContext;
    protected final Talk mTalk;
    protected final LayoutInflater mInflater;
    protected final List<Message> mAllMessage = new ArrayList<>();
    /**
     * Shared default factory; getItemViewType always asks this one, even after setIMViewFactory
     * installs another for building views.
     */
    private static final IMViewFactory BUILT_IN = new IMViewFactory();
    private IMViewFactory imViewFactory = BUILT_IN;

    public GmacsChatAdapter(Context context, Talk talk) {
        this.mContext = context;
        this.mTalk = talk;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setIMViewFactory(IMViewFactory factory) {
        this.imViewFactory = factory;
    }

    public List<Message> getAllMessage() {
        return mAllMessage;
    }

    @Override
    public int getCount() {
        return mAllMessage.size();
    }

    @Override
    public Message getItem(int position) {
        return mAllMessage.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return BASE_NUM;
    }

    @Override
    public int getItemViewType(int position) {
        // Tips are checked first, so they get the centred row whatever their sender.
        IMMessage content = mAllMessage.get(position).getMsgContent();
        if (content instanceof IMTipMsg) {
            return ITEM_TYPE_TIP;
        }
        // A content type the built-in factory cannot build maps to ITEM_TYPE_EMPTY, leaving it to
        // subclasses.
        if (BUILT_IN.createItemView(content) != null) {
            return mAllMessage.get(position).isSentBySelf ? ITEM_TYPE_RIGHT : ITEM_TYPE_LEFT;
        }
        return ITEM_TYPE_EMPTY;
    }

    /**
     * 一种类型的外层视图；不认识的类型返回 null。
     */
    protected View getConvertParentView(int itemViewType) {
        if (itemViewType == ITEM_TYPE_LEFT) {
            return mInflater.inflate(R.layout.gmacs_chat_left_item, null);
        } else if (itemViewType == ITEM_TYPE_RIGHT) {
            return mInflater.inflate(R.layout.gmacs_chat_right_item, null);
        } else if (itemViewType == ITEM_TYPE_TIP) {
            return mInflater.inflate(R.layout.gmacs_chat_tip_item, null);
        }
        // getView then substitutes an empty View for an unknown type.
        return null;
    }

    /**
     * 填充外层视图；返回是否处理了。
     */
    protected boolean getViewType(MsgViewHolder holder, int position, int itemViewType) {
        Message message = mAllMessage.get(position);
        if (holder.avatar != null) {
            // Self-sent messages take the right avatar, others the left, each from an overridable
            // resource.
            holder.avatar.setImageResource(message.isSentBySelf ? defaultRightAvatarRes() : defaultLeftAvatarRes());
        }
        if (holder.status != null) {
            // A failed send outranks sending; any other status shows the empty string.
            holder.status.setText(message.isMsgSendFailed() ? R.string.gmacs_send_failed
                    : message.getSendStatus() == Message.MSG_SENDING ? R.string.gmacs_sending : R.string.gmacs_empty);
        }
        // Always true here; getView ignores the result.
        return true;
    }

    protected int defaultLeftAvatarRes() {
        return R.drawable.gmacs_ic_default_avatar;
    }

    protected int defaultRightAvatarRes() {
        return R.drawable.gmacs_ic_default_avatar;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(position);
        MsgViewHolder holder;
        if (convertView == null) {
            // Inflated only for a fresh row; a recycled row already has the layout of its type,
            // because the list recycles rows by view type.
            convertView = getConvertParentView(itemViewType);
            if (convertView == null) {
                // A plain View has none of the ids, so every holder field is null and no content
                // is added below.
                convertView = new View(mContext);
            }
            holder = new MsgViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MsgViewHolder) convertView.getTag();
        }
        getViewType(holder, position, itemViewType);
        IMMessage content = mAllMessage.get(position).getMsgContent();
        if (holder.content != null && content != null) {
            IMMessageView created = imViewFactory.createItemView(content);
            // Replaces the cached view object when there is none, when the factory returns none,
            // or when its class differs; otherwise the same instance is reused for the new
            // content.
            if (holder.messageView == null || created == null || created.getClass() != holder.messageView.getClass()) {
                holder.messageView = created;
            }
            if (holder.messageView != null) {
                // Casts the context to GmacsChatActivity, so this adapter has to be created with
                // that activity as its context.
                View view = holder.messageView.createIMView(content, mInflater, (GmacsChatActivity) mContext);
                // A view that already has a parent is left where it is; a detached view replaces
                // whatever the frame held.
                if (view.getParent() == null) {
                    holder.content.removeAllViews();
                    holder.content.addView(view);
                }
            }
        }
        return convertView;
    }

    public static class MsgViewHolder {
        public final ImageView avatar;
        public final FrameLayout content;
        public final TextView status;
        /**
         * Content builder last used for this row, kept across recycling so a row can reuse it.
         */
        IMMessageView messageView;

        MsgViewHolder(View view) {
            avatar = view.findViewById(R.id.gmacs_chat_avatar);
            content = view.findViewById(R.id.gmacs_chat_content);
            status = view.findViewById(R.id.gmacs_chat_status);
        }
    }
}
