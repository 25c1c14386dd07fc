/*
 * Lets the job-queue library's GCM-based scheduler service run queued jobs, handing it the
 * app-wide job manager from MrpJobManager.
 */
package com.almelix.myroundpro.android.services;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.scheduling.GcmJobSchedulerService;
import com.almelix.myroundpro.android.manager.MrpJobManager;

public class AppGcmJobService extends GcmJobSchedulerService {
    @Override
    protected JobManager getJobManager() {
        return MrpJobManager.getJobManager();
    }
}
