/*
 * Runs one round of the memory game. onCreate deals shuffled pairs, builds a grid of face-down
 * image views and starts a one-second timer. Each tap goes through onCardClick, which keeps
 * firstIndex and secondIndex as the open cards and blocks taps while a mismatch waits to turn
 * back. When the found pairs reach half the cards, the timer stops and two dialogs lead to
 * saveRecord, which merges the result into the level's ten stored slots. The static level is read
 * during onCreate, so it has to be set before the activity is created.
 */
package com.jalvotia.entertainment.kids_body;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

/**
 * The memory game: face-down cards in pairs, the pictures named PICTURE_PREFIX + number. Two open
 * cards that match stay open, others turn back. When every pair is found the result (movements and
 * seconds) can be saved under a name into the ten ranking slots of the level that
 * ActivityMemoryGameLevel shows.
 */
public class ActivityMemoryGame extends BaseActivityM {

    /**
     * Read by dealCards and saveRecord, so both the deal size and the ranking keys follow it.
     */
    public static int ACTIVITY_MEMORY_LEVEL = 1;
    public static boolean SOUND_ON = true;
    public static String PICTURE_PREFIX = "p_";

    public static final int COLUMNS = 4;
    /**
     * Number of distinct pictures, named PICTURE_PREFIX plus 1 up to 36; pairCount of the level
     * must not exceed it, which holds up to level 17.
     */
    public static final int PICTURES = 36;

    public LinearLayout lnrMain;
    public TextView txtScore, txtTime;
    /**
     * Picture numbers, each present exactly twice, indexed the same way as cardViews and found.
     */
    public ArrayList<Integer> cards = new ArrayList<>();
    public ImageView[] cardViews;
    public boolean[] found;
    /**
     * -1 means no card is open. firstIndex holds the first card of a turn until its partner is
     * tapped; secondIndex holds a mismatched second card until turnBack.
     */
    public int firstIndex = -1, secondIndex = -1;
    public int movements, foundPairs, seconds;
    /**
     * True during the 700 ms a mismatched pair stays face up; onCardClick ignores every tap
     * meanwhile, so a third card cannot open.
     */
    public boolean busy;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Re-posts itself each second on the main looper, so seconds counts whole seconds since
     * onCreate; finishGame and onDestroy remove it.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            showTime();
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Level 1 has 4 pairs, each level 2 more: 8, 12, 16 and 20 cards.
     */
    public static int pairCount(int level) {
        // The card count is twice this, 4 * level + 4, which is a multiple of COLUMNS, so every
        // grid row is filled.
        return 2 * level + 2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        applyLocale();
        setContentView(R.layout.activity_memory_game);

        lnrMain = findViewById(R.id.lnrMain);
        txtScore = findViewById(R.id.txtScore);
        txtTime = findViewById(R.id.txtTime);

        // dealCards runs first because it sizes cards and found, which buildBoard and onCardClick
        // index into.
        dealCards();
        buildBoard();
        showMovements();
        showTime();
        handler.postDelayed(tick, 1000);
    }

    public void dealCards() {
        ArrayList<Integer> pictures = new ArrayList<>();
        for (int i = 1; i <= PICTURES; i++)
            pictures.add(i);
        // Shuffling all 36 and taking the first pairCount picks a random set of distinct pictures
        // each round.
        Collections.shuffle(pictures);

        cards.clear();
        for (int i = 0; i < pairCount(ACTIVITY_MEMORY_LEVEL); i++) {
            cards.add(pictures.get(i));
            cards.add(pictures.get(i));
        }
        // The second shuffle spreads each pair over the board; without it, partners would sit side
        // by side.
        Collections.shuffle(cards);
        found = new boolean[cards.size()];
    }

    public void buildBoard() {
        lnrMain.removeAllViews();
        cardViews = new ImageView[cards.size()];
        LinearLayout row = null;
        for (int i = 0; i < cards.size(); i++) {
            // A new row starts every COLUMNS cards: with 12 cards, indexes 0, 4 and 8 open three
            // rows.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                // Rows and cards each get a zero size with weight 1, so they share the available
                // space equally.
                lnrMain.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
            }
            ImageView card = new ImageView(this);
            card.setScaleType(ImageView.ScaleType.FIT_CENTER);
            card.setPadding(6, 6, 6, 6);
            card.setImageResource(R.drawable.icon_memory_unseen);
            // The loop variable is copied into a final local so the lambda can capture it.
            final int index = i;
            card.setOnClickListener(v -> onCardClick(index));
            row.addView(card, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
            cardViews[i] = card;
        }
    }

    public int pictureOf(int index) {
        // The drawable name is the prefix plus the picture number, for example p_7 for picture 7
        // with the default prefix.
        return getResources().getIdentifier(PICTURE_PREFIX + cards.get(index), "drawable", getPackageName());
    }

    public void onCardClick(int index) {
        // Taps on matched cards, on the card already open, or while a mismatch is showing do
        // nothing and count no movement.
        if (busy || found[index] || index == firstIndex)
            return;

        // The picture is shown before anything is decided, so both cards of a mismatch stay
        // visible for the 700 ms delay.
        cardViews[index].setImageResource(pictureOf(index));
        if (firstIndex == -1) {
            firstIndex = index;
            return;
        }

        // A movement is counted per pair of cards opened, not per tap.
        movements++;
        showMovements();
        if (cards.get(firstIndex).equals(cards.get(index))) {
            found[firstIndex] = true;
            found[index] = true;
            firstIndex = -1;
            foundPairs++;
            // All pairs are found when foundPairs reaches half the card count; at level 1 that is
            // after 4 matches.
            if (foundPairs == cards.size() / 2) {
                finishGame();
            } else if (SOUND_ON) {
                G.playRawSound("memory_game_success", false);
            }
        } else {
            secondIndex = index;
            busy = true;
            // turnBack runs after 700 ms on the main thread; onDestroy removes it if the activity
            // is destroyed first.
            handler.postDelayed(this::turnBack, 700);
        }
    }

    public void turnBack() {
        // Unmatched cards turn to the seen back, not the unseen one, so the board shows which
        // cards have been looked at.
        cardViews[firstIndex].setImageResource(R.drawable.icon_memory_seen);
        cardViews[secondIndex].setImageResource(R.drawable.icon_memory_seen);
        firstIndex = -1;
        secondIndex = -1;
        busy = false;
    }

    public void showMovements() {
        txtScore.setText(getString(R.string.memory_game_movement_text) + " " + movements);
    }

    public void showTime() {
        txtTime.setText(getString(R.string.memory_game_time_text) + " " + seconds);
    }

    public void finishGame() {
        // Stopping the tick freezes seconds at the value the dialogs show and saveRecord stores.
        handler.removeCallbacks(tick);
        if (SOUND_ON)
            G.playRawSound("memory_game_win", false);
        showFinishDialog();
    }

    public void showFinishDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_finish_memory_game);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so the back key cannot close it; Save and Cancel are the two ways out.
        dialog.setCancelable(false);

        TextView txtCong1 = dialog.findViewById(R.id.txtCong1);
        TextView txtCong2 = dialog.findViewById(R.id.txtCong2);
        Button btnSave = dialog.findViewById(R.id.btnSave);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);

        txtCong1.setText(getString(R.string.memory_game_congratulation_text));
        txtCong2.setText(getString(R.string.memory_game_movement_text) + " " + movements + "\n"
                + getString(R.string.memory_game_time_text) + " " + seconds);

        btnSave.setOnClickListener(v -> {
            dialog.dismiss();
            showSaveDialog();
        });
        btnCancel.setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
        dialog.show();
    }

    public void showSaveDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_save_memory_record);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        EditText edtName = dialog.findViewById(R.id.edtName);
        Button btnSave = dialog.findViewById(R.id.btnSave);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);

        btnSave.setOnClickListener(v -> {
            String name = edtName.getText().toString().trim();
            // An empty or all-blank name shows a toast and leaves the dialog open, and nothing is
            // saved.
            if (name.isEmpty()) {
                Toast.makeText(this, getString(R.string.memory_game_enter_name_explain), Toast.LENGTH_SHORT).show();
                return;
            }
            saveRecord(name);
            dialog.dismiss();
            finish();
        });
        btnCancel.setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
        dialog.show();
    }

    /**
     * Puts this result among the level's ten slots (Status, StatusName, StatusTime keys), ordered as
     * the ranking sorts: fewer movements first, then less time. The eleventh falls out.
     */
    public void saveRecord(String name) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        int level = ACTIVITY_MEMORY_LEVEL;
        ArrayList<StructMemoryScore> records = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            StructMemoryScore record = new StructMemoryScore();
            // Unsaved slots read as 30000 movements with the name "-". This sorts them after any
            // real result and lets ScoreListAdapter show them as dashes.
            record.score = prefs.getInt("Status" + level + "_" + i, 30000);
            record.name = prefs.getString("StatusName" + level + "_" + i, "-");
            record.seconds = prefs.getInt("StatusTime" + level + "_" + i, 0);
            records.add(record);
        }
        StructMemoryScore mine = new StructMemoryScore();
        mine.score = movements;
        mine.seconds = seconds;
        mine.name = name;
        int place = 0;
        // Walks past every slot that ranks better or equal: fewer movements, or the same movements
        // in no more time. With slots scored 10, 12 and 30000, a result of 12 movements in 40
        // seconds, against that slot's 50 seconds, stops the walk at place 1. The new result then
        // goes ahead of the slower 12.
        while (place < records.size() && (records.get(place).score < mine.score
                || (records.get(place).score == mine.score && records.get(place).seconds <= mine.seconds)))
            place++;
        // The list now holds eleven entries; writing back the first ten drops the last.
        records.add(place, mine);

        SharedPreferences.Editor e = prefs.edit();
        for (int i = 0; i < 10; i++) {
            e.putInt("Status" + level + "_" + i, records.get(i).score);
            e.putString("StatusName" + level + "_" + i, records.get(i).name);
            e.putInt("StatusTime" + level + "_" + i, records.get(i).seconds);
        }
        // apply updates the preferences in memory at once and writes to storage in the background,
        // so the finish that follows does not wait on it.
        e.apply();
    }

    @Override
    public void onDestroy() {
        // Clears both the tick and any pending turnBack, so neither runs against a destroyed
        // activity's views.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
