/*
 * Runs a 36-stage animal quiz where the player scratches a grey layer off a hidden animal picture
 * and picks its name from four choices. onCreate reads saved progress from SharedPreferences and
 * calls loadNextQuestion, which builds the sounds and choices and then, 300 ms later, calls
 * showScratchPicture to cover the picture and start the countdown. Touch moves erase the layer and
 * cost stars. An answer from txt_click, or the countdown running out, goes to recordAnswer, which
 * saves the result and shows the result dialog 2.5 s later. That dialog's button calls
 * resetStageState and then loadNextQuestion, so the fields stageIndex, starCount, secondsLeft,
 * answered and countdownTimer carry each stage's state between these calls.
 */
package com.jalvotia.entertainment.kids_body.animalquize;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvotia.entertainment.kids_body.BaseActivityM;
import com.jalvotia.entertainment.kids_body.G;
import com.jalvotia.entertainment.kids_body.R;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import com.plattysoft.leonids.ParticleSystem;

/**
 * One activity instance plays a run of stages, starting at the stage index passed as the "pos"
 * extra and moving forward with stageIndex++.
 */
public class SecendActivityAnimalQuize extends BaseActivityM {
    /**
     * Stars earned per stage as decimal strings, saved joined with "/" under
     * "str_stage_score_easy"; onCreate replaces this array with the split saved string.
     */
    public String[] stageScores = new String[36];
    public Paint scratchPaint;
    /**
     * Width in pixels of the erasing stroke; onCreate sets 30 for level 0 and 10 for any other
     * level before the paint is built.
     */
    public int strokeWidth = 30;
    /**
     * scratchCount counts drawn move events in the current stage and is capped at 150; stageIndex
     * is the zero-based stage number, from 0 to 35.
     */
    public int scratchCount = 0, stageIndex, totalScore, randomIndex;
    /**
     * correctPosition is 1 to 4 and must match the numeric tag of the choice view that txt_click
     * receives.
     */
    public int correctPosition, levelGame;
    /**
     * Per stage, the index of the animal as a decimal string, used to look up its sound, image key
     * and names in FirstActivityAnimalQuize's lists.
     */
    public String[] randomNumbers = new String[36];
    public String savedRandomNumbers, firstWrongName, secondWrongName, thirdWrongName;
    public String correctName, imageName, savedAnswerStatuses, savedStageScores;
    public ImageView scratchImage, nextStageImage, star1, star2, star3, star4, star5, sadImage;
    public TextView choiceText1, choiceText2, choiceText3, choiceText4, timeText, stageText;
    public boolean answered, warningPlayed, countdownRunning;
    public String answerResult = "";
    public Path scratchPath;
    public MediaPlayer correctSound, incorrectSound, unlockNextSound, questionSound, countdownSound;
    /**
     * secondsLeft restarts at 30 for each stage; starCount starts at 5 and goes down with
     * scratching or to 0 on a wrong answer.
     */
    public int secondsLeft = 30, starCount = 5, quizLanguage;
    public Timer countdownTimer = new Timer();
    public float volume;
    public Bitmap scratchBitmap;
    public Canvas scratchCanvas;
    public ArrayList<Integer> choiceIndices = new ArrayList<>();
    /**
     * Per-stage status strings: "1" correct, "0" wrong, "2" unlocked; saved joined with "/" under
     * "str_animals_name".
     */
    public String[] answerStatuses = new String[36];
    public ArrayList<TextView> choiceViews = new ArrayList<>();
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        initView();
        applyLocale();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch_secend);

        scratchImage = findViewById(R.id.img);
        choiceText1 = findViewById(R.id.txt_1);
        choiceText2 = findViewById(R.id.txt_2);
        choiceText3 = findViewById(R.id.txt_3);
        choiceText4 = findViewById(R.id.txt_4);
        timeText = findViewById(R.id.txt_showtime);
        stageText = findViewById(R.id.txt_stage);
        star1 = findViewById(R.id.img_star_1);
        star2 = findViewById(R.id.img_star_2);
        star3 = findViewById(R.id.img_star_3);
        star4 = findViewById(R.id.img_star_4);
        star5 = findViewById(R.id.img_star_5);
        sadImage = findViewById(R.id.img_sad_emticon);
        nextStageImage = findViewById(R.id.img_next_stage);
        nextStageImage.setVisibility(View.GONE);

        if ((G.storeType != 4 && G.storeType != 6) || G.languageCode.equals("fa")) {
            choiceText1.setTypeface(G.iranSansBoldTypeface);
            choiceText2.setTypeface(G.iranSansBoldTypeface);
            choiceText3.setTypeface(G.iranSansBoldTypeface);
            choiceText4.setTypeface(G.iranSansBoldTypeface);
            timeText.setTypeface(G.iranSansBoldTypeface);
            stageText.setTypeface(G.iranSansBoldTypeface);
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (shouldShowIntro())
            showMessageDialog(getResources().getString(R.string.scratch_the_pictures_with_your));

        choiceViews.add(choiceText1);
        choiceViews.add(choiceText2);
        choiceViews.add(choiceText3);
        choiceViews.add(choiceText4);

        // Answer statuses, stage scores and the random order are each stored as "/"-separated
        // strings, the same format recordAnswer writes back.
        prefs = getSharedPreferences("mydata", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        levelGame = prefs.getInt("level_game", 0);
        volume = prefs.getFloat("volume", 1);
        totalScore = prefs.getInt("player_score_total_easy", 0);
        savedStageScores = prefs.getString("str_stage_score_easy", "");
        savedAnswerStatuses = prefs.getString("str_animals_name", "");
        savedRandomNumbers = prefs.getString("str_numbers_random", "");
        quizLanguage = prefs.getInt("language", 0);
        // This must come before initScratchPaint, which reads strokeWidth once when it builds the
        // paint.
        strokeWidth = levelGame == 0 ? 30 : 10;

        initScratchPaint();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            stageIndex = extras.getInt("pos");
            // split drops trailing empty strings, so "1/2/" written by recordAnswer becomes the
            // two entries "1" and "2".
            answerStatuses = savedAnswerStatuses.split("/");
            stageScores = savedStageScores.split("/");
            randomNumbers = savedRandomNumbers.split("/");
            // The first question is loaded only when the intent has extras, since stageIndex and
            // the saved arrays come from there.
            loadNextQuestion();
        }

        scratchImage.setOnTouchListener((v, event) -> {
            float x = event.getX();
            float y = event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Starting a new subpath at the touch point keeps this stroke from joining the
                    // end of the previous one.
                    scratchPath.moveTo(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!answered) {
                        // After 150 drawn moves no more of the layer can be removed; later moves
                        // only clear the path.
                        if (scratchCount < 150) {
                            scratchCount++;
                            scratchPath.lineTo(x, y);
                            // The CLEAR paint turns the stroked pixels transparent, so the
                            // background picture shows through the bitmap.
                            scratchCanvas.drawPath(scratchPath, scratchPaint);
                            scratchImage.setImageBitmap(scratchBitmap);
                        } else {
                            scratchPath.reset();
                        }
                    }
                    // Each 25 scratch moves cost the player one star
                    switch (scratchCount) {
                        case 25:
                            star5.setImageResource(R.drawable.star_white_icon);
                            starCount = 4;
                            break;
                        case 50:
                            star4.setImageResource(R.drawable.star_white_icon);
                            starCount = 3;
                            break;
                        case 75:
                            star3.setImageResource(R.drawable.star_white_icon);
                            starCount = 2;
                            break;
                        case 100:
                            star2.setImageResource(R.drawable.star_white_icon);
                            starCount = 1;
                            break;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Clearing the path on lift keeps a finished stroke from being drawn again on
                    // the next move.
                    scratchPath.reset();
                    break;
                default:
                    // Returning false leaves other actions, such as cancel, unhandled by this
                    // listener.
                    return false;
            }
            return true;
        });
    }

    public final void initScratchPaint() {
        scratchPaint = new Paint();
        scratchPath = new Path();
        scratchPaint.setStyle(Paint.Style.STROKE);
        // Round joins and caps give the erased trail smooth ends and corners.
        scratchPaint.setStrokeJoin(Paint.Join.ROUND);
        scratchPaint.setStrokeCap(Paint.Cap.ROUND);
        scratchPaint.setStrokeWidth(strokeWidth);
        scratchPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public final void loadNextQuestion() {
        // The players of the stage before are released before new ones take their place.
        releaseMediaPlayer();
        // On the first call the four players are still null. Otherwise, the correct, incorrect and
        // unlock players of the last stage are released before new ones are created;
        // countdownSound is released and recreated by startCountdown.
        if (correctSound != null) {
            correctSound.release();
            incorrectSound.release();
            unlockNextSound.release();
        }
        correctSound = MediaPlayer.create(SecendActivityAnimalQuize.this, R.raw.correct);
        countdownSound = MediaPlayer.create(SecendActivityAnimalQuize.this, R.raw.countdown);
        incorrectSound = MediaPlayer.create(SecendActivityAnimalQuize.this, R.raw.incorrect);
        unlockNextSound =
                MediaPlayer.create(SecendActivityAnimalQuize.this, R.raw.unlock_next_stage);
        // The stage's animal index, parsed from randomNumbers, chooses the animal's own sound; the
        // same index below chooses its image key and names.
        questionSound = MediaPlayer.create(SecendActivityAnimalQuize.this,
                FirstActivityAnimalQuize.soundResIds.get(
                        Integer.parseInt(randomNumbers[stageIndex])));

        questionSound.setVolume(volume, volume);
        correctSound.setVolume(volume, volume);
        unlockNextSound.setVolume(volume, volume);
        incorrectSound.setVolume(volume, volume);

        warningPlayed = false;
        nextStageImage.setVisibility(View.GONE);
        // The label is one-based, so stageIndex 0 shows "1/36".
        stageText.setText((stageIndex + 1) + "/36");
        imageName = FirstActivityAnimalQuize.animalImageKeys.get(
                Integer.parseInt(randomNumbers[stageIndex]));

        // quizLanguage == 0 selects the Persian names; any other value selects the English names.
        if (quizLanguage == 0) {
            correctName = FirstActivityAnimalQuize.persianNames.get(
                    Integer.parseInt(randomNumbers[stageIndex]));
            pickChoices(Integer.parseInt(randomNumbers[stageIndex]));
            firstWrongName = FirstActivityAnimalQuize.persianNames.get(choiceIndices.get(0));
            secondWrongName = FirstActivityAnimalQuize.persianNames.get(choiceIndices.get(1));
            thirdWrongName = FirstActivityAnimalQuize.persianNames.get(choiceIndices.get(2));
        } else {
            correctName = FirstActivityAnimalQuize.englishNames.get(
                    Integer.parseInt(randomNumbers[stageIndex]));
            pickChoices(Integer.parseInt(randomNumbers[stageIndex]));
            firstWrongName = FirstActivityAnimalQuize.englishNames.get(choiceIndices.get(0));
            secondWrongName = FirstActivityAnimalQuize.englishNames.get(choiceIndices.get(1));
            thirdWrongName = FirstActivityAnimalQuize.englishNames.get(choiceIndices.get(2));
        }

        // nextInt(4) + 1 gives 1 to 4, the slot of the correct name. The wrong names fill the
        // other three slots; for example, slot 3 puts the first wrong name in txt_2, the second in
        // txt_1 and the third in txt_4.
        int randomSlot = new Random().nextInt(4) + 1;
        switch (randomSlot) {
            case 1:
                choiceText1.setText(correctName);
                correctPosition = 1;
                choiceText2.setText(firstWrongName);
                choiceText3.setText(secondWrongName);
                choiceText4.setText(thirdWrongName);
                break;
            case 2:
                choiceText2.setText(correctName);
                correctPosition = 2;
                choiceText1.setText(firstWrongName);
                choiceText3.setText(secondWrongName);
                choiceText4.setText(thirdWrongName);
                break;
            case 3:
                choiceText3.setText(correctName);
                correctPosition = 3;
                choiceText2.setText(firstWrongName);
                choiceText1.setText(secondWrongName);
                choiceText4.setText(thirdWrongName);
                break;
            case 4:
                choiceText4.setText(correctName);
                correctPosition = 4;
                choiceText2.setText(firstWrongName);
                choiceText3.setText(secondWrongName);
                choiceText1.setText(thirdWrongName);
                break;
        }

        // The overlay bitmap takes its size from the view. The delay means that on the first stage
        // the size is read after the layout pass, not during onCreate, when the view has no width
        // or height yet.
        new Handler().postDelayed(SecendActivityAnimalQuize.this::showScratchPicture, 300);
    }

    public final void showScratchPicture() {
        // The picture is found by its name as a drawable resource; getIdentifier returns 0 when no
        // drawable has that name.
        int imageResId = getResources().getIdentifier(imageName, "drawable", getPackageName());
        // The animal picture is the view's background and the grey bitmap is its foreground, so
        // erasing the foreground reveals the picture.
        scratchImage.setBackgroundResource(imageResId);
        scratchImage.setImageBitmap(createScratchBitmap());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        scratchImage.setLayoutParams(params);

        startCountdown();
    }

    /**
     * The first tick fires after 5 ms and then once per second. The tick after secondsLeft reaches
     * 0 counts as a wrong answer with no stars. The warning sound plays once, on the tick that
     * brings secondsLeft to 10. onResume calls this again to go on after a pause; a stage answered
     * before its picture showed gets no countdown.
     */
    public final void startCountdown() {
        if (answered)
            return;
        // recordAnswer releases this player and a released MediaPlayer cannot be started, so each
        // start of the countdown builds a new one.
        countdownSound.release();
        countdownSound = MediaPlayer.create(SecendActivityAnimalQuize.this, R.raw.countdown);
        // onPause and recordAnswer cancel the Timer, and a cancelled Timer cannot schedule again.
        countdownTimer.cancel();
        countdownTimer = new Timer();
        countdownRunning = true;
        // secondsLeft is not reset here, so after a pause the count goes on from where it stopped.
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer tasks run on the Timer's own thread, so the view updates and answer
                // handling are posted to the UI thread.
                runOnUiThread(() -> {
                    // With 30 seconds, tick k (at about 5 + (k - 1) * 1000 ms) shows 30 - k. Tick
                    // 20, at about 19 s, shows 10 and plays the warning, and tick 31, at about 30
                    // s, records the timeout.
                    if (secondsLeft == 0) {
                        answered = true;
                        answerResult = "false";
                        starCount = 0;
                        // recordAnswer cancels the Timer, so the timeout is recorded only once.
                        recordAnswer(answerResult);
                    } else {
                        secondsLeft--;
                        timeText.setText(String.valueOf(secondsLeft));
                        if (secondsLeft < 11 && !warningPlayed) {
                            countdownSound.start();
                            warningPlayed = true;
                        }
                    }
                });
            }
        }, 5, 1000);
    }

    public final void recordAnswer(String result) {
        // Cancelling first stops any tick that has not run yet from ending the stage a second
        // time; clearing countdownRunning keeps onResume from starting it again.
        countdownTimer.cancel();
        countdownRunning = false;
        countdownSound.release();
        warningPlayed = false;

        if (result.equals("true")) {
            answerStatuses[stageIndex] = String.valueOf(1);
            // A correct answer keeps the stars left after scratching; for example, 60 scratch
            // moves leave 3, which become this stage's score and are added to the total.
            new Handler().postDelayed(SecendActivityAnimalQuize.this::showCorrectResult, 2500);
        } else {
            incorrectSound.start();
            // A wrong answer or a timeout scores 0, so the total is unchanged.
            starCount = 0;
            answerStatuses[stageIndex] = String.valueOf(0);
            new Handler().postDelayed(SecendActivityAnimalQuize.this::showWrongResult, 2500);
        }

        // starCount is stored after the branch above, so a wrong answer saves "0".
        stageScores[stageIndex] = String.valueOf(starCount);
        // Unlock the next stage
        if (stageIndex < 35)
            answerStatuses[stageIndex + 1] = String.valueOf(2);

        // Each entry is followed by "/", including the last one, the format onCreate splits back
        // into arrays.
        savedAnswerStatuses = "";
        for (String status : answerStatuses)
            savedAnswerStatuses += status + "/";
        prefsEditor.putString("str_animals_name", savedAnswerStatuses).apply();

        savedStageScores = "";
        for (String score : stageScores)
            savedStageScores += score + "/";
        prefsEditor.putString("str_stage_score_easy", savedStageScores).apply();

        totalScore += starCount;
        prefsEditor.putInt("player_score_total_easy", totalScore).apply();

        // Removing the foreground bitmap shows the whole picture, while the background still holds
        // the animal.
        scratchImage.setImageBitmap(null);

        // All choices are disabled so no second answer can be given, and then only the correct one
        // is highlighted in orange, which also shows the right name after a wrong pick.
        for (TextView choice : choiceViews) {
            choice.setEnabled(false);
            choice.setBackgroundResource(R.drawable.bg_border_2);
            choice.setTextColor(getResources().getColor(R.color.main_color));
        }

        switch (correctPosition) {
            case 1:
                choiceText1.setBackgroundResource(R.drawable.bg_border_orange);
                choiceText1.setTextColor(getResources().getColor(R.color.white));
                break;
            case 2:
                choiceText2.setBackgroundResource(R.drawable.bg_border_orange);
                choiceText2.setTextColor(getResources().getColor(R.color.white));
                break;
            case 3:
                choiceText3.setBackgroundResource(R.drawable.bg_border_orange);
                choiceText3.setTextColor(getResources().getColor(R.color.white));
                break;
            case 4:
                choiceText4.setBackgroundResource(R.drawable.bg_border_orange);
                choiceText4.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    /**
     * Fills choiceIndices with three distinct animal indices that differ from correctChoice.
     * nextInt(35) yields 0 to 34, so index 35 is never picked as a wrong choice.
     */
    public final void pickChoices(int correctChoice) {
        choiceIndices.clear();
        Random random = new Random();

        randomIndex = random.nextInt(35);
        choiceIndices.add(randomIndex);

        while (choiceIndices.size() < 3) {
            randomIndex = random.nextInt(35);

            boolean duplicate = false;
            for (int i = 0; i < choiceIndices.size(); i++) {
                // get(i) is unboxed to an int here, so values are compared, not Integer objects.
                if (choiceIndices.get(i) == randomIndex)
                    duplicate = true;
            }
            if (!duplicate)
                choiceIndices.add(randomIndex);
        }

        // Pick again if the correct answer ended up among the wrong choices
        for (int index : choiceIndices) {
            if (index == correctChoice) {
                pickChoices(correctChoice);
                // The recursive call has already cleared and refilled the list, so the loop stops
                // here instead of going on over the changed list.
                break;
            }
        }
    }

    public final void showCorrectResult() {
        showResultDialog(true);
    }

    public final void showWrongResult() {
        showResultDialog(false);
    }

    public final void showResultDialog(boolean isCorrect) {
        // This releases questionSound, which may still be playing the animal's sound from a
        // correct answer.
        releaseMediaPlayer();

        Dialog dialog = new Dialog(this);
        // Only the button can close this dialog, so each stage ends through one of the two click
        // handlers below.
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.result_dialog);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button letsGoButton = dialog.findViewById(R.id.btn_next_stage);
        ImageView star1Dialog = dialog.findViewById(R.id.img_star_1);
        ImageView star2Dialog = dialog.findViewById(R.id.img_star_2);
        ImageView star3Dialog = dialog.findViewById(R.id.img_star_3);
        ImageView star4Dialog = dialog.findViewById(R.id.img_star_4);
        ImageView star5Dialog = dialog.findViewById(R.id.img_star_5);
        TextView explainText = dialog.findViewById(R.id.txtExplain);
        LinearLayout headerLayout = dialog.findViewById(R.id.lin_header);

        letsGoButton.setTypeface(G.iranSansBoldTypeface);
        explainText.setTypeface(G.iranSansBoldTypeface);

        if (isCorrect) {
            explainText.setText(getString(R.string.well_done_thats_right));
            headerLayout.setBackgroundResource(R.drawable.header_dialog_green);
            letsGoButton.setBackgroundResource(R.drawable.shape_green_direct_call);
        } else {
            explainText.setText(getString(R.string.your_answer_was_wrong));
            headerLayout.setBackgroundResource(R.drawable.header_dialog_red);
            letsGoButton.setBackgroundResource(R.drawable.shape_red_direct_call);
        }

        final ArrayList<ImageView> starViews = new ArrayList<>();
        starViews.add(star1Dialog);
        starViews.add(star2Dialog);
        starViews.add(star3Dialog);
        starViews.add(star4Dialog);
        starViews.add(star5Dialog);
        // The first starCount stars turn yellow; for example, 3 lights stars 1 to 3, and a wrong
        // answer, with 0, lights none.
        for (int i = 0; i < starCount; i++) {
            starViews.get(i).setImageResource(R.drawable.star_yellow_icon);
        }

        View.OnClickListener nextClickListener;
        // On the last stage the button does not load another stage; it plays the win sound, fires
        // particles after a correct answer, and closes the dialog.
        if (stageIndex == 35) {
            if (isCorrect) {
                Toast.makeText(SecendActivityAnimalQuize.this,
                               getResources().getString(R.string.well_done_my_dear),
                               Toast.LENGTH_SHORT).show();
            }
            final ParticleSystem exploderLeft =
                    new ParticleSystem(SecendActivityAnimalQuize.this,
                               100,
                               R.drawable.star_red,
                               3000L);
            final ParticleSystem exploderRight =
                    new ParticleSystem(SecendActivityAnimalQuize.this,
                               100,
                               R.drawable.star_white,
                               3000L);

            nextClickListener =
                    v -> onWinDialogNext(isCorrect, exploderLeft, exploderRight, dialog, v);
        } else {
            nextClickListener = v -> onResultNextClick(starViews, dialog, v);
        }
        letsGoButton.setOnClickListener(nextClickListener);

        // This runs 2.5 s after the answer, so the dialog is shown only if the activity is not
        // finishing by then.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    public static void onWinDialogNext(boolean isCorrect, ParticleSystem exploderLeft,
                                       ParticleSystem exploderRight, Dialog dialog, View v) {
        // The win sound plays after a wrong last answer too; the particles play only after a
        // correct one.
        G.playRawSound("memory_game_win", false);
        if (isCorrect) {
            exploderLeft.setScaleRange(0.5f, 2.5f);
            exploderLeft.setSpeedRange(0.1f, 0.25f);
            exploderLeft.setRotationSpeedRange(90f, 180f);
            exploderLeft.setFadeOut(1000L, new AccelerateInterpolator());
            // Both particle systems are emitted from the clicked button view.
            exploderLeft.oneShot(v, 200);

            exploderRight.setScaleRange(0.5f, 2.5f);
            exploderRight.setSpeedRange(0.1f, 0.25f);
            exploderRight.setRotationSpeedRange(90f, 180f);
            exploderRight.setFadeOut(1000L, new AccelerateInterpolator());
            exploderRight.oneShot(v, 200);
        }
        dialog.dismiss();
    }

    public final void onResultNextClick(ArrayList<ImageView> starViews, Dialog dialog, View v) {
        v.startAnimation(G.clickAnimation);
        for (int i = 0; i < starViews.size(); i++) {
            starViews.get(i).setImageResource(R.drawable.star_white_icon);
        }
        // stageIndex has to move forward before loadNextQuestion reads it to build the next stage.
        resetStageState();
        loadNextQuestion();
        dialog.dismiss();
        // The unlock sound is started after loadNextQuestion, which releases the old unlock player
        // and creates a new one, so a player started before that call would be released at once.
        unlockNextSound.start();
    }

    /**
     * Puts every per-stage value back to its starting state and moves stageIndex on by one;
     * callers must call loadNextQuestion right after.
     */
    public final void resetStageState() {
        scratchCount = 0;
        answered = false;
        warningPlayed = false;

        stageIndex++;
        starCount = 5;
        secondsLeft = 30;
        // A cancelled java.util.Timer cannot schedule new tasks, and recordAnswer cancels the old
        // one. Each stage therefore gets a fresh Timer, and startCountdown takes another of its own.
        countdownTimer = new Timer();

        // All five stars are yellow again, because scratching turned up to four of them white
        // during the last stage.
        star1.setImageResource(R.drawable.star_yellow_icon);
        star2.setImageResource(R.drawable.star_yellow_icon);
        star3.setImageResource(R.drawable.star_yellow_icon);
        star4.setImageResource(R.drawable.star_yellow_icon);
        star5.setImageResource(R.drawable.star_yellow_icon);

        for (TextView choice : choiceViews) {
            choice.setEnabled(true);
        }

        for (TextView choice : choiceViews) {
            choice.setBackgroundResource(R.drawable.bg_border_2);
            choice.setTextColor(getResources().getColor(R.color.main_color));
        }
    }

    /**
     * Kept in its own "SCRATCH" preferences; until the flag is written, the default true makes the
     * intro show.
     */
    private boolean shouldShowIntro() {
        SharedPreferences introPrefs = getSharedPreferences("SCRATCH", MODE_PRIVATE);
        return introPrefs.getBoolean("SHOWDIALOG", true);
    }

    /**
     * Called only from the OK button, so closing the intro by touching outside or by Back leaves
     * it to show again next time.
     */
    private void markIntroShown() {
        SharedPreferences introPrefs = getSharedPreferences("SCRATCH", MODE_PRIVATE);
        SharedPreferences.Editor editor = introPrefs.edit();
        editor.putBoolean("SHOWDIALOG", false);
        editor.apply();
    }

    public void showMessageDialog(String message) {
        Dialog dialog = new Dialog(SecendActivityAnimalQuize.this);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message_confirm);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        TextView explainText = dialog.findViewById(R.id.txtExplain);
        TextView ok = dialog.findViewById(R.id.btnOk);
        ImageView topImg = dialog.findViewById(R.id.imgHeaderDialog);
        topImg.setImageResource(R.drawable.icon_dialog_header);
        explainText.setTypeface(G.iranSansBoldTypeface);
        ok.setTypeface(G.iranSansBoldTypeface);
        // The views are looked up after show(); setContentView has already built them, so they are
        // found here.
        explainText.setText(message);

        ok.setOnClickListener(v -> onMessageOk(dialog, v));
    }

    public final void onMessageOk(Dialog dialog, View v) {
        markIntroShown();
        dialog.dismiss();
    }

    /**
     * ARGB_8888 keeps an alpha channel, which the CLEAR stroke needs to make pixels transparent.
     * Each call replaces the bitmap and canvas, so the touch handler always draws on the current
     * stage's layer.
     */
    public Bitmap createScratchBitmap() {
        scratchBitmap = Bitmap.createBitmap(scratchImage.getWidth(),
                                            scratchImage.getHeight(),
                                            Bitmap.Config.ARGB_8888);
        scratchBitmap.eraseColor(Color.parseColor("#bdbcc2"));
        scratchCanvas = new Canvas(scratchBitmap);
        return scratchBitmap;
    }

    public void txt_click(View view) {
        // Setting answered first stops further scratching for this stage.
        answered = true;
        // Each choice view carries a tag of "1" to "4", compared with the slot that
        // loadNextQuestion chose.
        int clickedPosition = Integer.parseInt((String) view.getTag());
        if (correctPosition == clickedPosition) {
            answerResult = "true";
            correctSound.start();
            // A new player is created here because showResultDialog releases questionSound, and a
            // released MediaPlayer cannot be started again. The stage's own player goes first.
            releaseMediaPlayer();
            questionSound = MediaPlayer.create(SecendActivityAnimalQuize.this,
                                               FirstActivityAnimalQuize.soundResIds.get(
                                                       Integer.parseInt(
                                                               randomNumbers[stageIndex])));
            questionSound.setVolume(volume, volume);
            questionSound.start();
        } else {
            answerResult = "false";
            incorrectSound.start();
        }
        // Both branches lead here, which saves the result and schedules the result dialog.
        recordAnswer(answerResult);
    }

    /**
     * Takes the same steps as the result dialog's button: reset, load the next stage, then play
     * the unlock sound on the new player.
     */
    public void next_click(View view) {
        view.startAnimation(G.clickAnimation);
        resetStageState();
        loadNextQuestion();
        view.setVisibility(View.GONE);
        unlockNextSound.start();
    }

    private void showVolumeDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sound_volume_dialog);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color1)));

        final SeekBar seekSound = dialog.findViewById(R.id.seek_sound);
        final ImageView imgMute = dialog.findViewById(R.id.img_mute);

        // The saved value is read again so the slider shows any change made by the volume keys
        // just before this dialog opened.
        volume = prefs.getFloat("volume", 1);
        // The slider works in tenths; for example, volume 0.5 sets progress 5, and progress 7 sets
        // volume back to 0.7.
        seekSound.setProgress((int) (volume * 10));

        seekSound.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress == 0) {

                    imgMute.setBackgroundResource(R.drawable.button_mute_on);
                    volume = 0;
                } else {

                    imgMute.setBackgroundResource(R.drawable.button_mute_off);
                    volume = (float) progress / 10;
                }
                // showResultDialog releases questionSound and leaves it null.
                if (questionSound != null)
                    questionSound.setVolume(volume, volume);
                correctSound.setVolume(volume, volume);
                incorrectSound.setVolume(volume, volume);
                unlockNextSound.setVolume(volume, volume);
                prefsEditor.putFloat("volume", volume).apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for the volume keys handles them here, so they change this game's own
        // volume, saved in preferences, instead of the system volume.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (volume >= 0 && volume <= 1) {
                    // Steps of 0.1 are capped at 1; for example, 0.95 becomes 1.0, and 1.0 stays
                    // 1.0.
                    volume = Math.min(1, (float) (volume + 0.1));
                    volumeChanged(volume);
                }
                showVolumeDialog();
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (volume >= 0) {
                    // The floor is 0; for example, 0.05 becomes 0.
                    volume = Math.max(0, (float) (volume - 0.1));
                    volumeChanged(volume);
                }
                showVolumeDialog();
                return true;
            case KeyEvent.KEYCODE_BACK:
                super.onBackPressed();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void releaseMediaPlayer() {
        try {
            // Setting the field to null after release lets repeated calls skip it and lets other
            // code test for null before using it.
            if (questionSound != null) {
                questionSound.release();
                questionSound = null;
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Saves the new level and applies the volume field to the players; both callers set that field
     * to newVolume first.
     */
    private void volumeChanged(float newVolume) {
        prefsEditor.putFloat("volume", newVolume).apply();

        if (questionSound != null)
            questionSound.setVolume(volume, volume);
        correctSound.setVolume(volume, volume);
        incorrectSound.setVolume(volume, volume);
        unlockNextSound.setVolume(volume, volume);
    }

    @Override
    public void onPause() {
        super.onPause();
        // This stops the countdown ticks while the activity is paused; onResume starts them again.
        countdownTimer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // countdownRunning stays true through a pause and is cleared only by recordAnswer, so the
        // countdown starts again only while a stage is still unanswered. After onCreate it is
        // still false, so the first countdown comes from showScratchPicture.
        if (countdownRunning)
            startCountdown();
    }
}
