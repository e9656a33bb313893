// Stand-in for Google Play services' marker icon: holds the bitmap the icon was made from.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final Bitmap mBitmap;

    BitmapDescriptor(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    /** stand-in only: the icon's bitmap */
    public Bitmap getBitmap() {
        return mBitmap;
    }
}
