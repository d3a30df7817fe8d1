/*
 * Shows the saved common replies in a list, with an empty-state view and a button for custom text,
 * and reports the user's choice to a listener set by the host. onCreateView builds the list and
 * binds both click sources to this fragment. onResume reloads the replies from
 * ExpressReplyRepository on every resume, refreshes the empty state and fixes the panel height.
 * Clicks do nothing until setListener has been called.
 */
package com.midavik.android.m.c.im.reply;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.dortefen.bangbang.uicomponents.IMLinearLayout;
import com.dortefen.client_framework.base.RxFragment;
import com.dortefen.client_framework.base.adapter.BaseListAdapter;
import com.dortefen.client_framework.base.adapter.BaseViewHolder;
import com.dortefen.client_framework.utils.viewutil.TextViewUtil;
import com.dortefen.client_framework.utils.viewutil.ViewUtil;
import com.dortefen.client_framework.zlog.page.PageInfo;
import com.dortefen.hrg.utils.ui.ScreenUtils;

import java.util.List;

/**
 * 常用语弹窗
 */
public class ChatReplyFragment extends RxFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    private ReplyAdapter adapter;
    private IOnReplyListItemClick mListener;
    private IMLinearLayout mContentLayout;
    private View noDataView;
    private View noDataIv;
    private TextView noDataTip;
    private View noDataViewContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.common_chat_reply_fragment, container, false);
        mContentLayout = inflate.findViewById(R.id.content_layout);
        ListView listView = inflate.findViewById(R.id.common_chat_reply_list);
        adapter = new ReplyAdapter(pageInfo(), getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        View diyTextView = inflate.findViewById(R.id.common_chat_replay_diy_text_view);
        diyTextView.setOnClickListener(this);
        // Must run after mContentLayout is assigned, since the empty-state views are looked up
        // inside it.
        initNoDataView();
        return inflate;
    }

    private void initNoDataView() {
        noDataView = mContentLayout.findViewById(R.id.reply_no_data_view);
        noDataViewContent = noDataView.findViewById(R.id.no_data_view);
        noDataIv = noDataView.findViewById(R.id.no_data_img_iv);
        noDataTip = noDataView.findViewById(R.id.no_data_txt);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replies are read again on each resume, so changes saved on another screen appear when
        // the user comes back.
        List<String> replys = ExpressReplyRepository.getReplys();
        adapter.setData(replys);
        checkNoData();
        // The content panel gets a fixed height of 250dp, regardless of how many replies there
        // are.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.dp2px(250)
        );
        mContentLayout.setLayoutParams(params);
    }

    //处理无数据显示样式
    private void checkNoData() {
        // The null checks skip the update if this is called before onCreateView has created the
        // adapter and views.
        if (adapter != null && noDataView != null) {
            if (adapter.getCount() > 0) {
                ViewUtil.setVisible(noDataView, View.GONE);
            } else {
                // With no replies, the empty-state image is set to 120dp tall, the tip's top
                // margin and the content's bottom margin are zeroed, and the tip text asks the
                // user to add a reply. Margins change only when the layout params support them.
                ViewUtil.setVisible(noDataView, View.VISIBLE);
                ViewGroup.LayoutParams noDataLp = noDataIv.getLayoutParams();
                if (noDataLp != null) {
                    noDataLp.height = ScreenUtils.dp2px(120);
                }
                ViewGroup.LayoutParams noDataTipLp = noDataTip.getLayoutParams();
                if (noDataTipLp instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) noDataTipLp).topMargin = 0;
                }
                ViewGroup.LayoutParams noDataViewContentLp = noDataViewContent.getLayoutParams();
                if (noDataViewContentLp instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) noDataViewContentLp).bottomMargin = 0;
                }
                TextViewUtil.setText(noDataTip, getResources().getString(R.string.add_normal_reply_tip));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mListener == null) {
            return;
        }
        // Items are the reply strings passed to setData, so the cast holds and the tapped text
        // goes to the listener unchanged.
        mListener.onReplyItemClick((String) adapter.getItem(position));
    }


    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        // Only the custom-text view is registered with this handler, so any click here means that
        // button.
        mListener.onDiyButtonClick();
    }

    public void setListener(IOnReplyListItemClick mListener) {
        this.mListener = mListener;
    }

    public interface IOnReplyListItemClick {

        void onReplyItemClick(String content);

        void onDiyButtonClick();
    }

    /**
     * Creates a Holder for each row from the reply item layout, and the Holder shows the reply
     * string as text.
     */
    static class ReplyAdapter extends BaseListAdapter<String> {

        public ReplyAdapter(PageInfo pageInfo, Context context) {
            super(pageInfo, context);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.common_chat_reply_list_item, parent, false);
            return new Holder(view);
        }
    }

    static class Holder extends BaseViewHolder<String> {

        final TextView textView;

        public Holder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.common_chat_reply_list_item_text);
        }

        @Override
        public void onBind(String data, int position) {
            super.onBind(data, position);
            textView.setText(data);
        }
    }
}
