/*
 * Runs the menu and level grid of a 36-stage animal quiz: the menu offers continue, new game,
 * level, language and volume, and the grid shows one cell per stage in a shuffled animal order.
 * Progress lives in the "mydata" SharedPreferences as three "/"-joined strings (shuffled animal
 * ids, per-position unlock states and per-position scores), along with the total score, player
 * name, volume and language. A new game goes showNameDialog, saveName, generateRandomOrder, then
 * resetGameData, which writes fresh strings; continue goes through rebuildItems, which parses the
 * saved strings back into grid items. Tapping a cell whose state is 2 starts
 * SecendActivityAnimalQuize with the cell position, and onResume reloads everything from prefs
 * when control comes back. Background music is created in onResume and released in onPause.
 */
package com.jalvotia.entertainment.kids_body.animalquize;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.jalvotia.entertainment.kids_body.BaseActivityM;
import com.jalvotia.entertainment.kids_body.G;
import com.jalvotia.entertainment.kids_body.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import adapter.AnimalGridAdapter;
import adapter.AnimalItem;

import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

public class FirstActivityAnimalQuize extends BaseActivityM {

    public RecyclerView levelGrid;
    public LinearLayout menuButtonsLayout, continueLayout, newGameLayout, languageLayout, mainLayout;
    public RelativeLayout nameLayout;
    public LinearLayout adContainer;
    public String gameMode, playerName;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public MediaPlayer backgroundMusic;
    /**
     * Holds boxed Integer animal ids 0–35; index j is the grid position and the value is the
     * animal id used to index animalImageKeys and the name lists.
     */
    public ArrayList randomOrder = new ArrayList();
    public TextView newGameText, levelText, continueText, languageText, titleText, scoreText, playerNameText;
    /**
     * These mirror the prefs keys "str_stage_score_easy", "str_animals_name" and
     * "str_numbers_random"; each holds 36 numbers, each followed by "/", e.g. "2/-1/-1/…/-1/".
     */
    public String stageScoreText = "", unlockStateText = "", randomOrderText = "";
    /**
     * rebuildItems replaces these with String.split results, which drop the trailing empty part,
     * so "3/0/7/" yields three parts, not four.
     */
    public String[] randomOrderParts = new String[36];
    public String[] unlockParts = new String[36];
    public String[] stageScoreParts = new String[36];
    /**
     * Per grid position, 2 opens the stage on tap, 0 or 1 shows one message and any other value,
     * such as the -1 written by resetGameData, shows another; only "newgame" mode reads this
     * array.
     */
    public int[] unlockStates = new int[36];
    public int[] stageScores = new int[36];
    /**
     * totalScore mirrors "player_score_total_easy"; levelGame is loaded from "level_game" in
     * showSettingsDialog.
     */
    public int totalScore, lastRandom, levelGame, quizLanguage;
    //quizLanguage=0=Persian       quizLanguage=1=English
    public static ArrayList<String> animalImageKeys = new ArrayList<>();
    public ArrayList items = new ArrayList<>();
    public AnimalGridAdapter adapter;
    public float volume;
    public static ArrayList<String> persianNames = new ArrayList<>();
    public static ArrayList<String> englishNames = new ArrayList<>();
    public static ArrayList<Integer> soundResIds = new ArrayList<>();
    /**
     * Set by continueGame and saveName so that onResume rebuilds the grid from prefs when a
     * started stage activity returns.
     */
    public boolean pendingResume;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        applyLocale();
        setContentView(R.layout.activity_scratch_first);

        // initViews looks views up by id, so it must follow setContentView; before it those
        // lookups return null.
        initViews();
        adContainer = findViewById(R.id.lnrAdmob);
        loadBannerAd();

        // The tapped position is also the index into unlockStates, unlockParts and the saved
        // strings.
        levelGrid.addOnItemTouchListener(new RecyclerTouchListener(this, (view, position) -> onItemClick(view, position)));
    }

    /*----------------------------------------------------------------------------------------Start-generateRandomOrder------------------------------------------------------------------------------------*/

    public final void generateRandomOrder() {
        // Fills randomOrder with the ids 0 to 35 in random order by drawing at random and
        // rejecting ids already present. The last ids take many draws, about 36 × (1 + 1/2 + … +
        // 1/36) ≈ 150 draws in total on average. The order of an earlier game is cleared first.
        Random rnd = new Random();
        randomOrder.clear();
        lastRandom = rnd.nextInt(36);
        randomOrder.add(lastRandom);
        // The loop stops as soon as the list holds 36 entries.
        while (randomOrder.size() < 36) {
            lastRandom = rnd.nextInt(36);
            boolean alreadyDrawn = false;
            for (int t = 0; t < randomOrder.size(); t++) {
                // The cast unboxes the stored Integer, so == compares values rather than object
                // identity.
                if ((int) randomOrder.get(t) == lastRandom)
                    alreadyDrawn = true;
            }
            if (!alreadyDrawn) {
                randomOrder.add(lastRandom);
            }
        }
    }

    /*----------------------------------------------------------------------------------------Finish-generateRandomOrder------------------------------------------------------------------------------------*/

    /*----------------------------------------------------------------------------------------Start-continueGame------------------------------------------------------------------------------------*/

    public void continueGame() {
        // The grid is filled before it is shown; rebuildItems needs a non-empty randomOrderText,
        // which holds here because onResume hides the continue button when no order is saved.
        rebuildItems();
        // "continue" mode makes onItemClick read unlockParts, since unlockStates is filled only by
        // resetGameData.
        gameMode = "continue";
        pendingResume = true;

        menuButtonsLayout.setVisibility(View.GONE);
        levelGrid.setVisibility(View.VISIBLE);
        nameLayout.setVisibility(View.VISIBLE);
    }

    /*----------------------------------------------------------------------------------------Finish-continueGame------------------------------------------------------------------------------------*/

    /*----------------------------------------------------------------------------------------Start-rebuildItems------------------------------------------------------------------------------------*/

    public void rebuildItems() {
        // With saved "4/0/9/" this gives {"4","0","9"}; the loop runs over randomOrderParts.length
        // and indexes the other two arrays with the same index, so all three strings must hold the
        // same count.
        randomOrderParts = randomOrderText.split("/");
        unlockParts = unlockStateText.split("/");
        stageScoreParts = stageScoreText.split("/");
        items.clear();
        for (int item = 0; item < randomOrderParts.length; item++) {
            // The cell at position item shows animal id randomOrderParts[item]: a first part of
            // "4" gives animalImageKeys.get(4), "p_5", and the name at index 4, with the state and
            // score saved for position 0; quizLanguage 0 picks Persian names, any other value
            // English.
            if (quizLanguage == 0)
                items.add(new AnimalItem(animalImageKeys.get(Integer.parseInt(randomOrderParts[item])), persianNames.get(Integer.parseInt(randomOrderParts[item])), Integer.parseInt(unlockParts[item]), Integer.parseInt(stageScoreParts[item]), ""));
            else
                items.add(new AnimalItem(animalImageKeys.get(Integer.parseInt(randomOrderParts[item])), englishNames.get(Integer.parseInt(randomOrderParts[item])), Integer.parseInt(unlockParts[item]), Integer.parseInt(stageScoreParts[item]), ""));
        }
        // The adapter wraps this same items list, so notifying is enough to redraw the grid.
        adapter.notifyDataSetChanged();
    }

    /*----------------------------------------------------------------------------------------Finish-rebuildItems------------------------------------------------------------------------------------*/

    /*----------------------------------------------------------------------------------------Start-resetGameData------------------------------------------------------------------------------------*/

    public void resetGameData() {
        totalScore = 0;
        // Not applied on its own; the apply calls at the end commit it with the other pending
        // edits on the same editor.
        prefsEditor.putInt("player_score_total_easy", 0);
        scoreText.setText(getString(R.string.score) + " : " + totalScore);

        // Every stage is locked and every stage score set back to 0.
        unlockStateText = "";
        for (int j = 0; j < 36; j++)
            unlockStates[j] = -1;
        // Only position 0 starts at 2, so the first grid cell is the only one that opens;
        // positions 1–35 stay at -1.
        unlockStates[0] = 2;
        // Builds "2/-1/-1/…/-1/" with 36 entries, the format rebuildItems splits.
        for (int k : unlockStates)
            unlockStateText += k + "/";
        stageScoreText = "";
        for (int j = 0; j < 36; j++)
            stageScores[j] = 0;
        for (int k : stageScores)
            stageScoreText += k + "/";

        // The grid items are built again below, in the new random order.
        items.clear();

        // randomOrderText collects the order in the saved "/" format.
        randomOrderText = "";
        // Needs randomOrder to hold 36 ids, which saveName ensures by calling generateRandomOrder
        // first; with fewer, get(j) throws IndexOutOfBoundsException.
        for (int j = 0; j < 36; j++) {
            randomOrderText += randomOrder.get(j) + "/";
            if (quizLanguage == 0)
                items.add(new AnimalItem(animalImageKeys.get((int) randomOrder.get(j)), persianNames.get((int) randomOrder.get(j)), unlockStates[j], 0, ""));
            else
                items.add(new AnimalItem(animalImageKeys.get((int) randomOrder.get(j)), englishNames.get((int) randomOrder.get(j)), unlockStates[j], 0, ""));
        }

        // Each apply commits all pending changes on the editor, including the score above and the
        // player name put by saveName, writing to disk asynchronously.
        prefsEditor.putString("str_numbers_random", randomOrderText).apply();
        prefsEditor.putString("str_animals_name", unlockStateText).apply();
        prefsEditor.putString("str_stage_score_easy", stageScoreText).apply();
        adapter.notifyDataSetChanged();
    }

    /*----------------------------------------------------------------------------------------Finish-resetGameData------------------------------------------------------------------------------------*/

    /*----------------------------------------------------------------------------------------Start-showNameDialog------------------------------------------------------------------------------------*/

    public final void showNameDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.enter_name_dialog);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final Button btnSave = dialog.findViewById(R.id.btn_save);
        final TextView txtExplain = dialog.findViewById(R.id.txtExplain);
        final EditText nameEdit = dialog.findViewById(R.id.edit_name);

        btnSave.setTypeface(G.iranSansBoldTypeface);
        txtExplain.setTypeface(G.iranSansBoldTypeface);
        nameEdit.setTypeface(G.iranSansBoldTypeface);

        dialog.show();
        // Prefills the box with the last saved name, or empty on first run.
        playerName = prefs.getString("player_name", "");
        nameEdit.setText(playerName);

        // The dialog stays open until saveName accepts a name.
        btnSave.setOnClickListener(v -> saveName(nameEdit, dialog, v));
    }

    /*----------------------------------------------------------------------------------------Finish-showNameDialog------------------------------------------------------------------------------------*/

    /*----------------------------------------------------------------------------------------Start-initViews------------------------------------------------------------------------------------*/

    public final void initViews() {
        // Initializes the networking library with this activity as context.
        AndroidNetworking.initialize(this);
        levelGrid = findViewById(R.id.rcl_1);
        menuButtonsLayout = findViewById(R.id.lin_btns);
        scoreText = findViewById(R.id.txt_user_score);
        playerNameText = findViewById(R.id.txt_player_name);
        mainLayout = findViewById(R.id.lin_main);
        nameLayout = findViewById(R.id.rlt_name);
        newGameLayout = findViewById(R.id.lin_new_game);
        continueLayout = findViewById(R.id.lin_btn_continue);
        languageLayout = findViewById(R.id.lin_language);
        levelText = findViewById(R.id.txt_level);
        newGameText = findViewById(R.id.txt_new_game);
        continueText = findViewById(R.id.txt_continue);
        languageText = findViewById(R.id.txt_language);
        titleText = findViewById(R.id.txt_title);

        //Fonts
        if (G.storeType != 4 && G.storeType != 6 && G.languageCode.equals("fa")) {
            scoreText.setTypeface(G.iranSansBoldTypeface);
            playerNameText.setTypeface(G.iranSansBoldTypeface);
            levelText.setTypeface(G.iranSansBoldTypeface);
            newGameText.setTypeface(G.iranSansBoldTypeface);
            continueText.setTypeface(G.iranSansBoldTypeface);
            languageText.setTypeface(G.iranSansBoldTypeface);
            titleText.setTypeface(G.iranSansBoldTypeface);
        }
        // For store types 4 and 6 in English, the language option is hidden and language 1 is
        // forced and saved; on any other path prefs stays unassigned until onResume.
        if ((G.storeType == 4 || G.storeType == 6) && G.languageCode.equals("en")) {
            titleText.setTypeface(G.englishComicTypeface);
            languageLayout.setVisibility(View.GONE);
            prefs = getSharedPreferences("mydata", MODE_PRIVATE);
            prefsEditor = prefs.edit();
            prefsEditor.putInt("language", 1).apply();
            quizLanguage = 1;
        }
        // Instantiate adapter
        adapter = new AnimalGridAdapter(this, items);

        // Handle layout manager
        levelGrid.setLayoutManager(new GridLayoutManager(this, 3));
        levelGrid.setAdapter(adapter);

        // The name and score header appears only once a game is continued or started.
        nameLayout.setVisibility(View.GONE);

        /*------------------------------------------------------------------Start-Show Animal Images with words------------------------------------------------------------------*/
        int imageNumber = 0;
        // Index i gets "p_" + (i + 1): id 0 maps to "p_1" and id 35 to "p_36".
        for (int i = 0; i < 36; i++) {
            imageNumber = imageNumber + 1;
            animalImageKeys.add("p_" + imageNumber);
        }
        /*------------------------------------------------------Start-customize the English & Persian----------------------------------------------------------------*/
        for (int s = 0; s < 36; s++) {
            // getIdentifier finds "t_persian1"…"t_persian36" by name, so index s holds the name
            // for id s; if a name is absent, getIdentifier returns 0 and getString throws
            // Resources.NotFoundException.
            persianNames.add(G.resources.getString(getResources().getIdentifier("t_persian" + (s + 1), "string", G.packageName)));
            englishNames.add(G.resources.getString(getResources().getIdentifier("t_english" + (s + 1), "string", G.packageName)));
            animalImageKeys.add("p_" + (s + 1));
        }
        /*------------------------------------------------------Finish-customize the English & Persian----------------------------------------------------------------*/
        /*------------------------------------------------------Start-   customize the sound files   ----------------------------------------------------------------*/
        soundResIds.add(R.raw.fa1);
        soundResIds.add(R.raw.fa2);
        soundResIds.add(R.raw.fa3);
        soundResIds.add(R.raw.fa4);
        soundResIds.add(R.raw.fa5);
        soundResIds.add(R.raw.fa6);
        soundResIds.add(R.raw.fa7);
        soundResIds.add(R.raw.fa8);
        soundResIds.add(R.raw.fa9);
        soundResIds.add(R.raw.fa10);
        soundResIds.add(R.raw.fa11);
        soundResIds.add(R.raw.fa12);
        soundResIds.add(R.raw.fa13);
        soundResIds.add(R.raw.fa14);
        soundResIds.add(R.raw.fa15);
        soundResIds.add(R.raw.fa16);
        soundResIds.add(R.raw.fa17);
        soundResIds.add(R.raw.fa18);
        soundResIds.add(R.raw.fa19);
        soundResIds.add(R.raw.fa20);
        soundResIds.add(R.raw.fa21);
        soundResIds.add(R.raw.fa22);
        soundResIds.add(R.raw.fa23);
        soundResIds.add(R.raw.fa24);
        soundResIds.add(R.raw.fa25);
        soundResIds.add(R.raw.fa26);
        soundResIds.add(R.raw.fa27);
        soundResIds.add(R.raw.fa28);
        soundResIds.add(R.raw.fa29);
        soundResIds.add(R.raw.fa30);
        soundResIds.add(R.raw.fa31);
        soundResIds.add(R.raw.fa32);
        soundResIds.add(R.raw.fa33);
        soundResIds.add(R.raw.fa34);
        soundResIds.add(R.raw.fa35);
        soundResIds.add(R.raw.fa36);
        /*------------------------------------------------------Finish-   customize the sound files   ----------------------------------------------------------------*/
    }

    /*----------------------------------------------------------------------------------------Finish-initViews------------------------------------------------------------------------------------*/

    /*----------------------------------------------------------------------------------------Start-saveName-------------------------------------------------------------------------------------*/

    public final void saveName(EditText nameEdit, Dialog dialog, View clickedView) {
        clickedView.startAnimation(G.clickAnimationFast);
        playerName = nameEdit.getText().toString();
        // Needs at least two characters: "A" is rejected with a toast, "Al" starts a game.
        if (playerName.length() > 1) {
            playerNameText.setText(playerName);
            // Left pending here; the apply calls in resetGameData commit it.
            prefsEditor.putString("player_name", playerName);
            dialog.dismiss();
            // The shuffle must come first, because resetGameData reads randomOrder.get(0) through
            // get(35).
            generateRandomOrder();
            resetGameData();
            // "newgame" mode makes taps read the unlockStates just written by resetGameData.
            gameMode = "newgame";
            pendingResume = true;

            menuButtonsLayout.setVisibility(View.GONE);
            levelGrid.setVisibility(View.VISIBLE);
            nameLayout.setVisibility(View.VISIBLE);
        } else
            // Notify the user that proper data wasn't entered
            Toast.makeText(this, getResources().getString(R.string.memory_game_enter_name_explain), Toast.LENGTH_SHORT).show();
    }

    /*----------------------------------------------------------------------------------------Finish-saveName------------------------------------------------------------------------------------*/

    /*----------------------------------------------------------------------------------------Start-onItemClick------------------------------------------------------------------------------------*/
    public final void onItemClick(View view, final int position) {
        // In "newgame" mode the int array decides; in any other mode the strings last parsed by
        // rebuildItems do. Only state 2 starts the stage, passing the grid position as "pos".
        if (gameMode.equals("newgame")) {
            if (unlockStates[position] == 2) {
                Intent intent = new Intent(FirstActivityAnimalQuize.this, SecendActivityAnimalQuize.class);
                intent.putExtra("pos", position);
                startActivity(intent);
            } else if (unlockStates[position] == 0 || unlockStates[position] == 1)
                Toast.makeText(FirstActivityAnimalQuize.this, getResources().getString(R.string.you_have_played_this_before), Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(FirstActivityAnimalQuize.this, getResources().getString(R.string.its_locked_my_dear), Toast.LENGTH_SHORT).show();
        } else {
            // "-1" and any other unexpected text fall through to the last branch.
            if (unlockParts[position].equals("2")) {
                Intent intent = new Intent(FirstActivityAnimalQuize.this, SecendActivityAnimalQuize.class);
                intent.putExtra("pos", position);
                startActivity(intent);
            } else if (unlockParts[position].equals("0") || unlockParts[position].equals("1"))
                Toast.makeText(FirstActivityAnimalQuize.this, getResources().getString(R.string.you_have_played_this_before), Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(FirstActivityAnimalQuize.this, getResources().getString(R.string.its_locked_my_dear), Toast.LENGTH_SHORT).show();
        }
    }

    /*----------------------------------------------------------------------------------------Finish-onItemClick------------------------------------------------------------------------------------*/

    /*----------------------------------------------------------------------------------------Start-onSettingClick------------------------------------------------------------------------------------*/

    public final void onSettingClick(Dialog dialog, View clickedView) {
        clickedView.startAnimation(G.clickAnimationFast);
        // Each option saves its setting at once; only the language options also update
        // quizLanguage in memory, which later picks the names in rebuildItems and resetGameData.
        switch (clickedView.getId()) {
            case R.id.txt_persian:
                prefsEditor.putInt("language", 0).apply();
                quizLanguage = 0;
                break;
            case R.id.txt_english:
                prefsEditor.putInt("language", 1).apply();
                quizLanguage = 1;
                break;
            case R.id.txt_easy:
                prefsEditor.putInt("level_game", 0).apply();
                break;
            case R.id.txt_hard:
                prefsEditor.putInt("level_game", 1).apply();
                break;
        }
        // Any click on one of the four options closes the dialog.
        dialog.dismiss();
    }

    /*----------------------------------------------------------------------------------------Finish-onSettingClick------------------------------------------------------------------------------------*/

    /*----------------------------------------------------------------------------------------Start-showSettingsDialog------------------------------------------------------------------------------------*/

    public final void showSettingsDialog(String typeDialog) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.setting_dialog);

        final TextView txtEasy = dialog.findViewById(R.id.txt_easy);
        final TextView txtHard = dialog.findViewById(R.id.txt_hard);
        final TextView txtPersian = dialog.findViewById(R.id.txt_persian);
        final TextView txtEnglish = dialog.findViewById(R.id.txt_english);
        final TextView txtTitle = dialog.findViewById(R.id.txt_title);

        txtEasy.setTypeface(G.iranSansBoldTypeface);
        txtHard.setTypeface(G.iranSansBoldTypeface);
        txtPersian.setTypeface(G.iranSansBoldTypeface);
        txtEnglish.setTypeface(G.iranSansBoldTypeface);
        txtTitle.setTypeface(G.iranSansBoldTypeface);

        // Reloads both settings from prefs, overwriting quizLanguage in memory.
        levelGame = prefs.getInt("level_game", 0);
        quizLanguage = prefs.getInt("language", 0);

        // "level" shows only the easy and hard options; any other value, such as "lang" from
        // btn_click, shows only the language options.
        if (typeDialog.equals("level")) {
            txtPersian.setVisibility(View.GONE);
            txtEnglish.setVisibility(View.GONE);
            txtTitle.setText(getResources().getString(R.string.level_game));
        } else {
            txtEasy.setVisibility(View.GONE);
            txtHard.setVisibility(View.GONE);
            txtTitle.setText(getResources().getString(R.string.language));
        }

        // One listener serves all four options; onSettingClick tells them apart by view id.
        View.OnClickListener listener = v -> onSettingClick(dialog, v);

        txtEasy.setOnClickListener(listener);
        txtHard.setOnClickListener(listener);
        txtPersian.setOnClickListener(listener);
        txtEnglish.setOnClickListener(listener);

        dialog.show();
    }

    /*----------------------------------------------------------------------------------------Finish-showSettingsDialog------------------------------------------------------------------------------------*/

    /*----------------------------------------------------------------------------------------Start-showVolumeDialog------------------------------------------------------------------------------------*/

    public final void showVolumeDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sound_volume_dialog);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color1)));
        final SeekBar seekBar = dialog.findViewById(R.id.seek_sound);
        final ImageView imgMute = dialog.findViewById(R.id.img_mute);
        // Defaults to 1.0, the top of MediaPlayer.setVolume's 0.0–1.0 range.
        volume = prefs.getFloat("volume", 1.0F);

        // Volume maps to tenths: 0.7 gives progress 7, and the cast truncates, so 0.75 also gives
        // 7.
        seekBar.setProgress((int) (volume * 10));

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 shows the mute icon and sets volume 0; any other progress p gives p /
                // 10, e.g. 4 becomes 0.4.
                if (progress == 0) {
                    imgMute.setBackgroundResource(R.drawable.icon_sound_mute);
                    volume = 0.0F;
                } else {
                    imgMute.setBackgroundResource(R.drawable.icon_sound_on);
                    volume = (float) progress / 10;
                }
                // Each change goes to the player and to prefs at once; backgroundMusic is the
                // player created in onResume.
                backgroundMusic.setVolume(volume, volume);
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

    /*----------------------------------------------------------------------------------------Finish-showVolumeDialog------------------------------------------------------------------------------------*/

    /*----------------------------------------------------------------------------------------Start-btn_click------------------------------------------------------------------------------------*/

    @SuppressLint("NonConstantResourceId")
    public void btn_click(View clickedView) {
        clickedView.startAnimation(G.clickAnimationFast);
        // Dispatches menu clicks by view id; unknown ids only play the click animation.
        switch (clickedView.getId()) {
            case R.id.img_sound:
                showVolumeDialog();
                break;
            case R.id.lin_btn_continue:
                continueGame();
                break;
            case R.id.lin_new_game:
                showNameDialog();
                break;
            case R.id.lin_level:
                showSettingsDialog("level");
                break;
            case R.id.lin_language:
                showSettingsDialog("lang");
                break;
        }
    }

    /*----------------------------------------------------------------------------------------Finish-btn_click------------------------------------------------------------------------------------*/

    /*----------------------------------------------------------------------------------------Start-onBackPressed------------------------------------------------------------------------------------*/

    @Override
    public void onBackPressed() {
        // A visible grid marks the game screen, so back returns to the menu there instead of
        // leaving the activity.
        if (levelGrid.getVisibility() == View.VISIBLE) {
            levelGrid.setVisibility(View.GONE);
            nameLayout.setVisibility(View.GONE);
            menuButtonsLayout.setVisibility(View.VISIBLE);
            // A fresh banner request is made each time the menu is shown again; the listener's
            // callbacks do nothing.
            adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLoaded() {
                }
            });
            mainLayout.setBackgroundColor(getResources().getColor(R.color.bg_animal_quize));
            // Re-read so continue is disabled when no saved order exists.
            randomOrderText = prefs.getString("str_numbers_random", "");
            if (randomOrderText.equals("")) {
                findViewById(R.id.lin_btn_continue).setEnabled(false);
            }
        } else
            super.onBackPressed();
    }

    /*----------------------------------------------------------------------------------------Finish-onBackPressed------------------------------------------------------------------------------------*/

    /*----------------------------------------------------------------------------------------Start-onKeyDown------------------------------------------------------------------------------------*/

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The same return-to-menu steps as onBackPressed, without the ad reload.
                if (levelGrid.getVisibility() == View.VISIBLE) {
                    levelGrid.setVisibility(View.GONE);
                    nameLayout.setVisibility(View.GONE);
                    menuButtonsLayout.setVisibility(View.VISIBLE);
                    mainLayout.setBackgroundColor(getResources().getColor(R.color.bg_animal_quize));
                    randomOrderText = prefs.getString("str_numbers_random", "");
                    if (randomOrderText.equals("")) {
                        findViewById(R.id.lin_btn_continue).setEnabled(false);
                    }
                } else
                    finish();
                // Returning true consumes the key, so default handling is skipped.
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Only when volume is within 0–1, it rises by 0.1, capped at 1: 0.95 becomes 1.0
                // and 0.3 becomes 0.4.
                if (volume >= 0) {
                    if (volume <= 1) {
                        volume = Math.min(1, (float) (volume + 0.1));
                        prefsEditor.putFloat("volume", volume).apply();
                        backgroundMusic.setVolume(volume, volume);
                    }
                }
                // Each press opens a new volume dialog showing the new level.
                showVolumeDialog();
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (volume >= 0) {
                    // Lowers by 0.1, floored at 0: 0.05 becomes 0.
                    volume = Math.max(0, (float) (volume - 0.1));
                    prefsEditor.putFloat("volume", volume).apply();
                    backgroundMusic.setVolume(volume, volume);
                }
                showVolumeDialog();
                return true;
        }
        // Any other key gets the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /*----------------------------------------------------------------------------------------Finish-onKeyDown------------------------------------------------------------------------------------*/

    /*----------------------------------------------------------------------------------------Start-onPause------------------------------------------------------------------------------------*/

    @Override
    public void onPause() {
        super.onPause();
        // onResume creates a new player each time, so backgroundMusic is usable only between
        // onResume and onPause.
        backgroundMusic.release();
    }

    /*----------------------------------------------------------------------------------------Finish-onPause------------------------------------------------------------------------------------*/

    /*----------------------------------------------------------------------------------------Start-onResume------------------------------------------------------------------------------------*/

    @Override
    public void onResume() {
        super.onResume();
        // prefs and prefsEditor are created on every resume; the dialogs and saveName use them
        // afterwards.
        prefs = getSharedPreferences("mydata", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        totalScore = prefs.getInt("player_score_total_easy", 0);
        randomOrderText = prefs.getString("str_numbers_random", "");
        unlockStateText = prefs.getString("str_animals_name", "");
        stageScoreText = prefs.getString("str_stage_score_easy", "");
        volume = prefs.getFloat("volume", 1.0F);
        quizLanguage = prefs.getInt("language", 0);

        // MediaPlayer.create returns a prepared player for the looping track, ready to start.
        backgroundMusic = MediaPlayer.create(this, R.raw.loop);
        backgroundMusic.setLooping(true);
        backgroundMusic.setVolume(volume, volume);
        backgroundMusic.start();

        playerName = prefs.getString("player_name", "");
        playerNameText.setText(getString(R.string.play_name) + " : " + playerName);
        scoreText.setText(getString(R.string.score) + " : " + totalScore);

        // With no saved order, e.g. on first launch, the continue button is disabled and hidden.
        if (randomOrderText.equals("")) {
            findViewById(R.id.lin_btn_continue).setEnabled(false);
            findViewById(R.id.lin_btn_continue).setVisibility(View.GONE);
        } else {
            findViewById(R.id.lin_btn_continue).setEnabled(true);
            findViewById(R.id.lin_btn_continue).setVisibility(View.VISIBLE);
        }
        // After continueGame or saveName started a stage, returning here rebuilds the grid from
        // the just-reloaded strings and switches to "continue", so later taps go by the saved
        // unlock states.
        if (pendingResume) {
            rebuildItems();
            gameMode = "continue";
        }

    }

    /*----------------------------------------------------------------------------------------Finish-onResume------------------------------------------------------------------------------------*/

}
