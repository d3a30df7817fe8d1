/*
 * Runs a two-step feedback capture. Tapping the thumbnail opens IdCameraActivity. The photo path
 * it returns is shown in the ImageView and kept as the view's tag, which later steps read. Tapping
 * any other view compresses and uploads that photo, and on success starts MediaRecorderActivity
 * with the FeedWord parsed from "q" and the uploaded image URL. Both steps may first go through
 * BusinessPermissionApply, which resumes the flow in a callback. A video result code other than 1
 * is recorded and ends the host activity.
 */
package com.dortefen.certify.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.dortefen.certify.CertifyApp;
import com.dortefen.certify.R;
import com.dortefen.certify.logic.CompressHelper;
import com.dortefen.certify.model.CertifyBean;
import com.dortefen.certify.model.FeedWord;
import com.dortefen.certify.model.LisenceModel;
import com.dortefen.certify.network.ApiResultHandler;
import com.dortefen.certify.out.IdCameraActivity;
import com.dortefen.certify.out.MediaRecorderActivity;
import com.dortefen.certify.thrid.jsondec.TypeToken;
import com.dortefen.certify.thrid.parsefull.ParseFull;
import com.dortefen.certify.thrid.parsefull.impl.DialogNetDisplay;
import com.dortefen.certify.thrid.parsefull.impl.JsonNetParse;
import com.dortefen.certify.util.CropImageHelper;
import com.dortefen.xxzl.common.kolkie.PermissionApplyResultCallback;
import com.dortefen.xxzl.common.utils.BusinessPermissionApply;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedCaptureFragment extends AbsCertifyFragment implements View.OnClickListener {
    /**
     * REQ_CODE and REQ_VIDEO let onActivityResult tell the camera result apart from the video
     * result.
     */
    private static final int REQ_CODE = 342;
    private static final int REQ_VIDEO = 23000;

    private ParseFull mParseFull;
    private FeedWord mFeedWord;
    private String mUrl;
    private ImageView mImageView;

    /**
     * BusinessPermissionApply calls this back. If permission is denied nothing happens and the
     * camera does not open.
     */
    public class PermissionApplyResultCAMERA implements PermissionApplyResultCallback{
        public void permissionApplyResult(boolean granted){
            if (granted) {
                Intent intent = new Intent(getContext(), IdCameraActivity.class);
                startActivityForResult(intent, REQ_CODE);
            }
        }
    }
    public class PermissionApplyResultAUDIO implements PermissionApplyResultCallback{
        public void permissionApplyResult(boolean granted){
            if (granted) {
                // The tag holds the photo path. onClick has already checked that it is non-null
                // before asking for this permission.
                upload((String) mImageView.getTag());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is used without a null check, so the fragment must be created with
        // arguments.
        String str = getArguments().getString("q");
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(str);
            mFeedWord = new FeedWord(json);
        } catch (JSONException e) {
            // Malformed JSON leaves mFeedWord null, and onViewCreated then shows the retry alert.
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.certify_fragment_capture, container, false);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        mImageView = view.findViewById(R.id.img_thumb);
        mImageView.setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no FeedWord the video step has no data, so the alert's button backs out of this
        // screen.
        if (mFeedWord == null) {
            showAlert("请重试", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getActivity().onBackPressed();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The bitmap is decoded to the thumbnail's current size. Setting the tag marks a photo as
        // chosen for onClick.
        if (requestCode == REQ_CODE && resultCode == Activity.RESULT_OK) {
            String path = CropImageHelper.getPath(getContext(), data);
            if (path != null) {
                mImageView.setImageBitmap(CropImageHelper.getBmpFromPath(path, mImageView.getWidth(), mImageView.getHeight()));
                mImageView.setTag(path);
            }
        } else if (REQ_VIDEO == requestCode && resultCode != 1) {
            setCertifyResult(resultCode);
            getActivity().finish();
        }
    }

    //通过限制图片的大小来限制上传的图片的质量
    private void upload(String path) {
        // The upload goes on only inside onFinish, which supplies the compressed file's path in
        // place of the original.
        CompressHelper.compress(this, path, new CompressHelper.OnCompressListener() {
            @Override
            public void onFinish(String realUrl) {
                uploadCompress(realUrl);
            }
        });
    }

    private void uploadCompress(String path) {
        // oid is read from the host activity's intent, not from the fragment arguments.
        ParseFull parseFull = new ParseFull.ParseBuilder(getActivity())
                .url(HttpUrl.parse("https://api.example/authcenter/feedback/uploadImg"))
                .addParams("oid", getActivity().getIntent().getStringExtra("oid"))
                .addImageFile("image", "image/jpeg", path)
                .post()
                .addNetParser(new JsonNetParse(new TypeToken<CertifyBean<LisenceModel>>() {
                }))
                .displayer(new DialogNetDisplay(getActivity()))
                .resultHandler(new ApiResultHandler(getActivity()) {
                    @Override
                    protected void onSuccess(CertifyBean<?> result) {
                        // The first data element is cast to LisenceModel, and its URL is forwarded
                        // to the recorder as "url".
                        LisenceModel model = (LisenceModel) result.getData(0);
                        mUrl = model.getUrl();
                        FeedWord item = mFeedWord;
                        // getContext() is null once the fragment is detached, and then no activity
                        // is started.
                        if (FeedCaptureFragment.this.getContext() != null) {
                            Intent intent = new Intent(FeedCaptureFragment.this.getContext(), MediaRecorderActivity.class);
                            if (getArguments() != null) {
                                // All fragment arguments are copied first, so the puts below
                                // overwrite "q" (now the word), "url" and "oid".
                                intent.putExtras(getArguments());
                            }
                            intent.putExtra("q", item.getWord());
                            intent.putExtra("music", item.getMusic());
                            intent.putExtra("url", mUrl);
                            intent.putExtra("oid", item.getOid());
                            startActivityForResult(intent, REQ_VIDEO);
                        }
                    }
                }).build();
        this.mParseFull = parseFull;
        parseFull.execute(CertifyApp.getInstance().getHttpClient());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mParseFull = null;
    }

    @Override
    public void onClick(View v) {
        // The thumbnail opens the camera, and any other clicked view (btn_ok in this layout)
        // starts the upload.
        if (v.getId() == R.id.img_thumb) {
            // 权限适配
            if (BusinessPermissionApply.permissionApplyEnabled()) {
                PermissionApplyResultCAMERA permissionApplyResultCAMERA = new PermissionApplyResultCAMERA();
                BusinessPermissionApply.applyPermission(getActivity(),
                        new String[]{Manifest.permission.CAMERA},
                        permissionApplyResultCAMERA);
            } else {
                Intent intent = new Intent(getContext(), IdCameraActivity.class);
                startActivityForResult(intent, REQ_CODE);
            }
        } else {
            // A null tag means no photo has been taken yet, so there is nothing to upload.
            if (mImageView.getTag() == null) {
                showAlert("请先上传身份证正面照");
                return;
            }
            // 权限适配
            if (BusinessPermissionApply.permissionApplyEnabled()) {
                PermissionApplyResultAUDIO permissionApplyResultAUDIO = new PermissionApplyResultAUDIO();
                BusinessPermissionApply.applyPermission(getActivity(),
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        permissionApplyResultAUDIO);
            } else {
                upload((String) mImageView.getTag());
            }

        }
    }
}
