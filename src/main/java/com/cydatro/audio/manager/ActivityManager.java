package com.cydatro.audio.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Live activities in start order; BaseActivity adds each on create and removes it on destroy.
 */
public class ActivityManager {
    private static final ActivityManager instance = new ActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Recreates every live activity, e.g. after a language change.
     */
    public void recreate() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.recreate();
        }
    }

    /**
     * Finishes the activities above the topmost one of the given class, which stays open.
     */
    public void finishToActivity(Class<? extends Activity> clazz) {
        List<Activity> list = new ArrayList<>(activities);
        for (int i = list.size() - 1; i >= 0; i--) {
            Activity activity = list.get(i);
            if (activity.getClass() == clazz) {
                return;
            }
            activity.finish();
        }
    }
}
