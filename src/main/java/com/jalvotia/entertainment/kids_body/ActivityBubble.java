/*
 * Runs a landscape bubble quiz. A start dialog sets the prompt-sound prefix, then 33 distinct
 * indices below 35 are drawn and used five at a time; each index names a bubble's picture, text
 * string and prompt sound. Each bubble carries its text as its view tag and a slot tag from 1 to 5
 * on its frame image. A Handler chain that reschedules itself every 5 ms moves each bubble, using
 * direction fields per slot. Touching the bubble whose text equals currentAnswer explodes it and
 * marks its slot done, and 3.5 s later nextQuestion plays the next prompt. After four answers the
 * next five bubbles load, and when indices run out the start dialog returns.
 */
package com.jalvotia.entertainment.kids_body;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.Service;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import helper.MathHelper;

import java.util.ArrayList;
import java.util.Random;

import tyrantgit.explosionfield.ExplosionField;

public  class ActivityBubble extends BaseActivityM {
    /**
     * Last value drawn by fillShuffledIndices; it is read only there.
     */
    public int lastRandomIndex;
    /**
     * Drawing area size, captured in addBubble and used by moveBubble as the right and bottom
     * bounce limits.
     */
    public int areaWidth;
    public int areaHeight;
    /**
     * One sixth of the area width; for example, a 1200 px area gives 200 px bubbles and, at
     * bubbleSize / 1.3, 153 px inner pictures.
     */
    public int bubbleSize;
    public int innerImageSize;

    public TextView repeatQuestionText;
    public TextView answerText;

    public LinearLayout adContainer;
    public Button backButton;

    /**
     * Horizontal direction for each movement slot: 0 moves right by 2 px a step, 1 moves left.
     */
    public int horizontalDir1, horizontalDir2, horizontalDir3, horizontalDir4, horizontalDir5;
    /**
     * Vertical direction for each slot: 3 moves up by 2 px a step, 4 moves down.
     */
    public int verticalDir1, verticalDir2, verticalDir3, verticalDir4, verticalDir5;

    /**
     * Order in which picture, text and sound indices are used; filled with 33 entries when a game
     * starts.
     */
    public ArrayList<Integer> shuffledIndices;
    /**
     * Drawable names pa_1 to pa_36, so entry k names the picture for shuffled index k, matching
     * the +1 used for string and sound names.
     */
    public ArrayList<String> bubbleNames;

    public CircleImageView answerImage;

    public LayoutInflater inflater;

    public RelativeLayout mainLayout;
    public RelativeLayout drawingLayout;

    public MediaPlayer soundPlayer;
    public MediaPlayer correctSoundPlayer;
    public MediaPlayer wrongSoundPlayer;

    /**
     * Drawable name of the current answer's picture, taken from bubbleNames.
     */
    public String currentTag;
    /**
     * Prefix of the raw prompt sounds, replaced by the tag of the radio button chosen in the start
     * dialog.
     */
    public String languagePrefix = "fa";
    /**
     * Index into shuffledIndices for the small answer picture; the extra increment for slot 4 in
     * onBubbleClicked keeps it level with questionIndex.
     */
    public int answeredCount = 0;

    public boolean started = false;
    /**
     * Set in onDestroy so every pending move step ends its chain; cleared again when a game
     * starts.
     */
    public boolean paused = false;

    /**
     * Done flag for each movement slot; a set flag makes moveBubble stop that slot's chain.
     */
    public boolean type1Done, type2Done, type3Done, type4Done, type5Done;
    /**
     * Correct answers in the current round of five bubbles; the round ends at four.
     */
    public int answeredInRound = 0;

    /**
     * Index into shuffledIndices of the answer now being asked.
     */
    public int questionIndex = 0;
    /**
     * Next slot tag, cycling from 1 to 5 across created bubbles.
     */
    public int tagCounter = 1;
    /**
     * Index into shuffledIndices of the next bubble to create.
     */
    public int shuffleOffset = 0;
    public int imageIndex = 0;

    public ExplosionField explosionField;

    public boolean roundActive = false;

    public String currentAnswer = "";


    /**
     * Bubble frame images; one is picked at random for each bubble.
     */
    public Integer bubbleImages[] = {
            R.drawable.bubble_green,
            R.drawable.bubble_purple,
            R.drawable.bubble_red,
            R.drawable.bubble_yellow,
            R.drawable.bubble_blue,
    };

    public ActivityBubble() {
        shuffledIndices = new ArrayList<>();
        bubbleNames = new ArrayList<>();

        // Slots 1, 3 and 5 start moving right and up, and slots 2 and 4 left and down, so
        // neighbouring bubbles drift apart.
        horizontalDir1 = 0;
        horizontalDir2 = 1;
        horizontalDir3 = 0;
        horizontalDir4 = 1;
        horizontalDir5 = 0;

        verticalDir1 = 3;
        verticalDir2 = 4;
        verticalDir3 = 3;
        verticalDir4 = 4;
        verticalDir5 = 3;
    }




    // Collects 33 distinct random indices below 35.
    private void fillShuffledIndices(){
        Random randomGenerator = new Random();
        int duplicate = 0;

        lastRandomIndex = randomGenerator.nextInt(35);
        shuffledIndices.add(lastRandomIndex);

        // A draw already in the list is discarded and redrawn; with 33 of 35 values wanted, the
        // loop ends once two values are left unused. The list must be empty on entry, which
        // loadQuestions ensures by clearing it.
        while(shuffledIndices.size() < 33){
            lastRandomIndex = randomGenerator.nextInt(35);
            duplicate = 0;
            // The scan does not stop at the first match; duplicate only records whether a match
            // exists.
            for (int i = 0 ; i < shuffledIndices.size() ; i++) {
                if (shuffledIndices.get(i) == lastRandomIndex) {
                    duplicate = 1;
                }
            }
            if(duplicate == 0){
                shuffledIndices.add(lastRandomIndex);
            }
        }
    }



    /**
     * Replays the current prompt, which is the player created by loadQuestions or nextQuestion.
     */
    private void onRepeatClicked(View view) {
        view.startAnimation(G.clickAnimationFast);
        soundPlayer.start();
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Releases only the prompt player and nulls it, so a second call does nothing; the clap and
     * wrong-answer players are left to onDestroy.
     */
    @Override
    public void releaseMediaPlayer() {
        try {
            if (soundPlayer != null) {
                soundPlayer.release();
                soundPlayer = null;
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Ends every bubble's move loop and releases the players of this screen.
        paused = true;
        releaseMediaPlayer();
        correctSoundPlayer.release();
        wrongSoundPlayer.release();
        super.onDestroy();
    }

    /**
     * Window features must be requested before content is set, which is why onCreate calls this
     * ahead of setContentView.
     */
    @Override
    public void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        applyLocale();

        setContentView(R.layout.activity_bubble);

        // Back releases the prompt player before finishing the screen.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                releaseMediaPlayer();
                finish();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);

        adContainer = findViewById(R.id.lnrAdmob);

        answerText = findViewById(R.id.txtAnswer);
        repeatQuestionText = findViewById(R.id.txtRepeatQuestion);
        answerImage = findViewById(R.id.imgAnswer);
        backButton = findViewById(R.id.btn_back);

        answerText.setTypeface(G.lalehZarTypeface);
        repeatQuestionText.setTypeface(G.lalehZarTypeface);

        answerText.setText(getResources().getString(R.string.true_answer));

        // initViews ends by showing the start dialog, so no bubble is created before the player
        // taps OK.
        initViews();

        loadBannerAd();

        repeatQuestionText.setOnClickListener(v -> onRepeatClicked(v));
        backButton.setOnClickListener(v -> onBackClicked(v));
    }

    public void initViews() {

        drawingLayout = findViewById(R.id.rlt_drawing);
        mainLayout = findViewById(R.id.rlt_main);

        // The clap and wrong-answer players last for the whole screen and are reused for every
        // answer.
        correctSoundPlayer = MediaPlayer.create(this, R.raw.claps);
        wrongSoundPlayer = MediaPlayer.create(this, R.raw.incorrect);

        explosionField = ExplosionField.attach2Window(this);

        inflater = (LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        int counter = 0;
        // Builds pa_1 to pa_36; counter runs one ahead of i, so bubbleNames.get(k) is pa_(k+1).
        for (int i = 0; i < 36; i++) {
            counter ++;
            bubbleNames.add("pa_" + counter);
        }
        showStartDialog();
    }

    public void addBubble(String text) {
        // Precondition: the area must already be measured, because Random.nextInt below throws for
        // a width or height of zero. Bubbles are created only from the dialog's OK or a finished
        // round, after the layout has been drawn.
        areaWidth = drawingLayout.getWidth();
        areaHeight = drawingLayout.getHeight();
        bubbleSize = areaWidth / 6;
        innerImageSize = (int) (bubbleSize / 1.3);
        View bubbleView = inflater.inflate(R.layout.view_bubble, null);
        ImageView mainImage = bubbleView.findViewById(R.id.img_main);
        ImageView bubbleImage = bubbleView.findViewById(R.id.img_animals);

        RelativeLayout.LayoutParams bubbleLayoutParams = new RelativeLayout.LayoutParams(bubbleSize, bubbleSize);
        bubbleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainImage.setLayoutParams(bubbleLayoutParams);

        RelativeLayout.LayoutParams bubbleBodyLayoutParams = new RelativeLayout.LayoutParams(innerImageSize, innerImageSize);
        bubbleBodyLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bubbleImage.setLayoutParams(bubbleBodyLayoutParams);


        if (imageIndex == bubbleImages.length){
            imageIndex = 0;
        }
        // The frame colour is random for each bubble; the inner picture comes from the shuffled
        // entry at shuffleOffset, which loadQuestions advances after each call.
        mainImage.setImageResource(bubbleImages[MathHelper.randomBetween(0, bubbleImages.length - 1)]);
        bubbleImage.setImageResource(getResources().getIdentifier(bubbleNames.get(shuffledIndices.get(shuffleOffset)), "drawable", getPackageName()));

        // The bubble's text is its view tag, which is compared with currentAnswer on touch.
        bubbleView.setTag(text);
        // Resets after the fifth bubble, so bubbles 1 to 5 of each round get slots 1 to 5 in
        // order.
        if (tagCounter == 6){
            tagCounter = 1;
        }


        // The tag selects which of the five movement slots drives this bubble.
        mainImage.setTag(String.valueOf(tagCounter));
        tagCounter += 1;


        Random random = new Random();
        // The start position is anywhere in the area, for example 0 to 1199 px across for a 1200
        // px area; a bubble placed past the right or bottom limit is turned back by moveBubble's
        // bounce checks.
        int x = random.nextInt(drawingLayout.getWidth());
        int y = random.nextInt(drawingLayout.getHeight());
        bubbleView.setTranslationY(y);
        bubbleView.setTranslationX(x);

        drawingLayout.addView(bubbleView);

        // Grows from nothing to full size over 5 s around its centre while the move chain already
        // runs.
        bubbleView.setAnimation(createPopAnimation(5000));

        // Starts this bubble's move chain once; each step schedules the next, so a second call
        // would add a second chain.
        scheduleMove(bubbleView);
        bubbleView.setOnClickListener(v -> {
            onBubbleClicked(mainImage, v);
        });
    }



    /**
     * Builds one round: with mode "start" the index list is refilled first, then five bubbles are
     * created from shuffleOffset onward and the prompt for questionIndex is played.
     */
    public void loadQuestions(String mode){

        if(mode.equals("start")){
            shuffledIndices.clear();
            fillShuffledIndices();
        }

        // Needs five unused entries: questionIndex takes the values 0, 5, and so on up to 25, then
        // 30, where 30 + 5 > 33 ends the game after six rounds and shows the start dialog again.
        if (questionIndex + 5 > shuffledIndices.size()) {
            Toast.makeText(this, "finished", Toast.LENGTH_SHORT).show();
            showStartDialog();
        } else {

            for (int i = 0 ; i < 5 ; i++) {
                String textName = "";
                // English strings are used only for store types 4 and 6 with language en, and
                // Persian otherwise; index 7, for example, gives t_persian8.
                if ((G.storeType == 4 || G.storeType == 6) && G.languageCode.equals("en")) {
                    textName = "t_english" + (shuffledIndices.get((shuffleOffset)) + 1);
                } else {
                    textName = "t_persian" + (shuffledIndices.get((shuffleOffset)) + 1);
                }
                int stringIdentifier = G.resources.getIdentifier(textName,
                        "string", G.packageName);
                String bubbleText = G.resources.getString(stringIdentifier);
                addBubble(bubbleText);
                shuffleOffset ++;
            }

            // Releases the previous prompt; on the first round no player exists yet, and the
            // exception is caught.
            try {
                soundPlayer.release();
            }catch(Exception e){
                e.printStackTrace();
            }

            String answerName = "";
            if ((G.storeType == 4 || G.storeType == 6) && G.languageCode.equals("en")){
                answerName = "t_english" + (shuffledIndices.get((questionIndex)) + 1);
            }else{
                answerName = "t_persian" + (shuffledIndices.get((questionIndex)) + 1);
            }
            int answerId = G.resources.getIdentifier(answerName,
                    "string", G.packageName);
            currentAnswer = G.resources.getString(answerId);
            currentTag = bubbleNames.get(shuffledIndices.get((questionIndex)));
            // The prompt is the raw resource named by the prefix plus index + 1, so prefix fa and
            // index 7 give fa8.
            soundPlayer = MediaPlayer.create(this, G.resources.
                    getIdentifier(languagePrefix + (shuffledIndices.get((questionIndex)) + 1),
                            "raw", G.packageName));
            soundPlayer.start();
        }

    }


    /**
     * Advances to the next answer in shuffled order and plays its prompt; the answer for
     * questionIndex k is the bubble created from shuffled entry k in the same round.
     */
    public final void nextQuestion() {

        questionIndex ++;
        answeredInRound ++;

        releaseMediaPlayer();

        String answerName = "";
        if((G.storeType == 4 || G.storeType == 6) && G.languageCode.equals("en")) {
            answerName = "t_english" + (shuffledIndices.get((questionIndex)) + 1);
        } else{
            answerName = "t_persian" + (shuffledIndices.get((questionIndex)) + 1);
        }
        int answerId = G.resources.getIdentifier(answerName,
                    "string", G.packageName);
        currentAnswer = G.resources.getString(answerId);

        currentTag = bubbleNames.get(shuffledIndices.get((questionIndex)));

        soundPlayer = MediaPlayer.create(this, G.resources.
                getIdentifier(languagePrefix + (shuffledIndices.get((questionIndex)) + 1),
                        "raw", G.packageName));
        soundPlayer.start();

        // After four answers questionIndex is four past the round's first; the extra increment
        // skips the unasked fifth bubble so it matches shuffleOffset, for example 4 becomes 5.
        // Resetting the done flags lets the new bubbles in slots 1 to 5 move.
        if(answeredInRound == 4){
            roundActive = false;

            type1Done = false;
            type2Done = false;
            type3Done = false;
            type4Done = false;
            type5Done = false;

            drawingLayout.removeAllViews();
            questionIndex ++;


            // loadQuestions releases the prompt just started above and plays the one for the new
            // questionIndex, or shows the start dialog when the indices run out.
            loadQuestions("next");

            answeredInRound = 0;
        }
    }






    /**
     * Compares the touched bubble's text tag with currentAnswer; imageView is that bubble's frame
     * image, which holds the slot tag and is the view exploded.
     */
    public final void onBubbleClicked(ImageView imageView, View v) {
        if (v.getTag().toString().equals(currentAnswer)) {

            explosionField.explode(imageView);
            // Disabling the view ignores further touches on a bubble already answered.
            v.setEnabled(false);

            correctSoundPlayer.start();

            answerText.setText(currentAnswer);
            answerImage.startAnimation(G.playMusicFadeOutScaleAnimation);
            // The small picture is psmall_ plus entry + 1 for the shuffled entry at answeredCount,
            // the same entry as the current question.
            answerImage.setImageResource(G.resources.getIdentifier("psmall_" + (shuffledIndices.get(answeredCount) + 1),
                    "drawable", G.packageName));
            imageView.setImageResource(G.resources.getIdentifier("psmall_" + (shuffledIndices.get(answeredCount) + 1),
                    "drawable", G.packageName));
            answeredCount += 1;

            // Marks the slot done so its move chain stops. Slot 4 holds each round's fourth and
            // last asked answer, so it also stops slot 5, the unasked bubble, and moves
            // answeredCount past it; slot 5 has no case because it is never the answer.
            switch (imageView.getTag().toString()) {
                case "1":
                    type1Done = true;
                    break;

                case "2":
                    type2Done = true;
                    break;

                case "3":
                    type3Done = true;
                    break;

                case "4":
                    type4Done = true;
                    type5Done = true;
                    answeredCount += 1;
                    break;
            }

            // The next prompt comes 3.5 s later, after the explosion and the clap sound have
            // started, unless the screen has been destroyed by then.
            new Handler().postDelayed(() -> {
                if (!isDestroyed()) nextQuestion();
            }, 3500);
        } else {
            wrongSoundPlayer.start();
            // A wrong bubble is pushed away from the top-left origin over 800 ms: translation 100,
            // 50 becomes 120, 70, while one at 0 stays put.
            ObjectAnimator moveX = ObjectAnimator.ofFloat(v, "translationX", v.getTranslationX(),
                    (float) (v.getTranslationX() * 1.2));
            moveX.setDuration(800);
            moveX.start();

            ObjectAnimator moveY = ObjectAnimator.ofFloat(v, "translationY", v.getTranslationY(),
                    (float) (v.getTranslationY() * 1.4));
            moveY.setDuration(800);
            moveY.start();
        }
    }

    /**
     * Moves the bubble one step and schedules the next step while its slot is still active.
     */
    public final void moveBubble(View bubble) {
        // While paused, as after onDestroy, the chain is not rescheduled, so movement stays stopped
        // for this bubble.
        if(!paused) {
            String tag = ((String) bubble.findViewById(R.id.img_main).getTag());
            // Each slot keeps its own direction pair: it turns right when its translation goes
            // negative and left once its x passes areaWidth minus its width, and the same for
            // height. For example, translationX -1 in slot 1 sets direction 0, and the next step
            // gives 1.
            if (tag.equals("1") && !type1Done) {
                if (bubble.getTranslationX() < 0)
                    horizontalDir1 = 0;
                if (bubble.getX() > areaWidth - bubble.getWidth())
                    horizontalDir1 = 1;
                if (horizontalDir1 == 0) {
                    bubble.setTranslationX(bubble.getTranslationX() + 2);
                } else if (horizontalDir1 == 1) {
                    bubble.setTranslationX(bubble.getTranslationX() - 2);
                }

                if (bubble.getTranslationY() < 0)
                    verticalDir1 = 4;
                if (bubble.getY() > areaHeight - bubble.getHeight())
                    verticalDir1 = 3;
                if (verticalDir1 == 3) {
                    bubble.setTranslationY(bubble.getTranslationY() - 2);
                } else if (verticalDir1 == 4) {
                    bubble.setTranslationY(bubble.getTranslationY() + 2);
                }
            }else if(tag.equals("2") && !type2Done) {
                if (bubble.getTranslationX() < 0)
                    horizontalDir2 = 0;
                if (bubble.getX() > areaWidth - bubble.getWidth())
                    horizontalDir2 = 1;
                if (horizontalDir2 == 0) {
                    bubble.setTranslationX(bubble.getTranslationX() + 2);
                } else if (horizontalDir2 == 1) {
                    bubble.setTranslationX(bubble.getTranslationX() - 2);
                }

                if (bubble.getTranslationY() < 0)
                    verticalDir2 = 4;
                if (bubble.getY() > areaHeight - bubble.getHeight())
                    verticalDir2 = 3;
                if (verticalDir2 == 3) {
                    bubble.setTranslationY(bubble.getTranslationY() - 2);
                } else if (verticalDir2 == 4) {
                    bubble.setTranslationY(bubble.getTranslationY() + 2);
                }
            }else if(tag.equals("3") && !type3Done) {
                if (bubble.getTranslationX() < 0)
                    horizontalDir3 = 0;
                if (bubble.getX() > areaWidth - bubble.getWidth())
                    horizontalDir3 = 1;
                if (horizontalDir3 == 0) {
                    bubble.setTranslationX(bubble.getTranslationX() + 2);
                } else if (horizontalDir3 == 1) {
                    bubble.setTranslationX(bubble.getTranslationX() - 2);
                }

                if (bubble.getTranslationY() < 0)
                    verticalDir3 = 4;
                if (bubble.getY() > areaHeight - bubble.getHeight())
                    verticalDir3 = 3;
                if (verticalDir3 == 3) {
                    bubble.setTranslationY(bubble.getTranslationY() - 2);
                } else if (verticalDir3 == 4) {
                    bubble.setTranslationY(bubble.getTranslationY() + 2);
                }
            }else if(tag.equals("4") && !type4Done) {
                if (bubble.getTranslationX() < 0)
                    horizontalDir4 = 0;
                if (bubble.getX() > areaWidth - bubble.getWidth())
                    horizontalDir4 = 1;
                if (horizontalDir4 == 0) {
                    bubble.setTranslationX(bubble.getTranslationX() + 2);
                } else if (horizontalDir4 == 1) {
                    bubble.setTranslationX(bubble.getTranslationX() - 2);
                }

                if (bubble.getTranslationY() < 0)
                    verticalDir4 = 4;
                if (bubble.getY() > areaHeight - bubble.getHeight())
                    verticalDir4 = 3;
                if (verticalDir4 == 3) {
                    bubble.setTranslationY(bubble.getTranslationY() - 2);
                } else if (verticalDir4 == 4) {
                    bubble.setTranslationY(bubble.getTranslationY() + 2);
                }
            }else if(tag.equals("5") && !type5Done) {
                if (bubble.getTranslationX() < 0)
                    horizontalDir5 = 0;
                if (bubble.getX() > areaWidth - bubble.getWidth())
                    horizontalDir5 = 1;
                if (horizontalDir5 == 0) {
                    bubble.setTranslationX(bubble.getTranslationX() + 2);
                } else if (horizontalDir5 == 1) {
                    bubble.setTranslationX(bubble.getTranslationX() - 2);
                }

                if (bubble.getTranslationY() < 0)
                    verticalDir5 = 4;
                if (bubble.getY() > areaHeight - bubble.getHeight())
                    verticalDir5 = 3;
                if (verticalDir5 == 3) {
                    bubble.setTranslationY(bubble.getTranslationY() - 2);
                } else if (verticalDir5 == 4) {
                    bubble.setTranslationY(bubble.getTranslationY() + 2);
                }
            }else{
                // A done slot, or a tag outside 1 to 5, returns without rescheduling, which ends
                // this bubble's chain.
                return;
            }

            scheduleMove(bubble);
        }
    }

    public final void scheduleMove(View bubble) {
        // Handler() binds to the calling thread's looper, here the main thread, so each step runs
        // on the UI thread about every 5 ms, moving 2 px on each axis.
        new Handler().postDelayed(() -> moveBubble(bubble), 5);
    }




    public void showStartDialog() {
        final Dialog dialog = new Dialog(this);
        // The later setCancelable(false) and setCanceledOnTouchOutside(false) override this, so
        // the dialog closes only through OK or Exit.
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.requestWindowFeature(Window.FEATURE_OPTIONS_PANEL);


        dialog.setContentView(R.layout.ballongame_dialog);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);


        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        final TextView txtExplain = dialog.findViewById(R.id.txtExplain);
        final Button btnOk = dialog.findViewById(R.id.btnOk);
        final Button btnExit = dialog.findViewById(R.id.btnExit);
        final RadioGroup radioGroup = dialog.findViewById(R.id.radioGrp);
        final RadioButton radioFa = dialog.findViewById(R.id.radioFa);
        final RadioButton radioEn = dialog.findViewById(R.id.radioEn);
        final RadioButton radioSound = dialog.findViewById(R.id.radioSound);

        txtExplain.setTypeface(G.iranSansBoldTypeface);
        btnOk.setTypeface(G.iranSansBoldTypeface);
        btnExit.setTypeface(G.iranSansBoldTypeface);
        radioFa.setTypeface(G.lalehZarTypeface);
        radioEn.setTypeface(G.lalehZarTypeface);
        radioSound.setTypeface(G.lalehZarTypeface);

        // Store types 4 and 6 with language en hide the Persian choice, matching the English text
        // branch in loadQuestions.
        if((G.storeType == 4 || G.storeType == 6) && G.languageCode.equals("en")){
            radioFa.setVisibility(View.GONE);
        }


        txtExplain.setText(getResources().getString(R.string.touch_the_bubble_with_the_correct_answer));

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(G.clickAnimationFast);
                // Relies on one radio button being checked; its tag becomes the sound prefix used
                // by loadQuestions and nextQuestion.
                int radioButtonId = radioGroup.getCheckedRadioButtonId();
                RadioButton rb = dialog.findViewById(radioButtonId);
                languagePrefix = rb.getTag().toString();

                // Resets all round state so a replay after the finished toast starts from index 0
                // with a fresh list.
                answeredInRound = 0;
                shuffledIndices.clear();
                questionIndex = 0;
                tagCounter = 1;
                shuffleOffset = 0;

                started = true;
                // Clearing paused lets the new bubbles' move chains run.
                paused = false;

                answeredCount = 0;


                loadQuestions("start");
                dialog.dismiss();
            }
        });
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(G.clickAnimationFast);
                dialog.dismiss();
                finish();
            }
        });

        dialog.show();
    }

    /**
     * Scales from 0 to 1 on both axes around the view's centre over the given milliseconds;
     * fill-after keeps the full size when the animation ends.
     */
    public AnimationSet createPopAnimation(int duration) {
        AnimationSet set = new AnimationSet(false);
        Animation scale = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        set.addAnimation(scale);
        set.setDuration(duration);
        set.setFillAfter(true);

        return set;
    }
}
