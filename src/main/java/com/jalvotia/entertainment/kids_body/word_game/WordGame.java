/*
 * Runs a word puzzle stage: the stage's letters become draggable views in a right-to-left row, and
 * dragging one more than half a slot past its place swaps it with its neighbour. onCreate reads
 * settings and intent extras and loads the word list, then calls loadStage after a delay, which
 * builds each letter with addLetterView. letterViews and letterPositions are shared by slot index,
 * and each letter's tag holds its slot index plus one, kept in step on every swap. After each move
 * checkAnswer compares the row with the word and records progress that onPause saves to
 * preferences.
 */
package com.jalvotia.entertainment.kids_body.word_game;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvotia.entertainment.kids_body.G;
import com.jalvotia.entertainment.kids_body.GifView;
import com.jalvotia.entertainment.kids_body.R;
import com.plattysoft.leonids.ParticleSystem;

import java.util.ArrayList;

public class WordGame extends BaseActivity {
    public RelativeLayout mainLayout, drawingLayout;
    /**
     * stagePosition is replaced in onCreate by the "pos" intent extra; answerLastIndex is the word
     * length, which is also the tag of the leftmost slot; pointerId is the pointer captured on
     * ACTION_DOWN.
     */
    public int width, height, letterSize, letterSpacing, stagePosition = 20, answerLastIndex, coins, stageCount, pointerId;
    /**
     * Screen x of each slot; index 0 is the rightmost slot and each next index is one
     * letterSpacing further left.
     */
    public float[] letterPositions;
    /**
     * Letter view currently in each slot; checkAnswer reads the word from index 0 upward, so the
     * word runs right to left across the screen.
     */
    public View[] letterViews;
    /**
     * userAnswers holds one progress mark per stage; checkAnswer sets "1" for the stage just won
     * and "2" for the stage after it.
     */
    public String joinedAnswers, answer, userAnswers[];
    public LayoutInflater inflater;
    public ArrayList usedLetters = new ArrayList();
    /**
     * Touch point on ACTION_DOWN in the letter view's own coordinates; ACTION_MOVE passes the
     * offset from it to translateInViewSpace.
     */
    public float touchX, touchY;
    public RelativeLayout resultLayout;
    public TextView resultText, questionText;
    public MediaPlayer rightAnswerPlayer, rightCrowdPlayer;
    /**
     * hintUsed allows one first-letter hint per stage and is reset in next_stage.
     */
    public boolean soundEnabled, hintUsed = false;
    public SharedPreferences preferences;

    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final int action = event.getAction();
            switch (action & event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    touchX = event.getX();
                    touchY = event.getY();
                    pointerId = event.getPointerId(0);

                    // Brings the touched letter to the front so it draws above the other letters
                    // while dragged.
                    v.bringToFront();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {

                    final int pointerIndex = event.findPointerIndex(pointerId);
                    // The letter only moves while the tracked pointer is the first one in the
                    // event.
                    if (pointerIndex == 0) {
                        translateInViewSpace(v, event.getX(pointerIndex) - touchX, event.getY(pointerIndex) - touchY);
                    }

                    // Swap with the neighbouring letter once dragged more than half a slot towards it
                    if ((int) v.getTag() == 1) {
                        // Slot 0 is the rightmost, so this letter can only swap leftward with slot
                        // 1: the view in slot 1 takes slot 0 and tag 1, while v moves to slot 1
                        // with tag 2.
                        if (v.getTranslationX() - letterPositions[0] < 0 && (v.getTranslationX() - letterPositions[0]) * -1 > letterSpacing / 2.0f) {
                            letterViews[1].setTranslationX(letterPositions[0]);
                            letterViews[1].setTag(1);

                            letterViews[0].setTranslationX(letterPositions[1]);
                            letterViews[0].setTag(2);

                            // The array is updated after the views move, so letterViews stays
                            // ordered by slot for later swaps and for checkAnswer.
                            letterViews[0] = letterViews[1];
                            letterViews[1] = v;
                        }
                    } else if ((int) v.getTag() == 10) {
                        // For tag 10 only a rightward move is checked, swapping v with the view in
                        // slot 8.
                        if (v.getTranslationX() - letterPositions[9] > 0 && v.getTranslationX() - letterPositions[9] > letterSpacing / 2.0f) {
                            letterViews[8].setTranslationX(letterPositions[9]);
                            letterViews[8].setTag(10);

                            letterViews[9].setTranslationX(letterPositions[8]);
                            letterViews[9].setTag(9);

                            letterViews[9] = letterViews[8];
                            letterViews[8] = v;
                        }

                    } else {

                        // For tag t the letter sits in slot t - 1; a rightward move swaps it with
                        // slot t - 2, a leftward one with slot t.
                        int tag = (int) v.getTag();
                        float xPos = v.getTranslationX();
                        // Worked case: width 1100 gives letterSpacing 110, and three letters sit
                        // at 550, 440 and 330. A letter with tag 2 dragged to x 500 is 60 past
                        // 440, more than 55, so it swaps with slot 0 on its right.
                        if (xPos - letterPositions[tag - 1] > 0 && xPos - letterPositions[tag - 1] > letterSpacing / 2.0f) {

                            letterViews[tag - 2].setTranslationX(letterPositions[tag - 1]);
                            letterViews[tag - 2].setTag(tag);

                            letterViews[tag - 1].setTranslationX(letterPositions[tag - 2]);
                            letterViews[tag - 1].setTag(tag - 1);

                            letterViews[tag - 1] = letterViews[tag - 2];
                            letterViews[tag - 2] = v;

                        } else if (xPos - letterPositions[tag - 1] < 0 && (xPos - letterPositions[tag - 1]) * -1 > letterSpacing / 2.0f && (tag != answerLastIndex)) {

                            // Leftward swap with slot tag, skipped when tag equals answerLastIndex
                            // because that slot is the leftmost and has no neighbour beyond it.
                            letterViews[tag].setTranslationX(letterPositions[tag - 1]);
                            letterViews[tag].setTag(tag);

                            letterViews[tag - 1].setTranslationX(letterPositions[tag]);
                            letterViews[tag - 1].setTag(tag + 1);

                            letterViews[tag - 1] = letterViews[tag];
                            letterViews[tag] = v;
                        }
                    }

                    // The word is checked on every move event, so a win is detected as soon as a
                    // swap puts the letters in order, before the finger lifts.
                    checkAnswer();
                    break;
                }
                case MotionEvent.ACTION_UP: {

                    // On release every letter, including the dragged one now in its new slot,
                    // snaps to the x of its slot and back to the row's vertical centre.
                    for (int i = 0; i < letterViews.length; i++) {
                        letterViews[i].setTranslationX(letterPositions[i]);
                        letterViews[i].setTranslationY(height / 2);
                    }

                    break;
                }
            }

            return true;
        }
    };

    private void loadStage() {
        // getLetters holds the scrambled letters joined by "-"; each piece becomes one letter
        // view, placed in order from the rightmost slot.
        String[] letters = words.get(stagePosition).getLetters().trim().split("-");

        answer = words.get(stagePosition).getWord();

        letterPositions = new float[letters.length];
        letterViews = new View[letters.length];

        // Shows the scrambled letters without dashes until checkAnswer replaces the text after the
        // first move.
        resultText.setText(words.get(stagePosition).getLetters().replaceAll("-", ""));

        answerLastIndex = answer.length();

        // Each call re-spaces the earlier letters for the new count, so only the layout for the
        // final count remains; checkAnswer reads answer.length() slots, so the letter count must
        // be at least the word length.
        for (int i = 0; i < letters.length; i++) {
            addLetterView(letters[i], i + 1, false);
        }

        // Types other than 0 and 1 leave the prompt as it was.
        if (words.get(stagePosition).getType() == 0) {
            questionText.setText("نام عضو بدن رو حدس بزن");
        } else if (words.get(stagePosition).getType() == 1) {
            questionText.setText("اسم یک عضو بدنه");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.word_game_activity_word_game);

        mainLayout = findViewById(R.id.rlt_main);
        drawingLayout = findViewById(R.id.rlt_drawing);
        resultText = findViewById(R.id.txt_result);

        resultLayout = findViewById(R.id.rlt_result);
        questionText = findViewById(R.id.txt_ques);

        rightAnswerPlayer = MediaPlayer.create(this, R.raw.right_ans);
        rightCrowdPlayer = MediaPlayer.create(this, R.raw.right_crowd);

        // loadWords fills words, which stageCount and every words.get call below depend on, so it
        // must run before them.
        loadWords();

        inflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        preferences = getSharedPreferences("UserData", MODE_PRIVATE);

        soundEnabled = preferences.getBoolean("sound", true);
        coins = preferences.getInt("coins", 421);

        // The stage index and the progress list come from the starting intent; userAnswers is
        // written by checkAnswer and joined in onPause.
        stagePosition = getIntent().getIntExtra("pos", 0);
        userAnswers = getIntent().getStringArrayExtra("user_answer_saved_list");
        stageCount = words.size();

        // For types 0 and 1, loadStage sets the same text again for each stage.
        if (words.get(stagePosition).getType() == 0) {
            questionText.setText("نام عضو بدن رو حدس بزن");
        } else if (words.get(stagePosition).getType() == 1) {
            questionText.setText("اسم یک عضو بدنه");
        }

        // addLetterView reads drawingLayout's width and height, which are 0 until the first layout
        // pass, so the stage is built 700 ms later instead of directly here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadStage();
            }
        }, 700);
    }

    public View addLetterView(String letter, int pos, boolean isHint) {

        // Size is read on every call, and letterSize (width / 11) is smaller than letterSpacing
        // (width / 10), leaving a gap between neighbouring letters.
        width = drawingLayout.getWidth();
        height = drawingLayout.getHeight();

        letterSize = width / 11;
        letterSpacing = width / 10;

        View view = inflateLetterView();

        TextView letterView = view.findViewById(R.id.txt_letter);
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(letterSize, letterSize);
        // Centres the letter square inside the inflated item.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        letterView.setLayoutParams(layoutParams);

        // Letters sit at half the layout height; a hint sits one letterSpacing lower with its own
        // background.
        view.setTranslationY(height / 2);

        if (isHint) {
            view.setTranslationY((height / 2) + letterSpacing);
            letterView.setBackgroundResource(R.drawable.shape_animal_profile_word_game);
        }

        // Letters are laid out from right to left; earlier letters are shifted as more are added
        switch (pos) {

            // Rightmost slot offset by letter count, in letterSpacing steps from the right edge: 1
            // letter 6, 2 or 3 letters 5, 4 letters 4, 5 or 6 letters 3, 7 or 8 letters 2, 9
            // letters 1; slot i is at width - letterSpacing * (offset + i). With width 1000 and
            // four letters the slots are 600, 500, 400 and 300. A hint copies letterPositions[pos
            // - 1], so the stage's letters must be placed first, and a pos above 9 matches no case
            // and keeps translation x 0.
            case 1:
                if (!isHint) {
                    view.setTranslationX(width - (letterSpacing * 6));
                    letterPositions[0] = width - (letterSpacing * 6);
                } else {
                    view.setTranslationX(letterPositions[pos - 1]);
                }

                break;
            case 2:
                if (!isHint) {
                    view.setTranslationX(width - (letterSpacing * 6));

                    letterViews[0].setTranslationX(width - (letterSpacing * 5));

                    letterPositions[0] = width - (letterSpacing * 5);
                    letterPositions[1] = width - (letterSpacing * 6);

                } else {
                    view.setTranslationX(letterPositions[pos - 1]);
                }

                break;
            case 3:
                if (!isHint) {

                    letterViews[0].setTranslationX(width - (letterSpacing * 5));
                    letterViews[1].setTranslationX(width - (letterSpacing * 6));
                    view.setTranslationX(width - (letterSpacing * 7));

                    letterPositions[0] = width - (letterSpacing * 5);
                    letterPositions[1] = width - (letterSpacing * 6);
                    letterPositions[2] = width - (letterSpacing * 7);

                } else {
                    view.setTranslationX(letterPositions[pos - 1]);
                }
                break;
            case 4:
                if (!isHint) {
                    letterViews[0].setTranslationX(width - (letterSpacing * 4));
                    letterViews[1].setTranslationX(width - (letterSpacing * 5));
                    letterViews[2].setTranslationX(width - (letterSpacing * 6));
                    view.setTranslationX(width - (letterSpacing * 7));

                    letterPositions[0] = width - (letterSpacing * 4);
                    letterPositions[1] = width - (letterSpacing * 5);
                    letterPositions[2] = width - (letterSpacing * 6);
                    letterPositions[3] = width - (letterSpacing * 7);
                } else {
                    view.setTranslationX(letterPositions[pos - 1]);
                }

                break;
            case 5:
                if (!isHint) {
                    letterViews[0].setTranslationX(width - (letterSpacing * 3));
                    letterViews[1].setTranslationX(width - (letterSpacing * 4));
                    letterViews[2].setTranslationX(width - (letterSpacing * 5));
                    letterViews[3].setTranslationX(width - (letterSpacing * 6));
                    view.setTranslationX(width - (letterSpacing * 7));

                    letterPositions[0] = width - (letterSpacing * 3);
                    letterPositions[1] = width - (letterSpacing * 4);
                    letterPositions[2] = width - (letterSpacing * 5);
                    letterPositions[3] = width - (letterSpacing * 6);
                    letterPositions[4] = width - (letterSpacing * 7);
                } else {
                    view.setTranslationX(letterPositions[pos - 1]);
                }

                break;
            case 6:
                if (!isHint) {
                    letterViews[0].setTranslationX(width - (letterSpacing * 3));
                    letterViews[1].setTranslationX(width - (letterSpacing * 4));
                    letterViews[2].setTranslationX(width - (letterSpacing * 5));
                    letterViews[3].setTranslationX(width - (letterSpacing * 6));
                    letterViews[4].setTranslationX(width - (letterSpacing * 7));
                    view.setTranslationX(width - (letterSpacing * 8));

                    letterPositions[0] = width - (letterSpacing * 3);
                    letterPositions[1] = width - (letterSpacing * 4);
                    letterPositions[2] = width - (letterSpacing * 5);
                    letterPositions[3] = width - (letterSpacing * 6);
                    letterPositions[4] = width - (letterSpacing * 7);
                    letterPositions[5] = width - (letterSpacing * 8);
                } else {
                    view.setTranslationX(letterPositions[pos - 1]);
                }

                break;
            case 7:
                if (!isHint) {
                    letterViews[0].setTranslationX(width - (letterSpacing * 2));
                    letterViews[1].setTranslationX(width - (letterSpacing * 3));
                    letterViews[2].setTranslationX(width - (letterSpacing * 4));
                    letterViews[3].setTranslationX(width - (letterSpacing * 5));
                    letterViews[4].setTranslationX(width - (letterSpacing * 6));
                    letterViews[5].setTranslationX(width - (letterSpacing * 7));
                    view.setTranslationX(width - (letterSpacing * 8));

                    letterPositions[0] = width - (letterSpacing * 2);
                    letterPositions[1] = width - (letterSpacing * 3);
                    letterPositions[2] = width - (letterSpacing * 4);
                    letterPositions[3] = width - (letterSpacing * 5);
                    letterPositions[4] = width - (letterSpacing * 6);
                    letterPositions[5] = width - (letterSpacing * 7);
                    letterPositions[6] = width - (letterSpacing * 8);
                } else {
                    view.setTranslationX(letterPositions[pos - 1]);
                }

                break;
            case 8:
                if (!isHint) {
                    letterViews[0].setTranslationX(width - (letterSpacing * 2));
                    letterViews[1].setTranslationX(width - (letterSpacing * 3));
                    letterViews[2].setTranslationX(width - (letterSpacing * 4));
                    letterViews[3].setTranslationX(width - (letterSpacing * 5));
                    letterViews[4].setTranslationX(width - (letterSpacing * 6));
                    letterViews[5].setTranslationX(width - (letterSpacing * 7));
                    letterViews[6].setTranslationX(width - (letterSpacing * 8));
                    view.setTranslationX(width - (letterSpacing * 9));

                    letterPositions[0] = width - (letterSpacing * 2);
                    letterPositions[1] = width - (letterSpacing * 3);
                    letterPositions[2] = width - (letterSpacing * 4);
                    letterPositions[3] = width - (letterSpacing * 5);
                    letterPositions[4] = width - (letterSpacing * 6);
                    letterPositions[5] = width - (letterSpacing * 7);
                    letterPositions[6] = width - (letterSpacing * 8);
                    letterPositions[7] = width - (letterSpacing * 9);
                } else {
                    view.setTranslationX(letterPositions[pos - 1]);
                }

                break;
            case 9:
                if (!isHint) {
                    letterViews[0].setTranslationX(width - (letterSpacing));
                    letterViews[1].setTranslationX(width - (letterSpacing * 2));
                    letterViews[2].setTranslationX(width - (letterSpacing * 3));
                    letterViews[3].setTranslationX(width - (letterSpacing * 4));
                    letterViews[4].setTranslationX(width - (letterSpacing * 5));
                    letterViews[5].setTranslationX(width - (letterSpacing * 6));
                    letterViews[6].setTranslationX(width - (letterSpacing * 7));
                    letterViews[7].setTranslationX(width - (letterSpacing * 8));
                    view.setTranslationX(width - (letterSpacing * 9));

                    letterPositions[0] = width - (letterSpacing);
                    letterPositions[1] = width - (letterSpacing * 2);
                    letterPositions[2] = width - (letterSpacing * 3);
                    letterPositions[3] = width - (letterSpacing * 4);
                    letterPositions[4] = width - (letterSpacing * 5);
                    letterPositions[5] = width - (letterSpacing * 6);
                    letterPositions[6] = width - (letterSpacing * 7);
                    letterPositions[7] = width - (letterSpacing * 8);
                    letterPositions[8] = width - (letterSpacing * 9);

                } else {
                    view.setTranslationX(letterPositions[pos - 1]);
                }

                break;
        }

        // The tag is the 1-based slot the touch listener uses to find neighbours; swaps rewrite
        // it.
        view.setTag(pos);
        letterView.setText(letter);

        // Hints get no touch listener and no letterViews entry, so they can't be dragged and don't
        // count in checkAnswer.
        if (!isHint) {
            view.setOnTouchListener(touchListener);
            letterViews[pos - 1] = view;
        }

        drawingLayout.addView(view);

        return view;
    }


    public final void checkAnswer() {
        StringBuilder resultStr = new StringBuilder();

        // Reads the letters from slot 0 upward, the rightmost first.
        for (int i = 0; i < answer.length(); i++) {
            resultStr.append(((TextView) letterViews[i].findViewById(R.id.txt_letter)).getText().toString());
        }

        resultText.setText(resultStr.toString());

        if (resultStr.toString().equals(answer)) {
            // On a match the letters are disabled, and a disabled View does not pass events to its
            // OnTouchListener, so the solved row can't be dragged and this branch can't run again
            // for the stage.
            resultText.setTextColor(getResources().getColor(R.color.green));
            for (int i = 0; i < answer.length(); i++) {
                letterViews[i].setEnabled(false);
                letterViews[i].setTranslationX(letterPositions[i]);
                letterViews[i].setTranslationY(height / 2);
            }

            celebrateWin();

            resultLayout.setVisibility(View.VISIBLE);

            // Marks the solved stage "1" and, unless it was the last, the next stage "2"; e.g.
            // with stageCount 5, winning stage 4 sets userAnswers[4] and leaves stagePosition at
            // 5, which next_stage then rejects.
            userAnswers[stagePosition] = "1";
            stagePosition += 1;
            if (stagePosition == stageCount) {
                Toast.makeText(WordGame.this, "بازی تموم شد", Toast.LENGTH_SHORT).show();
                return;
            }
            userAnswers[stagePosition] = "2";


        } else {
            resultText.setTextColor(getResources().getColor(R.color.red));
        }

    }

    public View inflateLetterView() {
        // Inflated without a parent; addLetterView sizes the inner letter view and then adds the
        // item to drawingLayout.
        return inflater.inflate(R.layout.word_game_view_wordsgame, null);
    }

    public void showHelpDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(true);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.word_game_help_dialog);

        Button btnExit = dialog.findViewById(R.id.btn_exit);
        GifView gifView = dialog.findViewById(R.id.gif_view);

        // Square GIF area whose side is G.screenHeight; the GIF resource is looked up by name at
        // runtime.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(G.screenHeight, G.screenHeight);
        gifView.setMovieResource(G.resources.getIdentifier("word_game_guide", "drawable", G.packageName));
        gifView.setLayoutParams(lp);

        btnExit.setOnClickListener(v -> dialog.dismiss());

        dialog.show();

    }

    public void celebrateWin() {

            // Two confetti bursts of 40 particles each start at once from drawingLayout, and
            // showConfetti adds a third 500 ms later.
            new ParticleSystem(this, 500, R.drawable.animated_confetti, 1000)
                    .setSpeedRange(0.1f, 0.2f)
                    .setRotationSpeedRange(90, 180)
                    .setInitialRotationRange(0, 360)
                    .oneShot(drawingLayout, 40);

            new ParticleSystem(this, 500, R.drawable.animated_confetti, 1000)
                    .setSpeedRange(0.1f, 0.2f)
                    .setRotationSpeedRange(90, 180)
                    .setInitialRotationRange(0, 360)
                    .oneShot(drawingLayout, 40);

            new Handler().postDelayed(() -> showConfetti(), 500);

        // The crowd sound plays only while the saved sound setting is on.
        if (soundEnabled)
            rightCrowdPlayer.start();

    }

    public final void showConfetti() {
        new ParticleSystem(this, 500, R.drawable.animated_confetti, 1000)
                .setSpeedRange(0.1f, 0.2f)
                .setRotationSpeedRange(90, 180)
                .setInitialRotationRange(0, 360)
                .oneShot(drawingLayout, 40);
    }

    public void back_menu(View v) {
        onBackPressed();
    }

    public void help(View v) {
        showHelpDialog();
    }

    public void help_1_letter(View v) {

        // Only one hint per stage; the flag is cleared by next_stage.
        if (hintUsed) {
            Toast.makeText(WordGame.this, "از کمکت استفاده کردی", Toast.LENGTH_SHORT).show();
            return;
        }

        hintUsed = true;

        // Shows the word's first character under slot 0, the rightmost, where the word starts.
        addLetterView(answer.charAt(0) + "", 1, true);

    }

    public void next_stage(View v) {
        // stagePosition equals stageCount only after the last stage is won, since checkAnswer
        // returns there before marking a next stage.
        if (stagePosition == stageCount) {
            Toast.makeText(WordGame.this, "بازی تموم شد", Toast.LENGTH_SHORT).show();
            return;
        }

        resultLayout.setVisibility(View.GONE);
        resultText.setTextColor(Color.BLACK);
        // Re-enables the old letters before they are removed; stagePosition was already advanced
        // in checkAnswer, so calling this without a win rebuilds the same stage.
        for (int i = 0; i < answer.length(); i++) {
            letterViews[i].setEnabled(true);
        }

        hintUsed = false;
        usedLetters.clear();

        // Removes the old letters and any hint so loadStage starts on an empty layout.
        drawingLayout.removeAllViews();

        loadStage();
    }

    @Override
    public void onPause() {
        joinedAnswers = "";
        // Joins every mark with a trailing "/", so ["1", "2", "0"] is saved as "1/2/0/"; the
        // string is rebuilt and saved on each pause.
        for (String s : userAnswers) {
            joinedAnswers += s + "/";
        }
        preferences.edit().putString("str_animals_name", joinedAnswers).apply();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees both sound players once the activity ends.
        rightAnswerPlayer.release();
        rightCrowdPlayer.release();
    }

    public static void dismissDialog(Dialog dialog, View v) {
        // Only dialog is used; v is ignored.
        dialog.dismiss();
    }
}
