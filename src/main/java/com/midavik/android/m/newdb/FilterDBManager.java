/*
 * Wraps the filter-table queries of FilterBaseDBManager in one lazily created, shared instance.
 * Callers get it only through getInstance, which builds it with the first Context it sees and asks
 * the parent to create the table. Every other public method passes its arguments to a parent
 * method and returns that result unchanged, so all SQL and row mapping live in the parent.
 */
package com.midavik.android.m.newdb;

import android.content.Context;

import com.midavik.android.m.bean.FilterBean;

import java.util.List;

public class FilterDBManager extends FilterBaseDBManager {
    /**
     * Holds the single shared manager; volatile so a thread that skips the lock in getInstance
     * sees a fully built object.
     */
    private static volatile FilterDBManager instance;

    private FilterDBManager(Context context) {
        super(context);
    }

    /**
     * Double-checked locking: the outer null test avoids locking once the instance exists, and the
     * inner test stops two threads that both saw null from building two managers. Only the first
     * caller's Context is kept; later Context arguments are ignored.
     */
    public static FilterDBManager getInstance(Context context) {
        if(instance == null) {
            synchronized(FilterDBManager.class) {
                if(instance == null) {
                    instance = new FilterDBManager(context);
                }
                // Runs only for threads whose outer check still saw null, so table creation
                // happens during first setup and not on ordinary later calls.
                instance.createTable();
            }
        }
        return instance;
    }

    public void createTable() {
        super.createTable();
    }

    public List<FilterBean> queryAll(){
        return super.queryAll();
    }

    public List<FilterBean> querySalary(){
        return super.querySalary();
    }

    public List<FilterBean> querySalaryNoquan(){
        return super.querySalaryNoquan();
    }

    public FilterBean queryFilterByName(String degree){
        return super.queryFilterByName(degree);
    }

    /**
     * Forwards to the parent's queryFilterById; no salary-specific lookup is made at this level.
     */
    public FilterBean queryFilterBySalaryId(String id){
        return super.queryFilterById(id);
    }

    public FilterBean queryDegreeNameById(String name) {
        return super.queryDegreeNameById(name);
    }

    public FilterBean queryComTypeById(String id) {
        return super.queryComTypeById(id);
    }

    public FilterBean queryComTypeByName(String name) {
        return super.queryComTypeByName(name);
    }

    public FilterBean queryDegreeByName(String name) {
        return super.queryDegreeByName(name);
    }

    public FilterBean queryJobTypeById(String id) {
        return super.queryJobTypeById(id);
    }

    public List<FilterBean> queryMore(){
        return super.queryMore();
    }

    public List<FilterBean> queryWorkTime(){
        return super.queryWorkTime();
    }

    public FilterBean queryWorkTimeById(String id){
        return super.queryWorkTimeById(id);
    }

    public List<FilterBean> queryEducation() {
        return super.queryEducation();
    }

    public List<FilterBean> queryPinyin(String s) {
        return super.queryPinyin(s);
    }

    public List<FilterBean> queryEducationNoquan() {
        return super.queryEducationNoquan();
    }

    public List<FilterBean> queryTime(){
        return super.queryTime();
    }

    public List<FilterBean> queryCompany(){
        return super.queryCompany();
    }

    public List<FilterBean> queryCompanyNoquan(){
        return super.queryCompanyNoquan();
    }
    public List<FilterBean> queryWorkType(){
        return super.queryWorkType();
    }

    public List<FilterBean> queryWorkTypeNoAll(){
        return super.queryWorkTypeNoAll();
    }

    public void addMulti(List<FilterBean> list) {
        super.addMulti(list);
    }

    /**
     * The public name is update, but the parent method that does the work is updateFilter.
     */
    public void update(FilterBean filterBean) {
        super.updateFilter(filterBean);
    }

    public void clear() {
        super.clear();
    }

}
