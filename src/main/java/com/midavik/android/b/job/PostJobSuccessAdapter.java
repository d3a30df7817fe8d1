/*
 * Shows recommended CVs as list rows, each with a checkbox, and tracks which rows are selected.
 * checkList holds the selected items. Each row's isCheck flag drives its checkbox. getView
 * attaches a fresh PostJobSuccessAdapterCheckListener to every row, which keeps checkList and
 * isCheck in step and reports the selection count to postjobcheckListener.
 */
package com.midavik.android.b.job;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.midavik.android.common.utils.BitmapUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.adapter.CommonListAdapter;
import com.midavik.android.m.json.PostJobSecondJson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PostJobSuccessAdapter extends CommonListAdapter<PostJobSecondJson.DataBean.CvListBean> {
	/**
	 * Package-private so PostJobSuccessAdapterCheckListener can read it. It may be null, and then
	 * no selection events are sent.
	 */
	PostjobcheckListene postjobcheckListener;
	/**
	 * Package-private and changed directly by the row check listener. It holds the same objects as
	 * dataSource, and membership is tested with contains.
	 */
	List<PostJobSecondJson.DataBean.CvListBean> checkList = new ArrayList<>();
	private Context context;

	public PostJobSuccessAdapter(Context context) {
		this.context = context;
	}

	/**
	 * dataSource is set to the caller's list itself, while checkList becomes a separate list
	 * holding every item. Right after this call, every row counts as selected.
	 */
	public void setCheckList(List<PostJobSecondJson.DataBean.CvListBean> datas) {
		dataSource = datas;
		checkList.clear();
		checkList.addAll(datas);
	}

	public void setPostjobSuccessCheckListener(PostjobcheckListene postjobcheckListener) {
		this.postjobcheckListener = postjobcheckListener;
	}

	/**
	 * @return the checkList
	 */
	public List<PostJobSecondJson.DataBean.CvListBean> getCheckList() {
		// Returns the live list rather than a copy, so changes made by the caller change the
		// adapter's selection.
		return checkList;
	}



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PostJobSuccessAdapter.ViewHolder holder = null;
		// ListView优化
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.activity_b_postjobsuccess_item, null);
			holder = new PostJobSuccessAdapter.ViewHolder(
					convertView);
			// 储存ViewHolder
			convertView.setTag(holder);
		} else {
			holder = (PostJobSuccessAdapter.ViewHolder) convertView.getTag();
		}
		
		// A recycled view may still hold the previous row's content, so each branch below sets or
		// clears every field.
		PostJobSecondJson.DataBean.CvListBean recommendCv = dataSource.get(position);
		if (!TextUtils.isEmpty(recommendCv.getName())) {
			holder.postJobUserName.setText(recommendCv.getName());
		} else {
			holder.postJobUserName.setText("");
		}
		if (!TextUtils.isEmpty(recommendCv.getJobOrMajor())) {
			holder.postJobPosition.setText(recommendCv.getJobOrMajor());
		} else {
			holder.postJobPosition.setText("");
		}
		// A gender of "1" gets the boy icon and the man placeholder, "2" gets the girl icon and
		// the woman placeholder, and any other value gets the man placeholder.
		if ("1".equals(recommendCv.getGender())) {
			holder.postJobSex.setImageResource(R.drawable.gender_boy);
			ImageLoader.getInstance().displayImage(recommendCv.getPhotoPath(), holder.postJobUseImg,
					BitmapUtil.buildDisplayImageOptionsWithRound(R.drawable.me_image_man, R.drawable.me_image_man, R.drawable.me_image_man));
		} else if ("2".equals(recommendCv.getGender())) {
			holder.postJobSex.setImageResource(R.drawable.gender_girl);
			ImageLoader.getInstance().displayImage(recommendCv.getPhotoPath(), holder.postJobUseImg,
					BitmapUtil.buildDisplayImageOptionsWithRound(R.drawable.me_image_woman, R.drawable.me_image_woman, R.drawable.me_image_woman));
		} else {
			ImageLoader.getInstance().displayImage(recommendCv.getPhotoPath(), holder.postJobUseImg,
					BitmapUtil.buildDisplayImageOptionsWithRound(R.drawable.me_image_man, R.drawable.me_image_man, R.drawable.me_image_man));
		}

		// Each detail's icon and text are hidden together with GONE when the value is empty, so
		// the row closes up. They are set back to VISIBLE because a recycled view may have been
		// hidden.
		if (TextUtils.isEmpty(recommendCv.getLiving())) {
			holder.postJobLocationImg.setVisibility(View.GONE);
			holder.postJobLocation.setVisibility(View.GONE);
		} else {
			holder.postJobLocationImg.setVisibility(View.VISIBLE);
			holder.postJobLocation.setVisibility(View.VISIBLE);
			holder.postJobLocation.setText(recommendCv.getLiving());
		}
		if (TextUtils.isEmpty(recommendCv.getWorkYear())) {
			holder.postJobWorkexperienceImg.setVisibility(View.GONE);
			holder.postJobExperience.setVisibility(View.GONE);
		} else {
			holder.postJobWorkexperienceImg.setVisibility(View.VISIBLE);
			holder.postJobExperience.setVisibility(View.VISIBLE);
			holder.postJobExperience.setText(recommendCv.getWorkYear());
		}
		if (TextUtils.isEmpty(recommendCv.getDegree())) {
			holder.postJobDegreeImg.setVisibility(View.GONE);
			holder.postJobEducation.setVisibility(View.GONE);
		} else {
			holder.postJobDegreeImg.setVisibility(View.VISIBLE);
			holder.postJobEducation.setVisibility(View.VISIBLE);
			holder.postJobEducation.setText(recommendCv.getDegree());
		}

		// Only the last row hides the hint area. With 5 rows, position 4 gets INVISIBLE, which
		// keeps its space, and positions 0 to 3 show it.
		if (position == dataSource.size() - 1){
			holder.postJobHintContainer.setVisibility(View.INVISIBLE);
		} else {
			holder.postJobHintContainer.setVisibility(View.VISIBLE);
		}

		// The old listener must be removed before setChecked. Otherwise, restoring the state of a
		// recycled view would fire the previous row's listener and change that item's isCheck and
		// checkList entry.
		holder.postjobCheck.setOnCheckedChangeListener(null);
		if (recommendCv.isCheck) {
			holder.postjobCheck.setChecked(true);
		} else {
			holder.postjobCheck.setChecked(false);
		}

		// The new listener is bound to this row's item, so later taps update the right entry.
		holder.postjobCheck.setOnCheckedChangeListener(new PostJobSuccessAdapterCheckListener(this,recommendCv));
		return convertView;
	}


	private static class ViewHolder {   // 当getView调用多次的时候相同的控件每次都需要执行一遍findviewbyid方法，影响了效率。使用ViewHolder后只需要执行一次，提高效率
		public TextView postJobUserName,postJobPosition,postJobLocation,postJobExperience,postJobEducation;
		public ImageView postJobUseImg, postJobSex, postJobLocationImg, postJobWorkexperienceImg, postJobDegreeImg;
		public View postJobHintContainer;
		public CheckBox postjobCheck;
		/**
		 * Looks each child up once by its id in activity_b_postjobsuccess_item; getView then
		 * reuses these references.
		 */
		public ViewHolder(View view) {
			postjobCheck = (CheckBox) view.findViewById(R.id.postjob_success_checkbox);
			postJobUseImg = (ImageView) view.findViewById(R.id.postjob_success_item_userimg);
			postJobSex = (ImageView) view.findViewById(R.id.postjob_success_item_sex);
			postJobLocationImg = (ImageView) view.findViewById(R.id.postjob_success_item_locationiv);
			postJobWorkexperienceImg = (ImageView) view.findViewById(R.id.postjob_success_item_workexperienceiv);
			postJobDegreeImg =(ImageView) view.findViewById(R.id.postjob_success_item_degreeiv);
			postJobUserName = (TextView) view.findViewById(R.id.postjob_success_item_userName);
			postJobPosition = (TextView) view.findViewById(R.id.postjob_success_item_position);
			postJobLocation = (TextView) view.findViewById(R.id.postjob_success_item_location);
			postJobExperience = (TextView) view.findViewById(R.id.postjob_success_item_workexperience);
			postJobEducation  = (TextView) view.findViewById(R.id.postjob_success_item_degree);
			postJobHintContainer = view.findViewById(R.id.postjob_success_item_hintview);
		}
	}
}
