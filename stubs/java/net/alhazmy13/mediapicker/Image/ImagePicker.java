// Stand-in for MediaPicker's ImagePicker (no registry serves it): build() asks the device's camera / gallery for images with IMAGE_PICKER_REQUEST_CODE; the result carries the image paths in EXTRA_IMAGE_PATH.
package net.alhazmy13.mediapicker.Image;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.provider.MediaStore;

public class ImagePicker {

    public static final int IMAGE_PICKER_REQUEST_CODE = 4213;
    public static final String EXTRA_IMAGE_PATH = "EXTRA_IMAGE_PATH";

    public enum Mode {
        CAMERA_AND_GALLERY
    }

    public enum ComperesLevel {
        HARD
    }

    public enum Extension {
        JPG
    }

    // the only mode, CAMERA_AND_GALLERY, offers both; directory, extension, scale and compressLevel are ignored: the device's picker does not convert images
    public static class Builder {

        private final Activity mActivity;
        private boolean mAllowMultipleImages;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder mode(Mode mode) {
            return this;
        }

        public Builder compressLevel(ComperesLevel compressLevel) {
            return this;
        }

        public Builder directory(String directory) {
            return this;
        }

        public Builder extension(Extension extension) {
            return this;
        }

        public Builder scale(int width, int height) {
            return this;
        }

        public Builder allowMultipleImages(boolean allowMultiple) {
            mAllowMultipleImages = allowMultiple;
            return this;
        }

        public void build() {
            Intent _gallery = new Intent(Intent.ACTION_GET_CONTENT);
            _gallery.setType("image/*");
            _gallery.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mAllowMultipleImages);
            Intent _chooser = Intent.createChooser(_gallery, null);
            _chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
            mActivity.startActivityForResult(_chooser, IMAGE_PICKER_REQUEST_CODE);
        }
    }
}
