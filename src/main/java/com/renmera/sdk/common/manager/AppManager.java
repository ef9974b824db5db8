/*
 * Keeps a process-wide stack of activities and answers lookups against it: the top, the bottom, by
 * class or by class name. Callers push with addActivity and drop entries with removeActivity or
 * the finish methods. The finish methods both remove an entry and call finish() on it, and
 * finishAllActivity and AppExit tear everything down. The stack is a public static field shared by
 * every caller. Of the methods that walk it, only getTopActiveActivity is synchronized.
 */
package com.renmera.sdk.common.manager;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.renmera.sdk.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.Stack;

public class AppManager {
	
	public static final String TAG = "AppManager";
	
    private static AppManager instance = null;
    public static Stack<Activity> activityStack = new Stack<Activity>();

    private AppManager() {
    }

    /**
     * Created lazily on first call; the instance holds no state of its own, since the stack is
     * static.
     */
    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
        LogUtils.i(TAG, "=================addActivity name = "
                + activity.getClass());
    }

    /**
     * 结束栈中第一个不属于指定类的Activity
     */
    public void finishSomeoneActivity(Class<?> clss) {
        try {
            // Walks from the bottom (index 0), so the oldest non-matching activity is finished.
            // Returning right after the removal keeps the iterator from advancing over a modified
            // stack.
            for (Activity activity : activityStack) {
                if (!activity.getClass().equals(clss)) {
                    finishActivity(activity);
                    return;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 当前界面对象
     */
    public synchronized Activity getTopActiveActivity() {
        try {
            // lastElement throws NoSuchElementException on an empty stack, which is caught below
            // to return null.
            Activity activity = activityStack.lastElement();
            // If the top is already finishing, the entry beneath it is returned instead; for
            // example, with [A, B] and B finishing, A is returned. A lone finishing entry is still
            // returned.
            if (activity.isFinishing() && activityStack.size() >= 2) {
                activity = activityStack.elementAt(activityStack.size() - 2);
            }
            return activity;
        } catch (NoSuchElementException exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * 获取底部界面对象
     */
    public Activity bottomActivity() {
        Activity activity = null;
        try {
            activity = activityStack.firstElement();
        } catch (NoSuchElementException exception) {
            exception.printStackTrace();
        }
        return activity;
    }

    /**
     * 结束当前Activity的界面（堆栈中最上面的）
     */
    public void finishActivity() {
        // Throws NoSuchElementException when the stack is empty.
        finishActivity(activityStack.lastElement());
    }

    /**
     * 是否为当前界面
     */
    public boolean isCurrentActivity(Class<?> activity) {
        // The default Object.toString() gives the class name before '@', and Class.toString() with
        // "class " removed gives the same fully qualified name, so the two can be compared. Throws
        // on an empty stack.
        String str = activityStack.lastElement().toString();
        str = str.substring(0, str.indexOf("@"));
        if (str.equals(activity.toString().replaceAll("class ", "")))
            return true;
        return false;
    }

    /**
     * Only drops the entry; unlike finishActivity, it does not call finish().
     */
    public void removeActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            LogUtils.i(TAG, "=================removeActivity name = "
                    + activity.getClass() + " isfinish = "
                    + activity.isFinishing());
        }
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
            LogUtils.i(TAG, "=================finishActivity name = "
                    + activity.getClass() + " isfinish = "
                    + activity.isFinishing());
        }
    }

    /**
     * 结束指定的Activity
     * 
     * @param cls
     */
    public void finishActivity(Class<?> cls) {
        try {
            // Iterates a copy so that finishActivity can remove entries from activityStack
            // mid-loop; every instance of the class is finished.
            for (Activity activity : new ArrayList<Activity>(activityStack)) {
                if (activity.getClass().equals(cls)) {
                    finishActivity(activity);
                }
            }
        } catch (Exception e) {
        }
    }

    public boolean isHasStack(Class<?> cls) {
        try {
            // Any exception during the walk is swallowed and reported as false.
            for (Activity activity : activityStack) {
                if (activity.getClass().equals(cls)) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 栈中是否有指定类的Activity，不包括标记finish的activity
     */
    public boolean isHasStackWithoutFinishing(Class<?> cls) {
        try {
            for (Activity activity : activityStack) {
                if (activity.getClass().equals(cls) && !activity.isFinishing()) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    public void finishAllActivity() {
        // Finishes the entries by index from the bottom, then clears the whole stack at once
        // instead of removing each entry.
        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            if (null != activityStack.get(i)) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    /**
     * 结束除指定类以外的所有Activity
     */
    public void finishOtherActivity(Class c) {
        int size = activityStack.size();
        // After each removal the index steps back and the size is re-read, so the entry that slid
        // into slot i is checked next. Example: [A, B, C] keeping B removes A, steps i back to 0,
        // keeps B, then removes C.
        for (int i = 0; i < size; i++) {
            Activity activity = activityStack.get(i);
            if (activity != null && activity.getClass() != c) {
                activity.finish();
                activityStack.remove(activity);
                size = activityStack.size();
                i--;
            }
        }
    }

    @SuppressWarnings("deprecation")
    public void AppExit(Context context) {
        try {
            finishAllActivity();
            // Runs once all activities are finished and the stack is cleared: asks ActivityManager
            // to restart the package, then System.exit(0) ends the process. Exceptions are
            // swallowed.
            ActivityManager activityMgr = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            activityMgr.restartPackage(context.getPackageName());

            for (Activity activity : activityStack) {
                activity.finish();
            }
            System.exit(0);
        } catch (Exception e) {
        }
    }

    /**
     * 按类名获取栈中的Activity
     */
    public Activity getActivity(String className) {
        // Matches the exact fully qualified name and searches from the bottom, so the oldest
        // instance wins.
        for (Activity activity : activityStack) {
            if (activity.getClass().getName().equals(className)) {
                return activity;
            }
        }

        return null;
    }

    /**
     * back到对应节点的activity
     */
    public static void backToActivity(Context context, Class<?> cls) {
        if (context != null) {
            // CLEAR_TOP with SINGLE_TOP brings an existing instance of cls forward and finishes
            // the activities above it. That instance receives the intent through onNewIntent
            // instead of being recreated.
            Intent intent = new Intent(context, cls);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }
    }
    
    
    /**
     * 主动activity是否已经销毁
     * @return
     */
    public boolean isActivityFinish() {
    	Activity activity = null;
        try {
            // getTopActiveActivity already turns an empty stack into null, which counts as
            // finished here.
            activity = getTopActiveActivity();
        } catch (NoSuchElementException exception) {
            exception.printStackTrace();
        }
    	return activity == null || activity.isFinishing();
    }
    
    /**
     * 判断对象activity是否已经销毁
     * @param context
     * @return
     */
    public boolean isActivityFinish(Context context) {
    	// A null context counts as finished; a non-Activity context, such as the application
    	// context, never does.
    	return context == null || (context instanceof Activity && ((Activity) context).isFinishing());
    }

    /**
     * 获取栈中Activity
     * @param clazz
     * @return
     */
    public final Activity getActivityByClass(Class clazz) {
        if (clazz == null) {
            return null;
        }
        // Searches from the top down and uses isInstance, so subclasses match too, unlike the
        // equals checks elsewhere.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (clazz.isInstance(activity)) {
                return activity;
            }
        }
        return null;
    }

    public Stack getActivityStack() {
        // Returns the live shared stack, not a copy.
        return activityStack;
    }
}
