/*
 * Robolectric tests of the kindergarten screens, which take their item numbers, category and
 * purchase state from static fields set before each screen is built. Network state is faked on the
 * shadow ConnectivityManager to choose between opening a video screen and showing the offline
 * dialog. Video screens are checked by the path given to the player's video view. The last tests
 * drive CanvasView directly: once with a single touch, and once by closing its screen to end its
 * three threads.
 */
package com.jalvotia.entertainment.kids_body;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvotia.entertainment.kids_body.album_slider.ImageSlider;
import com.potyvideo.library.AndExoPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import slider.SliderAdapter;

/**
 * The kindergarten screens: the entry buttons, the draw / statue lists with search, the video
 * screens, and the screens of other versions that open from their own class.
 */
@RunWith(RobolectricTestRunner.class)
public class KindergartenTest {

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Gives the active network the INTERNET capability.
     */
    private static void goOnline() {
        ConnectivityManager cm = connectivity();
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    /**
     * Clears the active network and both the Wi-Fi and mobile entries, so every connectivity query
     * finds no network.
     */
    private static void goOffline() {
        ConnectivityManager cm = connectivity();
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
    }

    /**
     * Reads the path set on the first child of the AndExoPlayerView, cast to VideoView. Other
     * tests in this package reuse it.
     */
    static String videoPath(Activity activity) {
        AndExoPlayerView player = activity.findViewById(R.id.andExoPlayerView);
        return shadowOf((VideoView) player.getChildAt(0)).getVideoPath();
    }

    private static ActivityMainKinderGarten openList(String category) {
        // The category must be set before the screen is built. Idling afterwards runs whatever the
        // screen posted to the main thread.
        ActivityMainKinderGarten.category = category;
        ActivityMainKinderGarten list = Robolectric.buildActivity(ActivityMainKinderGarten.class).setup().get();
        ShadowLooper.idleMainLooper();
        return list;
    }

    private static void assertOfflineDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        TextView text = dialog.findViewById(R.id.txtExplain);
        // The dialog text must be the not-saved-offline message, so that just any dialog does not
        // pass.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.this_video_is_not_saved_offline), text.getText().toString());
    }

    @Test
    public void purchasedButtonsOpenDrawAndStatueLists() {
        // In purchased mode, both the text and the image buttons open the list screen, each with
        // its own category.
        ActivityKinderGarten.purchased = true;
        ActivityKinderGarten screen = Robolectric.buildActivity(ActivityKinderGarten.class).setup().get();

        screen.findViewById(R.id.txtProduct3).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityMainKinderGarten.class.getName(), next.getComponent().getClassName());
        assertEquals("draw", ActivityMainKinderGarten.category);

        screen.findViewById(R.id.imgProduct5).performClick();
        next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityMainKinderGarten.class.getName(), next.getComponent().getClassName());
        assertEquals("statue", ActivityMainKinderGarten.category);
    }

    @Test
    public void oneVideoModeOpensTheVideoOrShowsOfflineDialog() {
        // Unpurchased mode plays only the video whose number is in videoIndex, here "4".
        ActivityKinderGarten.purchased = false;
        ActivityKinderGarten.videoIndex = "4";
        goOnline();
        ActivityKinderGarten screen = Robolectric.buildActivity(ActivityKinderGarten.class).setup().get();

        screen.findViewById(R.id.imgProduct3).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityRealDraw.class.getName(), next.getComponent().getClassName());
        assertEquals("4", ActivityRealDraw.itemNumber);

        // Offline, the same kind of tap starts nothing and shows the offline dialog instead.
        goOffline();
        screen.findViewById(R.id.txtProduct5).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertOfflineDialog();
    }

    @Test
    public void drawListShowsThirtySixItemsAndSearchFiltersThem() {
        ActivityMainKinderGarten list = openList("draw");
        assertEquals(list.getString(R.string.painting), list.headerText.getText().toString());
        // The draw list holds 36 items before any search.
        assertEquals(36, list.adapter.getItemCount());

        Toolbar toolbar = list.findViewById(R.id.toolbar);
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Submitting "song 12" leaves one match, item 12, while the full items list keeps all 36.
        // Filtering therefore works on a separate list.
        searchView.setQuery("song 12", true);
        assertEquals(1, list.adapter.getItemCount());
        assertEquals("12", list.adapter.getItem(0).getNumber());
        assertEquals(36, list.items.size());
        // Idling lets the RecyclerView bind the filtered row before its views are read.
        ShadowLooper.idleMainLooper();
        View row = ((RecyclerView) list.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("12", ((TextView) row.findViewById(R.id.txtNo)).getText().toString());
        // The row's picture must come from drawable pa_12, matching the item number.
        assertEquals(R.drawable.pa_12, shadowOf(((ImageView) row.findViewById(R.id.img_user)).getDrawable()).getCreatedFromResId());

        // An empty query restores all 36 items.
        searchView.setQuery("", false);
        assertEquals(36, list.adapter.getItemCount());
    }

    @Test
    public void statueRowOpensItsVideoScreenOrOfflineDialog() {
        ActivityMainKinderGarten list = openList("statue");
        assertEquals(list.getString(R.string.statue), list.headerText.getText().toString());
        RecyclerView recycler = list.findViewById(R.id.recycler_view);

        // Rows count from 0 but item numbers count from 1, so row 2 opens statue "3".
        recycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityRealStatue.class.getName(), next.getComponent().getClassName());
        assertEquals("3", ActivityRealStatue.itemNumber);

        goOffline();
        // Offline, the same row tap starts nothing and shows the dialog.
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
        assertOfflineDialog();
    }

    @Test
    public void drawVideoScreenPlaysTheItemsUrl() {
        ActivityRealDraw.itemNumber = "3";
        ActivityRealDraw draw = Robolectric.buildActivity(ActivityRealDraw.class).setup().get();
        // Draw item numbers are padded to two digits in the file name: "3" becomes
        // real_draw_03.mp4, the entry at drawVideos index 2.
        assertTrue(videoPath(draw).endsWith("/real_draw_03.mp4"));
        assertEquals(draw.drawVideos.get(2), videoPath(draw));
    }

    @Test
    public void statueVideoScreenPlaysTheItemsUrl() {
        ActivityRealStatue.itemNumber = "36";
        ActivityRealStatue statue = Robolectric.buildActivity(ActivityRealStatue.class).setup().get();
        // A two-digit number such as "36" is used as it is, giving real_statue_36.mp4.
        assertTrue(videoPath(statue).endsWith("/real_statue_36.mp4"));
    }

    @Test
    public void otherCategoryScreensOpenFromTheirClass() {
        ActivityRealOrigami.itemNumber = "2";
        ActivityRealHandPrint.itemNumber = "2";
        ActivityRealCreativity.itemNumber = "2";
        // These screens use the number without padding, so "2" gives a name ending in _2.mp4.
        assertTrue(videoPath(Robolectric.buildActivity(ActivityRealOrigami.class).setup().get()).endsWith("/real_origami_2.mp4"));
        assertTrue(videoPath(Robolectric.buildActivity(ActivityRealHandPrint.class).setup().get()).endsWith("/hand_print_2.mp4"));
        assertTrue(videoPath(Robolectric.buildActivity(ActivityRealCreativity.class).setup().get()).endsWith("/real_creativity_2.mp4"));

        ActivityRealStory.episodeNumber = "3";
        ActivityRealStory story = Robolectric.buildActivity(ActivityRealStory.class).setup().get();
        // The story header must show episode 3's title exactly as written here.
        assertEquals("گربه و روباه", story.headerText.getText().toString());
        assertTrue(videoPath(story).endsWith("/gh_e_3.mp4"));
    }

    @Test
    public void origamiIntroduceMenuOpensTheTappedVideo() {
        ActivityMenuIntroduceOrigami menu = Robolectric.buildActivity(ActivityMenuIntroduceOrigami.class).setup().get();
        // Tapping imgVideo2 sets the static itemNumber to "2" before the video screen opens.
        menu.findViewById(R.id.imgVideo2).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(ActivityRealOrigamiIntroduce.class.getName(), next.getComponent().getClassName());
        assertEquals("2", ActivityRealOrigamiIntroduce.itemNumber);

        // The video screen is built from the intent the menu started.
        ActivityRealOrigamiIntroduce video = Robolectric.buildActivity(ActivityRealOrigamiIntroduce.class, next).setup().get();
        assertTrue(videoPath(video).endsWith("/video_origami_introduce_2.mp4"));
    }

    @Test
    public void aparatPlaysItsAnbeVideo() {
        ActivityAparat.videoNumber = "3";
        ActivityAparat aparat = Robolectric.buildActivity(ActivityAparat.class).setup().get();
        // Video number "3" maps to anbeVideos index 2.
        assertEquals(aparat.anbeVideos.get(2), videoPath(aparat));
    }

    @Test
    public void imageSliderStartsOneBeforeStartIndex() {
        // The slider starts one before startIndex: 3 puts OnlineLinks.links index 2 at adapter
        // position 0, and the adapter still holds every link.
        ImageSlider.startIndex = 3;
        ImageSlider slider = Robolectric.buildActivity(ImageSlider.class).setup().get();
        SliderAdapter adapter = (SliderAdapter) slider.sliderView.getSliderAdapter();
        assertEquals(OnlineLinks.links.size(), adapter.getCount());
        assertEquals(OnlineLinks.links.get(2), adapter.getLink(0));
    }

    @Test
    public void canvasViewAddsARingWhereTouched() {
        CanvasView canvas = new CanvasView(RuntimeEnvironment.getApplication());
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (40, 60) must add exactly one drop at that point, with a speed
        // from 1 to 3.
        canvas.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40f, 60f, 0));
        assertEquals(1, canvas.drops.size());
        Drop drop = canvas.drops.get(0);
        assertEquals(40f, drop.x, 0f);
        assertEquals(60f, drop.y, 0f);
        assertTrue(drop.speed >= 1 && drop.speed <= 3);
    }

    @Test
    public void canvasViewThreadsEndWhenItsScreenCloses() throws InterruptedException {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        CanvasView canvas = new CanvasView(screen.get());
        screen.get().setContentView(canvas);
        canvas.layout(0, 0, 100, 100);
        // After layout, the loop waits up to 50 times 100 ms, 5 s in all, for the spawn thread to
        // come alive.
        for (int i = 0; i < 50 && !canvas.spawnThread.isAlive(); i++) Thread.sleep(100);
        assertTrue(canvas.spawnThread.isAlive());
        // Closing the screen must end all three threads. Each thread gets up to 2 s to finish
        // before it is checked.
        screen.pause().stop().destroy();
        for (Thread worker : new Thread[]{canvas.physicsThread, canvas.renderThread, canvas.spawnThread}) {
            worker.join(2000);
            assertFalse(worker.isAlive());
        }
    }
}
