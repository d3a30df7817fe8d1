/*
 * Asks the server through the preparePostJob call whether the user may post a job, then routes the
 * answer. The static preparePostJob acts on the given Activity itself, opening
 * PostJobFirstActivity or the no-points dialog. getPostJobSetting runs the same check but reports
 * through okPostJob or noPostJob to the PostJobListener that was set. Both paths show a progress
 * dialog before the request and close it in each callback.
 */
package com.midavik.android.b.job;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.ToastUtil;
import com.midavik.android.m.json.PreparePostJobJson;

import retrofit2.Call;
import retrofit2.Response;

public class PostJobSettingPersenter {

	private Context context;
	/**
	 * Stays null until setPostJobListener is called; in that case okPostJob and noPostJob do
	 * nothing, so the outcome is dropped.
	 */
	private PostJobListener postJobListener;

	public PostJobSettingPersenter(Context context) {
		this.context = context;
	}


	public void setPostJobListener(PostJobListener postJobListener ) {
		this.postJobListener =postJobListener ;
	}

	/**
	 * Checks the remaining job-post quota, then opens the posting screen
	 * or shows the no-points dialog.
	 * @param activity
     */
	public static void preparePostJob(final Activity activity){

		DialogUtil.showProgress(activity);
		ApiUtils.getQyDomainService().preparePostJob().enqueue(new MidaVikCallBack<String>() {
			@Override
			public void onSuccess(Call<String> call, Response<String> response) {
				String postJob = response.body().toString();
				PreparePostJobJson json = JSON.parseObject(postJob, PreparePostJobJson.class);
				// Posting is allowed when isPayment is false, or when it is true and the residue
				// points are non-zero. For example, isPayment true with 3 points opens the screen,
				// and with 0 points shows the dialog. A zero code with null data or payment does
				// nothing but close the progress dialog.
				if (json != null && json.getCode() == 0) {
					if (json != null && json.getData() != null && json.getData().getPayment() != null) {
						if (!json.getData().getPayment().isPayment()) {
							Intent intent = new Intent(
									activity, PostJobFirstActivity.class);
							intent.putExtra("PreparePostJson", json);
							activity.startActivity(intent);
						} else {
							if (json.getData().getPayment().getResidueJobPoint() == 0) {
								DialogUtil.showNoPostJob(activity,
										"","",
										"","","");
							} else {
								Intent intent = new Intent(
										activity, PostJobFirstActivity.class);
								intent.putExtra("PreparePostJson", json);
								activity.startActivity(intent);
							}
						}
					}
				} else {
					// A non-zero code shows the server message as a toast, if one came back.
					if(json != null && json.getMsg() != null){
						ToastUtil.showShortToast(json.getMsg());
					}
				}
				DialogUtil.closeProgress();
			}

			@Override
			public void onFail(Call<String> call, Throwable t) {
				DialogUtil.closeProgress();
			}
		});
	}


	/**
	 * Makes the same request and decision as preparePostJob, but hands the result to the listener
	 * instead of starting a screen. It uses the constructor's Context for the progress dialog.
	 */
	public void getPostJobSetting() {
		DialogUtil.showProgress(context);
		ApiUtils.getQyDomainService().preparePostJob().enqueue(new MidaVikCallBack<String>() {
			@Override
			public void onSuccess(Call<String> call, Response<String> response) {
				String postJob = response.body().toString();
				PreparePostJobJson json = JSON.parseObject(postJob, PreparePostJobJson.class);
				if (json != null && json.getCode() == 0) {
					if (json != null && json.getData() != null && json.getData().getPayment() != null) {
						if (!json.getData().getPayment().isPayment()) {
							okPostJob(json);
						} else {
							if (json.getData().getPayment().getResidueJobPoint() == 0) {
								noPostJob();
							} else {
								okPostJob(json);
							}
						}
					}
				} else {
					if(json != null && json.getMsg() != null){
						ToastUtil.showShortToast(json.getMsg());
					}
				}
				DialogUtil.closeProgress();
			}

			@Override
			public void onFail(Call<String> call, Throwable t) {
				DialogUtil.closeProgress();
			}
		});
	}

	public void noPostJob(){
		if (postJobListener != null) {
			postJobListener.noPostJob();
		}
	}

	public void okPostJob(PreparePostJobJson json){
		if (postJobListener != null) {
			postJobListener.okPostJob(json);
		}
	}

	public interface PostJobListener{
		 void noPostJob();
		 void okPostJob(PreparePostJobJson json);
	}
}
