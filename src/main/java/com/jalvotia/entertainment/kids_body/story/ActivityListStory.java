/*
 * Shows the stories of one database table as a two-column grid and opens a tapped story in
 * ActivityTextStory. onCreate reads the table name from the "tbl" extra. It uses that name to pick
 * the header text and to load rows sorted by ID into listData, then gives the same list to
 * StoryAdapter. Taps reach onStoryItemClick through RecyclerTapListener, which passes the grid
 * position used to index listData.
 */
package com.jalvotia.entertainment.kids_body.story;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvotia.entertainment.kids_body.BaseActivityM;
import com.jalvotia.entertainment.kids_body.G;
import com.jalvotia.entertainment.kids_body.R;
import com.jalvotia.entertainment.kids_body.word_game.RecyclerTapListener;

import java.util.ArrayList;

import app.story.StoryAdapter;
import app.story.Story;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;

public class ActivityListStory extends BaseActivityM {

	public RecyclerView recyclerView;
	public StoryAdapter adapter;
	public TextView txtHomePlay;
	/**
	 * Replaced in onCreate by the query result; it must stay the list the adapter shows, since tap
	 * positions index into it.
	 */
	public ArrayList<Story> listData = new ArrayList<>();


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		applyLocale();
		setContentView(R.layout.activity_list_story);
		recyclerView = findViewById(R.id.recycler_view);
		txtHomePlay = findViewById(R.id.txtHomePlay);

		String tbl = getIntent().getStringExtra("tbl");
		// A missing extra, or a table other than the two named, leaves the header as the layout
		// sets it.
		if (tbl != null) {
			switch (tbl) {
				case "tblStory":
					txtHomePlay.setText(getString(R.string.story_book));
					break;
				case "tblKidsPoem":
					txtHomePlay.setText(getString(R.string.story_book_poem));
					break;
			}
		}
		listData = G.database.querySorted("ID", tbl);
		adapter = new StoryAdapter(this, listData);
		ScaleInAnimationAdapter scaleAdapter = new ScaleInAnimationAdapter(adapter);

		AnimationAdapter animationAdapter = new SlideInBottomAnimationAdapter(scaleAdapter);
		animationAdapter.setFirstOnly(false);
		animationAdapter.setDuration(1000);

		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
		recyclerView.setAdapter(scaleAdapter);
		recyclerView.addOnItemTouchListener(
				new RecyclerTapListener(this, (view, position) -> onStoryItemClick(view, position))
		);

		loadBannerAd();
	}


	/**
	 * Copies the tapped row's title, text, picture and sound fields into extras; ActivityTextStory
	 * reads them back under these same keys.
	 */
	private void onStoryItemClick(View child, int position) {
		Intent intent = new Intent(this, ActivityTextStory.class);
		intent.putExtra("title", listData.get(position).getTitle());
		intent.putExtra("text", listData.get(position).getText());
		intent.putExtra("picIndex", listData.get(position).getPicIndex());
		intent.putExtra("picUrl", listData.get(position).getPicUrl());
		intent.putExtra("soundUrl", listData.get(position).getSoundUrl());
		startActivity(intent);

	}
}
