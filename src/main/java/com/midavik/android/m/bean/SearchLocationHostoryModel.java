/*
 * Keeps a short search history of locations with the most recent entry last, holding at most three
 * entries, and no two entries share a non-empty cName.
 */
package com.midavik.android.m.bean;

import com.midavik.android.common.utils.StrUtil;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class SearchLocationHostoryModel implements Serializable {
	/**
	 * 最大数
	 */
    private final static int HOSTORY_SIZE = 3;
	private static final long serialVersionUID = 1L;
    private List<LocationBean> list = new LinkedList<LocationBean>();
    public void add(LocationBean bean){
    	if(list == null) {
    		list = new LinkedList<LocationBean>();
    	}
    	int countSize = list.size();
    	if(countSize == 0 ) {
    		list.add(bean);
    	}else {
	        for (int i = 0; i < countSize; i++) {
            	LocationBean item = list.get(i);
                // A match by cName moves the stored entry, not the new bean, to the end. For
                // example, [A, B, C] plus B gives [A, C, B].
                if(!StrUtil.isEmpty(item.cName)&&item.cName.equals(bean.cName)){
                    // 已存在的记录移到末尾
                    if(i < countSize - 1){
                        list.remove(item);
                        list.add(item);
                    }
                    return;
                }
            }
            // When the list is full, the new bean is appended and the oldest entry, at index 0, is
            // dropped: [A, B, C] plus D gives [B, C, D].
            if(countSize >= HOSTORY_SIZE ){
                list.add(bean);
                list.remove(0);
            }else{
                list.add(bean);
            }
    	}
     }
    public List<LocationBean> getList(){
        return list;
    }
}
