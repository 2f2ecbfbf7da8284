/*
 * Lists 36 numbered items in a three-column grid for the category the caller set, and filters them
 * from a search field in the toolbar. The caller writes the static category before starting this
 * screen. onCreate then builds the items from string resources in setupGrid, sets the header from
 * category, and shows the usage strip only for origami. items always holds the full set: the
 * search callbacks give the adapter either items or a filtered copy, so items itself never changes
 * during search.
 */
package com.jalvotia.entertainment.kids_body;

import android.app.SearchManager;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import model.KindergartenItem;

import helper.MathHelper;

import java.util.ArrayList;
import java.util.Objects;

public class ActivityMainKinderGarten extends BaseActivityM {
    public RecyclerView itemList;
    public Toolbar toolbar;
    public LinearLayout usageContainer;
    public LinearLayout adContainer;
    public TextView headerText;
    public TextView usageText;
    public ImageView usageImage;
    public int randomIndex;
    /**
     * Written by ActivityKinderGarten before it starts this screen.
     */
    public static int defaultCount;
    /**
     * Static and empty by default; an empty or unknown value matches no header case and no story
     * titles.
     */
    public static String category = "";


    public KindergartenAdapter adapter;
    /**
     * Raw list of KindergartenItem objects, so entries are cast when read during search.
     */
    public ArrayList items;


    {
        // Runs before onCreate, so items is never null, even before setupGrid fills it.
        this.items = new ArrayList();
    }


    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        itemList = findViewById(R.id.recycler_view);

        headerText = findViewById(R.id.txtHeader);

        usageImage = findViewById(R.id.imgOrigamiUsage);
        usageText = findViewById(R.id.txtOrigamiUsage);

        usageContainer = findViewById(R.id.lnrOrigamiUsage);
        adContainer = findViewById(R.id.lnrAdmob);
    }

    /**
     * The usage views open the origami introduction. The shop ids open origamiUrl in a viewer, and
     * any other id does nothing.
     */
    private void onUsageClick(View view) {
        view.startAnimation(G.clickAnimationFast);
        Intent intent = null;

        switch (view.getId()) {
            case R.id.txtOrigamiUsage:
            case R.id.imgOrigamiUsage:
            case R.id.lnrOrigamiUsage:
                view.startAnimation(G.clickAnimationFast);
                intent = new Intent(G.appContext, ActivityMenuIntroduceOrigami.class);
                break;

            case R.id.txtShop:
            case R.id.imgShop:
                // The URL opens only if it contains "http"; an empty URL, for example, is ignored.
                if (ActivityMain.origamiUrl.contains("http"))
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ActivityMain.origamiUrl));
                else
                    return;
                break;

            default:
                return;
        }

        startActivity(intent);
    }

    /**
     * Receives the view, position and item that the adapter's listener reports for a tapped cell.
     */
    public static void onItemClick(View view, int position, KindergartenItem kindergartenItem) {

    }

    private void setupGrid() {
        // loadTitles runs first because the story branch below reads titles.
        loadTitles();

        // Items are numbered from 1: i = 0 reads t_persian1 and t_english1 and gets number "1".
        // Both resources must exist for 1 to 36, or getString throws.
        for (int i = 0; i < 36; i = i + 1 ) {
            int resId = getResources().getIdentifier("t_persian" + (i+1), "string", G.packageName);
            String title="";
            String englishTitle = "";
            String number = "";


            title =  getString(resId);


             resId = getResources().getIdentifier("t_english" + (i+1), "string", G.packageName);

             englishTitle =  getString(resId);
             number=String.valueOf(i+1);

             // Only for story: titles.get(i) is read for i from 0 to 35 and replaces the Persian
             // title. The English title and number still come from resources.
             if (category.equals("story")){
                 title=titles.get(i);
             }

            items.add(new KindergartenItem(title,englishTitle,number));
        }

        // The adapter gets the same items instance that the search callbacks later restore.
        adapter = new KindergartenAdapter(ActivityMainKinderGarten.this, items);
        itemList.setHasFixedSize(true);
        // Three columns, so the 36 items form 12 rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        itemList.setLayoutManager(layoutManager);
        itemList.setAdapter(adapter);

        adapter.setListener((view, position, item) -> onItemClick(view, position, item));
    }

    public void setupActionBar(String title) {
        setSupportActionBar(toolbar);

        // requireNonNull throws at once if no action bar was set, instead of failing later on
        // setTitle.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        applyLocale();
        setContentView(R.layout.activity_main_kindergarten);
        initViews();
        setupActionBar("");
        // setupGrid already depends on category because of the story titles, even though the
        // header switch comes after it.
        setupGrid();

        randomIndex = MathHelper.randomInt(1, 4);



        // INVISIBLE keeps the strip's space in the layout; only the origami case makes it visible.
        usageContainer.setVisibility(View.INVISIBLE);

        // For a category not listed, the header keeps the text from the layout.
        switch (category) {
            case "statue":
                headerText.setText(getResources().getString(R.string.statue));
                break;

            case "draw":
                headerText.setText(getResources().getString(R.string.painting));
                break;

            case "origami":
                headerText.setText(getResources().getString(R.string.origami_text));
                usageContainer.setVisibility(View.VISIBLE);
                break;

            case "creativity":
                headerText.setText(getResources().getString(R.string.creativity));
                break;

            case "hand_print":
                headerText.setText(getResources().getString(R.string.hand_print));
                break;

            case "story":
                headerText.setText(getResources().getString(R.string.story_elahe));
                break;
        }

        View.OnClickListener onClick = this::onUsageClick;

        usageContainer.setOnClickListener(onClick);

        usageImage.setOnClickListener(onClick);

        usageText.setOnClickListener(onClick);

        loadBannerAd();
    }

    // Menu icons are inflated just as they were with actionbar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_search, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The search menu item must use a SearchView action view, or this cast fails.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // Together with setIconified(false), this opens the field expanded at once instead of as
        // an icon.
        searchView.onActionViewExpanded();

        searchView.setFocusable(true);
        searchView.setIconified(false);


        // Set hint and search in persian

        EditText searchEditText = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchEditText.setTextColor(Color.BLACK);
        searchEditText.setTypeface(G.iranSansBoldTypeface);
        searchEditText.setHint("جستجو ...");
        searchEditText.setHintTextColor(Color.parseColor("#afafaf"));
        searchEditText.setBackgroundColor(Color.TRANSPARENT);
        searchEditText.setGravity(Gravity.RIGHT);
        searchEditText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        searchView.findViewById(androidx.appcompat.R.id.search_plate).setBackgroundColor(Color.TRANSPARENT);


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Text is not filtered while typing; only the other callback filters. A cleared
                // field, which is never submitted, brings back every item.
                if (newText.length() == 0) {
                    adapter.setItems(items);
                }
                // Returning false lets SearchView carry out its default handling.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {

                // Matching is a case-insensitive substring test on getFilterText: the query "Cat"
                // keeps an item whose filter text contains "cat". An empty query gives back the
                // full items list.
                ArrayList filterList = new ArrayList();
                if (query.length() > 0) {

                    for (int i = 0; i < items.size(); i++) {
                        if (((KindergartenItem) items.get(i)).getFilterText().toLowerCase().contains(query.toLowerCase())) {
                            filterList.add(items.get(i));
                        }

                    }
                    adapter.setItems(filterList);

                } else {

                    adapter.setItems(items);


                }

                // Returning false leaves the default submit handling to SearchView.
                return false;
            }
        });


        return true;
    }


}
