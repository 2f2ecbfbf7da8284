/*
 * Tests the memory game's level screen and game board, then the picture quiz: its tile menu and
 * its timed scratch stage. Game options travel through static fields of ActivityMemoryGame and the
 * default shared preferences, so startGame sets the statics before building the board. Rankings
 * are stored under Status, StatusName and StatusTime keys suffixed with level and rank, and the
 * level screen reads them back. The quiz keeps progress as slash-separated strings in the mydata
 * preferences. newQuizGame opens a game under a name, and firstStage or stageAt open a stage from
 * it. Stage tests cancel countdownTimer at the end so it stops ticking.
 */
package com.jalvotia.entertainment.kids_body;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalvotia.entertainment.kids_body.animalquize.FirstActivityAnimalQuize;
import com.jalvotia.entertainment.kids_body.animalquize.SecendActivityAnimalQuize;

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

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MemoryQuizTest {

    @Before
    public void sounds() {
        // Gives every sound a 1000 ms, zero-delay media info, so the screens can prepare players
        // under the shadow.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private static SharedPreferences defaultPrefs() {
        // The default preferences hold the memory game's level, its sound switch and its rankings.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static int shownRes(ImageView view) {
        // Returns the resource id Robolectric recorded for the drawable the view currently shows.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    // ---------------------------------------------------------------- memory game level screen

    @Test
    public void levelAndConditionChosenReachTheGame() {
        ActivityMemoryGameLevel level = Robolectric.buildActivity(ActivityMemoryGameLevel.class).setup().get();
        // Choosing the second condition in the dialog makes the game use pictures named with the
        // pa_ prefix.
        level.findViewById(R.id.imgCondition).performClick();
        Dialog condition = ShadowDialog.getLatestDialog();
        condition.findViewById(R.id.txtCondition2).performClick();

        // The third level button starts the game with level 3 in its static and in
        // MEMORY_GAME_LEVEL.
        level.findViewById(R.id.txt3).performClick();

        Intent next = shadowOf(level).getNextStartedActivity();
        assertEquals(ActivityMemoryGame.class.getName(), next.getComponent().getClassName());
        assertEquals(3, ActivityMemoryGame.ACTIVITY_MEMORY_LEVEL);
        assertEquals("pa_", ActivityMemoryGame.PICTURE_PREFIX);
        assertEquals(3, defaultPrefs().getInt("MEMORY_GAME_LEVEL", 0));
    }

    @Test
    public void soundSwitchIsSavedAndHandedToTheGame() {
        ActivityMemoryGameLevel level = Robolectric.buildActivity(ActivityMemoryGameLevel.class).setup().get();
        // The sound icon switches MEMORY_GAME_SOUND off, and starting a level copies that value
        // into SOUND_ON.
        level.findViewById(R.id.imgSound).performClick();
        assertFalse(defaultPrefs().getBoolean("MEMORY_GAME_SOUND", true));

        level.findViewById(R.id.txt1).performClick();
        assertFalse(ActivityMemoryGame.SOUND_ON);
    }

    @Test
    public void rankingListsTheLevelSortedAndStepsBetweenLevels() {
        // Seeds three level-2 records, each as a score, a name and a time per rank.
        defaultPrefs().edit()
                .putInt("Status2_0", 40).putString("StatusName2_0", "Sara").putInt("StatusTime2_0", 50)
                .putInt("Status2_1", 12).putString("StatusName2_1", "Ali").putInt("StatusTime2_1", 30)
                .putInt("Status2_2", 12).putString("StatusName2_2", "Reza").putInt("StatusTime2_2", 20)
                .commit();
        ActivityMemoryGameLevel level = Robolectric.buildActivity(ActivityMemoryGameLevel.class).setup().get();
        level.findViewById(R.id.imgRanking).performClick();
        Dialog ranking = ShadowDialog.getLatestDialog();
        TextView caption = ranking.findViewById(R.id.txtRankingCaption);
        // The ranking opens on level 1, and forward moves it to level 2.
        assertTrue(caption.getText().toString().endsWith(level.getString(R.string.memory_game_level_text1)));

        ranking.findViewById(R.id.txtForward).performClick();
        ListAdapter rows = ((ListView) ranking.findViewById(R.id.lstContent)).getAdapter();
        // There are always ten rows, padded with rows named -. A lower score ranks first and ties
        // go to the lower time, giving Reza (12, 20), Ali (12, 30), Sara (40, 50).
        assertEquals(10, rows.getCount());
        assertEquals("Reza", ((StructMemoryScore) rows.getItem(0)).name);
        assertEquals("Ali", ((StructMemoryScore) rows.getItem(1)).name);
        assertEquals("Sara", ((StructMemoryScore) rows.getItem(2)).name);
        assertEquals("-", ((StructMemoryScore) rows.getItem(3)).name);

        // Back twice from level 2 passes level 1 and wraps to level 4.
        ranking.findViewById(R.id.txtBack).performClick();
        ranking.findViewById(R.id.txtBack).performClick();
        assertTrue(caption.getText().toString().endsWith(level.getString(R.string.memory_game_level_text4)));
    }

    @Test
    public void browsingTheRankingKeepsTheChosenLevel() {
        ActivityMemoryGameLevel level = Robolectric.buildActivity(ActivityMemoryGameLevel.class).setup().get();
        level.findViewById(R.id.txt2).performClick();
        level.findViewById(R.id.imgRanking).performClick();
        Dialog ranking = ShadowDialog.getLatestDialog();
        // Browses to another level and cancels. The level-2 button must still hand the game level
        // 2 afterwards.
        ranking.findViewById(R.id.txtForward).performClick();
        ranking.cancel();
        ShadowLooper.idleMainLooper();

        level.findViewById(R.id.txt2).performClick();
        assertEquals(2, ActivityMemoryGame.ACTIVITY_MEMORY_LEVEL);
    }

    // ---------------------------------------------------------------- memory game screen

    private static ActivityMemoryGame startGame(int level) {
        // The board reads these statics during setup, so they are set first, with sound off and
        // the p_ prefix.
        ActivityMemoryGame.ACTIVITY_MEMORY_LEVEL = level;
        ActivityMemoryGame.SOUND_ON = false;
        ActivityMemoryGame.PICTURE_PREFIX = "p_";
        return Robolectric.buildActivity(ActivityMemoryGame.class).setup().get();
    }

    private static int partnerOf(ActivityMemoryGame game, int index) {
        // Searches linearly for another index holding an equal card value, returning -1 when the
        // card has no partner.
        for (int i = 0; i < game.cards.size(); i++)
            if (i != index && game.cards.get(i).equals(game.cards.get(index)))
                return i;
        return -1;
    }

    @Test
    public void levelSetsHowManyCardsAreDealtInPairs() {
        ActivityMemoryGame game = startGame(4);
        // Level 4 deals 20 cards, each with a partner and all face down.
        assertEquals(20, game.cardViews.length);
        for (int i = 0; i < game.cards.size(); i++)
            assertTrue(partnerOf(game, i) >= 0);
        assertEquals(R.drawable.icon_memory_unseen, shownRes(game.cardViews[0]));
    }

    @Test
    public void matchingPairStaysOpenAndMismatchTurnsBack() {
        ActivityMemoryGame game = startGame(1);
        int first = 0;
        int partner = partnerOf(game, first);
        // Picks a card that is neither the first nor its partner: 1, or 2 when 1 is the partner.
        // This needs at least three cards.
        int other = partner == 1 ? 2 : 1;

        // A mismatch shows the second card's p_ picture. 700 ms later both cards turn to the seen
        // back.
        game.cardViews[first].performClick();
        game.cardViews[other].performClick();
        assertEquals(game.getResources().getIdentifier("p_" + game.cards.get(other), "drawable", game.getPackageName()),
                shownRes(game.cardViews[other]));
        ShadowLooper.idleMainLooper(700, MILLISECONDS);
        assertEquals(R.drawable.icon_memory_seen, shownRes(game.cardViews[first]));
        assertEquals(R.drawable.icon_memory_seen, shownRes(game.cardViews[other]));

        // A match keeps both pictures showing and sets found for both. Each two-card attempt
        // counts as one movement, so two in all.
        game.cardViews[first].performClick();
        game.cardViews[partner].performClick();
        ShadowLooper.idleMainLooper(700, MILLISECONDS);
        int picture = game.getResources().getIdentifier("p_" + game.cards.get(first), "drawable", game.getPackageName());
        assertEquals(picture, shownRes(game.cardViews[first]));
        assertEquals(picture, shownRes(game.cardViews[partner]));
        assertTrue(game.found[first] && game.found[partner]);
        assertEquals(2, game.movements);
    }

    @Test
    public void finishingAndSavingANamePutsTheRecordInTheLevelRanking() {
        // Seeds an older level-1 record with score 9 at rank 0.
        defaultPrefs().edit().putInt("Status1_0", 9).putString("StatusName1_0", "Old").putInt("StatusTime1_0", 5).commit();
        ActivityMemoryGame game = startGame(1);
        // Clicks each unfound card and then its partner, so every attempt matches, and found skips
        // cards already paired. This takes four movements.
        for (int i = 0; i < game.cards.size(); i++) {
            if (game.found[i])
                continue;
            game.cardViews[i].performClick();
            game.cardViews[partnerOf(game, i)].performClick();
        }
        assertEquals(4, game.movements);

        Dialog finish = ShadowDialog.getLatestDialog();
        assertNotNull(finish.findViewById(R.id.txtCong1));
        // Save in the finish dialog opens a name dialog. An empty name gives a toast and keeps the
        // game open.
        finish.findViewById(R.id.btnSave).performClick();
        Dialog save = ShadowDialog.getLatestDialog();

        save.findViewById(R.id.btnSave).performClick();
        assertEquals(game.getString(R.string.memory_game_enter_name_explain), ShadowToast.getTextOfLatestToast());
        assertFalse(game.isFinishing());

        ((EditText) save.findViewById(R.id.edtName)).setText("Mina");
        // A name saves the record and finishes the game. Score 4 beats 9, so Mina takes rank 0 and
        // Old moves to rank 1.
        save.findViewById(R.id.btnSave).performClick();
        assertTrue(game.isFinishing());

        SharedPreferences prefs = defaultPrefs();
        assertEquals("Mina", prefs.getString("StatusName1_0", ""));
        assertEquals(4, prefs.getInt("Status1_0", 0));
        assertEquals("Old", prefs.getString("StatusName1_1", ""));

        ActivityMemoryGameLevel level = Robolectric.buildActivity(ActivityMemoryGameLevel.class).setup().get();
        // Sets the level field directly so the ranking opens on level 1.
        level.level = 1;
        level.findViewById(R.id.imgRanking).performClick();
        ListAdapter rows = ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lstContent)).getAdapter();
        assertEquals("Mina", ((StructMemoryScore) rows.getItem(0)).name);
    }

    // ---------------------------------------------------------------- animal quiz menu grid

    private static FirstActivityAnimalQuize newQuizGame(String name) {
        // Opens the new game dialog from the menu, types the name and saves.
        FirstActivityAnimalQuize quiz = Robolectric.buildActivity(FirstActivityAnimalQuize.class).setup().get();
        quiz.findViewById(R.id.lin_new_game).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_name)).setText(name);
        dialog.findViewById(R.id.btn_save).performClick();
        return quiz;
    }

    @Test
    public void shortNameIsRefused() {
        // A one-letter name is refused with a toast, and the tile grid stays hidden.
        FirstActivityAnimalQuize quiz = newQuizGame("A");
        assertEquals(quiz.getString(R.string.memory_game_enter_name_explain), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, quiz.findViewById(R.id.rcl_1).getVisibility());
    }

    @Test
    public void newGameWithANameShowsTheGridAndOnlyTheFirstTileOpens() {
        // The menu shows 36 tiles. The saved state list starts with 2 for the first tile and -1
        // for the second, which is locked.
        FirstActivityAnimalQuize quiz = newQuizGame("Ali");
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.rcl_1).getVisibility());
        assertEquals(36, quiz.adapter.getItemCount());
        assertTrue(quiz.getSharedPreferences("mydata", 0).getString("str_animals_name", "").startsWith("2/-1/"));

        // onItemClick is called directly with a null view. Tile 1 gives the locked toast, and tile
        // 0 starts a stage with pos 0.
        quiz.onItemClick(null, 1);
        assertEquals(quiz.getString(R.string.its_locked_my_dear), ShadowToast.getTextOfLatestToast());

        quiz.onItemClick(null, 0);
        Intent next = shadowOf(quiz).getNextStartedActivity();
        assertEquals(SecendActivityAnimalQuize.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("pos", -1));
    }

    @Test
    public void secondNewGameShufflesTheStagesAgain() {
        FirstActivityAnimalQuize quiz = newQuizGame("Ali");
        SharedPreferences prefs = quiz.getSharedPreferences("mydata", 0);
        String first = prefs.getString("str_numbers_random", "");
        // Back leaves the grid. A second new game saved without typing a name again must give a
        // different stage order in str_numbers_random.
        quiz.onBackPressed();
        quiz.findViewById(R.id.lin_new_game).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();
        assertNotEquals(first, prefs.getString("str_numbers_random", ""));
    }

    // ---------------------------------------------------------------- scratch stage

    private static SecendActivityAnimalQuize firstStage() {
        // Opens tile 0 and waits 300 ms, so the picture shows and the countdown starts.
        FirstActivityAnimalQuize quiz = newQuizGame("Ali");
        quiz.onItemClick(null, 0);
        Intent next = shadowOf(quiz).getNextStartedActivity();
        SecendActivityAnimalQuize stage = Robolectric.buildActivity(SecendActivityAnimalQuize.class, next).setup().get();
        ShadowLooper.idleMainLooper(300, MILLISECONDS);
        return stage;
    }

    private static ActivityController<SecendActivityAnimalQuize> stageAt(int pos) {
        // Builds a stage at any pos straight from an intent without waiting, so the picture delay
        // has not yet passed.
        FirstActivityAnimalQuize quiz = newQuizGame("Ali");
        Intent intent = new Intent(quiz, SecendActivityAnimalQuize.class).putExtra("pos", pos);
        return Robolectric.buildActivity(SecendActivityAnimalQuize.class, intent).setup();
    }

    /** Lets the countdown timer tick: waits up to 2 s for secondsLeft to leave from, and returns it. */
    private static int tick(SecendActivityAnimalQuize stage, int from) throws InterruptedException {
        // Polls up to 100 times, 20 ms of real time apart, running main-thread work each round. If
        // 2 s pass without a tick, the value comes back unchanged.
        for (int i = 0; i < 100 && stage.secondsLeft == from; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return stage.secondsLeft;
    }

    private static View choice(SecendActivityAnimalQuize stage, boolean right) {
        // Returns the first choice whose tag matches correctPosition when right is true, or the
        // first that does not when it is false. Tags are strings parsed as ints, and null comes
        // back if no choice fits.
        int[] ids = {R.id.txt_1, R.id.txt_2, R.id.txt_3, R.id.txt_4};
        for (int id : ids) {
            View v = stage.findViewById(id);
            if ((Integer.parseInt((String) v.getTag()) == stage.correctPosition) == right)
                return v;
        }
        return null;
    }

    @Test
    public void rightAnswerScoresAndUnlocksTheNextTile() {
        SecendActivityAnimalQuize stage = firstStage();
        // The right choice shows correctName.
        assertEquals(stage.correctName, ((TextView) choice(stage, true)).getText().toString());
        choice(stage, true).performClick();

        SharedPreferences prefs = stage.getSharedPreferences("mydata", 0);
        // After a right answer, tile 0's state becomes 1 and tile 1 opens with 2. A full-star
        // stage scores 5, which is also the easy total.
        String[] states = prefs.getString("str_animals_name", "").split("/");
        assertEquals("1", states[0]);
        assertEquals("2", states[1]);
        assertEquals("5", prefs.getString("str_stage_score_easy", "").split("/")[0]);
        assertEquals(5, prefs.getInt("player_score_total_easy", 0));
        // Cancels the countdown so it stops ticking after the test.
        stage.countdownTimer.cancel();
    }

    @Test
    public void wrongAnswerScoresZero() {
        SecendActivityAnimalQuize stage = firstStage();
        // A wrong answer stores 0 as the tile's state and as its stage score, and leaves the total
        // at 0.
        choice(stage, false).performClick();

        SharedPreferences prefs = stage.getSharedPreferences("mydata", 0);
        assertEquals("0", prefs.getString("str_animals_name", "").split("/")[0]);
        assertEquals("0", prefs.getString("str_stage_score_easy", "").split("/")[0]);
        assertEquals(0, prefs.getInt("player_score_total_easy", -1));
        stage.countdownTimer.cancel();
    }

    @Test
    public void scratchingCostsStarsOfTheRightAnswer() {
        SecendActivityAnimalQuize stage = firstStage();
        View picture = stage.findViewById(R.id.img);
        // A down followed by 50 diagonal moves scratches the picture and leaves 3 stars. The right
        // answer then scores those 3.
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int i = 1; i <= 50; i++)
            picture.dispatchTouchEvent(MotionEvent.obtain(0, i, MotionEvent.ACTION_MOVE, 10 + i, 10 + i, 0));
        assertEquals(3, stage.starCount);

        choice(stage, true).performClick();
        SharedPreferences prefs = stage.getSharedPreferences("mydata", 0);
        assertEquals("3", prefs.getString("str_stage_score_easy", "").split("/")[0]);
        stage.countdownTimer.cancel();
    }

    @Test
    public void nextStageReleasesThePlayersOfTheStageBefore() {
        SecendActivityAnimalQuize stage = firstStage();
        // Keeps the stage's sound players and, after the next-stage press, the countdown sound
        // present then. 300 ms later all four must be released, in END state.
        MediaPlayer[] old = {stage.correctSound, stage.incorrectSound, stage.unlockNextSound, null};
        choice(stage, true).performClick();
        ShadowLooper.idleMainLooper(2500, MILLISECONDS);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_next_stage).performClick();
        old[3] = stage.countdownSound;
        ShadowLooper.idleMainLooper(300, MILLISECONDS);
        for (MediaPlayer player : old)
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        stage.countdownTimer.cancel();
    }

    @Test
    public void countdownGoesOnAfterAPause() throws InterruptedException {
        ActivityController<SecendActivityAnimalQuize> controller = stageAt(0);
        SecendActivityAnimalQuize stage = controller.get();
        // Pausing before the picture shows and then resuming must still count down from 30. A
        // second pause and resume must not stop the countdown.
        controller.pause();
        ShadowLooper.idleMainLooper(300, MILLISECONDS);
        controller.resume();
        int left = tick(stage, 30);
        assertTrue(left < 30);

        controller.pause().resume();
        assertTrue(tick(stage, left) < left);
        stage.countdownTimer.cancel();
    }

    @Test
    public void answerBeforeThePictureShowsStartsNoCountdown() throws InterruptedException {
        SecendActivityAnimalQuize stage = stageAt(0).get();
        // Answering before the 300 ms picture delay means no countdown starts, so the time stays
        // at 30 through tick's 2 s wait.
        choice(stage, true).performClick();
        ShadowLooper.idleMainLooper(300, MILLISECONDS);
        assertEquals(30, tick(stage, 30));
    }

    @Test
    public void volumeKeysWorkAfterTheLastStage() {
        // Tile 35 is the last of the 36.
        SecendActivityAnimalQuize stage = stageAt(35).get();
        ShadowLooper.idleMainLooper(300, MILLISECONDS);
        choice(stage, true).performClick();
        ShadowLooper.idleMainLooper(2500, MILLISECONDS);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_next_stage).performClick();

        // After the last stage, volume down opens a dialog whose seek bar at 5 stores volume 0.5
        // in mydata.
        stage.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.seek_sound)).setProgress(5);
        assertEquals(0.5f, stage.getSharedPreferences("mydata", 0).getFloat("volume", 0), 0.01f);
    }
}
