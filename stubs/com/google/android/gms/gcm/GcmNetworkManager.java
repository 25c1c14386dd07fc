// A plain stand-in for Play services' GcmNetworkManager (a device's task scheduler):
// play-services-gcm is not served, and the job queue's GcmJobSchedulerService (base of the app's
// AppGcmJobService) is built on it (see README).
package com.google.android.gms.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs each scheduled task when its window opens: it starts the task's GcmTaskService with the
 * task's tag and extras, which runs it (network conditions are not waited for). Scheduling a tag
 * again replaces the pending task of that tag.
 */
public final class GcmNetworkManager {
    private static GcmNetworkManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Runnable> pending = new HashMap<>();

    private GcmNetworkManager(Context context) {
        this.context = context;
    }

    public static synchronized GcmNetworkManager getInstance(Context context) {
        if (instance == null) {
            instance = new GcmNetworkManager(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void schedule(Task task) {
        String key = task.getServiceName() + "/" + task.getTag();
        Runnable old = pending.remove(key);
        if (old != null) {
            handler.removeCallbacks(old);
        }
        long delayMs = task instanceof OneoffTask ? ((OneoffTask) task).getWindowStart() * 1000L : 0L;
        Runnable start = new Runnable() {
            @Override
            public void run() {
                synchronized (GcmNetworkManager.this) {
                    if (pending.get(key) != this) {
                        return;
                    }
                    pending.remove(key);
                }
                Intent intent = new Intent(GcmTaskService.SERVICE_ACTION_EXECUTE_TASK)
                        .setComponent(new ComponentName(context, task.getServiceName()))
                        .putExtra(GcmTaskService.EXTRA_TAG, task.getTag())
                        .putExtra(GcmTaskService.EXTRA_EXTRAS, task.getExtras());
                context.startService(intent);
            }
        };
        pending.put(key, start);
        handler.postDelayed(start, delayMs);
    }

    public synchronized void cancelAllTasks(Class<? extends GcmTaskService> service) {
        String prefix = service.getName() + "/";
        pending.entrySet().removeIf(entry -> {
            if (entry.getKey().startsWith(prefix)) {
                handler.removeCallbacks(entry.getValue());
                return true;
            }
            return false;
        });
    }
}
