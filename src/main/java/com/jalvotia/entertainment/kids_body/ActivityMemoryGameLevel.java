/*
 * Lets the player pick a memory-game level from 1 to 4, a picture set ("p_" or "pa_") and sound on
 * or off, keeps each choice in the default SharedPreferences, and starts ActivityMemoryGame by
 * copying them into that class's static fields. Checking a level radio button saves the level.
 * Tapping a level tab checks its button and then starts the game. The ranking dialog lists the ten
 * stored scores of a level in sorted order and can browse other levels without saving them;
 * cancelling it reloads the saved level. On resume, sound and picture set are read back from
 * prefs, but the level is not.
 */
package com.jalvotia.entertainment.kids_body;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.Objects;

public class ActivityMemoryGameLevel extends BaseActivityM {

    public ImageView imgSound, imgMainApp;

    public RadioButton rb1, rb2, rb3, rb4;

    public TextView txtMainApp, txt1, txt2, txt3, txt4;

    public LinearLayout admobLayout;
    public RelativeLayout imgRanking;
    public CheckBox chkSound;

    public ArrayAdapter adapter;

    public SharedPreferences prefs;
    public boolean isSound;
    /**
     * Passed to the game as PICTURE_PREFIX; the condition dialog switches it between "p_" and
     * "pa_".
     */
    public String typeGame = "p_";
    /**
     * Expected to stay within 1..4; the ranking dialog changes it only until the dialog is
     * cancelled.
     */
    public int level = 1;
    /**
     * One list shared by loadScores, sortScores and the ranking adapter. loadScores clears and
     * refills it with ten entries for the current level, and sortScores reorders it in place.
     */
    public ArrayList<StructMemoryScore> scores = new ArrayList<>();
    public RelativeLayout imgCondition;


    /**
     * Exchange sort in place: after pass i, slot i holds the smallest remaining entry by score,
     * then seconds. Example: (500,20),(300,40),(300,10) becomes (300,40),(500,20),(300,10), then
     * (300,10),(500,20),(300,40), and finally (300,10),(300,40),(500,20). Empty slots default to
     * 30000, so they come after any lower score; a list of zero or one entry is left as it is.
     */
    private void sortScores() {
        for (int i = 0; i < scores.size() - 1; i++) {
            for (int k = i + 1; k < scores.size(); k++) {
                StructMemoryScore first = scores.get(i);
                StructMemoryScore second = scores.get(k);
                // ascending by score, ties broken by time
                if (first.score > second.score || (first.score == second.score && first.seconds > second.seconds)) {
                    // first and second were read before either set, so the swap needs no temporary
                    // variable.
                    scores.set(k, first);
                    scores.set(i, second);
                }
            }
        }

    }

    /**
     * The DialogInterface argument is ignored; only the given dialog is dismissed.
     */
    public static void dismissDialog(Dialog dialog, DialogInterface dialogInterface) {
        dialog.dismiss();
    }

    public void showRankingDialog() {
        Dialog d = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        d.setContentView(R.layout.dialog_show_memory_record_list);
        d.setCanceledOnTouchOutside(false);
        ListView lstContent = d.findViewById(R.id.lstContent);
        TextView txtRankingCaption = d.findViewById(R.id.txtRankingCaption);
        TextView txtBack = d.findViewById(R.id.txtBack);
        TextView txtForward = d.findViewById(R.id.txtForward);

        // Back and forward change the activity's own level field and step through 1..4 with
        // wrap-around (back from 1 gives 4, forward from 4 gives 1). The change is not written to
        // prefs, and closing the dialog reads the chosen level back from them.
        View.OnClickListener listener = v -> {
            int id = v.getId();

            if (id == R.id.txtBack) {
                if (level <= 1) level = 4;
                else level--;
            } else if (id == R.id.txtForward) {
                if (level >= 4) level = 1;
                else level++;
            }
            // loadScores refills the shared list for the level just chosen, and it must run before
            // sortScores and before the new adapter takes the list.
            loadScores();
            sortScores();
            adapter = new ScoreListAdapter(scores, ActivityMemoryGameLevel.this);
            lstContent.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // The level suffix is looked up by name, for example "memory_game_level_text3" for
            // level 3. If no such string exists, getIdentifier returns 0 and getString throws
            // Resources.NotFoundException.
            txtRankingCaption.setText(getString(R.string.memory_game_level_text) + " " + getString(getResources().getIdentifier("memory_game_level_text" + level, "string", getPackageName())));
        };

        txtBack.setOnClickListener(listener);
        txtForward.setOnClickListener(listener);

        // The first view uses whatever level is current, either the saved one or the last
        // radio-button choice.
        loadScores();
        sortScores();

        adapter = new ScoreListAdapter(scores, ActivityMemoryGameLevel.this);
        lstContent.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        d.show();

        txtRankingCaption.setText(getString(R.string.memory_game_level_text) + " " + getString(getResources().getIdentifier("memory_game_level_text" + level, "string", getPackageName())));

        // Cancelling (for example with back) restores the chosen level and dismisses; outside
        // touches are ignored because of setCanceledOnTouchOutside(false).
        d.setOnCancelListener(dialog -> {
            loadLevel();
            dismissDialog(d, dialog);
        });
    }

    public void showConditionDialog() {
        Dialog dialog = new Dialog(this, R.style.conditionDialog);
        // A transparent window background lets the rounded option shapes show without the default
        // dialog frame.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_show_memory_condition);
        WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();

        // the view's position less half its size
        wlp.x = (int) imgCondition.getX() - (imgCondition.getWidth() / 2);
        wlp.y = (int) imgCondition.getY() - (imgCondition.getHeight() / 2);

        // FLAG_DIM_BEHIND is set, but with a dim amount of 0 the screen behind is not darkened.
        wlp.dimAmount = 0f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setAttributes(wlp);
        dialog.getWindow().setAttributes(wlp);
        TextView txtCondition1 = dialog.findViewById(R.id.txtCondition1);
        TextView txtCondition2 = dialog.findViewById(R.id.txtCondition2);

        txtCondition1.setTypeface(typeface);
        txtCondition2.setTypeface(typeface);

        // Highlights the option that is currently active; any other typeGame value highlights
        // neither option.
        switch (typeGame) {
            case "p_":
                txtCondition1.setBackgroundResource(R.drawable.shape_gray_rounded);
                txtCondition1.setTextColor(getResources().getColor(R.color.main_color));
                break;

            case "pa_":
                txtCondition2.setBackgroundResource(R.drawable.shape_gray_rounded);
                txtCondition2.setTextColor(getResources().getColor(R.color.main_color));
                break;

        }

        // A tap on either option sets typeGame, persists it and closes the dialog.
        View.OnClickListener listener = v -> {
            v.startAnimation(clickAnimFast);
            switch (v.getId()) {

                case R.id.txtCondition1:
                    typeGame = "p_";
                    break;

                case R.id.txtCondition2:
                    typeGame = "pa_";
                    break;
            }

            saveCondition();
            dialog.dismiss();
        };

        txtCondition1.setOnClickListener(listener);
        txtCondition2.setOnClickListener(listener);

        // Writes the current value once before showing, so it is stored even if the dialog closes
        // without a choice.
        saveCondition();

        dialog.show();
    }

    private void onSoundClick(View v) {
        v.startAnimation(clickAnimFast);
        // Only flips the checkbox; the resulting change event runs onSoundChecked, which stores
        // the value and swaps the icon.
        chkSound.setChecked(!chkSound.isChecked());
    }

    private void onShareClick(View v) {
        v.startAnimation(clickAnimFast);
        shareApp(this);
    }

    /**
     * Each level has ten slots stored under "Status<level>_<i>", "StatusName<level>_<i>" and
     * "StatusTime<level>_<i>"; for example, level 2 slot 0 reads "Status2_0". A missing slot gives
     * score 30000, name "-" and 0 seconds.
     */
    public void loadScores() {
        scores.clear();
        StructMemoryScore record;
        for (int i = 0; i < 10; i++) {
            record = new StructMemoryScore();
            record.score = prefs.getInt("Status" + level + "_" + i, 30000);
            record.name = prefs.getString("StatusName" + level + "_" + i, "-");
            record.seconds = prefs.getInt("StatusTime" + level + "_" + i, 0);

            scores.add(record);
        }
    }

    private void onSoundChecked(CompoundButton buttonView, boolean isChecked) {
        isSound = isChecked;
        saveSound();
    }

    public void loadCondition() {
        // The current value is the default, so the first run keeps "p_".
        typeGame = prefs.getString("MEMORY_GAME_CONDITION", typeGame);
    }

    public void loadLevel() {
        level = prefs.getInt("MEMORY_GAME_LEVEL", 1);
    }

    /**
     * In onCreate this runs before the checkbox listener is attached, so setting the checkbox
     * there does not write back to prefs.
     */
    public void loadSound() {
        isSound = prefs.getBoolean("MEMORY_GAME_SOUND", true);
        chkSound.setChecked(isSound);
        imgSound.setImageResource(isSound ? R.drawable.sound_icon : R.drawable.sound_off_icon);
    }

    /**
     * The static fields are set before startActivity, so the game screen is given this level,
     * sound flag and picture prefix.
     */
    public void startGame() {
        ActivityMemoryGame.ACTIVITY_MEMORY_LEVEL = level;
        ActivityMemoryGame.SOUND_ON = isSound;
        ActivityMemoryGame.PICTURE_PREFIX = typeGame;
        startActivity(new Intent(this, ActivityMemoryGame.class));
    }

    public void saveCondition() {
        SharedPreferences.Editor e = prefs.edit();
        e.putString("MEMORY_GAME_CONDITION", typeGame);
        e.apply();
    }

    /**
     * apply() updates the in-memory prefs at once, so the reload that follows reads back the same
     * level.
     */
    public void saveLevel() {
        SharedPreferences.Editor e = prefs.edit();
        e.putInt("MEMORY_GAME_LEVEL", level);
        e.apply();

        loadLevel();
    }

    public void saveSound() {
        SharedPreferences.Editor e = prefs.edit();
        e.putBoolean("MEMORY_GAME_SOUND", isSound);
        e.apply();

        imgSound.setImageResource(isSound ? R.drawable.sound_icon : R.drawable.sound_off_icon);
    }

    private void onRankingClick(View v) {
        showRankingDialog();
    }

    private void onConditionClick(View v) {
        showConditionDialog();
    }

    /**
     * Each radio button's tag must be an integer string such as "3"; otherwise parseInt throws.
     * Only a button that has become checked saves anything; a button being unchecked also fires
     * this listener and is ignored.
     */
    private void onLevelChecked(CompoundButton compoundButton, boolean isChecked) {
        if (compoundButton.isChecked()) {
            level = Integer.parseInt(compoundButton.getTag().toString());
            saveLevel();
        }
    }

    private void onLevelTabClick(View v) {
        v.clearAnimation();
        v.startAnimation(clickAnimFast);

        // Checking the tab's radio button saves the level through onLevelChecked before startGame
        // reads it. If that button is already checked, no change event fires and level keeps its
        // current value.
        if (v.getId() == R.id.txt1)
            rb1.setChecked(true);
        else if (v.getId() == R.id.txt2)
            rb2.setChecked(true);
        else if (v.getId() == R.id.txt3)
            rb3.setChecked(true);
        else if (v.getId() == R.id.txt4)
            rb4.setChecked(true);

        startGame();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        applyLocale();
        setContentView(R.layout.activity_memory_game_level);

        rb1 = findViewById(R.id.rb1);
        rb2 = findViewById(R.id.rb2);
        rb3 = findViewById(R.id.rb3);
        rb4 = findViewById(R.id.rb4);

        txt1 = findViewById(R.id.txt1);
        txt2 = findViewById(R.id.txt2);
        txt3 = findViewById(R.id.txt3);
        txt4 = findViewById(R.id.txt4);

        admobLayout = findViewById(R.id.lnrAdmob);
        imgMainApp = findViewById(R.id.imgMainApp);
        txtMainApp = findViewById(R.id.txtMainApp);
        imgSound = findViewById(R.id.imgSound);
        imgRanking = findViewById(R.id.imgRanking);
        imgCondition = findViewById(R.id.imgCondition);
        ImageView imgShare = findViewById(R.id.imgShare);
        chkSound = findViewById(R.id.chkSound);


        // prefs must be assigned before the load calls below, which read from it.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdLoaded() {

            }
        });

        // Sound, picture set and level are loaded before any listener is attached, so loading
        // fires no save.
        loadSound();
        loadCondition();
        loadLevel();

        imgSound.setOnClickListener(this::onSoundClick);
        chkSound.setOnCheckedChangeListener(this::onSoundChecked);
        imgShare.setOnClickListener(this::onShareClick);
        imgRanking.setOnClickListener(this::onRankingClick);
        imgCondition.setOnClickListener(this::onConditionClick);

        View.OnClickListener listener = this::onLevelTabClick;
        txt1.setOnClickListener(listener);
        txt2.setOnClickListener(listener);
        txt3.setOnClickListener(listener);
        txt4.setOnClickListener(listener);

        CompoundButton.OnCheckedChangeListener levelListener = this::onLevelChecked;
        rb1.setOnCheckedChangeListener(levelListener);
        rb2.setOnCheckedChangeListener(levelListener);
        rb3.setOnCheckedChangeListener(levelListener);
        rb4.setOnCheckedChangeListener(levelListener);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Only sound and picture set are refreshed here; level keeps its value in memory.
        loadSound();
        loadCondition();
    }

}
