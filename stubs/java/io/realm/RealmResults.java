package io.realm;

import java.util.AbstractList;
import java.util.List;

/*
    Stand-in for Realm's RealmResults: a read-only snapshot of a query's objects, taken when the query runs.
 */
public class RealmResults<E> extends AbstractList<E> {

    private final List<E> mObjects;

    RealmResults(List<E> objects) {
        mObjects = objects;
    }

    @Override
    public E get(int location) {
        return mObjects.get(location);
    }

    @Override
    public int size() {
        return mObjects.size();
    }
}
