package io.realm;

import java.util.ArrayList;

/*
    Stand-in for Realm's RealmList: a plain list (Gson fills it through the no-arg constructor).
 */
public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }
}
