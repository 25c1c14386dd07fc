/*
 * Fetches a user's profile from the backend for the id fixed at construction, running the request
 * on the IO scheduler and delivering the result on the main thread.
 */
package com.almelix.myroundpro.android.storage.interactors;

import com.almelix.myroundpro.android.networking.dto.response.user.UserProfileResponse;
import com.almelix.myroundpro.android.networking.services.UserService;
import com.almelix.myroundpro.android.storage.repository.user.UserRepo;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserProfileDownloadInteractor {
    private final UserService userService;
    private final UserRepo userRepository;
    private final long userId;

    public UserProfileDownloadInteractor(UserService userService, UserRepo userRepository, long userId) {
        this.userService = userService;
        this.userRepository = userRepository;
        this.userId = userId;
    }

    public Observable<UserProfileResponse> getUser() {
        return userService.getProfileRx(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> userRepository.store(response.getData()));
    }
}
