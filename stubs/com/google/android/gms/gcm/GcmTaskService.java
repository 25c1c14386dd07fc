// A plain stand-in for Play services' GcmTaskService: play-services-gcm is not served, and the job
// queue's GcmJobSchedulerService (base of the app's AppGcmJobService) is built on it (see README).
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * A service that runs the tasks GcmNetworkManager starts it for: each start runs onRunTask on a
 * worker thread; a RESULT_RESCHEDULE answer schedules the task again (at once), and the service
 * stops when its last started task is done.
 */
public abstract class GcmTaskService extends Service {
    public static final String SERVICE_ACTION_EXECUTE_TASK = "com.google.android.gms.gcm.ACTION_TASK_READY";
    static final String EXTRA_TAG = "tag";
    static final String EXTRA_EXTRAS = "extras";

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_RESCHEDULE = 1;
    public static final int RESULT_FAILURE = 2;

    public abstract int onRunTask(TaskParams params);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || !SERVICE_ACTION_EXECUTE_TASK.equals(intent.getAction())) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final String tag = intent.getStringExtra(EXTRA_TAG);
        final Bundle extras = intent.getBundleExtra(EXTRA_EXTRAS);
        new Thread(() -> {
            try {
                if (onRunTask(new TaskParams(tag, extras)) == RESULT_RESCHEDULE) {
                    GcmNetworkManager.getInstance(this).schedule(new OneoffTask.Builder()
                            .setService(getClass()).setTag(tag).setExtras(extras)
                            .setExecutionWindow(0, 30).build());
                }
            } finally {
                stopSelf(startId);
            }
        }, "GcmTaskService-" + tag).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
