/*
 * Base RxJava subscriber whose error path logs the failure with the subscriber's class name and
 * reposts the Throwable on the RxBus; onNext only logs a null item, leaving real handling to
 * subclasses.
 */
package com.bravatro.recommend.utils.httpUtil;

/**
 * 封装的RxJava订阅者
 *
 */

public abstract class DefaultSubscriber<T> extends rx.Subscriber<T> {

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable t) {
        com.orhanobut.logger.Logger.e("Fail! >>> "+t.toString()+" || "+getClass().getName());
        DownloadUtil.release();
        RxBus.getInstance().post(t);
    }

    @Override
    public void onNext(T data) {
        if (data == null) {
            com.orhanobut.logger.Logger.d("Succeed! Data >>> DATA IS NULL");
        }
    }
}
