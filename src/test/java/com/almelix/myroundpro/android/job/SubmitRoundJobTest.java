package com.almelix.myroundpro.android.job;

import static org.junit.Assert.assertSame;

import com.birbit.android.jobqueue.RetryConstraint;

import org.junit.Test;

/** The sync job's retry rule: a failed send is run again twice, then given up. */
public class SubmitRoundJobTest {

    @Test
    public void aFailedSendIsRetriedUntilItsThirdRun() {
        SubmitRoundJob job = new SubmitRoundJob();
        Exception refused = new Exception("Error");
        assertSame(RetryConstraint.RETRY, job.shouldReRunOnThrowable(refused, 1, 20));
        assertSame(RetryConstraint.RETRY, job.shouldReRunOnThrowable(refused, 2, 20));
        assertSame(RetryConstraint.CANCEL, job.shouldReRunOnThrowable(refused, 3, 20));
    }
}
