/*
 * Holds one request's wrapper, uuid, cmd and params, and keeps the most recently committed
 * instances in a shared static queue capped at 20. commit() adds the instance, and getData()
 * copies the queue in insertion order. Both static methods are synchronized on the class, which
 * also guards the lazily created queue.
 */
package com.dortefen.client_framework.rx.retrofit.secure;

import com.dortefen.client.framework.protoconfig.serviceapi.been.Wrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

/**
 * http通信中加密相关的数据
 */

public class EncrptyHttpInfoModel {
    public Wrapper wrapper02;

    public String uuid;

    public String cmd;

    public Map<String, Object> params = new HashMap<>();

    public void commit() {
        addEncrptyHttpInfoModel(this);
    }

    private static Queue<EncrptyHttpInfoModel> httpInfoModelQueue;

    public static synchronized void addEncrptyHttpInfoModel(EncrptyHttpInfoModel httpInfoModel) {
        if (httpInfoModelQueue == null) {
            httpInfoModelQueue = new LinkedList<>();
        }
        // At the cap the oldest entry is polled before offering, so the 21st commit drops the
        // first and the size stays 20.
        if (httpInfoModelQueue.size() == 20) {
            httpInfoModelQueue.poll();
            httpInfoModelQueue.offer(httpInfoModel);
        } else {
            httpInfoModelQueue.offer(httpInfoModel);
        }
    }

    public static synchronized ArrayList<EncrptyHttpInfoModel> getData() {
        // Returns null, not an empty list, when nothing has been committed.
        ArrayList<EncrptyHttpInfoModel> list = null;
        if (httpInfoModelQueue != null && httpInfoModelQueue.size() > 0) {
            list = new ArrayList<EncrptyHttpInfoModel>();
            Iterator<EncrptyHttpInfoModel> it = httpInfoModelQueue.iterator();
            while (it.hasNext()) {
                list.add(it.next());
            }
        }
        return list;
    }

}
