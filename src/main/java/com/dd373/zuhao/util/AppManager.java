package com.dd373.zuhao.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens of one flow (search, publish, pay, password recovery ...) so that the flow can
 * close them all at once and return to the main screen.
 */
public class AppManager {
    private static AppManager instance;
    private List<Activity> activityList = new ArrayList<>();

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addFindPwdActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * Finishes every listed screen that is still open and empties the list.
     */
    public void finishFindPwdActivity() {
        for (Activity activity : activityList) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }

    /**
     * Drops one screen from the list, finishing it when it is still open.
     */
    public void finishFindActivity(Activity activity) {
        activityList.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
