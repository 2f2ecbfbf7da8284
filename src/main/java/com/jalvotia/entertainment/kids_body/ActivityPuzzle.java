/*
 * Runs a picture rotation puzzle: the chosen image is scaled to a square grid of 3x3, 4x4 or 5x5
 * pieces, each shown at a random multiple of 90 degrees, and every tap on a piece turns it a
 * further 90 degrees until all pieces sit at full turns. Three containers (menu, game board,
 * result) are switched by showScreen, and currentScreenId drives back navigation and timer
 * resumption. Two timers share one Handler: the repeating timerTick counts elapsedSeconds for a
 * per-mode best, while a chain of lambdas from scheduleTimerTick advances elapsedMillis and the
 * on-screen clock. On a solve, checkPuzzleSolved compares steps and time with the current level's
 * bests, writes improvements to SharedPreferences, plays a clap unless muted and moves to the
 * result screen three seconds later. MoveAnimatorListener plays the move sound when a tap
 * animation starts and runs the solved check when it ends.
 */
package com.jalvotia.entertainment.kids_body;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class ActivityPuzzle extends Activity {

    /**
     * Geometry and counters for the current board: shortSide and longSide come from the measured
     * root view, gap is the pixel spacing between pieces, columns and rows follow the level (3, 4
     * or 5 each), stepCount counts taps in this game and elapsedSeconds is advanced only by
     * timerTick.
     */
    public int currentScreenId, shortSide, longSide, cellSize, gap = 2, columns, rows, stepCount = 0, elapsedSeconds;
    /**
     * Top-left origin of the board inside gameLayout; startGame computes both from shortSide and
     * columns, so they always hold the same value.
     */
    public float offsetX, offsetY;
    /**
     * Picture key from the PICID extra; a value longer than 10 characters is treated as Base64
     * image data, a shorter one as the suffix of a drawable name, and only the short form enables
     * the records screen.
     */
    public String picId;
    /**
     * Single Handler shared by timerTick, the scheduleTimerTick lambdas and resultRunnable, so
     * removeCallbacksAndMessages(null) clears all three kinds at once.
     */
    public final Handler handler = new Handler();
    /**
     * Current angle in degrees of each piece, indexed like pieces; values only grow by 90 per tap
     * and are never wrapped back below 360.
     */
    public List rotations;
    /**
     * Piece ImageViews in row-major order; a tapped view's index here selects its entry in
     * rotations.
     */
    public List pieces;
    public LinearLayout titleLayout;
    public RelativeLayout timerLayout, gameLayout;
    /**
     * Clock shown during play, in whole seconds times 1000; setting it to -1 ends the
     * scheduleTimerTick chain, because the next tick raises it to 999, below the 1000 needed to
     * reschedule.
     */
    public long elapsedMillis = 0;
    /**
     * True from startGame until the puzzle is solved; taps on pieces are ignored while it is
     * false.
     */
    public boolean isPlaying;
    public String userName = "";
    public TextView titleEasyText, titleMediumText, titleHardText, levelText, timeText, userNameText,
            easyResultTimeText, easyResultText,
            mediumResultTimeText, mediumResultText,
            hardResultTimeText, hardResultText,
            resultTimeText, explainGameText, stepCountText;
    public Button levelButton, recordsButton, puzzleButton;
    public AnimatorSet animatorSet;
    /**
     * One of easy, medium or hard; saved under the level preference and used to pick the level
     * label and which record keys a solve updates.
     */
    public String level = "easy";
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Best step counts per level; loadRecords fills them with 10000 when no record exists, so any
     * solve under 10000 steps beats that default.
     */
    public int easyBestSteps, mediumBestSteps, hardBestSteps;
    /**
     * Best times in milliseconds per level; the no-record default set by loadRecords is 10000000.
     */
    public long easyBestTime, mediumBestTime, hardBestTime;
    public SoundPool soundPool;
    /**
     * Ids from SoundPool.load; moveSoundId is played by MoveAnimatorListener on each tap and
     * clapSoundId on a solve.
     */
    public int moveSoundId, resultSoundId, clapSoundId;
    public View easyView, mediumView, hardView;
    public AdView adView;
    public LinearLayout adLayout;
    public ImageView previewImage;
    /**
     * Drawable name used by startGame when picId is short; it starts as item0 and becomes p_ plus
     * picId when the preview image is tapped.
     */
    public String picName = "item0";
    public Uri pickedUri;
    public Bitmap selectedBitmap, puzzleBitmap;
    /**
     * One-shot flag: set after a picked image decodes, then read and cleared by startGame so only
     * that one game uses selectedBitmap.
     */
    public boolean useSelectedBitmap = false;
    /**
     * Set by setLocale to en or fa and copied into G.languageCode.
     */
    public String language = "en";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 1 is handled: the returned content URI is
        // opened and decoded into a mutable ARGB_8888 copy, then a game starts with that picture;
        // a null intent or URI throws inside the try and is only printed.
        if ((requestCode == 1) && (resultCode == Activity.RESULT_OK)) {
            InputStream imageStream = null;
            try {
                pickedUri = data.getData();
                imageStream = getContentResolver().openInputStream(Objects.requireNonNull(data.getData()));
                // If the data is not an image, decodeStream returns null and copy throws; the
                // catch prints it, the flag stays false and no game starts.
                selectedBitmap = BitmapFactory.decodeStream(imageStream).copy(Bitmap.Config.ARGB_8888, true);
                useSelectedBitmap = true;
                startGame();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The stream is closed after the try whether or not decoding succeeded.
            if (imageStream != null) {
                try {
                    imageStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves per screen: from the menu it leaves the activity, from the game or result
        // it returns to the menu; any other screen id is ignored.
        switch (currentScreenId) {
            case R.id.main:
                super.onBackPressed();
                break;
            case R.id.frm_game:
                titleLayout.setVisibility(View.VISIBLE);
                // -1 makes the display clock chain stop at its next tick; the two removeCallbacks
                // calls stop the seconds counter and a pending switch to the result screen, and
                // cancelling the last tap animation halts its motion.
                elapsedMillis = -1;
                timeText.setText("00:00");
                timerLayout.setVisibility(View.GONE);
                showScreen(R.id.main);
                handler.removeCallbacks(timerTick);
                handler.removeCallbacks(resultRunnable);
                if (animatorSet != null)
                    animatorSet.cancel();
                break;
            case R.id.result:
                titleLayout.setVisibility(View.VISIBLE);
                showScreen(R.id.main);
                break;
        }
    }

    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        // Click handler for the menu controls and the result screen; it dispatches on the view id
        // and ignores other ids.
        switch (view.getId()) {
            case R.id.btn_level:
                showLevelDialog();
                break;

            case R.id.btn_records:
                // Records are shown only for drawable-based pictures, a picId of at most 10
                // characters; loadRecords runs after the screen switch and may open the name
                // dialog.
                if (picId.length() <= 10) {
                    titleLayout.setVisibility(View.INVISIBLE);
                    showScreen(R.id.result);
                    loadRecords();
                }
                break;

            case R.id.img_0:
                // picName matters only for short picIds; with a Base64 picId startGame decodes
                // that instead.
                picName = "p_" + picId;
                startGame();
                break;

            // Tapping the result screen returns to the menu without making titleLayout visible
            // again, which onBackPressed does.
            case R.id.result:
                showScreen(R.id.main);
                break;
        }
    }

    /**
     * Hides the three containers and then shows the requested one, so exactly one is visible when
     * id is one of them; the stored id is what onBackPressed and onResume check.
     */
    public void showScreen(int id) {
        currentScreenId = id;
        findViewById(R.id.main).setVisibility(View.GONE);
        findViewById(R.id.frm_game).setVisibility(View.GONE);
        findViewById(R.id.result).setVisibility(View.GONE);
        findViewById(currentScreenId).setVisibility(View.VISIBLE);
    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
     * returns null when the bytes are not an image.
     */
    public Bitmap decodeBase64Bitmap(String base64) {
        byte[] decodedBytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    /**
     * Builds a fresh board from the current level and picture and starts both timers; it reads the
     * root view's measured size, so it relies on the view already being laid out.
     */
    public void startGame() {
        titleLayout.setVisibility(View.INVISIBLE);

        elapsedMillis = 0;
        // Drops a tick still pending from the last game, which would otherwise run a second chain.
        handler.removeCallbacksAndMessages(null);
        // The removeCallbacksAndMessages above also drops a pending resultRunnable, so a result
        // screen queued by the last game cannot appear over this one; from 0 the first tick shows
        // 1000 and keeps the chain alive.
        scheduleTimerTick();

        timerLayout.setVisibility(View.VISIBLE);
        // An unknown level string leaves levelText unchanged.
        switch (level) {
            case "easy":
                levelText.setText(getResources().getString(R.string.memory_game_level_text1));
                break;
            case "medium":
                levelText.setText(getResources().getString(R.string.memory_game_level_text2));
                break;
            case "hard":
                levelText.setText(getResources().getString(R.string.memory_game_level_text3));
                break;
        }
        isPlaying = true;

        // Counters and per-piece lists are rebuilt, so indexes in rotations match the new pieces.
        elapsedSeconds = 0;
        stepCount = 0;
        pieces = new ArrayList();
        rotations = new ArrayList();

        gameLayout.removeAllViews();

        // The board container is made square, as wide as G.screenWidth.
        gameLayout.getLayoutParams().width = G.screenWidth;
        gameLayout.getLayoutParams().height = gameLayout.getLayoutParams().width;

        // Sizes of the root view; before layout both would be 0, giving a negative cellSize that
        // createBitmap rejects.
        shortSide = Math.min(findViewById(R.id.all).getWidth(), findViewById(R.id.all).getHeight());
        longSide = Math.max(findViewById(R.id.all).getWidth(), findViewById(R.id.all).getHeight());

        // Example with a 1080x1920 root, 3 columns and rows and gap 2: cellWidth = (1080 - 4) / 3
        // = 358 after integer division, cellHeight = (1920 - 4) / 3 = 638, so cellSize = 358.
        int cellWidth = (shortSide - (columns - 1) * gap) / columns;
        int cellHeight = (longSide - (rows - 1) * gap) / rows;

        cellSize = Math.min(cellWidth, cellHeight);

        // Centres the grid across the short side: continuing the example, (1080 - 1074 - 4) / 2.0
        // = 1.0; offsetY uses the same formula, so the board sits at that same small inset from
        // the top.
        offsetX = (shortSide - cellSize * columns - (columns - 1) * gap) / 2.0f;
        offsetY = (shortSide - cellSize * columns - (columns - 1) * gap) / 2.0f;

        // The picture source follows picId's length, as the preview in onCreate does.
        if(picId.length()>10)
            puzzleBitmap = decodeBase64Bitmap(picId);
        else
            puzzleBitmap = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(picName, "drawable", this.getPackageName()));
        // A picked image replaces whatever was decoded above, and the flag is cleared so the next
        // game returns to the picId picture.
        if (useSelectedBitmap) {
            puzzleBitmap = selectedBitmap;
            useSelectedBitmap = false;
        }
        // Scales the picture to columns*cellSize by rows*cellSize, 1074x1074 in the example,
        // without keeping its aspect ratio.
        Matrix matrix = new Matrix();
        matrix.setScale((float) (columns * cellSize) / puzzleBitmap.getWidth(), (float) (rows * cellSize) / puzzleBitmap.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(puzzleBitmap, 0, 0, puzzleBitmap.getWidth(), puzzleBitmap.getHeight(), matrix, true);

        float x = 0, y = 0;
        // Pieces are produced in row-major order, with x as the column and y as the row index.
        for (int i = 0; i < rows * columns; i++) {
            ImageView imageView = new ImageView(this);

            imageView.setClickable(true);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(cellSize, cellSize));

            // Cuts the cellSize square at column x, row y of the scaled picture.
            imageView.setImageBitmap(Bitmap.createBitmap(bitmap, (int) x * cellSize, (int) y * cellSize, cellSize, cellSize));

            // Each step adds one cell plus one gap, e.g. column 2 sits at offsetX + 716 + 4.
            imageView.setX(offsetX + cellSize * x + gap * x);

            imageView.setY(offsetY + cellSize * y + gap * y);

            // random starting rotation of 0, 90, 180 or 270 degrees
            rotations.add((int) (Math.round(Math.random() * 3) * 90L));

            // Math.round(random * 3) yields 1 and 2 with probability 1/3 each but 0 and 3 with
            // only 1/6 each, so starting angles of 90 and 180 are twice as likely; a piece at 0
            // already counts as solved.
            imageView.setRotation((int) rotations.get(i));

            gameLayout.addView(imageView);

            gameLayout.setGravity(Gravity.TOP);

            // Added at index i, matching rotations.get(i).
            pieces.add(imageView);

            x++;
            if (x == columns) {
                y++;
                x = 0;
            }
            imageView.setOnClickListener(this::onPieceClick);
        }
        // timerTick runs alongside the display chain and counts elapsedSeconds for the per-mode
        // best time.
        handler.postDelayed(timerTick, 1000);
        showScreen(R.id.frm_game);
    }

    /**
     * The piece shrinks to half size, turns to its new angle, then grows back, each phase 50 ms
     * since setDuration on the outer set applies to its children; the listener plays the move
     * sound at the start and checks for a solve at the end.
     */
    public final void onPieceClick(View clickedPiece) {
        if (isPlaying) {
            List<Animator> animators = new ArrayList<>();
            // animatorSet is reused for the two scale sets and ends holding the outer sequence,
            // which is what onBackPressed cancels.
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(ObjectAnimator.ofFloat(clickedPiece, "scaleX", 0.5f),
                    ObjectAnimator.ofFloat(clickedPiece, "scaleY", 0.5f));
            animators.add(animatorSet);

            int n = pieces.indexOf(clickedPiece);
            // The angle only grows: 270 becomes 360 rather than 0, and the rotation animator turns
            // to that absolute value, so the piece keeps turning the same way.
            rotations.set(n, (int) rotations.get(n) + 90);
            animators.add(ObjectAnimator.ofFloat(clickedPiece, "rotation", (int) rotations.get(n)));

            animatorSet = new AnimatorSet();
            animatorSet.playTogether(ObjectAnimator.ofFloat(clickedPiece, "scaleX", 1f),
                    ObjectAnimator.ofFloat(clickedPiece, "scaleY", 1f));
            animators.add(animatorSet);

            animatorSet = new AnimatorSet();
            animatorSet.playSequentially(animators);
            animatorSet.setDuration(50);
            animatorSet.addListener(new MoveAnimatorListener(this));
            animatorSet.start();

            // Counted when the tap starts, before the animation ends and the solved check runs.
            stepCount++;
        }
    }

    public void checkPuzzleSolved() {
        // solved only when every piece is back at a full turn
        for (int i = 0; i < pieces.size(); i++) {
            // Comparing the quotient with its rounded value accepts only multiples of 360: 720
            // gives 2.0 and passes, 450 gives 1.25 against 1 and returns.
            if ((int) rotations.get(i) / 360.f != Math.round((int) rotations.get(i) / 360.f))
                return;
        }

        // loadRecords refreshes the best values from preferences for drawable-based pictures; for
        // a Base64 picture the best fields keep their current values.
        if (picId.length() <= 10)
            loadRecords();

        // Steps and time are compared separately, so a game can set one record without the other;
        // only a new time shows the toast, and commit writes synchronously before the field is
        // updated.
        switch (level) {
            case "easy":
                if (stepCount < easyBestSteps) {
                    prefsEditor.putInt("num_step_easy", stepCount).commit();
                    easyBestSteps = stepCount;
                }
                if (elapsedMillis < easyBestTime) {
                    Toast.makeText(this, getResources().getString(R.string.new_recorde), Toast.LENGTH_SHORT).show();
                    prefsEditor.putLong("time_easy", elapsedMillis).commit();
                    easyBestTime = elapsedMillis;
                }
                break;
            case "medium":
                if (stepCount < mediumBestSteps) {
                    prefsEditor.putInt("num_step_medium", stepCount).commit();
                    mediumBestSteps = stepCount;
                }
                if (elapsedMillis < mediumBestTime) {
                    Toast.makeText(this, getResources().getString(R.string.new_recorde), Toast.LENGTH_SHORT).show();
                    prefsEditor.putLong("time_medium", elapsedMillis).commit();
                    mediumBestTime = elapsedMillis;
                }
                break;
            case "hard":
                if (stepCount < hardBestSteps) {
                    prefsEditor.putInt("num_step_hard", stepCount).commit();
                    hardBestSteps = stepCount;
                }
                if (elapsedMillis < hardBestTime) {
                    Toast.makeText(this, getResources().getString(R.string.new_recorde), Toast.LENGTH_SHORT).show();
                    prefsEditor.putLong("time_hard", elapsedMillis).commit();
                    hardBestTime = elapsedMillis;
                }
                break;
        }

        // The record rows are redrawn the same way as in loadRecords so new bests appear; a row
        // shows only when its step key exists.
        easyResultTimeText.setVisibility(View.GONE);
        easyView.setVisibility(View.GONE);
        mediumResultTimeText.setVisibility(View.GONE);
        mediumView.setVisibility(View.GONE);
        hardResultTimeText.setVisibility(View.GONE);
        hardView.setVisibility(View.GONE);

        if (prefs.contains("num_step_easy")) {
            easyResultTimeText.setVisibility(View.VISIBLE);
            easyView.setVisibility(View.VISIBLE);
            easyResultText.setText(getResources().getString(R.string.memory_game_movement_text) + " : " + easyBestSteps);
            easyResultTimeText.setText(formatTime(easyBestTime));
        }
        if (prefs.contains("num_step_medium")) {
            mediumResultTimeText.setVisibility(View.VISIBLE);
            mediumView.setVisibility(View.VISIBLE);
            mediumResultText.setText(getResources().getString(R.string.memory_game_movement_text) + " : " + mediumBestSteps);
            mediumResultTimeText.setText(formatTime(mediumBestTime));
        }
        if (prefs.contains("num_step_hard")) {
            hardResultTimeText.setVisibility(View.VISIBLE);
            hardView.setVisibility(View.VISIBLE);
            hardResultText.setText(getResources().getString(R.string.memory_game_movement_text) + " : " + hardBestSteps);
            hardResultTimeText.setText(formatTime(hardBestTime));
        }
        if (prefs.contains("name")) {
            userNameText.setText(getResources().getString(R.string.records) + userName);
        }

        // This game's time and step labels are revealed with a shake.
        resultTimeText.setVisibility(View.VISIBLE);
        stepCountText.setVisibility(View.VISIBLE);
        resultTimeText.startAnimation(G.shakeAnimation1);
        stepCountText.startAnimation(G.shakeAnimation1);

        // Ending play blocks further taps and stops the seconds counter; the display clock keeps
        // running until showResult sets elapsedMillis to -1.
        isPlaying = false;
        handler.removeCallbacks(timerTick);
        // keep the shortest time per mode
        if ((!prefs.contains(prefs.getInt("mode", 0) + "time1"))
                || ((prefs.contains(prefs.getInt("mode", 0) + "time1")) && (elapsedSeconds < prefs.getInt(prefs.getInt("mode", 0) + "time1", 0)))) {
            // The key is the mode preference followed by time1, e.g. 0time1 when mode is unset,
            // and the stored value is in whole seconds from timerTick rather than milliseconds.
            prefsEditor.putInt(prefs.getInt("mode", 0) + "time1", elapsedSeconds);
            prefsEditor.commit();
        }
        // Steps are shown before the counter is reset to 0.
        stepCountText.setText(getResources().getString(R.string.memory_game_movement_text) + " : " + stepCount);
        stepCount = 0;
        if (!prefs.getBoolean("mute", false))
            soundPool.play(clapSoundId, 1, 1, 0, 0, 1);
        ((TextView) findViewById(R.id.txt_result_time)).setText(formatTime(elapsedMillis));
        // The result screen appears after 3 s; onBackPressed removes this post if the player
        // leaves first.
        handler.postDelayed(resultRunnable, 3000);
    }

    /**
     * Prints seconds first and minutes second, each at least two digits: 75000 ms gives 15 : 01.
     * Minutes are not capped, and values under 1000, such as the 999 after a stop, show 00 : 00.
     */
    public String formatTime(long millis) {
        return getResources().getString(R.string.time) + "  " + String.format(Locale.ENGLISH, "%02d", (millis / 1000) % 60) + " : " + String.format(Locale.ENGLISH, "%02d", (millis / 1000) / 60);
    }

    /**
     * The same Runnable instance reposts itself every second, so removeCallbacks(timerTick) does
     * cancel it, unlike the lambdas from scheduleTimerTick.
     */
    public Runnable timerTick = new Runnable() {
        @Override
        public void run() {
            elapsedSeconds++;
            handler.postDelayed(timerTick, 1000);
        }
    };

    /**
     * Each level choice sets the grid size and persists it; the board changes only when startGame
     * runs next.
     */
    public final void onEasyClick(Dialog dialog, View view) {
        view.startAnimation(G.clickAnimationFast);
        level = "easy";
        columns = 3;
        rows = 3;
        prefsEditor.putString("level", "easy").commit();
        dialog.dismiss();
    }

    /**
     * 4x4 grid, saved under the level key.
     */
    public final void onMediumClick(Dialog dialog, View view) {
        view.startAnimation(G.clickAnimationFast);
        level = "medium";
        columns = 4;
        rows = 4;
        prefsEditor.putString("level", "medium").commit();
        dialog.dismiss();
    }

    /**
     * 5x5 grid; onCreate also maps any saved level other than easy or medium to this size.
     */
    public final void onHardClick(Dialog dialog, View view) {
        view.startAnimation(G.clickAnimationFast);
        level = "hard";
        columns = 5;
        rows = 5;
        prefsEditor.putString("level", "hard").commit();
        dialog.dismiss();
    }

    /**
     * The clock text shows the incremented value, so the final tick from -1 still updates it once,
     * to 00 : 00.
     */
    public final void onTimerTick() {
        timeText.setText(formatTime(elapsedMillis += 1000));
        if (elapsedMillis >= 1000) {
            scheduleTimerTick();
        }
    }

    /**
     * A single stored instance, so removeCallbacks(resultRunnable) matches what checkPuzzleSolved
     * posted.
     */
    public Runnable resultRunnable = this::showResult;

    /**
     * Switches to the result screen and sets -1 so the display clock stops at its next tick.
     */
    public final void showResult() {
        showScreen(R.id.result);
        elapsedMillis = -1;
    }

    /**
     * Opens the link only when ActivityMain.puzzleUrl contains http, through whatever app handles
     * ACTION_VIEW.
     */
    public final void openPuzzleUrl(View view) {
        if (ActivityMain.puzzleUrl.contains("http"))
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ActivityMain.puzzleUrl)));
    }

    public final void onUserNameClick(View view) {
        showNameDialog();
    }

    /**
     * An empty name keeps the dialog open with a hint toast; any non-empty text, including spaces,
     * is saved under name, committed and shown in the records label.
     */
    public final void onSaveNameClick(EditText editText, Dialog dialog, View view) {
        view.startAnimation(G.clickAnimationFast);
        if (editText.getText().toString().length() == 0) {
            Toast.makeText(this, getResources().getString(R.string.memory_game_enter_name_explain), Toast.LENGTH_SHORT).show();
        } else {
            userName = editText.getText().toString();
            prefsEditor.putString("name", userName);
            prefsEditor.commit();
            Toast.makeText(this, getResources().getString(R.string.saved_successfully), Toast.LENGTH_SHORT).show();
            dialog.dismiss();
            userNameText.setText(getResources().getString(R.string.records) + userName);
        }
    }

    /**
     * Uses the exit_dialog layout, which carries the three level buttons; each lambda passes this
     * dialog so its handler can dismiss it after saving the choice, and typefaces follow
     * G.languageCode.
     */
    public void showLevelDialog() {
        Dialog levelDialog = new Dialog(this);
        levelDialog.setCancelable(true);
        levelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        levelDialog.setContentView(R.layout.exit_dialog);
        Objects.requireNonNull(levelDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView txtExplain = levelDialog.findViewById(R.id.txtExplain);
        Button easyButton = levelDialog.findViewById(R.id.btn_easy);
        Button mediumButton = levelDialog.findViewById(R.id.btn_medium);
        Button hardButton = levelDialog.findViewById(R.id.btn_hard);

        if (G.languageCode.equals("fa")) {
            txtExplain.setTypeface(G.iranSansBoldTypeface);
            easyButton.setTypeface(G.iranSansBoldTypeface);
            mediumButton.setTypeface(G.iranSansBoldTypeface);
            hardButton.setTypeface(G.iranSansBoldTypeface);
        } else {
            txtExplain.setTypeface(G.englishComicTypeface);
            easyButton.setTypeface(G.englishComicTypeface);
            mediumButton.setTypeface(G.englishComicTypeface);
            hardButton.setTypeface(G.englishComicTypeface);
        }

        easyButton.setOnClickListener(v -> onEasyClick(levelDialog, v));

        mediumButton.setOnClickListener(v -> onMediumClick(levelDialog, v));

        hardButton.setOnClickListener(v -> onHardClick(levelDialog, v));

        levelDialog.show();
    }

    public final void scheduleTimerTick() {
        // Each tick is a new lambda, so handler.removeCallbacks(timerTick) does not cancel these
        // ticks. elapsedMillis being under 1000 after a tick stops them, and startGame and onDestroy
        // clear them with removeCallbacksAndMessages.
        handler.postDelayed(() -> onTimerTick(), 1000);
    }

    /**
     * Shows the dialog before looking up its views, which works because setContentView already
     * inflated them; the fonts here are the Iran Sans typeface whatever the language.
     */
    public void showNameDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.enter_name_dialog);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        final TextView txtExplain = dialog.findViewById(R.id.txtExplain);
        final Button button = dialog.findViewById(R.id.btn_save);
        final EditText editText = dialog.findViewById(R.id.edit_name);

        txtExplain.setTypeface(G.iranSansBoldTypeface);
        button.setTypeface(G.iranSansBoldTypeface);
        editText.setTypeface(G.iranSansBoldTypeface);

        button.setOnClickListener(v -> onSaveNameClick(editText, dialog, v));
    }


    /**
     * English is chosen only for store types 4 or 6 on a device whose language is not fa; every
     * other case gets fa. The new configuration affects resources looked up afterwards, which is
     * why onCreate calls this before setContentView.
     */
    public void setLocale() {
        if (((G.storeType == 4) || (G.storeType == 6)) && (!Locale.getDefault().getLanguage().equals("fa")))
            language = "en";
        else
            language = "fa";
        G.languageCode = language;
        Locale locale = new Locale(language);
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * Window flags give a full-screen window that keeps the screen on; setLocale runs before
     * setContentView so the inflated layout uses the chosen language.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setLocale();

        setContentView(R.layout.activity_puzzle);

        puzzleButton = findViewById(R.id.btn_puzzle);
        stepCountText = findViewById(R.id.txt_num_step);
        titleEasyText = findViewById(R.id.txtTitleEasy);
        titleMediumText = findViewById(R.id.txtTitleMedium);
        titleHardText = findViewById(R.id.txtTitleHard);
        timeText = findViewById(R.id.txt_time);
        easyResultText = findViewById(R.id.txt_result_easy);
        easyResultTimeText = findViewById(R.id.txt_result_easy_time);
        mediumResultText = findViewById(R.id.txt_result_medium);
        mediumResultTimeText = findViewById(R.id.txt_result_medium_time);
        hardResultText = findViewById(R.id.txt_result_hard);
        hardResultTimeText = findViewById(R.id.txt_result_hard_time);
        resultTimeText = findViewById(R.id.txt_result_time);
        userNameText = findViewById(R.id.txt_name_user);
        gameLayout = findViewById(R.id.frm_game);
        timerLayout = findViewById(R.id.rlt_timer);
        levelText = findViewById(R.id.txt_level);
        levelButton = findViewById(R.id.btn_level);
        recordsButton = findViewById(R.id.btn_records);
        explainGameText = findViewById(R.id.txtExplainGame);
        titleLayout = findViewById(R.id.lin_title_1);
        easyView = findViewById(R.id.view_easy);
        mediumView = findViewById(R.id.view_medium);
        hardView = findViewById(R.id.view_hard);
        adLayout = findViewById(R.id.lnrAdmob);
        previewImage = findViewById(R.id.img_0);

        // The puzzle link button is shown only in trial mode.
        if (ActivityMain.isTrial)
            puzzleButton.setVisibility(View.VISIBLE);
        else
            puzzleButton.setVisibility(View.GONE);

        // PICID is required: a missing extras bundle or value throws a NullPointerException here
        // or at length().
        picId = getIntent().getExtras().getString("PICID");
        if(picId.length()>10)
            previewImage.setImageBitmap(decodeBase64Bitmap(picId));
        else {
            // Short picIds name the drawable p_ plus picId, the same name startGame uses after the
            // preview is tapped.
            previewImage.setImageResource(getResources().getIdentifier("p_" + picId, "drawable", G.appContext.getPackageName()));
        }

        puzzleButton.setOnClickListener(this::openPuzzleUrl);
        userNameText.setOnClickListener(this::onUserNameClick);

        //Load a banner ad.
        adView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        // The listener's callbacks are all empty, so ad events have no effect here.
        adView.loadAd(adRequest);

        adView.setAdListener(
                new AdListener() {
                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLoaded() {
                    }
                });

        // One editor is kept for the activity, and each write through it is committed
        // synchronously.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();

        showScreen(R.id.main);

        // Grid size from the saved level: easy gives 3x3, medium 4x4, and any other value 5x5.
        level = prefs.getString("level", "easy");
        if (level.equals("easy")) {
            columns = 3;
            rows = 3;
        } else {
            if (level.equals("medium"))
                columns = 4;
            else
                columns = 5;
            rows = columns;
        }

        // Up to 3 sounds can play at once. A failed open leaves all three sound ids at 0. SoundPool
        // keeps its own copy of each descriptor, so they are closed after loading.
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        try (AssetFileDescriptor moveFd = getAssets().openFd("snd_move.mp3");
             AssetFileDescriptor resultFd = getAssets().openFd("snd_result.mp3");
             AssetFileDescriptor clapFd = getAssets().openFd("claps.mp3")) {
            moveSoundId = soundPool.load(moveFd, 1);
            resultSoundId = soundPool.load(resultFd, 1);
            clapSoundId = soundPool.load(clapFd, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Fonts depend on G.languageCode, which setLocale set above.
        if (G.languageCode.equals("fa")) {
            resultTimeText.setTypeface(G.iranSansBoldTypeface);
            hardResultTimeText.setTypeface(G.iranSansBoldTypeface);
            hardResultText.setTypeface(G.iranSansBoldTypeface);
            easyResultText.setTypeface(G.iranSansBoldTypeface);
            easyResultTimeText.setTypeface(G.iranSansBoldTypeface);
            mediumResultText.setTypeface(G.iranSansBoldTypeface);
            mediumResultTimeText.setTypeface(G.iranSansBoldTypeface);
            timeText.setTypeface(G.iranSansBoldTypeface);
            userNameText.setTypeface(G.iranSansBoldTypeface);
            stepCountText.setTypeface(G.iranSansBoldTypeface);
            levelText.setTypeface(G.iranSansBoldTypeface);
            recordsButton.setTypeface(G.iranSansBoldTypeface);
            levelButton.setTypeface(G.iranSansBoldTypeface);
            puzzleButton.setTypeface(G.iranSansBoldTypeface);
            titleEasyText.setTypeface(G.iranSansBoldTypeface);
            titleMediumText.setTypeface(G.iranSansBoldTypeface);
            titleHardText.setTypeface(G.iranSansBoldTypeface);
            explainGameText.setTypeface(G.iranSansBoldTypeface);
        } else {
            resultTimeText.setTypeface(G.englishComicTypeface);
            hardResultTimeText.setTypeface(G.englishComicTypeface);
            hardResultText.setTypeface(G.englishComicTypeface);
            easyResultText.setTypeface(G.englishComicTypeface);
            easyResultTimeText.setTypeface(G.englishComicTypeface);
            mediumResultText.setTypeface(G.englishComicTypeface);
            mediumResultTimeText.setTypeface(G.englishComicTypeface);
            timeText.setTypeface(G.englishComicTypeface);
            userNameText.setTypeface(G.englishComicTypeface);
            stepCountText.setTypeface(G.englishComicTypeface);
            levelText.setTypeface(G.englishComicTypeface);
            recordsButton.setTypeface(G.englishComicTypeface);
            levelButton.setTypeface(G.englishComicTypeface);
            puzzleButton.setTypeface(G.englishComicTypeface);
            titleEasyText.setTypeface(G.englishComicTypeface);
            titleMediumText.setTypeface(G.englishComicTypeface);
            titleHardText.setTypeface(G.englishComicTypeface);
            explainGameText.setTypeface(G.englishComicTypeface);
        }
    }


    /**
     * Reads the saved name and bests into fields and redraws the record rows, hiding the game
     * timer; an empty name opens the name dialog. The defaults 10000 steps and 10000000 ms mark a
     * missing record, so a real result beats them.
     */
    public final void loadRecords() {
        timerLayout.setVisibility(View.GONE);

        userName = prefs.getString("name", "");
        if (userName.equals("")) {
            showNameDialog();
        }

        easyBestSteps = prefs.getInt("num_step_easy", 10000);
        easyBestTime = prefs.getLong("time_easy", 10000000);
        mediumBestSteps = prefs.getInt("num_step_medium", 10000);
        mediumBestTime = prefs.getLong("time_medium", 10000000);
        hardBestSteps = prefs.getInt("num_step_hard", 10000);
        hardBestTime = prefs.getLong("time_hard", 10000000);

        easyResultTimeText.setVisibility(View.GONE);
        easyView.setVisibility(View.GONE);
        mediumResultTimeText.setVisibility(View.GONE);
        mediumView.setVisibility(View.GONE);
        hardResultTimeText.setVisibility(View.GONE);
        hardView.setVisibility(View.GONE);

        // Visibility depends only on the step keys; the time beside them comes from the time key
        // or its 10000000 default.
        if (prefs.contains("num_step_easy")) {
            easyResultTimeText.setVisibility(View.VISIBLE);
            easyView.setVisibility(View.VISIBLE);
            easyResultText.setText(getResources().getString(R.string.memory_game_movement_text) + " : " + easyBestSteps);
            easyResultTimeText.setText(formatTime(easyBestTime));
        }
        if (prefs.contains("num_step_medium")) {
            mediumResultTimeText.setVisibility(View.VISIBLE);
            mediumView.setVisibility(View.VISIBLE);
            mediumResultText.setText(getResources().getString(R.string.memory_game_movement_text) + " : " + mediumBestSteps);
            mediumResultTimeText.setText(formatTime(mediumBestTime));
        }
        if (prefs.contains("num_step_hard")) {
            hardResultTimeText.setVisibility(View.VISIBLE);
            hardView.setVisibility(View.VISIBLE);
            hardResultText.setText(getResources().getString(R.string.memory_game_movement_text) + " : " + hardBestSteps);
            hardResultTimeText.setText(formatTime(hardBestTime));
        }
        if (prefs.contains("name")) {
            userNameText.setText(getResources().getString(R.string.records) + userName);
        }
    }

    /**
     * removeCallbacksAndMessages(null) also removes the lambda ticks that the two removeCallbacks
     * calls cannot match; releasing the SoundPool frees its loaded sounds.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(timerTick);
        handler.removeCallbacks(resultRunnable);
        handler.removeCallbacksAndMessages(null);
        soundPool.release();
    }

    /**
     * Only the seconds counter pauses; the display clock chain keeps posting while the activity is
     * paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(timerTick);
    }

    /**
     * The seconds counter restarts only mid-game; removing it first prevents a second copy if one
     * is still queued.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (currentScreenId == R.id.frm_game && isPlaying) {
            handler.removeCallbacks(timerTick);
            handler.postDelayed(timerTick, 1000);
        }
    }
}
