package com.jaltevia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.flask.colorpicker.ColorPickerView;
import com.google.gson.Gson;
import com.jaltevia.model.RegisterModel;
import com.jaltevia.utils.Prefs;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.function.IntPredicate;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Shared by the tests: waiting on the main looper for the stand-in backend's replies, and a
 * registered, signed-in user to start from.
 */
final class TestSupport {
    private static final Random RANDOM = new Random();

    private TestSupport() {
    }

    /**
     * Runs the main looper, its clock going on with the real one, until the condition holds
     * (Retrofit answers and delayed work arrive on it), or fails after 20 seconds.
     */
    static void waitFor(BooleanSupplier condition) {
        long last = System.currentTimeMillis();
        long end = last + 20000;
        while (true) {
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void waitForServer() throws IOException {
        URL url = new URL(BuildConfig.BASE_URL);
        waitFor(() -> {
            try (Socket ignored = new Socket(url.getHost(), url.getPort())) {
                return true;
            } catch (IOException e) {
                return false;
            }
        });
    }

    static String newMobile() {
        return "9" + (100000000 + RANDOM.nextInt(899999999));
    }

    /**
     * Registers a new user with the backend directly and stores its session as the app does.
     */
    static RegisterModel signedInUser(Context context) throws IOException {
        waitForServer();
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("first_name", "Asha").addFormDataPart("last_name", "Rao")
                .addFormDataPart("mobile", newMobile()).addFormDataPart("company_name", "Rao Sweets")
                .addFormDataPart("company_email", "hello@raosweets.in").addFormDataPart("company_mobile", "9876543210")
                .addFormDataPart("comp_website", "raosweets.in").addFormDataPart("comp_address", "12 Market Road, Pune")
                .addFormDataPart("is_term_accept", "true")
                .addFormDataPart("comp_logo", "logo.png", RequestBody.create(MediaType.parse("image/png"), pngBytes()))
                .build();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(Consts.REGISTER_URL).post(body).build()).execute()) {
            RegisterModel model = new Gson().fromJson(response.body().string(), RegisterModel.class);
            Prefs.setObject(context, Consts.LOGINDATA, model);
            SharedPrefrence.getInstance(context).setBooleanValue(Consts.IS_REGISTERED, true);
            return model;
        }
    }

    /**
     * External storage mounted as on a device, with Pictures/ and Music/ inside it, at one folder
     * for every test (FileProvider keeps the first root it meets) emptied of the app's saved files;
     * the storage and camera permissions granted.
     */
    static void mountExternalStorage(Application app) throws IOException {
        Path root = Paths.get("target", "external-storage").toAbsolutePath();
        for (String type : new String[]{Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_MUSIC}) {
            File[] saved = root.resolve(type).resolve("JalteVia").toFile().listFiles();
            for (File file : saved == null ? new File[0] : saved) {
                Files.delete(file.toPath());
            }
        }
        Files.createDirectories(root);
        ShadowEnvironment.setExternalStorageDirectory(root);
        ShadowEnvironment.setExternalStoragePublicDirectory(root);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * A 1x1 PNG.
     */
    static byte[] pngBytes() {
        return java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    }

    static MotionEvent event(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    static void touch(View view, int action, float... xy) {
        view.dispatchTouchEvent(event(action, xy));
    }

    /** A finger down, moved by (dx, dy), and up: a tap when both are 0. */
    static void drag(View view, float x, float y, float dx, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pixels in the rectangle, clipped to the bitmap, that match. */
    static int countPixels(Bitmap bitmap, int left, int top, int right, int bottom, IntPredicate match) {
        int count = 0;
        for (int y = Math.max(0, top); y < Math.min(bitmap.getHeight(), bottom); y++) {
            for (int x = Math.max(0, left); x < Math.min(bitmap.getWidth(), right); x++) {
                count += match.test(bitmap.getPixel(x, y)) ? 1 : 0;
            }
        }
        return count;
    }

    /** Picks a strong colour (the wheel's right edge: red) in the colour dialog and presses ok. */
    static int pickColour() {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView wheel = (ColorPickerView) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
        float side = wheel.getHeight() * 7f / 8f;
        drag(wheel, wheel.getWidth() / 2f + side * 0.45f, side / 2, 0, 0);
        int colour = wheel.getSelectedColor();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Color.red(colour) > 200 && Color.green(colour) < 100 && Color.blue(colour) < 100);
        return colour;
    }
}
