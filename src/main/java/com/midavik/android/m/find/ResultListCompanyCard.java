/*
 * Builds the company card shown above a search result list and fills it from a CompanyCardBean.
 * The constructor inflates the card, attaches a CompanyCardClickListener and looks up the child
 * views. loadData either adds the card as the list header and fills it, or removes it when the
 * bean is null. companyId, set in loadData, is the value the click listener reads to open the
 * detail screen.
 */
package com.midavik.android.m.find;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.midavik.android.common.utils.BitmapUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.bean.CompanyCardBean;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 找工作 搜索结果
 */
public class ResultListCompanyCard {

    private TextView comType;
    private TextView comLocation;
    private TextView comIndustry;
    private TextView comName;
    private TextView onLineJobCount;
    private ImageView comLogo;
    private FrameLayout companyCardLayout;
    private LinearLayout comTags;
    /*用来存取当前公司的ID*/
    String companyId;


    public ResultListCompanyCard(ListView listview,Activity activity){
        /*获取布局文件中的view*/
        companyCardLayout = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.item_layout_company_card,listview,false);
        companyCardLayout.setOnClickListener(new CompanyCardClickListener(this, activity));
        comLogo = companyCardLayout.findViewById(R.id.comLogo);
        comTags = companyCardLayout.findViewById(R.id.comTags);
        onLineJobCount = companyCardLayout.findViewById(R.id.onLineJobCount);
        comName = companyCardLayout.findViewById(R.id.comName);
        comIndustry = companyCardLayout.findViewById(R.id.comIndustry);
        comLocation = companyCardLayout.findViewById(R.id.comLocation);
        comType = companyCardLayout.findViewById(R.id.comType);
    }


    /*加载数据*/
    public void loadData (final ListView listview, CompanyCardBean companyCardBean){

        if(companyCardBean!=null) {
            // A header is added only when the list has none. Repeated loadData calls therefore
            // refill the same card without stacking copies, and the card is not added if another
            // header is already present.
            if (listview.getHeaderViewsCount() == 0) {
                try {
                    listview.addHeaderView(companyCardLayout);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            companyId = companyCardBean.comId;
            ComLogo: {
                ImageLoader.getInstance().displayImage(companyCardBean.comLogo, comLogo, BitmapUtil.buildDisplayImageOptionsWithRound(R.drawable.ic_seach_jobview_logo, R.drawable.ic_seach_jobview_logo, R.drawable.ic_seach_jobview_logo));
            }
            comName.setText(companyCardBean.comName);
            // The label is followed by a space: "在招职位" is 4 characters, so the count starts at
            // index 5.
            SpannableString spannableString =  new SpannableString("在招职位 "+ companyCardBean.onLineJobCount + " 个");
            // For onLineJobCount 12, the text is "在招职位 12 个" and the span runs from 5 to 7,
            // colouring only "12" red.
            spannableString.setSpan(new ForegroundColorSpan(Color.RED), 5, (companyCardBean.onLineJobCount + "").length()+5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            onLineJobCount.setText(spannableString);
            comIndustry.setText(companyCardBean.comIndustry);
            comLocation.setText(companyCardBean.comLocation);
            comType.setText(companyCardBean.comType);
        }else {
            // A null bean means no company matched, so the card is taken off the list; a failed
            // removal is printed and ignored.
            if (listview.getHeaderViewsCount() >= 0) {
                try {
                    listview.removeHeaderView(companyCardLayout);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
}
