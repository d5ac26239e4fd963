/*
 * Opens activities by explicit class-name Intent under Robolectric and checks what each shows once
 * it has started. The shared open helper is the gate for every screen: the manifest must resolve
 * the Intent, setup must complete, and the activity must not be finishing afterwards. The
 * frame-list test registers a user before opening its screen, then pumps the main looper with
 * TestSupport.waitFor while the grid fills in two steps.
 */
package com.jaltevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltevia.emailandadressview.EmailCompanyview;
import com.jaltevia.mobilenumber.AddressView;
import com.jaltevia.politycalfram.politycfram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The screens that nothing in the app starts: each is registered in the manifest, so that an
 * Intent naming it opens it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IntentScreensTest {

    /**
     * A null resolveActivity result means the manifest has no entry for the class; setup() drives
     * the activity to resumed, and isFinishing guards against a screen that closes itself on
     * start.
     */
    private static <T extends Activity> T open(Class<T> type) {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setClassName(context, type.getName());
        assertNotNull(context.getPackageManager().resolveActivity(intent, 0));
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        assertFalse(activity.isFinishing());
        return activity;
    }

    @Test
    public void frameListShowsProductFramesInPagedGrid() throws Exception {
        // Runs before open so that the stored session exists when the screen is created.
        TestSupport.signedInUser(RuntimeEnvironment.getApplication());
        politycfram screen = open(politycfram.class);
        RecyclerView grid = screen.findViewById(R.id.rvframe);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The first load brings four items.
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 4);
        // Each pass also advances the looper clock by 500 ms so delayed work posted by the screen
        // runs, which brings the count from 4 to 5.
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return grid.getAdapter().getItemCount() == 5;
        });
        // With two spans, children 0 and 1 share the first row and child 2 starts the next one.
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop());
        assertTrue(grid.getChildAt(2).getTop() > grid.getChildAt(0).getTop());
    }

    @Test
    public void emailViewDoneHandsOverItsBitmap() {
        EmailCompanyview screen = open(EmailCompanyview.class);
        screen.findViewById(R.id.done_button2).performClick();
        assertEquals("5550123456", ((TextView) screen.findViewById(R.id.mobilenumber2)).getText().toString());
        assertTrue(screen.isFinishing());
        // The bitmap is read from a static field, so it is still reachable after the activity has
        // finished.
        Bitmap bitmap = EmailCompanyview.emailBitmap;
        assertNotNull(bitmap);
        // Requires a wide strip: a 300x100 bitmap fails and a 301x100 one passes.
        assertTrue(bitmap.getWidth() > 3 * bitmap.getHeight());
        int black = 0;
        // Counts exact Color.BLACK pixels along the middle row; more than ten shows that drawn
        // content crosses it.
        for (int x = 0; x < bitmap.getWidth(); x++) {
            black += bitmap.getPixel(x, bitmap.getHeight() / 2) == Color.BLACK ? 1 : 0;
        }
        assertTrue(black > 10);
    }

    @Test
    public void addressViewAndFestivalFrameOpen() {
        open(AddressView.class);
        assertNotNull(open(fastivalfram.class).imagefrm);
    }
}
