package io.realm;

/*
    Stand-in for Realm's RealmConfiguration: only the name, which picks the in-memory store.
 */
public class RealmConfiguration {

    final String mName;

    private RealmConfiguration(String name) {
        mName = name;
    }

    public static class Builder {

        private String mName = "default.realm";

        public Builder name(String name) {
            mName = name;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(mName);
        }
    }
}
