/*
 * Shows the app's about screen: it inflates the layout, fills the header, description and second
 * app-name texts in English or another language depending on G.storeType, and hides rows that do
 * not apply. Taps on the shop, share and three contact rows all go through handleClick, which
 * dispatches on the view id. The privacy text has its own handler that opens a web page. initViews
 * must run after setContentView, because findViewById searches only the inflated layout. Back
 * press plays a slide-left animation and then finishes the activity.
 */
package com.jalvotia.entertainment.kids_body;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;

public class ActivityAboutUs extends BaseActivityM {
    public TextView headerText, shopText, appNameText, appName2Text, appName3Text, privacyText,
            reporterText, explainAboutText, directMessage1Text, directMessage2Text, directMessage3Text;
    public ImageView headerImage, shopImage, shareImage, directMessage1Image, directMessage2Image, directMessage3Image;
    public LinearLayout shopLayout, namesLayout,directMessage1Layout,directMessage2Layout,directMessage3Layout;

    /**
     * Binds every field to its view. It returns null for any view missing from the current layout,
     * so calling it before setContentView leaves all fields null.
     */
    public void initViews() {
        appName3Text = findViewById(R.id.txtAppName3);
        appNameText = findViewById(R.id.txtAppName);
        appName2Text = findViewById(R.id.txtAppName2);
        privacyText = findViewById(R.id.txtPrivacy);
        reporterText = findViewById(R.id.txtReporter);
        explainAboutText = findViewById(R.id.txtExplainAbout1);
        headerText = findViewById(R.id.txtHeader);
        shopText = findViewById(R.id.txtShop);
        headerImage = findViewById(R.id.imgHeader);
        shopImage = findViewById(R.id.imgShop);
        shopLayout = findViewById(R.id.lnrShop);
        namesLayout = findViewById(R.id.lnrNames);
        shareImage = findViewById(R.id.imgShare);
        directMessage1Layout = findViewById(R.id.lnrDirectMessage1);
        directMessage2Layout = findViewById(R.id.lnrDirectMessage2);
        directMessage3Layout = findViewById(R.id.lnrDirectMessage3);
        directMessage1Image = findViewById(R.id.imgDirectMessage1);
        directMessage2Image = findViewById(R.id.imgDirectMessage2);
        directMessage3Image = findViewById(R.id.imgDirectMessage3);
        directMessage1Text = findViewById(R.id.txtDirectMessage1);
        directMessage2Text = findViewById(R.id.txtDirectMessage2);
        directMessage3Text = findViewById(R.id.txtDirectMessage3);

    }


    /**
     * Hands the URL to whichever app handles ACTION_VIEW, usually a browser, after starting the
     * tap animation.
     */
    public final void openPrivacyPolicy(View view) {
        view.startAnimation(G.clickAnimationFast);
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-site.example/p/privacy-policy.html")));
    }


    /**
     * Each contact case lists the text, image and layout ids of one row, so a tap anywhere in that
     * row runs the same action. An id with no case only plays the animation.
     */
    public final void handleClick(View view) {
        view.startAnimation(G.clickAnimationFast);
        switch (view.getId()) {
            case R.id.imgShop, R.id.txtShop -> {
                view.startAnimation(G.clickAnimationFast);
                G.instance.openShop(this);
            }
            case R.id.txtDirectMessage1, R.id.imgDirectMessage1, R.id.lnrDirectMessage1 ->
                    G.instance.openInstagram();

            case R.id.txtDirectMessage2, R.id.imgDirectMessage2, R.id.lnrDirectMessage2 -> {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://telegram.me/example_channel")));
            }
            // Opens the PIN screen with the "contact" tag rather than going straight to a contact
            // action.
            case R.id.txtDirectMessage3, R.id.imgDirectMessage3, R.id.lnrDirectMessage3 -> G.instance.openPinScreen(this, "contact");

            case R.id.imgShare -> G.instance.shareApp(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView and applyLocale run before setContentView, so the layout is inflated after
        // both.
        initView();
        applyLocale();
        setContentView(R.layout.activity_about_us);
        initViews();
        // Passing true enables the callback at once, so it replaces the default back behaviour. It
        // therefore calls finish itself after the animation.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Animatoo.animateSlideLeft(ActivityAboutUs.this);
                finish();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
        // The second contact row is hidden, so its listeners set below cannot be reached by a tap.
        directMessage2Layout.setVisibility(View.GONE);
        // Store type 4 also hides the names row and the third app-name text.
        if (G.storeType == 4){
            namesLayout.setVisibility(View.GONE);
            appName3Text.setVisibility(View.GONE);
        }
        G.instance.hideLayout(shopLayout);
        // store types 4 and 6 show the English texts
        if(G.storeType == 4 || G.storeType == 6) {
            // The header shows the localized "version" string followed by " 34".
            headerText.setText(getString(R.string.version) + " 34");
            explainAboutText.setText(getString(R.string.about_us_text));
            appName2Text.setText("Sam Example");
        }
        else{
            headerText.setText("نسخه: 34");
            explainAboutText.setText(getString(R.string.about_us_text_fa));
            appName2Text.setText("سام نمونه");
        }
        // Privacy taps bypass handleClick and go straight to openPrivacyPolicy.
        privacyText.setOnClickListener(v -> openPrivacyPolicy(v));
        // One shared listener serves every view below, because handleClick tells them apart by id.
        View.OnClickListener clickListener = this::handleClick;
        shopImage.setOnClickListener(clickListener);
        shopText.setOnClickListener(clickListener);
        shareImage.setOnClickListener(clickListener);
        directMessage1Layout.setOnClickListener(clickListener);
        directMessage2Layout.setOnClickListener(clickListener);
        directMessage3Layout.setOnClickListener(clickListener);
        directMessage1Image.setOnClickListener(clickListener);
        directMessage2Image.setOnClickListener(clickListener);
        directMessage3Image.setOnClickListener(clickListener);
        directMessage1Text.setOnClickListener(clickListener);
        directMessage2Text.setOnClickListener(clickListener);
        directMessage3Text.setOnClickListener(clickListener);
    }
}
