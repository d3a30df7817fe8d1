/*
 * Binds each ResumeManagerBean in the inherited dataSource to a recycled list row, caching the
 * row's child views in a ViewHolder stored as the view's tag. For each row, getView fills in the
 * text fields and shows or hides the optional fields with their icons. It sets a gender-based
 * avatar placeholder and then starts a remote image load when a URL is present. It also wires the
 * handle button to a two-choice dialog. Each dialog choice logs the event and passes the row's
 * bean with status 3 or 4 to the listener registered through setOnclickResumeHandle; with no
 * listener registered, a choice only logs.
 */
package com.midavik.android.b.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midavik.android.common.pushpoint.pbi.PBIConstant;
import com.midavik.android.common.pushpoint.pbi.PBIManager;
import com.midavik.android.common.pushpoint.pbi.PBIPointer;
import com.midavik.android.common.utils.BitmapUtil;
import com.midavik.android.common.utils.DialogUtil;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.common.utils.StrUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.adapter.CommonListAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MessageResumeManagerAdapter extends CommonListAdapter<ResumeManagerBean> {

    /**
     * Used to inflate rows, read colors from resources, and own the handle dialog.
     */
    Context mContext;

   public MessageResumeManagerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view, so findViewById runs once per
        // row view and later binds reuse the tagged holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.resumemanager_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ResumeManagerBean bean = dataSource.get(position);
        holder.resumeName.setText(bean.resumeName);
        holder.resumeJob.setText(bean.resumeJob);
        holder.resumeCompany.setText(bean.resumeCompany);
        // A hasReport value of exactly 2 shows the indicator; every other value hides it.
        // Visibility is set in both branches here and below because a recycled row keeps whatever
        // state its previous item left.
        if (bean.hasReport == 2) {
            holder.resumeHasreport.setVisibility(View.VISIBLE);
        } else {
            holder.resumeHasreport.setVisibility(View.GONE);
        }
        holder.resumeWorkplace.setText(bean.resumeWorkplace);
        holder.resumeJobAge.setText(bean.resumeJobAge);
        holder.resumeDegree.setText(bean.resumeDegree);
        holder.resumeTime.setText(bean.resumeTime);

        // Cancels any image load still pending for this recycled ImageView, so that a previous
        // row's picture cannot arrive after this row is bound.
        ImageLoader.getInstance().cancelDisplayTask(holder.resumeImg);
        // A resumesex value of 1 selects the male drawable; any other value, including 0, falls to
        // the female one.
        if (bean.resumesex == 1) {
            holder.resumeImg.setImageResource(R.drawable.me_image_man);
        } else {
            holder.resumeImg.setImageResource(R.drawable.me_image_woman);
        }

        // The remote avatar is requested only for a non-empty URL, and the same gender drawable
        // serves as its loading, empty and failure image.
        if (!StrUtil.isEmpty(bean.resumeImg)) {
            if (bean.resumesex == 1) {
                ImageLoader.getInstance().displayImage(bean.resumeImg, holder.resumeImg, BitmapUtil.buildDisplayImageOptionsWithRound(R.drawable.me_image_man, R.drawable.me_image_man, R.drawable.me_image_man));
            } else {
                ImageLoader.getInstance().displayImage(bean.resumeImg, holder.resumeImg, BitmapUtil.buildDisplayImageOptionsWithRound(R.drawable.me_image_woman, R.drawable.me_image_woman, R.drawable.me_image_woman));
            }
        }

        if (StrUtil.isEmpty(bean.resumeDeliverName)) {
            holder.resumeDeliverName.setVisibility(View.GONE);
        } else {
            holder.resumeDeliverName.setVisibility(View.VISIBLE);
            // The name starts after the four-character prefix, so for "Java" the text is "投递了 Java
            // 岗位", the name fills indices 4 to 7, and the bounds given to setTvColor are 3 and 8.
            holder.resumeDeliverName.setText(StrUtil.setTvColor("投递了 " + bean.resumeDeliverName + " 岗位", 3, bean.resumeDeliverName.length() + 4, mContext.getResources().getColor(R.color.edit_subscript_red)));
        }

        if (bean.resumesex == 1) {
            holder.resumeSexImg.setImageResource(R.drawable.resumesex_man);
        } else {
            holder.resumeSexImg.setImageResource(R.drawable.resumesex_woman);
        }
        // This flag is inverted compared with the others: a value of 0 shows the red dot and any
        // other value hides it.
        if (bean.isRedIcon == 0) {
            holder.resumeRedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.resumeRedIcon.setVisibility(View.GONE);
        }
        if (bean.isDeliverHandle == 1) {
            holder.resumeDeliverHandle.setVisibility(View.VISIBLE);
        } else {
            holder.resumeDeliverHandle.setVisibility(View.GONE);
        }
        // A new listener is attached on every bind, replacing the one from the row's previous
        // item. It captures only the position and looks the bean up again at click time.
        holder.resumeDeliverHandle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LegoUtil.writeClientLog("cappcvs", "handle");
                PBIManager.updatePoint(new PBIPointer(PBIConstant.RESUMEMANAGER_WAITHANDLE).putPBI(PBIConstant.RESUMEMANAGER_SEARCHPEOPLE));
                // The first button, "可面试", reports status 3 and the second, "不合适", reports status
                // 4. Each button writes its own log and point before reporting.
                DialogUtil.showChooseSwitchClient(mContext, "可面试", "不合适", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LegoUtil.writeClientLog("cappcvs", "handle_ms");
                        PBIManager.updatePoint(new PBIPointer(PBIConstant.RESUMEMANAGER_WAITHANDLE).putPBI(PBIConstant.RESUMEMANAER_REVIEWRESUME));
                        resumeResumeHandleCallback(dataSource.get(position), 3);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LegoUtil.writeClientLog("cappcvs", "handle_nosuit");
                        PBIManager.updatePoint(new PBIPointer(PBIConstant.RESUMEMANAGER_WAITHANDLE).putPBI(PBIConstant.RESUMEMANAER_NOGOODRESUME));
                        resumeResumeHandleCallback(dataSource.get(position), 4);
                    }
                });
            }
        });

        // Each optional text field is hidden together with its icon, so an empty workplace, work
        // age or degree leaves no orphan icon behind.
        if(StrUtil.isEmpty(bean.resumeWorkplace)) {
            holder.resumeWorkplaceIcon.setVisibility(View.GONE);
            holder.resumeWorkplace.setVisibility(View.GONE);
        }else {
            holder.resumeWorkplaceIcon.setVisibility(View.VISIBLE);
            holder.resumeWorkplace.setVisibility(View.VISIBLE);
        }

        if(StrUtil.isEmpty(bean.resumeJobAge)) {
            holder.resumeJobAgeIcon.setVisibility(View.GONE);
            holder.resumeJobAge.setVisibility(View.GONE);
        }else {
            holder.resumeJobAgeIcon.setVisibility(View.VISIBLE);
            holder.resumeJobAge.setVisibility(View.VISIBLE);
        }

        if(StrUtil.isEmpty(bean.resumeDegree)) {
            holder.resumeDegreeIcon.setVisibility(View.GONE);
            holder.resumeDegree.setVisibility(View.GONE);
        } else {
            holder.resumeDegreeIcon.setVisibility(View.VISIBLE);
            holder.resumeDegree.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Holds the row's child views once they have been found, so that rebinding only sets values.
     */
    class ViewHolder {
        ImageView resumeImg;                     //简历图像
        ImageView resumeSexImg;                 //性别图标
        ImageView resumeRedIcon;             //简历红点
        ImageView resumeWorkplaceIcon;   //工作居住地图标
        ImageView resumeJobAgeIcon;        //工作年限图标
        ImageView resumeDegreeIcon;        //招聘要求图标
        ImageView resumeHasreport;           //是否面试通知书

        TextView resumeName;                    //简历姓名
        TextView resumeJob;                        //申请职位
        TextView resumeCompany;              //申请公司
        TextView resumeWorkplace;            //工作居住地
        TextView resumeJobAge;                  //工作年限
        TextView resumeDegree;                   //招聘要求
        TextView resumeTime;                     //简历投递时间
        TextView resumeDeliverName;              //简历投递的岗位名称
        TextView resumeDeliverHandle;            //简历处理 可面试 不合适

        public ViewHolder(View view) {
            resumeImg = (ImageView) view.findViewById(R.id.resumemanager_img_resumeimg);
            resumeSexImg = (ImageView) view.findViewById(R.id.resumemanager_img_resumeSex);
            resumeRedIcon = (ImageView) view.findViewById(R.id.resumemanager_img_resumeRedicon);
            resumeWorkplaceIcon = (ImageView) view.findViewById(R.id.resumemanager_img_workplace_icon);
            resumeJobAgeIcon = (ImageView) view.findViewById(R.id.resumemanager_img_jobage_icon);
            resumeDegreeIcon = (ImageView) view.findViewById(R.id.resumemanager_img_degree_icon);
            resumeHasreport = (ImageView)view.findViewById(R.id.resumemanager_img_hasreport);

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

    /**
     * Stays null until setOnclickResumeHandle is called, and it may be replaced or cleared by
     * passing null.
     */
    private ResumeHandleCallbackListener resumeHandleCallbackListener;

    public void setOnclickResumeHandle(ResumeHandleCallbackListener resumeHandleCallbackListener) {
        this.resumeHandleCallbackListener = resumeHandleCallbackListener;
    }

    /**
     * Forwards a dialog choice with its status code, either 3 or 4 from getView, and does nothing
     * when no listener is set.
     */
    public void resumeResumeHandleCallback(ResumeManagerBean resumeManagerBean, int status) {
        if (resumeHandleCallbackListener != null) {
            resumeHandleCallbackListener.setOnclickResumeHandle(resumeManagerBean, status);
        }
    }

    /**
     * Implemented by the screen that owns the list, which receives the chosen bean and its status
     * code.
     */
    public interface ResumeHandleCallbackListener {
        void setOnclickResumeHandle(ResumeManagerBean resumeManagerBean, int status);
    }
}
