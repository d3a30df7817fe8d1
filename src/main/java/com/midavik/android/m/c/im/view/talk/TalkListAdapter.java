/*
 * Binds a list of JobMessageVO rows to a RecyclerView, followed by any number of footer views.
 * Positions below the data size are rows. Gap rows use a plain inflated layout, and all other rows
 * use a TalkHolder that shows name, avatar, last message, time, unread badge and pin state.
 * Positions past the data are footers, whose view type encodes the footer's index. Clicks and long
 * clicks go to a single OnItemClickListener along with the row's data. DiffCallback compares old
 * and new rows by talk partner and by the fields a row shows.
 */
package com.midavik.android.m.c.im.view.talk;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.im.core.TalkDesManager;
import com.midavik.android.m.c.im.interfaces.IJobMessageVO;
import com.midavik.android.m.c.im.utils.ImUtils;
import com.midavik.android.m.c.im.utils.TimeUtil;
import com.midavik.android.m.c.im.vo.JobMessageVO;
import com.midavik.android.m.c.im.vo.TalkMessageVo;
import com.common.gmacs.parse.talk.Talk;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 会话列表：会话行、分隔行，列表末尾可加 footer
 */
public class TalkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Footer view types start here; row types must stay below this value, because
     * onCreateViewHolder treats anything at or above it as a footer.
     */
    private static final int TYPE_FOOTER = 100;

    protected final Activity mActivity;
    /**
     * Never null: setData replaces null with an empty list.
     */
    private List<JobMessageVO> mData = new ArrayList<>();
    /**
     * Footer views are only added, in order, and each one's index is its view-type offset.
     */
    private final List<View> mFootViews = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    /**
     * tab names the list (quanbu, xinzhaohu, goutongzhong); the rows look the same in each.
     */
    public TalkListAdapter(Activity activity, String tab) {
        mActivity = activity;
    }

    public List<JobMessageVO> getData() {
        return mData;
    }

    /**
     * Keeps the list given; callers diff against getData() first, so it must not be changed in
     * place afterwards.
     */
    public void setData(List<JobMessageVO> data) {
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void addFootView(View view) {
        mFootViews.add(view);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Counts rows only; getItemCount adds the footers.
     */
    public int getRealItemCount() {
        return mData.size();
    }

    @Override
    public int getItemCount() {
        return mData.size() + mFootViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= mData.size()) {
            // A footer's type is TYPE_FOOTER plus its index: with 3 rows and 2 footers, position 4
            // gives 101, which maps to mFootViews.get(1).
            return TYPE_FOOTER + position - mData.size();
        }
        // Every type other than the gap type shares the message type and its layout.
        return mData.get(position).getType() == IJobMessageVO.TYPE_GAP ? IJobMessageVO.TYPE_GAP : IJobMessageVO.TYPE_MESSAGE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType >= TYPE_FOOTER) {
            // Removes the offset added in getItemViewType to pick the footer view.
            return new RecyclerView.ViewHolder(mFootViews.get(viewType - TYPE_FOOTER)) {
            };
        }
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == IJobMessageVO.TYPE_GAP) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_talk_list_gap, parent, false)) {
            };
        }
        return new TalkHolder(inflater.inflate(R.layout.item_talk_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Gap rows and footers have nothing to bind.
        if (holder instanceof TalkHolder) {
            ((TalkHolder) holder).bind(mData.get(position));
        }
    }

    private class TalkHolder extends RecyclerView.ViewHolder {
        private final SimpleDraweeView avatarView;
        private final TextView nameView;
        private final TextView contentView;
        private final TextView timeView;
        private final TextView unreadView;

        TalkHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.talk_avatar);
            nameView = itemView.findViewById(R.id.talk_name);
            contentView = itemView.findViewById(R.id.talk_content);
            timeView = itemView.findViewById(R.id.talk_time);
            unreadView = itemView.findViewById(R.id.talk_unread);
        }

        void bind(JobMessageVO data) {
            // Listeners are set again on every bind, so a recycled view reports the row it now
            // shows. The listener field is read at click time, so setOnItemClickListener still
            // works after binding.
            itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(v, data);
                }
            });
            // A long click counts as handled only when a listener exists and returns true.
            itemView.setOnLongClickListener(v -> mOnItemClickListener != null && mOnItemClickListener.onLongClick(v, data));
            // Only TalkMessageVo rows carry the fields below; other rows get just the listeners.
            if (!(data instanceof TalkMessageVo)) {
                return;
            }
            TalkMessageVo vo = (TalkMessageVo) data;
            Talk talk = vo.talk;
            // The name comes from the row's user info, else from the talk's other-user info, else
            // it is empty.
            String name = vo.userInfo != null ? vo.userInfo.name
                    : (talk != null && talk.mTalkOtherUserInfo != null ? talk.mTalkOtherUserInfo.name : "");
            nameView.setText(ImUtils.getIMNickName(name));
            avatarView.setImageURI(vo.portrait == null ? "" : vo.portrait);
            contentView.setText(talk == null ? "" : TalkDesManager.doDesc(talk));
            timeView.setText(vo.getTime() > 0 ? TimeUtil.getChatItemTime(vo.getTime()) : "");
            if (vo.unreadNumber > 0) {
                unreadView.setVisibility(View.VISIBLE);
                // Counts above 99 show as "99+": 150 gives "99+", and 7 gives "7".
                unreadView.setText(vo.unreadNumber > 99 ? "99+" : String.valueOf(vo.unreadNumber));
            } else {
                unreadView.setVisibility(View.GONE);
            }
            // Pinned talks are shown as selected.
            itemView.setSelected(vo.isTop());
        }
    }

    /**
     * Rows are the same when they stand for the same talk; their content when time, unread count
     * and pin are unchanged.
     */
    public static class DiffCallback extends DiffUtil.Callback {
        private final List<JobMessageVO> oldList;
        private final List<JobMessageVO> newList;

        public DiffCallback(List<JobMessageVO> oldList, List<JobMessageVO> newList) {
            // The old list is copied, so changes made to the adapter's list after this point do
            // not alter it; the new list is used as given.
            this.oldList = oldList == null ? new ArrayList<>() : new ArrayList<>(oldList);
            this.newList = newList == null ? new ArrayList<>() : newList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            JobMessageVO oldItem = oldList.get(oldItemPosition);
            JobMessageVO newItem = newList.get(newItemPosition);
            // Rows of different types are never the same item.
            if (oldItem.getType() != newItem.getType()) {
                return false;
            }
            if (oldItem instanceof TalkMessageVo && newItem instanceof TalkMessageVo) {
                Talk oldTalk = ((TalkMessageVo) oldItem).talk;
                Talk newTalk = ((TalkMessageVo) newItem).talk;
                if (oldTalk == null || newTalk == null) {
                    // Two rows without a talk match only when both talks are null.
                    return oldTalk == newTalk;
                }
                return Objects.equals(oldTalk.mTalkOtherUserId, newTalk.mTalkOtherUserId)
                        && oldTalk.mTalkOtherUserSource == newTalk.mTalkOtherUserSource;
            }
            // Pairs that are not both TalkMessageVo, such as two gap rows, count as the same item
            // once their types agree.
            return true;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            JobMessageVO oldItem = oldList.get(oldItemPosition);
            JobMessageVO newItem = newList.get(newItemPosition);
            if (oldItem instanceof TalkMessageVo && newItem instanceof TalkMessageVo) {
                TalkMessageVo o = (TalkMessageVo) oldItem;
                TalkMessageVo n = (TalkMessageVo) newItem;
                // isUnfit is compared as well, so a change to it also rebinds the row.
                return o.getTime() == n.getTime() && o.unreadNumber == n.unreadNumber && o.isTop() == n.isTop()
                        && o.isUnfit == n.isUnfit;
            }
            // Rows that are not talks never report a content change.
            return true;
        }
    }
}
