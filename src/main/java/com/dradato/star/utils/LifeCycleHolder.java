/*
 * Ties a resource to a host's lifecycle: once added as an observer, each lifecycle event is
 * forwarded to the matching hook of a LifecycleCallback, and those hooks do nothing by default. On
 * destroy, the callback receives the resource to release before both references are dropped.
 */
package com.dradato.star.utils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.device.util.Callback3;

/**
 * 将资源绑定到宿主的生命周期
 */
public class LifeCycleHolder<T> implements LifecycleObserver {
    public T resource;
    public LifecycleCallback<T> callback;

    public LifeCycleHolder(T resource, LifecycleCallback<T> callback) {
        this.resource = resource;
        this.callback = callback;
    }

    /**
     * This fires for every event, so each event reaches onAny2 as well as its specific hook.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    public void onAny() {
        if (null != callback) callback.onAny2();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        if (null != callback) callback.onCreate2();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (null != callback) callback.onStart2();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (null != callback) callback.onResume2();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (null != callback) callback.onPause2();
    }

    /**
     * The callback releases first, then a Callback3 resource is called, then both fields are
     * cleared. Any later event finds a null callback and does nothing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (null != callback) callback.release(resource);
        if(resource instanceof Callback3){
            ((Callback3)resource).call();
        }
        resource = null;
        callback = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        if (null != callback) callback.onStop2();
    }


    public static abstract class LifecycleCallback<T> {
        public void onAny2() {

        }

        public void onCreate2() {

        }

        public void onStart2() {

        }

        public void onResume2() {

        }

        public void onPause2() {

        }

        public void onStop2() {

        }

        /**
         * This is the only required hook; it receives the held resource, which may be null.
         */
        public abstract void release(T resource);
    }
}
