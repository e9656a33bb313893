package io.realm;

/*
    Stand-in for Realm's RealmObject: holds no field (Gson reads and writes the models); the store that holds an
    object keeps track of it.
 */
public abstract class RealmObject {

    public final void deleteFromRealm() {
        Realm.deleteFromStore(this);
    }
}
