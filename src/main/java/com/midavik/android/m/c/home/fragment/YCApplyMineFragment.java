/*
 * Builds the applicant's "mine" page: a header with avatar, name and a resume button, a grid of
 * resume counters, and a main menu list whose footer holds the settings entry. When the view is
 * created, the views are bound, main-menu data is requested once, the skin drawables are applied
 * and a skin-change listener is registered. Resume data is fetched again on every onResume.
 * Choosing a new photo returns through onActivityResult under request code 100; the photo is shown
 * locally, uploaded, and then saved through updateAvatarTask with the current resumeId.
 */
package com.midavik.android.m.c.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midavik.android.m.R;
import com.midavik.android.m.c.home.adapter.MineMainAdapter;
import com.midavik.android.m.c.home.adapter.MineResumeAdapter;
import com.midavik.android.m.c.home.beans.MineItemBean;
import com.midavik.android.m.c.home.beans.MineMainBean;
import com.midavik.android.m.c.home.beans.MineMainItemBean;
import com.midavik.android.m.c.home.beans.MineMainSettingBean;
import com.midavik.android.m.c.home.task.MineMainCenterTask;
import com.midavik.android.m.c.home.task.MineResumeCenterTask;
import com.midavik.android.m.c.home.task.updateAvatarTask;
import com.midavik.android.m.c.im.common.ViewModelHelper;
import com.midavik.android.m.c.im.view.talk.ApplyTalkViewModel;
import com.midavik.android.m.c.setting.SettingActivity;
import com.midavik.android.m.common.skin.SkinManager;
import com.midavik.android.m.common.skin.vo.SkinAllResourceVo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortefen.bangbang.uicomponents.toast.IMCustomToast;
import com.dortefen.client_core.rx.fun.subscriber.SimpleSubscriber;
import com.dortefen.client_core.rx.module.bus.RxBus;
import com.dortefen.client_core.rx.module.bus.event.Event;
import com.dortefen.client_framework.base.RxFragment;
import com.dortefen.client_framework.hybrid.config.protocol.image.UploadImgResponseBean;
import com.dortefen.client_framework.hybrid.config.protocol.image.uploader.OnUploadListener;
import com.dortefen.client_framework.hybrid.config.protocol.image.uploader.UploadManager;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.hrg.platform.router.ZRouter;
import com.dortefen.hrg.utils.UriUtil;
import com.dortefen.hrg.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class YCApplyMineFragment extends RxFragment {

    private AppCompatImageView mMineHeader;
    private SimpleDraweeView mAvatarDraweeView;
    private ImageView mIvMineClip;
    private TextView mTvName;
    private TextView mBtnResume;
    private RecyclerView mResumeRecyclerView;
    private RecyclerView mMainRecyclerView;
    private View mineSetFoot;
    private RelativeLayout mSettingLayout;
    private View mBottomLayout;


    // adapter
    private MineResumeAdapter mMineResumeAdapter;
    private MineMainAdapter mMineMainAdapter;


    /**
     * Reused list that backs the resume grid; it is cleared and refilled on each resume response,
     * so stale items never remain.
     */
    private List<MineItemBean.MenuTopBean> mTopList = new ArrayList<>();

    /**
     * Stays null until a non-empty main list arrives; the settings click passes whatever value it
     * holds into SettingActivity.
     */
    private MineMainSettingBean settingBean;

    /**
     * Unread chat total taken from ApplyTalkViewModel in onResume; used only as the count of the
     * locally built "沟通中" grid item.
     */
    private int mIMCount = 0;

    public static YCApplyMineFragment createInstance() {
        return new YCApplyMineFragment();
    }

    /**
     * Filled from basic.rid when resume data arrives; the avatar update sends this value, so it is
     * empty before the first response.
     */
    private String resumeId = "";
    /**
     * Route opened by the resume button; while it is empty the click does nothing.
     */
    private String resumeAction = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ActionTrace.Builder(pageInfo())
                .with("mine_page", "show", "pageshow")
                .trace();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apply_mine, container, false);
        // initView must run first, because requestMainData's callbacks and setSkinResource use the
        // views it binds.
        initView(view);
        // Main data is requested once per view creation, while resume data is refetched in every
        // onResume.
        requestMainData();
        setSkinResource();
        initSkinListener();
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The request is issued before mIMCount is refreshed; the grid shows whatever count
        // mIMCount holds when the response is filled in.
        requestResumeData();
        mIMCount = ViewModelHelper.getVM(getActivity(), ApplyTalkViewModel.class).getImUnread().allChatCount;
    }

    // 初始化视图
    private void initView(View view) {
        mMineHeader = view.findViewById(R.id.mine_header);
        mAvatarDraweeView = view.findViewById(R.id.dv_avatar);
        mIvMineClip = view.findViewById(R.id.iv_mine_clip);
        mTvName = view.findViewById(R.id.tv_name);
        mBtnResume = view.findViewById(R.id.btn_resume);
        mResumeRecyclerView = view.findViewById(R.id.mine_resume_recycler_view);
        mMainRecyclerView = view.findViewById(R.id.mine_main_recycler_view);
        // 设置项底部视图，之后作为主列表的 footer
        mineSetFoot = LayoutInflater.from(mActivity).inflate(R.layout.mine_apply_setting, null);
        mSettingLayout = mineSetFoot.findViewById(R.id.layout_setting);
        mBottomLayout = view.findViewById(R.id.bottom_layout);
        // set listener
        mBtnResume.setOnClickListener(this);
        mSettingLayout.setOnClickListener(this);
    }


    /**
     * 设置皮肤资源
     */
    private void setSkinResource() {
        SkinAllResourceVo vo = SkinManager.getAllSkinData();
        // Each drawable is applied only when the skin supplies it, so a missing piece leaves the
        // current look in place.
        if (vo != null && vo.mineTop != null) {
            if (vo.mineTop.mineTopDrawable != null) {
                mMineHeader.setBackground(vo.mineTop.mineTopDrawable);
            }
            if (vo.mineTop.mineClipDrawable != null) {
                mIvMineClip.setImageDrawable(vo.mineTop.mineClipDrawable);
            }
        }
    }

    // 修改头像
    private void execUpdateAvatarTask(final String fileUrl) {
        // The subscription is registered with addSubscription; on success the avatar is pointed at
        // fileUrl, and errors only reach the base subscriber.
        addSubscription(new updateAvatarTask(resumeId, fileUrl).exeForObservable()
                .subscribe(new SimpleSubscriber<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        mAvatarDraweeView.setImageURI(UriUtil.parseUriOrNull(fileUrl));
                    }
                }));
    }

    // 请求简历中心数据
    private void requestResumeData() {
        addSubscription(new MineResumeCenterTask()
                .exeForObservable().subscribe(new SimpleSubscriber<MineItemBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The toast is the only feedback on failure; the grid keeps its previous
                        // contents.
                        IMCustomToast.show(getActivity(), "网络不给力呀，请稍后再试~");
                    }

                    @Override
                    public void onNext(MineItemBean mineItemBean) {
                        super.onNext(mineItemBean);
                        if (mineItemBean == null) return;
                        Log.d("YCApplyMineFragment", "onNext: " + mineItemBean.toString());
                        fillResumeViewData(mineItemBean);
                    }
                }));
    }


    // 填充简历顶部数据
    private void fillResumeViewData(final MineItemBean mineItemBean) {
        // Without basic, the header fields, the click handlers and resumeId are left untouched,
        // but the grid is still rebuilt below.
        if (mineItemBean.basic != null) {
            // assign resumeID
            resumeId = mineItemBean.basic.rid;
            mTvName.setText(mineItemBean.basic.name);
            mAvatarDraweeView.setImageURI(mineItemBean.basic.pic);
            resumeAction = mineItemBean.basic.action;


            mAvatarDraweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ActionTrace.Builder(pageInfo())
                            .with("mine_page", "photo_click", "click")
                            .trace();
                    if (!TextUtils.isEmpty(mineItemBean.basic.headAction)) {
                        // the photo comes back to onActivityResult under 100
                        ZRouter.navigation(mActivity, mineItemBean.basic.headAction, 100);
                    }
                }
            });

            mTvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(mineItemBean.basic.headAction)) {
                        // This route is opened without a request code, so onActivityResult's
                        // upload path never sees its result.
                        ZRouter.navigation(mActivity, mineItemBean.basic.headAction);
                        new ActionTrace.Builder(pageInfo())
                                .with("mine_page", "nickname_click", "click")
                                .trace();
                    }
                }
            });
        }


        if (mMineResumeAdapter == null) {
            mMineResumeAdapter = new MineResumeAdapter(mActivity);
        }

        mTopList.clear();
        if (mineItemBean.items != null && mineItemBean.items.size() > 0) {
            for (int i = 0; i < mineItemBean.items.size(); i++) {
                // A communication item with no action from the server is replaced in place by
                // fillCommunicationData, which supplies the chat-tab route and the local unread
                // count.
                if (MineResumeAdapter.COMMUNICATION.equals(mineItemBean.items.get(i).type) &&
                        TextUtils.isEmpty(mineItemBean.items.get(i).action)) {
                    mineItemBean.items.set(i, fillCommunicationData());
                }
            }

            mTopList.addAll(mineItemBean.items);
        }

        mMineResumeAdapter.setData(mTopList);
        // Span count is the item count clamped to 1..6: 4 items give 4 columns, 9 items give 6
        // columns wrapping to a second row, and 0 items still give 1 column, which
        // GridLayoutManager requires.
        mResumeRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, Math.max(1, Math.min(mTopList.size(), 6))));
        mResumeRecyclerView.setAdapter(mMineResumeAdapter);
    }

    // 请求主数据
    private void requestMainData() {
        addSubscription(new MineMainCenterTask()
                .exeForObservable().subscribe(new SimpleSubscriber<MineMainBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The bottom layout is hidden only on error; a null or empty response
                        // leaves its visibility as it was.
                        mBottomLayout.setVisibility(View.GONE);
                        IMCustomToast.show(getActivity(), "网络不给力呀，请稍后再试~");
                    }

                    @Override
                    public void onNext(MineMainBean mineMainBean) {
                        super.onNext(mineMainBean);
                        if (mineMainBean == null) {
                            return;
                        }
                        Log.d("YCApplyMineFragment", "onNext: " + mineMainBean.toString());
                        fillMainViewData(mineMainBean);
                    }
                }));
    }

    // 主列表数据填充
    private void fillMainViewData(MineMainBean mineMainBean) {
        List<MineMainItemBean> data = mineMainBean.minedata;
        // A null or empty minedata leaves the list, footer and settingBean unchanged.
        if (data != null && data.size() != 0) {
            // show bottom layout
            mBottomLayout.setVisibility(View.VISIBLE);

            if (mMineMainAdapter == null) {
                mMineMainAdapter = new MineMainAdapter(mActivity);
            }
            mMineMainAdapter.setData(data);
            mMainRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            mMainRecyclerView.setAdapter(mMineMainAdapter);

            if (mineSetFoot != null) {
                // The footer is added on every non-empty response, so the settings row rides at
                // the end of the main list.
                mMineMainAdapter.addFootView(mineSetFoot);
            }

            settingBean = mineMainBean.setting;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks must pass: a cancelled picker or a result for another request code is
        // ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            final UploadImgResponseBean responseBean = (UploadImgResponseBean) data.getSerializableExtra("response");
            if (responseBean == null) return;
            if (responseBean.state == 1) {
                if (responseBean.pics != null && responseBean.pics.size() > 0) {
                    try {
                        mAvatarDraweeView.setImageURI(com.facebook.common.util.UriUtil.parseUriOrNull("file://" + responseBean.pics.get(0).localPath));
                        UploadManager uploadManager = new UploadManager(getApp());
                        // All picked images are handed to the uploader; mListener carries the
                        // result on to the avatar update.
                        uploadManager.upload(responseBean.pics, mListener);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Holds the upload callbacks; only success has any effect, and failure and progress are
     * silently ignored.
     */
    private OnUploadListener mListener = new OnUploadListener() {
        @Override
        public void onUploadSucceed(String uploader, String jsonArrPics, String pics) {
            Logger.d("dev_tag", "onUploadSucceed: " + jsonArrPics);
            // The uploaded pictures' JSON string is used both as the new avatar value sent with
            // resumeId and as the URI shown afterwards.
            execUpdateAvatarTask(jsonArrPics);
        }

        @Override
        public void onUploadFailed(String uploader, Integer errCode, String errMsg) {

        }

        @Override
        public void onUploadProgress(float progress) {

        }
    };

    /**
     * Each "yc_skin_event" on the bus reapplies the skin drawables to the already bound header
     * views.
     */
    public void initSkinListener() {
        addSubscription(RxBus.getInstance().toObservableOnMain("yc_skin_event")
                .subscribe(new SimpleSubscriber<Event>() {
                    @Override
                    public void onNext(Event event) {
                        super.onNext(event);
                        setSkinResource();
                    }
                }));
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_resume) {
            // The resume route and its trace event fire only after resume data has supplied a
            // non-empty action.
            if (!TextUtils.isEmpty(resumeAction)) {
                ZRouter.navigation(mActivity, resumeAction);
                // set trace
                new ActionTrace.Builder(pageInfo())
                        .with("mine_page", "mineresume_click", "click")
                        .trace();
            }
        } else if (id == R.id.layout_setting) {
            Intent intent = new Intent(mActivity, SettingActivity.class);
            // settingBean comes from the main response and may still be null when the row is
            // tapped.
            intent.putExtra("setting", settingBean);
            startActivity(intent);
            // set trace
            new ActionTrace.Builder(pageInfo())
                    .with("mine_page", "set_click", "click")
                    .trace();
        }
    }

    /**
     * Builds the replacement grid item for the communication entry, with its count taken from
     * mIMCount at the time the resume data is filled in.
     */
    private MineItemBean.MenuTopBean fillCommunicationData() {
        MineItemBean.MenuTopBean menuTopBean = new MineItemBean.MenuTopBean();
        menuTopBean.title = "沟通中";
        menuTopBean.count = mIMCount;
        // The route switches the home screen to the IM tab by filling "tab_im" into the data
        // parameter.
        menuTopBean.action = String.format("ycchina://ycclient/cmain/home?data={'action_change_tab':'%s'}", "tab_im");
        return menuTopBean;
    }
}
