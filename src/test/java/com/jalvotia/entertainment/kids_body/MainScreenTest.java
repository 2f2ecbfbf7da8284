/*
 * Exercises the main grid screen and the screens around it: the play-all controls, the lock
 * dialog, the exit dialog with its vote, share and about buttons, the code-gated route to
 * settings, and settings persistence. Each test builds its activity through Robolectric, and
 * startMain runs posted main-thread work so the grid is populated. Some tests write shared static
 * state (SettingsStore fields, PinViewActivity.nextScreen, G.storeType) before building a screen,
 * because the screens read it. The store tests put G.storeType back to 4 in finally, so later
 * tests start from that value. Dialogs are reached through ShadowDialog.getLatestDialog, so each
 * step that needs one opens it first.
 */
package com.jalvotia.entertainment.kids_body;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvotia.entertainment.kids_body.lock_screen.PinViewActivity;
import com.kevalpatel.passcodeview.PinView;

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
public class MainScreenTest {

    /**
     * Gives every media source a 1000 ms, zero-delay media info, so clicks that start sounds can
     * prepare a player under the shadow.
     */
    @Before
    public void registerSounds() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * Runs work posted during setup, so the grid's view holders exist before a test looks them up.
     */
    private ActivityMain startMain() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void gridShows36CardsWithPictureNamesAndMusicMark() {
        ActivityMain main = startMain();
        RecyclerView grid = main.findViewById(R.id.recycler_view);

        // There are 36 cards. The first is labelled Song 1, shows pa_1 and carries the music mark,
        // while the second has no mark.
        assertEquals(36, grid.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = grid.findViewHolderForAdapterPosition(0);
        assertNotNull(first);
        assertEquals("Song 1", ((TextView) first.itemView.findViewById(R.id.txtEnglishName)).getText().toString());
        assertEquals(R.drawable.pa_1, shadowOf(((ImageView) first.itemView.findViewById(R.id.imgAnimalOpt)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, first.itemView.findViewById(R.id.imgHasMusic).getVisibility());
        View second = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.GONE, second.findViewById(R.id.imgHasMusic).getVisibility());
    }

    @Test
    public void playAllPlaysTheThirteenTracksStepsAndStops() {
        ActivityMain main = startMain();
        TextView counter = main.findViewById(R.id.txtRepeatAll);

        // Play-all opens a dialog and the player panel, and starts at track 1 of 13.
        main.findViewById(R.id.imgPlayAll).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.lnrPlayAllMusic).getVisibility());
        assertEquals("1 / 13", counter.getText().toString());
        assertNotNull(G.mediaPlayer);

        // Forward steps one track, and a long press on forward jumps six (2 to 8). Backward steps
        // back one (8 to 7).
        main.findViewById(R.id.imgPlayMusicForward).performClick();
        assertEquals("2 / 13", counter.getText().toString());
        main.findViewById(R.id.imgPlayMusicForward).performLongClick();
        assertEquals("8 / 13", counter.getText().toString());
        main.findViewById(R.id.imgPlayMusicBackward).performClick();
        assertEquals("7 / 13", counter.getText().toString());

        // A second play-all press closes the panel and sets G.mediaPlayer to null.
        main.findViewById(R.id.imgPlayAll).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.lnrPlayAllMusic).getVisibility());
        assertNull(G.mediaPlayer);
    }

    @Test
    public void playAllAndTheTrackButtonsStartTheirTrack() {
        ActivityMain main = startMain();
        // Both play-all and the backward button must leave G.mediaPlayer playing, not only
        // prepared.
        main.findViewById(R.id.imgPlayAll).performClick();
        assertTrue(G.mediaPlayer.isPlaying());
        main.findViewById(R.id.imgPlayMusicBackward).performClick();
        assertTrue(G.mediaPlayer.isPlaying());
    }

    @Test
    public void voteWithoutAMarketAppOpensThePlayPage() {
        ActivityMain main = startMain();
        // With checkActivities on, startActivity throws for an intent that nothing resolves. Only
        // the store web page for this package is registered, so that page is the one expected to
        // open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=" + main.getPackageName())), new ResolveInfo());
        // Back opens the exit dialog, which holds the vote button.
        main.getOnBackPressedDispatcher().onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnVote).performClick();
        assertEquals("play.google.com", shadowOf(main).getNextStartedActivity().getData().getHost());
    }

    @Test
    public void lockOpensOnLongPressAndOnlyCode155Unlocks() {
        ActivityMain main = startMain();

        // A long press opens the lock dialog and sets isLocked.
        main.findViewById(R.id.imgLock).performLongClick();
        Dialog lock = ShadowDialog.getLatestDialog();
        assertTrue(lock.isShowing());
        assertTrue(main.isLocked);

        ((SeekBar) lock.findViewById(R.id.sbScreen)).setProgress(5);
        // Seek bar progress 5 is expected to set the window brightness to 0.5.
        assertEquals(0.5f, main.getWindow().getAttributes().screenBrightness, 0.001f);

        TextView result = lock.findViewById(R.id.txtLockResult);
        // Digits append to the result text. Tapping the text clears it without closing the dialog.
        lock.findViewById(R.id.btn1).performClick();
        lock.findViewById(R.id.btn2).performClick();
        assertEquals("12", result.getText().toString());
        result.performClick();
        assertEquals("", result.getText().toString());
        assertTrue(lock.isShowing());

        // Typing 1, 5, 5 closes the dialog and clears isLocked.
        lock.findViewById(R.id.btn1).performClick();
        lock.findViewById(R.id.btn5).performClick();
        lock.findViewById(R.id.btn5).performClick();
        assertFalse(lock.isShowing());
        assertFalse(main.isLocked);
    }

    @Test
    public void backShowsExitDialogWhoseButtonsWork() {
        ActivityMain main = startMain();

        main.getOnBackPressedDispatcher().onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // The ad area is hidden in the exit dialog.
        assertEquals(View.GONE, exit.findViewById(R.id.lnrAd).getVisibility());

        // About us starts ActivityAboutUs and dismisses the dialog, so each later button needs
        // another back press to reopen it.
        exit.findViewById(R.id.btnAboutUs).performClick();
        assertEquals(ActivityAboutUs.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(exit.isShowing());

        main.getOnBackPressedDispatcher().onBackPressed();
        exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.btnShare).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());

        main.getOnBackPressedDispatcher().onBackPressed();
        exit = ShadowDialog.getLatestDialog();
        // Exit finishes the main screen.
        exit.findViewById(R.id.btnExit).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aboutUsContactOpensPinScreenAndBackCloses() {
        ActivityAboutUs about = Robolectric.buildActivity(ActivityAboutUs.class).setup().get();

        // The direct message entry starts the pin screen and sets PinViewActivity.nextScreen to
        // contact.
        about.findViewById(R.id.txtDirectMessage3).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PinViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("contact", PinViewActivity.nextScreen);

        // The share icon starts a chooser, and back then finishes the screen.
        about.findViewById(R.id.imgShare).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(about).getNextStartedActivity().getAction());

        about.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(about.isFinishing());
    }

    /**
     * Clicks, digit by digit, the key whose label is that digit. findKey returns null for a label
     * no button shows, and the click would then throw.
     */
    private static void typeShownCode(PinViewActivity pin, String code) {
        PinView pinView = pin.findViewById(R.id.pattern_view);
        for (char digit : code.toCharArray()) {
            findKey(pinView, String.valueOf(digit)).performClick();
        }
    }

    /**
     * Searches the view tree depth first for the first Button whose text equals label. Each view
     * is checked before its children.
     */
    private static Button findKey(View view, String label) {
        if (view instanceof Button && label.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button found = findKey(group.getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The code to type is taken as the last four characters of the guide text. A guide shorter
     * than four characters makes substring throw.
     */
    private static String shownCode(PinViewActivity pin) {
        String guide = ((TextView) pin.findViewById(R.id.txtPinGuide)).getText().toString();
        return guide.substring(guide.length() - 4);
    }

    @Test
    public void pinScreenOpensSettingsOnTheShownCode() {
        // Set before the screen is built, so that the right code leads to settings.
        PinViewActivity.nextScreen = "settings";
        PinViewActivity pin = Robolectric.buildActivity(PinViewActivity.class).setup().get();

        // Typing the shown code starts ActivitySettings and finishes the pin screen.
        typeShownCode(pin, shownCode(pin));

        assertEquals(ActivitySettings.class.getName(), shadowOf(pin).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pin.isFinishing());
    }

    @Test
    public void pinScreenStaysOnAWrongCode() {
        PinViewActivity.nextScreen = "settings";
        PinViewActivity pin = Robolectric.buildActivity(PinViewActivity.class).setup().get();
        String code = shownCode(pin);
        // Changes only the first digit: 9 wraps to 0 and any other digit goes up one. So 9123
        // becomes 0123 and 4123 becomes 5123, and the result always differs from the shown code.
        String wrong = code.charAt(0) == '9' ? "0" + code.substring(1) : (char) (code.charAt(0) + 1) + code.substring(1);

        typeShownCode(pin, wrong);

        // A wrong code starts nothing and keeps the pin screen open.
        assertNull(shadowOf(pin).getNextStartedActivity());
        assertFalse(pin.isFinishing());
    }

    @Test
    public void settingsAreSavedShownAgainAndReadByTheMainScreen() {
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        // Unticking the English name, choosing English sound and choosing the original picture
        // each save at once to the ANIMALSETTINGS11 file, as false, 2 and true.
        settings.findViewById(R.id.chkEnglishName).performClick();
        settings.findViewById(R.id.rbEnglish).performClick();
        settings.findViewById(R.id.rbOriginalPicture).performClick();

        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ANIMALSETTINGS11", Context.MODE_PRIVATE);
        assertFalse(prefs.getBoolean("SHOWENGLISHNAME1", true));
        assertEquals(2, prefs.getInt("SOUNDFORPLAY1", 0));
        assertTrue(prefs.getBoolean("DOSHOWORIGINALPICTURE1", false));

        // A fresh settings screen shows the saved choices.
        ActivitySettings reopened = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        assertFalse(((CheckBox) reopened.findViewById(R.id.chkEnglishName)).isChecked());
        assertTrue(((RadioButton) reopened.findViewById(R.id.rbEnglish)).isChecked());
        assertTrue(((RadioButton) reopened.findViewById(R.id.rbOriginalPicture)).isChecked());

        // Moves SettingsStore away from the saved values, so the main screen's values can only
        // come from loading the file.
        SettingsStore.soundForPlay = 0;
        SettingsStore.showEnglishName = true;
        ActivityMain main = startMain();
        assertEquals(2, SettingsStore.soundForPlay);
        assertFalse(SettingsStore.showEnglishName);
        assertTrue(SettingsStore.showOriginalPicture);
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        View card = grid.findViewHolderForAdapterPosition(0).itemView;
        // The first card then hides the English name and shows the Persian one.
        assertEquals(View.GONE, card.findViewById(R.id.txtEnglishName).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.txtPersianName).getVisibility());
    }

    @Test
    public void otherStoreShowsTheNewVersionDialogOnce() {
        // Store type 1 makes the main screen show the new-version dialog. Its texts are compared
        // verbatim with what the dialog shows.
        G.storeType = 1;
        try {
            startMain();
            Dialog news = ShadowDialog.getLatestDialog();
            assertTrue(news.isShowing());
            TextView explain = news.findViewById(R.id.txtExplain);
            assertTrue(explain.getText().toString().contains("بهبود کتاب شعر و قصه"));
            assertEquals("تغییرات این نسخه : 34", ((TextView) news.findViewById(R.id.txtHeaderNewVersion)).getText().toString());
            // OK dismisses the dialog once the posted work runs.
            news.findViewById(R.id.btnOk).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(news.isShowing());

            // Clears the recorded dialogs, so a second main screen that shows none proves the
            // dialog is not repeated.
            ShadowDialog.reset();
            startMain();
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            // Restores 4 whether or not the asserts passed, so later tests do not inherit store
            // type 1.
            G.storeType = 4;
        }
    }

    @Test
    public void otherStoresVoteWithoutTheStoreAppAndShareTheirLink() {
        try {
            // With store type 2, vote shows a toast asking for that store's app, and the main
            // screen stays open.
            G.storeType = 2;
            ActivityMain main = startMain();
            main.getOnBackPressedDispatcher().onBackPressed();
            ShadowDialog.getLatestDialog().findViewById(R.id.btnVote).performClick();
            assertEquals("Please install Myket first", ShadowToast.getTextOfLatestToast());
            assertFalse(main.isFinishing());

            // Changed while the screen runs, so the share button reads the store type when it is
            // clicked. The chooser wraps the share intent in EXTRA_INTENT, whose text is the
            // description plus the store page for this package.
            G.storeType = 6;
            main.getOnBackPressedDispatcher().onBackPressed();
            ShadowDialog.getLatestDialog().findViewById(R.id.btnShare).performClick();
            Intent shared = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("A fun app about the body for kids\nhttps://play.google.com/store/apps/details?id=com.jalvotia.entertainment.kids_body",
                    shared.getStringExtra(Intent.EXTRA_TEXT));
        } finally {
            G.storeType = 4;
        }
    }

    @Test
    public void runningMainScreenShowsNamesSavedInSettings() {
        SettingsStore.showEnglishName = true;
        // Starts with English names shown on the first card.
        ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).setup();
        ShadowLooper.idleMainLooper();
        RecyclerView grid = controller.get().findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtEnglishName).getVisibility());

        // Stops the main screen, unticks the English name in a separate settings screen, then
        // brings main back to the foreground. The card must hide the name, so main reads the
        // settings again when it returns.
        controller.pause().stop();
        Robolectric.buildActivity(ActivitySettings.class).setup().get().findViewById(R.id.chkEnglishName).performClick();
        controller.restart().start().resume();
        ShadowLooper.idleMainLooper();

        // Looks the holder up again rather than reusing the earlier one, since the grid may have
        // rebound it.
        View card = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, card.findViewById(R.id.txtEnglishName).getVisibility());
    }
}
