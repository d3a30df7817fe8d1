/*
 * Builds the three-level city picker data for ChooseCityActivity on a worker thread, writes the
 * results into the activity's fields, and then messages the activity's handler. Step one copies
 * hot cities from the hot-location database into LocationBeans. Step two builds cityLeftList (hot,
 * nationwide, municipalities, then one entry per province) and citysMap, which maps each left
 * entry to its cities. Step three builds areaMap, which maps a city id to its districts. The
 * message is sent only after all three are filled, so the handler can read them.
 */
package com.midavik.android.m.recommend;

import android.os.Message;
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
import java.util.List;
import java.util.Map;

class CityDataLoadThread extends Thread {
    final ChooseCityActivity activity;

    CityDataLoadThread(ChooseCityActivity wRef) {
        this.activity = wRef;
    }

    @Override
    public void run() {

            /**
             * 1. 获取热门城市
             */
        activity.hotList = HotLocationDBManager.getInstance(activity).queryAll();

        activity.hotLocationlist = new ArrayList<>();

            // Hot cities keep only province and city ids and names; their area fields stay at
            // their defaults.
            for (HotLocationBean hotLocationBean : activity.hotList) {
                LocationBean locationBean = new LocationBean();

                locationBean.pId = hotLocationBean.pId;
                locationBean.cId = hotLocationBean.cId;
                locationBean.pName = hotLocationBean.pName;
                locationBean.cName = hotLocationBean.cName;
                activity.hotLocationlist.add(locationBean);
            }

            /**
             * 2. 获取其他城市数据
             */
            List<LocationBean> datalist = LocationDBManager.getInstance(activity).queryAllLocations();
        // 城市数据总量
        int initAreaNum = datalist.size();

            // Left entries 0, 1 and 2 are fixed beans with no ids, and the citysMap loop below
            // depends on exactly these positions.
            activity.cityLeftList = new ArrayList<>();

            // 获得一个指定条目为"热门"的bean，便于展示为热门列表
            LocationBean locationBean = new LocationBean();
            locationBean.pName = "热门";

            // 获得另一个指定条目为"全国"的bean
            LocationBean locationBean1 = new LocationBean();
            // The nationwide entry uses the same text for its province, city and area names.
            locationBean1.pName = "全国";
            locationBean1.cName = "全国";
            locationBean1.aName = "全国";

            // 获得条目为"直辖市"的bean
            LocationBean locationBean2 = new LocationBean();
            locationBean2.pName = "直辖市";

            activity.cityLeftList.add(locationBean);
            activity.cityLeftList.add(locationBean1);
            activity.cityLeftList.add(locationBean2);

            // location列表中的后续省级节点插入
            SparseArray<String> hasInsertedSecondLevel = new SparseArray<>(); // 可以快速对比，查看此位置的节点是否已经置入
            // The scan starts at datalist index 3, so the first three rows never add a province.
            // Rows whose city is Beijing, Tianjin, Shanghai or Chongqing are skipped because they
            // sit under the municipalities entry. The SparseArray keyed by pId keeps one entry per
            // province: rows with pId 5, 5, 7 add two entries, one for 5 and one for 7.
            for (int i = 3; i < initAreaNum; i++) {
                // 筛选掉4个直辖市，精确到省一级
                if (!datalist.get(i).cName.equals("北京")
                        && !datalist.get(i).cName.equals("天津")
                        && !datalist.get(i).cName.equals("上海")
                        && !datalist.get(i).cName.equals("重庆")
                        && hasInsertedSecondLevel.indexOfKey(datalist.get(i).pId) < 0) {
                    String proName = datalist.get(i).pName;
                    locationBean = new LocationBean();
                    locationBean.pId = datalist.get(i).pId;
                    locationBean.pName = proName;
                    activity.cityLeftList.add(locationBean);
                    // 记录已插入列表的省份
                    hasInsertedSecondLevel.put(datalist.get(i).pId, proName);
                }
            }

            // 将所有需要的第二层的城市LocationBean列表装入二维map
            activity.citysMap = new HashMap<>();

            LocationBean key;
            List<LocationBean> valueLists;
            // The size is read once; the loop itself adds nothing to cityLeftList.
            int initProNum = activity.cityLeftList.size();
            // Map keys are the bean objects from cityLeftList, and the handler and the left-list
            // listener look entries up with those same objects.
            for (int m = 0; m < initProNum; m++) {
                // A new set for each province stops a city id from being listed twice when several
                // datalist rows (one per area) share it.
                SparseArray<String> inserted = new SparseArray<>();
                key = activity.cityLeftList.get(m);
                valueLists = new ArrayList<>();
                if (m < 3) {
                    // The hot entry maps to hotLocationlist itself, not to a copy.
                    if (m == 0) {
                        // 如果为"热门"分类
                        activity.citysMap.put(key, activity.hotLocationlist);
                    } else if (m == 1) {
                        // 如果为"全国"分类
                        LocationBean locationNatonBean = new LocationBean();
                        locationNatonBean.pName = "全国" ;
                        locationNatonBean.cName = "全国";
                        locationNatonBean.aName = "全国";
                        // cId 0 is also the areaMap key used later for the nationwide entry.
                        locationNatonBean.cId = 0;
                        // 只含有一条数据以便作为返回数据返回
                        activity.citysMap.put(key, Collections.singletonList(locationNatonBean));
                    } else if (m == 2) {
                        // 如果为"直辖市"分类,将此4条信息手动插入
                        List<LocationBean> scitys = new ArrayList<>(4);
                        // Each municipality is searched for on its own, which keeps the order
                        // Beijing, Tianjin, Shanghai, Chongqing; only the first matching row is
                        // taken, and a name with no match is left out, so the list can hold fewer
                        // than four. These are the original datalist beans, not copies.
                        for (int i = 0; i < initAreaNum; i++) {
                            if (datalist.get(i).cName.equals("北京")) {
                                scitys.add(datalist.get(i));
                                break;
                            }
                        }
                        for (int i = 0; i < initAreaNum; i++) {
                            if (datalist.get(i).cName.equals("天津")) {
                                scitys.add(datalist.get(i));
                                break;
                            }
                        }
                        for (int i = 0; i < initAreaNum; i++) {
                            if (datalist.get(i).cName.equals("上海")) {
                                scitys.add(datalist.get(i));
                                break;
                            }
                        }
                        for (int i = 0; i < initAreaNum; i++) {
                            if (datalist.get(i).cName.equals("重庆")) {
                                scitys.add(datalist.get(i));
                                break;
                            }
                        }
                        activity.citysMap.put(key, scitys);
                    }
                } else {
                    // 根据pid可以找到所有需要展示的二级城市数据
                    // 在原城市数据总量中找到后续的条目 都添加到此key对应的列表中
                    for (int a = 0; a < initAreaNum; a++) {
                        LocationBean tmp = datalist.get(a);
                        // 二级城市信息中得到pid 若对应则可加入到二维列表中
                        if (key.pId == tmp.pId && inserted.indexOfKey(tmp.cId) < 0) {
                            LocationBean insertBean = new LocationBean();
                            insertBean.cId = tmp.cId;
                            insertBean.cName = tmp.cName;
                            valueLists.add(insertBean);
                            inserted.put(tmp.cId, tmp.cName);
                        }
                    }
                    // 将二级城市信息存入以信息key对应的arraylist
                    activity.citysMap.put(key, valueLists);
                }
            }

            /**
             * 3. 获取区(或县)级数据
             */
        // 将每个城市的区/县列表装入map
        activity.areaMap = new HashMap<>();
        // 循环所有第二层的城市数据
        for (Map.Entry<LocationBean, List<LocationBean>> cityEveryStringListEntry : activity.citysMap.entrySet()) {
            // Every city list in citysMap is walked, including the hot and municipality lists, so
            // a city that appears in more than one list has its areaMap entry built again and
            // overwritten.
            List<LocationBean> everyAreaList = cityEveryStringListEntry.getValue();
            for (LocationBean cityBean : everyAreaList) {
                // 判断当前是否是全国区域
                if (TextUtils.equals("全国", cityBean.cName)) {
                    LocationBean wholeCity = new LocationBean();
                    wholeCity.aName = "全国";
                    wholeCity.cId = 0;
                    activity.areaMap.put(cityBean.cId, Arrays.asList(wholeCity));
                    break;
                }

                List<LocationBean> everyCityArea = new ArrayList<>();
                // Each district list starts with an 'all' entry that carries the city's id and
                // name, so index 0 stands for the whole city.
                LocationBean all = new LocationBean();

                all.cId = cityBean.cId;
                all.cName = cityBean.cName;
                all.aName = "全部";
                // 首个条目设置为所有区/县,添加
                everyCityArea.add(all);

                // Each datalist row with this cId becomes one area entry; for example, a city with
                // three rows yields four entries, counting the leading 'all'.
                for (int i = 0; i < initAreaNum; i++) {
                    if (cityBean.cId == datalist.get(i).cId) {
                        LocationBean area = new LocationBean();
                        area.cId = datalist.get(i).cId;
                        area.aName = datalist.get(i).aName;
                        area.aId = datalist.get(i).aId;
                        everyCityArea.add(area);
                    }
                }
                activity.areaMap.put(cityBean.cId, everyCityArea);
            }
        }

        // An empty message is enough, because the handler ignores its contents and reads the
        // fields this thread has just filled.
        activity.mHandler.sendMessage(Message.obtain());

    }
}
