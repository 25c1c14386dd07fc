/*
 * Rebuilds a local play round from a server round's details and starts it. editRound first
 * downloads the course, since setupEditedRoundData needs the CourseDto. That step then replaces
 * the stored RoundPlay and passes the round's holes on to the stroke-storing interactor. The
 * start-round interactor runs last with viewCached false, so the round is flagged as started. An
 * error at any step runs doOnErrorCleanUp, which wipes the course, stroke and round-play stores
 * and clears both round preference flags.
 */
package com.almelix.myroundpro.android.playround.interactors;

import com.almelix.myroundpro.android.networking.dto.response.courses.CourseDto;
import com.almelix.myroundpro.android.networking.dto.response.courses.Tee;
import com.almelix.myroundpro.android.networking.dto.response.rounds.RoundDetailDTO;
import com.almelix.myroundpro.android.networking.dto.response.rounds.RoundHoleDTO;
import com.almelix.myroundpro.android.storage.models.RoundPlay;
import com.almelix.myroundpro.android.storage.repository.play_round_course.PlayRoundCourseRepository;
import com.almelix.myroundpro.android.storage.repository.play_round_strokes.PlayRoundStrokeRepository;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepo;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.utils.Logger;

import java.util.List;

import rx.Notification;
import rx.Observable;

/**
 * Edit/resume a play round from the given round details.
 */
public class EditRoundInteractor {

    CourseForEditRoundDownloader courseEditDownloader;
    StoreStrokesEditedRoundInteractor storeStrokesInteractor;
    StartRoundInteractor startRoundInteractor;
    RoundPlayRepo roundPlayRepo;

    public EditRoundInteractor(CourseForEditRoundDownloader courseEditDownloader, StoreStrokesEditedRoundInteractor storeStrokesInteractor, StartRoundInteractor startRoundInteractor, RoundPlayRepo roundPlayRepo) {
        this.courseEditDownloader = courseEditDownloader;
        this.storeStrokesInteractor = storeStrokesInteractor;
        this.startRoundInteractor = startRoundInteractor;
        this.roundPlayRepo = roundPlayRepo;
    }


    /**
     * Nothing runs until the result is subscribed. doOnError sits at the end of the chain, so a
     * failure in the download, the setup, the stroke storing or startRound all trigger the
     * cleanup. doOnError does not swallow the error, so the subscriber still receives it.
     */
    public Observable<Notification> editRound(RoundDetailDTO roundDetailDTO, boolean useCache) {
        return courseEditDownloader.downloadCourse(roundDetailDTO, useCache)
                .map(courseDto -> setupEditedRoundData(roundDetailDTO, courseDto))
                .map(holeDTOList -> storeStrokesInteractor.storeShotsForPlayRound(holeDTOList))
                .flatMap(roundDetailDTOS -> startRoundInteractor.startRound(false))
                .doOnError(this::doOnErrorCleanUp);
    }


    /**
     * Tee choice has three tiers. The first course tee whose name equals the round's tee name
     * wins. Failing that, the first tee flagged default is used. Failing both, the course default
     * tee name is used with par, yards and hole count taken from the round itself. For example,
     * round tee "Blue" with course tees "Red" (default) and "White" selects "Red".
     */
    List<RoundHoleDTO> setupEditedRoundData(RoundDetailDTO roundDetail, CourseDto courseDto) {
        Logger.d(getClass(), "Setting up round to edit...");

        // Clears the previous round before the new one is stored, so no earlier round's fields
        // survive into this one.
        roundPlayRepo.clear();

        RoundPlay roundPlay = new RoundPlay();

        roundPlay.setCourseName(courseDto.getName());
        roundPlay.setCourseAddress(courseDto.getAddress());
        // This course-level hole count is overwritten in both tee branches below.
        roundPlay.setNumberOfHoles(courseDto.getNumberOfHoles());
        roundPlay.setRoundId(roundDetail.getId());
        roundPlay.setPlayedOn(roundDetail.getPlayedOn());
        roundPlay.setGameType(roundDetail.getRoundType());
        roundPlay.setGameMode(roundDetail.getRoundMode());
        roundPlay.setGeneratedBy(roundDetail.getGeneratedBy());


        Tee selectedTee = null;
        for (Tee tee : courseDto.getTees()) {
            // The name match is exact and case-sensitive.
            if (tee.getTeeName().equals(roundDetail.getTeeName())) {
                selectedTee = tee;
                break;
            }
        }

        if (selectedTee == null) {
            for (Tee tee : courseDto.getTees()) {
                if (tee.isDefault()) {
                    selectedTee = tee;
                    break;
                }
            }
        }

        if (selectedTee != null) {
            roundPlay.setTee(selectedTee.getTeeName());
            roundPlay.setTeeNameDisplay(selectedTee.getTeeNameDisplay());
            roundPlay.setTotalPar(selectedTee.getTotalPar());
            roundPlay.setNumberOfHoles(selectedTee.getNumberOfHoles());
            roundPlay.setTotalYards(selectedTee.getTotalYards());
        } else {
            roundPlay.setTee(courseDto.getDefaultTee());
            roundPlay.setTeeNameDisplay(roundDetail.getTeeNameDisplay());
            roundPlay.setTotalPar(roundDetail.getCoursePar());
            // With no usable tee, the hole count is the size of the round's own hole list.
            roundPlay.setNumberOfHoles(roundDetail.getHoles().size());
            roundPlay.setTotalYards(roundDetail.getCourseYards());
        }

        roundPlayRepo.store(roundPlay);

        // Returns the round's holes unchanged; editRound hands them to storeShotsForPlayRound.
        return roundDetail.getHoles();
    }


    /**
     * Uses the course and stroke repository singletons directly rather than injected instances.
     * Clearing both flags keeps the failed round from being seen as in progress or paused.
     */
    void doOnErrorCleanUp(Throwable throwable) {
        Logger.w(getClass(), "######### EDIT FAILED - Performing cleanup... ########");
        PlayRoundCourseRepository.INSTANCE.clear();
        PlayRoundStrokeRepository.INSTANCE.clear();
        roundPlayRepo.clear();

        AppPreferences.setPlayroundInProgress(false);
        AppPreferences.setPlayroundPaused(false);
    }

}
