/*
 * Drives the toy phone, the animal call screen, and the picture and song screens that a grid card
 * opens, all at a fixed 360x640dp xxhdpi configuration. Before each test a media info provider
 * records in played every source a MediaPlayer is given. Tests then check which raw sounds were
 * requested by comparing against URIs built by raw. tapCard builds the main screen, sets the
 * picture setting, clicks the first card and returns the intent it started, which the card tests
 * then launch themselves. touch sends single-pointer events, and the lyric test drives the parser
 * and LrcView directly.
 */
package com.jalvotia.entertainment.kids_body;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvotia.entertainment.kids_body.kotlin.ActivityCallRandomAnimal;
import com.jalvotia.entertainment.kids_body.kotlin.ActivityGifPlay;
import com.jalvotia.entertainment.kids_body.kotlin.ActivityOriginalPic;
import com.jalvotia.entertainment.kids_body.kotlin.ActivityPhoneKidsKotlin;
import com.jalvotia.entertainment.kids_body.lyric_player.DefaultLrcBuilder;
import com.jalvotia.entertainment.kids_body.lyric_player.LrcRow;
import com.jalvotia.entertainment.kids_body.lyric_player.LrcView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import databinding.ActivityCallRandomAnimalBinding;
import databinding.ActivityPhoneKidKotlinBinding;

/**
 * The Kotlin screens: the toy phone, the animal call, and a card's picture and song screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class KotlinScreensTest {

    /**
     * Holds every data source a shadow MediaPlayer was given, in request order. JUnit makes a new
     * test instance per test, so the list starts empty each time.
     */
    private final List<DataSource> played = new ArrayList<>();

    @Before
    public void registerSounds() {
        // Logs each source first, then answers it with a 1000 ms, zero-delay media info, so any
        // sound the screens load can be prepared and played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
    }

    /**
     * Builds an android.resource URI from the package name and raw id. contains finds a match only
     * when the screen requested the sound under this same URI.
     */
    private DataSource raw(android.content.Context context, int id) {
        return DataSource.toDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + id));
    }

    /**
     * Fixes y at 10 so only the horizontal position matters, which is all the slider tests vary.
     */
    private static void touch(View view, int action, float x) {
        touch(view, action, x, 10);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with no meta state. The event is recycled once
        // dispatchTouchEvent returns, since that call handles it synchronously.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private Intent tapCard(boolean originalPicture) {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Runs work the main screen posted during setup, so the grid has view holders before
        // position 0 is looked up.
        ShadowLooper.idleMainLooper();
        // Set after the main screen is built and before the click. As the card tests assert, true
        // leads to the picture screen and false to the song screen.
        SettingsStore.showOriginalPicture = originalPicture;
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Pops the intent the click started, or null if nothing was started.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void phoneTypesDigitsWithTonesAndCallsASong() {
        ActivityPhoneKidsKotlin phone = Robolectric.buildActivity(ActivityPhoneKidsKotlin.class).setup().get();
        ActivityPhoneKidKotlinBinding b = phone.getBinding();

        // Calling with nothing dialled only shows a toast, and the caller image stays hidden.
        b.callButton.performClick();
        assertEquals(phone.getString(R.string.dial_first), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, b.callerImage.getVisibility());

        // Keys 1, 11 and 12 type 1, 0 and #, and each plays its own tone.
        b.keypadButton1.performClick();
        b.keypadButton11.performClick();
        b.keypadButton12.performClick();
        assertEquals("10#", b.numberText.getText().toString());
        assertTrue(played.contains(raw(phone, R.raw.phone_kids_tone1)));
        assertTrue(played.contains(raw(phone, R.raw.phone_kids_tone0)));
        assertTrue(played.contains(raw(phone, R.raw.phone_kids_tone_hash)));

        b.clearButton.performClick();
        assertEquals("", b.numberText.getText().toString());

        // One digit is enough to place a call, which shows the caller and plays the calling sound.
        b.keypadButton5.performClick();
        b.callButton.performClick();
        assertEquals(View.VISIBLE, b.callerImage.getVisibility());
        assertTrue(played.contains(raw(phone, R.raw.sound_calling)));

        List<DataSource> songs = new ArrayList<>();
        // Collects whichever of music1 to music75 exist as raw resources. getIdentifier returns 0
        // for a name that does not exist.
        for (int i = 1; i <= 75; i++) {
            int id = phone.getResources().getIdentifier("music" + i, "raw", phone.getPackageName());
            if (id != 0) {
                songs.add(raw(phone, id));
            }
        }
        // Advancing the clock 3 s lets the work delayed after the calling sound run. The last
        // source requested must then be one of those songs.
        ShadowLooper.idleMainLooper(3, SECONDS);
        assertTrue(songs.contains(played.get(played.size() - 1)));

        // A second press on call hangs up and hides the caller again.
        b.callButton.performClick();
        assertEquals(View.GONE, b.callerImage.getVisibility());
    }

    @Test
    public void animalCallIsAnsweredBySlidingLeftAndHungUpByATap() {
        ActivityCallRandomAnimal call = Robolectric.buildActivity(ActivityCallRandomAnimal.class).setup().get();
        ActivityCallRandomAnimalBinding b = call.getBinding();
        assertEquals(View.VISIBLE, b.answerHint.getVisibility());

        // Down at x 300 and up at 100 is a slide to the left, which answers. Both hints hide and
        // the screen stays open.
        touch(b.phoneSlider, MotionEvent.ACTION_DOWN, 300);
        touch(b.phoneSlider, MotionEvent.ACTION_MOVE, 100);
        touch(b.phoneSlider, MotionEvent.ACTION_UP, 100);
        assertEquals(View.INVISIBLE, b.answerHint.getVisibility());
        assertEquals(View.INVISIBLE, b.swipeHint.getVisibility());
        assertFalse(call.isFinishing());

        // Once the call is answered, a down and up at the same x with no move hangs up and
        // finishes the screen.
        touch(b.phoneSlider, MotionEvent.ACTION_DOWN, 300);
        touch(b.phoneSlider, MotionEvent.ACTION_UP, 300);
        assertTrue(call.isFinishing());
    }

    @Test
    public void animalCallIsRejectedBySlidingRight() {
        ActivityCallRandomAnimal call = Robolectric.buildActivity(ActivityCallRandomAnimal.class).setup().get();
        ActivityCallRandomAnimalBinding b = call.getBinding();

        // Sliding right from 100 to 300 rejects the call. The screen finishes without the answer
        // hint ever being hidden.
        touch(b.phoneSlider, MotionEvent.ACTION_DOWN, 100);
        touch(b.phoneSlider, MotionEvent.ACTION_MOVE, 300);
        touch(b.phoneSlider, MotionEvent.ACTION_UP, 300);
        assertTrue(call.isFinishing());
        assertEquals(View.VISIBLE, b.answerHint.getVisibility());
    }

    /**
     * The fa qualifier gives a Persian locale, so the header is expected to hold t_persian1.
     */
    @Test
    @Config(qualifiers = "fa-w360dp-h640dp-xxhdpi")
    public void cardOpensTheSongScreenWithTheLyricLineOfTheTime() throws Exception {
        Intent next = tapCard(false);
        assertEquals(ActivityGifPlay.class.getName(), next.getComponent().getClassName());
        // The first card sets the song screen's shared picture id to 1 before that screen starts.
        assertEquals("1", ActivityGifPlay.Companion.getPicId());

        ActivityGifPlay song = Robolectric.buildActivity(ActivityGifPlay.class, next).setup().get();
        assertEquals(song.getString(R.string.t_persian1), ((TextView) song.findViewById(R.id.txtHeader)).getText().toString());

        TextView lineText = song.findViewById(R.id.txtLrcLinear);
        // Waits 1.2 s of real time and then runs queued main-thread work. By then the single-line
        // text must show the first lyric line.
        Thread.sleep(1200);
        ShadowLooper.idleMainLooper();
        assertEquals("Song 1, line 1", lineText.getText().toString());

        View lrcView = song.findViewById(R.id.lrcView);
        // Tapping the animation swaps the single line for the full lyric view.
        song.findViewById(R.id.gif_view).performClick();
        assertEquals(View.VISIBLE, lrcView.getVisibility());
        assertEquals(View.GONE, lineText.getVisibility());
    }

    @Test
    public void songScreenLyricTimerStopsWithTheScreen() throws Exception {
        ActivityController<ActivityGifPlay> song = Robolectric.buildActivity(ActivityGifPlay.class, tapCard(false)).setup();
        // Destroys the screen, runs queued work and waits past a tick. The handler read
        // reflectively from mHandler must then have no pending work, so the lyric timer must not
        // repost itself after destroy.
        song.destroy();
        ShadowLooper.idleMainLooper();
        Thread.sleep(1200);
        assertEquals(0, PaintStoryTest.pending(ReflectionHelpers.getField(song.get(), "mHandler")));
    }

    @Test
    public void lyricRowsFollowTheTimeAndATapSeeksToARow() {
        // The ti tag line yields no row, and the line with two stamps yields two. That gives four
        // rows sorted by time: one at 0, two at 1500, and three at 2000 and 3250. For example,
        // 00:01.50 becomes 1500 ms.
        List<LrcRow> rows = new DefaultLrcBuilder().parseLrc("[ti:Song]\n[00:01.50]two\n[00:00.00]one\n[00:02.00][00:03.25]three\n");
        assertEquals(4, rows.size());
        assertEquals(1500, rows.get(1).time);
        assertEquals(3250, rows.get(3).time);

        ActivityPhoneKidsKotlin host = Robolectric.buildActivity(ActivityPhoneKidsKotlin.class).setup().get();
        LrcView view = new LrcView(host, null);
        view.setLrc(rows);
        // Seeking picks the last row at or before the given time. 1700 falls between 1500 and
        // 2000, so it gives two, and 0 gives one.
        view.seekLrcToTime(1700);
        assertEquals("two", view.getCurrentLrc());
        view.seekLrcToTime(0);
        assertEquals("one", view.getCurrentLrc());

        // Seeks back to two before the tap, so two is the current row when the tap lands.
        view.seekLrcToTime(1700);
        long[] seeked = {-1};
        view.setListener((position, row) -> seeked[0] = row.time);
        CardScreensTest.layOut(view);
        // 540, 960 is the centre of the 1080 by 1920 pixel screen this configuration gives. The
        // listener is expected to receive two's time, 1500.
        touch(view, MotionEvent.ACTION_DOWN, 540, 960);
        touch(view, MotionEvent.ACTION_UP, 540, 960);
        assertEquals(1500, seeked[0]);
    }

    @Test
    public void cardOpensThePictureScreenWhoseToolsOpenTheirScreens() {
        Intent next = tapCard(true);
        assertEquals(ActivityOriginalPic.class.getName(), next.getComponent().getClassName());

        ActivityOriginalPic picture = Robolectric.buildActivity(ActivityOriginalPic.class, next).setup().get();
        assertEquals(picture.getString(R.string.t_english1), ((TextView) picture.findViewById(R.id.txtEnglishName)).getText().toString());
        RecyclerView tools = picture.findViewById(R.id.rvAnimals);
        // Lays the whole window out and runs queued work, so the tool list creates view holders
        // that can be clicked.
        CardScreensTest.layOut(picture.getWindow().getDecorView());
        ShadowLooper.idleMainLooper();
        assertEquals(5, tools.getAdapter().getItemCount());

        // Tool 1 opens the puzzle with the card's id in the PICID extra. Tool 4 opens the
        // information screen, and tool 0 opens the kindergarten screen with videoIndex set to 1.
        tools.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent puzzle = shadowOf(picture).getNextStartedActivity();
        assertEquals(ActivityPuzzle.class.getName(), puzzle.getComponent().getClassName());
        assertEquals("1", puzzle.getStringExtra("PICID"));

        tools.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals(ActivityInformation.class.getName(), shadowOf(picture).getNextStartedActivity().getComponent().getClassName());

        tools.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(ActivityKinderGarten.class.getName(), shadowOf(picture).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", ActivityKinderGarten.videoIndex);

        // Tapping the large picture opens the song screen for the same card.
        picture.findViewById(R.id.imgOriginalPic).performClick();
        assertEquals(ActivityGifPlay.class.getName(), shadowOf(picture).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pictureScreenNamePlaysItsSound() {
        ActivityOriginalPic picture = Robolectric.buildActivity(ActivityOriginalPic.class, tapCard(true)).setup().get();
        // Tapping the English name is expected to leave G.mediaPlayer playing.
        picture.findViewById(R.id.txtEnglishName).performClick();
        assertTrue(G.mediaPlayer.isPlaying());
    }
}
