/*
 * Binds each CvList in the adapter's dataSource to a recycled row view, in a list of résumés that
 * viewed the current user. getView inflates a row only when no convertView is given, and caches
 * its child views in a ViewHolder kept in the view's tag. It then fills the text fields, picks a
 * gender placeholder and may load a photo with ImageLoader. Because rows are reused, every
 * optional area is set to both VISIBLE and GONE in its branches, so no state from an earlier item
 * carries over.
 */
package com.midavik.android.b.logic.seeme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midavik.android.b.logic.module.CvList;
import com.midavik.android.common.utils.BitmapUtil;
import com.midavik.android.common.utils.StrUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.adapter.CommonListAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SeeMeAdapter extends CommonListAdapter<CvList> {
    /**
     * Used to inflate rows and to read colors; it is never null-checked, so the constructor must
     * get a live Context.
     */
    private Context mContext;

    public SeeMeAdapter(Context context) {
        super();
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means a fresh row must be inflated and its holder built; otherwise
        // the holder stored in the tag by an earlier call is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.resumemanager_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CvList cvList = dataSource.get(position);
        viewHolder.resumeName.setText(cvList.name);
        viewHolder.resumeJob.setText(cvList.jobOrMajor);
        viewHolder.resumeCompany.setText(cvList.comOrSchool);
        viewHolder.resumeWorkplace.setText(cvList.living);
        viewHolder.resumeJobAge.setText(cvList.workYear);
        viewHolder.resumeDegree.setText(cvList.degree);


        // The placeholder is set first, so a row shows it while a photo loads or when there is
        // none; "2" picks the woman drawable, any other value (null too) the man one.
        if ("2".equals(cvList.gender)) {
            viewHolder.resumeImg.setImageResource(R.drawable.me_image_woman);
        } else {
            viewHolder.resumeImg.setImageResource(R.drawable.me_image_man);
        }
        if (!StrUtil.isEmpty(cvList.photoPath)) {
            // Here "1" picks the man drawable and any other gender the woman one, passed three
            // times to the rounded display options.
            if ("1".equals(cvList.gender)) {
                ImageLoader.getInstance().displayImage(cvList.photoPath, viewHolder.resumeImg, BitmapUtil.buildDisplayImageOptionsWithRound(R.drawable.me_image_man, R.drawable.me_image_man, R.drawable.me_image_man));
            } else {
                ImageLoader.getInstance().displayImage(cvList.photoPath, viewHolder.resumeImg, BitmapUtil.buildDisplayImageOptionsWithRound(R.drawable.me_image_woman, R.drawable.me_image_woman, R.drawable.me_image_woman));
            }
        } else {
            // With no photo path, any load still pending for this reused ImageView is cancelled,
            // so a late result for an earlier item cannot replace the placeholder.
            ImageLoader.getInstance().cancelDisplayTask(viewHolder.resumeImg);
        }

        //时间、浏览 两个值都没有的时候。隐藏这个区域

        if (StrUtil.isEmpty(cvList.viewTime) && StrUtil.isEmpty(cvList.viewJobName)) {
            // Both values empty: the time and the job-name views are hidden.
            viewHolder.resumeTime.setVisibility(View.GONE);
            viewHolder.resumeDeliverName.setVisibility(View.GONE);
        }

        //  时间、浏览 值只要有一个为空的时候
        if (StrUtil.isEmpty(cvList.viewTime)) {
            // The time view is set on its own, since a reused row may have hidden it for an
            // earlier item.
            viewHolder.resumeTime.setVisibility(View.GONE);
        } else {
            viewHolder.resumeTime.setText(cvList.viewTime);
            viewHolder.resumeTime.setVisibility(View.VISIBLE);
        }
        // An empty job name sets plain text. The view stays hidden if both values were empty, and
        // is shown otherwise.
        if (StrUtil.isEmpty(cvList.viewJobName)) {
            // The plain word for "view" is used when no job name is given.
            viewHolder.resumeDeliverName.setText("查看");
            viewHolder.resumeDeliverName.setVisibility(StrUtil.isEmpty(cvList.viewTime) ? View.GONE : View.VISIBLE);
        } else {
            viewHolder.resumeDeliverName.setVisibility(View.VISIBLE);
            // The indices 5 and 5 + name length bound the job name after the five-character prefix
            // 查看岗位：. For a four-character name this is 5 to 9, passed with the edit_subscript_red
            // color.
            viewHolder.resumeDeliverName.setText(StrUtil.setTvColor("查看岗位：" + cvList.viewJobName, 5, 5 + cvList.viewJobName.length(),
                    mContext.getResources().getColor(R.color.edit_subscript_red)));
        }

        if ("2".equals(cvList.gender)) {
            viewHolder.resumeSexImg.setImageResource(R.drawable.resumesex_woman);
        } else {
            viewHolder.resumeSexImg.setImageResource(R.drawable.resumesex_man);
        }

        //若字段为空，则整行不显示
        if (StrUtil.isEmpty(cvList.living)) {
            // The location icon and text are shown or hidden together, and both branches set
            // visibility so recycled rows stay correct.
            viewHolder.resumeWorkplaceIcon.setVisibility(View.GONE);
            viewHolder.resumeWorkplace.setVisibility(View.GONE);
        } else {
            viewHolder.resumeWorkplaceIcon.setVisibility(View.VISIBLE);
            viewHolder.resumeWorkplace.setVisibility(View.VISIBLE);
        }
        if (StrUtil.isEmpty(cvList.workYear)) {
            viewHolder.resumeJobAgeIcon.setVisibility(View.GONE);
            viewHolder.resumeJobAge.setVisibility(View.GONE);
        } else {
            viewHolder.resumeJobAgeIcon.setVisibility(View.VISIBLE);
            viewHolder.resumeJobAge.setVisibility(View.VISIBLE);
        }

        if (StrUtil.isEmpty(cvList.degree)) {
            viewHolder.resumeDegreeIcon.setVisibility(View.GONE);
            viewHolder.resumeDegree.setVisibility(View.GONE);
        } else {
            viewHolder.resumeDegreeIcon.setVisibility(View.VISIBLE);
            viewHolder.resumeDegree.setVisibility(View.VISIBLE);
        }

        //是否有面评
        if (dataSource.get(position).hasReport == 2) {
            // Only a hasReport value of exactly 2 shows the badge; any other number hides it.
            viewHolder.resumeHasreport.setVisibility(View.VISIBLE);
        } else {
            viewHolder.resumeHasreport.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * Keeps the row's child views, found once per inflated row with findViewById, so later binds
     * of a recycled row skip the lookups.
     */
    class ViewHolder {
        ImageView resumeImg, resumeSexImg, resumeRedIcon, resumeWorkplaceIcon, resumeJobAgeIcon, resumeDegreeIcon, resumeHasreport;
        TextView resumeName, resumeJob, resumeCompany, resumeWorkplace, resumeJobAge, resumeDegree, resumeTime, resumeDeliverName, resumeDeliverHandle;

        public ViewHolder(View view) {
            resumeImg = (ImageView) view.findViewById(R.id.resumemanager_img_resumeimg);
            resumeSexImg = (ImageView) view.findViewById(R.id.resumemanager_img_resumeSex);
            resumeRedIcon = (ImageView) view.findViewById(R.id.resumemanager_img_resumeRedicon);
            resumeWorkplaceIcon = (ImageView) view.findViewById(R.id.resumemanager_img_workplace_icon);
            resumeJobAgeIcon = (ImageView) view.findViewById(R.id.resumemanager_img_jobage_icon);
            resumeDegreeIcon = (ImageView) view.findViewById(R.id.resumemanager_img_degree_icon);
            resumeHasreport = (ImageView) view.findViewById(R.id.resumemanager_img_hasreport);


            resumeName = (TextView) view.findViewById(R.id.resumemanager_tv_resumeName);
            resumeJob = (TextView) view.findViewById(R.id.resumemanager_tv_resumeJob);
            resumeCompany = (TextView) view.findViewById(R.id.resumemanager_tv_resumeCompany);
            resumeWorkplace = (TextView) view.findViewById(R.id.resumemanager_tv_resumeWorkplace);
            resumeJobAge = (TextView) view.findViewById(R.id.resumemanager_tv_resumeJobAge);
            resumeDegree = (TextView) view.findViewById(R.id.resumemanager_tv_resumeDegree);
            resumeTime = (TextView) view.findViewById(R.id.resumemanager_tv_resumeTime);
            resumeDeliverName = (TextView) view.findViewById(R.id.resumemanager_tv_resumeDeliverName);
            resumeDeliverHandle = (TextView) view.findViewById(R.id.resumemanager_tv_resumeDeliverHandle);


        }

    }


}
