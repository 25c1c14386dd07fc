/*
 * Lets the job-queue library's framework JobScheduler service run queued jobs, handing it the same
 * app-wide job manager from MrpJobManager.
 */
package com.almelix.myroundpro.android.services;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.scheduling.FrameworkJobSchedulerService;
import com.almelix.myroundpro.android.manager.MrpJobManager;

public class AppJobService extends FrameworkJobSchedulerService {
    @Override
    protected JobManager getJobManager() {
        return MrpJobManager.getJobManager();
    }
}
