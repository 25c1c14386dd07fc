/*
 * Persists one round play in Realm and converts between the RoundPlay value object and the
 * RoundPlayRealm model. Each read uses findFirst, so only the first stored row matters. Writes go
 * through performTransaction, and the started-flag and status setters edit that first row in
 * place. getRealmModel and convertRoundPlayRealmToRoundPlay copy the same eighteen fields in
 * opposite directions, so a field added to one must also be added to the other.
 */
package com.almelix.myroundpro.android.storage.repository.round_play;

import com.almelix.myroundpro.android.storage.Realm.RealmDb;
import com.almelix.myroundpro.android.storage.models.RoundPlay;
import com.almelix.myroundpro.android.storage.models.RoundPlayRealm;
import com.almelix.myroundpro.android.storage.repository.TransactionAction;
import com.almelix.myroundpro.android.utils.Logger;

import rx.Observable;

public enum RoundPlayRepository implements RoundPlayRepo {
    INSTANCE;

    @Override
    public RoundPlay retrieve() {
        // Returns null when no row is stored, because the converter passes a null model straight
        // through.
        RoundPlayRealm roundPlayRealm = RealmDb.INSTANCE.getRealm()
                .where(RoundPlayRealm.class)
                .findFirst();
        return convertRoundPlayRealmToRoundPlay(roundPlayRealm);
    }

    @Override
    public Observable<RoundPlay> retrieveRx() {
        // The async result is not yet loaded at first and is invalid when no row matches. The
        // filter drops both cases, so subscribers only see a loaded row, converted into a
        // RoundPlay.
        return RealmDb.INSTANCE.getRealm()
                .where(RoundPlayRealm.class)
                .findFirstAsync()
                .<RoundPlayRealm>asObservable()
                .filter(entity -> entity.isLoaded() && entity.isValid())
                .map(roundPlayRealm -> convertRoundPlayRealmToRoundPlay(roundPlayRealm));
    }

    @Override
    public void store(RoundPlay roundPlay) {
       performTransaction(() -> {
            // The model is built outside Realm and then copied in. copyToRealmOrUpdate replaces a
            // stored row that has the same primary key.
            RoundPlayRealm roundPlayRealmModel = getRealmModel(roundPlay);
            RealmDb.INSTANCE.getRealm().copyToRealmOrUpdate(roundPlayRealmModel);
        });
    }

    @Override
    public void clear() {
        performTransaction(() -> RealmDb.INSTANCE.getRealm().where(RoundPlayRealm.class)
                .findAll()
                .deleteAllFromRealm());
    }

    @Override
    public boolean hasData() {
        // Counts rows instead of loading one, so this is true as soon as any round play is stored.
        return RealmDb.INSTANCE.getRealm().where(RoundPlayRealm.class).count() > 0;
    }

    @Override
    public void setRoundStarted() {
        performTransaction(() -> {
            Logger.d(RoundPlayRepository.class, "Setting started round play in db");
            RoundPlayRealm roundPlayRealm = RealmDb.INSTANCE.getRealm()
                    .where(RoundPlayRealm.class)
                    .findFirst();
            // With no stored round the transaction commits without changes. The fetched object is
            // managed, so setStarted writes to it inside the open transaction.
            if (roundPlayRealm != null) {
                roundPlayRealm.setStarted(true);
                RealmDb.INSTANCE.getRealm().copyToRealm(roundPlayRealm);
            }
        });
    }

    @Override
    public void setRoundEnded() {
        performTransaction(() -> {
            Logger.d(RoundPlayRepository.class, "Setting started round play in db");
            RoundPlayRealm roundPlayRealm = RealmDb.INSTANCE.getRealm()
                    .where(RoundPlayRealm.class)
                    .findFirst();
            // Follows the same path as setRoundStarted but clears the flag. A missing row is left
            // alone.
            if (roundPlayRealm != null) {
                roundPlayRealm.setStarted(false);
                RealmDb.INSTANCE.getRealm().copyToRealm(roundPlayRealm);
            }
        });
    }

    @Override
    public void changeStatus(int status) {
        performTransaction(() -> {
            Logger.d(RoundPlayRepository.class, "Change round's status");
            RoundPlayRealm roundPlayRealm = RealmDb.INSTANCE.getRealm()
                    .where(RoundPlayRealm.class)
                    .findFirst();
            // The status is stored exactly as given, with no range check on the int.
            if (roundPlayRealm != null) {
                roundPlayRealm.setStatus(status);
                RealmDb.INSTANCE.getRealm().copyToRealm(roundPlayRealm);
            }
        });
    }

    @Override
    public boolean isRoundStarted() {
        RoundPlayRealm roundPlayRealm = RealmDb.INSTANCE.getRealm()
                .where(RoundPlayRealm.class)
                .findFirst();
        // A missing row counts as not started.
        return roundPlayRealm != null && roundPlayRealm.isStarted();
    }

    /**
     * Runs the action inside a Realm transaction that commits on return and is cancelled if the
     * action throws. The action uses RealmDb's instance, not the realm argument.
     */
    public void performTransaction(TransactionAction transactionAction) {
        RealmDb.INSTANCE.getRealm().executeTransaction(realm -> {
            transactionAction.perform();
        });
    }

    private RoundPlayRealm getRealmModel(RoundPlay roundPlay) {
        // Builds a fresh unmanaged model. A null input gives a null result.
        if (roundPlay == null)
            return null;
        RoundPlayRealm roundPlayRealm = new RoundPlayRealm();

        // model values
        roundPlayRealm.setRoundId(roundPlay.getRoundId());
        roundPlayRealm.setStarted(roundPlay.isStarted());
        roundPlayRealm.setPlayedOn(roundPlay.getPlayedOn());
        roundPlayRealm.setCourseName(roundPlay.getCourseName());
        roundPlayRealm.setCourseAddress(roundPlay.getCourseAddress());
        roundPlayRealm.setNumberOfHoles(roundPlay.getNumberOfHoles());
        roundPlayRealm.setTee(roundPlay.getTee());
        roundPlayRealm.setTeeNameDisplay(roundPlay.getTeeNameDisplay());
        roundPlayRealm.setTotalPar(roundPlay.getTotalPar());
        roundPlayRealm.setDate(roundPlay.getDate());
        roundPlayRealm.setGameType(roundPlay.getGameType());
        roundPlayRealm.setGameMode(roundPlay.getGameMode());
        roundPlayRealm.setTotalYards(roundPlay.getTotalYards());
        roundPlayRealm.setDuration(roundPlay.getDuration());
        roundPlayRealm.setStatus(roundPlay.getStatus());
        roundPlayRealm.setGeneratedBy(roundPlay.getGeneratedBy());
        roundPlayRealm.setMultiPlayerGameType(roundPlay.getMultiPlayerGameType());
        roundPlayRealm.setTeamMode(roundPlay.isTeamMode());

        return roundPlayRealm;
    }

    private RoundPlay convertRoundPlayRealmToRoundPlay(RoundPlayRealm model) {

        if (model == null)
            return null;

        RoundPlay roundPlay = null;

        // The object is created before any field is copied. If a getter throws, the stack trace is
        // printed and a partly filled RoundPlay is returned rather than null.
        try {
            roundPlay = new RoundPlay();

            roundPlay.setRoundId(model.getRoundId());
            roundPlay.setStarted(model.isStarted());
            roundPlay.setPlayedOn(model.getPlayedOn());
            roundPlay.setCourseName(model.getCourseName());
            roundPlay.setCourseAddress(model.getCourseAddress());
            roundPlay.setNumberOfHoles(model.getNumberOfHoles());
            roundPlay.setTee(model.getTee());
            roundPlay.setTeeNameDisplay(model.getTeeNameDisplay());
            roundPlay.setTotalPar(model.getTotalPar());
            roundPlay.setDate(model.getDate());
            roundPlay.setGameType(model.getGameType());
            roundPlay.setGameMode(model.getGameMode());
            roundPlay.setTotalYards(model.getTotalYards());
            roundPlay.setDuration(model.getDuration());
            roundPlay.setStatus(model.getStatus());
            roundPlay.setGeneratedBy(model.getGeneratedBy());
            roundPlay.setMultiPlayerGameType(model.getMultiPlayerGameType());
            roundPlay.setTeamMode(model.isTeamMode());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return roundPlay;
    }
}
