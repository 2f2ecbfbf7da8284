/*
 * Lets the user choose how pictures, sounds, dialogs and name labels are shown, and keeps those
 * choices in the ANIMALSETTINGS11 preferences file and the static fields of SettingsStore.
 * onCreate sets the locale before inflating the layout and binds every widget. It then calls
 * loadSettings to check the stored choices and only afterwards attaches listeners, so the checks
 * made while loading never trigger a save. Each listener updates its own field and calls
 * saveSettings, which rereads all widgets, so any single change writes the whole set of choices.
 */
package com.jalvotia.entertainment.kids_body;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;

import java.util.Locale;

public class ActivitySettings extends Activity {

    //region Variables
    public boolean showDialog = false;

    /**
     * Both start true, matching the defaults loadSettings uses for SHOWPERSIANNAME1 and
     * SHOWENGLISHNAME1.
     */
    public boolean showPersianName = true;
    public boolean showEnglishName = true;

    public String language;

    /**
     * 0 means animal sounds, 1 Persian and 2 English. These are the same codes stored under
     * SOUNDFORPLAY1 and copied to SettingsStore.soundForPlay.
     */
    public int soundMode = 0;
    /**
     * Starts false and is only set by onPictureChanged or saveSettings, from the picture radios.
     */
    public boolean showOriginalPicture;

    /**
     * Reassigned by every loadSettings and saveSettings call, always to the same preferences file.
     */
    public SharedPreferences preferences;

    public RadioGroup pictureGroup;
    public RadioGroup soundGroup;
    public RadioGroup dialogGroup;

    public RadioButton animalSoundRadio;
    public RadioButton englishRadio;
    public RadioButton persianRadio;
    public RadioButton showDialogRadio;
    public RadioButton gifRadio;
    public RadioButton originalPictureRadio;
    public RadioButton animationPictureRadio;

    public CheckBox persianNameCheck;
    public CheckBox englishNameCheck;

    public TextView headerText;
    public ImageView headerImage;

    public TextView shopText;
    public ImageView shopImage;
    public ImageView shareImage;

    public TextView otherProductText;

    public LinearLayout shopLayout;
    //endregion

    //region Listener Methods
    public static void onOtherProductClick(View view) {
        G.instance.openDeveloperPage();
    }

    /**
     * Shared by the shop image, the shop text and the share image. It branches on the clicked
     * view's id, and any other id only plays the click animation.
     */
    public final void onShopClick(View view) {
        view.startAnimation(G.clickAnimationFast);

        switch (view.getId()) {
            case R.id.txtShop:
            case R.id.imgShop:
                view.startAnimation(G.clickAnimationFast);
                G.instance.openShop(this);
                break;
            case R.id.imgShare:
                G.instance.shareApp(this);
                break;
        }
    }

    /**
     * Reads the checked id from soundGroup rather than from the checkedId argument. An id outside
     * the three sound radios, such as -1 when the group has nothing checked, keeps the current
     * soundMode. saveSettings then derives soundMode again from the radios.
     */
    public final void onSoundChanged(RadioGroup group, int checkedId) {
        int selectedSoundMode = soundMode;

        switch (soundGroup.getCheckedRadioButtonId()) {
            case R.id.rbAnimalSound:
                selectedSoundMode = 0;
                break;
            case R.id.rbPersian:
                selectedSoundMode = 1;
                break;
            case R.id.rbEnglish:
                selectedSoundMode = 2;
                break;
        }

        soundMode = selectedSoundMode;
        saveSettings();
    }

    /**
     * Same pattern for pictures: the original radio gives true, the animation radio gives false,
     * and anything else keeps the previous value.
     */
    public final void onPictureChanged(RadioGroup group, int checkedId) {
        boolean originalPictureMode = showOriginalPicture;

        switch (pictureGroup.getCheckedRadioButtonId()) {
            case R.id.rbOriginalPicture:
                originalPictureMode = true;
                break;
            case R.id.rbAnimationPicture:
                originalPictureMode = false;
                break;
        }

        showOriginalPicture = originalPictureMode;

        saveSettings();
    }

    /**
     * Same pattern for dialogs: the dialog radio gives true, the gif radio gives false, and
     * anything else keeps the previous value.
     */
    public final void onDialogChanged(RadioGroup group, int checkedId) {
        boolean selectedShowDialog = showDialog;

        switch (dialogGroup.getCheckedRadioButtonId()) {
            case R.id.rbShowDialog:
                selectedShowDialog = true;
                break;
            case R.id.rbGif:
                selectedShowDialog = false;
                break;
        }

        showDialog = selectedShowDialog;

        saveSettings();
    }

    /**
     * The new state comes straight from the listener argument. saveSettings rereads the check box
     * anyway and saves it together with every other setting.
     */
    public final void onEnglishNameChanged(CompoundButton buttonView, boolean isChecked) {
        showEnglishName = isChecked;
        saveSettings();
    }

    public final void onPersianNameChanged(CompoundButton buttonView, boolean isChecked) {
        showPersianName = isChecked;
        saveSettings();
    }

    //endregion


    //region Data Methods
    public void loadSettings() {


        // The file name and keys here and in saveSettings must stay
        // identical, or a save writes values the next load ignores.
        preferences = getSharedPreferences("ANIMALSETTINGS11", MODE_PRIVATE);

        // Sets only the widgets; the fields keep their defaults until saveSettings reads the
        // widgets back. Each pair of radios is set both ways so exactly one shows as checked. A
        // missing key loads as the animation picture.
        if (preferences.getBoolean("DOSHOWORIGINALPICTURE1", false)) {
            originalPictureRadio.setChecked(true);
            animationPictureRadio.setChecked(false);
        } else {
            animationPictureRadio.setChecked(true);
            originalPictureRadio.setChecked(false);
        }

        // A missing key reads as 0, which selects animal sounds. A stored value other than 0, 1 or
        // 2 matches no case and leaves the sound radios as the layout declared them.
        switch (preferences.getInt("SOUNDFORPLAY1", 0)) {

            case 0:
                animalSoundRadio.setChecked(true);
                persianRadio.setChecked(false);
                englishRadio.setChecked(false);
                break;
            case 1:
                persianRadio.setChecked(true);
                englishRadio.setChecked(false);
                animalSoundRadio.setChecked(false);
                break;
            case 2:
                englishRadio.setChecked(true);
                persianRadio.setChecked(false);
                animalSoundRadio.setChecked(false);
                break;

        }
        // Both name labels default to shown when their keys are absent.
        persianNameCheck.setChecked(preferences.getBoolean("SHOWPERSIANNAME1", true));
        englishNameCheck.setChecked(preferences.getBoolean("SHOWENGLISHNAME1", true));
        // A missing dialog key selects the gif radio.
        if (preferences.getBoolean("DOSHOWDIALOG1", false)) {
            showDialogRadio.setChecked(true);
            gifRadio.setChecked(false);
        } else {
            gifRadio.setChecked(true);
            showDialogRadio.setChecked(false);
        }
    }

    /**
     * Rebuilds every field from the widgets rather than relying on the listener that called it. It
     * writes all five keys and copies the values to SettingsStore, so other code reading those
     * statics sees the change at once.
     */
    public void saveSettings() {
        preferences = getSharedPreferences("ANIMALSETTINGS11", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        showPersianName = persianNameCheck.isChecked();
        showEnglishName = englishNameCheck.isChecked();
        editor.putBoolean("SHOWPERSIANNAME1", showPersianName);
        editor.putBoolean("SHOWENGLISHNAME1", showEnglishName);

        // If none of the three radios is checked, soundMode keeps its previous value.
        if (animalSoundRadio.isChecked()) soundMode = 0;
        if (persianRadio.isChecked()) soundMode = 1;
        if (englishRadio.isChecked()) soundMode = 2;

        // Negated from the animation radio, so with neither picture radio checked the stored value
        // is true.
        showOriginalPicture = !animationPictureRadio.isChecked();

        showDialog = showDialogRadio.isChecked();

        // The stored dialog flag is the inverse of the gif radio, so with neither dialog radio
        // checked it is true.
        showDialog = !gifRadio.isChecked();

        editor.putInt("SOUNDFORPLAY1", soundMode);
        editor.putBoolean("DOSHOWORIGINALPICTURE1", showOriginalPicture);
        editor.putBoolean("DOSHOWDIALOG1", showDialog);

        // The static copies are set before apply, so they already hold the new values while the
        // file write is still pending.
        SettingsStore.showOriginalPicture = showOriginalPicture;
        SettingsStore.soundForPlay = soundMode;
        SettingsStore.showPersianName = showPersianName;
        SettingsStore.showEnglishName = showEnglishName;
        SettingsStore.showDialog = showDialog;

        // apply updates the in-memory preferences at once and writes the file in the background. A
        // later getSharedPreferences call in the same process therefore already reads the new
        // values.
        editor.apply();

    }

    //endregion


    //region Overrides

    @Override
    public void onBackPressed() {
        // The slide-right transition is requested after super, which starts finishing the screen,
        // so it animates this screen's exit.
        super.onBackPressed();
        Animatoo.animateSlideRight(this);
    }

    /**
     * For store types 4 and 6 the device language decides: fa stays fa and any other language
     * becomes en. Every other store type is fixed to fa. The choice goes into G.languageCode and
     * into the resources' configuration. That configuration only affects strings and layouts
     * loaded afterwards, which is why onCreate calls this before setContentView.
     */
    public void applyLocale() {

        if (G.storeType == 4 || G.storeType == 6)
            if (Locale.getDefault().getLanguage().equals("fa")) {
                language = "fa";
            } else {
                language = "en";
            }
        else {
            language = "fa";
        }

        G.languageCode = language;
        Locale locale = new Locale(language);
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow()
                .setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                );
        // Unspecified orientation leaves rotation to the system, unlike the portrait-locked story
        // and splash screens.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        applyLocale();

        setContentView(R.layout.activity_settings);
        otherProductText = findViewById(R.id.txtOtherProduct);
        headerText = findViewById(R.id.txtHeader);
        shopText = findViewById(R.id.txtShop);
        headerImage = findViewById(R.id.imgHeader);

        pictureGroup = findViewById(R.id.rgDisplayPicture);
        soundGroup = findViewById(R.id.rgPlaySound);
        dialogGroup = findViewById(R.id.rgShowDialog);

        animalSoundRadio = findViewById(R.id.rbAnimalSound);
        englishRadio = findViewById(R.id.rbEnglish);
        persianRadio = findViewById(R.id.rbPersian);
        showDialogRadio = findViewById(R.id.rbShowDialog);
        gifRadio = findViewById(R.id.rbGif);
        originalPictureRadio = findViewById(R.id.rbOriginalPicture);
        animationPictureRadio = findViewById(R.id.rbAnimationPicture);

        persianNameCheck = findViewById(R.id.chkPersianName);
        englishNameCheck = findViewById(R.id.chkEnglishName);
        // Must stay above the listener setup. If it were moved below, each setChecked inside it
        // would fire a save while the widgets were only partly loaded.
        loadSettings();
        // Store type 5 hides the link to other products; every other store type shows it.
        if (G.storeType == 5) {
            otherProductText.setVisibility(View.GONE);
        } else {
            otherProductText.setVisibility(View.VISIBLE);
        }

        animationPictureRadio.setTypeface(G.iranSansBoldTypeface);
        animalSoundRadio.setTypeface(G.iranSansBoldTypeface);
        englishRadio.setTypeface(G.iranSansBoldTypeface);
        persianRadio.setTypeface(G.iranSansBoldTypeface);
        originalPictureRadio.setTypeface(G.iranSansBoldTypeface);
        showDialogRadio.setTypeface(G.iranSansBoldTypeface);
        gifRadio.setTypeface(G.iranSansBoldTypeface);

        persianNameCheck.setTypeface(G.iranSansBoldTypeface);
        englishNameCheck.setTypeface(G.iranSansBoldTypeface);
        otherProductText.setTypeface(G.iranSansBoldTypeface);

        // The header and shop text get a different font from the option labels above.
        headerText.setTypeface(G.lalehZarTypeface);
        shopText.setTypeface(G.lalehZarTypeface);

        headerText = findViewById(R.id.txtHeader);
        shopText = findViewById(R.id.txtShop);
        headerImage = findViewById(R.id.imgHeader);
        shopImage = findViewById(R.id.imgShop);
        shareImage = findViewById(R.id.imgShare);
        shopLayout = findViewById(R.id.lnrShop);

        G.instance.hideLayout(shopLayout);

        // One listener serves all three views; onShopClick tells them apart by id.
        View.OnClickListener shopListener = (view) -> onShopClick(view);

        shopImage.setOnClickListener(shopListener);
        shopText.setOnClickListener(shopListener);
        shareImage.setOnClickListener(shopListener);

        otherProductText.setOnClickListener((view) -> onOtherProductClick(view));

        // Registered last, so from here on every user change to a group or check box saves
        // immediately.
        soundGroup.setOnCheckedChangeListener((group, checkedId) -> onSoundChanged(group, checkedId));
        pictureGroup.setOnCheckedChangeListener((group, checkedId) -> onPictureChanged(group, checkedId));
        dialogGroup.setOnCheckedChangeListener((group, checkedId) -> onDialogChanged(group, checkedId));

        englishNameCheck.setOnCheckedChangeListener((buttonView, isChecked) -> onEnglishNameChanged(buttonView, isChecked));
        persianNameCheck.setOnCheckedChangeListener((buttonView, isChecked) -> onPersianNameChanged(buttonView, isChecked));
    }


    //endregion
}
