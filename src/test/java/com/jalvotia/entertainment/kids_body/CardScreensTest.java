/*
 * Robolectric tests that drive a card's screens through their views and then read the activities'
 * fields. The screens take their input from static fields or intent extras, so each test sets
 * these before building the screen. Tests that change a shared static restore it afterwards. The
 * main looper is advanced by hand to run timers, delayed results and players.
 */
package com.jalvotia.entertainment.kids_body;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.LockSupport;

/**
 * A card's own screens: the puzzle, the information text, the full picture, and the Java picture
 * screen that opens the Java song screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CardScreensTest {

    /**
     * Measures and lays out a view tree at exactly 1080 by 1920 pixels, so views have sizes and
     * positions before they are clicked or drawn. AppStartTest.screenshot uses it too.
     */
    static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    @Test
    public void puzzleIsSolvedByTurningEveryPieceUpright() {
        ActivityPuzzle puzzle = Robolectric.buildActivity(ActivityPuzzle.class,
                new Intent().putExtra("PICID", "1")).setup().get();
        layOut(puzzle.getWindow().getDecorView());

        // Clicking img_0 starts a game of nine pieces and shows the game frame.
        puzzle.findViewById(R.id.img_0).performClick();
        assertEquals(9, puzzle.pieces.size());
        assertEquals(View.VISIBLE, puzzle.findViewById(R.id.frm_game).getVisibility());

        int clicks = 0;
        // A piece that starts upright and comes after the last turned one leaves the board solved
        // early, so the turning stops once the game does.
        for (int i = 0; puzzle.isPlaying; i++) {
            View piece = (View) puzzle.pieces.get(i);
            // Each click turns the piece. Clicks repeat until the piece's recorded rotation in
            // degrees is a whole multiple of 360, that is, upright.
            do {
                piece.performClick();
                clicks++;
                // 200 ms of main-looper time lets the turn's posted work finish before the next
                // click.
                ShadowLooper.idleMainLooper(200, MILLISECONDS);
            } while ((int) puzzle.rotations.get(i) % 360 != 0);
        }

        assertFalse(puzzle.isPlaying);
        // The step count stored under "num_step_easy" must equal the clicks made. The default of
        // -1 would mean nothing was saved.
        assertEquals(clicks, puzzle.prefs.getInt("num_step_easy", -1));
        // The result view appears only after the looper passes a further 3 seconds.
        ShadowLooper.idleMainLooper(3, SECONDS);
        assertEquals(View.VISIBLE, puzzle.findViewById(R.id.result).getVisibility());
    }

    @Test
    public void puzzleNewGameStartsAtZeroStepsWithOneClockThatEndsWithTheScreen() {
        ActivityController<ActivityPuzzle> screen = Robolectric.buildActivity(ActivityPuzzle.class,
                new Intent().putExtra("PICID", "1")).setup();
        ActivityPuzzle puzzle = screen.get();
        layOut(puzzle.getWindow().getDecorView());
        puzzle.findViewById(R.id.img_0).performClick();
        ((View) puzzle.pieces.get(0)).performClick();
        // Back leaves the running game, so the next img_0 click must start a fresh one.
        puzzle.onBackPressed();
        puzzle.findViewById(R.id.img_0).performClick();
        assertEquals(0, puzzle.stepCount);
        ShadowLooper.idleMainLooper(1, SECONDS);
        // Exactly 1000 ms after one second shows that a single clock is running. Two clocks would
        // give 2000.
        assertEquals(1000, puzzle.elapsedMillis);

        // Ending the screen must stop the clock, so three more seconds leave elapsedMillis at
        // 1000.
        screen.pause().stop().destroy();
        ShadowLooper.idleMainLooper(3, SECONDS);
        assertEquals(1000, puzzle.elapsedMillis);
    }

    @Test
    public void informationShowsTheCardsTextInTheStoresLanguage() {
        // The screen reads the page from this static field when it is built.
        ActivityInformation.pageNumber = "15";
        ActivityInformation info = Robolectric.buildActivity(ActivityInformation.class).setup().get();
        String text = ((TextView) info.findViewById(R.id.txtInformation)).getText().toString();
        // The expected text is looked up by name: page "15" gives t_information15.
        assertEquals(info.getString(info.getResources().getIdentifier("t_information15", "string", info.getPackageName())), text);

        int storeType = G.storeType;
        // storeType 1 switches the screen to the t_information_fa_ strings. The old value is put
        // back in finally so that later tests see it.
        G.storeType = 1;
        try {
            info = Robolectric.buildActivity(ActivityInformation.class).setup().get();
            text = ((TextView) info.findViewById(R.id.txtInformation)).getText().toString();
            assertEquals(info.getString(info.getResources().getIdentifier("t_information_fa_15", "string", info.getPackageName())), text);
        } finally {
            G.storeType = storeType;
        }
    }

    @Test
    public void fullPictureLoadsTheCardsUrlAndAsksAboutInternetOnce() {
        // Registers Picasso's content provider so Picasso can start under Robolectric before the
        // screen loads its image.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Index 2 is the third picture, whose url ends in pfull_3.jpg.
        ActivityPicFullScreen.picIndex = 2;
        ActivityPicFullScreen full = Robolectric.buildActivity(ActivityPicFullScreen.class).setup().get();
        assertEquals(full.fullPictures.get(2), ActivityPicFullScreen.picUrl);
        assertTrue(ActivityPicFullScreen.picUrl.endsWith("pfull_3.jpg"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(full.getString(R.string.it_only_needs_internet),
                ((TextView) dialog.findViewById(R.id.txtExplain)).getText().toString());
        dialog.findViewById(R.id.btnOk).performClick();
        assertFalse(dialog.isShowing());

        // After the recorded dialogs are cleared, a second launch shows none, so the internet
        // notice appears only once.
        ShadowDialog.reset();
        Robolectric.buildActivity(ActivityPicFullScreen.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void javaPictureScreenOpensJavaSongScreenAndTools() {
        // Gives the screen's sounds 1000 ms of media info so that they can be played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityOriginalPic.picId = "3";
        ActivityOriginalPic pic = Robolectric.buildActivity(ActivityOriginalPic.class).setup().get();
        layOut(pic.getWindow().getDecorView());

        pic.findViewById(R.id.imgOriginalPic).performClick();
        // Tapping the picture starts ActivityGifPlay and passes the card id through the static
        // currentId, not through an extra.
        Intent song = shadowOf(pic).getNextStartedActivity();
        assertEquals(ActivityGifPlay.class.getName(), song.getComponent().getClassName());
        assertEquals("3", ActivityGifPlay.currentId);

        RecyclerView tools = pic.findViewById(R.id.rvAnimals);
        // The tool list's first two rows are Puzzle and Information, in that order.
        assertEquals("Puzzle", ((TextView) tools.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvAnimalName)).getText().toString());
        assertEquals("Information", ((TextView) tools.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvAnimalName)).getText().toString());
        tools.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent puzzle = shadowOf(pic).getNextStartedActivity();
        assertEquals(ActivityPuzzle.class.getName(), puzzle.getComponent().getClassName());
        // The puzzle gets the card id as the PICID extra, while the information screen gets it
        // through the static pageNumber.
        assertEquals("3", puzzle.getStringExtra("PICID"));

        tools.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent info = shadowOf(pic).getNextStartedActivity();
        assertEquals(ActivityInformation.class.getName(), info.getComponent().getClassName());
        assertEquals("3", ActivityInformation.pageNumber);
    }

    @Test
    public void javaSongScreenPlaysTheCardsNameWhenItsSongIsLocked() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        // ActivityMain is only constructed, not set up, so that its musicAvailability list exists
        // for the song screen to read. The loop adds 37 entries, one for each index from 0 to 36,
        // and each 0 marks a song as locked.
        ActivityMain.instance = Robolectric.buildActivity(ActivityMain.class).get();
        for (int i = 0; i <= 36; i++)
            ActivityMain.instance.musicAvailability.add(0);
        ActivityGifPlay.currentId = "1";
        ActivityGifPlay song = Robolectric.buildActivity(ActivityGifPlay.class).setup().get();
        // Advances the looper one second so the timers started by the screen run before the
        // checks.
        ShadowLooper.idleMainLooper(1, SECONDS);

        assertNotNull(song.mediaPlayer);
        assertEquals(View.GONE, song.findViewById(R.id.lnrTxtLrc).getVisibility());
        song.findViewById(R.id.gif_view).performClick();
        assertEquals(View.GONE, song.findViewById(R.id.lrcView).getVisibility());
        // With the song locked, the lyric view stays hidden after the tap, yet its current line is
        // still the first one.
        assertEquals("Song 1, line 1", song.lrcView.getCurrentLrc());
    }

    @Test
    public void javaSongScreenLyricTimerNeverReadsAGonePlayer() throws Exception {
        // Exceptions thrown on any thread, including the lyric timer's, are collected in this list
        // so that they can be checked.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        ActivityMain.instance = Robolectric.buildActivity(ActivityMain.class).get();
        for (int i = 0; i <= 36; i++)
            ActivityMain.instance.musicAvailability.add(1);
        ActivityGifPlay.currentId = "1";
        ActivityController<ActivityGifPlay> song = Robolectric.buildActivity(ActivityGifPlay.class).setup();
        // Fires the player's prepared listener so the screen behaves as if playback is ready.
        shadowOf(song.get().mediaPlayer).invokePreparedListener();

        // The replay loads slowly enough for a lyric tick to fall inside it.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> LockSupport.parkNanos(1_500_000_000L));
        // Six seconds passes the 5000 ms song, so the replay begins, and each new player blocks
        // for 1.5 s (1,500,000,000 ns) while it is created.
        ShadowLooper.idleMainLooper(6, SECONDS);
        shadowOf(song.get().mediaPlayer).invokePreparedListener();
        // The screen is destroyed while the replay is still loading.
        song.destroy();
        ShadowLooper.idleMainLooper();
        // Waits 1.5 s of real time so that any worker blocked in the create listener finishes, and
        // can crash, before the check.
        Thread.sleep(1500);
        // The old handler is restored before the asserts, so a failing assert does not leave it
        // replaced for later tests.
        Thread.setDefaultUncaughtExceptionHandler(handler);
        assertEquals(List.of(), crashes);
        // No messages may stay queued on the screen's mHandler after destroy.
        // PaintStoryTest.pending counts them.
        assertEquals(0, PaintStoryTest.pending(ReflectionHelpers.getField(song.get(), "mHandler")));
    }

    @Test
    @Config(qualifiers = "fa-w360dp-h640dp-xxhdpi")
    public void pictureScreenVideoButtonPlaysTheCardsVideo() {
        // The device is Persian; a screen run before may have left "en" in this shared field.
        G.languageCode = "fa";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The Kotlin ActivityOriginalPic takes its card id through its companion object's setter.
        com.jalvotia.entertainment.kids_body.kotlin.ActivityOriginalPic.Companion.setPicId("3");
        com.jalvotia.entertainment.kids_body.kotlin.ActivityOriginalPic pic =
                Robolectric.buildActivity(com.jalvotia.entertainment.kids_body.kotlin.ActivityOriginalPic.class).setup().get();

        pic.findViewById(R.id.imgWiki).performClick();
        Intent next = shadowOf(pic).getNextStartedActivity();
        assertEquals(ActivityAparat.class.getName(), next.getComponent().getClassName());
        ActivityAparat aparat = Robolectric.buildActivity(ActivityAparat.class, next).setup().get();
        // Card "3" maps to anbeVideos index 2, which is read back as the path of the player's
        // video view.
        assertEquals(aparat.anbeVideos.get(2), KindergartenTest.videoPath(aparat));
    }
}
