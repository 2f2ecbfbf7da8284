/*
 * Robolectric tests run the word game's stage list, its letter-ordering screen and the picture
 * gallery. Progress is kept in the UserData preferences under str_animals_name as one state per
 * stage, joined with slashes; the tests expect 0 for locked, 2 for open and 1 for solved. The list
 * reads and writes this string, and WordGame gets the same states as a string-array extra, with
 * the stage number in pos. The helpers build those arrays, start a stage, drag a letter tile with
 * raw touch events and tap list items through the list's own touch handling.
 */
package com.jalvotia.entertainment.kids_body;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalvotia.entertainment.kids_body.gallery_online.ActivityGallery;
import com.jalvotia.entertainment.kids_body.word_game.FirstActivityWordGame;
import com.jalvotia.entertainment.kids_body.word_game.WordGame;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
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
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import thumbnail.ThumbnailAdapter;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp")
public class WordGalleryTest {

    @Before
    public void setUp() {
        // The same 1000 ms media info for every source as in the other game tests, so players can
        // be created and played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Picasso.get() takes its context from this provider; Robolectric does not start it.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    // ---- word game: stage list ----

    @Test
    public void newGameOpensFirstStageAndKeepsSecondLocked() {
        FirstActivityWordGame list = Robolectric.buildActivity(FirstActivityWordGame.class).setup().get();
        RecyclerView grid = list.findViewById(R.id.rcl_1);
        ShadowLooper.idleMainLooper();
        // All 36 stages are listed.
        assertEquals(36, grid.getAdapter().getItemCount());

        // Stage 0 is open in a new game. Tapping it starts WordGame with pos 0 and a state array
        // whose first entry is 2.
        tap(grid, 0);
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(WordGame.class.getName(), started.getComponent().getClassName());
        assertEquals(0, started.getIntExtra("pos", -1));
        assertEquals("2", started.getStringArrayExtra("user_answer_saved_list")[0]);

        // Stage 1 is still locked, so tapping it starts nothing and only shows the locked toast.
        tap(grid, 1);
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals("قفله عزیزم", ShadowToast.getTextOfLatestToast());
        // A new game writes its states to the preferences at once, beginning 2/0/0/.
        assertTrue(prefs().getString("str_animals_name", "").startsWith("2/0/0/"));
    }

    @Test
    public void savedProgressUnlocksTheStageAfterASolvedOne() {
        // Builds 1/2/0/…/0/ with 36 entries and a trailing slash: stage 0 solved, stage 1 open.
        // With isnewgame false, the list reads this string instead of starting over.
        String[] states = states(36, "1", "2");
        StringBuilder saved = new StringBuilder();
        for (String s : states) saved.append(s).append('/');
        prefs().edit().putBoolean("isnewgame", false).putString("str_animals_name", saved.toString()).commit();

        FirstActivityWordGame list = Robolectric.buildActivity(FirstActivityWordGame.class).setup().get();
        RecyclerView grid = list.findViewById(R.id.rcl_1);
        ShadowLooper.idleMainLooper();

        // The stage after a solved one opens, and the one after that stays locked.
        tap(grid, 1);
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(WordGame.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("pos", -1));

        tap(grid, 2);
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    // ---- word game: letter ordering ----

    @Test
    public void rightOrderTurnsGreenSolvesStageAndOpensNext() {
        // Stage 0 is the only open stage; the result line starts with its letters in their dealt
        // order.
        ActivityController<WordGame> controller = startStage(0, states(36, "2"));
        WordGame game = controller.get();
        TextView result = game.findViewById(R.id.txt_result);
        assertEquals("اپ", result.getText().toString());

        // Slot 1 (rightmost) dragged left past half a slot trades places with slot 2.
        View first = game.letterViews[0];
        // Moves the first tile 0.6 of a slot to the left in one move event, past the half-slot
        // mark.
        drag(first, -0.6f * game.letterSpacing);
        assertEquals("پا", result.getText().toString());
        // The right word turns the result green and shows the rlt_result panel.
        assertEquals(game.getResources().getColor(R.color.green), result.getCurrentTextColor());
        assertEquals(View.VISIBLE, game.findViewById(R.id.rlt_result).getVisibility());

        // Pausing saves progress: stage 0 becomes 1 (solved) and stage 1 becomes 2 (open).
        controller.pause();
        assertTrue(prefs().getString("str_animals_name", "").startsWith("1/2/0/"));

        // The next-stage button loads stage 1's letters into this same activity.
        game.findViewById(R.id.img_next_stage).performClick();
        assertEquals("نبیی", result.getText().toString());
    }

    @Test
    public void wrongOrderStaysRedAndReleasedTileSnapsBackToItsSlot() {
        WordGame game = startStage(2, states(36, "1", "1", "2")).get();
        TextView result = game.findViewById(R.id.txt_result);

        // The last tile is dragged a little to the right: no swap, the word stays wrong.
        View last = game.letterViews[3];
        // 0.3 of a slot is under the half-slot swap mark. The tile returns to letterPositions[3]
        // within 0.01 px, and the word stays red with no result panel.
        drag(last, 0.3f * game.letterSpacing);
        assertEquals("تورص", result.getText().toString());
        assertEquals(game.getResources().getColor(R.color.red), result.getCurrentTextColor());
        assertEquals(game.letterPositions[3], last.getTranslationX(), 0.01f);
        assertEquals(View.GONE, game.findViewById(R.id.rlt_result).getVisibility());
    }

    @Test
    public void hintShowsFirstLetterOnlyOnce() {
        WordGame game = startStage(0, states(36, "2")).get();
        android.view.ViewGroup drawing = game.findViewById(R.id.rlt_drawing);
        int tiles = drawing.getChildCount();
        // The first hint adds one child to the drawing. A second adds nothing and shows the
        // already-used toast instead.
        game.findViewById(R.id.btn_help_1_letter).performClick();
        assertEquals(tiles + 1, drawing.getChildCount());
        game.findViewById(R.id.btn_help_1_letter).performClick();
        assertEquals(tiles + 1, drawing.getChildCount());
        assertEquals("از کمکت استفاده کردی", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpOpensDialogWithGuideGif() {
        WordGame game = startStage(0, states(36, "2")).get();
        // The help dialog holds the guide GIF view and closes on btn_exit.
        game.findViewById(R.id.btn_help).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.gif_view));
        dialog.findViewById(R.id.btn_exit).performClick();
        assertTrue(!dialog.isShowing());
    }

    // ---- gallery ----

    @Test
    public void galleryThumbnailsAndPagerStayInStep() {
        ActivityGallery gallery = Robolectric.buildActivity(ActivityGallery.class).setup().get();
        ShadowLooper.idleMainLooper();
        ViewPager pager = gallery.findViewById(R.id.viewpager);
        RecyclerView strip = gallery.findViewById(R.id.rcl_gallery);
        // The pager has 36 pages and starts at page 0, with thumbnail 0 drawn in the selected
        // pink.
        assertEquals(36, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(pink(gallery), ((ColorDrawable) strip.findViewHolderForAdapterPosition(0).itemView.getBackground()).getColor());

        // Tapping thumbnail 4 moves the pager and the static ThumbnailAdapter.selectedPosition to
        // 4, and loads raw fa5 into mediaPlayer.
        tap(strip, 4);
        assertEquals(4, pager.getCurrentItem());
        assertEquals(4, ThumbnailAdapter.selectedPosition);
        assertNotNull(gallery.mediaPlayer);
        assertEquals(R.raw.fa5, shadowOf(gallery.mediaPlayer).getSourceResId());

        // Next on the last page, 35, wraps round to page 0, and the selection follows.
        pager.setCurrentItem(35);
        ShadowLooper.idleMainLooper();
        gallery.findViewById(R.id.lin_btn_next).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, ThumbnailAdapter.selectedPosition);

        // Next from page 10 selects 11. The strip scrolls so that thumbnail 11 lies wholly inside
        // its width, and it is highlighted.
        pager.setCurrentItem(10);
        ShadowLooper.idleMainLooper();
        gallery.findViewById(R.id.lin_btn_next).performClick();
        ShadowLooper.idleMainLooper();
        View lit = strip.findViewHolderForAdapterPosition(11).itemView;
        assertTrue(lit.getLeft() >= 0 && lit.getRight() <= strip.getWidth());
        assertEquals(pink(gallery), ((ColorDrawable) lit.getBackground()).getColor());

        // selectedPosition is static and outlives the first gallery after the steps above, yet a
        // new gallery must still highlight thumbnail 0.
        ActivityGallery again = Robolectric.buildActivity(ActivityGallery.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView newStrip = again.findViewById(R.id.rcl_gallery);
        assertEquals(pink(again), ((ColorDrawable) newStrip.findViewHolderForAdapterPosition(0).itemView.getBackground()).getColor());
    }

    private static int pink(Context context) {
        return context.getResources().getColor(R.color.ui_pink_selected);
    }

    // ---- helpers ----

    private static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("UserData", Context.MODE_PRIVATE);
    }

    /**
     * Fills count entries with 0 and overwrites the first ones: states(36, "1", "2") gives 1, 2
     * and then 34 zeros. Passing more values than count makes arraycopy throw.
     */
    private static String[] states(int count, String... first) {
        String[] states = new String[count];
        Arrays.fill(states, "0");
        System.arraycopy(first, 0, states, 0, first.length);
        return states;
    }

    /**
     * Starts WordGame as the list would, with pos and the states extra. It then runs 1 s of clock,
     * so work posted at start-up is done before a test reads the tiles.
     */
    private static ActivityController<WordGame> startStage(int pos, String[] states) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordGame.class)
                .putExtra("pos", pos)
                .putExtra("user_answer_saved_list", states);
        ActivityController<WordGame> controller = Robolectric.buildActivity(WordGame.class, intent).setup();
        ShadowLooper.idleMainLooper(1, SECONDS);
        return controller;
    }

    /**
     * Sends a down at 0, a move to dx and an up at dx, 10 ms apart. The coordinates are relative
     * to the tile, so dx is the whole distance it is dragged.
     */
    private static void drag(View tile, float dx) {
        long t = SystemClock.uptimeMillis();
        tile.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        tile.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, dx, 0, 0));
        tile.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, dx, 0, 0));
    }

    /**
     * Scrolls and idles so the item is bound, then sends down and up 50 ms apart at its centre, in
     * the list's coordinates. The events go through the list's touch handling rather than
     * performClick. 50 ms is well under the long-press timeout, so it reads as a tap, and the last
     * idle runs whatever the tap posted.
     */
    private static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }
}
