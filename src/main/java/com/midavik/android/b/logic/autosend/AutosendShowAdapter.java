/*
 * Binds each ResumeBean from the adapter's dataSource to one row of the auto-send list. getView
 * inflates autosendshow_item only when the list offers no view to reuse, caches the child views in
 * a ViewHolder kept as the row's tag, then fills texts, the avatar, the gender icon and the
 * optional rows. Rows are recycled, so every optional view is set both ways (shown or hidden) and
 * any pending image load is cancelled, so a reused row keeps nothing from the resume it showed
 * before. The Context given to the constructor is used for inflation and for resolving the
 * highlight color.
 */
package com.midavik.android.b.logic.autosend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midavik.android.b.logic.module.autosend.ResumeBean;
import com.midavik.android.common.utils.BitmapUtil;
import com.midavik.android.common.utils.StrUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.adapter.CommonListAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 自动投递展示 ListviewAdapter
 */
public class AutosendShowAdapter extends CommonListAdapter<ResumeBean> {

    /**
     * Used by getView for LayoutInflater and for reading the highlight color from resources.
     */
    private Context mContext;

    public AutosendShowAdapter(Context ctx) {
        super();
        this.mContext = ctx;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // With a null parent, the layout root gets no layout params generated from a parent;
            // the list supplies its own when the row is attached.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.autosendshow_item, null);
            holder = new ViewHolder(convertView);
            // Storing the holder as the tag lets the reuse branch below skip all findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every field bound below comes from this bean; position must lie inside dataSource.
        final ResumeBean resumeBean = dataSource.get(position);
        holder.resumeName.setText(resumeBean.name);
        holder.resumeJob.setText(resumeBean.jobOrMajor);
        holder.resumeCompany.setText(resumeBean.comOrSchool);
        holder.resumeWorkplace.setText(resumeBean.living);
        holder.resumeJobAge.setText(resumeBean.workYear);
        holder.resumeDegree.setText(resumeBean.degree);
        holder.resumeTime.setText(resumeBean.inviteTime);
        // A recycled row may still have an image request running for its previous bean; cancelling
        // it stops that photo from landing on this row later.
        ImageLoader.getInstance().cancelDisplayTask(holder.resumeImg);
        // Placeholder avatar is set right away so a row without a photoPath still shows one:
        // gender 1 gives the man image, any other value (0 included) the woman image.
        if (resumeBean.gender == 1) {
            holder.resumeImg.setImageResource(R.drawable.me_image_man);
        } else {
            holder.resumeImg.setImageResource(R.drawable.me_image_woman);
        }

        // A photo is loaded only when photoPath is non-empty, and the gender's placeholder is
        // passed in all three drawable slots of the rounded options.
        if (!StrUtil.isEmpty(resumeBean.photoPath)) {
            if (resumeBean.gender == 1) {
                ImageLoader.getInstance().displayImage(resumeBean.photoPath, holder.resumeImg,
                        BitmapUtil.buildDisplayImageOptionsWithRound(
                                R.drawable.me_image_man,
                                R.drawable.me_image_man,
                                R.drawable.me_image_man));
            } else {
                ImageLoader.getInstance().displayImage(resumeBean.photoPath, holder.resumeImg,
                        BitmapUtil.buildDisplayImageOptionsWithRound(
                                R.drawable.me_image_woman,
                                R.drawable.me_image_woman,
                                R.drawable.me_image_woman));
            }
        }

        // The invite line is hidden without a job name and made visible again otherwise, because a
        // recycled row may arrive hidden.
        if (StrUtil.isEmpty(resumeBean.inviteJobName)) {
            holder.resumeDeliverName.setVisibility(View.GONE);
        } else {
            holder.resumeDeliverName.setVisibility(View.VISIBLE);
            // The prefix is six characters, so the colored range runs from 5 to 6 plus the name
            // length; for a job name "Java" that is 5 to 10, and 10 is the full text length.
            holder.resumeDeliverName.setText(StrUtil.setTvColor("邀请岗位: " + resumeBean.inviteJobName, 5,
                    6 + resumeBean.inviteJobName.length(), mContext.getResources().getColor(R.color.edit_subscript_red)));
        }

        // Same gender rule as the avatar: 1 picks the man icon, anything else the woman icon.
        if (resumeBean.gender == 1) {
            holder.resumeSexImg.setImageResource(R.drawable.resumesex_man);
        } else {
            holder.resumeSexImg.setImageResource(R.drawable.resumesex_woman);
        }

        // Each optional field hides its icon and its text together when empty and shows both
        // otherwise; the text itself was already set above either way.
        if (StrUtil.isEmpty(resumeBean.living)) {
            holder.resumeWorkplaceIcon.setVisibility(View.GONE);
            holder.resumeWorkplace.setVisibility(View.GONE);
        } else {
            holder.resumeWorkplaceIcon.setVisibility(View.VISIBLE);
            holder.resumeWorkplace.setVisibility(View.VISIBLE);
        }

        if (StrUtil.isEmpty(resumeBean.workYear)) {
            holder.resumeJobAgeIcon.setVisibility(View.GONE);
            holder.resumeJobAge.setVisibility(View.GONE);
        } else {
            holder.resumeJobAgeIcon.setVisibility(View.VISIBLE);
            holder.resumeJobAge.setVisibility(View.VISIBLE);
        }

        if (StrUtil.isEmpty(resumeBean.degree)) {
            holder.resumeDegreeIcon.setVisibility(View.GONE);
            holder.resumeDegree.setVisibility(View.GONE);
        } else {
            holder.resumeDegreeIcon.setVisibility(View.VISIBLE);
            holder.resumeDegree.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Holds the child views looked up once per inflated row, so that getView only binds data on
     * reuse.
     */
    class ViewHolder {
        ImageView resumeImg;
        ImageView resumeSexImg;
        ImageView resumeRedIcon;
        ImageView resumeWorkplaceIcon;
        ImageView resumeJobAgeIcon;
        ImageView resumeDegreeIcon;


        TextView resumeName;
        TextView resumeJob;
        TextView resumeCompany;
        TextView resumeWorkplace;
        TextView resumeJobAge;
        TextView resumeDegree;
        TextView resumeTime;
        TextView resumeDeliverName;
        TextView resumeDeliverHandle;

        /**
         * Each id must exist in autosendshow_item; a field getView uses would otherwise be null
         * and binding would throw.
         */
        public ViewHolder(View convertView) {
            resumeImg = (ImageView) convertView.findViewById(R.id.resumemanager_img_resumeimg);
            resumeSexImg = (ImageView) convertView.findViewById(R.id.resumemanager_img_resumeSex);
            resumeRedIcon = (ImageView) convertView.findViewById(R.id.resumemanager_img_resumeRedicon);
            resumeWorkplaceIcon = (ImageView) convertView.findViewById(R.id.resumemanager_img_workplace_icon);
            resumeJobAgeIcon = (ImageView) convertView.findViewById(R.id.resumemanager_img_jobage_icon);
            resumeDegreeIcon = (ImageView) convertView.findViewById(R.id.resumemanager_img_degree_icon);


            resumeName = (TextView) convertView.findViewById(R.id.resumemanager_tv_resumeName);
            resumeJob = (TextView) convertView.findViewById(R.id.resumemanager_tv_resumeJob);
            resumeCompany = (TextView) convertView.findViewById(R.id.resumemanager_tv_resumeCompany);
            resumeWorkplace = (TextView) convertView.findViewById(R.id.resumemanager_tv_resumeWorkplace);
            resumeJobAge = (TextView) convertView.findViewById(R.id.resumemanager_tv_resumeJobAge);
            resumeDegree = (TextView) convertView.findViewById(R.id.resumemanager_tv_resumeDegree);
            resumeTime = (TextView) convertView.findViewById(R.id.resumemanager_tv_resumeTime);
            resumeDeliverName = (TextView) convertView.findViewById(R.id.resumemanager_tv_resumeDeliverName);
            resumeDeliverHandle = (TextView) convertView.findViewById(R.id.resumemanager_tv_resumeDeliverHandle);
        }
    }

}
