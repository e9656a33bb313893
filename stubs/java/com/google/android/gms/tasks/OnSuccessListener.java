// Stand-in for Google Play services' task listener: the real library needs the Google Play services app, which Robolectric lacks.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {

    void onSuccess(TResult result);
}
