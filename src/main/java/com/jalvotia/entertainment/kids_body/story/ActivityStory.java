/*
 * Opens the story section: the stories button starts ActivityListStory on table "tblStory", while
 * the poem button only shows an "adding soon" toast. onCreate also prepares the shared database
 * and forces a left-to-right layout.
 */
package com.jalvotia.entertainment.kids_body.story;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvotia.entertainment.kids_body.BaseActivityM;
import com.jalvotia.entertainment.kids_body.G;
import com.jalvotia.entertainment.kids_body.R;

public class ActivityStory extends BaseActivityM {

	public LinearLayout storiesButton, poemButton;
	public ImageView mainImage;
	public TextView headerView;
	public LinearLayout adContainer;


	/**
	 * The unused view parameter lets this match View.OnClickListener as a method reference.
	 */
	private void openStoryList(View view) {
		Intent intent = new Intent(this, ActivityListStory.class);
		intent.putExtra("tbl", "tblStory");
		startActivity(intent);
	}

	private void showAddingSoon(View view) {
		Toast.makeText(this, getString(R.string.adding_soon), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		applyLocale();
		setContentView(R.layout.activity_story);
		headerView = findViewById(R.id.txtHeader);
		adContainer = findViewById(R.id.lnrAdmob);
		mainImage = findViewById(R.id.imgMain);
		storiesButton = findViewById(R.id.lin_stories);
		poemButton = findViewById(R.id.lin_poem);

		storiesButton.setOnClickListener(this::openStoryList);
		poemButton.setOnClickListener(this::showAddingSoon);
		// Runs inside onCreate, so it is done before a click can open ActivityListStory, which
		// queries G.database.
		G.prepareDatabase();
		// Left-to-right is set whatever the locale's direction.
		getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		loadBannerAd();
	}
}
