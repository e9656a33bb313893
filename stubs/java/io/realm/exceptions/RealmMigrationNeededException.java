package io.realm.exceptions;

/*
    Stand-in for Realm's RealmMigrationNeededException: the in-memory store never needs a migration, so it is
    never thrown.
 */
public class RealmMigrationNeededException extends RuntimeException {
}
