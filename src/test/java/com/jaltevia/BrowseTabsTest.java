/*
 * Exercises the main screen's Home, Videos and Downloads tabs and the screens they open. Each test
 * signs in through TestSupport and lets LoginActivity forward to MainActivity. The helpers find
 * fragments by class and switch tabs, drawing the window so the ViewPager's scroll settles. They
 * also scroll lists to their end, advance the main looper past the app's next-page delay, and tap
 * rows, checking the started intent's class and catid extra. The controller kept from signedInMain
 * is torn down after each test, so timers started by Home stop.
 */
package com.jaltevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.jaltevia.fragment.AccountFragment;
import com.jaltevia.fragment.DownaloadFragment;
import com.jaltevia.fragment.GalleryImageFragment;
import com.jaltevia.fragment.GalleryVideoFragment;
import com.jaltevia.fragment.HomeFragment;
import com.jaltevia.fragment.VideosFragment;
import com.jaltevia.model.UpcomingfestivalModel;
import com.jaltevia.model.gridmodel;
import com.jaltevia.model.newmodel.SettingModel;
import com.jaltevia.newadapter.UpcomingFestivalnewAdapter;
import com.jaltevia.newadapter.VideoUpcomingFestivalnewAdapter;
import com.jaltevia.utils.Prefs;
import com.jaltevia.video.VideoCreationActivity;
import com.jaltevia.video.ViewAllVideoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * The Home, Videos and Downloads tabs, the screens they open and the demo video, each reached from
 * the launcher as a signed-in user. The stand-in serves 4 items a page: 6 image festivals and 6
 * image categories, 5 video festivals and 5 video categories, so each list has 2 pages.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseTabsTest {
    /**
     * Kept so closeMain can drive the activity to destroyed; it stays null when a test never
     * builds MainActivity.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity signedInMain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestSupport.signedInUser(context);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        // LoginActivity forwards a signed-in user at once, and MainActivity is built from that
        // started intent, just as on a real launch.
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        return controller.get();
    }

    /** Destroying the activity also ends Home's slider timer. */
    @After
    public void closeMain() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        // Returns the first fragment of the class that the manager holds, and fails the test if
        // none is there yet.
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Selects a tab as the user does. ViewPager ends its smooth scroll (and drops the pages out of
     * reach) only in draw, which Robolectric never does: two drawn frames end it, as on a device.
     */
    private static View tab(MainActivity main, int position, Class<? extends Fragment> type) {
        ((TabLayout) main.findViewById(R.id.maintabs)).getTabAt(position).select();
        // Advancing the main looper runs the work posted by the tab change before the frames are
        // drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View window = main.getWindow().getDecorView();
        // A bitmap the size of the window gives draw a real canvas to render the whole decor view
        // into.
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        window.draw(canvas);
        window.draw(canvas);
        // A short further idle runs work posted during the draws before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return fragment(main.getSupportFragmentManager(), type).getView();
    }

    private static int count(RecyclerView list) {
        // Counts the items the adapter holds, which grow as pages arrive, not the rows shown on
        // screen.
        return list.getAdapter().getItemCount();
    }

    /** The user scrolls the list to its end; a next page is asked for after the code's delay. */
    private static void scrollToEnd(RecyclerView list, int delayMillis) {
        // Scrolling to the last index is what the list reacts to, and idling for the delay then
        // runs a page request posted with that delay.
        list.scrollToPosition(count(list) - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delayMillis));
    }

    private static Set<Thread> timerThreads() {
        // java.util.Timer names its threads Timer-N by default, so these are the live Timer
        // threads in the JVM.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).collect(Collectors.toSet());
    }

    private static void tapItem(RecyclerView list, int position) {
        // Scrolling first and then idling gets the row bound, so findViewHolderForAdapterPosition
        // returns a holder and not null for rows that were off screen.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void assertOpened(Activity from, Class<?> screen, String catid) {
        // Consumes the next started intent, so each call checks a new navigation.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(catid, next.getStringExtra("catid"));
    }

    private static void tap(View view) {
        // A DOWN and then an UP 50 ms later at the same point, with no MOVE between them, so the
        // view sees a tap and not a drag.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
    }

    @Test
    public void homeTab() throws Exception {
        // Timer threads left by earlier tests in the same JVM are recorded, so only the ones
        // started here are counted.
        Set<Thread> earlierTimers = timerThreads();
        MainActivity main = signedInMain();
        View home = fragment(main.getSupportFragmentManager(), HomeFragment.class).getView();
        ViewPager slider = home.findViewById(R.id.pagerhome);
        RecyclerView festivals = home.findViewById(R.id.rvupcomingfestival);
        RecyclerView general = home.findViewById(R.id.rvdaily);
        TestSupport.waitFor(() -> slider.getAdapter().getCount() > 0 && count(festivals) > 0 && count(general) > 0);
        // The first load shows 3 slides and one page of 4 items on each list.
        assertEquals(3, slider.getAdapter().getCount());
        assertEquals(4, count(festivals));
        assertEquals(4, count(general));

        scrollToEnd(festivals, 0);
        // Only the general list waits, for 5 s; afterwards both lists should hold their second
        // page, 4 + 2 = 6 items each.
        scrollToEnd(general, 5000);
        TestSupport.waitFor(() -> count(festivals) == 6 && count(general) == 6);
        tapItem(festivals, 5);
        // Row 5 is the last of the 6 festivals and opens image creation with catid 6; the last
        // general category has catid 12.
        assertOpened(main, ImageCreationActivity.class, "6");
        tapItem(general, 5);
        assertOpened(main, ImageCreationActivity.class, "12");

        // The Timer moves the slider on 4 s after the slides arrive.
        TestSupport.waitFor(() -> slider.getCurrentItem() > 0);
        // Reset without animation so the tap lands on slide 0, which opens image creation with
        // catid 1.
        slider.setCurrentItem(0, false);
        tap(slider);
        assertOpened(main, ImageCreationActivity.class, "1");
        slider.setCurrentItem(2, false);
        tap(slider);
        // A tap on the third slide starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Pairs each home tile with the activity its click must start; each check consumes one
        // started intent, so the tiles are checked one by one.
        Object[][] tiles = {{R.id.layimagetext, ImageTextActivity.class}, {R.id.laytext, TextEditActivity.class},
                {R.id.layproduct, ProductImageActivity.class}, {R.id.laybirthday, WishingActivity.class},
                {R.id.carddemo, Activity_demo_video.class}};
        for (Object[] tile : tiles) {
            home.findViewById((Integer) tile[0]).performClick();
            assertEquals(((Class<?>) tile[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // Leaving Home ends its slider timer. Back from the Account tab, Home starts again from page 1.
        Set<Thread> timers = timerThreads();
        timers.removeAll(earlierTimers);
        // Exactly one new Timer belongs to this Home, and switching to the Account tab must end it
        // within 2 s.
        assertEquals(1, timers.size());
        tab(main, 3, AccountFragment.class);
        for (Thread timer : timers) {
            timer.join(2000);
            assertFalse(timer.isAlive());
        }
        // Back on Home the festival list is loaded again from the first page: 4 items, not the 6
        // it held before.
        RecyclerView again = tab(main, 0, HomeFragment.class).findViewById(R.id.rvupcomingfestival);
        TestSupport.waitFor(() -> count(again) > 0);
        assertEquals(4, count(again));
    }

    /** Each "view all" grid loads its next page as the user scrolls to its end, and none past the last. */
    @Test
    public void viewAllGridsPageUpToTheLastPage() throws Exception {
        MainActivity main = signedInMain();
        View home = fragment(main.getSupportFragmentManager(), HomeFragment.class).getView();
        home.findViewById(R.id.viewall).performClick();
        // Each view-all screen is built from the intent its own link on Home starts.
        ViewAllActivity festivals = Robolectric.buildActivity(ViewAllActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        home.findViewById(R.id.viewallgenera).performClick();
        ViewAllGenralcatager general = Robolectric.buildActivity(ViewAllGenralcatager.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView festivalGrid = festivals.findViewById(R.id.rvupcomingfestival);
        RecyclerView generalGrid = general.findViewById(R.id.rvupcomingfestival);
        TestSupport.waitFor(() -> count(festivalGrid) > 0 && count(generalGrid) > 0);
        assertEquals(4, count(festivalGrid));
        assertEquals(4, count(generalGrid));

        scrollToEnd(festivalGrid, 0);
        // The general grid's next page comes only after a delayed request, so the looper is
        // advanced 1.5 s; the festival grid needs no wait.
        scrollToEnd(generalGrid, 1500);
        TestSupport.waitFor(() -> count(festivalGrid) == 6 && count(generalGrid) == 6);
        // A second scroll to the end after the last page must request nothing more: both counts
        // stay at 6.
        scrollToEnd(festivalGrid, 0);
        scrollToEnd(generalGrid, 1500);
        // The real sleep lets any request already sent get its reply before the looper runs the
        // callbacks.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, count(festivalGrid));
        assertEquals(6, count(generalGrid));
        // fetcurrentpage and gencurrentpage are the grids' page counters, and 6 items make 2
        // pages.
        assertEquals(2, festivals.fetcurrentpage);
        assertEquals(2, general.gencurrentpage);

        tapItem(festivalGrid, 5);
        assertOpened(festivals, ImageCreationActivity.class, "6");
        tapItem(generalGrid, 4);
        // Row 4 of the general grid is its fifth category, catid 11.
        assertOpened(general, ImageCreationActivity.class, "11");
    }

    /** A recycled festival row bound to a festival with no date shows no date. */
    @Test
    public void recycledFestivalRowShowsNoEarlierDate() {
        // A plain Activity is enough: the adapters are bound directly, with no list and no
        // backend.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Two festivals parsed with Gson into the app's model, the second with an empty date.
        List<UpcomingfestivalModel.Datum> festivals = new Gson().fromJson("{\"data\":{\"data\":[{\"name\":\"Holi\",\"date\":\"04 Mar 2026\"},"
                + "{\"name\":\"Good Morning\",\"date\":\"\"}]}}", UpcomingfestivalModel.class).getData().getData();
        for (RecyclerView.Adapter adapter : new RecyclerView.Adapter[]{new UpcomingFestivalnewAdapter(activity, festivals), new VideoUpcomingFestivalnewAdapter(activity, festivals)}) {
            // One holder is bound twice, first to the dated row and then to the undated one, as a
            // RecyclerView reuses it; the date must then be hidden, not left showing Holi's date.
            RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(activity), 0);
            adapter.bindViewHolder(row, 0);
            assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.txtdate).getVisibility());
            adapter.bindViewHolder(row, 1);
            assertEquals(View.GONE, row.itemView.findViewById(R.id.txtdate).getVisibility());
        }
    }

    @Test
    public void videosTab() throws Exception {
        MainActivity main = signedInMain();
        // Videos is tab index 1.
        View videos = tab(main, 1, VideosFragment.class);
        RecyclerView festivals = videos.findViewById(R.id.rvupcomingfestival);
        RecyclerView general = videos.findViewById(R.id.rvdaily);
        TestSupport.waitFor(() -> count(festivals) > 0 && count(general) > 0);
        assertEquals(4, count(festivals));
        assertEquals(4, count(general));

        scrollToEnd(festivals, 0);
        scrollToEnd(general, 5000);
        // Each video list has 5 items, so its second page adds only one: 4 + 1 = 5.
        TestSupport.waitFor(() -> count(festivals) == 5 && count(general) == 5);
        tapItem(festivals, 4);
        // The fifth video festival opens video creation with catid 17, and the fifth category with
        // catid 22.
        assertOpened(main, VideoCreationActivity.class, "17");
        tapItem(general, 4);
        assertOpened(main, VideoCreationActivity.class, "22");

        videos.findViewById(R.id.viewall).performClick();
        ViewAllVideoActivity all = Robolectric.buildActivity(ViewAllVideoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView grid = all.findViewById(R.id.rvupcomingfestival);
        // The view-all video grid starts with a first page of 4 and gets its fifth item after the
        // delayed request.
        TestSupport.waitFor(() -> count(grid) == 4);
        scrollToEnd(grid, 1500);
        TestSupport.waitFor(() -> count(grid) == 5);
        tapItem(grid, 4);
        assertOpened(all, VideoCreationActivity.class, "17");
    }

    @Test
    public void downloadsTabListsSavedImagesAndVideos() throws Exception {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "JalteVia");
        // mkdirs returns false when the folder already exists, so this also checks that the test
        // starts from no saved files.
        assertTrue(folder.mkdirs());
        Files.write(new File(folder, "Image_1.jpg").toPath(), TestSupport.pngBytes());
        // A real MP4 is copied from the server's data files, by a path relative to the directory
        // the tests run from.
        Files.copy(Paths.get("stubs/server/data/files/demo.mp4"), new File(folder, "Video_1.mp4").toPath());

        MainActivity main = signedInMain();
        // The files are saved before the Downloads tab opens, so the gallery pages find them when
        // they load.
        tab(main, 2, DownaloadFragment.class);
        DownaloadFragment downloads = fragment(main.getSupportFragmentManager(), DownaloadFragment.class);
        TabLayout tabs = downloads.getView().findViewById(R.id.tablayout);
        assertEquals("Images", tabs.getTabAt(0).getText().toString());
        assertEquals("Videos", tabs.getTabAt(1).getText().toString());
        View images = fragment(downloads.getChildFragmentManager(), GalleryImageFragment.class).getView();
        View videos = fragment(downloads.getChildFragmentManager(), GalleryVideoFragment.class).getView();
        // Each gallery page must list exactly its one file by absolute path and hide the no-image
        // placeholder.
        for (Object[] page : new Object[][]{{images, "Image_1.jpg"}, {videos, "Video_1.mp4"}}) {
            GridView grid = ((View) page[0]).findViewById(R.id.gridviewimage);
            assertEquals(1, grid.getAdapter().getCount());
            assertEquals(new File(folder, (String) page[1]).getAbsolutePath(), ((gridmodel) grid.getAdapter().getItem(0)).getPath());
            assertEquals(View.GONE, ((View) page[0]).findViewById(R.id.img_noimage).getVisibility());
        }
    }

    @Test
    public void emptyDownloadsFolderShowsThePlaceholder() throws Exception {
        MainActivity main = signedInMain();
        tab(main, 2, DownaloadFragment.class);
        DownaloadFragment downloads = fragment(main.getSupportFragmentManager(), DownaloadFragment.class);
        for (Class<? extends Fragment> page : java.util.List.of(GalleryImageFragment.class, GalleryVideoFragment.class)) {
            View view = fragment(downloads.getChildFragmentManager(), page).getView();
            assertEquals(View.VISIBLE, view.findViewById(R.id.img_noimage).getVisibility());
            // With nothing saved, each grid gets no adapter and the placeholder shows, and each
            // page toasts its own message.
            assertNull(((GridView) view.findViewById(R.id.gridviewimage)).getAdapter());
        }
        assertTrue(ShadowToast.showedToast("No Image Found ..."));
        assertTrue(ShadowToast.showedToast("No Video Found ..."));
    }

    @Test
    public void demoVideoPlaysTheSettingsVideo() throws Exception {
        MainActivity main = signedInMain();
        // Waits for the settings to be saved, because the demo screen is expected to play the
        // video named there.
        TestSupport.waitFor(() -> Prefs.getObject(main, Consts.SETTINGDATA, null, SettingModel.class) != null);
        fragment(main.getSupportFragmentManager(), HomeFragment.class).getView().findViewById(R.id.carddemo).performClick();
        Activity_demo_video demo = Robolectric.buildActivity(Activity_demo_video.class, shadowOf(main).getNextStartedActivity()).setup().get();

        ShadowVideoView video = shadowOf((VideoView) demo.findViewById(R.id.videoView));
        // The expected address keeps the base URL but swaps the api path for files/demo.mp4, and
        // playback must already have been started.
        assertEquals(BuildConfig.BASE_URL.replace("/api/", "/files/demo.mp4"), video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
