/*
 * Shows an information page for the item named by the static pageNumber, with text loaded from
 * string resources by name, a background colour cycling with the page number, a share-app button
 * and a button that shares the page text. onCreate binds the views, fills them and attaches one
 * click listener that routes by view id.
 */
package com.jalvotia.entertainment.kids_body;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ActivityInformation extends BaseActivityM {

    /**
     * Read as a number in onCreate. Integer.parseInt throws if it is null or not numeric, so it
     * must be set before this activity is created.
     */
    public static String pageNumber;
    public ImageView headerImage, shareImage, shopImage;
    public TextView headerText, infoText, shopText;
    public RelativeLayout rootLayout;
    public LinearLayout adLayout, shopLayout;

    private void bindViews() {
        headerText = findViewById(R.id.txtHeader);
        headerImage = findViewById(R.id.imgHeader);
        infoText = findViewById(R.id.txtInformation);
        rootLayout = findViewById(R.id.root);
        shopText = findViewById(R.id.txtShop);
        shopImage = findViewById(R.id.imgShop);
        adLayout = findViewById(R.id.lnrAdmob);
        shareImage = findViewById(R.id.imgShare);
        shopLayout = findViewById(R.id.lnrShop);
    }

    /**
     * Share goes to the app-wide share helper. Both the shop image and the shop text share this
     * page's text.
     */
    private void onViewClicked(View view) {
        view.startAnimation(G.clickAnimationFast);
        int viewId = view.getId();
        if (viewId == R.id.imgShare) {
            G.instance.shareApp(ActivityInformation.this);
        } else if (viewId == R.id.imgShop || viewId == R.id.txtShop) {
            shareText();
        }
    }

    public void applyFont() {
        if (G.languageCode.equals("fa")) {
            headerText.setTypeface(G.shabnamBoldTypeface);
            shopText.setTypeface(G.shabnamBoldTypeface);
        }
    }

    /**
     * Dashes become line breaks, as on screen. The chooser title joins a fixed Persian prefix with
     * the t_persianN string.
     */
    public void shareText() {
        String shareBody = infoText.getText().toString();
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody.replace('-', '\n'));
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(sharingIntent, "درباره " + G.resources.getString(getResources().getIdentifier("t_persian" + pageNumber, "string", G.packageName))));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        applyLocale();
        setContentView(R.layout.activity_information);
        bindViews();
        applyFont();
        // Page numbers cycle through four backgrounds. Page 1 is red, 2 is blue, 3 is green, 4 is
        // orange, and page 5 is red again.
        switch ((Integer.parseInt(pageNumber) - 1) % 4) {
            case 0:
                rootLayout.setBackgroundResource(R.drawable.shape_shadow_red);
                break;
            case 1:
                rootLayout.setBackgroundResource(R.drawable.shape_shadow_blue);
                break;
            case 2:
                rootLayout.setBackgroundResource(R.drawable.shape_shadow_green_more);
                break;
            case 3:
                rootLayout.setBackgroundResource(R.drawable.shape_shadow_orange);
                break;
        }
        String infoTextString;
        // Store types 4 and 6 read t_informationN; others read t_information_fa_N.
        if (G.storeType == 4 || G.storeType == 6) {
            infoTextString = G.resources.getString(getResources().getIdentifier("t_information" + pageNumber, "string", G.packageName));
        } else {
            infoTextString = G.resources.getString(getResources().getIdentifier("t_information_fa_" + pageNumber, "string", G.packageName));
        }
        infoText.setText(infoTextString.replace('-', '\n'));
        // This is set after applyFont, so the header ends with this typeface in every language.
        headerText.setTypeface(G.lalehZarTypeface);
        // This adds 1 pixel and doubles the line height.
        infoText.setLineSpacing(1f, 2.0f);
        View.OnClickListener listener = this::onViewClicked;
        shopImage.setOnClickListener(listener);
        shopText.setOnClickListener(listener);
        shareImage.setOnClickListener(listener);
        loadBannerAd();
    }
}
