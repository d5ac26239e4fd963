/*
 * Drives the festival-video, poster-with-music and player screens under Robolectric with native
 * graphics, and checks what each leaves behind: files in the public Pictures and Music folders,
 * notifications, started intents and, through the system's ffprobe, the MP4 itself. setUp runs
 * before each test, mounts storage, signs a user in and stores the fetched settings in Prefs. A
 * test that changes a setting must store it again before it builds the activity, because the
 * screen reads it from Prefs. Each screen test waits for the lists or images to load before it
 * taps, since rows exist only once loaded and laid out.
 */
package com.jaltevia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltevia.model.RegisterModel;
import com.jaltevia.model.newmodel.SettingModel;
import com.jaltevia.music.SelectMusicData;
import com.jaltevia.utils.Prefs;
import com.jaltevia.utils.Utils;
import com.jaltevia.video.ScalableVideoView;
import com.jaltevia.video.VideoCreationActivity;
import com.jaltevia.video.VideoFullScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The festival video, the poster with music and the video player, each ending in the MP4 that
 * ffmpeg wrote.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideosTest {
    private Application app;
    /**
     * Kept as a field so a test can change it (the banner flag) and store it again before an
     * activity reads it.
     */
    private SettingModel setting;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSupport.mountExternalStorage(app);
        // Storage is mounted first, so the downloads and generated files below have a place to go.
        RegisterModel user = TestSupport.signedInUser(app);
        // As MainActivity stores it from get-setting.
        setting = Utils.getInstance().initializeWebServiceCall(app)
                .GETSETTING_MODEL_CALL(user.getData().getTokenType() + " " + user.getData().getAccessToken()).execute().body();
        // Stored under the same key the screens read, so each test starts from the server's
        // settings.
        Prefs.setObject(app, Consts.SETTINGDATA, setting);
    }

    /**
     * The adapter's item count: how many items are loaded, whether or not their rows are laid out
     * yet.
     */
    private static int count(Activity activity, int list) {
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    /**
     * findViewHolderForAdapterPosition gives a holder only for rows already laid out, which is why
     * the looper is idled first; a position off screen would still have no holder.
     */
    private static View row(Activity activity, int list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // a frame: the list lays out its rows
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The app's subfolder of a public directory, e.g. DIRECTORY_PICTURES gives Pictures/JalteVia.
     */
    private static File folder(String type) {
        return new File(Environment.getExternalStoragePublicDirectory(type), "JalteVia");
    }

    /**
     * VideoCreationActivity as the Videos tab opens it for festival 13 (five videos, two pages),
     * with both lists loaded.
     */
    private VideoCreationActivity festivalVideo() {
        // The catid extra picks the festival, here 13.
        Intent fromVideosTab = new Intent(app, VideoCreationActivity.class).putExtra("catid", "13");
        VideoCreationActivity activity = Robolectric.buildActivity(VideoCreationActivity.class, fromVideosTab).setup().get();
        // First page: 4 videos, plus the 2 frames.
        TestSupport.waitFor(() -> count(activity, R.id.rvimages) == 4 && count(activity, R.id.rvframe) == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500)); // the next page is asked for after 1.5 s
        // The second page adds the fifth video: 4 + 1 = 5.
        TestSupport.waitFor(() -> count(activity, R.id.rvimages) == 5);
        return activity;
    }

    @Test
    public void festivalVideoIsMadeThenPlayedAndSharedUnderTheBanner() throws Exception {
        setting.getData().setIsBanner("on"); // the stand-in serves it off
        Prefs.setObject(app, Consts.SETTINGDATA, setting);
        // Built only after the "on" setting is stored, so the screen sees the banner flag.
        VideoCreationActivity activity = festivalVideo();
        ScalableVideoView video = activity.findViewById(R.id.videoView1);
        ShadowVideoView preview = shadowOf(video);
        assertTrue(preview.getVideoPath().endsWith("/files/demo.mp4"));
        assertEquals(ShadowVideoView.START, preview.getCurrentVideoState());
        // 360x288 is the preview size under the default test screen; the MP4 checked later must
        // match it.
        assertEquals(360, video.getWidth());
        assertEquals(288, video.getHeight());

        row(activity, R.id.rvimages, 1).performClick();
        // Picking another video stops the running preview and starts the new one, hence STOP
        // before START.
        assertEquals(ShadowVideoView.STOP, preview.getPrevVideoState());
        assertEquals(ShadowVideoView.START, preview.getCurrentVideoState());
        row(activity, R.id.rvframe, 1).performClick();
        ImageView frame = activity.findViewById(R.id.img_frame);
        TestSupport.waitFor(() -> frame.getDrawable() != null);
        TextView name = activity.findViewById(R.id.txt_cname);
        assertEquals("Rao Sweets", name.getText().toString());
        // Integer arithmetic puts the name at 5% across and 79% down the preview: 360*5/100 = 18,
        // 288*79/100 = 227 (22752/100, truncated).
        assertEquals(360 * 5 / 100, (int) name.getX());
        assertEquals(288 * 79 / 100, (int) name.getY());
        TextView address = activity.findViewById(R.id.txt_address);
        assertFalse(address.isShown()); // this frame hides the address; its card shows it again
        activity.findViewById(R.id.cardadress).performClick();
        assertTrue(address.isShown());
        Typeface before = name.getTypeface();
        ((Spinner) activity.findViewById(R.id.font)).setSelection(8); // Themi_head
        // The spinner's selection listener runs only once the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(before, name.getTypeface());
        activity.findViewById(R.id.imgplus).performClick();
        activity.findViewById(R.id.cardweb).performClick();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // a frame: the details lay out anew
        activity.findViewById(R.id.card_download).performClick();
        // The new screen opens only after the background ffmpeg runs call back on the main thread,
        // so the test polls for it.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoFullScreenActivity.class.getName(), next.getComponent().getClassName());
        // The creation screen finishes itself once it hands over to the player.
        assertTrue(activity.isFinishing());
        File mp4 = new File(next.getStringExtra("path"));
        // The frame PNG, the download and the scaled video are gone; the video is as big as the preview.
        assertArrayEquals(new File[]{mp4}, folder(Environment.DIRECTORY_PICTURES).listFiles());
        // The MP4 keeps the preview's 360x288 size and carries an audio stream of about two
        // seconds.
        assertEquals("video,360,288 audio 2s", probe(mp4));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The success notification is posted with id 0.
        Notification notification = shadowOf(notifications).getNotification(0);
        assertEquals("Download Video SuccessFully", shadowOf(notification).getContentText());
        // Tapping the notification opens the same file as the started activity.
        assertEquals(mp4.getPath(), shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("path"));

        VideoFullScreenActivity player = Robolectric.buildActivity(VideoFullScreenActivity.class, next).setup().get();
        VideoView videoView = player.findViewById(R.id.videoView);
        // The player is given the file path as its video URI.
        assertEquals(mp4.getPath(), shadowOf(videoView).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(videoView).getCurrentVideoState());
        // The ad view is shown here because the banner setting was switched on in this test.
        assertEquals(View.VISIBLE, player.findViewById(R.id.adView).getVisibility());
        player.findViewById(R.id.ivSharebtn).performClick();
        // The share tap starts a chooser, and the actual share intent is wrapped in its
        // EXTRA_INTENT.
        Intent share = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", share.getType());
        // The file is shared as a content URI under the provider's "saved" path, keyed by the file
        // name, not as a file path.
        assertEquals(Uri.parse("content://com.jaltevia.provider/saved/" + mp4.getName()), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * On a 320x470 screen the preview is 320x211: ffmpeg's H.264 encoder refuses the odd height, the
     * scale fails, and the code's failure branch only closes the dialog; nothing opens.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void failedFfmpegRunClosesTheDialogAndStays() throws Exception {
        VideoCreationActivity activity = festivalVideo();
        activity.findViewById(R.id.card_download).performClick();
        // The progress dialog is up at once, before any ffmpeg run ends.
        assertTrue(ShadowProgressDialog.getLatestDialog().isShowing());
        Dialog progress = ShadowProgressDialog.getLatestDialog();
        // The dialog closes only when the failing run's callback reaches the main thread.
        TestSupport.waitFor(() -> !progress.isShowing());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        File[] made = folder(Environment.DIRECTORY_PICTURES).listFiles((dir, name) -> name.startsWith("Video_"));
        // The failed run leaves exactly one empty output file named Video_…: it is created but
        // never filled.
        assertEquals(1, made.length);
        assertEquals(0, made[0].length());
    }

    /**
     * Festival 1 has no videos, so a download has no video to fetch: the dialog closes, the user is
     * told and the screen stays.
     */
    @Test
    public void downloadWithoutVideoClosesTheDialogAndSaysSo() throws Exception {
        VideoCreationActivity activity = noVideoFestival();
        activity.findViewById(R.id.card_download).performClick();
        Dialog progress = ShadowProgressDialog.getLatestDialog();
        // Waits for the toast rather than for the dialog, since the toast marks the end of the
        // failed download.
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertFalse(progress.isShowing());
        // Only the prefix is checked, because the rest of the message is the error's own text.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Download error: "));
        assertFalse(activity.isFinishing());
    }

    /**
     * A plain file where the app's Pictures/JalteVia folder must be: the frame PNG can't be saved,
     * the dialog closes and the user is told.
     */
    @Test
    public void failedFrameSaveClosesTheDialogAndSaysSo() throws Exception {
        File folder = folder(Environment.DIRECTORY_PICTURES);
        folder.delete(); // setUp emptied it
        folder.getParentFile().mkdirs();
        // createNewFile is true only if nothing was there, so this proves a plain file now sits
        // where the folder belongs.
        assertTrue(folder.createNewFile());
        try {
            VideoCreationActivity activity = noVideoFestival();
            activity.findViewById(R.id.card_download).performClick();
            Dialog progress = ShadowProgressDialog.getLatestDialog();
            TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
            assertFalse(progress.isShowing());
            // A different message from the download-failure toast, which tells the two failure
            // paths apart.
            assertEquals("Please Try Again", ShadowToast.getTextOfLatestToast());
        } finally {
            folder.delete(); // the next screen makes the folder again
        }
    }

    /**
     * Festival 1 has no videos, so only the two frames are waited for, not the video list.
     */
    private VideoCreationActivity noVideoFestival() {
        Intent intent = new Intent(app, VideoCreationActivity.class).putExtra("catid", "1");
        VideoCreationActivity activity = Robolectric.buildActivity(VideoCreationActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> count(activity, R.id.rvframe) == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // a frame: frm lays out
        return activity;
    }

    @Test
    public void posterWithMusicBecomesVideo() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer the app creates is recorded, so the preview player can be taken as the
        // last one made.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Intent fromHomeTab = new Intent(app, ImageCreationActivity.class).putExtra("catid", "1");
        ImageCreationActivity poster = Robolectric.buildActivity(ImageCreationActivity.class, fromHomeTab).setup().get();
        ImageView image = poster.findViewById(R.id.img);
        ImageView frame = poster.findViewById(R.id.img_frame);
        TestSupport.waitFor(() -> image.getDrawable() != null && frame.getDrawable() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        poster.findViewById(R.id.card_download).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cardaddaudio).performClick();
        // The music picker is opened only after a delay, so a second is let pass before it is
        // looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        ShadowActivity.IntentForResult pick = shadowOf(poster).getNextStartedActivityForResult();
        assertEquals(pick.intent, shadowOf(poster).getNextStartedActivity());
        assertEquals(SelectMusicData.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals("1", pick.intent.getStringExtra("catid"));
        // The picker was opened for a result with request code 1, carrying the festival's catid.
        assertEquals(1, pick.requestCode);

        SelectMusicData music = Robolectric.buildActivity(SelectMusicData.class, pick.intent).setup().get();
        TestSupport.waitFor(() -> count(music, R.id.rec) == 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // After the 1.5 s paging delay the list grows from 4 to 6 tracks.
        TestSupport.waitFor(() -> count(music, R.id.rec) == 6);
        // The track URL is the API base with "/api/" swapped for "/files/tone.mp3".
        String track = BuildConfig.BASE_URL.replace("/api/", "/files/tone.mp3");
        // A stream that buffers for half a second: the tap returns at once, and the track starts when ready.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track), new ShadowMediaPlayer.MediaInfo(2040, 500));
        View tap = row(music, R.id.rec, 2).findViewById(R.id.imgplay);
        long tapped = SystemClock.uptimeMillis();
        tap.performClick();
        // The shadow clock moves only when the looper is idled, so any blocking prepare inside the
        // click would show up here as 500 ms or more.
        assertTrue(SystemClock.uptimeMillis() - tapped < 500); // the UI thread did not wait for the buffer
        ShadowMediaPlayer previewing = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(track), previewing.getDataSource());
        // The buffering delay registered above is 500 ms, so right after the tap the player is
        // still preparing.
        assertEquals(ShadowMediaPlayer.State.PREPARING, previewing.getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Idling the 500 ms finishes preparation, and the prepared callback starts playback.
        assertEquals(ShadowMediaPlayer.State.STARTED, previewing.getState());
        ImageView pause = row(music, R.id.rec, 2).findViewById(R.id.imgplay); // the rows bound anew
        assertEquals(R.drawable.icon_pause, shadowOf(pause.getDrawable()).getCreatedFromResId());
        // Only the playing row shows pause; the others show play.
        assertEquals(R.drawable.icon_play, shadowOf(((ImageView) row(music, R.id.rec, 1).findViewById(R.id.imgplay)).getDrawable()).getCreatedFromResId());
        pause.performClick();
        // Pausing releases the player, so its shadow ends in END rather than PAUSED.
        assertEquals(ShadowMediaPlayer.State.END, previewing.getState());
        ImageView play = row(music, R.id.rec, 2).findViewById(R.id.imgplay);
        assertEquals(R.drawable.icon_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        row(music, R.id.rec, 2).findViewById(R.id.imgdownload).performClick();
        assertTrue(music.isFinishing());
        // The download icon returns the chosen track's URL to the poster screen as "musicpath" and
        // closes the picker.
        assertEquals(track, shadowOf(music).getResultIntent().getStringExtra("musicpath"));

        // Delivers the picker's result to the poster as onActivityResult would.
        shadowOf(poster).receiveResult(pick.intent, shadowOf(music).getResultCode(), shadowOf(music).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000)); // the watermark's second
        // The track lands in Music/JalteVia; a device's retriever would read its length (2.04 s) from it.
        for (int i = 0; i < 1000 && folder(Environment.DIRECTORY_MUSIC).list().length == 0; i++) {
            Thread.sleep(20); // the main looper waits: the task's end, and so the retriever, comes after this
        }
        // The only file in the folder is the downloaded track.
        File mp3 = folder(Environment.DIRECTORY_MUSIC).listFiles()[0];
        // The retriever shadow answers only for sources registered with it, so the track's 2040 ms
        // duration is registered under its path string.
        ShadowMediaMetadataRetriever.addMetadata(Uri.parse(mp3.getPath()).toString(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2040");
        TestSupport.waitFor(() -> shadowOf(poster).peekNextStartedActivity() != null);
        Intent next = shadowOf(poster).getNextStartedActivity();
        assertEquals(VideoFullScreenActivity.class.getName(), next.getComponent().getClassName());
        File mp4 = new File(next.getStringExtra("path"));
        // The JPEG and the track are gone; the still and the tone make a two-second video.
        assertArrayEquals(new File[]{mp4}, folder(Environment.DIRECTORY_PICTURES).listFiles());
        assertEquals(0, folder(Environment.DIRECTORY_MUSIC).list().length);
        assertEquals("video,360,288 audio 2s", probe(mp4));
    }

    /**
     * The streams of an MP4 as ffprobe reads them, e.g. "video,360,288 audio 2s".
     */
    static String probe(File mp4) throws Exception {
        // The -of csv=p=0 option prints one line per stream (type, then width and height for
        // video) and a last line with the duration in seconds.
        Process ffprobe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type,width,height:format=duration",
                "-of", "csv=p=0", mp4.getPath()).start();
        String out = new String(ffprobe.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        // The exit code is read only after all output has been consumed, so a full pipe cannot
        // stall ffprobe.
        assertEquals(0, ffprobe.waitFor());
        int last = out.lastIndexOf('\n');
        // All lines but the last are joined with spaces, and the last one is rounded to whole
        // seconds: "video,360,288", "audio", "2.04" becomes "video,360,288 audio 2s". The output
        // needs at least two lines, since with none lastIndexOf gives -1 and substring throws.
        return out.substring(0, last).replace('\n', ' ') + " " + Math.round(Double.parseDouble(out.substring(last + 1))) + "s";
    }
}
