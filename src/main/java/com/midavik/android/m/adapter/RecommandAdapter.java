/*
 * Adapts a list of SubscriptBaseBean entries into two kinds of rows: job rows, and a tip row that
 * carries a button to switch on delivery. getView picks the layout from getItemViewType and binds
 * job fields through ViewHolder, or title, content, a popup explanation and the button through
 * ViewHolder1. The button moves through CLOSE, OPENING and OPENED; a click while CLOSE posts a
 * delayed message to RecommandHandler, which calls requestDaitouState, and its network callback
 * settles the state. daitouBtn and daitouContent hold views from the last bound tip row, so
 * setDaitouBtn only works after such a row has been bound.
 */
package com.midavik.android.m.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.CHrCallBackV2;
import com.midavik.android.common.http.CommonNet;
import com.midavik.android.common.http.ResponseHelperV2;
import com.midavik.android.common.utils.BitmapUtil;
import com.midavik.android.common.utils.DateTimeUtil;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.common.utils.ScreenUtil;
import com.midavik.android.common.utils.StrUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.bean.subscript.SubscriptBaseBean;
import com.midavik.android.m.bean.subscript.SubscriptItemBean;
import com.midavik.android.m.bean.subscript.SubscriptTipBean;
import com.midavik.android.m.model.ResumeDeliver;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Relies on the dataSource list supplied by CommonListAdapter; every position getView is asked for
 * is read from it.
 */
public class RecommandAdapter  extends CommonListAdapter<SubscriptBaseBean> {
    Context context;
    /**
     * JOB_ITEM and DELIVER_ITEM are the adapter view types and must stay within 0 to
     * getViewTypeCount() minus one; DELIVER_TIP_TAG is instead compared with a bean's type field.
     */
    private static final int JOB_ITEM = 0;
    private static final int DELIVER_ITEM = 1;
    private static final int DELIVER_TIP_TAG = 2;
    LayoutInflater layoutInflater;
    public PopupWindow deliverPopupWindow;
    /**
     * Stays -1 until getItemViewType has been called for a tip row.
     */
    private int daitouPosition = -1;
    /**
     * Points to the button of the most recently bound tip row, so a recycled row can change which
     * button setDaitouBtn styles.
     */
    private Button daitouBtn;
    private TextView daitouContent;
    /**
     * CLOSE, OPENING and OPENED are the values daitouBtnState takes; REQUEST_DAITOU is the Handler
     * message code.
     */
    private static final int CLOSE  =   1;
    private static final int OPENING  =   2;
    private static final int OPENED =   3;
    private static final int REQUEST_DAITOU =   100;//委托请求

    /**
     * Held on the adapter rather than in the row views, so the state survives row recycling and is
     * re-applied on each bind.
     */
    int daitouBtnState  =   CLOSE;
    /**
     * The handler keeps only a weak link to the adapter, so a delayed message still queued does
     * not by itself keep the adapter reachable.
     */
    final RecommandHandler  resultHandler   =   new RecommandHandler(new
            WeakReference<RecommandAdapter>(this));
    public RecommandAdapter(Context context)
    {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);

    }
    /**
     * Has a side effect: any call for a tip row records that position in daitouPosition, so the
     * last tip position queried wins.
     */
    @Override
    public int getItemViewType(int position) {

        // A bean whose type equals DELIVER_TIP_TAG (2) maps to view type DELIVER_ITEM (1); every
        // other type value, 0 included, maps to JOB_ITEM.
        if(dataSource.get(position).type ==DELIVER_TIP_TAG){
            daitouPosition = position;
            return DELIVER_ITEM;

        }else{

            return JOB_ITEM;
        }

    }

    /**
     * Must match the two view types returned above, or convertView could be handed back with the
     * wrong layout and the getTag casts in getView would fail.
     */
    @Override
    public int getViewTypeCount() {

        return 2;
    }

    public int getDaitouPosition(){
        return daitouPosition;
    }
    /**
     * Restyles daitouBtn for the given state; an unknown value changes nothing. Only OPENED also
     * rewrites daitouContent, so both fields must already point at a bound tip row.
     */
    public void setDaitouBtn(int state){

        switch (state){

            case CLOSE:
                daitouBtn.setTextColor(Color.parseColor("#ffffff"));
                daitouBtn.setText("立即开启委托投递");
                daitouBtn.setBackgroundResource(R.drawable.delivery_item_button_red);
                break;
            case OPENING:
                daitouBtn.setTextColor(Color.parseColor("#ffffff"));
                daitouBtn.setText("正在启动中...");
                daitouBtn.setBackgroundResource(R.drawable.delivery_item_button_red);
                break;
            case OPENED:
                daitouBtn.setTextColor(Color.parseColor("#888888"));
                daitouBtn.setText("已开启");
                daitouBtn.setBackgroundResource(R.drawable.delivery_item_button_gray);

                daitouContent.setText("我们已开始为您智能投递，抢先拿下好工作");
                break;
            default:
                break;
        }

    }

    /**
     * Only resets the stored state; the button keeps its look until the tip row is bound again.
     */
    public void resetDaitouBtn(){
        daitouBtnState  =   CLOSE;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubscriptBaseBean item = dataSource.get(position);

        // The view type decides both which layout is inflated and which holder class is cast from
        // the recycled view's tag.
        switch (getItemViewType(position)) {
            case JOB_ITEM: {
                ViewHolder viewHolder;
                if (convertView == null) {
                    // Inflates without a parent, so the row's root layout params from XML are not
                    // applied against the list.
                    convertView = layoutInflater.inflate(R.layout.fragment_subscript_item, null);
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (RecommandAdapter.ViewHolder) convertView.getTag();
                }
                // A bean that is not a SubscriptItemBean leaves itemBean null and the recycled row
                // keeps its previous content.
                SubscriptItemBean itemBean = null;
                if (item instanceof SubscriptItemBean) {
                    itemBean = (SubscriptItemBean) item;
                }
                if (itemBean != null) {
                    viewHolder.subscript_item_jobname.setText(itemBean.content.jobName);


                    // Each branch sets the visibility both ways because the holder's views may
                    // still show values from another position.
                    if (itemBean.content.medal > 0) {
                        viewHolder.subscript_item_jipin_icon.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.subscript_item_jipin_icon.setVisibility(View.GONE);
                    }

                    // With talkFlag set, the company name goes into the talk layout's text view;
                    // otherwise the separate subscript_item_companyname_none view is shown and
                    // used.
                    if (itemBean.content.talkFlag) {  //职聊

                        viewHolder.talkFlag_rl.setVisibility(View.VISIBLE);
                        viewHolder.subscript_item_companyname_none.setVisibility(View.GONE);
                        ImageLoader.getInstance().displayImage(itemBean.content.bphoto
                                , viewHolder.subscript_item_people_image_iv,
                                BitmapUtil.buildDisplayImageOptionsWithRound(R.drawable
                                        .company_default_image, R.drawable.company_default_image,
                                        R.drawable.company_default_image));

                        if (!StrUtil.isEmpty(itemBean.content.bnickname)) {
                            viewHolder.subscript_item_people_name_tv.setVisibility(View.VISIBLE);
                            viewHolder.subscript_item_people_name_tv.setText(itemBean.content.bnickname);
                        } else {
                            viewHolder.subscript_item_people_name_tv.setVisibility(View.GONE);
                        }
                        if (!StrUtil.isEmpty(itemBean.content.bposition)) {
                            viewHolder.subscript_item_position_tv.setVisibility(View.VISIBLE);
                            viewHolder.subscript_item_position_tv.setText("【" + itemBean.content.bposition + "】");
                        } else {
                            viewHolder.subscript_item_position_tv.setVisibility(View.GONE);
                        }

                        // When both nickname and position are empty, the name view is forced
                        // visible again to show placeholder text, overriding the GONE set just
                        // above.
                        if (StrUtil.isEmpty(itemBean.content.bnickname) && StrUtil.isEmpty
                                (itemBean.content.bposition)) {

                            viewHolder.subscript_item_people_name_tv.setVisibility(View.VISIBLE);
                            viewHolder.subscript_item_people_name_tv.setText("信息尚未完善");
                        }
                        //公司名
                        viewHolder.subscript_item_companyname.setText(itemBean.content.name);

                    } else {
                        viewHolder.talkFlag_rl.setVisibility(View.GONE);
                        viewHolder.subscript_item_companyname_none.setVisibility(View.VISIBLE);//没有职聊
                        //公司名
                        viewHolder.subscript_item_companyname_none.setText(itemBean.content.name);

                    }

                    // Visibility follows specialIconUrl, but the image loaded is
                    // specialIconUrlMiddle; INVISIBLE keeps the icon's space in the layout.
                    if (!StrUtil.isEmpty(itemBean.content.specialIconUrl)) {//优秀雇主
                        viewHolder.subscript_best_employer.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage
                                (itemBean.content.specialIconUrlMiddle, viewHolder
                                        .subscript_best_employer);
                    } else {
                        viewHolder.subscript_best_employer.setVisibility(View.INVISIBLE);
                    }

                    // refTime is integer-divided by 1000 and passed as a decimal string, e.g.
                    // 123456 becomes "123"; zero or negative values clear the text instead.
                    if(itemBean.content.refTime > 0){
                        viewHolder.subscript_item_time.setText(DateTimeUtil.getTime("" + itemBean.content.refTime/1000));
                    }else{
                        viewHolder.subscript_item_time.setText("");
                    }
                    if(!StrUtil.isEmpty(itemBean.content.specialIconUrlMiddle)){
                        viewHolder.subscript_item_comment_icon.setVisibility(View.VISIBLE);
                    }else{
                        viewHolder.subscript_item_comment_icon.setVisibility(View.GONE);
                    }
                    viewHolder.subscript_item_salary.setText(itemBean.content.salary);
                    // workplaceList is trimmed before the check, so a value of only spaces hides
                    // the icon while the untrimmed text is still set below.
                    if(!TextUtils.isEmpty(itemBean.content.workplaceList.trim())){

                        viewHolder.subscript_item_workplace_icon.setVisibility(View.VISIBLE);

                    }else{
                        viewHolder.subscript_item_workplace_icon.setVisibility(View.GONE);

                    }
                    viewHolder.subscript_item_workplace.setText(itemBean.content.workplaceList);
                    viewHolder.subscript_item_jobage.setText(itemBean.content.experience);
                    viewHolder.subscript_item_degree.setText(itemBean.content.degree);


                }
                break;
            }
            case DELIVER_ITEM: {
                // Logged on every bind of the tip row, re-binds while scrolling included.
                LegoUtil.writeClientLog("recomlist", "functioncard");

                ViewHolder1 vh1 =   null;
                if(convertView == null){
                    convertView = layoutInflater.inflate(R.layout.fragment_subscript_item1, null);
                    vh1 =   new ViewHolder1(convertView);
                    convertView.setTag(vh1);
                }else {
                    vh1 =   (ViewHolder1) convertView.getTag();
                }
                SubscriptTipBean tipBean =  null;
                if(item instanceof SubscriptTipBean){
                   tipBean  =   (SubscriptTipBean) item;
                }
                // Nothing is bound or wired up when the bean is not a SubscriptTipBean or has no
                // content, so a recycled tip row keeps its old listeners.
                if(tipBean != null && tipBean.content != null){
                vh1.item_title_tv.setText(tipBean.content.title);
                daitouContent   =   vh1.item_content_tv;
                vh1.item_content_tv.setText(tipBean.content.content);
                    // OPENED is re-applied through setDaitouBtn so a rebound row shows the opened
                    // look; any other state shows the tip's own btnName in the red style.
                    if (daitouBtnState  ==  OPENED) {
                        daitouBtn   =   vh1.item_btn;
                        setDaitouBtn(daitouBtnState);
                    } else {
                        vh1.item_btn.setText(tipBean.content.btnName);
                        vh1.item_btn.setTextColor(Color.parseColor("#ffffff"));
                        vh1.item_btn.setBackgroundResource(R.drawable.delivery_item_button_red);

                    }

                // The tip icon toggles the explanation popup: a tap while it is showing only
                // dismisses it.
                vh1.item_title_tip_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        WmdaAgent.onViewClick(view);

                        LegoUtil.writeClientLog("recomlist", "functioncard-question");
                        // onClickEventExit must also run on this early return so every
                        // onClickEventEnter call is paired.
                        if(deliverPopupWindow  !=   null && deliverPopupWindow.isShowing()){
                            deliverPopupWindow.dismiss();
                            NBSEventTraceEngine.onClickEventExit();
                            return;
                        }
                        // A new popup is built on each opening tap, replacing the previous
                        // reference.
                        deliverPopupWindow = new PopupWindow(context);
                        deliverPopupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
                        deliverPopupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

                        View  contentView  =  layoutInflater.inflate(R.layout.deliver_item, null);
                        deliverPopupWindow.setContentView(contentView);

                        // A non-null background drawable is set, fully transparent here.
                        deliverPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));

                        // the list item row that contains the tapped icon
                        final View parentView  =   (View) view.getParent().getParent().getParent();
                        // getY is relative to the row's own parent, so height is the space from
                        // the row's top to the screen bottom in px, taking the parent's top as
                        // zero.
                        float parentY   =   parentView.getY();

                        float height    =   ScreenUtil.getScreenH(context) - parentY;

                        // enough room below the row: show with the top arrow, otherwise above with the bottom arrow
                        if(ScreenUtil.px2dip(context,height)    >= 190){

                            ImageView iv = (ImageView) contentView.findViewById(R.id.ic_img_top);


                            LinearLayout.LayoutParams layoutParams = (LinearLayout
                                    .LayoutParams) iv.getLayoutParams();


                            layoutParams.gravity = Gravity.RIGHT;
                            // Pushes the arrow left from the right edge so it lines up with the
                            // icon; e.g. width 1080 px at density 3 gives 540 - 168 = 372 px.
                            layoutParams.rightMargin = ScreenUtil.getScreenW(context)/2 - ScreenUtil.dip2px(context, 56);
                            // deliverPopupWindow was just assigned a PopupWindow, so the VdsAgent
                            // path is the one taken.
                            if(!(deliverPopupWindow instanceof PopupWindow)) {
                                deliverPopupWindow.showAsDropDown(view);
                            }else{
                                VdsAgent.showAsDropDown(deliverPopupWindow, view);
                            }
                        }else{
                            // For the upward case the top arrow is removed and its spacing margin
                            // zeroed, and the bottom arrow is shown instead.
                            contentView.findViewById(R.id.ic_img_top).setVisibility(View.GONE);

                            ((LinearLayout
                                    .LayoutParams) contentView.findViewById(R.id.daitou_ll).getLayoutParams()).topMargin = 0;


                            ImageView iv = (ImageView) (contentView.findViewById(R.id.ic_img_bottom));

                            LinearLayout.LayoutParams layoutParams = (LinearLayout
                                    .LayoutParams) iv.getLayoutParams();
                            layoutParams.gravity = Gravity.RIGHT;
                            iv.setVisibility(View.VISIBLE);
                            layoutParams.rightMargin = ScreenUtil.getScreenW(context)/2 - ScreenUtil.dip2px(context, 56);


                            if(!(deliverPopupWindow instanceof PopupWindow)) {
                                // The -110 dp vertical offset lifts the popup above the anchor
                                // icon instead of dropping it below.
                                deliverPopupWindow.showAsDropDown(view, 0, -ScreenUtil.dip2px(context, 110));
                            }else{
                                VdsAgent.showAsDropDown(deliverPopupWindow, view, 0, -ScreenUtil.dip2px(context, 110));
                            }
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });

                // Assigned on every bind, so setDaitouBtn later targets the button of the last tip
                // row bound.
                daitouBtn   =   vh1.item_btn;
                vh1.item_btn.setOnClickListener(new View.OnClickListener()
                    {

                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        WmdaAgent.onViewClick(view);

                        // Clicks while OPENING or OPENED are ignored, so one request chain is
                        // started from CLOSE only.
                        if(daitouBtnState  ==  CLOSE) {

                            LegoUtil.writeClientLog("recomlist", "functioncard-open");
                            daitouBtnState  =   OPENING;
                            setDaitouBtn(daitouBtnState);
                            // The request itself runs 1.5 s later via resultHandler; the button
                            // shows the OPENING look during that delay.
                            resultHandler.sendEmptyMessageDelayed(REQUEST_DAITOU, 1500);
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                    // Tapping anywhere on the tip row dismisses an open popup and does nothing
                    // else.
                    vh1.delivery_item_root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            WmdaAgent.onViewClick(v);
                            if(deliverPopupWindow != null && deliverPopupWindow.isShowing()){
                                deliverPopupWindow.dismiss();
                            }
                            NBSEventTraceEngine.onClickEventExit();

                        }
                    });}
                break;
            }
            default:
                break;
        }

        return convertView;
    }

    /**
     * Sends the change request and turns the reply into the next button state: success gives
     * OPENED, and any failure goes back to CLOSE.
     */
    final void requestDaitouState(String content){
        ApiUtils.getQyDomainService()
                .changeReSumeStatic(null,"1",content).enqueue(new CHrCallBackV2<CommonNet<ResumeDeliver>>() {

            @Override
            public void onSuccess(Response<CommonNet<ResumeDeliver>> response, CommonNet<ResumeDeliver> body) {
                // The progress dialog is closed before the body is examined, so it goes away
                // whatever the result.
                DialogUtil.closeProgress();
                if (ResponseHelperV2.success(body)) {
                    // The assignment inside the argument stores the new state and styles the
                    // button in one step.
                    setDaitouBtn(daitouBtnState  =   OPENED);
                } else {

                    // Code 503 resets the button and shows a two-button dialog; the listener
                    // passed in calls requestDaitouState again with content "1".
                    if(body.code    ==  503){
                        setDaitouBtn(daitouBtnState  =   CLOSE);
                        DialogUtil.showTwoButtonDialog(context,  "您的简历未公开，无法委托投递" + "\n" + "是否公开简历？", "取消", "公开",
                        null,
                        new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                WmdaAgent.onViewClick(v);

                                requestDaitouState("1");

                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                    }else {
                        // Any other failure code resets to CLOSE and shows the server's message.
                        setDaitouBtn(daitouBtnState  =   CLOSE);
                        ResponseHelperV2.toastMessage(body.msg);
                    }
                }
            }

            @Override
            public void onFail(Call<CommonNet<ResumeDeliver>> call, Throwable t) {

                // On transport failure the state goes back to CLOSE, so the next click can start a
                // new request.
                setDaitouBtn(daitouBtnState  =   CLOSE);
                DialogUtil.closeProgress();
                ResponseHelperV2.toastMessage();
            }
        });

    }

    /**
     * Static nested class, so it holds no implicit link to the adapter; it uses the Looper of the
     * thread that built the adapter.
     */
    static final class RecommandHandler extends Handler{
        private WeakReference<RecommandAdapter> weakReference;
        public RecommandHandler(WeakReference<RecommandAdapter> weakReference) {
            this.weakReference  =   weakReference;
        }

            @Override
            public void handleMessage(Message msg) {

                // If the adapter has already been collected, the message is dropped with no
                // request sent.
                RecommandAdapter  adapter = weakReference.get();
                if (adapter  !=   null) {
                    switch (msg.what) {
                        case REQUEST_DAITOU:
                            // The delayed request always sends null as content; only the 503
                            // dialog path sends "1".
                            adapter.requestDaitouState(null);
                            break;
                        default:
                            break;
                    }
                }
            }
                                      }
    /**
     * Caches the job row's child views once per inflated row so rebinding avoids repeated
     * findViewById lookups.
     */
    private static class ViewHolder {

        public TextView subscript_item_jobname;
        public TextView subscript_item_time;
        public TextView subscript_item_companyname;
        public TextView subscript_item_companyname_none;
        public TextView subscript_item_salary;
        public TextView subscript_item_workplace;
        public TextView subscript_item_jobage;
        public ImageView subscript_item_jobage_icon;
        public TextView subscript_item_degree;
        public ImageView subscript_item_degree_icon;
        public ImageView subscript_best_employer;
        public ImageView subscript_item_jipin_icon;
        public ImageView subscript_item_comment_icon;
        public View talkFlag_rl;
        private ImageView subscript_item_people_image_iv;
        private TextView subscript_item_people_name_tv;
        private TextView subscript_item_position_tv;
        public ImageView subscript_item_jobname_icon;
        private ImageView subscript_item_workplace_icon;

        public ViewHolder(View convertView) {
            subscript_item_jobname = (TextView) convertView.findViewById(R.id.subscript_item_jobname);
            subscript_item_time = (TextView) convertView.findViewById(R.id.subscript_item_time);
            // The field is bound to the subscript_item_companyname_has id, the company name inside
            // the talk layout.
            subscript_item_companyname = (TextView) convertView.findViewById(R.id.subscript_item_companyname_has);
            subscript_item_companyname_none = (TextView) convertView.findViewById(R.id.subscript_item_companyname_none);
            subscript_item_salary = (TextView) convertView.findViewById(R.id.subscript_item_salary);
            subscript_item_workplace = (TextView) convertView.findViewById(R.id.subscript_item_workplace);
            subscript_item_jobage = (TextView) convertView.findViewById(R.id.subscript_item_jobage);
            subscript_item_jobage_icon = (ImageView) convertView.findViewById(R.id.subscript_item_jobage_icon);
            subscript_item_degree = (TextView) convertView.findViewById(R.id.subscript_item_degree);
            subscript_item_degree_icon = (ImageView) convertView.findViewById(R.id.subscript_item_degree_icon);
            subscript_best_employer = (ImageView) convertView.findViewById(R.id.subscript_best_employer);
            subscript_item_jipin_icon = (ImageView) convertView.findViewById(R.id.subscript_item_jipin_icon);
            subscript_item_workplace_icon = (ImageView) convertView.findViewById(R.id.subscript_item_workplace_icon);
            subscript_item_comment_icon = (ImageView) convertView.findViewById(R.id.subscript_item_comment_icon);
            talkFlag_rl = convertView.findViewById(R.id.talkFlag_rl);
            subscript_item_people_image_iv = (ImageView) convertView.findViewById(R.id.subscript_item_people_image_iv);
            subscript_item_people_name_tv = (TextView) convertView.findViewById(R.id.subscript_item_people_name_tv);
            subscript_item_position_tv = (TextView) convertView.findViewById(R.id.subscript_item_position_tv);
        }
    }

    /**
     * Holds the tip row's views; the same holder is reused when a recycled tip row is rebound.
     */
    private static class ViewHolder1 {
        TextView item_title_tv;
        ImageView item_title_tip_iv;
        TextView item_content_tv;
        Button item_btn;
        LinearLayout delivery_item_root;

        public ViewHolder1(View convertView) {
            delivery_item_root = (LinearLayout) convertView.findViewById(R.id.delivery_item_root);
            item_title_tv   =   (TextView) convertView.findViewById(R.id.item_title_tv);
            item_title_tip_iv   =   (ImageView) convertView.findViewById(R.id.item_title_tip_iv);
            item_content_tv =   (TextView) convertView.findViewById(R.id.item_content_tv);
            item_btn    =   (Button) convertView.findViewById(R.id.item_btn);
        }
    }
}
