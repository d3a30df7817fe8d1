/*
 * Renders one chat message that carries a custom emoji, in either the self-sent or the received
 * style, and both styles come from one inflated layout. setIMMessage binds the message first.
 * initView and setDataForView then pick the side from parentMsg.selfSend, look up that side's
 * views, load the avatar and resolve the emoji image. The image is either a bundled drawable or a
 * file in an emoji cache directory, which is downloaded through ApiUtils when it is not yet on
 * disk. Each side has a trio of in-progress, image and failed views, switched by showSendState or
 * showSendReceiverState, and tapping a failed icon resends the message through mChatActivity.
 */
package com.midavik.android.common.im.view;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.android.gmacs.msg.view.IMMessageView;
import com.android.gmacs.view.GmacsDialog;
import com.android.gmacs.view.bean.EmojiImMessage;
import com.android.gmacs.view.emoji.FaceCustomerUtil;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.FileCallBack;
import com.midavik.android.common.instance.SelectClientInstance;
import com.midavik.android.common.utils.BitmapUtil;
import com.midavik.android.common.utils.FileUtil;
import com.midavik.android.common.utils.LogUtil;
import com.midavik.android.m.R;
import com.common.gmacs.core.Gmacs;
import com.common.gmacs.msg.IMMessage;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;

/**
 * Send-side and receive-side view fields both exist, but each side's fields are only assigned once
 * a message from that side is bound.
 */
public class EmojiImMessageView extends IMMessageView implements View.OnClickListener {

    /**
     * Compared against the gender values of the local user and of the other party to pick a
     * default avatar; any other value gets the company default image.
     */
    public final static int SEX_BOY = 1;
    public final static int SEX_GIRL = 2;
    private ImageView emojiAvatarImg;
    private GifImageView emojishowImg;
    private List list;
    /**
     * Name of the cache subdirectory created under FileUtil.sdNormalPath when external storage is
     * mounted.
     */
    private String emojiImageCache = "emojiImages";
    private View emojiSendContainer;
    private ImageView emojiSendFailedImg;
    /**
     * Message currently bound; the download callback compares against it to drop results that
     * belong to an earlier binding.
     */
    EmojiImMessage emojiCustomer;
    private ImageView emojiReceiverAvatarImg;
    private GifImageView emojiReceivershowImg;
    private View emojiReceiverContainer;
    private View emojiSendReceiverContainer;
    private ImageView emojiReceiverSendFailedImg;
    private View emojiContainer;

    @Override
    protected View initView(LayoutInflater inflater) {
        // The layout holds both the self-sent and the received container; initView needs
        // emojiCustomer already set by setIMMessage, because parentMsg.selfSend is read below.
        mContentView = inflater.inflate(R.layout.gmacs_activity_customer, null);
        emojiContainer = mContentView.findViewById(R.id.im_msg_send_customer_container);//自己发送表情容器
        emojiReceiverContainer = mContentView.findViewById(R.id.im_msg_receiver_send_customer_container);//对方发送表情容器
        // A long press opens a one-item dialog, and position 0 deletes this message view; the
        // click first goes to the tracking hooks, and the enter/exit pair brackets the handling.
        emojiContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final GmacsDialog.Builder builder = new GmacsDialog.Builder(getContentView().getContext(), 1);
                builder.initDialog(new AdapterView.OnItemClickListener() {
                    @Override
                    @Instrumented
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        VdsAgent.onItemClick(this, parent, view, position, id);
                        NBSEventTraceEngine.onItemClickEnter(view, position, this);
                        WmdaAgent.onItemClick(parent, view, position, id);
                        switch (position) {
                            case 0://删除消息
                                deleteIMMessageView();
                                builder.dismiss();
                                break;
                        }
                        builder.dismiss();
                        NBSEventTraceEngine.onItemClickExit();
                    }
                }).setListTexts(new String[]{mChatActivity.getString(R.string.delete_message)}).create().show();
                return true;
            }
        });
        // Same delete dialog as on the self-sent container, for messages from the other party.
        emojiReceiverContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final GmacsDialog.Builder builder = new GmacsDialog.Builder(getContentView().getContext(), 1);
                builder.initDialog(new AdapterView.OnItemClickListener() {
                    @Override
                    @Instrumented
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        VdsAgent.onItemClick(this, parent, view, position, id);
                        NBSEventTraceEngine.onItemClickEnter(view, position, this);
                        WmdaAgent.onItemClick(parent, view, position, id);
                        switch (position) {
                            case 0://删除消息
                                deleteIMMessageView();
                                builder.dismiss();
                                break;
                        }
                        builder.dismiss();
                        NBSEventTraceEngine.onItemClickExit();
                    }
                }).setListTexts(new String[]{mChatActivity.getString(R.string.delete_message)}).create().show();
                return true;
            }
        });
        // Only the side chosen here gets its views looked up and its failed-icon listener
        // attached; setDataForView repeats this on each bind.
        if (emojiCustomer.parentMsg.selfSend) {//自己发送表情
            initSendCustomerView();
            initSendCustomerListener();
        } else {//对方发送表情
            initSendReciverCustomerView();
            initSendReceiverCustomerListener();
        }
        return mContentView;
    }

    /**
     * 初始化表情子view
     */
    private void initSendCustomerView() {
        // Both containers must be toggled because one inflated layout serves both sides.
        emojiContainer.setVisibility(View.VISIBLE);//自己发送表情容器
        emojiReceiverContainer.setVisibility(View.GONE);//对方发送表情容器
        emojiSendContainer = mContentView.findViewById(R.id.im_msg_send_customer_sending);
        emojishowImg = (GifImageView) mContentView.findViewById(R.id.im_msg_send_customer_img);
        emojiSendFailedImg = (ImageView) mContentView.findViewById(R.id.im_msg_send_failed_img);
        emojiAvatarImg = (ImageView) mContentView.findViewById(R.id.im_msg_send_customer_avatar);
    }

    /**
     * 初始化view监听
     */
    private void initSendCustomerListener() {
        // onClick tells the two failed icons apart by view id, so both sides share this listener.
        emojiSendFailedImg.setOnClickListener(this);
    }

    /**
     * 初始化view
     */
    private void initSendReciverCustomerView() {
        emojiContainer.setVisibility(View.GONE);//自己发送表情容器
        emojiReceiverContainer.setVisibility(View.VISIBLE);//对方发送表情容器
        emojiSendReceiverContainer = mContentView.findViewById(R.id.im_msg_receiver_send_customer_sending);
        emojiReceivershowImg = (GifImageView) mContentView.findViewById(R.id.im_msg_receiver_send_customer_img);
        emojiReceiverSendFailedImg = (ImageView) mContentView.findViewById(R.id.im_msg_receiver_send_failed_img);
        emojiReceiverAvatarImg = (ImageView) mContentView.findViewById(R.id.im_msg_receiver_send_customer_avatar);
    }

    private void initSendReceiverCustomerListener() {
        emojiReceiverSendFailedImg.setOnClickListener(this);
    }

    /**
     * A pack id equal to the ARI key goes to the bundled-resource check; any other pack id,
     * including null, goes straight to the cache-or-download path.
     */
    private void initData() {
        if (FaceCustomerUtil.ARIVERSIONPACKID_KEY.equals(emojiCustomer.ariVersionPackId)) {
            initAriData();
        } else {
            showDownLoadEmoji();
        }
    }

    /**
     * Like initData, pack ids other than the ARI key go through the cached-file or download path.
     */
    private void initReceiverData() {
        if (FaceCustomerUtil.ARIVERSIONPACKID_KEY.equals(emojiCustomer.ariVersionPackId)) {
            initReceiverAriData();
        } else {
            showReceiverDownLoadEmoji();
        }
    }

    /**
     * Receive-side twin of showDownLoadEmoji: a cached file is shown directly, otherwise it is
     * downloaded to the same path and shown by loadImg's callback.
     */
    private void showReceiverDownLoadEmoji() {
        File dir = getImageDir(getContentView().getContext());
        File target = resolveImageFile(dir, emojiCustomer.ariGifId);
        if (target == null) {
            return;
        }
        if (target.exists()) {
            emojiReceivershowImg.setImageURI(Uri.parse("file://" + target.toString()));
        } else {
            loadImg(emojiCustomer.imgBaseUrl + emojiCustomer.ariGifId, target.getAbsolutePath(), emojiReceivershowImg);
        }
    }

    /**
     * When isHttpCustomerBitmap returns true, the drawable id from getCustomerStr is shown without
     * touching disk; otherwise the image takes the cache-or-download path.
     */
    private void initAriData() {//启用本地gif或png文件
        if (FaceCustomerUtil.getInstace().isHttpCustomerBitmap(emojiCustomer)) {
            emojishowImg.setImageResource(FaceCustomerUtil.getInstace().getCustomerStr(emojiCustomer));
        } else {
            showDownLoadEmoji();//网络文件下载到SD卡中
        }
    }

    private void initReceiverAriData() {
        if (FaceCustomerUtil.getInstace().isHttpCustomerBitmap(emojiCustomer)) {
            emojiReceivershowImg.setImageResource(FaceCustomerUtil.getInstace().getCustomerStr(emojiCustomer));
        } else {
            showReceiverDownLoadEmoji();
        }
    }

    /**
     * 下载网络素材到sdcard上显示
     */
    private void showDownLoadEmoji() {
        // ariGifId is both the cache file name and the suffix of the download URL, so a file from
        // an earlier download is reused; if resolveImageFile rejects the name, nothing is shown.
        File dir = getImageDir(getContentView().getContext());
        File target = resolveImageFile(dir, emojiCustomer.ariGifId);
        if (target == null) {
            return;
        }
        if (target.exists()) {
            emojishowImg.setImageURI(Uri.parse("file://" + target.toString()));
        } else {
            // Example: imgBaseUrl "emoji/" and ariGifId "12.gif" give the URL "emoji/12.gif" and
            // the local file 12.gif in the cache directory.
            String imgUrl = emojiCustomer.imgBaseUrl + emojiCustomer.ariGifId;
            String localImg = target.getAbsolutePath();
            loadImg(imgUrl, localImg, emojishowImg);
        }
    }

    /**
     * Resolves to the emojiImages directory on external storage, or to the app's internal files
     * directory when storage is not mounted.
     */
    public File getImageDir(Context context) {
        return getFilesDir(context, emojiImageCache);
    }

    /**
     * 返回目录下的文件，文件不在该目录内时返回null
     */
    private File resolveImageFile(File dir, String name) {
        // A null dir or name returns null, so callers skip display.
        if (dir == null || name == null) {
            return null;
        }
        try {
            File target = new File(dir, name);
            // Canonical paths resolve ".." and links, so a name like "../x.gif" lands outside dir
            // and fails the prefix test, while "12.gif" becomes base/12.gif and passes. The
            // appended separator stops a sibling such as "emojiImages2" from matching the base
            // "emojiImages".
            String base = dir.getCanonicalPath();
            if (target.getCanonicalPath().startsWith(base + File.separator)) {
                return target;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取SD卡下的文件目录，若该目录不存在则会主动创建该文件目录
     */
    public File getFilesDir(Context context, String path) {
        File root = null;
        // Mounted external storage gets the named subdirectory, created on demand; otherwise the
        // internal files directory is returned as is, without the subdirectory.
        if (isSdCardExist()) {
            root = new File(FileUtil.sdNormalPath + "/" + path);
            if (!root.exists()) {
                root.mkdirs();
            }
        } else {
            root = context.getFilesDir();
        }
        return root;
    }

    public boolean isSdCardExist() {
        // Only the exact MEDIA_MOUNTED state counts; read-only and all other states fall back to
        // internal storage.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * 加载网络资源
     */
    private void loadImg(String imgUrl, String localImg, final GifImageView imgGif) {
        // The in-progress state is shown at once, because the download below runs asynchronously.
        if (emojiCustomer.parentMsg.selfSend) {
            showSendState(View.VISIBLE, View.GONE, View.GONE);
        } else {
            showSendReceiverState(View.VISIBLE, View.GONE, View.GONE);
        }
        // The callback only updates the views while the message it was queued for is still bound.
        final EmojiImMessage boundMsg = emojiCustomer;
        FileCallBack<ResponseBody> server = new FileCallBack<ResponseBody>(localImg) {
            @Override
            public void onSuccess(File file) {
                // Reference comparison: if the view was rebound to another message while the
                // download ran, the result is discarded so it cannot overwrite the newer message's
                // image.
                if (emojiCustomer != boundMsg) {
                    return;
                }
                if (emojiCustomer.parentMsg.selfSend) {
                    showSendState(View.GONE, View.VISIBLE, View.GONE);
                } else {
                    showSendReceiverState(View.GONE, View.VISIBLE, View.GONE);
                }
                try {
                    // Display errors are logged and swallowed, so the callback does not throw.
                    imgGif.setImageURI(Uri.parse("file://" + file.getAbsolutePath().toString()));
                } catch (Exception e) {
                    LogUtil.e("读取图片异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgress(long current, long total) {

            }

            @Override
            public void onFail(Call<ResponseBody> call, Throwable ex) {
                // Same stale check; a failure shows only the failed icon, and onClick turns a tap
                // on it into a resend.
                if (emojiCustomer != boundMsg) {
                    return;
                }
                if (emojiCustomer.parentMsg.selfSend) {
                    showSendState(View.GONE, View.GONE, View.VISIBLE);
                } else {
                    showSendReceiverState(View.GONE, View.GONE, View.VISIBLE);
                }
            }
        };
        // enqueue runs the call asynchronously; the same server object goes to the service factory
        // and serves as the enqueue callback.
        ApiUtils.getDownloadApkService(server).downImgload(imgUrl).enqueue(server);
    }

    @Override
    protected void setIMMessage(IMMessage message) {
        // Messages of any other type leave emojiCustomer unchanged.
        if (message instanceof EmojiImMessage) {
            emojiCustomer = (EmojiImMessage) message;
        }
    }

    @Override
    public void setDataForView() {
        // With no bound message nothing is set up, but super.setDataForView still runs.
        if (emojiCustomer != null) {
            // Views are looked up again on each bind, so a reused view that switches sides points
            // at the right children.
            if (emojiCustomer.parentMsg.selfSend) {//发送方时初始化发送样式
                initSendCustomerView();
                initSendCustomerListener();
                setUserImgs();
                // The state comes from the message; if none of the three checks match, the trio
                // keeps its earlier visibility. initData may then switch back to the in-progress
                // state when the image has to be downloaded.
                if (emojiCustomer.parentMsg.isSending()) {
                    showSendState(View.VISIBLE, View.GONE, View.GONE);
                } else if (emojiCustomer.parentMsg.isSendFailed()) {
                    showSendState(View.GONE, View.GONE, View.VISIBLE);
                } else if (emojiCustomer.parentMsg.isSent()) {
                    showSendState(View.GONE, View.VISIBLE, View.GONE);
                }
                initData();
            } else {//接收方时初始化接收样式
                // Received messages get no send state here; their trio is only set by loadImg,
                // during a download.
                initSendReciverCustomerView();
                initSendReceiverCustomerListener();
                setReceiverUserImgs();
                initReceiverData();
            }
        }
        super.setDataForView();
    }

    private void setReceiverUserImgs() {
        // Loads the other party's avatar URL, with the gender-based default passed for all three
        // option slots.
        int defaultRes = setReceiverDefaultImg();
        ImageLoader.getInstance().displayImage(mChatActivity.getotherUserInfo().getAvatar(), emojiReceiverAvatarImg,
                BitmapUtil.buildDisplayImageOptionsWithRound(defaultRes, defaultRes, defaultRes));
    }

    /**
     * 设置自己的聊天头像
     */
    private void setUserImgs() {
        int defaultRes = setUserDefaultImg();
        // Without local user info, an empty string is passed instead of reading avatar from null.
        String img = Gmacs.getInstance().getUserInfo() == null ? "" : Gmacs.getInstance().getUserInfo().avatar;
        ImageLoader.getInstance().displayImage(img, emojiAvatarImg, BitmapUtil.buildDisplayImageOptionsWithRound(defaultRes, defaultRes, defaultRes));
    }

    /**
     * Gendered defaults apply only when the job client is selected and user info exists; for
     * example, gender 2 gives me_image_woman, gender 1 gives me_image_man, and anything else gives
     * the company image.
     */
    public int setUserDefaultImg() {
        int defaultImg = R.drawable.company_default_image;
        if (SelectClientInstance.getSelectClientInstance().isSelectJobClient() && Gmacs.getInstance().getUserInfo() != null) {
            if (Gmacs.getInstance().getUserInfo().gender == SEX_GIRL) {
                defaultImg = R.drawable.me_image_woman;
            } else if (Gmacs.getInstance().getUserInfo().gender == SEX_BOY) {
                defaultImg = R.drawable.me_image_man;
            } else {
                defaultImg = R.drawable.company_default_image;
            }
        }
        return defaultImg;
    }

    /**
     * The reverse of setUserDefaultImg: in the job client the other party always gets the company
     * image; otherwise their gender decides, so gender 1 gives me_image_man.
     */
    public int setReceiverDefaultImg() {
        int defaultImg = R.drawable.company_default_image;
        if (SelectClientInstance.getSelectClientInstance().isSelectJobClient()) {
            return defaultImg;
        }
        if (mChatActivity.getotherUserInfo().getGender() == SEX_GIRL) {
            defaultImg = R.drawable.me_image_woman;
        } else if (mChatActivity.getotherUserInfo().getGender() == SEX_BOY) {
            defaultImg = R.drawable.me_image_man;
        } else {
            defaultImg = R.drawable.company_default_image;
        }
        return defaultImg;
    }

    /**
     * The arguments are visibilities for the in-progress view, the emoji image and the failed
     * icon, so (GONE, VISIBLE, GONE) is the sent state; initSendCustomerView must have run first,
     * because these fields are assigned there.
     */
    final void showSendState(int visibility, int showImg, int failImg) {
        emojiSendContainer.setVisibility(visibility);//正在发送
        emojishowImg.setVisibility(showImg);
        emojiSendFailedImg.setVisibility(failImg);//发送失败
    }

    /**
     * Receive-side counterpart; initSendReciverCustomerView must have run first.
     */
    final void showSendReceiverState(int visibility, int showImg, int failImg) {
        emojiSendReceiverContainer.setVisibility(visibility);//正在发送
        emojiReceivershowImg.setVisibility(showImg);
        emojiReceiverSendFailedImg.setVisibility(failImg);//发送失败
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        WmdaAgent.onViewClick(v);
        // Either failed icon resends the bound message's parentMsg.msg and switches straight back
        // to the in-progress state; super.onClick then runs for every click.
        switch (v.getId()) {
            case R.id.im_msg_send_failed_img://自己发送失败
                mChatActivity.reSendMsg(emojiCustomer.parentMsg.msg);
                showSendState(View.VISIBLE, View.GONE, View.GONE);
                break;
            case R.id.im_msg_receiver_send_failed_img://对方发送失败
                mChatActivity.reSendMsg(emojiCustomer.parentMsg.msg);
                showSendReceiverState(View.VISIBLE, View.GONE, View.GONE);
                break;
            default:
                break;
        }
        super.onClick(v);
        NBSEventTraceEngine.onClickEventExit();
    }
}
