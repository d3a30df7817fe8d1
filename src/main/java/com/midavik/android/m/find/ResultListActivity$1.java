/*
 * Builds the location picker data on a background thread from the hot-location and location
 * tables, and stores the results on the activity. It first makes a left-column list that holds
 * three fixed entries ("热门", "全国", "直辖市") and then one entry per distinct province id. Next it
 * fills citysMap, which maps each left entry to its right-column cities. Last it derives areaMap,
 * which maps each city id to its area list, from all citysMap values. isCityLoadOk is set only
 * after all three structures have been assigned.
 */
package com.midavik.android.m.find;

import android.text.TextUtils;
import android.util.SparseArray;

import com.midavik.android.m.bean.HotLocationBean;
import com.midavik.android.m.bean.LocationBean;
import com.midavik.android.m.newdb.HotLocationDBManager;
import com.midavik.android.m.newdb.LocationDBManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class ResultListActivity$1
  extends Thread
{
  final ResultListActivity activity;

  ResultListActivity$1(ResultListActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    // Hot rows are copied into new LocationBean objects with only pId, cId, pName and cName, so
    // hot entries carry no area fields.
    activity.hotList = HotLocationDBManager.getInstance(activity.mContext).queryAll();
    activity.hotLocationlist = new ArrayList<>();
    for (HotLocationBean hotBean : activity.hotList)
    {
      LocationBean locationBean = new LocationBean();
      locationBean.pId = hotBean.pId;
      locationBean.cId = hotBean.cId;
      locationBean.pName = hotBean.pName;
      locationBean.cName = hotBean.cName;
      activity.hotLocationlist.add(locationBean);
    }
    // Each row here carries province, city and area ids and names, and the loops below regroup
    // these rows by province and by city.
    activity.allLocations = LocationDBManager.getInstance(activity.mContext).queryAllLocations();
    int size = activity.allLocations.size();
    activity.cityLeftList = new ArrayList<>();
    // The fixed entries take left indexes 0, 1 and 2, which the j < 3 branch below depends on, so
    // province entries begin at index 3.
    LocationBean itemLeft = new LocationBean();
    itemLeft.pName = "热门";
    LocationBean countryBean = new LocationBean();
    countryBean.pName = "全国";
    countryBean.cName = "全国";
    countryBean.aName = "全国";
    LocationBean municipalityBean = new LocationBean();
    municipalityBean.pName = "直辖市";
    activity.cityLeftList.add(itemLeft);
    activity.cityLeftList.add(countryBean);
    activity.cityLeftList.add(municipalityBean);
    // Works as a seen-set keyed by pId, so a province that spans many rows produces a single left
    // entry.
    SparseArray<String> provinceArray = new SparseArray<>();
    // Municipalities are listed under their own left entry, so only other provinces are added here, once each
    for (int i = 3; i < size; i++)
    {
      if (!activity.allLocations.get(i).cName.equals("北京")
          && !activity.allLocations.get(i).cName.equals("天津")
          && !activity.allLocations.get(i).cName.equals("上海")
          && !activity.allLocations.get(i).cName.equals("重庆")
          && provinceArray.indexOfKey(activity.allLocations.get(i).pId) < 0)
      {
        String provinceName = activity.allLocations.get(i).pName;
        LocationBean provinceBean = new LocationBean();
        provinceBean.pId = activity.allLocations.get(i).pId;
        provinceBean.pName = provinceName;
        activity.cityLeftList.add(provinceBean);
        provinceArray.put(activity.allLocations.get(i).pId, provinceName);
      }
    }
    // The keys are the bean objects from cityLeftList itself.
    activity.citysMap = new HashMap<>();
    int leftSize = activity.cityLeftList.size();
    for (int j = 0; j < leftSize; j++)
    {
      // Created fresh for each left entry and keyed by cId, so it removes duplicate cities only
      // within one province.
      SparseArray<String> cityArray = new SparseArray<>();
      LocationBean leftBean = activity.cityLeftList.get(j);
      List<LocationBean> cityList = new ArrayList<>();
      if (j < 3)
      {
        if (j == 0)
        {
          activity.citysMap.put(leftBean, activity.hotLocationlist);
        }
        else if (j == 1)
        {
          // A single nationwide city with cId 0. The areaMap pass later maps key 0 to one
          // nationwide area.
          LocationBean wholeCountryBean = new LocationBean();
          wholeCountryBean.pName = "全国";
          wholeCountryBean.cName = "全国";
          wholeCountryBean.aName = "全国";
          wholeCountryBean.cId = 0;
          activity.citysMap.put(leftBean, Collections.singletonList(wholeCountryBean));
        }
        else if (j == 2)
        {
          // Each lookup takes the first row with that city name and stops, which fixes the order
          // as 北京, 天津, 上海, 重庆. A name that is absent from the table is left out.
          List<LocationBean> municipalityList = new ArrayList<>(4);
          for (int n = 0; n < size; n++)
          {
            if (activity.allLocations.get(n).cName.equals("北京"))
            {
              municipalityList.add(activity.allLocations.get(n));
              break;
            }
          }
          for (int n = 0; n < size; n++)
          {
            if (activity.allLocations.get(n).cName.equals("天津"))
            {
              municipalityList.add(activity.allLocations.get(n));
              break;
            }
          }
          for (int n = 0; n < size; n++)
          {
            if (activity.allLocations.get(n).cName.equals("上海"))
            {
              municipalityList.add(activity.allLocations.get(n));
              break;
            }
          }
          for (int n = 0; n < size; n++)
          {
            if (activity.allLocations.get(n).cName.equals("重庆"))
            {
              municipalityList.add(activity.allLocations.get(n));
              break;
            }
          }
          activity.citysMap.put(leftBean, municipalityList);
        }
      }
      else
      {
        for (int n = 0; n < size; n++)
        {
          LocationBean locationBean = activity.allLocations.get(n);
          // For example, rows (pId 5, cId 50), (5, 50) and (5, 51) yield the cities 50 and 51
          // under province 5.
          if (leftBean.pId == locationBean.pId && cityArray.indexOfKey(locationBean.cId) < 0)
          {
            LocationBean cityBean = new LocationBean();
            cityBean.cId = locationBean.cId;
            cityBean.cName = locationBean.cName;
            cityList.add(cityBean);
            cityArray.put(locationBean.cId, locationBean.cName);
          }
        }
        activity.citysMap.put(leftBean, cityList);
      }
    }
    // Keyed by cId across all left entries. A city listed twice, for example as hot and under its
    // province, is rebuilt, and the later put replaces the earlier one with equal content.
    activity.areaMap = new HashMap<>();
    Iterator iterator = activity.citysMap.entrySet().iterator();
    while (iterator.hasNext())
    {
      for (LocationBean cityBean : (List<LocationBean>) ((Map.Entry) iterator.next()).getValue())
      {
        // The nationwide city maps its cId to a single nationwide area instead of scanning rows.
        if (TextUtils.equals("全国", cityBean.cName))
        {
          LocationBean wholeCountryBean = new LocationBean();
          wholeCountryBean.cName = "全国";
          wholeCountryBean.aName = "全国";
          wholeCountryBean.cId = 0;
          activity.areaMap.put(cityBean.cId, Arrays.asList(new LocationBean[] { wholeCountryBean }));
          break;
        }
        // Each list starts with a "全部" entry that carries the city id and name, followed by one
        // bean per matching row. For example, city 50 with areas a and b gives [全部, a, b].
        List<LocationBean> areaList = new ArrayList<>();
        LocationBean allAreaBean = new LocationBean();
        allAreaBean.cId = cityBean.cId;
        allAreaBean.cName = cityBean.cName;
        allAreaBean.aName = "全部";
        areaList.add(allAreaBean);
        for (int i = 0; i < size; i++)
        {
          if (cityBean.cId == activity.allLocations.get(i).cId)
          {
            LocationBean areaBean = new LocationBean();
            areaBean.cId = activity.allLocations.get(i).cId;
            areaBean.aName = activity.allLocations.get(i).aName;
            areaBean.aId = activity.allLocations.get(i).aId;
            areaList.add(areaBean);
          }
        }
        activity.areaMap.put(cityBean.cId, areaList);
      }
    }
    activity.isCityLoadOk = true;
  }
}
