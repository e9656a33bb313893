// Stand-in for Google Play services' connection result codes: the real library needs the Google Play services app, which Robolectric lacks.
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
}
