/*
 * Runs a landscape game in which balloons carrying pictures rise up the screen and the child taps
 * the one matching a spoken name. A start dialog picks the voice prefix and begins the round.
 * askNextQuestion then takes the next entry of a shuffled list of 22 picture indices, sets the
 * answer text and plays its sound. Two Handler chains drive play on the main thread: spawnBalloon
 * adds a balloon every 1.5 seconds and floatBalloon lifts each one every 50 ms, both until isStop
 * is set. Taps compare a balloon's tag with endAnswer to count a miss or, on a hit, celebrate and
 * queue the next question.
 */
package com.jalvotia.entertainment.kids_body;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import helper.MathHelper;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;
import java.util.Timer;

import com.plattysoft.leonids.ParticleSystem;

import tyrantgit.explosionfield.ExplosionField;

public class ActivityBalloon extends BaseActivityM {

    public TextView txtGuide;
    public TextView txtAnswer;
    public TextView txtRepeatQuestion;
    public LinearLayout lnrAdmob;
    public RelativeLayout rlt_drawing, rlt_main;
    public String voiceQuestion = "fa";
    public LayoutInflater inflater;
    public Button btnBack;
    public ExplosionField explosionField;
    public Timer timer;

    public int areaWidth;
    public int areaHeight;

    public MediaPlayer trueSound;
    public MediaPlayer clapsSound;
    public MediaPlayer mp;
    public MediaPlayer incorrectSound;
    public MediaPlayer balloonSound;

    public int balloonWidth;
    public int balloonHeight;
    public int animalsWidth;
    public int animalsHeight;

    /**
     * Misses since the last correct tap; shown in txtGuide and set back to 0 on a hit.
     */
    public int wrongTaps = 0;

    public Integer[] balloonImages = {R.drawable.balloon1, R.drawable.balloon2,
            R.drawable.balloon3, R.drawable.balloon4};

    /**
     * Next entry of balloonImages to use, cycling 0 to 3 so the colours repeat in order.
     */
    public int indexColor = 0;
    /**
     * Every balloon view spawned since the last clear; its size just before each add decides which
     * balloon carries the answer.
     */
    public ArrayList balloons = new ArrayList();
    public boolean isStart = false;
    public boolean isStop = false;
    public int indexPlay = 0;

    /**
     * Drawable names pa_1 to pa_36; position n pairs with the strings and sounds numbered n+1.
     */
    public ArrayList imageNames = new ArrayList();
    /**
     * Question order: distinct picture indices filled by permutation.
     */
    public ArrayList lstIndex = new ArrayList();
    public int answerNumber;
    public int questionIndex = 0;
    /**
     * Name of the current answer in the chosen language, compared with each tapped balloon's tag.
     */
    public String endAnswer = "" ;
    public int drawnIndex = 0;
    public String answerImageName;

    @Override
    public void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    @Override
    public void releaseMediaPlayer() {
        try {
            if (mp != null) {
                mp.release();
                mp = null;
            }
        }catch (Exception ex){
            ex.getStackTrace();
        }
    }

    // Sets up the game
    public void setupGame(){
        rlt_drawing = findViewById(R.id.rlt_drawing);
        rlt_main = findViewById(R.id.rlt_main);
        // Only picks which exam_true_ sound plays.
        int trueSoundNumber = MathHelper.randomInt(1, 4);
        trueSound = MediaPlayer.create(this, G.resources.getIdentifier("exam_true_" + trueSoundNumber, "raw", G.packageName));
        clapsSound = MediaPlayer.create(this, G.resources.getIdentifier("claps", "raw", G.packageName));
        incorrectSound = MediaPlayer.create(this, R.raw.incorrect);
        explosionField = ExplosionField.attach2Window(this);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int j = 0 ;
        for (int i = 0 ; i<36 ; i++){
            j = j+1;
            imageNames.add("pa_" + j);
        }
        // The question order must exist before the dialog can start a round, since askNextQuestion
        // reads lstIndex.
        permutation();
        showGuideDialog(getString(R.string.find_every_fruit_that));
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    public View createBalloonView() {

        // Sizes are recomputed from the drawing area on each call: a width of 1200 gives 200 x 310
        // balloons holding a 100 x 100 picture.
        areaWidth = rlt_drawing.getWidth();
        areaHeight = rlt_drawing.getHeight();

        balloonWidth = (areaWidth / 6);
        balloonHeight = ((areaWidth / 6) + 110);
        animalsWidth = ((areaWidth / 6) / 2);
        animalsHeight = ((areaWidth / 6) / 2);

        // Get a new instance of the balloon layout view
        View view = inflateBalloonView();
        ImageView img_main = view.findViewById(R.id.img_main);
        ImageView img_animals = view.findViewById(R.id.img_animals);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(balloonWidth, balloonHeight);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        img_main.setLayoutParams(params);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(animalsWidth, animalsHeight);
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        img_animals.setLayoutParams(params2);

        // balloons.size() is counted before this balloon is added, so the 13th, 25th, 37th and
        // later spawns show the answer picture and take endAnswer as their tag; this branch sets
        // no balloon colour and leaves indexColor unchanged.
        if (balloons.size() % 12 == 0 && balloons.size() > 9)
        {
            img_animals.setImageResource(getResources().getIdentifier(answerImageName, "drawable", getPackageName()));



            view.setTag(endAnswer);
        }
        else{
            if (indexColor == balloonImages.length)
                indexColor = 0;
            img_main.setImageResource(balloonImages[indexColor]);
            indexColor = indexColor + 1;

            Random random = new Random();
            // Any of the 36 pictures may come up, including the current answer, and such a balloon
            // also counts as correct because taps compare tags, not positions.
            int number = random.nextInt(imageNames.size()) ;

            img_animals.setImageResource(getResources().getIdentifier((String) imageNames.get(number), "drawable", getPackageName()));


            String ans = "" ;

            // English names are used only for store types 4 and 6 with language en; every other
            // case uses the Persian strings. The same choice recurs in showWinToast and
            // askNextQuestion.
            if(G.storeType == 4  || G.storeType == 6 )
            {
                if(G.languageCode.equals("en"))
                {
                    ans = G.resources.getString(G.resources.getIdentifier("t_english" + (number+1), "string", G.packageName));
                }
                else
                {
                    ans = G.resources.getString(G.resources.getIdentifier("t_persian" + (number+1), "string", G.packageName));
                }
            }
            else
            {
                ans = G.resources.getString(G.resources.getIdentifier("t_persian" + (number+1), "string", G.packageName));
            }
            view.setTag(ans);
        }




        // img_main is passed so the explosion acts on the balloon picture, while clickedView is
        // the balloon view whose clicks get disabled on a hit.
        view.setOnClickListener(clickedView -> onBalloonClicked(img_main, view, clickedView));
        return view;
    }

    /**
     * Re-posts itself every 50 ms while isStop is false, so a balloon rises about 200 px per
     * second until it leaves the area.
     */
    public final void floatBalloon(View balloon) {
        if (!isStop) {
            // Move the balloon up the screen 10px
            balloon.setTranslationY(balloon.getTranslationY() - 10);

            // Schedule the balloon to float further
            scheduleFloat(balloon);
        }
        // Dropped from the layout once 1.5 heights above the top. balloons still holds it, so
        // the every-12th count includes balloons that have left the screen.
        if (balloon.getY() < -balloon.getHeight() * 1.5) {
            rlt_drawing.removeView(balloon);
        }
    }

    public final void spawnBalloon() {

        if (!isStop) {
            View balloon = createBalloonView();
            // Move the balloon's vertical position to the bottom of the screen
            balloon.setTranslationY(rlt_drawing.getHeight());

            // Set the balloon's horizontal position to a random value
            Random random = new Random();

            // nextInt needs a positive bound, so the drawing area must be wider than 200 px or
            // this throws IllegalArgumentException; for a 1200 px area X falls in 0 to 999.
            int randomXPosition = random.nextInt(rlt_drawing.getWidth() - 200);

            // Set the balloon's horizontal position to our random value
            balloon.setTranslationX(randomXPosition);

            rlt_drawing.addView(balloon);
            balloons.add(balloon);
            // Start the balloon floating
            scheduleFloat(balloon);


            // Each spawn queues the next, forming a chain that ends at the first spawn that finds
            // isStop true.
            scheduleNextBalloon();
        }

    }

    /**
     * Celebrates a hit with a custom toast showing endAnswer, two confetti bursts 500 ms apart,
     * the success and clap sounds, and the answer's name in txtAnswer.
     */
    public void showWinToast() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.ballon_win_toast_custom,
                (ViewGroup) findViewById(R.id.lnr));
        Toast toast = Toast.makeText(this, "brawooooooooooooooo", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        TextView toastText = layout.findViewById(R.id.txt_texttoast);
        toastText.setText(endAnswer);

        toast.setView(layout);
        toast.show();
        new ParticleSystem(this, 500, R.drawable.animated_confetti, 500L).setSpeedRange(0.1f, 0.2f).setRotationSpeedRange(90, 180).setInitialRotationRange(0, 360).oneShot(rlt_drawing, 30);
        new Handler().postDelayed(this::showConfetti, 500L);

        trueSound.start();
        clapsSound.start();
        if(G.storeType == 4  || G.storeType == 6 )
        {
            if(G.languageCode.equals("en"))
            {
                // setText with an int id loads that string resource, so txtAnswer shows the
                // answer's name.
                txtAnswer.setText(G.resources.getIdentifier("t_english" + answerNumber,"string",G.packageName));
            }
            else
            {
                txtAnswer.setText(G.resources.getIdentifier("t_persian" + answerNumber,"string",G.packageName));
            }
        }
        else
        {
            txtAnswer.setText(G.resources.getIdentifier("t_persian" + answerNumber,"string",G.packageName));
        }
    }


    public final void onStartGame(RadioGroup radioGroupSound, Dialog dialog, View v) {
        v.startAnimation(G.clickAnimationFast);
        int checkedId = radioGroupSound.getCheckedRadioButtonId();
        RadioButton radioBtnSelected = dialog.findViewById(checkedId);
        // The selected radio button's tag is the sound prefix: a tag of fa and answer number 7
        // play the raw resource fa7.
        voiceQuestion = radioBtnSelected.getTag().toString();
        // Runs before isStart is true, so resetRound does nothing for the first question; the
        // first balloon follows 1.5 s later.
        askNextQuestion();
        isStart = true;
        isStop = false;
        timer = new Timer();
        scheduleNextBalloon();
        dialog.dismiss();

    }

    public final void onExitGame(Dialog dialog, View v) {
        v.startAnimation(G.clickAnimationFast);
        dialog.dismiss();
        finish();
    }

    /**
     * Replays the current question sound; mp is recreated by each askNextQuestion, which also
     * attaches this to txtRepeatQuestion.
     */
    public final void playQuestionSound(View v) {
        v.startAnimation(G.clickAnimationFast);
        mp.start();
    }

    /**
     * new Handler() binds to the calling thread's looper, here the main thread, so spawnBalloon
     * runs on the UI thread.
     */
    public void scheduleNextBalloon() {
        // Spawn the next balloon after a delay
        new Handler().postDelayed(this::spawnBalloon, 1500);
    }

    public final void onBalloonClicked(ImageView imgMain, View balloonView, View v) {


        explosionField.explode(imgMain);

        if (balloonView.getTag().toString().equals(endAnswer)) {

                try {
                    if (balloonSound != null) {
                        balloonSound.release();
                        balloonSound = null;
                    }
                }catch (Exception ex){
                    ex.getStackTrace();
                }
                balloonSound = MediaPlayer.create(this, R.raw.balloon_burst);
                balloonSound.start();

            // A hit clears the miss count, removes all balloons after 800 ms and asks the next
            // question after 2 s unless the activity is stopping by then.
            wrongTaps = 0;
            txtGuide.setText(String.valueOf(0));

            new Handler().postDelayed(this::clearBalloons, 800);

            v.setEnabled(false); // disable clicks on the balloon img
            showWinToast();
            new Handler().postDelayed(() -> { if (!isStop) askNextQuestion(); }, 2000);


        } else {
            // A miss recreates both sound players before starting them, so quick repeated taps
            // restart the sounds from the beginning.
            wrongTaps = wrongTaps + 1;
            txtGuide.setText(String.valueOf(wrongTaps));
            incorrectSound.release();
            incorrectSound = MediaPlayer.create(this, R.raw.incorrect);
            incorrectSound.start();
            if (balloonSound != null) balloonSound.release();
            balloonSound = MediaPlayer.create(this, R.raw.balloon_burst);
            balloonSound.start();
        }
    }

    /**
     * Empties both the layout and the list, so the every-12th answer count starts again from zero.
     */
    public final void clearBalloons() {
        rlt_drawing.removeAllViews();
        balloons.clear();
    }

    public final void showTrueAnswer() {
        txtAnswer.setText(getResources().getString(R.string.true_answer));

    }

    public final void showConfetti() {
        new ParticleSystem(this, 500, R.drawable.animated_confetti, 500L).setSpeedRange(0.1f, 0.2f).setRotationSpeedRange(90, 180).setInitialRotationRange(0, 360).oneShot(rlt_drawing, 30);
    }

    /**
     * Shows the non-cancellable start dialog with the given text; only its OK and Exit buttons
     * leave it. requestWindowFeature is called before setContentView, as Dialog requires.
     */
    public void showGuideDialog(String explanation) {

        Dialog dialog = new Dialog(this);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.requestWindowFeature(Window.FEATURE_OPTIONS_PANEL);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.ballongame_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView txtExplain = dialog.findViewById(R.id.txtExplain);
        Button btnOk = dialog.findViewById(R.id.btnOk);
        Button btnExit = dialog.findViewById(R.id.btnExit);
        RadioGroup radioGroupSound = dialog.findViewById(R.id.radioGrp);
        RadioButton radioBtnFa = dialog.findViewById(R.id.radioFa);
        RadioButton radioBtnEn = dialog.findViewById(R.id.radioEn);
        RadioButton radioBtnSound = dialog.findViewById(R.id.radioSound);
        txtExplain.setTypeface(G.iranSansBoldTypeface);
        btnOk.setTypeface(G.iranSansBoldTypeface);
        btnExit.setTypeface(G.iranSansBoldTypeface);
        radioBtnFa.setTypeface(G.lalehZarTypeface);
        radioBtnEn.setTypeface(G.lalehZarTypeface);
        radioBtnSound.setTypeface(G.lalehZarTypeface);

        // For store types 4 and 6 with language en the Farsi voice option is hidden.
        if (G.storeType == 4 || G.storeType == 6) {
            if(G.languageCode.equals("en"))
            {
                radioBtnFa.setVisibility(View.GONE);
            }
        }

        txtExplain.setText(explanation);
        btnOk.setOnClickListener(v -> onStartGame(radioGroupSound,dialog,v));
        btnExit.setOnClickListener(v -> onExitGame(dialog,v));
    }

    /**
     * Releases the question player; the other players are released when onDestroy follows finish.
     */
    @Override
    public void onBackPressed() {
        finish();
        releaseMediaPlayer();
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Ends the spawn and float chains and keeps a pending question from starting.
        isStop = true;
        // Releases every player; trueSound, clapsSound and incorrectSound are created in
        // setupGame, so they exist whenever onCreate completed.
        if (timer != null) timer.cancel();
        releaseMediaPlayer();
        trueSound.release();
        clapsSound.release();
        incorrectSound.release();
        if (balloonSound != null) balloonSound.release();
        super.onDestroy();
    }

    /**
     * initView must run before setContentView because requestWindowFeature fails once content is
     * set. setupGame ends by opening the start dialog, so no balloons appear until OK is tapped.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        applyLocale();
        setContentView(R.layout.activity_balloon);


        txtGuide = findViewById(R.id.txtGuide);
        txtAnswer = findViewById(R.id.txtAnswer);
        txtRepeatQuestion = findViewById(R.id.txtRepeatQuestion);
        btnBack = findViewById(R.id.btn_back);
        txtGuide.setTypeface(G.iranSansBoldTypeface);
        txtAnswer.setTypeface(G.lalehZarTypeface);
        txtRepeatQuestion.setTypeface(G.lalehZarTypeface);
        txtGuide.setText(String.valueOf(wrongTaps));

        txtAnswer.setText(getResources().getString(R.string.true_answer));


        lnrAdmob = findViewById(R.id.lnrAdmob);
        setupGame();
        loadBannerAd();
        btnBack.setOnClickListener(v -> onBackClicked(v));
    }

    /**
     * The 50 ms delay together with the 10 px step sets the float speed and so how long each
     * balloon stays on screen.
     */
    public void scheduleFloat(View balloon) {
        new Handler().postDelayed(() -> floatBalloon(balloon), 50);
    }

    /**
     * Inflates with no parent, so createBalloonView supplies the layout params and spawnBalloon
     * adds the view to rlt_drawing.
     */
    public View inflateBalloonView(){
        return inflater.inflate(R.layout.ballon_custom_view, null);
    }

    public void askNextQuestion() {
        // Puts the true_answer label back in txtAnswer 1 s later, replacing the name set by
        // showWinToast; after a hit that is about 3 s (2 s delay plus 1 s).
        new Handler().postDelayed(this::showTrueAnswer,1000);

        if(G.storeType == 4  || G.storeType == 6 )
        {
            if(G.languageCode.equals("en"))
            {
                endAnswer = G.resources.getString(G.resources.getIdentifier("t_english" + ((Integer) lstIndex.get(questionIndex) + 1),"string",G.packageName));
            }
            else
            {
                endAnswer = G.resources.getString(G.resources.getIdentifier("t_persian" + ((Integer) lstIndex.get(questionIndex) + 1),"string",G.packageName));
            }
        }
        else
        {
            endAnswer = G.resources.getString(G.resources.getIdentifier("t_persian" + ((Integer) lstIndex.get(questionIndex) + 1),"string",G.packageName));
        }

        // Example: lstIndex entry 6 gives answerNumber 7, answerImageName pa_7, endAnswer from
        // t_english7 or t_persian7, and the sound voiceQuestion plus 7.
        answerNumber = (int) lstIndex.get(questionIndex) + 1;
        answerImageName = (String) imageNames.get((int) lstIndex.get(questionIndex));
        releaseMediaPlayer();
        mp = MediaPlayer.create(this, G.resources.getIdentifier(voiceQuestion + answerNumber,"raw",G.packageName));
        mp.start();
        // lstIndex has 22 entries; after the 22nd question the next one starts again from the first.
        questionIndex = questionIndex + 1;
        if (questionIndex == lstIndex.size()) questionIndex = 0;

        // Runs after endAnswer and answerImageName are set, so the balloon count restarts for the new
        // answer.
        resetRound();
        txtRepeatQuestion.setOnClickListener(v -> playQuestionSound(v));
    }

    /**
     * Rejection sampling draws from 0 to 34 and keeps a value only if lstIndex lacks it, until 22
     * distinct indices are held.
     */
    public final void permutation()
    {
        boolean duplicate = false;
        Random rand = new Random();
        drawnIndex = rand.nextInt(35);
        lstIndex.add(drawnIndex);


        while (lstIndex.size() < 22)
        {
            drawnIndex = rand.nextInt(35);
            for (int j = 0; j < lstIndex.size(); j++) {

                if ((int) lstIndex.get(j) == drawnIndex) {
                    duplicate = true;
                }
            }
            if (!duplicate) {
                lstIndex.add(drawnIndex);
            }
            // Reset for each draw so one rejected value does not block the next.
            duplicate = false;
        }

    }

    /**
     * Does nothing until a round has started; afterwards it clears the balloons and restarts the
     * colour cycle, so the answer balloon comes 13th again.
     */
    public final void resetRound() {

        if (isStart) {
            rlt_drawing.removeAllViews();
            balloons.clear();
            indexColor = 0;
            indexPlay = 0;
        }

    }
}
