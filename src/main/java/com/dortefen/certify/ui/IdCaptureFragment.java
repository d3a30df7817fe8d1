/*
 * Collects a photo of the front of an ID card and then hands off to voice recording. The "q"
 * argument is parsed into a VoiceInfo; without it the screen asks the user to retry and goes back.
 * Tapping the thumbnail opens the ID camera, whose returned image path is kept as the thumbnail's
 * tag; the OK button compresses that image, uploads it, and on success opens the recorder with the
 * word, music, uploaded URL and oid. When permission applying is enabled, each action first asks
 * for camera or audio access and goes on only if granted.
 */
package com.dortefen.certify.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.dortefen.certify.CertifyApp;
import com.dortefen.certify.R;
import com.dortefen.certify.out.IdCameraActivity;
import com.dortefen.certify.out.MediaRecorderActivity;
import com.dortefen.certify.face.ApiCallback;
import com.dortefen.certify.face.EnterpriseInfo;
import com.dortefen.certify.face.HttpRequest;
import com.dortefen.certify.face.ImageCompressor;
import com.dortefen.certify.face.ImageUtils;
import com.dortefen.certify.face.ListResult;
import com.dortefen.certify.face.TypeReference;
import com.dortefen.certify.face.VoiceInfo;
import com.dortefen.certify.thrid.parsefull.impl.ContextErrorHandler;
import com.dortefen.certify.thrid.parsefull.impl.JsonResponseParser;
import com.dortefen.xxzl.common.kolkie.PermissionApplyResultCallback;
import com.dortefen.xxzl.common.utils.BusinessPermissionApply;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class IdCaptureFragment extends BaseCertifyFragment implements View.OnClickListener {
	/**
	 * Null when "q" is missing, empty or invalid JSON; onViewCreated then shows the retry alert.
	 */
	private VoiceInfo info;
	private HttpRequest mRequest;
	private ImageView thumbView;
	/**
	 * Filled from the upload reply and passed to the recorder as "url".
	 */
	private String imageUrl;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String s = getArguments().getString("q");
		if (TextUtils.isEmpty(s))
			return;
		// A parse error is only printed; info stays null.
		try {
			JSONObject jsonObject = new JSONObject(s);
			info = new VoiceInfo(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.certify_fragment_capture, container, false);
		root.findViewById(R.id.btn_ok).setOnClickListener(this);
		thumbView = (ImageView) root.findViewById(R.id.img_thumb);
		thumbView.setOnClickListener(this);
		return root;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (info == null) {
			showAlert("请重试", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					getActivity().onBackPressed();
				}
			});
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 342 is the ID camera: the image is decoded scaled to the thumbnail's current size,
		// and the path tag marks that a photo exists.
		if (requestCode == 342 && resultCode == Activity.RESULT_OK) {
			String pickPath = ImageUtils.getImagePath(getContext(), data);
			if (pickPath != null) {
				Bitmap bitmap = ImageUtils.decodeBitmap(pickPath, thumbView.getWidth(), thumbView.getHeight());
				thumbView.setImageBitmap(bitmap);
				thumbView.setTag(pickPath);
			}
		} else if (23000 == requestCode && resultCode != 1) {
			// Back from the recorder (23000), any result code other than 1 becomes this screen's
			// result and the activity finishes; 1 leaves the screen open.
			setResultCode(resultCode);
			getActivity().finish();
		}
	}

	private void compressImage(String path) {
		// Compression runs asynchronously; its callback receives the compressed file's path, which
		// is what gets uploaded.
		ImageCompressor.compress(this, path, new ImageCompressor.Callback() {
			@Override
			public void onCompressed(String path) {
				uploadImage(path);
			}
		});
	}

	private void uploadImage(String path) {
		// The oid sent here comes from the activity's intent, not from info.
		mRequest = new HttpRequest.Builder(getActivity())
				.url(HttpUrl.parse("https://auth.example/authcenter/feedback/uploadImg"))
				.param("oid", getActivity().getIntent().getStringExtra("oid"))
				.addFile("image", "image/jpeg", path)
				.post()
				.parser(new JsonResponseParser(
						new TypeReference<ListResult<EnterpriseInfo>>() {
						}))
				.errorHandler(new ContextErrorHandler(getActivity()))
				.callback(new ApiCallback(getActivity()) {
					@Override
					protected void onSuccess(ListResult<?> res) {
						// Only the first item's URL is used.
						EnterpriseInfo enterpriseInfo = (EnterpriseInfo) res.getData(0);
						imageUrl = enterpriseInfo.getUrl();
						VoiceInfo info = IdCaptureFragment.this.info;
						Context context = IdCaptureFragment.this.getContext();
						// If the fragment has lost its context when the reply arrives, the
						// recorder is not started.
						if (context != null) {
							Intent intent = new Intent(context, MediaRecorderActivity.class);
							// The arguments are copied first, so the extras below overwrite
							// same-named keys: "q" then holds the word instead of the JSON.
							if (IdCaptureFragment.this.getArguments() != null)
								intent.putExtras(IdCaptureFragment.this.getArguments());
							intent.putExtra("q", info.getWord());
							intent.putExtra("music", info.getMusic());
							intent.putExtra("url", imageUrl);
							intent.putExtra("oid", info.getOid());
							IdCaptureFragment.this.startActivityForResult(intent, 23000);
						}
					}
				})
				.build();
		mRequest.enqueue(CertifyApp.getInstance().getHttpClient());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mRequest = null;
	}

	@Override
	public void onClick(View v) {
		// The thumbnail takes a photo; any other registered view (the OK button) submits.
		if (v.getId() == R.id.img_thumb) {
			if (BusinessPermissionApply.permissionApplyEnabled()){
				PermissionApplyResultCallback permissionApplyResultCallback = new CameraPermissionCallback();
				BusinessPermissionApply.applyPermission(getActivity(), new String[]{Manifest.permission.CAMERA}, permissionApplyResultCallback);
			}
			else {
				Intent intent = new Intent(getContext(), IdCameraActivity.class);
				startActivityForResult(intent, 342);
			}
		} else {
			// A null tag means no photo has been taken yet.
			if (thumbView.getTag() == null) {
				showMessage("请先上传身份证正面照");
				return;
			}
			if (BusinessPermissionApply.permissionApplyEnabled()){
				PermissionApplyResultCallback permissionApplyResultCallback = new RecordAudioPermissionCallback();
				BusinessPermissionApply.applyPermission(getActivity(),
				                                        new String[]{Manifest.permission.RECORD_AUDIO},permissionApplyResultCallback);
			}
			else {
				compressImage((String) thumbView.getTag());
			}
		}
	}

	/**
	 * Opens the ID camera only when camera access is granted; a denial does nothing.
	 */
	public class CameraPermissionCallback implements PermissionApplyResultCallback {
		@Override
		public void permissionApplyResult(
				boolean granted
		)
		{
			if(granted){
				Intent intent = new Intent(getContext(), IdCameraActivity.class);
				startActivityForResult(intent, 342);
			}
		}
	}

	/**
	 * On granted audio access the tagged photo is compressed and uploaded; a denial leaves the
	 * screen as it is.
	 */
	public class RecordAudioPermissionCallback implements PermissionApplyResultCallback {


		@Override
		public void permissionApplyResult(
				boolean granted
		) {
			if (granted) {
				compressImage((String) thumbView.getTag());
			}
		}
	}
}
