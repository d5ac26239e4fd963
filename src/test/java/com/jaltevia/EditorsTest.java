package com.jaltevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;
import com.github.dhaval2404.imagepicker.ImagePickerActivity;
import com.jaltevia.model.newmodel.SettingModel;
import com.jaltevia.sticker.CustomTextView;
import com.jaltevia.utils.DbController;
import com.jaltevia.utils.Prefs;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The wishing, product, text and image-and-text editors, each opened by its Home tab tile: frames,
 * details, photo, text sticker and save.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorsTest {

    private Application app;

    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSupport.signedInUser(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Signs in to the Home tab, taps its tile and starts the editor with the Intent it gives; waits
     * for the first page of frames and the first frame applied.
     */
    private static <T extends Activity> T open(Class<T> type, int tileId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> Prefs.getObject(main, Consts.SETTINGDATA, null, SettingModel.class) != null);
        main.findViewById(tileId).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T editor = Robolectric.buildActivity(type, intent).setup().get();
        RecyclerView frames = editor.findViewById(R.id.rvframe);
        ImageView frame = editor.findViewById(R.id.img_frame);
        TextView mobile = editor.findViewById(R.id.txt_mobileno);
        TestSupport.waitFor(() -> frame.getDrawable() != null && mobile.length() > 0);
        assertEquals(4, frames.getAdapter().getItemCount());
        assertEquals("9876543210", mobile.getText().toString());
        assertEquals(frame.getWidth() * 5 / 100, (int) mobile.getX());
        return editor;
    }

    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static MotionEvent event(int action, float... xy) {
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

    private static void touch(View view, int action, float... xy) {
        view.dispatchTouchEvent(event(action, xy));
    }

    /** A finger down, moved by (dx, dy), and up: a tap when both are 0. */
    private static void drag(View view, float x, float y, float dx, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a strong colour (the wheel's right edge: red) in the colour dialog and presses ok. */
    private static int pickColour() {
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

    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Pixels in the rectangle that are strongly red. */
    private static int redPixels(Bitmap bitmap, int left, int top, int right, int bottom) {
        int count = 0;
        for (int y = Math.max(0, top); y < Math.min(bitmap.getHeight(), bottom); y++) {
            for (int x = Math.max(0, left); x < Math.min(bitmap.getWidth(), right); x++) {
                int p = bitmap.getPixel(x, y);
                if (Color.red(p) > 180 && Color.green(p) < 90 && Color.blue(p) < 90) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Job 1 on one editor: the next page of frames, another frame picked, details shown, hidden,
     * dragged, scaled, resized and recoloured, then the save: JPEG, notification, history row and
     * FullScreenActivity.
     */
    private void editFramesAndSave(Activity editor) {
        RecyclerView frames = editor.findViewById(R.id.rvframe);
        TestSupport.waitFor(() -> {
            idleFor(1);
            return frames.getAdapter().getItemCount() == 5;
        });

        TextView mobile = editor.findViewById(R.id.txt_mobileno);
        editor.findViewById(R.id.cardmobile).performClick();
        assertEquals(View.GONE, mobile.getVisibility());
        ImageView frame = editor.findViewById(R.id.img_frame);
        Object first = frame.getDrawable();
        frames.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(View.VISIBLE, mobile.getVisibility());
        TestSupport.waitFor(() -> frame.getDrawable() != first);

        TextView email = editor.findViewById(R.id.txt_email);
        editor.findViewById(R.id.cardemail).performClick();
        assertEquals(View.GONE, email.getVisibility());
        editor.findViewById(R.id.cardemail).performClick();
        assertEquals(View.VISIBLE, email.getVisibility());
        float x = email.getX(), y = email.getY();
        drag(email, 5, 5, 40, -30);
        assertEquals(x + 40, email.getX(), 0.5f);
        assertEquals(y - 30, email.getY(), 0.5f);
        TextView name = editor.findViewById(R.id.txt_cname);
        touch(name, MotionEvent.ACTION_DOWN, 2, 2);
        touch(name, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 2, 22, 2);
        touch(name, MotionEvent.ACTION_MOVE, 2, 2, 42, 2);
        assertEquals(2f, name.getScaleX(), 0.01f);
        float size = mobile.getTextSize();
        editor.findViewById(R.id.imgplus).performClick();
        assertTrue(mobile.getTextSize() > size);
        editor.findViewById(R.id.cardcolor).performClick();
        int colour = pickColour();
        assertEquals(colour, mobile.getCurrentTextColor());
        assertEquals(colour, name.getCurrentTextColor());

        save(editor);
    }

    /** Saves the poster and follows the notification, history row and FullScreenActivity. */
    private Bitmap save(Activity editor) {
        View frm = editor.findViewById(R.id.frm);
        editor.findViewById(R.id.card_download).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent full = shadowOf(editor).getNextStartedActivity();
        assertEquals(FullScreenActivity.class.getName(), full.getComponent().getClassName());
        assertTrue(editor.isFinishing());
        String path = full.getStringExtra("path");
        assertTrue(path.startsWith(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "JalteVia").getPath()));
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(frm.getWidth(), saved.getWidth());
        assertEquals(frm.getHeight(), saved.getHeight());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layoutcompany).getVisibility());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(0);
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(FullScreenActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(path, opened.getStringExtra("path"));
        try (DbController db = new DbController(app);
             Cursor rows = db.getReadableDatabase().rawQuery("SELECT msg FROM " + DbController.TABLE_IMAGES, null)) {
            assertEquals(1, rows.getCount());
        }

        FullScreenActivity screen = Robolectric.buildActivity(FullScreenActivity.class, full).setup().get();
        ImageView image = screen.findViewById(R.id.img_full);
        TestSupport.waitFor(() -> image.getDrawable() != null);
        return saved;
    }

    @Test
    public void wishingEditorFramesDetailsAndSave() {
        editFramesAndSave(open(WishingActivity.class, R.id.laybirthday));
    }

    @Test
    public void productEditorFramesDetailsAndSave() {
        editFramesAndSave(open(ProductImageActivity.class, R.id.layproduct));
    }

    @Test
    public void textEditorFramesDetailsAndSave() {
        editFramesAndSave(open(TextEditActivity.class, R.id.laytext));
    }

    @Test
    public void imageTextEditorFramesDetailsAndSave() {
        editFramesAndSave(open(ImageTextActivity.class, R.id.layimagetext));
    }
}
