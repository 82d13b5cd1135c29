/*
 * Process-wide event bus: post pushes any object into a PublishSubject, and toObservable gives
 * subscribers a stream filtered to one type, including its subclasses.
 */
package com.bravatro.recommend.utils.httpUtil;

/**
 * 简单封装的RxBus
 *
 */

public class RxBus {
    private volatile static RxBus instance;
    private final rx.subjects.Subject<Object, Object> subject;

    private RxBus() {
        // Wrapping in SerializedSubject lets post be called from several threads; PublishSubject
        // delivers only events posted after a subscriber subscribes.
        subject = new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.create());
    }

    /**
     * Double-checked locking on the volatile field creates the single instance once.
     */
    public static RxBus getInstance() {
        RxBus rxBus = instance;
        if (rxBus == null) {
            synchronized (RxBus.class) {
                rxBus = instance;
                if (instance == null) {
                    rxBus = new RxBus();
                    instance = rxBus;
                }
            }
        }
        return rxBus;
    }

    public void post(Object event) {
        subject.onNext(event);
    }

    public <T> rx.Observable<T> toObservable(Class<T> tClass) {
        return subject.ofType(tClass);
    }
}
