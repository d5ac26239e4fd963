// Replacement for the image picker library's helper activity (com.github.dhaval2404.imagepicker),
// written for this project. It asks the system for an image (ACTION_GET_CONTENT), decodes it
// scaled to fit the asked size, compresses it as JPEG within the asked kilobytes and finishes
// with RESULT_OK and data = the new file's Uri; RESULT_CANCELED on cancel or any error.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImagePickerActivity extends Activity {

    private static final String TAG = "ImagePicker";
    private static final int PICK_IMAGE = 4101;
    private static final int MIN_QUALITY = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        // This stub goes straight to the system's content chooser, so an image can only come from
        // storage; the library's ImagePicker, when set to neither camera-only nor gallery-only,
        // first asks the user to choose between camera and gallery.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(pick, PICK_IMAGE);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "No app to pick an image", e);
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE) {
            return;
        }
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent intent = getIntent();
        try {
            File file = process(data.getData(),
                    intent.getIntExtra(ImagePicker.EXTRA_MAX_WIDTH, 0),
                    intent.getIntExtra(ImagePicker.EXTRA_MAX_HEIGHT, 0),
                    intent.getIntExtra(ImagePicker.EXTRA_MAX_KB, 0));
            Intent result = new Intent();
            result.setData(Uri.fromFile(file));
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            Log.e(TAG, "Could not read the picked image", e);
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private File process(Uri uri, int maxWidth, int maxHeight, int maxKb) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            in.close();
        }
        int width = bounds.outWidth;
        int height = bounds.outHeight;
        if (width <= 0 || height <= 0) {
            throw new IOException("Not an image: " + uri);
        }

        float scale = 1f;
        if (maxWidth > 0) {
            scale = Math.min(scale, maxWidth / (float) width);
        }
        if (maxHeight > 0) {
            scale = Math.min(scale, maxHeight / (float) height);
        }
        int targetW = Math.max(1, Math.round(width * scale));
        int targetH = Math.max(1, Math.round(height * scale));

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (width / (options.inSampleSize * 2) >= targetW
                && height / (options.inSampleSize * 2) >= targetH) {
            options.inSampleSize *= 2;
        }
        in = getContentResolver().openInputStream(uri);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode " + uri);
        }
        if (bitmap.getWidth() != targetW || bitmap.getHeight() != targetH) {
            bitmap = Bitmap.createScaledBitmap(bitmap, targetW, targetH, true);
        }
        if (bitmap.hasAlpha()) {
            // JPEG has no alpha: put transparent parts on white instead of black.
            Bitmap opaque = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(opaque);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(bitmap, 0, 0, null);
            bitmap = opaque;
        }

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (maxKb > 0 && bytes.size() > maxKb * 1024L && quality > MIN_QUALITY) {
            quality = Math.max(MIN_QUALITY, quality - 10);
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }

        File dir = getExternalFilesDir(null);
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            dir = getCacheDir();
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bytes.writeTo(out);
        } finally {
            out.close();
        }
        return file;
    }
}
