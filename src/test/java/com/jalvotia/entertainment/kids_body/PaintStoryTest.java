/*
 * Robolectric tests for the painting, colouring and story screens, driven through their real
 * activities. Each test builds an activity with a hand-made Intent, taps views or sends touch
 * events, then checks pixels, started intents, dialogs, toasts, saved files or the media player.
 * Helpers build intents, poll the main looper until a condition holds, send a tap, list saved
 * files and count queued handler messages. Painting and colouring tests advance the main looper
 * before touching the image because the bitmaps only exist after that.
 */
package com.jalvotia.entertainment.kids_body;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.story.DatabaseHelper;

import com.jalvotia.entertainment.kids_body.image_coloring.ColoringActivity;
import com.jalvotia.entertainment.kids_body.image_coloring.photoview.ColourImageView;
import com.jalvotia.entertainment.kids_body.image_painting.ActivityPaintRecycler;
import com.jalvotia.entertainment.kids_body.image_painting.ActivityPainting;
import com.jalvotia.entertainment.kids_body.story.ActivityListStory;
import com.jalvotia.entertainment.kids_body.story.ActivityStory;
import com.jalvotia.entertainment.kids_body.story.ActivityTextStory;
import com.warkiz.widget.IndicatorSeekBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Native graphics mode makes Bitmap drawing and getPixel real, which the stroke and flood-fill
 * checks need. The fixed screen qualifier keeps layout sizes, and so touch and pixel coordinates,
 * the same on every run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PaintStoryTest {

    @After
    public void tearDown() {
        G.stopSound();
    }

    /**
     * Builds an explicit Intent for the given screen with one string extra. putExtra returns the
     * same Intent, so callers can chain further extras onto it.
     */
    private static Intent intent(Class<?> screen, String key, String value) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value);
    }

    /**
     * Polls every 50 ms for at most 15 s, idling the main looper each time so callbacks posted by
     * background work get delivered. The final assert fails the test with a plain timeout if the
     * condition never holds; a condition true after 120 ms ends after about three sleeps.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Sends DOWN and then UP at the same point, sharing one down time, with the UP 50 ms later,
     * which click and gesture detectors read as a short tap. x and y are in the view's own
     * coordinates.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * listFiles returns null when the folder does not exist yet, so this gives an empty array and
     * "nothing saved" reads as length 0.
     */
    private static File[] savedFiles(String folder) {
        File[] files = new File(Environment.getExternalStorageDirectory(), folder).listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void paintListHas36PicturesAndAsksPaintingOrColouring() throws Exception {
        ActivityPaintRecycler list = Robolectric.buildActivity(ActivityPaintRecycler.class).setup().get();
        assertEquals(36, list.mAdapter.getItemCount());
        AppStartTest.screenshot(list, "paint_list");
        // Rows exist here because setup() already measured and laid out the RecyclerView; position
        // 0 must map to PICID "1".
        View firstRow = list.recyclerView.getChildAt(0);
        firstRow.findViewById(R.id.img_user).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Button) dialog.findViewById(R.id.btnOk)).performClick();
        // getNextStartedActivity removes the intent it returns, so each later call sees only
        // activities started after it.
        Intent painting = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityPainting.class.getName(), painting.getComponent().getClassName());
        assertEquals("1", painting.getStringExtra("PICID"));

        // Calling the adapter directly checks that the dialog's cancel button leads to colouring
        // for any id passed in.
        list.mAdapter.showChoiceDialog("5");
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel)).performClick();
        Intent coloring = shadowOf(list).getNextStartedActivity();
        assertEquals(ColoringActivity.class.getName(), coloring.getComponent().getClassName());
        assertEquals("5", coloring.getStringExtra("PICID"));

        // txtBlank is not tied to a row and must start an activity with PICID "0".
        list.txtBlank.performClick();
        assertEquals("0", shadowOf(list).getNextStartedActivity().getStringExtra("PICID"));
    }

    /**
     * Clicks the row view itself rather than its image, so the row's own listener must open the
     * same dialog; the second row maps to PICID "2".
     */
    @Test
    public void paintRowTapBesideItsViewsAsksToo() {
        ActivityPaintRecycler list = Robolectric.buildActivity(ActivityPaintRecycler.class).setup().get();
        list.recyclerView.getChildAt(1).performClick();
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.btnOk)).performClick();
        assertEquals("2", shadowOf(list).getNextStartedActivity().getStringExtra("PICID"));
    }

    /**
     * Unlike the stroke test, the main looper is not advanced after setup, so canvas is still
     * null. The drag must be ignored without throwing and must leave canvas null.
     */
    @Test
    public void paintingIgnoresADragBeforeItsCanvasIsMade() {
        ActivityPainting painting = Robolectric.buildActivity(ActivityPainting.class,
                intent(ActivityPainting.class, "PICID", "3")).setup().get();
        long now = SystemClock.uptimeMillis();
        painting.coverImage.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        painting.coverImage.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 200, 200, 0));
        assertNull(painting.canvas);
    }

    @Test
    public void paintingStrokeIsDrawnUndoneAndRedone() throws Exception {
        ActivityPainting painting = Robolectric.buildActivity(ActivityPainting.class,
                intent(ActivityPainting.class, "PICID", "3")).setup().get();
        // Lets delayed work posted during setup run; only then are bitmap and the drawable
        // present.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertNotNull(painting.bitmap);
        assertNotNull(painting.coverImage.getDrawable());

        // One stroke from (20,20) to (200,200). Pixel (100,100) lies on that diagonal, so its
        // alpha turns non-zero after drawing and back to 0 once undo redraws without the stroke.
        long now = SystemClock.uptimeMillis();
        painting.coverImage.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        painting.coverImage.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 200, 200, 0));
        painting.coverImage.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 200, 200, 0));
        assertEquals(1, painting.strokes.size());
        assertNotEquals(0, Color.alpha(painting.bitmap.getPixel(100, 100)));
        AppStartTest.screenshot(painting, "painting");

        painting.undoImage.performClick();
        assertEquals(0, painting.strokes.size());
        assertEquals(0, Color.alpha(painting.bitmap.getPixel(100, 100)));

        // Redo must put the removed stroke back into strokes and paint it again, not merely
        // restore the list.
        painting.redoImage.performClick();
        assertEquals(1, painting.strokes.size());
        assertNotEquals(0, Color.alpha(painting.bitmap.getPixel(100, 100)));
    }

    @Test
    public void paintingPensEraserWheelAndBrushSize() {
        ActivityPainting painting = Robolectric.buildActivity(ActivityPainting.class,
                intent(ActivityPainting.class, "PICID", "0")).setup().get();
        // Pen buttons carry their colour string in the view tag, so the test parses it instead of
        // repeating the value.
        Button pen = painting.findViewById(R.id.btn_pen_4);
        pen.performClick();
        assertEquals(Color.parseColor((String) pen.getTag()), painting.paint.getColor());
        assertFalse(painting.eraserMode);
        painting.eraserButton.performClick();
        assertTrue(painting.eraserMode);

        // Accepting the colour picker must leave eraser mode and set the paint to penColor, which
        // differs from the pen tapped earlier. The looper is idled so any work posted by the
        // dialog button has run before the checks.
        painting.colorPickerImage.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(painting.eraserMode);
        assertNotEquals(Color.parseColor((String) pen.getTag()), painting.paint.getColor());
        assertEquals(painting.penColor, painting.paint.getColor());

        painting.brushImage.performClick();
        IndicatorSeekBar size = ShadowDialog.getLatestDialog().findViewById(R.id.seekbar_brushsize);
        // The brush dialog opens at 30; moving the seek bar to 50 must set the stroke width to
        // exactly 50 (delta 0).
        assertEquals(30, size.getProgress());
        size.setProgress(50);
        assertEquals(50f, painting.paint.getStrokeWidth(), 0f);
    }

    @Test
    public void paintingSaveWritesPngAfterPermission() {
        ActivityPainting painting = Robolectric.buildActivity(ActivityPainting.class,
                intent(ActivityPainting.class, "PICID", "2")).setup().get();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

        // Without the storage permission, accepting the save dialog writes no file.
        painting.saveImage.performClick();
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.btnOk)).performClick();
        assertEquals(0, savedFiles(G.paintingFolder).length);

        // With the permission granted, the same two clicks must write exactly one .png.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        painting.saveImage.performClick();
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.btnOk)).performClick();
        File[] files = savedFiles(G.paintingFolder);
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".png"));
    }

    @Test
    public void colouringTapFillsRegionAndUndoRestoresIt() throws Exception {
        ColoringActivity coloring = Robolectric.buildActivity(ColoringActivity.class,
                intent(ColoringActivity.class, "PICID", "2")).setup().get();
        // The colouring view is filled in asynchronously; attacher becoming non-null is the sign
        // it is ready.
        waitFor(() -> coloring.attacher != null);
        ShadowLooper.idleMainLooper();
        ColourImageView view = coloring.colourImageView;
        Bitmap bitmap = view.getBitmap();
        int before = bitmap.getPixel(32, 32);
        assertFalse(coloring.undoView.isEnabled());

        coloring.findViewById(R.id.btn_pen_6).performClick();
        // (32,32) is in bitmap space. The image matrix maps it to the content area, and adding
        // padding turns it into view coordinates for the tap.
        float[] point = {32, 32};
        view.getImageMatrix().mapPoints(point);
        tap(view, point[0] + view.getPaddingLeft(), point[1] + view.getPaddingTop());
        // The fill must spread from (32,32) to (15,15) in the pen's colour, while (2,2) stays
        // white, showing the fill stops at the outline.
        assertEquals(Color.parseColor("#2196F3"), bitmap.getPixel(32, 32));
        assertEquals(Color.parseColor("#2196F3"), bitmap.getPixel(15, 15));
        assertEquals(Color.WHITE, bitmap.getPixel(2, 2));
        assertTrue(coloring.undoView.isEnabled());
        AppStartTest.screenshot(coloring, "coloring");

        // Undo must restore the exact colour saved before the fill and enable redo; redo then
        // repaints the fill.
        coloring.undoView.performClick();
        assertEquals(before, bitmap.getPixel(32, 32));
        assertTrue(coloring.redoView.isEnabled());
        coloring.redoView.performClick();
        assertEquals(Color.parseColor("#2196F3"), bitmap.getPixel(32, 32));
    }

    @Test
    public void colouringTapOnOutlineFillsNothing() throws Exception {
        ColoringActivity coloring = Robolectric.buildActivity(ColoringActivity.class,
                intent(ColoringActivity.class, "PICID", "4")).setup().get();
        waitFor(() -> coloring.attacher != null);
        ShadowLooper.idleMainLooper();
        ColourImageView view = coloring.colourImageView;
        // (8,32) is expected to be on a black outline pixel. Tapping it must leave it black and
        // record nothing, so undo stays disabled.
        float[] point = {8, 32};
        view.getImageMatrix().mapPoints(point);
        tap(view, point[0] + view.getPaddingLeft(), point[1] + view.getPaddingTop());
        assertEquals(Color.BLACK, view.getBitmap().getPixel(8, 32));
        assertFalse(coloring.undoView.isEnabled());
    }

    @Test
    public void colouringSaveWritesPng() throws Exception {
        ColoringActivity coloring = Robolectric.buildActivity(ColoringActivity.class,
                intent(ColoringActivity.class, "PICID", "1")).setup().get();
        waitFor(() -> coloring.attacher != null);
        coloring.saveView.performClick();
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.btnOk)).performClick();
        // Saving finishes off the main thread, so the test polls for the file instead of checking
        // straight away.
        waitFor(() -> savedFiles(G.coloringFolder).length == 1);
        // The file name is the String hashCode of picture 1's asset path plus ".png"; a negative
        // hash keeps its minus sign in the name.
        assertEquals(("assets://image_coloring/p_color_1.png".hashCode()) + ".png",
                savedFiles(G.coloringFolder)[0].getName());
    }

    @Test
    public void storyScreenOpensStoryListAndPoemSaysSoon() throws Exception {
        ActivityStory story = Robolectric.buildActivity(ActivityStory.class).setup().get();
        AppStartTest.screenshot(story, "story");
        // G.database.database is expected to be non-null once this screen is set up.
        assertNotNull(G.database.database);
        story.storiesButton.performClick();
        Intent next = shadowOf(story).getNextStartedActivity();
        assertEquals(ActivityListStory.class.getName(), next.getComponent().getClassName());
        // The stories button passes the table name "tblStory" as the "tbl" extra; the list screen
        // reads that extra.
        assertEquals("tblStory", next.getStringExtra("tbl"));

        story.poemButton.performClick();
        assertEquals(story.getString(R.string.adding_soon), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storyDatabaseOpensWhenItIsFirstCopied() throws Exception {
        // Only the helper's constructor runs before the query, so the three tblStory rows must be
        // readable without any other setup.
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        assertEquals(3, helper.querySorted("ID", "tblStory").size());
    }

    @Test
    public void storyListShowsRowsAndTapOpensTheStory() throws Exception {
        // The list activity is built only after this call returns.
        G.prepareDatabase();
        ActivityListStory list = Robolectric.buildActivity(ActivityListStory.class,
                intent(ActivityListStory.class, "tbl", "tblStory")).setup().get();
        assertEquals(list.getString(R.string.story_book), list.txtHomePlay.getText().toString());
        assertEquals(3, list.recyclerView.getAdapter().getItemCount());
        AppStartTest.screenshot(list, "story_list");
        RecyclerView recycler = list.recyclerView;
        View first = recycler.getChildAt(0);
        assertEquals("The Busy Heart", ((TextView) first.findViewById(R.id.txt_name)).getText().toString());

        // The tap goes to the RecyclerView at the centre of the first row, in the RecyclerView's
        // coordinates. An item touch listener there must turn it into a start of ActivityTextStory
        // carrying the row's title, picture name, sound URL and text.
        tap(recycler, first.getX() + first.getWidth() / 2f, first.getY() + first.getHeight() / 2f);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityTextStory.class.getName(), next.getComponent().getClassName());
        assertEquals("The Busy Heart", next.getStringExtra("title"));
        assertEquals("story_icon", next.getStringExtra("picUrl"));
        assertEquals("https://example.com/kids_body/story_1.mp3", next.getStringExtra("soundUrl"));
        assertTrue(next.getStringExtra("text").startsWith("Thump"));
    }

    /**
     * Supplies every extra ActivityTextStory reads here. picIndex and picUrl both name the same
     * drawable.
     */
    private static Intent storyIntent() {
        return intent(ActivityTextStory.class, "title", "Sleepy Eyes")
                .putExtra("text", "Eyes see.")
                .putExtra("picIndex", "story_header")
                .putExtra("picUrl", "story_header")
                .putExtra("soundUrl", "https://example.com/kids_body/story_3.mp3");
    }

    @Test
    public void textStoryShowsStoryAndPlayHandsSoundUrlToPlayer() throws Exception {
        // Gives every data source a 5000 ms duration so the shadow player can prepare it. Without
        // a provider the shadow has no media info for the URL.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        ActivityTextStory story = Robolectric.buildActivity(ActivityTextStory.class, storyIntent()).setup().get();
        assertEquals("Sleepy Eyes", story.titleView.getText().toString());
        assertEquals("Eyes see.", story.textView.getText().toString());
        assertNotNull(story.pictureView.getDrawable());
        AppStartTest.screenshot(story, "story_text");

        // The play button's listener is attached after setup, so clicking any earlier would do
        // nothing.
        waitFor(story.playButton::hasOnClickListeners);
        story.playButton.performClick();
        assertNotNull(G.mediaPlayer);
        assertEquals(DataSource.toDataSource("https://example.com/kids_body/story_3.mp3"),
                shadowOf(G.mediaPlayer).getDataSource());
    }

    @Test
    public void textStoryWithoutInternetSaysSo() throws Exception {
        // With no networks and no active network info, the screen's connectivity check finds
        // nothing. Play must then show the disconnect toast and leave G.mediaPlayer null.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityTextStory story = Robolectric.buildActivity(ActivityTextStory.class, storyIntent()).setup().get();
        waitFor(story.playButton::hasOnClickListeners);
        story.playButton.performClick();
        assertNull(G.mediaPlayer);
        assertEquals(story.getString(R.string.internet_disconnect), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Shared setup for the player tests. It returns the controller, not the activity, so a test
     * can drive destroy() itself.
     */
    private static ActivityController<ActivityTextStory> storyPlayer() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        ActivityController<ActivityTextStory> story = Robolectric.buildActivity(ActivityTextStory.class, storyIntent()).setup();
        waitFor(story.get().playButton::hasOnClickListeners);
        return story;
    }

    /**
     * Counts messages still queued for handler on the main looper. It walks MessageQueue's private
     * linked list, starting at mMessages and following each message's next. Messages already
     * dispatched are not counted.
     */
    static int pending(Handler handler) {
        int count = 0;
        for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next"))
            if (m.getTarget() == handler) count++;
        return count;
    }

    @Test
    public void textStoryLoadsTheSoundWithoutWaitingThenPlaysIt() throws Exception {
        storyPlayer().get().playButton.performClick();
        // Play must prepare asynchronously, so the player is still PREPARING right after the
        // click. Idling delivers the prepared callback, which starts playback.
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(G.mediaPlayer).getState());
        ShadowLooper.idleMainLooper();
        assertTrue(G.mediaPlayer.isPlaying());
    }

    @Test
    public void textStoryDropsASoundThatFailsToLoad() throws Exception {
        ActivityTextStory story = storyPlayer().get();
        story.playButton.performClick();
        // A reported load error must drop the player.
        shadowOf(G.mediaPlayer).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        assertNull(G.mediaPlayer);

        // Makes setDataSource throw IOException for this URL, so the next play fails before
        // preparing and must also leave no player.
        ShadowMediaPlayer.addException(DataSource.toDataSource(story.soundUrl), new IOException());
        story.playButton.performClick();
        assertNull(G.mediaPlayer);
    }

    @Test
    public void textStorySeekBarLoopRunsOnceAndEndsWithTheScreen() throws Exception {
        ActivityController<ActivityTextStory> story = storyPlayer();
        story.get().playButton.performClick();
        ShadowLooper.idleMainLooper();
        // Pauses and plays again after playback has started. Even after this restart only one
        // update message may be queued for handler, so the seek-bar loop never runs twice.
        // Destroying the screen must remove that message.
        story.get().playButton.performClick();
        story.get().playButton.performClick();
        assertEquals(1, pending(story.get().handler));
        story.destroy();
        assertEquals(0, pending(story.get().handler));
    }
}
