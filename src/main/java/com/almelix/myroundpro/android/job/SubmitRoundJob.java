/*
 * Background job that sends the current round from the local Realm store to the server through
 * SubmitRoundService. onRun reads the stored RoundPlay and course. A round whose id is -1 is
 * created on the server once it has started; otherwise an in-progress round is re-sent with
 * editRound until no hole has unsent changes. Each hole keeps a last-modified and a last-sent
 * date, and getModifiedHole picks the holes where these differ. A failed or empty response throws,
 * and shouldReRunOnThrowable turns that into retries, stopping after the third run.
 */
package com.almelix.myroundpro.android.job;

import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.almelix.myroundpro.android.MrpApplication;
import com.almelix.myroundpro.android.manager.FacebookEventManager;
import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.networking.dto.request.submit_round.SubmitRoundDTO;
import com.almelix.myroundpro.android.networking.dto.request.submit_round.SubmitRoundRequest;
import com.almelix.myroundpro.android.networking.dto.response.rounds.RoundIdDTO;
import com.almelix.myroundpro.android.networking.services.SubmitRoundService;
import com.almelix.myroundpro.android.playround.interactors.PlayRoundInteractorComponent;
import com.almelix.myroundpro.android.playround.interactors.SubmitRoundInteractor;
import com.almelix.myroundpro.android.playround.models.RealmHoleDate;
import com.almelix.myroundpro.android.storage.Realm.RealmDb;
import com.almelix.myroundpro.android.storage.models.RealmCourse;
import com.almelix.myroundpro.android.storage.models.RoundPlay;
import com.almelix.myroundpro.android.storage.repository.play_hole.PlayHoleRepository;
import com.almelix.myroundpro.android.storage.repository.play_round_course.PlayRoundCourseRepository;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepository;
import com.almelix.myroundpro.android.utils.Logger;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class SubmitRoundJob extends Job {

    public static String CANCEL_ROUND_ERROR = "Cancel Round Error";

    public SubmitRoundJob() {
        // Priority 100 with a tag that identifies the job in the queue; requireNetwork keeps the
        // queue from running it while the device is offline.
        super(new Params(JobConstants.PRIORITY_NORMAL).addTags("SUBMIT_ROUND_JOB_TAG").requireNetwork());
    }

    @Override
    public void onAdded() {


    }

    @Override
    public void onRun() throws Throwable {

        SubmitRoundService service = ApiManager.INSTANCE.getSubmitRoundService();
        SubmitRoundInteractor submitRoundInteractor = PlayRoundInteractorComponent.getSubmitRoundInteractor();
        SubmitRoundRequest submitRoundRequest;

        // Refreshes this thread's Realm so that rows written on other threads are visible before
        // the round and holes are read.
        RealmDb.INSTANCE.getRealm().refresh();

        Response<SubmitRoundDTO> submitResponse;
        Response<RoundIdDTO> submitCreateResponse;

        RoundPlay roundPlay = RoundPlayRepository.INSTANCE.retrieve();
        // With no stored round or no course, the job finishes without sending anything and is not
        // retried.
        if (roundPlay != null) {
            long roundId = roundPlay.getRoundId();
            RealmCourse realmCourse = PlayRoundCourseRepository.INSTANCE.retrieveRealmCourse();
            if (realmCourse != null) {
                if (roundId == -1) {
                    // Create round
                    if (roundPlay.isStarted()) {
                        // The interactor builds the request from its own state; only the course's
                        // completed and in-progress flags are passed in.
                        submitRoundRequest = submitRoundInteractor.getSubmitRoundRequest(realmCourse.isCompleted(), realmCourse.isInprogress());
                        submitCreateResponse = service.submitRound(submitRoundInteractor.getUserId(), submitRoundRequest).execute();
                        // A non-2xx status or an empty body throws, so the job goes through
                        // shouldReRunOnThrowable instead of completing.
                        if (!submitCreateResponse.isSuccessful() || submitCreateResponse.body() == null) {
                            throw new Exception("Error");
                        }
                        FacebookEventManager.addRoundCreationEvent(MrpApplication.getAppContext());
                        // Stores the server-assigned id in the interactor, which is where the edit
                        // branch below reads the id for editRound.
                        submitRoundInteractor.setRoundId(submitCreateResponse.body().getRoundId());
                        Logger.i(getClass(), "onSubmitRound success");
                    }
                } else {
                    if(realmCourse.isInprogress()) {
                        List<RealmHoleDate> realmHoleDates = getModifiedHole();
                        while (realmHoleDates.size() > 0) {
                            // The dates are copied before the request goes out, so only what
                            // existed then is marked as sent. For example, a hole with modified
                            // 200 and sent 100 is sent; an edit moves it to 250 during the call;
                            // it is marked sent as 200, so 250 != 200 keeps it in getModifiedHole,
                            // and the loop sends again.
                            List<Long> lastModifiedDates = new ArrayList<>();
                            for (RealmHoleDate realmHoleDate : realmHoleDates) {
                                lastModifiedDates.add(realmHoleDate.getLastModifiedDate());
                            }
                            // Each pass sends the full round request, not only the changed holes;
                            // the hole list only decides whether another pass is needed.
                            submitRoundRequest = submitRoundInteractor.getSubmitRoundRequest(realmCourse.isCompleted(), realmCourse.isInprogress());
                            submitResponse = service.editRound(submitRoundInteractor.getRoundId(), submitRoundRequest).execute();
                            if (!submitResponse.isSuccessful() || submitResponse.body() == null) {
                                throw new Exception("Error");
                            }
                            Realm realm = RealmDb.INSTANCE.getRealm();
                            // The date writes must happen inside a Realm transaction; the counter
                            // i pairs each hole with the date copied for it in the same order.
                            realm.beginTransaction();
                            int i = 0;
                            for (RealmHoleDate realmHoleDate : realmHoleDates) {
                                realmHoleDate.setLastSentDataDate(lastModifiedDates.get(i));
                                i++;
                            }
                            realm.commitTransaction();
                            realm.close();
                            Logger.i(getClass(), "onSubmitHole success");
                            // Re-reads from a refreshed Realm; the loop ends only once each hole's
                            // two dates match.
                            realmHoleDates = getModifiedHole();
                        }
                        Logger.i(getClass(), "onJobDone success");
                    }
                }
            }
        }
    }

    /**
     * Returns the holes whose last-modified and last-sent dates differ, in repository order; an
     * empty list means nothing is pending.
     */
    private List<RealmHoleDate> getModifiedHole() {
        RealmDb.INSTANCE.getRealm().refresh();
        List<RealmHoleDate> modifiedHoles = new ArrayList<>();
        RealmResults<RealmHoleDate> realmHoleDates = PlayHoleRepository.INSTANCE.retrieve();
        for(RealmHoleDate realmHoleDate: realmHoleDates){
            if(realmHoleDate.getLastModifiedDate() != realmHoleDate.getLastSentDataDate()){
                modifiedHoles.add(realmHoleDate);
            }
        }
        return modifiedHoles;
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        Logger.e(this.getClass(), "Error submitting round", throwable);
        // A runCount of 1 or 2 retries the job, and 3 or more cancels it, so one job makes at most
        // three attempts; onCancel then does nothing.
        if(runCount > 2)
            return RetryConstraint.CANCEL;
        return RetryConstraint.RETRY;
    }
}
