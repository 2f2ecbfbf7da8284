/*
 * Robolectric tests drive the tool launcher grid and three of its games, the balloon, bubble and
 * examine screens. They click views and move the main looper's clock forward by set amounts, so
 * timed spawns, animations and next-question steps run on demand. Each game test first presses OK
 * on the start dialog the screen shows. It then finds a right or wrong target with balloonTagged,
 * which compares child tags to the answer the game is asking. State is read straight from the
 * activities' fields, and the destroy tests check that work still pending when a screen goes away
 * never runs.
 */
package com.jalvotia.entertainment.kids_body;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Every test lays out on a 360 by 640 dp screen at xxhdpi, which fixes view sizes and how many
 * grid cells are bound at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ToolsTest {

    @Before
    public void sounds() {
        // Gives every media source a 1000 ms duration and no prepare delay. Without info for a
        // source, Robolectric's MediaPlayer shadow raises an error instead of playing, so the
        // games' sound calls would fail.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void toolGridHasTenToolsAndEachOpensItsScreen() {
        // Class names relative to the app package, in adapter order: entry i is the screen that
        // cell i must open.
        String[] screens = {
                "word_game.FirstActivityWordGame", "ActivityBubble", "ActivityBalloon",
                "animalquize.FirstActivityAnimalQuize", "ActivityExamine", "gallery_online.ActivityGallery",
                "ActivityMemoryGameLevel", "image_painting.ActivityPaintRecycler", "story.ActivityStory",
                "kotlin.ActivityPhoneKidsKotlin"};
        ActivityAnimalTools tools = Robolectric.buildActivity(ActivityAnimalTools.class).setup().get();
        RecyclerView grid = tools.findViewById(R.id.recycler_view);
        assertEquals(10, grid.getAdapter().getItemCount());
        for (int i = 0; i < 10; i++) {
            // A cell is only bound once laid out, so the list is scrolled to it and the looper
            // idled first; findViewHolderForAdapterPosition gives null for an unbound position.
            grid.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(i);
            holder.itemView.findViewById(R.id.img_user).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // start its own click caused.
            Intent started = shadowOf(tools).getNextStartedActivity();
            assertEquals("com.jalvotia.entertainment.kids_body." + screens[i], started.getComponent().getClassName());
        }

        tools.findViewById(R.id.imgSettings).performClick();
        // The settings start is looked up on the application's shadow, not the activity's, because
        // that is where this button's start is recorded.
        Intent pin = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.jalvotia.entertainment.kids_body.lock_screen.PinViewActivity", pin.getComponent().getClassName());
    }

    @Test
    public void balloonCountsAWrongTapAndBurstsTheAskedOne() {
        ActivityBalloon game = Robolectric.buildActivity(ActivityBalloon.class).setup().get();
        // Unpaused, every frame a moving balloon asks for moves the clock on by itself, so with a few
        // balloons afloat idleMainLooper never catches up with its end time.
        ShadowChoreographer.setPaused(true);
        // OK on the start dialog begins the round; endAnswer then holds the tag of the balloon
        // being asked for.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        String asked = game.endAnswer;

        View wrong = null;
        // Moves the clock 500 ms at a time, up to 30 steps or 15 s in all, until a balloon that is
        // not the asked one is in rlt_drawing.
        for (int i = 0; i < 30 && wrong == null; i++) {
            ShadowLooper.idleMainLooper(500, MILLISECONDS);
            wrong = balloonTagged(game.rlt_drawing, asked, false);
        }
        assertNotNull(wrong);
        wrong.performClick();
        // txtGuide counts wrong taps: one miss shows 1, and the right tap below sets it back to 0.
        assertEquals("1", game.txtGuide.getText().toString());

        while (game.balloons.size() < 12) game.balloons.add(new View(game));
        ShadowLooper.idleMainLooper(1500, MILLISECONDS);
        View right = balloonTagged(game.rlt_drawing, asked, true);
        assertNotNull(right);
        // The right tap resets the miss count, writes the asked answer into txtAnswer and shows a
        // toast.
        right.performClick();
        assertEquals("0", game.txtGuide.getText().toString());
        assertEquals(asked, game.txtAnswer.getText().toString());
        assertNotNull(ShadowToast.getLatestToast());

        // Two seconds after a right tap the game has moved on to a new question, so endAnswer
        // differs.
        ShadowLooper.idleMainLooper(2, SECONDS);
        assertNotEquals(asked, game.endAnswer);
    }

    @Test
    public void balloonAsksAgainFromTheStartAfterTheLastDrawnQuestion() {
        ActivityBalloon game = Robolectric.buildActivity(ActivityBalloon.class).setup().get();
        // Starting from the last drawn index, two more questions leave questionIndex at 1. The
        // first call starts over from the beginning instead of reading past the end of lstIndex.
        game.questionIndex = game.lstIndex.size() - 1;
        game.askNextQuestion();
        game.askNextQuestion();
        assertEquals(1, game.questionIndex);
    }

    @Test
    public void balloonSpawnsAndAsksNothingOnceTheScreenIsDestroyed() {
        ActivityController<ActivityBalloon> screen = Robolectric.buildActivity(ActivityBalloon.class).setup();
        ActivityBalloon game = screen.get();
        ShadowChoreographer.setPaused(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        String asked = game.endAnswer;
        // A plain ImageView tagged with the asked answer is passed as all three views
        // onBalloonClicked takes. A right answer leaves a next question and further spawns pending
        // on the clock.
        ImageView right = new ImageView(game);
        right.setTag(asked);
        game.onBalloonClicked(right, right, right);
        // Destroying before idling checks that those pending steps are dropped: 3 s later no
        // balloon has been added and the question is unchanged.
        screen.pause().stop().destroy();
        ShadowLooper.idleMainLooper(3, SECONDS);
        assertEquals(0, game.balloons.size());
        assertEquals(asked, game.endAnswer);
    }

    @Test
    public void bubbleWrongTapPlaysIncorrectAndRightTapMarksItThenAsksTheNext() {
        ActivityBubble game = Robolectric.buildActivity(ActivityBubble.class).setup().get();
        // The looper is idled before getLatestDialog, so a dialog posted during start-up is
        // already showing.
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        // After OK the round puts five bubbles in drawingLayout, and the one tagged with
        // currentAnswer is among them.
        assertEquals(5, game.drawingLayout.getChildCount());
        String asked = game.currentAnswer;

        View wrong = balloonTagged(game.drawingLayout, asked, false);
        wrong.performClick();
        // A miss plays the wrong-answer player and keeps the same question. isPlaying works here
        // because of the media info set in sounds.
        assertTrue(game.wrongSoundPlayer.isPlaying());
        assertEquals(asked, game.currentAnswer);

        View right = balloonTagged(game.drawingLayout, asked, true);
        right.performClick();
        // Once hit, the right bubble is disabled and its answer is shown in answerText.
        assertFalse(right.isEnabled());
        assertEquals(asked, game.answerText.getText().toString());

        // After 3.5 s of clock the next question has been asked.
        ShadowLooper.idleMainLooper(3500, MILLISECONDS);
        assertNotEquals(asked, game.currentAnswer);
    }

    @Test
    public void bubbleEndsTheGameInsteadOfReadingPastItsEntries() {
        ActivityBubble game = Robolectric.buildActivity(ActivityBubble.class).setup().get();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        // Both counters at 30 lie past the question entries, so loading the next question must end
        // the game. It shows a toast reading finished and a new dialog in place of the start one.
        game.questionIndex = 30;
        game.shuffleOffset = 30;
        game.loadQuestions("next");
        assertEquals("finished", ShadowToast.getTextOfLatestToast());
        assertNotEquals(first, ShadowDialog.getLatestDialog());
    }

    @Test
    public void bubblesStopAndAskNothingOnceTheScreenIsDestroyed() {
        ActivityController<ActivityBubble> screen = Robolectric.buildActivity(ActivityBubble.class).setup();
        ActivityBubble game = screen.get();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        String asked = game.currentAnswer;
        balloonTagged(game.drawingLayout, asked, true).performClick();
        // This bubble is still moving after the right tap. Its translationX at destroy is compared
        // with its value 3.5 s later, so any animation left running would change it.
        View moving = balloonTagged(game.drawingLayout, asked, false);
        screen.pause().stop().destroy();
        float x = moving.getTranslationX();
        ShadowLooper.idleMainLooper(3500, MILLISECONDS);
        assertEquals(x, moving.getTranslationX(), 0f);
        assertEquals(asked, game.currentAnswer);
    }

    @Test
    public void examineRightTapShowsTheAnswerAndWrongTapMarksThePicture() {
        ActivityExamine game = Robolectric.buildActivity(ActivityExamine.class).setup().get();
        View[] pictures = {game.answerImage1, game.answerImage2, game.answerImage3, game.answerImage4};
        View right = null;
        View wrong = null;
        // Each answer picture's tag is its number. The one equal to correctNumber is the right
        // picture, and wrong ends up as the last of the others.
        for (View picture : pictures) {
            if (Integer.parseInt(picture.getTag().toString()) == game.correctNumber) right = picture;
            else wrong = picture;
        }

        wrong.performClick();
        // A miss gives the picture a white background and starts an explanation sound in
        // mpExplain.
        assertEquals(Color.WHITE, ((ColorDrawable) wrong.getBackground()).getColor());
        assertNotNull(game.mpExplain);

        // A right tap opens a dialog showing the picture. Tapping imgPic closes it, and the wrong
        // picture's white mark is cleared to transparent.
        right.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.imgPic));
        dialog.findViewById(R.id.imgPic).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) wrong.getBackground()).getColor());
    }

    /**
     * Returns the first child whose tag equals answer when asked is true, or the first whose tag
     * differs when it is false. An untagged child counts as not asked, since equals with null is
     * false. Gives null when no child fits.
     */
    private static View balloonTagged(ViewGroup layout, String answer, boolean asked) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (answer.equals(child.getTag()) == asked) return child;
        }
        return null;
    }
}
