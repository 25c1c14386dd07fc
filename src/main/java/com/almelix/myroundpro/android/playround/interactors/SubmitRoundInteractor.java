/*
 * Builds a round submission request from the stored round, the stored course, the strokes and the
 * play-round controller, and sends it to the round service. The request goes either as a new round
 * for the user or as an edit of the stored round id. submitRound reads the stored RoundPlay, and
 * checkTypeOfSubmission picks edit or submit. Both of those set isEditedRound before calling
 * getSubmitRoundRequest. That method fills the course, time and score fields, adds per-hole data
 * through setStroksForRound, and adds players in multiplayer mode. Each built request and its
 * round id are also kept in static fields shared by all instances.
 */
package com.almelix.myroundpro.android.playround.interactors;

import android.text.TextUtils;

import com.almelix.myroundpro.android.networking.dto.request.submit_round.SubmitHoleDTO;
import com.almelix.myroundpro.android.networking.dto.request.submit_round.SubmitRoundDTO;
import com.almelix.myroundpro.android.networking.dto.request.submit_round.SubmitRoundPlayerScore;
import com.almelix.myroundpro.android.networking.dto.request.submit_round.SubmitRoundRequest;
import com.almelix.myroundpro.android.networking.dto.response.courses.CourseDto;
import com.almelix.myroundpro.android.networking.dto.response.player.MRPMultiPlayersInfo;
import com.almelix.myroundpro.android.networking.dto.response.player.MRPScoreMultiPlayer;
import com.almelix.myroundpro.android.networking.dto.response.player.Player;
import com.almelix.myroundpro.android.networking.dto.response.player.PlayerScoreRepository;
import com.almelix.myroundpro.android.networking.dto.response.player.RoundPlayerRepository;
import com.almelix.myroundpro.android.networking.dto.response.rounds.SubmitStrokeDTO;
import com.almelix.myroundpro.android.networking.services.RoundService;
import com.almelix.myroundpro.android.playround.controllers.play_round.PlayRoundControllerApi;
import com.almelix.myroundpro.android.playround.controllers.score_round.ScoreRoundController;
import com.almelix.myroundpro.android.playround.models.PlayRoundHole;
import com.almelix.myroundpro.android.playround.models.RealmHoleDate;
import com.almelix.myroundpro.android.playround.models.Stroke;
import com.almelix.myroundpro.android.storage.Realm.RealmDb;
import com.almelix.myroundpro.android.storage.models.RoundPlay;
import com.almelix.myroundpro.android.storage.repository.component.RepositoryComponent;
import com.almelix.myroundpro.android.storage.repository.play_hole.PlayHoleRepository;
import com.almelix.myroundpro.android.storage.repository.play_round_course.PlayRoundCourseRepo;
import com.almelix.myroundpro.android.storage.repository.play_round_strokes.PlayRoundStrokesRepo;
import com.almelix.myroundpro.android.storage.repository.round_play.RoundPlayRepo;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

import rx.Observable;
import rx.schedulers.Schedulers;

public class SubmitRoundInteractor {

    /**
     * Static, so it holds the request most recently built by any instance. It is overwritten on
     * every getSubmitRoundRequest call, including calls whose result is never sent.
     */
    public static SubmitRoundRequest lastSubmitRequest;
    /**
     * Holds -1 until a request has been built, then the stored round id read at that moment.
     */
    public static long lastSubmitRoundId = -1;

    PlayRoundStrokesRepo playRoundStrokesRepo;
    PlayRoundCourseRepo playRoundCourseRepo;
    RoundPlayRepo roundPlayRepo;
    PlayRoundControllerApi playRoundController;
    RoundService roundService;
    long userId;

    /**
     * Set by submitRound and passed on as the completed flag of the built request.
     */
    boolean includeInStats = true;
    /**
     * Set by submit or edit before the request is built. When true, getSubmitRoundRequest leaves
     * inProgress unset.
     */
    boolean isEditedRound = false;

    RepositoryComponent repositoryComponent;

    public SubmitRoundInteractor(RepositoryComponent repositoryComponent, PlayRoundControllerApi playRoundController,
                                 RoundService roundService, long userId){
        this.repositoryComponent = repositoryComponent;
        this.playRoundStrokesRepo = repositoryComponent.getPlayRoundStrokeRepo();
        this.playRoundCourseRepo = repositoryComponent.getPlayRoundCourseRepo();
        this.roundPlayRepo = repositoryComponent.getRoundPlayRepo();
        this.playRoundController = playRoundController;
        this.roundService = roundService;
        this.userId = userId;
    }

    /**
     * Maps one local stroke to its request form. Coordinates become a two-element list, and the
     * timestamp is formatted as text with a Z suffix.
     */
    static SubmitStrokeDTO createFromStroke(Stroke stroke){
        SubmitStrokeDTO strokeDTO = new SubmitStrokeDTO();
        strokeDTO.setShotNumber( stroke.getShotNumber() );
        if( stroke.getClubId() == 0){
            strokeDTO.setClubId( 0 );
        }else {
            strokeDTO.setClubId(stroke.getClubId());
        }

        // The order is latitude first, then longitude, which matches how
        // StoreStrokesEditedRoundInteractor reads coordinates back.
        List<Double> coords = new ArrayList<>(2);
        coords.add( stroke.getCoords().latitude );
        coords.add( stroke.getCoords().longitude );
        strokeDTO.setCoordinates(coords);

        strokeDTO.setDifficult( stroke.isDifficult() );
        strokeDTO.setDistance( stroke.getDistance() );
        strokeDTO.setDistanceFromPin(stroke.getDistanceToPin());
        strokeDTO.setPenalty( stroke.isPenalty() );
        strokeDTO.setStartingLie( stroke.getStartingLie() );
        strokeDTO.setRecovery( stroke.isRecovery() );
        // A stroke whose timestamp was never set gets a Date at 0 ms, which is the Unix epoch.
        Date d = new Date(stroke.getTimestamp());

        // The Z is appended to the formatted text, not produced by the formatter.
        String ts = DateTimeUtils.DTO_DATE_FORMAT.format ( d ) + "Z";
        strokeDTO.setTimestamp(ts);
        return strokeDTO;
    }

    /**
     * Java evaluates the argument of Observable.just right away, so the RoundPlay is read on the
     * calling thread. The service call and the cleanup run only once the Observable is subscribed,
     * on the io scheduler. The cleanup runs for each item the service emits, so a failed call
     * skips it.
     */
    public Observable<Object> submitRound(final boolean includeInStats){
        this.includeInStats = includeInStats;
        return Observable.just(roundPlayRepo.retrieve()).flatMap(this::checkTypeOfSubmission)
                .doOnNext( it -> CleanUpRoundDataUtil.cleanUpSubmittedRound() )
                .subscribeOn(Schedulers.io());
    }

    /**
     * The stored round's own edited flag decides the path. An edit targets the round id already
     * stored with it.
     */
    Observable<Object> checkTypeOfSubmission(RoundPlay roundPlay){
        if(roundPlay.isEditedRound())
            return edit(roundPlay.getRoundId());
        else
            return submit();
    }

    /**
     * The flag has to be set before the request is built so that inProgress is written. The
     * request is always built with isInProgress false.
     */
    private Observable<Object> submit(){
        isEditedRound = false;
        return roundService.submitRound( userId, getSubmitRoundRequest(includeInStats,false));
    }

    /**
     * Setting the flag first keeps inProgress out of an edit request.
     */
    private Observable<Object> edit(final long roundId){
        isEditedRound = true;
        return roundService.editRound( roundId, getSubmitRoundRequest(includeInStats,false));
    }

    /**
     * The Realm refresh comes before any reads so they see data committed on other threads.
     * Calling this also updates lastSubmitRequest and lastSubmitRoundId.
     */
    public SubmitRoundRequest getSubmitRoundRequest( final boolean completed , boolean isInProgress){

        SubmitRoundRequest submitRequestModel= new SubmitRoundRequest();

        RealmDb.INSTANCE.getRealm().refresh();
        RoundPlay roundPlay = roundPlayRepo.retrieve();
        CourseDto course = playRoundCourseRepo.retrieve();

        SubmitRoundDTO round = new SubmitRoundDTO();
        // iGolf courses are identified by their iGolf id, a fixed map id and the course name. All
        // other courses are identified by their course id.
        if( course.isIGolfCourse()){
            round.setiGolfID(course.getiGolfID());
            round.setMapID("iGolf");
            round.setiGolfCourseName( course.getName() );
        }else
            round.setCourseId(course.getId());

        // The stored duration is divided by 1000 before sending. For example, 5,400,000 becomes
        // 5,400.
        round.setDuration( roundPlay.getDuration() /1000);
        round.setTeeName(roundPlay.getTee());
        round.setRoundType(roundPlay.getGameType());
        round.setRoundMode( roundPlay.getGameMode());

        // A null or empty generatedBy falls back to the fixed label.
        if(TextUtils.isEmpty( roundPlay.getGeneratedBy() )){
            round.setGeneratedBy( "Android Device" );
        }else {
            round.setGeneratedBy( roundPlay.getGeneratedBy() );
        }

        setPlayedOnAndTimezone( round, roundPlay);

        // The controller's mode is checked here. Basic and multiplayer modes use the hole scores
        // entered in the controller, while other modes count every stored stroke in the round.
        if( playRoundController.isBasicMode() || playRoundController.isMultiPlayersMode()){
            round.setTotalScore( playRoundController.simpleModeGetTotalHoleScore() );
        }else {
            int totalCount = (int) playRoundStrokesRepo.getCount();
            round.setTotalScore(totalCount);
        }

        // The user id comes from preferences, not from the userId field, and is cast to int.
        round.setUserId((int) AppPreferences.getUserId());
        round.setCompleted( completed );
        // isEditedRound stays false until submit or edit runs, so direct callers of this method
        // always get inProgress written.
        if (!isEditedRound) {
            round.setInProgress(isInProgress);
        }

        round.courseName = course.getName();

        int scoreToPar = ScoreRoundController.calculateScoreFromRound(playRoundController);

        round.scoreToPar = scoreToPar;

        // The stored round's mode flags are used here, while the total score above uses the
        // controller's mode.
        setStroksForRound(round, course, roundPlay.isBasicMode(), roundPlay.isMultiPlayersMode());

        if(roundPlay.isMultiPlayersMode()){
            round.setMultiplayerGameType( roundPlay.getMultiPlayerGameType() );
            List<Player> players = new ArrayList<>();
            for ( MRPMultiPlayersInfo mrpMultiPlayersInfo: RoundPlayerRepository.INSTANCE.getAllRoundPlayers()) {
                players.add( new Player(mrpMultiPlayersInfo));
            }
            round.setPlayers(players);
            round.setTeamMode(roundPlay.isTeamMode());

        }

        submitRequestModel.setRound(round);
        submitRequestModel.setRound_submit(true);

        lastSubmitRequest = submitRequestModel;
        // getRoundId reads the repository again rather than using the roundPlay loaded above.
        lastSubmitRoundId = getRoundId();

        return submitRequestModel;
    }

    /**
     * There are two paths. When playedOn is empty, the stored date in milliseconds is used, or the
     * current time if that date is 0. When playedOn is set, the string is parsed and re-emitted.
     * Either way, the timezone is the device default zone's whole-hour offset at the played
     * instant.
     */
    void setPlayedOnAndTimezone(SubmitRoundDTO round, RoundPlay roundPlay ){

        TimeZone tz = TimeZone.getDefault();
        if( TextUtils.isEmpty( roundPlay.getPlayedOn())) {
            long played = roundPlay.getDate();
            Date playedOn = new Date();
            if (played != 0) {

                playedOn = new Date(played);
            }
            // The integer division truncates toward zero. A +5:30 offset (19,800,000 ms) gives 5,
            // and a -3:30 offset gives -3.
            round.setUserTimezone( (int)(tz.getOffset( playedOn.getTime())/(60*60 *1000)));
            String playedOnStr = SubmitRoundDTO.PLAYED_DATE_FORMAT.format(playedOn);
            round.setPlayedOn( playedOnStr + "Z" );

        }else{
            Date playedOn = null;
            try {
                playedOn = SubmitRoundDTO.PLAYED_DATE_FORMAT_Z.parse( roundPlay.getPlayedOn() + "Z" );
                // Removing every Z and then appending one leaves the output with exactly one
                // trailing Z.
                round.setPlayedOn( DateTimeUtils.DTO_DATE_FORMAT.format( playedOn).replace( "Z", "" ) + "Z" );
                // The timezone is taken from a second parse, of the stored string with Z removed,
                // using the format without Z.
                Date d = SubmitRoundDTO.PLAYED_DATE_FORMAT.parse( roundPlay.getPlayedOn().replace( "Z", "" ));
                round.setUserTimezone((tz.getOffset( d.getTime())/(60 *60 *1000)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds one SubmitHoleDTO for each controller hole that has to be sent. The course hole count
     * only sets the initial capacity of the list.
     */
    void setStroksForRound(SubmitRoundDTO round, CourseDto course, boolean isBasicMode, boolean isMultiPlayersMode ){

        List<SubmitHoleDTO> submitHoleDTOList = new ArrayList<>( course.getNumberOfHoles() );
        List<RealmHoleDate> realmHoleDates =  PlayHoleRepository.INSTANCE.retrieve();
        RealmDb.INSTANCE.getRealm().refresh();
        for( PlayRoundHole playRoundHole : playRoundController.getHoles() )
             {

                 // A hole is included when its last-modified date differs from its last-sent date,
                 // or when the round has no server id yet (-1). The first submission therefore
                 // carries every hole, and later ones carry only changed holes. If the hole-date
                 // list is null, no hole is included at all. The index holeNumber - 1 expects hole
                 // numbers to start at 1 and to be covered by the list.
                 if( realmHoleDates != null && (realmHoleDates.get(playRoundHole.getHole().getHoleNumber()-1).getLastModifiedDate() !=realmHoleDates.get(playRoundHole.getHole().getHoleNumber()-1).getLastSentDataDate()  || getRoundId() == -1l) ) {

                     SubmitHoleDTO submitHoleDTO = new SubmitHoleDTO();

                     submitHoleDTO.setNumber(playRoundHole.getHole().getHoleNumber());
                     submitHoleDTO.setPar(playRoundHole.getHole().getPar());
                     submitHoleDTO.setStrokeIndex(playRoundHole.getHole().getHandicap());

                     // The pin location is the hole's green middle, sent as latitude then
                     // longitude.
                     List<Double> pinCoords = new LinkedList<>();
                     pinCoords.add(playRoundHole.getHole().getGreenMiddle().latitude);
                     pinCoords.add(playRoundHole.getHole().getGreenMiddle().longitude);
                     submitHoleDTO.setPinLocation(pinCoords);

                     List<SubmitStrokeDTO> submitStrokeDTOList = new ArrayList<>();
                     for (Stroke stroke : playRoundHole.getStrokes()) {
                         submitStrokeDTOList.add(createFromStroke(stroke));
                     }

                     // Basic and multiplayer modes send the score stored with the hole's date
                     // record. Other modes send the stroke count, so a hole with 5 strokes gets
                     // score 5.
                     if (isBasicMode || isMultiPlayersMode) {
                         if (realmHoleDates != null) {
                             int score = realmHoleDates.get(playRoundHole.getHole().getHoleNumber() - 1).getHoleScore();
                             submitHoleDTO.setScore(score);
                         } else {
                             submitHoleDTO.setScore(0);
                         }
                     } else {
                         int score = submitStrokeDTOList.size();
                         submitHoleDTO.setScore(score);
                     }

                     submitHoleDTO.setStrokes(submitStrokeDTOList);

                     // Each player's score for this hole comes from PlayerScoreRepository, keyed
                     // by hole number.
                     if (isMultiPlayersMode) {
                         List<SubmitRoundPlayerScore> submitRoundPlayerScores = new ArrayList<>();
                         for(MRPScoreMultiPlayer scoreMultiPlayer : PlayerScoreRepository.INSTANCE.getAllPlayerScoreInHole(playRoundHole.getHole().getHoleNumber())){
                             submitRoundPlayerScores.add(new SubmitRoundPlayerScore(scoreMultiPlayer.getPlayerId(), scoreMultiPlayer.getScore()));
                         }
                         submitHoleDTO.setPlayerScores(submitRoundPlayerScores);
                     }


                     submitHoleDTOList.add(submitHoleDTO);
                 }
        }
        // The list can be empty when no hole qualified, and the round then carries no holes.
        round.setHoles(submitHoleDTOList);
   }

    public long getUserId(){
        return userId;
    }

    /**
     * Reads the repository on each call. A value of -1 is treated elsewhere in this class as
     * having no server id yet.
     */
    public long getRoundId(){
        return roundPlayRepo.retrieve().getRoundId();
    }

    /**
     * Reads the stored round, changes only its id and stores it back. Other fields keep their
     * stored values.
     */
    public void setRoundId(long roundId){
        RoundPlay roundPlay = roundPlayRepo.retrieve();
        roundPlay.setRoundId( roundId );
        roundPlayRepo.store(roundPlay);
    }
}
