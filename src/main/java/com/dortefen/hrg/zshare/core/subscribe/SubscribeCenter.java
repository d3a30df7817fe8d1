/*
 * Static publish-subscribe hub. Subscribers register under an action string, and post delivers
 * each entity to every subscriber registered for its action, synchronously on the posting thread.
 * Every method locks the same static map, so registration, removal and delivery from different
 * threads run one at a time. release drops all registrations at once.
 */
package com.dortefen.hrg.zshare.core.subscribe;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * description: 事件订阅中心，按action分发事件给注册的观察者
 */
public class SubscribeCenter {

    public static final String tag = "SubscribeCenter";
    /**
     * Maps each action to its subscriber list. The lists are copy-on-write, so a subscriber that
     * registers or unregisters during delivery does not disturb the loop in progress. A list stays
     * in the map even after it becomes empty.
     */
    private static final Map<String, CopyOnWriteArrayList<Subscriber>> subscribersMap = new HashMap<>();

    /**
     * 注册观察者
     */
    public static void register(String action, Subscriber subscriber) {
        if (TextUtils.isEmpty(action) || subscriber == null) {
            return;
        }
        synchronized (subscribersMap) {
            CopyOnWriteArrayList<Subscriber> observers;
            if (!subscribersMap.containsKey(action)) {
                observers = new CopyOnWriteArrayList<>();
                subscribersMap.put(action, observers);
            } else {
                observers = subscribersMap.get(action);
            }
            // There is no duplicate check, so registering the same subscriber twice makes it
            // receive each event twice.
            observers.add(subscriber);
        }
    }

    /**
     * 取消注册的观察者
     */
    public static void unregister(String action, Subscriber subscriber) {
        if (TextUtils.isEmpty(action) || subscriber == null) {
            return;
        }
        synchronized (subscribersMap) {
            if (subscribersMap.containsKey(action)) {
                CopyOnWriteArrayList<Subscriber> subscribers = subscribersMap.get(action);
                if (subscribers.contains(subscriber)) {
                    // remove drops one occurrence, so a subscriber registered twice needs two
                    // unregister calls.
                    subscribers.remove(subscriber);
                }
            }
        }
    }

    /**
     * 释放通知中心持有的观察者
     */
    public static void release() {
        synchronized (subscribersMap) {
            subscribersMap.clear();
        }
    }

    /**
     * 通知注册该事件action的subscriber
     */
    public static void post(SubscribeEntity entity) {
        if (entity == null) {
            return;
        }
        String action = entity.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // Callbacks run inside the lock, so a slow onReceive blocks registration and posting on
        // other threads until it returns. An exception from one subscriber stops delivery to the
        // subscribers after it.
        synchronized (subscribersMap) {
            if (subscribersMap.containsKey(action)) {
                List<Subscriber> subscribers = subscribersMap.get(action);
                for (Subscriber subscriber : subscribers) {
                    subscriber.onReceive(entity);
                }
            }
        }
    }

    public static void post(String action, Object data) {
        post(new SubscribeEntity(action, data));
    }

    public static void postEmptyEntity(String action) {
        post(new SubscribeEntity(action));
    }
}
