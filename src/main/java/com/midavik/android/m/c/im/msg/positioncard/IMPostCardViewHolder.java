/*
 * Shows a job card row with title, salary, company and a wrap-around group of tag labels. The
 * constructor looks up the views once. For an IMPostCardMessage, onBind runs the base bind and
 * reports a show trace. It then fills or hides each field, rebuilds the labels through addLabels
 * and sets a click listener that opens the card's URL. getBackground and getIsSendFailView return
 * null, so the base holder gets no background or send-failure view.
 */
package com.midavik.android.m.c.im.msg.positioncard;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.im.interfaces.ChatPage;
import com.midavik.android.m.c.im.interfaces.UIMessage;
import com.midavik.android.m.c.im.msg.IMBaseViewHolder;
import com.midavik.android.m.c.im.view.IMAutoBreakViewGroup;
import com.midavik.android.m.c.im.vo.FriendInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortefen.client_core.utils.StringUtils;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.hrg.platform.router.ZRouter;

import java.util.Arrays;
import java.util.List;

public class IMPostCardViewHolder extends IMBaseViewHolder<UIMessage> {

    /**
     * Taken from the message_item_background view; it is the tap target that opens the card.
     */
    public View container;

    public TextView timeText;

    public TextView titleTv;

    public TextView salaryTv;

    public TextView companyTv;

    public SimpleDraweeView headPortrait;

    /**
     * Holds one inflated label per tag and is cleared and refilled on every bind.
     */
    IMAutoBreakViewGroup mGroupProfessional;

    public LayoutInflater mInflater;

    public IMPostCardViewHolder(View v, FriendInfo friendInfo, ChatPage chatPage) {
        super(v,friendInfo,chatPage);
        container = v.findViewById(R.id.message_item_background);
        titleTv = v.findViewById(R.id.common_chat_post_card_title_tv);
        salaryTv = v.findViewById(R.id.common_chat_post_card_salary_tv);
        companyTv = v.findViewById(R.id.common_chat_post_card_company_tv);
        mGroupProfessional = v.findViewById(R.id.common_label_view);

        mInflater = LayoutInflater.from(v.getContext());

    }

    @Override
    public void onBind(UIMessage msg, int pos) {
        super.onBind(msg,pos);
        if(msg == null){
            return;
        }
        // Binding needs these four views; if any is absent, the row is left as it was.
        if(titleTv!=null
                && salaryTv!=null
                && mGroupProfessional!=null
                && companyTv!=null){

            if(msg instanceof IMPostCardMessage){
                IMPostCardMessage post = (IMPostCardMessage) msg;
                // A position_show trace with the info id is sent on every bind of a card.
                new ActionTrace.Builder(pageInfo())
                        .with("imdetails","position_show","viewshow")
                        .appendParam("info_id",post.infoId)
                        .trace();

                if(!TextUtils.isEmpty(post.title)) {
                    titleTv.setVisibility(View.VISIBLE);
                    titleTv.setText(post.title);
                }else{
                    titleTv.setVisibility(View.GONE);
                }

                if(!TextUtils.isEmpty(post.salary)) {
                    salaryTv.setVisibility(View.VISIBLE);
                    salaryTv.setText(post.salary);
                }else{
                    salaryTv.setVisibility(View.GONE);
                }

                // Tags are joined with commas and then split again, and String.split drops the
                // trailing empty piece. For example, tags A, empty and B give "A,,B," and then [A,
                // "", B]; addLabels skips the empty one, so two labels appear. A tag text that
                // itself contains a comma becomes two labels.
                StringBuilder tags = new StringBuilder();
                if (post.tags != null && !post.tags.isEmpty()) {
                    for (IMPostCardTagVo tag : post.tags) {
                        tags.append(tag.text);
                        tags.append(",");
                    }
                }
                if(StringUtils.isNotEmpty(tags.toString())) {
                    String[] tepTAgs = tags.toString().split(",");

                    addLabels(mGroupProfessional, Arrays.asList(tepTAgs));

                    mGroupProfessional.setVisibility(View.VISIBLE);
                }else{
                    mGroupProfessional.setVisibility(View.GONE);
                }

                if(!TextUtils.isEmpty(post.company)) {
                    companyTv.setVisibility(View.VISIBLE);
                    companyTv.setText(post.company);
                }else{
                    companyTv.setVisibility(View.GONE);
                }

                // The listener is replaced on each bind, so a reused row opens the current card's
                // URL and reports a position_click trace with its info id.
                container.setOnClickListener(v -> {
                    ZRouter.navigation(itemView.getContext(), post.actionMidaVikUrl);
                    new ActionTrace.Builder(pageInfo())
                            .with("imdetails","position_click","click")
                            .appendParam("info_id",post.infoId)
                            .trace();
                });
            }
        }
    }

    /**
     * Clears old labels before adding new ones, so a reused row does not pile up labels from
     * earlier cards. Because null is the inflate root, the label layout's own layout params are
     * not applied.
     */
    private void addLabels(ViewGroup layout, List<String> tags) {
        layout.removeAllViews();
        if (tags != null && tags.size() > 0) {
            for (String tag : tags) {
                if (StringUtils.isNotEmpty(tag)) {
                    View mLabelView = mInflater.inflate(R.layout.item_chat_label_view, null);
                    if (mLabelView != null) {
                        TextView labelText = mLabelView.findViewById(R.id.label_text);
                        labelText.setText(tag);
                        layout.addView(mLabelView);
                    }
                }
            }
        }
    }

    @Override
    public TextView getTimeTextView() {
        return timeText;
    }

    @Override
    public SimpleDraweeView getHeadPortrait() {
        return headPortrait;
    }

    @Override
    public ViewGroup getBackground() {
        return null;
    }

    @Override
    public View getIsSendFailView() {
        return null;
    }
}
