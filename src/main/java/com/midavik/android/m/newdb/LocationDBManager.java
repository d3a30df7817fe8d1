/*
 * Gives the rest of the app a single shared location database manager. getInstance builds the
 * instance the first time it is called, using double-checked locking, and calls createTable on it.
 * The overrides only delegate to LocationBaseDBManager, and each one widens a protected method to
 * public.
 */
package com.midavik.android.m.newdb;

import android.content.Context;

import com.midavik.android.m.bean.LocationBean;

import java.util.List;

/**
 * All the SQL lives in the parent class; this class only controls creation and visibility.
 */
public class LocationDBManager extends LocationBaseDBManager {

    /** 单例对象 **/
    private static volatile LocationDBManager instance = null;

    private LocationDBManager(Context context) {
        super(context);
    }

    /**
     * The Context is used only on the call that creates the instance; later calls ignore their
     * argument.
     */
    public static LocationDBManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationDBManager.class) {
                if (instance == null) {
                    // volatile on the field and the synchronized second check together mean only
                    // one instance is ever assigned.
                    instance = new LocationDBManager(context);
                }
                // Runs only on a call that found instance null before taking the lock; because of
                // IF NOT EXISTS, a second run leaves the existing data alone.
                instance.createTable();
            }
        }
        return instance;
    }

    /**
     * Made public so callers can create the tables again on their own.
     */
    @Override
    public void createTable() {
        super.createTable();
    }

    @Override
    public List<LocationBean> queryAll() {
        return super.queryAll();
    }
    @Override
    public List<LocationBean> queryAllLocations() {
        return super.queryAllLocations();
    }

    @Override
    public List<LocationBean> queryAllCity() {
        return super.queryAllCity();
    }

    @Override
    public List<LocationBean> queryAllProvince() {
        return super.queryAllProvince();
    }

    @Override
    public List<LocationBean> queryAllProvinces() {
        return super.queryAllProvinces();
    }

    @Override
    public List<LocationBean> queryAllProvincess() {
        return super.queryAllProvincess();
    }

    @Override
    public List<LocationBean> queryAllCity(String provinceName) {
        return super.queryAllCity(provinceName);
    }

    @Override
    public List<LocationBean> queryAllCityNoquan(String provinceName) {
        return super.queryAllCityNoquan(provinceName);
    }

    @Override
    public List<LocationBean> queryAllCityNoquans(String provinceName) {
        return super.queryAllCityNoquans(provinceName);
    }

    @Override
    public LocationBean queryAllArrow(String id) {
        return super.queryAllArrow(id);
    }

    @Override
    public List<LocationBean> queryAllArea(String id) {
        return super.queryAllArea(id);
    }

    @Override
    public LocationBean queryLocationByName(String cName) {
        return super.queryLocationByName(cName);
    }

    @Override
    public LocationBean queryLocationsByName(String cName) {
        return super.queryLocationsByName(cName);
    }

    @Override
    public LocationBean queryLocationsByAName(String aName) {
        return super.queryLocationsByAName(aName);
    }

    @Override
    public List<LocationBean> queryLocationBySomeWord(String cName) {
        return super.queryLocationBySomeWord(cName);
    }

    @Override
    public LocationBean queryLocationByAId(String aId) {
        return super.queryLocationByAId(aId);
    }

    @Override
    public List<LocationBean> queryLocationsBySomeWord(String cName) {
        return super.queryLocationsBySomeWord(cName);
    }

    @Override
    public void addMulti(List<LocationBean> listBeans) {
        super.addMulti(listBeans);
    }

    /**
     * Updates the location table only, matching by cId.
     */
    public void update(LocationBean bean) {
        super.updateLocation(bean);
    }

    @Override
    public void clear() {
        super.clear();
    }
    @Override
    public void addMultis(List<LocationBean> listLocationBeans) {
        super.addMultis(listLocationBeans);
    }

}
