/*
 * Tracks open activities in a static list of weak references, so the list does not keep activities
 * alive. It can finish all of them, or finish from the oldest entry until a given blank or main
 * activity is reached, and it reports the mapped names of live activities. push() appends in call
 * order, so index 0 is the oldest entry and the last index the newest. Entries are removed only
 * when push prunes references whose activity has been collected.
 */
package com.midavik.android.common.utils;

import android.app.Activity;

import com.midavik.android.b.main.MainActivity;
import com.midavik.android.common.pushpoint.ActivityMapping;
import com.midavik.android.m.main.BlankActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityStackManager {
    public static List<WeakReference<Activity>> activityList = new ArrayList<WeakReference<Activity>>();

    public static void push(Activity activity) {
        // Walks backward so that removing index i does not shift entries the loop has not yet
        // visited.
        for (int i = activityList.size() - 1; i >= 0; i--) {
            if (activityList.get(i).get() == null) {
                activityList.remove(i);
            }
        }
        activityList.add(new WeakReference<Activity>(activity));
    }

    public static void clearAll(){
        // Finishes each live activity but leaves its entry in the list; the entry is pruned by a
        // later push once its reference is cleared.
        for(WeakReference<Activity> activity : activityList){
            Activity ref = activity.get();
            if( ref != null){
                ref.finish();
            }
        }
    }
    /**
     * Unlike the other methods this is an instance method. Walking from the oldest entry, it
     * finishes each live activity until the first BlankActivity, which is kept along with
     * everything after it. For [A, Blank, B] only A is finished; with no BlankActivity every live
     * activity is finished.
     */
    public void clearToBlankActiviy(){
        for(WeakReference<Activity> activity : activityList){
            Activity ref = activity.get();
            if(ref == null){
                continue;
            }
            if(ref instanceof BlankActivity){
                return;
            }
            ref.finish();

        }
    }

    /**
     * Same walk as clearToBlankActiviy, stopping at com.midavik.android.b.main.MainActivity.
     */
    public void clearToBMainActivity(){
        for(WeakReference<Activity> activity : activityList){
            Activity ref = activity.get();
            if(ref == null){
                continue;
            }
            if(ref instanceof MainActivity){
                return;
            }
            ref.finish();

        }
    }


    /**
     * Same walk, stopping at com.midavik.android.m.main.MainActivity, the other MainActivity
     * import.
     */
    public void clearToCMainActivity(){
        for(WeakReference<Activity> activity : activityList){
            Activity ref = activity.get();
            if(ref == null){
                continue;
            }
            if(ref instanceof com.midavik.android.m.main.MainActivity){
                return;
            }
            ref.finish();

        }
    }

    /**
     * Builds oldest-first names, each followed by "/", such as "X/Y/", skipping collected or
     * finishing activities; the result is "" when none is left.
     */
    public static String getStacksList() {
        StringBuilder sb = new StringBuilder();
        for (WeakReference<Activity> activityRef : activityList) {
            Activity activity = activityRef.get();
            if (activity != null &&!activity.isFinishing())
                sb.append(ActivityMapping.getName(activity.getClass())).append("/");
        }
        return sb.toString();

    }

    public static String getTopActivity(){
        StringBuilder sb = new StringBuilder();
        // Walks from the newest entry; the break keeps at most one name, so the result is "Name/"
        // or "".
        for(int i = activityList.size()-1; i >= 0; i--){
            Activity ref = activityList.get(i).get();
            if(ref != null && !ref.isFinishing()){
                sb.append(ActivityMapping.getName(ref.getClass())).append("/");
                break;//这里设置只拿最顶部的
            }
        }
        return sb.toString();
    }
}
