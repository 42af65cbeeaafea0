// Stand-in for RxBusUtils of xuexiang's "RxUtil2" library (not served by any registry): an event
// bus handed on to RxJava 2. Each event key has its own PublishSubject; post(key, event) delivers
// to the subscribers of that key whose type the event is, on the main thread for onMainThread.
package com.xuexiang.rxutil2.rxbus;

import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public final class RxBusUtils {

    private static final String TAG = "RxBusUtils";
    private static final RxBusUtils INSTANCE = new RxBusUtils();

    private final ConcurrentHashMap<Object, Subject<Object>> subjects = new ConcurrentHashMap<>();

    private RxBusUtils() {
    }

    public static RxBusUtils get() {
        return INSTANCE;
    }

    private Subject<Object> subject(Object eventName) {
        Subject<Object> subject = subjects.get(eventName);
        if (subject == null) {
            Subject<Object> created = PublishSubject.create().toSerialized();
            subject = subjects.putIfAbsent(eventName, created);
            if (subject == null) {
                subject = created;
            }
        }
        return subject;
    }

    /**
     * Subscribes to the events posted under eventName that are of type clazz; action runs on the
     * main thread. An exception thrown by action is logged and ends this subscription only.
     * Dispose the returned Disposable to unsubscribe.
     */
    public <T> Disposable onMainThread(Object eventName, Class<T> clazz, Consumer<T> action) {
        return subject(eventName)
                .ofType(clazz)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action, error -> Log.e(TAG, "event handler for " + eventName + " failed", error));
    }

    /** Delivers content to the current subscribers of eventName. */
    public void post(Object eventName, Object content) {
        subject(eventName).onNext(content);
    }
}
