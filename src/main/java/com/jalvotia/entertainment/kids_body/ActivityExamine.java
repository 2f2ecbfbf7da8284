/*
 * Runs a picture quiz. Each round draws four distinct picture numbers from 1 to 36, shows them as
 * p_N drawables, and speaks the name of one of them, the correct number. A tap on a picture goes
 * through onAnswerClick to checkAnswer. A right answer opens a full-screen dialog, and closing
 * that dialog starts the next round; a wrong answer marks the picture white and plays a
 * wrong-answer clip followed by the name again. The audio mode (fa, en or sound) is kept in
 * languageState, which is set by the radio group and saved to shared preferences. The two
 * MediaPlayer fields are shared by all playback paths, and the lifecycle callbacks release them.
 */
package com.jalvotia.entertainment.kids_body;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

public class ActivityExamine extends BaseActivityM {

    public LinearLayout picLayout, adLayout;
    public TextView nextText;
    public RoundRectCornerImageView answerImage1, answerImage2, answerImage3, answerImage4;
    /**
     * Holds the four Integer picture numbers of the current round, in the same order as
     * answerImage1 to answerImage4; generateQuestion replaces the list.
     */
    public ArrayList choices = new ArrayList();
    public RadioButton radioFa, radioEn, radioSound;
    public ImageView imgRepeat;
    public RadioGroup radioGrp;
    public SharedPreferences prefs;
    public MediaPlayer mpExplain, mpQuestion;
    /**
     * correctCount picks the success clip exam_true_N and cycles from 1 to maxCount. correctNumber
     * is the picture whose name is spoken.
     */
    public int correctNumber, correctCount = 0, maxCount = 4;
    public String languageState = "fa";
    /**
     * Turns true after the first showQuestions call, so the intro clip plays only once per
     * activity instance.
     */
    public boolean firstShown = false;

    /**
     * Moves to a fresh round without checking any answer, stopping the current audio first.
     */
    private void onNextClicked(View view) {
        releaseMediaPlayer();
        nextText.startAnimation(clickAnim);
        generateQuestion();
        showQuestions();
    }

    @Override
    public void releaseMediaPlayer() {
        try {
            mpExplain.reset();
            mpExplain.release();
            mpExplain = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mpQuestion.reset();
            mpQuestion.release();
            mpQuestion = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The tags hold the picture numbers that showQuestions stored. The Integer values are unboxed
     * against the int correctNumber, so the comparison is by value and not by reference.
     */
    public final void checkAnswer(int imgId) {
        Integer number1, number2, number3, number4;
        number1 = Integer.parseInt(answerImage1.getTag().toString());
        number2 = Integer.parseInt(answerImage2.getTag().toString());
        number3 = Integer.parseInt(answerImage3.getTag().toString());
        number4 = Integer.parseInt(answerImage4.getTag().toString());
        // Only the four answer ids are handled; any other id does nothing.
        switch (imgId) {
            case R.id.imgAnswer1:
                if (number1 == correctNumber) {
                    showCorrectDialog();
                } else {
                    wrongAnswer(answerImage1);
                }
                break;
            case R.id.imgAnswer2:
                if (number2 == correctNumber) {
                    showCorrectDialog();
                } else {
                    wrongAnswer(answerImage2);
                }
                break;
            case R.id.imgAnswer3:
                if (number3 == correctNumber) {
                    showCorrectDialog();
                } else {
                    wrongAnswer(answerImage3);
                }

                break;
            case R.id.imgAnswer4:
                if (number4 == correctNumber) {
                    showCorrectDialog();
                } else {
                    wrongAnswer(answerImage4);
                }
                break;
        }
    }

    /**
     * Picks one of the four drawn numbers as the answer. For example, with choices [7, 30, 2, 19]
     * and correctPlace 2, correctNumber becomes 2.
     */
    public void generateQuestion() {
        int correctPlace;
        choices = generateRandomList(1, 36, 4);
        // randomInt draws nextInt(max + 1) and adds min, so randomInt(0, 3) gives an index from 0
        // to 3.
        correctPlace = randomInt(0, 3);
        correctNumber = (int) choices.get(correctPlace);
    }

    /**
     * Audio is released first so the name clip does not overlap the success clip.
     */
    public void showCorrectDialog() {
        releaseMediaPlayer();
        correctCount++;
        // This keeps the count in the range 1 to 4. For example, a fifth correct answer takes it
        // from 4 to 5 and then resets it to 1, so exam_true_1 plays again.
        if (correctCount > maxCount) {
            correctCount = 1;
        }

        Dialog dialog = new Dialog(ActivityExamine.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window background is made transparent and the size set to MATCH_PARENT, so the
        // dialog layout covers the whole screen without a frame.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_correct_answer);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        ImageView imgPic = dialog.findViewById(R.id.imgPic);
        imgPic.setImageResource(getResources().getIdentifier("p_" + correctNumber, "drawable", getPackageName()));
        imgPic.startAnimation(dropAnim);
        // Tapping the picture closes the dialog, and onDialogDismiss then starts the next round.
        imgPic.setOnClickListener(view -> dismissDialog(dialog, view));
        dialog.setOnDismissListener(this::onDialogDismiss);
        // Touches outside the picture are ignored, so the dialog closes only through the picture
        // tap, through the clip finishing, or through a back-press cancel.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // && binds tighter than ||, so the success clip plays unless the store type is 4 or 6 and
        // the language is not fa. When no clip plays, only a tap on the picture advances the game.
        if (G.storeType != 4 && G.storeType != 6 || G.languageCode.equals("fa")) {
            mpExplain = MediaPlayer.create(ActivityExamine.this, getResources().getIdentifier("exam_true_" + correctCount, "raw", getPackageName()));
            mpExplain.start();
            // When the clip ends, the dialog is dismissed, and that dismissal also leads to
            // onDialogDismiss.
            mpExplain.setOnCompletionListener(mp -> dismissDialogOnCompletion(dialog, mp));
        }
    }

    public static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void dismissDialogOnCompletion(Dialog dialog, MediaPlayer mp) {
        dialog.dismiss();
    }

    // Builds a list of distinct random numbers in [min, max]
    public ArrayList generateRandomList(int min, int max, int count) {
        ArrayList numbers = new ArrayList();
        Random rand = new Random();
        int offset = max - min + 1;
        numbers.add(0, rand.nextInt(offset) + min);
        for (int i = 1; i < count; i++) {
            numbers.add(i, rand.nextInt(offset) + min);
            for (int j = 0; j < i; j++) {
                // Objects.equals compares the boxed values. On a duplicate the new draw is removed
                // and i is stepped back, so the outer loop's i++ draws again for the same slot.
                if (Objects.equals(numbers.get(i), numbers.get(j))) {
                    numbers.remove(i);
                    i--;
                    j = 0;
                }
            }
        }
        return numbers;
    }

    public int randomInt(int min, int max) {
        return new Random().nextInt(max + 1) + min;
    }

    /**
     * Every way of closing the success dialog ends here, so this is what starts the next round
     * after a correct answer.
     */
    public final void onDialogDismiss(DialogInterface dialog) {
        releaseMediaPlayer();
        dialog.dismiss();
        generateQuestion();
        showQuestions();
    }

    /**
     * The checked id is read from radioGrp. All three buttons are first reset to the unselected
     * border and colour, and then only the checked one gets the orange background and white text.
     */
    public final void onRadioChanged(RadioGroup group, int checkedId) {
        int selectedRadio = radioGrp.getCheckedRadioButtonId();
        radioFa.setBackgroundResource(R.drawable.bg_border_2);
        radioEn.setBackgroundResource(R.drawable.bg_border_2);
        radioSound.setBackgroundResource(R.drawable.bg_border_2);
        radioFa.setTextColor(getResources().getColor(R.color.main_color));
        radioEn.setTextColor(getResources().getColor(R.color.main_color));
        radioSound.setTextColor(getResources().getColor(R.color.main_color));
        switch (selectedRadio) {
            case R.id.radioFa:
                radioFa.startAnimation(clickAnim);
                radioFa.setBackgroundResource(R.drawable.bg_border_orange);
                radioFa.setTextColor(getResources().getColor(R.color.white));
                languageState = "fa";
                break;
            case R.id.radioEn:
                radioEn.setBackgroundResource(R.drawable.bg_border_orange);
                radioEn.setTextColor(getResources().getColor(R.color.white));
                radioEn.startAnimation(clickAnim);
                languageState = "en";
                break;
            case R.id.radioSound:
                radioSound.setBackgroundResource(R.drawable.bg_border_orange);
                radioSound.setTextColor(getResources().getColor(R.color.white));
                radioSound.startAnimation(clickAnim);
                languageState = "sound";
                break;
        }
        // Saved on every change so the mode survives a restart through restoreLanguageState.
        saveLanguageState();
    }

    public final void onAnswerClick(View view) {
        int imgId = view.getId();
        // The repeat button replays the name of the correct picture. The sound mode uses the same
        // fa clip as fa, and en uses the en clip, for example en12 for picture 12.
        if (imgId == R.id.imgRepeat) {
            releaseMediaPlayer();
            imgRepeat.startAnimation(clickAnim);
            switch (languageState) {
                case "fa":
                    mpExplain = MediaPlayer.create(ActivityExamine.this, getResources().getIdentifier("fa" + correctNumber, "raw", getPackageName()));
                    break;
                case "en":
                    mpExplain = MediaPlayer.create(ActivityExamine.this, getResources().getIdentifier("en" + correctNumber, "raw", getPackageName()));
                    break;
                case "sound":
                    mpExplain = MediaPlayer.create(ActivityExamine.this, getResources().getIdentifier("fa" + correctNumber, "raw", getPackageName()));
                    break;
            }
            mpExplain.start();
        } else {
            int id;
            // Only the four answer ids reach checkAnswer; any other id returns without action.
            switch (imgId) {
                case R.id.imgAnswer1:
                    id = R.id.imgAnswer1;
                    break;
                case R.id.imgAnswer2:
                    id = R.id.imgAnswer2;
                    break;
                case R.id.imgAnswer3:
                    id = R.id.imgAnswer3;
                    break;
                case R.id.imgAnswer4:
                    id = R.id.imgAnswer4;
                    break;
                default:
                    return;
            }
            checkAnswer(id);
        }
    }

    /**
     * Completion callback of the intro clip. It plays the correct name clip, for example fa5 for
     * picture 5, using the same fa/en rule as the repeat button.
     */
    public final void playQuestionSound(MediaPlayer mp) {
        switch (languageState) {
            case "fa":
                mpExplain = MediaPlayer.create(ActivityExamine.this, getResources().getIdentifier("fa" + correctNumber, "raw", getPackageName()));
                break;
            case "en":
                mpExplain = MediaPlayer.create(ActivityExamine.this, getResources().getIdentifier("en" + correctNumber, "raw", getPackageName()));
                break;
            case "sound":
                mpExplain = MediaPlayer.create(ActivityExamine.this, getResources().getIdentifier("fa" + correctNumber, "raw", getPackageName()));
                break;
        }
        mpExplain.start();
    }

    /**
     * Completion callback of a wrong-answer clip. It repeats the correct name after the feedback
     * sound.
     */
    public final void playFeedbackSound(MediaPlayer mp) {
        switch (languageState) {
            case "fa":
                mpExplain = MediaPlayer.create(ActivityExamine.this, getResources().getIdentifier("fa" + correctNumber, "raw", getPackageName()));
                break;
            case "en":
                mpExplain = MediaPlayer.create(ActivityExamine.this, getResources().getIdentifier("en" + correctNumber, "raw", getPackageName()));
                break;
            case "sound":
                mpExplain = MediaPlayer.create(ActivityExamine.this, getResources().getIdentifier("fa" + correctNumber, "raw", getPackageName()));
                break;
        }
        mpExplain.start();
    }

    /**
     * Defaults to sound when nothing is saved. The button is checked and styled by hand, because
     * onCreate calls this before the change listener is attached, so onRadioChanged does not fire
     * and does not save again here.
     */
    public void restoreLanguageState() {
        prefs = getSharedPreferences("EXAMINE", MODE_PRIVATE);
        String savedState = prefs.getString("QUESTIONSTATE", "sound");
        switch (savedState) {
            case "fa":
                languageState = "fa";
                radioFa.setChecked(true);
                radioFa.setBackgroundResource(R.drawable.bg_border_orange);
                radioFa.setTextColor(getResources().getColor(R.color.white));
                break;
            case "en":
                languageState = "en";
                radioEn.setChecked(true);
                radioEn.setBackgroundResource(R.drawable.bg_border_orange);
                radioEn.setTextColor(getResources().getColor(R.color.white));
                break;
            case "sound":
                languageState = "sound";
                radioSound.setChecked(true);
                radioSound.setBackgroundResource(R.drawable.bg_border_orange);
                radioSound.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    public void saveLanguageState() {
        // The same EXAMINE file and QUESTIONSTATE key are read by
        // restoreLanguageState.
        prefs = getSharedPreferences("EXAMINE", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("QUESTIONSTATE", languageState);
        editor.apply();
    }

    /**
     * The answer images get a transparent background again here. wrongAnswer uses a white
     * background to recognise a picture that has already been tapped wrongly in this round.
     */
    public final void showQuestions() {
        releaseMediaPlayer();
        String picName1 = "p_" + choices.get(0);
        String picName2 = "p_" + choices.get(1);
        String picName3 = "p_" + choices.get(2);
        String picName4 = "p_" + choices.get(3);
        answerImage1.setBackgroundColor(Color.TRANSPARENT);
        answerImage2.setBackgroundColor(Color.TRANSPARENT);
        answerImage3.setBackgroundColor(Color.TRANSPARENT);
        answerImage4.setBackgroundColor(Color.TRANSPARENT);
        Animation scaleAnimation = new ScaleAnimation(
                0f, 1.0f, // Start and end values for the X axis scaling
                0f, 1.0f, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
        // One animation instance is shared by all four images. Each grows from 0 to full size
        // around its centre over 1000 ms.
        scaleAnimation.setFillAfter(true); // Needed to keep the result of the animation
        scaleAnimation.setDuration(1000);
        answerImage1.startAnimation(scaleAnimation);
        answerImage2.startAnimation(scaleAnimation);
        answerImage3.startAnimation(scaleAnimation);
        answerImage4.startAnimation(scaleAnimation);
        answerImage1.setImageResource(getResources().getIdentifier(picName1, "drawable", getPackageName()));
        answerImage2.setImageResource(getResources().getIdentifier(picName2, "drawable", getPackageName()));
        answerImage3.setImageResource(getResources().getIdentifier(picName3, "drawable", getPackageName()));
        answerImage4.setImageResource(getResources().getIdentifier(picName4, "drawable", getPackageName()));
        // The tag stores the picture number that checkAnswer parses back from the tag to compare
        // with correctNumber.
        answerImage1.setTag(choices.get(0));
        answerImage2.setTag(choices.get(1));
        answerImage3.setTag(choices.get(2));
        answerImage4.setTag(choices.get(3));
        if (!firstShown) {
            firstShown = true;
            // The intro clip exam_explain_1 plays on the first round unless the store type is 4 or
            // 6 with English. In that case the name clip plays directly.
            if ((G.storeType != 4 && G.storeType != 6) || !G.languageCode.equals("en")) {
                mpQuestion = MediaPlayer.create(ActivityExamine.this, getResources().getIdentifier("exam_explain_1", "raw", getPackageName()));
                mpQuestion.start();
                // The intro is chained so that the name is spoken only after the instructions
                // finish.
                mpQuestion.setOnCompletionListener(mp -> playQuestionSound(mp));
            } else {
                switch (languageState) {
                    case "fa":
                        mpExplain = MediaPlayer.create(ActivityExamine.this, getResources().getIdentifier("fa" + correctNumber, "raw", getPackageName()));
                        break;
                    case "en":
                        mpExplain = MediaPlayer.create(ActivityExamine.this, getResources().getIdentifier("en" + correctNumber, "raw", getPackageName()));
                        break;
                    case "sound":
                        mpExplain = MediaPlayer.create(ActivityExamine.this, getResources().getIdentifier("fa" + correctNumber, "raw", getPackageName()));
                        break;
                }
                mpExplain.start();
            }
        } else {
            switch (languageState) {
                case "fa":
                    mpExplain = MediaPlayer.create(ActivityExamine.this, getResources().getIdentifier("fa" + correctNumber, "raw", getPackageName()));
                    break;
                case "en":
                    mpExplain = MediaPlayer.create(ActivityExamine.this, getResources().getIdentifier("en" + correctNumber, "raw", getPackageName()));
                    break;
                case "sound":
                    mpExplain = MediaPlayer.create(ActivityExamine.this, getResources().getIdentifier("fa" + correctNumber, "raw", getPackageName()));
                    break;
            }
            mpExplain.start();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        releaseMediaPlayer();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        applyLocale();
        // The layout is set after initView and applyLocale, which come from BaseActivityM.
        setContentView(R.layout.activity_examine);
        picLayout = findViewById(R.id.lnrPic);
        adLayout = findViewById(R.id.lnrAdmob);
        nextText = findViewById(R.id.txtNext);
        answerImage1 = findViewById(R.id.imgAnswer1);
        answerImage2 = findViewById(R.id.imgAnswer2);
        answerImage3 = findViewById(R.id.imgAnswer3);
        answerImage4 = findViewById(R.id.imgAnswer4);
        imgRepeat = findViewById(R.id.imgRepeat);
        radioGrp = findViewById(R.id.radioGrp);
        radioFa = findViewById(R.id.radioFa);
        radioEn = findViewById(R.id.radioEn);
        radioSound = findViewById(R.id.radioSound);
        // For store types 4 and 6 in English the fa button is hidden, leaving only en and sound.
        if ((G.storeType == 4 || G.storeType == 6) && G.languageCode.equals("en")) {
            radioFa.setVisibility(View.GONE);
        }
        loadBannerAd();
        answerImage1.setRadius(40);
        answerImage2.setRadius(40);
        answerImage3.setRadius(40);
        answerImage4.setRadius(40);
        nextText.setOnClickListener(this::onNextClicked);
        releaseMediaPlayer();
        // A negative attribute means the state is absent. Unchecked buttons get main_color and
        // checked buttons get white, which matches the text colours set in onRadioChanged.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked}
        };
        int[] colors = new int[]{
                getResources().getColor(R.color.main_color),
                getResources().getColor(R.color.white)
        };
        ColorStateList colorStateList = new ColorStateList(states, colors);
        radioFa.setButtonTintList(colorStateList);
        radioEn.setButtonTintList(colorStateList);
        radioSound.setButtonTintList(colorStateList);
        // Restoring must come before setOnCheckedChangeListener; the reason is given on
        // restoreLanguageState.
        restoreLanguageState();
        radioGrp.setOnCheckedChangeListener(this::onRadioChanged);
        View.OnClickListener listener = this::onAnswerClick;
        answerImage1.setOnClickListener(listener);
        answerImage2.setOnClickListener(listener);
        answerImage3.setOnClickListener(listener);
        answerImage4.setOnClickListener(listener);
        imgRepeat.setOnClickListener(listener);
        // The question must exist before showQuestions reads choices and correctNumber.
        generateQuestion();
        showQuestions();
    }

    @Override
    public void onPause() {
        super.onPause();
        releaseMediaPlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        releaseMediaPlayer();
    }

    @SuppressLint("DiscouragedApi")
    public void wrongAnswer(View view) {
        releaseMediaPlayer();
        view.startAnimation(G.vibrateAnimation);
        int clipNumber;
        // The feedback clip exam_false_N is chosen with randomInt; the range is narrower for store
        // types 4 and 6 in English.
        if ((G.storeType != 4 && G.storeType != 6) || !G.languageCode.equals("en")) {
            clipNumber = randomInt(1, 9);
        } else {
            clipNumber = randomInt(1, 6);
        }
        // The background is a ColorDrawable because showQuestions sets a transparent colour on it.
        // A white background means this picture was already tapped wrongly in this round.
        ColorDrawable viewColor = (ColorDrawable) view.getBackground();
        int backgroundColor = viewColor.getColor();
        mpExplain = MediaPlayer.create(ActivityExamine.this, getResources().getIdentifier("exam_false_" + clipNumber, "raw", getPackageName()));
        // The clip starts only on the first wrong tap of a picture. On later taps it is created
        // but never started, so its completion listener does not fire and the name is not
        // repeated.
        if (backgroundColor != Color.WHITE) {
            mpExplain.start();
        }
        view.setBackgroundColor(Color.WHITE);
        // After the wrong-answer clip ends, the correct name is played again.
        mpExplain.setOnCompletionListener(mp -> playFeedbackSound(mp));
    }
}
