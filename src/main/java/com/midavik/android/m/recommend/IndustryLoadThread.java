/*
 * Loads industry data off the UI thread. It reads top-level industries and all industries from
 * NewIndustryDBManager, puts a placeholder at the head of the left list, and maps each left bean
 * to a list that starts with a placeholder and is followed by the children with a matching fName.
 * It writes these into the activity's fields and only then posts an empty message to the
 * activity's handler.
 */
package com.midavik.android.m.recommend;

import android.os.Message;
import android.text.TextUtils;

import com.midavik.android.m.bean.NewIndustryBean;
import com.midavik.android.m.main.ChrApplication;
import com.midavik.android.m.newdb.NewIndustryDBManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class IndustryLoadThread extends Thread{

    final ChooseIndustryActivity activity;

    IndustryLoadThread(ChooseIndustryActivity theActivity){
        activity = theActivity;
    }
    @Override
    public void run() {
        activity.indusrtysMap = new HashMap<NewIndustryBean, List<NewIndustryBean>>();

        activity.industryLeftList = NewIndustryDBManager.getInstance(ChrApplication.mContext).queryFAll();//左侧列表数据

        NewIndustryBean leftAllBean = new NewIndustryBean();
        leftAllBean.fName = "所有行业";
        // Inserting at index 0 makes left position 0 the placeholder, which requires queryFAll to
        // return a list that allows insertion.
        activity.industryLeftList.add(0,leftAllBean);

        List<NewIndustryBean> allIndustryList = NewIndustryDBManager.getInstance(ChrApplication.mContext).queryAll();//所有的行业数据
        NewIndustryBean rightAllBean;

        int size = activity.industryLeftList.size();
        for(int i = 0;i < size;i++){//按照第一个大字段来处理数据
            NewIndustryBean mfBean = activity.industryLeftList.get(i);
                List<NewIndustryBean> temp = new ArrayList<NewIndustryBean>();
            rightAllBean = new NewIndustryBean();
            if(i == 0){
                rightAllBean.cName = "所有行业";
            }else{
                rightAllBean.cName = "全部";
            }
            temp.add(rightAllBean);
            for(NewIndustryBean bean:allIndustryList){
                if(TextUtils.equals(mfBean.fName,bean.fName)){
                    temp.add(bean);
                }
            }
            // The map is keyed by the left bean object itself, and the handler later looks it up
            // with the same element of industryLeftList.
            activity.indusrtysMap.put(mfBean, temp);
        }
        // This must stay last, because the handler reads every field set above.
        activity.mHandler.sendMessage(Message.obtain());
    }
}
