package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/*
    Stand-in for Realm's RealmQuery: equalTo conditions (all must hold) and one sort, run on the store's objects.
    Field names are the Java field names of the model class.
 */
public class RealmQuery<E extends RealmObject> {

    private final Realm mRealm;
    private final Class<E> mClass;
    private final List<Field> mFields = new ArrayList<>();
    private final List<Object> mValues = new ArrayList<>();
    private Field mSortField;
    private Sort mSortOrder;

    RealmQuery(Realm realm, Class<E> clazz) {
        mRealm = realm;
        mClass = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addEqualTo(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return addEqualTo(fieldName, value);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        mSortField = Realm.field(mClass, fieldName);
        mSortOrder = sortOrder;
        return this;
    }

    public RealmResults<E> findAll() {
        synchronized (mRealm.mStore) {
            List<E> found = new ArrayList<>();
            for (E object : mRealm.mStore.objects(mClass)) {
                if (matches(object)) {
                    found.add(object);
                }
            }
            if (mSortField != null) {
                Comparator<E> comparator = (a, b) -> compare(Realm.get(mSortField, a), Realm.get(mSortField, b));
                Collections.sort(found, mSortOrder == Sort.DESCENDING ? Collections.reverseOrder(comparator) : comparator);
            }
            // The results are a list built at this call, so later writes never show in them,
            // unlike Realm, whose RealmResults from findAll update live.
            return new RealmResults<>(found);
        }
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    private RealmQuery<E> addEqualTo(String fieldName, Object value) {
        mFields.add(Realm.field(mClass, fieldName));
        mValues.add(value);
        return this;
    }

    private boolean matches(E object) {
        for (int i = 0; i < mFields.size(); i++) {
            Object value = Realm.get(mFields.get(i), object);
            if (value == null ? mValues.get(i) != null : !value.equals(mValues.get(i))) {
                return false;
            }
        }
        return true;
    }

    // Nulls come first in ascending order.
    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return ((Comparable<Object>) a).compareTo(b);
    }
}
