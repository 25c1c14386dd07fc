package com.almelix.myroundpro.android.manager;

import android.content.Context;
import android.os.Build;

import com.almelix.myroundpro.android.MrpApplication;
import com.almelix.myroundpro.android.services.AppGcmJobService;
import com.almelix.myroundpro.android.services.AppJobService;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.TagConstraint;
import com.birbit.android.jobqueue.config.Configuration;
import com.birbit.android.jobqueue.scheduling.FrameworkJobSchedulerService;
import com.birbit.android.jobqueue.scheduling.GcmJobSchedulerService;

/**
 * The app-wide job queue. Jobs waiting for the network are handed to the system scheduler through
 * AppJobService (API 21+) or AppGcmJobService.
 */
public class MrpJobManager {

    /**
     * The tag SubmitRoundJob carries.
     */
    private static final String SUBMIT_ROUND_JOB_TAG = "SUBMIT_ROUND_JOB_TAG";

    private static JobManager jobManager;

    public static synchronized JobManager getJobManager() {
        if (jobManager == null) {
            Context context = MrpApplication.getAppContext();
            Configuration.Builder builder = new Configuration.Builder(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.scheduler(FrameworkJobSchedulerService.createSchedulerFor(context, AppJobService.class));
            } else {
                builder.scheduler(GcmJobSchedulerService.createSchedulerFor(context, AppGcmJobService.class));
            }
            jobManager = new JobManager(builder.build());
        }
        return jobManager;
    }

    /**
     * Drops the queued jobs and returns once a running round submission has finished. It blocks,
     * so it must not run on the main thread.
     */
    public static void clearAndWaitUntilJobFinished() {
        JobManager manager = getJobManager();
        manager.cancelJobs(TagConstraint.ANY, SUBMIT_ROUND_JOB_TAG);
        manager.clear();
    }
}
