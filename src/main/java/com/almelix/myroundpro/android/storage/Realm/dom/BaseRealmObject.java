package com.almelix.myroundpro.android.storage.Realm.dom;

/**
 * A server response whose "data" holds an object that the app keeps in Realm (for example the
 * user profile); getData unwraps it.
 */
public class BaseRealmObject<T> {
    T data;

    public T getData() {
        return data;
    }
}
