/*
 * Keeps placeholder rounds for recent submissions that the server list may not show yet.
 * cacheRound builds a LightRoundDto from SubmitRoundInteractor's last submit request and stamps it
 * with the current time. interceptRoundList then puts placeholders not yet found on the server at
 * the front of a server list. It drops placeholders that the server reports as done or that are
 * older than ten minutes. All state lives in the data list of the single lazily created instance.
 */
package com.almelix.myroundpro.android.data.recent_submitted_rounds;

import android.content.SharedPreferences;

import com.almelix.myroundpro.android.MrpApplication;
import com.almelix.myroundpro.android.networking.dto.request.submit_round.SubmitRoundDTO;
import com.almelix.myroundpro.android.networking.dto.response.rounds.LightRoundDto;
import com.almelix.myroundpro.android.playround.interactors.SubmitRoundInteractor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static android.content.Context.MODE_PRIVATE;

public class SubmittedRoundsCache {
    private static SubmittedRoundsCache inst;

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static SubmittedRoundsCache instance(){
        if(inst!=null)
            return inst;
        inst = new SubmittedRoundsCache();
        return inst;
    }
    private SubmittedRoundsCache() {
    }
    private ArrayList<LightRoundDto> data= new ArrayList<>();


    /**
     * Age limit in whole minutes; an older placeholder is dropped on the next interceptRoundList.
     */
    private static int SUBMITTED_ROUND_TO_OLD_TO_SHOW = 10;

    public void cacheRound(){
        // Nothing is cached until a submit request has been recorded.
        if (SubmitRoundInteractor.lastSubmitRequest == null) return;

        SubmitRoundDTO rdto = SubmitRoundInteractor.lastSubmitRequest.getRound();
        int absoluteRoundScore = rdto.totalScore;
        String score = getProccesingRoundScore();
        if(!stringVisible(score)){
            score = "0";
        }
         // When the request's total is 0, the key_score preference is used instead, with a missing
         // or empty value read as "0". A non-numeric value would make parseInt throw.
         if (absoluteRoundScore == 0) absoluteRoundScore = Integer.parseInt(score);
        LightRoundDto cachedDto = new LightRoundDto();
        cachedDto.setCourseId(rdto.courseId);
        cachedDto.setCourseName(rdto.courseName);
        cachedDto.setDuration(rdto.duration);
        cachedDto.setTeeName(rdto.teeName);
        cachedDto.setGeneratedBy(rdto.generatedBy);
        // totalScore keeps the request's value, while roundScoreCached may hold the preference
        // fallback.
        cachedDto.setTotalScore(rdto.totalScore);
        cachedDto.setRoundScoreCached(absoluteRoundScore);
        cachedDto.setScoreToParCached(rdto.scoreToPar);
        cachedDto.setCompleted(rdto.completed);
        cachedDto.setPlayedOn(rdto.playedOn);
        cachedDto.setStatsCompleted(false);
        // This id lets compareLightRounds match the placeholder directly against the server round.
        cachedDto.setId(SubmitRoundInteractor.lastSubmitRoundId);
        // The creation time is what isRoundTooOld measures against.
        cachedDto.submittedDate = new Date();

        data.add(cachedDto);
    }
    public void deleteCache() {
        data.clear();
    }

    public void interceptRoundList(List<LightRoundDto> roundsFromServer){
        // Indexes are collected first and removed after the loop, so iterating over data is not
        // disturbed.
        ArrayList<Integer> indexesToRemove = new ArrayList<Integer>();
        for (int i = 0; i < data.size(); i++)
        {
            boolean isSubmitted = true;
            if (isRoundTooOld(data.get(i)))
            {
                indexesToRemove.add(i);
                continue;
            }

            for (int j = 0; j < roundsFromServer.size(); j++)
            {
                if (compareLightRounds(data.get(i), roundsFromServer.get(j)))
                {
                    //found round on server, lets check if still submitting status
                    if (roundsFromServer.get(j).submittedDate == null)
                        indexesToRemove.add(i);
                    isSubmitted = false;
                    break;
                }
            }
            // Placeholders with no match are inserted at the front of the caller's list, which is
            // changed in place. With several, the later one in data ends up first.
            if (isSubmitted)
                roundsFromServer.add(0, data.get(i));
        }
        // Removing in descending order keeps the smaller indexes valid, and intValue selects
        // remove(int) rather than remove(Object).
        Collections.sort(indexesToRemove, Collections.reverseOrder());
        for (Integer indToRemove : indexesToRemove)
            data.remove(indToRemove.intValue());
    }

    /**
     * Matches on equal id, or on the same course, duration and played time. For the time, the
     * local string is cut at its last dot and given a trailing "Z"; e.g. "…:05.123" becomes
     * "…:05Z". A string with no dot after its first character is compared unchanged.
     */
    private boolean compareLightRounds(LightRoundDto round, LightRoundDto roundFromServer)
    {
        String playedLocal = round.getPlayedOn();
        String playedOnSubstr = playedLocal;
        int pointIndex = playedLocal.lastIndexOf(".");
        if (pointIndex > 0)
            playedOnSubstr = playedLocal.substring(0, pointIndex)+"Z";

        return (round.getCourseId() == roundFromServer.getCourseId()
                && playedOnSubstr.equals(roundFromServer.getPlayedOn())
                && round.getDuration() == roundFromServer.getDuration())
                || round.getId() == roundFromServer.getId();
    }

    /**
     * Age in whole minutes, truncated. E.g. 10 min 59 s gives 10, which is not over the limit,
     * while 11 min is.
     */
    private boolean isRoundTooOld(LightRoundDto round) {
        Date submittedDate = round.submittedDate;
        Date currentDate = new Date();
        long minutesLastFilterUpdate = ((currentDate.getTime() - submittedDate.getTime()) / (60 * 1000));
        return (minutesLastFilterUpdate > SUBMITTED_ROUND_TO_OLD_TO_SHOW);
    }

    /**
     * Reads key_score from the "MyPref" private preferences and returns null when it is absent.
     */
    public String getProccesingRoundScore() {
        SharedPreferences sharedPreferences = MrpApplication.getAppContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        String scoreStr = sharedPreferences.getString("key_score", null);
        return scoreStr;
    }

    private boolean stringVisible(String str) {
        if (str != null && str.length() > 0){
            return true;
        }
        return false;
    }
}
