/*
 * Throttles posted events: post pushes each event into an RxJava stream that keeps only the last
 * event in every time window and runs its onExe on the execution scheduler. The Builder supplies
 * defaults, start builds the stream and captures an emitter in eventClicker, post feeds that
 * emitter, and stop tears the stream down. Calls must go start, then post, then stop; post before
 * start or after stop throws.
 */
package com.dortefen.client_core.rx.module.debounce;

import com.dortefen.client_core.rx.fun.subscriber.SimpleSubscriber;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

public final class Debounce {

    private final long timeInterval;
    private final Scheduler exeScheduler;
    private final Scheduler reqScheduler;
    /**
     * Set from inside the subscribe callback, so it exists only once that callback has run on
     * reqScheduler. With the default immediate scheduler, this happens before start returns.
     */
    private EventClicker eventClicker = null;
    private Subscription subscription = null;

    private Debounce(long timeInterval, Scheduler exeScheduler, Scheduler reqScheduler) {
        this.timeInterval = timeInterval;
        this.exeScheduler = exeScheduler;
        this.reqScheduler = reqScheduler;
    }

    public void start() {
        // throttleLast emits the most recent event at the end of each window. With a 500 ms
        // interval, posts at 0, 100 and 300 ms run only the 300 ms event, once the window closes.
        subscription = Observable.create(new Observable.OnSubscribe<Event>() {
            @Override
            public void call(final Subscriber<? super Event> subscriber) {

                eventClicker = new EventClicker() {
                    @Override
                    public void click(Event event) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(event);
                        }
                    }
                };

            }
        })
                .subscribeOn(reqScheduler)
                .throttleLast(timeInterval, TimeUnit.MILLISECONDS)
                .observeOn(exeScheduler)
                .subscribe(new SimpleSubscriber<Event>() {
                    @Override
                    public void onNext(Event event) {
                        event.onExe();
                    }
                });


    }


    public void post(Event event) {
        if (eventClicker == null) {
            throw new IllegalArgumentException("Debounce must start before post");
        }

        if (event == null) {
            return;
        }

        eventClicker.click(event);

    }


    /**
     * Can be called again, or before start. Afterwards post throws until start runs again.
     */
    public void stop() {
        if (subscription != null) {
            subscription.unsubscribe();
        }

        subscription = null;
        eventClicker = null;
    }


    public static class Builder {
        private final long DEFAULT_TIME_INTERVAL = 500;
        private final Scheduler DEFAULT_SCHEDULER = Schedulers.immediate();

        private long timeInterval;

        private Scheduler exeScheduler;

        private Scheduler reqScheduler;

        public Builder setTimeInterval(long timeInterval) {
            this.timeInterval = timeInterval;
            return this;
        }

        public Builder setExeScheduler(Scheduler exeScheduler) {
            this.exeScheduler = exeScheduler;
            return this;
        }

        public Builder setReqScheduler(Scheduler reqScheduler) {
            this.reqScheduler = reqScheduler;
            return this;
        }

        public Debounce build() {
            // A zero or negative interval falls back to 500 ms.
            if (timeInterval <= 0) {
                timeInterval = DEFAULT_TIME_INTERVAL;
            }

            if (exeScheduler == null) {
                exeScheduler = DEFAULT_SCHEDULER;
            }

            if (reqScheduler == null) {
                reqScheduler = DEFAULT_SCHEDULER;
            }

            return new Debounce(timeInterval, exeScheduler, reqScheduler);
        }
    }
}
