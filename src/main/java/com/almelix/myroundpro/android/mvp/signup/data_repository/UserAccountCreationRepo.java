/*
 * Contract for the values collected across the sign-up steps: name, email, password, country, two
 * opt-in flags, birthdate and guardian email. A reset call is also declared.
 */
package com.almelix.myroundpro.android.mvp.signup.data_repository;

import java.util.Date;

public interface UserAccountCreationRepo {
    void setName(String value);

    void setEmail(String value);

    void setPassword(String value);

    void setCountry(String value);

    void setTaylorMadeOptIn(boolean value);

    void setTaylorMadePartnerOptIn(boolean value);

    String getName();

    String getEmail();

    String getPassword();

    String getCountry();

    boolean isTaylorMadeOptIn();

    boolean isTaylorMadePartnerOptIn();

    void setBirthdate(Date birthdate);

    Date getBirthdate();

    void setGuardianMail(String email);

    String getGuardianMail();

    void reset();
}
