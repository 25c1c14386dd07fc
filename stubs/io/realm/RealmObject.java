// A small working replacement of Realm's 3.x API (only what this app uses), because the served
// Realm has another API and native libraries that load only on Android.
package io.realm;

import rx.Observable;

/**
 * Base of the stored models. An object is managed once a Realm holds it (it came from a query or
 * a copyToRealm call); only a managed object can be deleted or observed.
 */
public abstract class RealmObject {
    /** The Realm holding this object, or null; transient so that Gson leaves it out. */
    transient Realm realm;

    /** Queries run at once here, so an object is always loaded. */
    public final boolean isLoaded() {
        return true;
    }

    /** True while a Realm holds the object. */
    public final boolean isValid() {
        return realm != null;
    }

    public final void deleteFromRealm() {
        if (realm == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        realm.delete(this);
    }

    /**
     * Emits the object as it is now and completes. An object no Realm holds (for example what
     * findFirstAsync gives when nothing matched) emits an error instead.
     */
    @SuppressWarnings("unchecked")
    public final <E extends RealmObject> Observable<E> asObservable() {
        if (realm == null) {
            return Observable.error(new IllegalStateException("No stored " + getClass().getSimpleName() + " to observe"));
        }
        return Observable.just((E) this);
    }
}
