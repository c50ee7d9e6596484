/*
 * Application base that tracks every activity from creation to destruction through lifecycle
 * callbacks, so exitApp can finish them all at once. It also exposes itself as a static singleton
 * set in onCreate.
 */
package com.calrato.autoline.module.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的页面，用于退出整个应用
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;
    /**
     * Holds activities in creation order; each is added in onActivityCreated and removed in
     * onActivityDestroyed, so the list contains only activities not yet destroyed.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    /**
     * 退出应用：关闭所有页面
     */
    public void exitApp() {
        // Loops over a copy so removals made by onActivityDestroyed cannot disturb the iteration.
        // finish only requests closing; entries leave the list as each activity is destroyed.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
