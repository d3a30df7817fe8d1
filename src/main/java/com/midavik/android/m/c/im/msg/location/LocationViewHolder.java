/*
 * Renders a location card row that folds and expands. onBind reads the LocationMessage, fills the
 * company line, map image and container height, and wires two taps. Tapping the fold label flips
 * the flag stored on the message and asks the chat page to redraw the row, so the next bind
 * applies the new height and visibility. Tapping the map opens the message's action URL through
 * the router, and each show and tap is traced.
 */
package com.midavik.android.m.c.im.msg.location;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.im.interfaces.ChatPage;
import com.midavik.android.m.c.im.interfaces.UIMessage;
import com.midavik.android.m.c.im.msg.IMBaseViewHolder;
import com.midavik.android.m.c.im.vo.FriendInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.utils.viewutil.TextViewUtil;
import com.dortefen.hrg.platform.router.ZRouter;
import com.dortefen.hrg.utils.StringUtils;
import com.dortefen.hrg.utils.ui.ScreenUtils;

public class LocationViewHolder extends IMBaseViewHolder<UIMessage> {

    public SimpleDraweeView mMapPicView;

    private SimpleDraweeView headPortrait;

    private TextView companyText;

    private View txtArea;
    private TextView foldTv;
    /**
     * Container heights in pixels, computed once per holder: 200dp expanded, 50dp folded.
     */
    private final int UNFOLD_HEIGHT = ScreenUtils.dp2px(200);
    private final int FOLD_HEIGHT = ScreenUtils.dp2px(50);


    public View mMapViewContainer;

    public LocationViewHolder(View view, FriendInfo info, ChatPage chatPage) {
        super(view, info, chatPage);

        mMapPicView = (SimpleDraweeView) view.findViewById(R.id.common_chat_msg_item_map_img);
        headPortrait = view.findViewById(R.id.head_portrait);
        companyText = view.findViewById(R.id.local_company_tv);
        txtArea = view.findViewById(R.id.location_txt_area);

        mMapViewContainer = view.findViewById(R.id.common_chat_item_content);
        foldTv = view.findViewById(R.id.expand_tv);

    }

    @Override
    protected SimpleDraweeView getHeadPortrait() {
        return headPortrait;
    }

    @Override
    public void onBind(UIMessage msg, int position) {
        super.onBind(msg, position);
        new ActionTrace.Builder(pageInfo())
                .with("imdetails", "map_show", "viewshow").trace();
        // The show event is traced before this check, so it is recorded even for a null message.
        if (msg == null) {
            return;
        }

        if (msg instanceof LocationMessage) {
            LocationMessage dataHRMsg = (LocationMessage) msg;
            String company = StringUtils.getStringWithSplit("   ", dataHRMsg.getCompanyName(), dataHRMsg.getHrTitle());
            TextViewUtil.setText(companyText,company);

            // The lambda captures this bind's message and is set again on each bind of a
            // LocationMessage.
            foldTv.setOnClickListener( (view) -> {
                boolean isFold = dataHRMsg.isFold();
                new ActionTrace.Builder(pageInfo())
                        .with("imdetails", "map_open", "click")
                        .appendParam("button_id", String.valueOf(isFold ? 1 : 2)).trace();
                dataHRMsg.setFold(!isFold);
                // The refresh is posted, so notifyItemChanged runs after the click handling
                // returns. It uses the current adapter position, which may differ from the
                // position passed to onBind.
                mMapViewContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        if (chatPage != null) {
                            chatPage.notifyItemChanged(getBindingAdapterPosition());
                        }
                    }
                });
            });
            setFoldTxt(dataHRMsg);
            setCardStyle(dataHRMsg);

            // The message is stored as the view's tag so the shared mapClick listener can tell
            // which card was tapped.
            mMapViewContainer.setOnClickListener(mapClick);
            mMapViewContainer.setOnLongClickListener(v -> false);
            mMapViewContainer.setTag(dataHRMsg);

            if (!StringUtils.isEmpty(dataHRMsg.getUrl())){
                mMapPicView.setImageURI(Uri.parse(dataHRMsg.getUrl()));
            } else {
                // Clears the image so a recycled row does not keep the previous card's map.
                mMapPicView.setImageURI((Uri) null);
            }
            ViewGroup.LayoutParams layoutParams = mMapViewContainer.getLayoutParams();
            // Only the height field of the existing params is changed; with no params, the
            // container keeps its current height.
            if (layoutParams != null){
                layoutParams.height = dataHRMsg.isFold() ? FOLD_HEIGHT : UNFOLD_HEIGHT;
            }
        }
    }

    private void setFoldTxt(LocationMessage dataHRMsg) {
        // A folded card shows the unfold label, and an expanded card shows the fold label.
        foldTv.setText( dataHRMsg.isFold()? itemView.getContext().getString(R.string.im_location_card_unfold) : itemView.getContext().getString(R.string.im_location_card_fold));
    }

    private void setCardStyle(LocationMessage dataHRMsg) {
        boolean isFold = dataHRMsg.isFold();
        headPortrait.setVisibility(isFold ? View.GONE : View.VISIBLE);
        txtArea.setVisibility(isFold ? View.GONE : View.VISIBLE);
    }

    /**
     * This getter and the failure-view, status and time getters below all return null, so the base
     * holder gets no view for any of them in this row.
     */
    @Override
    public ViewGroup getBackground() {
        return null;
    }

    @Override
    protected TextView getOtherShowedStatus() {
        return null;
    }

    private View.OnClickListener mapClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            new ActionTrace.Builder(pageInfo())
                    .with("imdetails", "map_click", "click").trace();
            if (tag instanceof LocationMessage) {
                LocationMessage msg = (LocationMessage) tag;
                // With an empty action URL, the tap is only traced.
                if (!StringUtils.isEmpty(msg.getActionYingcaiUrl())){
                    ZRouter.navigation(itemView.getContext(), msg.getActionYingcaiUrl());

                }

            }
        }
    };

    @Override
    public View getIsSendFailView() {
        return null;
    }

    @Override
    public TextView getTimeTextView() {
        return null;
    }
}
