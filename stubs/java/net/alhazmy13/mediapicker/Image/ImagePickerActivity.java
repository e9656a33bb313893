// Stand-in for MediaPicker's picking screen (no registry serves the library): it asks the device's camera or gallery for images, writes each one as a JPG into the directory that the app gives, scaled to fit and compressed, and answers with their paths in ImagePicker.EXTRA_IMAGE_PATH.
package net.alhazmy13.mediapicker.Image;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Opens the system chooser for gallery apps plus a camera capture and decodes each returned image.
 * It scales each image down, never up, to the requested width and height, then writes it as a JPG
 * at the requested quality and returns the paths. Any read or write failure returns no paths and
 * cancels.
 */
public class ImagePickerActivity extends Activity {

    static final String EXTRA_DIRECTORY = "ImagePicker.directory";
    static final String EXTRA_QUALITY = "ImagePicker.quality";
    static final String EXTRA_WIDTH = "ImagePicker.width";
    static final String EXTRA_HEIGHT = "ImagePicker.height";
    private static final int PICK_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent _gallery = new Intent(Intent.ACTION_GET_CONTENT);
            _gallery.setType("image/*");
            _gallery.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
            Intent _chooser = Intent.createChooser(_gallery, null);
            _chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
            startActivityForResult(_chooser, PICK_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<String> _paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            try {
                ClipData _clipData = data.getClipData();
                if (_clipData != null) {
                    for (int i = 0; i < _clipData.getItemCount(); i++) {
                        write(decode(_clipData.getItemAt(i).getUri()), _paths);
                    }
                } else if (data.getData() != null) {
                    write(decode(data.getData()), _paths);
                } else if (data.getExtras() != null) {
                    // the camera's answer without an output file: its picture
                    write((Bitmap) data.getExtras().get("data"), _paths);
                }
            } catch (IOException e) {
                _paths.clear();
            }
        }
        setResult(_paths.isEmpty() ? RESULT_CANCELED : RESULT_OK, new Intent().putExtra(ImagePicker.EXTRA_IMAGE_PATH, _paths));
        finish();
    }

    private Bitmap decode(Uri uri) throws IOException {
        try (InputStream _in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(_in);
        }
    }

    private void write(Bitmap bitmap, ArrayList<String> paths) throws IOException {
        if (bitmap == null) {
            return;
        }
        Intent _intent = getIntent();
        float _scale = Math.min(1f, Math.min(
                (float) _intent.getIntExtra(EXTRA_WIDTH, bitmap.getWidth()) / bitmap.getWidth(),
                (float) _intent.getIntExtra(EXTRA_HEIGHT, bitmap.getHeight()) / bitmap.getHeight()));
        Bitmap _scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * _scale)),
                Math.max(1, Math.round(bitmap.getHeight() * _scale)), true);
        File _directory = new File(_intent.getStringExtra(EXTRA_DIRECTORY));
        _directory.mkdirs();
        File _file = new File(_directory, "IMG_" + System.currentTimeMillis() + "_" + paths.size() + ".jpg");
        try (FileOutputStream _out = new FileOutputStream(_file)) {
            _scaled.compress(Bitmap.CompressFormat.JPEG, _intent.getIntExtra(EXTRA_QUALITY, 100), _out);
        }
        paths.add(_file.getPath());
    }
}
