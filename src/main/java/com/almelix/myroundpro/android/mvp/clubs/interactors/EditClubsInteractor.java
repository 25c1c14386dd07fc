/*
 * Sends bulk club state changes to the server and mirrors each accepted change in the local club
 * store. All three public methods build the same JSON body, {"club_ids": [...]}, from the clubs'
 * ids and send it through a different TMClubService call. On a successful HTTP reply, each method
 * sets one flag on every stored DTO inside a ClubRepository.INSTANCE transaction and then calls
 * onSuccess. Non-success replies and transport failures both call onError and leave local data
 * untouched. The listener is also stored in a field, but every callback uses the method's own
 * parameter.
 */
package com.almelix.myroundpro.android.mvp.clubs.interactors;

import com.almelix.myroundpro.android.mvp.clubs.data_model.Club;
import com.almelix.myroundpro.android.networking.dto.response.clubs.ClubResponseDTO;
import com.almelix.myroundpro.android.networking.services.TMClubService;
import com.almelix.myroundpro.android.storage.repository.TransactionAction;
import com.almelix.myroundpro.android.storage.repository.clubs.ClubRepository;
import com.almelix.myroundpro.android.storage.repository.clubs.ClubsRepo;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditClubsInteractor {
    long userId;
    ClubsRepo repository;
    EditClubsInteractor.EditClubsListener listener;
    TMClubService tmClubService;

    public EditClubsInteractor(final long userId, final ClubsRepo repository,
                               final TMClubService tmClubService) {
        this.userId = userId;
        this.repository = repository;
        this.tmClubService = tmClubService;
    }

    /**
     * 相当于废弃动作
     */
    public void deleteClubs(final ArrayList<Club> clubs, final EditClubsInteractor.EditClubsListener listener) {
        // After the server accepts the request, each affected stored club is marked disabled; its
        // in_bag flag is left as it is.
        this.listener = listener;
        JSONObject paramObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        for (Club club : clubs) {
            // Ids go into the array in list order; duplicates are sent twice, and an empty list
            // sends an empty array.
            jsonArray.put(club.getId());
        }
        try {
            // A JSONException is only printed, and the request is still sent with whatever the
            // object holds.
            paramObject.put("club_ids", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), paramObject.toString());
        tmClubService.deleteClubs(userId, body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // isSuccessful means an HTTP status from 200 to 299; any other status goes to
                // onError.
                if (response != null && response.isSuccessful()) {
                    //更新本地的使用的状态
                    ClubRepository.INSTANCE.performTransaction(new TransactionAction() {
                        @Override
                        public void perform() {
                            // The update goes through ClubRepository.INSTANCE rather than the
                            // repository passed to the constructor. Clubs with no stored DTO are
                            // skipped silently.
                            for (Club club : clubs) {
                                ClubResponseDTO clubResponseDTO = ClubRepository.INSTANCE.retrieveByID(club.getId());
                                if (clubResponseDTO != null) {
                                    clubResponseDTO.setDisabled(true);
                                }
                            }
                        }
                    });
                    // onSuccess is called after performTransaction returns, so the listener runs
                    // after the local flags have been set.
                    listener.onSuccess();
                } else {
                    listener.onError();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network or conversion failure reports onError and leaves local data unchanged.
                listener.onError();
            }
        });
    }

    /**
     * 相当于启用动作
     */
    public void activeClubs(final ArrayList<Club> clubs, final EditClubsInteractor.EditClubsListener listener) {
        // Same request shape as deleteClubs, but on success each stored club gets in_bag set to
        // true.
        this.listener = listener;
        JSONObject paramObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        for (Club club : clubs) {
            jsonArray.put(club.getId());
        }
        try {
            paramObject.put("club_ids", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), paramObject.toString());
        tmClubService.activeClubs(userId, body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null && response.isSuccessful()) {
                    //更新本地的使用的状态
                    ClubRepository.INSTANCE.performTransaction(new TransactionAction() {
                        @Override
                        public void perform() {
                            for (Club club : clubs) {
                                ClubResponseDTO clubResponseDTO = ClubRepository.INSTANCE.retrieveByID(club.getId());
                                if (clubResponseDTO != null) {
                                    // Ids with no stored DTO are skipped, so only clubs already
                                    // saved locally are marked as in the bag.
                                    clubResponseDTO.setIn_bag(true);
                                }
                            }
                        }
                    });
                    listener.onSuccess();
                } else {
                    listener.onError();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                listener.onError();
            }
        });
    }

    /**
     * 相当于停用动作
     */
    public void inactiveClubs(final ArrayList<Club> clubs, final EditClubsInteractor.EditClubsListener listener) {
        // Same request shape as activeClubs, but on success each stored club gets in_bag set to
        // false.
        this.listener = listener;
        JSONObject paramObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        for (Club club : clubs) {
            jsonArray.put(club.getId());
        }
        try {
            paramObject.put("club_ids", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), paramObject.toString());
        tmClubService.inactiveClubs(userId, body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null && response.isSuccessful()) {
                    //更新本地的使用的状态
                    ClubRepository.INSTANCE.performTransaction(new TransactionAction() {
                        @Override
                        public void perform() {
                            for (Club club : clubs) {
                                ClubResponseDTO clubResponseDTO = ClubRepository.INSTANCE.retrieveByID(club.getId());
                                if (clubResponseDTO != null) {
                                    // Marking the club as out of the bag keeps the DTO stored
                                    // locally; only the flag changes.
                                    clubResponseDTO.setIn_bag(false);
                                }
                            }
                        }
                    });
                    listener.onSuccess();
                } else {
                    listener.onError();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                listener.onError();
            }
        });
    }

    /**
     * Callbacks come from Retrofit's callback thread, and exactly one of these methods runs per
     * request.
     */
    public interface EditClubsListener {
        void onSuccess();

        void onError();
    }
}
