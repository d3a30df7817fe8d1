/*
 * One bus for the whole process. Posts go into a publish subject wrapped to serialize calls, and
 * subscribers get only events posted after they subscribe, filtered by action. toObservableOnMain
 * delivers the same filtered stream on the Android main thread.
 */
package com.dortefen.client_core.rx.module.bus;

import com.dortefen.client_core.rx.module.bus.event.EmptyEvent;
import com.dortefen.client_core.rx.module.bus.event.Event;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 基于RxJava的事件总线，按 action 过滤事件
 */
public final class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    /**
     * The serialized wrapper lets postEvent be called from several threads without overlapping
     * onNext calls.
     */
    private final Subject<Event, Event> mBus = new SerializedSubject<>(PublishSubject.<Event>create());

    private RxBus() {
    }

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void postEvent(Event event) {
        mBus.onNext(event);
    }

    /**
     * Posts an event that carries only the action.
     */
    public void postEmptyEvent(String action) {
        postEvent(new EmptyEvent(action));
    }

    /**
     * Events whose action equals the given one, delivered on the posting thread.
     */
    public Observable<Event> toObservable(final String action) {
        return mBus.filter(new Func1<Event, Boolean>() {
            @Override
            public Boolean call(Event event) {
                // A null event or a null action matches nothing.
                return event != null && action != null && action.equals(event.action());
            }
        });
    }

    public Observable<Event> toObservableOnMain(String action) {
        return toObservable(action).observeOn(AndroidSchedulers.mainThread());
    }
}
