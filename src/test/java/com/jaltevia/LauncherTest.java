/*
 * Starts the app the way the launcher does and checks which screen a user reaches. The launch
 * helper resolves the package's launch Intent, loads the named class and runs it through setup.
 * Robolectric records started activities instead of starting them, so the signed-in test reads the
 * recorded Intent and builds MainActivity from it by hand.
 */
package com.jaltevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.jaltevia.fragment.HomeFragment;
import com.jaltevia.model.newmodel.SettingModel;
import com.jaltevia.utils.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start, as Android does it: the launcher intent. The first test is also the README's
 * start command: it saves the first screen as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {

    /**
     * The cast is unchecked because Class.forName returns Class<?>; it throws if the manifest
     * names a class that cannot be loaded.
     */
    @SuppressWarnings("unchecked")
    private static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // getLaunchIntentForPackage returns null when no activity declares the MAIN/LAUNCHER
        // filter.
        assertNotNull(intent);
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Test
    public void newUserSeesLoginScreen() throws Exception {
        Activity activity = launch();

        assertTrue(activity instanceof LoginActivity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnlogin).getVisibility());
        View window = activity.getWindow().getDecorView();
        // The decor view already has its size from setup's layout pass.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws
        // FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream(new File("target", "start-screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void signedInUserGoesToHomeTab() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Registers before launch so the launcher activity finds a stored session.
        TestSupport.signedInUser(context);

        Activity login = launch();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The login screen finishes itself after handing over to MainActivity.
        assertTrue(login.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabLayout tabs = main.findViewById(R.id.maintabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Home", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        Fragment shown = main.getSupportFragmentManager().getFragments().get(0);
        assertTrue(shown instanceof HomeFragment && shown.isResumed());
        // The settings object is stored asynchronously after the screen starts, so the looper is
        // pumped until Prefs returns it.
        TestSupport.waitFor(() -> Prefs.getObject(main, Consts.SETTINGDATA, null, SettingModel.class) != null);
    }
}
