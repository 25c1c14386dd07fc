package com.almelix.myroundpro.android.networking.dto.response.tos_privacy_policy;

import com.google.gson.annotations.SerializedName;

/**
 * Whether the user has accepted the current terms of service and privacy policy.
 */
public class TosPrivacyPolicyCheckDto {

    @SerializedName("tos_accepted")
    private boolean tosAccepted;

    @SerializedName("privacy_policy_accepted")
    private boolean privacyPolicyAccepted;

    public boolean isTosAccepted() {
        return tosAccepted;
    }

    public boolean isPrivacyPolicyAccepted() {
        return privacyPolicyAccepted;
    }
}
