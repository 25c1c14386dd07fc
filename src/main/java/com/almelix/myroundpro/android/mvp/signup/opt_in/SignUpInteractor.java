/*
 * Sends the account registration built from the sign-up repository and reports the outcome to one
 * SignUpListener. signUp builds a RegisterRequest from the repository fields and enqueues it
 * through LoginService. The Retrofit callback then goes to onSignUpCallSuccess or turns the
 * failure into a message. A successful response takes one of two paths: when a guardian email was
 * entered, it ends the under-age path; otherwise it stores the login state, token and profile.
 * setSignUpListener must be called before signUp, because every callback branch uses the listener.
 */
package com.almelix.myroundpro.android.mvp.signup.opt_in;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.almelix.myroundpro.android.MrpApplication;
import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.mvp.signup.data_repository.AvailableCountriesInteractor;
import com.almelix.myroundpro.android.mvp.signup.data_repository.UserAccountCreationRepo;
import com.almelix.myroundpro.android.mvp.signup.data_repository.UserAccountCreationRepository;
import com.almelix.myroundpro.android.networking.ApiManager;
import com.almelix.myroundpro.android.networking.dto.request.RegisterRequest;
import com.almelix.myroundpro.android.networking.dto.request.RegisterRequestDTO;
import com.almelix.myroundpro.android.networking.dto.response.user.ErrorResponse;
import com.almelix.myroundpro.android.networking.dto.response.user.ErrorsDto;
import com.almelix.myroundpro.android.networking.dto.response.user.UserProfileDto;
import com.almelix.myroundpro.android.networking.services.LoginService;
import com.almelix.myroundpro.android.networking.utils.ApiError;
import com.almelix.myroundpro.android.networking.utils.CustomCallback;
import com.almelix.myroundpro.android.storage.repository.user.UserRepository;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.utils.Logger;

import java.util.Date;

import retrofit2.Call;
import retrofit2.Response;

public class SignUpInteractor {

    LoginService loginService;
    UserAccountCreationRepo repository;
    /**
     * Set by setSignUpListener and null until then; every callback below uses it without a null
     * check.
     */
    SignUpListener listener;

    public SignUpInteractor(LoginService loginService, UserAccountCreationRepo repository) {
        this.loginService = loginService;
        this.repository = repository;
    }

    public void setSignUpListener(SignUpListener listener) {
        this.listener = listener;
    }

    /**
     * Runs asynchronously: enqueue returns at once, and the result comes back later through one of
     * the callback methods below.
     */
    public void signUp() {
        CustomCallback<UserProfileDto> loginCallback = new CustomCallback<UserProfileDto>() {
            @Override
            public void onSuccess(Call<UserProfileDto> call, Response<UserProfileDto> response) {
                onSignUpCallSuccess(response.body());
            }

            @Override
            public void onFail(Call<UserProfileDto> call, Response<UserProfileDto> response, ApiError error) {
                // onFail gets a response where the server answered with an error. Its body is
                // parsed as JSON into ErrorResponse to choose a message.
                Logger.e(this.getClass(), "Failed register request" + error.getErrorBody());
                try {
                    ErrorResponse errorResp = new Gson().fromJson(error.getErrorBody(), ErrorResponse.class);
                    String errorMsg = getHumanReadableError(errorResp);
                    listener.onSignUpError(errorMsg);
                } catch (Exception ex) {
                    Logger.e(this.getClass(), "Unable to deserialize error body", ex);
                    //Unable to deserialize error body send generic error msg
                    listener.onSignUpError(MrpApplication.getAppContext().getResources().getString(R.string.error_unable_to_create_account));
                }
            }

            @Override
            public void onError(Call<UserProfileDto> call, Throwable t) {
                Logger.e(this.getClass(),"onError: register request", t);
                listener.onSignUpError(MrpApplication.getAppContext().getResources().getString(R.string.error_unable_to_create_account));
            }
        };

        loginService.register(createRegisterRequest()).enqueue(loginCallback);
    }

    /**
     * Email errors come before base errors, and only the first message of a list is shown. For
     * example, an errors object with email ["has already been taken"] gives "Email has already
     * been taken". Needs a non-null errors object.
     */
    String getHumanReadableError(ErrorResponse errorResp) {
        ErrorsDto errors = errorResp.getErrors();
        if (errors.getEmail() != null && errors.getEmail().size() > 0) {
            return "Email " + errors.getEmail().get(0);
        } else if (errors.getBase() != null && errors.getBase().size() > 0) {
            return errors.getBase().get(0);
        }

        //any other error default to generic unable to create account error message
        return MrpApplication.getAppContext().getResources().getString(R.string.error_unable_to_create_account);
    }

    /**
     * The guardian email, still in the repository at this point, picks the branch. When it is set,
     * no token or login flag is stored and profileResponse is not read.
     */
    void onSignUpCallSuccess(UserProfileDto profileResponse) {
      if (!TextUtils.isEmpty(repository.getGuardianMail())) {
          //Clear Repository
          repository.reset();
          listener.onUnderAgeUserSignUpSuccess();
      } else {
          // The token is saved before updateRestAdapter rebuilds the API client. The repository is
          // reset last, because this check and createRegisterRequest both read it.
          AppPreferences.setIsLoggedIn(true);
          AppPreferences.setIsLoggedInAuth0(false);
          AppPreferences.setToken(profileResponse.getToken());
          UserRepository.INSTANCE.store(profileResponse);
          ApiManager.INSTANCE.updateRestAdapter();

          repository.reset();
          listener.onSignUpSuccess();
      }
    }

    /**
     * Maps the repository's wizard data onto the register DTO. The country is stored as a display
     * name and converted to its symbol. Birthday and acceptance dates use
     * RegisterRequestDTO.DATE_FORMAT.
     */
    RegisterRequest createRegisterRequest() {
        RegisterRequest regReq = new RegisterRequest();
        RegisterRequestDTO requestDTO = new RegisterRequestDTO();

        requestDTO.setName(repository.getName());
        requestDTO.setCountry(new AvailableCountriesInteractor(MrpApplication.getAppContext()).getCountrySymbol(repository.getCountry()));
        requestDTO.setBirthday(RegisterRequestDTO.DATE_FORMAT.format(repository.getBirthdate()));
        // The guardian email is sent only when it is non-empty, which marks an under-age sign-up.
        if (!TextUtils.isEmpty(repository.getGuardianMail())) {
            requestDTO.setGuardianEmail(repository.getGuardianMail());
        }
        requestDTO.setEmail(repository.getEmail());
        requestDTO.setPassword(repository.getPassword());
        requestDTO.setPasswordConfirmation(repository.getPassword());
        // One Date is used for both acceptances, so the terms and privacy timestamps are
        // identical.
        Date accepted = new Date();
        requestDTO.setAcceptedTermsOn(RegisterRequestDTO.DATE_FORMAT.format(accepted));
        requestDTO.setAcceptedPrivacyOn(RegisterRequestDTO.DATE_FORMAT.format(accepted));
        requestDTO.setThirdPartyEmailOptIn(repository.isTaylorMadePartnerOptIn());
        requestDTO.setTmagEmailOptIn(repository.isTaylorMadeOptIn());
        requestDTO.setAcceptedBoth(1);
        requestDTO.setSignupBy("Android Device");

        // These three come from the UserAccountCreationRepository singleton, not from the injected
        // repository field.
        requestDTO.setHomeCourseName(UserAccountCreationRepository.INSTANCE.getHomeCourseName());
        requestDTO.setHomeCourseID(UserAccountCreationRepository.INSTANCE.getHomeCourseID());
        requestDTO.setPostalCode(UserAccountCreationRepository.INSTANCE.getPostalCode());

        regReq.setUser(requestDTO);
        return regReq;
    }

    /**
     * Outcomes of a sign-up request, called from the Retrofit callbacks.
     * onUnderAgeUserSignUpSuccess replaces onSignUpSuccess when a guardian email was sent.
     */
    public interface SignUpListener {
        void onSignUpSuccess();
        void onSignUpError(String error);
        void onUnderAgeUserSignUpSuccess();
    }
}
