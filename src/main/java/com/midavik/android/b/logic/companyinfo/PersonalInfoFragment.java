/*
 * Collects the user's nickname, position and avatar for the step recorded as COMPANY_STEP1.
 * onAttach stores the host activity and registers a local broadcast receiver, and onCreateView
 * then fills the fields from the presenter's UserInfo. Tapping the avatar offers album or camera;
 * the activity result reaches actResult, which passes the picked or captured image to a square
 * crop. The cropped image's path later arrives as a broadcast, which PhotoReceiver stores in
 * UserInfo and displays. submit sends only the two text fields to the presenter, because the photo
 * path is already in UserInfo.
 */
package com.midavik.android.b.logic.companyinfo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.midavik.android.b.logic.module.UserInfo;
import com.midavik.android.common.clip.Crop;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.midavik.android.common.utils.BitmapUtil;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.IntentUtil;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.common.widget.TextAnimationLayout;
import com.midavik.android.m.R;
import com.midavik.android.m.listener.OnItemClickListener;
import com.midavik.android.m.main.ChrApplication;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.io.File;
import java.util.Arrays;

public class PersonalInfoFragment extends CompanyRegistFlowFragment {
    private EditText userName;
    private EditText occuption;
    private ImageView avatar; //  头像

    CompanyInfoActivity companyInfoActivity;

    private LocalBroadcastManager localBroadcastManager;
    private PhotoReceiver photoReceiver;
    /**
     * Name of the camera output file: set when the camera is started, and read by actResult case 2
     * to find the photo under external storage.
     */
    String photoFileName;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LegoUtil.writeClientLog("cmycom", "cominfo");
        companyInfoActivity = (CompanyInfoActivity) context;

        initImageBroadcast();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_b_personalinfo, null);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        userName = (EditText) view.findViewById(R.id.nickname);
        occuption = (EditText) view.findViewById(R.id.position);
        avatar = (ImageView) view.findViewById(R.id.avatar);

        ((TextAnimationLayout)view.findViewById(R.id.nicknameParent)).setDelView(R.id.nicknameDel);
        view.findViewById(R.id.nicknameDel).setOnClickListener(this);

        ((TextAnimationLayout)view.findViewById(R.id.positionParent)).setDelView(R.id.positionDel);
        view.findViewById(R.id.positionDel).setOnClickListener(this);

        // A cropped avatar path already kept in UserInfo is shown again when the view is rebuilt.
        // With none, the layout's own image stays.
        String photoPath = companyInfoActivity.companyRegistPresenter.getUserInfo().photoPath;
        if (!TextUtils.isEmpty(photoPath)) {
            ImageLoader.getInstance().displayImage(photoPath, avatar, BitmapUtil.buildDisplayImageOptionsWithRound());
        }

        avatar.setOnClickListener(this);
    }

    public void initData() {
        UserInfo userInfo = companyInfoActivity.companyRegistPresenter.getUserInfo();
        userName.setText(userInfo.nickname);
        occuption.setText(userInfo.position);

        // singlePage picks the label: true logs "nocominfo" and false logs "cominfo", the same
        // label onAttach already logged.
        if (companyInfoActivity.singlePage) {
            LegoUtil.writeClientLog("cmycom", "nocominfo");
        } else {
            LegoUtil.writeClientLog("cmycom", "cominfo");
        }
    }

    @Override
    public void back() {
    }

    @Override
    public void submit() {
        PBIManager.updatePoint(new PBIPointer(PBIConstant.COMPANY_STEP1)
                .putPBI(PBIConstant.COMPANY_STEP1_NEXT));

        // singlePage true logs "comdetaildone" and false logs "nocomdetail".
        LegoUtil.writeClientLog("cmyhome", companyInfoActivity.singlePage ? "comdetaildone" : "nocomdetail");

        // The avatar is not passed here, because PhotoReceiver has already written its path into
        // UserInfo.
        companyInfoActivity.companyRegistPresenter.submitPersonalInfo(userName.getText().toString(),
                occuption.getText().toString());
    }

    @Override
    public void actResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; each case goes on only when its image is present. Case 1
        // needs a Uri in data, and case 2 needs the camera file to exist. Both build the same
        // extras, with request_code recording 1 or 2, and add devcoe only for a non-empty mobile
        // number.
        switch (requestCode) {
            case 1:
                String devcode = UserInstance.getUserInstance().getUserMobile();
                if (data != null && data.getData() != null) {
                    String filePath = data.getData().getPath();
                    Bundle extraBundle = new Bundle();
                    if (!TextUtils.isEmpty(devcode))
                        extraBundle.putString("devcoe", devcode);
                    extraBundle.putString("clip_image_path", filePath);
                    extraBundle.putInt("request_code", 1);
                    extraBundle.putString("source", "b_photo");
                    beginCrop(data.getData(), extraBundle);
                }
                break;
            case 2:
                String devcode1 = UserInstance.getUserInstance().getUserMobile();
                // Built from the external storage root and photoFileName, the same name handed to
                // the camera in onClick.
                String filePath = Environment.getExternalStorageDirectory() + "/" + photoFileName;
                File filePathFile = new File(filePath);
                if (filePathFile.exists()) {
                    Bundle extraBundle1 = new Bundle();
                    if (!TextUtils.isEmpty(devcode1))
                        extraBundle1.putString("devcoe", devcode1);
                    extraBundle1.putString("clip_image_path", filePath);
                    extraBundle1.putInt("request_code", 2);
                    extraBundle1.putString("source", "b_photo");
                    beginCrop(Uri.fromFile(filePathFile), extraBundle1);
                }
                break;
            default:
                break;
        }
    }

    private void beginCrop(Uri source, Bundle extras) {
        // The crop writes to one fixed file named cropped in the cache dir, replacing any earlier
        // crop. asSquare fixes a 1:1 aspect, and the crop is started from the activity with the
        // extras carried along.
        Crop.of(source, Uri.fromFile(new File(companyInfoActivity.getCacheDir(), "cropped")))
                .asSquare()
                .start(companyInfoActivity, extras);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        switch (v.getId()) {
            case R.id.avatar:
                // Position 0 opens the album and 1 the camera. A new time-based photoFileName is
                // made before each camera launch so that actResult case 2 looks for that exact
                // file.
                DialogUtil.showSelectDialogWithCancle(companyInfoActivity, Arrays.asList("相 册", "拍 照"), new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        switch (position) {
                            case 0:
                                IntentUtil.startAlbum(companyInfoActivity);
                                break;
                            case 1:
                                photoFileName = BitmapUtil.getFileNameByTime();
                                IntentUtil.startCamera(companyInfoActivity, photoFileName);
                                break;
                        }
                    }
                });
                break;
            case R.id.nicknameDel:
                userName.setText("");
                break;
            case R.id.positionDel:
                occuption.setText("");
                break;
        }
        // The base class receives every click after the local handling.
        super.onClick(v);
        NBSEventTraceEngine.onClickEventExit();
    }


    private final class PhotoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // clip_image_path is the same key placed in the crop extras. Storing it in UserInfo
            // lets initView restore the avatar when the view is rebuilt.
            String photoPath = intent.getStringExtra("clip_image_path");
            companyInfoActivity.companyRegistPresenter.getUserInfo().photoPath = photoPath;
            ImageLoader.getInstance().displayImage(photoPath, avatar, BitmapUtil.buildDisplayImageOptionsWithRound());
        }
    }

    /**
     * 注册头像变更广播，裁剪完成后刷新头像
     */
    public void initImageBroadcast() {
        // Unregistering any earlier receiver first keeps at most one registered if the fragment
        // attaches again.
        clearData();
        localBroadcastManager = LocalBroadcastManager.getInstance(ChrApplication.mContext);
        // Only broadcasts with this action reach PhotoReceiver.
        IntentFilter intentFilter = new IntentFilter(
                "com.midavik.photo.change");
        photoReceiver = new PhotoReceiver();
        localBroadcastManager.registerReceiver(photoReceiver, intentFilter);
    }

    public void clearData(){
        if (localBroadcastManager != null && photoReceiver != null)
            localBroadcastManager.unregisterReceiver(photoReceiver);
    }

    @Override
    public void pbiCreate(Activity activity, View rootView) {
        // Registers the avatar view as a tracked point under COMPANY_STEP1, tagged
        // COMPANY_STEP1_ARAVAT.
        new PBIManager(activity, PBIConstant.COMPANY_STEP1)
                .put(new PBIPointer(R.id.avatar)
                .putPBI(PBIConstant.COMPANY_STEP1_ARAVAT));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
