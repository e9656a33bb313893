// Stand-in for MediaPicker's ImagePicker (no registry serves it): build() starts the stand-in's ImagePickerActivity with IMAGE_PICKER_REQUEST_CODE; the result carries the paths of the JPG files that it wrote in EXTRA_IMAGE_PATH.
package net.alhazmy13.mediapicker.Image;

import android.app.Activity;
import android.content.Intent;

public class ImagePicker {

    public static final int IMAGE_PICKER_REQUEST_CODE = 4213;
    public static final String EXTRA_IMAGE_PATH = "EXTRA_IMAGE_PATH";

    public enum Mode {
        CAMERA_AND_GALLERY
    }

    public enum ComperesLevel {
        HARD(50);

        final int mQuality;

        ComperesLevel(int quality) {
            mQuality = quality;
        }
    }

    public enum Extension {
        JPG
    }

    // the only mode, CAMERA_AND_GALLERY, offers both; the only extension is JPG
    public static class Builder {

        private final Activity mActivity;
        private final Intent mIntent;

        public Builder(Activity activity) {
            mActivity = activity;
            mIntent = new Intent(activity, ImagePickerActivity.class);
        }

        public Builder mode(Mode mode) {
            return this;
        }

        public Builder compressLevel(ComperesLevel compressLevel) {
            mIntent.putExtra(ImagePickerActivity.EXTRA_QUALITY, compressLevel.mQuality);
            return this;
        }

        public Builder directory(String directory) {
            mIntent.putExtra(ImagePickerActivity.EXTRA_DIRECTORY, directory);
            return this;
        }

        public Builder extension(Extension extension) {
            return this;
        }

        public Builder scale(int width, int height) {
            mIntent.putExtra(ImagePickerActivity.EXTRA_WIDTH, width);
            mIntent.putExtra(ImagePickerActivity.EXTRA_HEIGHT, height);
            return this;
        }

        public Builder allowMultipleImages(boolean allowMultiple) {
            mIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
            return this;
        }

        public void build() {
            mActivity.startActivityForResult(mIntent, IMAGE_PICKER_REQUEST_CODE);
        }
    }
}
