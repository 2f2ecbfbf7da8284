/*
 * Shows a three-column grid with one cell per word and opens WordGame for a tapped cell whose
 * state is unlocked. onCreate wires the views and loads the words. Every onResume rereads the
 * slash-joined state string from the UserData preferences and then either builds fresh states on
 * first run or parses and pads the saved ones, rebuilding the adapter each time. onItemClick reads
 * whichever state array that path produced, so it relies on onResume having run.
 */
package com.jalvotia.entertainment.kids_body.word_game;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvotia.entertainment.kids_body.G;
import com.jalvotia.entertainment.kids_body.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.LoadAdError;

import wordgame.WordAdapter;
import wordgame.WordItem;

import java.util.ArrayList;

public class FirstActivityWordGame extends BaseActivity {



	public ImageView shopImage,shareImage;
	public LinearLayout shopLayout;
	public TextView shopText;


	public SharedPreferences prefs;
	// Per-word states joined with "/": "0" locked, "1"/"2" playable
	public String savedState = "";
	public String[] savedAnswers;
	/**
	 * Stays true for the rest of the first visit even after the stored flag is cleared, so
	 * onItemClick keeps using answerStates until the next resume.
	 */
	public boolean isNewGame;

	public WordAdapter adapter;
	public RecyclerView recyclerView;
	/**
	 * Raw list of WordItem objects backing the adapter.
	 */
	public ArrayList items = new ArrayList<>();
	public String[] answerStates;
    public LinearLayout adLayout;
	public AdView adView;




	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.first_activity_word_game);
		recyclerView = findViewById(R.id.rcl_1);


		shopLayout = findViewById(R.id.lnrShop);
		shopText = findViewById(R.id.txtShop);
		shopImage = findViewById(R.id.imgShop);
		shareImage = findViewById(R.id.imgShare);
		adLayout =findViewById(R.id.lnrAdmob) ;

		G.instance.hideLayout(shopLayout);
		shopImage.setOnClickListener(v->handleClick(v));
		shopText.setOnClickListener(v->handleClick(v));
		shareImage.setOnClickListener(v->handleClick(v));

		loadWords();
		// Sized after loadWords so it has one slot per word.
		answerStates = new String[words.size()];
		recyclerView.addOnItemTouchListener(new RecyclerTapListener(this, (view, position) -> onItemClick(view,position)));

		adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdClicked() {}

			@Override
			public void onAdClosed() {}

			@Override
			public void onAdFailedToLoad(LoadAdError adError) {}

			@Override
			public void onAdOpened() {}


			@Override
			public void onAdLoaded() {}

		});

	}


	private void handleClick(View v) {
		v.startAnimation(G.clickAnimationFast);
		switch (v.getId()){
			case R.id.txtShop:
			case R.id.imgShop:
				v.startAnimation(G.clickAnimationFast);
				G.instance.openShop(this);

				break;

			case R.id.imgShare:
				G.instance.shareApp(this);

				break;

			default: break;
		}
	}


	@Override
	public void onResume() {


		// Rereading on every resume picks up any change to the stored states made while this
		// activity was paused.
		prefs = getSharedPreferences("UserData", Context.MODE_PRIVATE);
		savedState= prefs.getString("str_animals_name", "");
		// Defaults to true when the key is absent, as on the first launch.
		isNewGame = prefs.getBoolean("isnewgame", true);


		if(isNewGame){
			startNewGame();
		}
		else {
			restoreGame();
		}

		super.onResume();
	}

	public void restoreGame() {

		// split drops trailing empty strings, so a stored "2/0/0/" yields three entries.
		savedAnswers = savedState.split("/");

		// Pad the saved states when more words exist than were saved
		if(words.size()>savedAnswers.length){

			// E.g. 35 saved states and 36 words gives count 1, appending one "0/" so the new word
			// starts locked; the padded string is stored so later resumes find it complete.
			int count = words.size()-savedAnswers.length;

			for (int j = 0; j < count; j++) {
				savedState+="0/";
			}
			prefs.edit().putString("str_animals_name", savedState).apply();
			savedAnswers = savedState.split("/");

			Toast.makeText(this, words.size()+" word_list.size ", Toast.LENGTH_SHORT).show();
			Toast.makeText(this, savedAnswers.length+" user_answer_saved_list.length ", Toast.LENGTH_SHORT).show();


		}


		// Cleared because each resume rebuilds the grid and would otherwise append a second copy
		// of every cell.
		items.clear();
		adapter = new WordAdapter(this,items);
		recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
		recyclerView.setAdapter(adapter);
		// Indexes savedAnswers by word position, so it needs at least words.size() entries.
		for (int i=0;i<words.size();i++){
			items.add(new WordItem(savedAnswers[i]));
		}
		adapter.notifyDataSetChanged();
	}

	public void startNewGame() {
		savedState = "";
		for (int i=0;i<words.size();i++){
			answerStates[i] = "0";
		}
		// Only the first word is unlocked at the start
		answerStates[0]="2";
		for (String s : answerStates) {
			savedState += s;
			savedState += "/";
		}
		// Clearing the first-run flag sends later resumes down the restore path.
		prefs.edit().putBoolean("isnewgame", false).apply();
		prefs.edit().putString("str_animals_name", savedState).apply();

		adapter = new WordAdapter(this,items);
		recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
		recyclerView.setAdapter(adapter);
		for (int i=0;i<words.size();i++){
			items.add(new WordItem(answerStates[i]));
		}
		adapter.notifyDataSetChanged();
	}


	public final void onItemClick(View view, int position) {

		Intent intent;
		// Either array is passed to WordGame together with the tapped position.
		if(isNewGame) {
			// Both "1" and "2" count as unlocked; any value other than "0", "1" or "2" makes the
			// tap do nothing.
			if (answerStates[position].equals("2")||answerStates[position].equals("1")) {

				intent= new Intent(this, WordGame.class);
				intent.putExtra("pos",position);
				intent.putExtra("user_answer_saved_list",answerStates);
				startActivity(intent);
			}
			else if(answerStates[position].equals("0")){
				Toast.makeText(this,"قفله عزیزم",Toast.LENGTH_SHORT).show();
			}
		}
		else {
			if (savedAnswers[position].equals("2")||savedAnswers[position].equals("1")) {

				intent= new Intent(this, WordGame.class);
				intent.putExtra("pos",position);
				intent.putExtra("user_answer_saved_list",savedAnswers);
				startActivity(intent);
			}
			else if(savedAnswers[position].equals("0")){
				Toast.makeText(this,"قفله عزیزم",Toast.LENGTH_SHORT).show();
			}
		}
	}





}
