// A small working replacement of Realm's 3.x API (only what this app uses), because the served
// Realm has another API and native libraries that load only on Android.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Conditions on the values of a model's fields, named by their Java field names. Each condition
 * call adds to this query; the find and count calls run it over the stored objects at once.
 */
public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<E>> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return condition(fieldName, value, true);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Long value) {
        return condition(fieldName, value, false);
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (E object : realm.all(clazz)) {
            if (conditions.stream().allMatch(condition -> condition.test(object))) found.add(object);
        }
        return new RealmResults<>(realm, clazz, found);
    }

    public RealmResults<E> findAllAsync() {
        return findAll();
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return findAll().sort(fieldName, sortOrder);
    }

    /** The first match, or null. */
    public E findFirst() {
        List<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }

    /** The first match, or, when nothing matches, a new object that no Realm holds. */
    public E findFirstAsync() {
        E first = findFirst();
        return first != null ? first : Realm.newInstance(clazz);
    }

    public long count() {
        return findAll().size();
    }

    /** The largest value of a numeric field among the matches (Long or Double), or null if none. */
    public Number max(String fieldName) {
        Field field = Realm.field(clazz, fieldName);
        Number max = null;
        for (E object : findAll()) {
            Number value = (Number) Realm.get(field, object);
            if (value != null && (max == null || value.doubleValue() > max.doubleValue())) max = value;
        }
        if (max == null) return null;
        return isDecimal(max) ? (Number) max.doubleValue() : (Number) max.longValue();
    }

    private RealmQuery<E> condition(String fieldName, Object value, boolean equal) {
        Field field = Realm.field(clazz, fieldName);
        conditions.add(object -> same(Realm.get(field, object), value) == equal);
        return this;
    }

    private static boolean same(Object stored, Object value) {
        if (stored instanceof Number && value instanceof Number) {
            Number a = (Number) stored, b = (Number) value;
            return isDecimal(a) || isDecimal(b) ? a.doubleValue() == b.doubleValue() : a.longValue() == b.longValue();
        }
        return Objects.equals(stored, value);
    }

    private static boolean isDecimal(Number number) {
        return number instanceof Double || number instanceof Float;
    }
}
