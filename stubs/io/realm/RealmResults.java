// A small working replacement of Realm's 3.x API (only what this app uses), because the served
// Realm has another API and native libraries that load only on Android.
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import rx.Observable;

/** The stored objects a query found, in table order unless sorted. */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> objects;

    RealmResults(Realm realm, Class<E> clazz, List<E> objects) {
        this.realm = realm;
        this.clazz = clazz;
        this.objects = objects;
    }

    @Override
    public E get(int index) {
        return objects.get(index);
    }

    @Override
    public int size() {
        return objects.size();
    }

    /** Queries run at once here, so results are always loaded. */
    public boolean isLoaded() {
        return true;
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    /** A sorted copy; nulls come first in ascending order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        Field field = Realm.field(clazz, fieldName);
        Comparator<E> byField = Comparator.comparing(object -> (Comparable) Realm.get(field, object),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        List<E> sorted = new ArrayList<>(objects);
        sorted.sort(sortOrder == Sort.DESCENDING ? byField.reversed() : byField);
        return new RealmResults<>(realm, clazz, sorted);
    }

    /** Deletes every object of these results from the Realm; false if there was none. */
    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        for (E object : objects) object.deleteFromRealm();
        boolean deleted = !objects.isEmpty();
        objects.clear();
        return deleted;
    }

    public boolean deleteFirstFromRealm() {
        realm.checkInTransaction();
        if (objects.isEmpty()) return false;
        objects.remove(0).deleteFromRealm();
        return true;
    }

    /** Emits these results as they are now and completes. */
    public Observable<RealmResults<E>> asObservable() {
        return Observable.just(this);
    }
}
