/*
 * Base activity holding the helpers that the app's screens share: locale selection, fixed content
 * lists, sound playback, sharing, a connectivity check, and banner and interstitial ads. Ad state
 * lives in the public fields interstitialAd and progressDialog. loadInterstitialAd fills the ad
 * field, showInterstitial reads it, and AdCloseCallback clears it and dismisses the dialog once
 * the ad has shown, closed or failed. The content loaders append to public lists, so calling one
 * twice duplicates its entries. initView must run before the content view is set, while
 * loadBannerAd needs that layout already in place to find its view.
 */
package com.jalvotia.entertainment.kids_body;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import helper.MathHelper;

import java.util.ArrayList;
import java.util.Locale;

public class BaseActivityM extends AppCompatActivity {

    /**
     * Loaded by initView from animation resources; all three stay null until it runs.
     */
    public Animation clickAnim, clickAnimFast, dropAnim;

    /**
     * Bold font read from the assets by initView; null before that call.
     */
    public Typeface typeface ;

    /**
     * Filled by loadTitles; each call appends all 75 entries again.
     */
    public ArrayList<String> titles = new ArrayList<>();
    /**
     * Starts as "en", but applyLocale overwrites it on each call and copies it into
     * G.languageCode.
     */
    public String language = "en";


    /**
     * Each list starts empty and is filled only by its matching load method: anbeVideos gets 57
     * entries, and fullPictures, statueVideos and drawVideos get 36 each.
     */
    public ArrayList<String> anbeVideos = new ArrayList<>();
    public ArrayList<String> fullPictures = new ArrayList<>();
    public ArrayList<String> statueVideos = new ArrayList<>();
    public ArrayList<String> drawVideos = new ArrayList<>();

    /**
     * The single player reused by playSound, which releases the previous instance before creating
     * a new one, so this activity holds at most one sound. releaseMediaPlayer nulls it.
     */
    public MediaPlayer mediaPlayer;


    /**
     * Picks the UI language from G.storeType. For 4 or 6 it follows the device, using "fa" when
     * the default locale's language code is "fa" and "en" otherwise. Every other store type is
     * forced to "fa". Example: storeType 4 on a device set to German gives "en", while storeType 1
     * on the same device gives "fa".
     */
    public void applyLocale() {
        if (G.storeType == 4 || G.storeType == 6) {

            if (Locale.getDefault().getLanguage().equals("fa")) {
                language = "fa";
            } else {
                language = "en";
            }
        } else {
            language = "fa";
        }

        // Stored in G so other classes can read the chosen language without a reference to this
        // activity.
        G.languageCode = language;

        // Writes the locale into this activity's Resources configuration. Strings and layouts
        // resolved after the call use it, while views already inflated keep the text they were
        // given.
        Locale locale = new Locale(language);
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Appends 36 remote video addresses numbered 01 to 36 in order, so index i holds file i + 1
     * (index 0 is file 01). Only the list is built here; nothing is downloaded.
     */
    public void loadDrawVideos() {
        drawVideos.add("https://s15.uupload.ir/files/demoaccount/Body/real_draw_body/real_draw_01.mp4");
        drawVideos.add("https://s15.uupload.ir/files/demoaccount/Body/real_draw_body/real_draw_02.mp4");
        drawVideos.add("https://s15.uupload.ir/files/demoaccount/Body/real_draw_body/real_draw_03.mp4");
        drawVideos.add("https://s15.uupload.ir/files/demoaccount/Body/real_draw_body/real_draw_04.mp4");
        drawVideos.add("https://s15.uupload.ir/files/demoaccount/Body/real_draw_body/real_draw_05.mp4");
        drawVideos.add("https://s15.uupload.ir/files/demoaccount/Body/real_draw_body/real_draw_06.mp4");
        drawVideos.add("https://s15.uupload.ir/files/demoaccount/Body/real_draw_body/real_draw_07.mp4");
        drawVideos.add("https://s15.uupload.ir/files/demoaccount/Body/real_draw_body/real_draw_08.mp4");
        drawVideos.add("https://s15.uupload.ir/files/demoaccount/Body/real_draw_body/real_draw_09.mp4");
        drawVideos.add("https://s15.uupload.ir/files/demoaccount/Body/real_draw_body/real_draw_10.mp4");

        drawVideos.add("https://s15.uupload.ir/files/demoaccount/Body/real_draw_body/real_draw_11.mp4");
        drawVideos.add("https://s15.uupload.ir/files/demoaccount/Body/real_draw_body/real_draw_12.mp4");
        drawVideos.add("https://s15.uupload.ir/files/demoaccount/Body/real_draw_body/real_draw_13.mp4");
        drawVideos.add("https://s15.uupload.ir/files/demoaccount/Body/real_draw_body/real_draw_14.mp4");
        drawVideos.add("https://s15.uupload.ir/files/demoaccount/Body/real_draw_body/real_draw_15.mp4");
        drawVideos.add("https://s15.uupload.ir/files/demoaccount/Body/real_draw_body/real_draw_16.mp4");
        drawVideos.add("https://s15.uupload.ir/files/demoaccount/Body/real_draw_body/real_draw_17.mp4");
        drawVideos.add("https://s15.uupload.ir/files/demoaccount/Body/real_draw_body/real_draw_18.mp4");
        drawVideos.add("https://s15.uupload.ir/files/demoaccount/Body/real_draw_body/real_draw_19.mp4");
        drawVideos.add("https://s15.uupload.ir/files/demoaccount/Body/real_draw_body/real_draw_20.mp4");

        drawVideos.add("https://s15.uupload.ir/files/demoaccount/Body/real_draw_body/real_draw_21.mp4");
        drawVideos.add("https://s15.uupload.ir/files/demoaccount/Body/real_draw_body/real_draw_22.mp4");
        drawVideos.add("https://s15.uupload.ir/files/demoaccount/Body/real_draw_body/real_draw_23.mp4");
        drawVideos.add("https://s15.uupload.ir/files/demoaccount/Body/real_draw_body/real_draw_24.mp4");
        drawVideos.add("https://s15.uupload.ir/files/demoaccount/Body/real_draw_body/real_draw_25.mp4");
        drawVideos.add("https://s15.uupload.ir/files/demoaccount/Body/real_draw_body/real_draw_26.mp4");
        drawVideos.add("https://s15.uupload.ir/files/demoaccount/Body/real_draw_body/real_draw_27.mp4");
        drawVideos.add("https://s15.uupload.ir/files/demoaccount/Body/real_draw_body/real_draw_28.mp4");
        drawVideos.add("https://s15.uupload.ir/files/demoaccount/Body/real_draw_body/real_draw_29.mp4");
        drawVideos.add("https://s15.uupload.ir/files/demoaccount/Body/real_draw_body/real_draw_30.mp4");


        drawVideos.add("https://s15.uupload.ir/files/demoaccount/Body/real_draw_body/real_draw_31.mp4");
        drawVideos.add("https://s15.uupload.ir/files/demoaccount/Body/real_draw_body/real_draw_32.mp4");
        drawVideos.add("https://s15.uupload.ir/files/demoaccount/Body/real_draw_body/real_draw_33.mp4");
        drawVideos.add("https://s15.uupload.ir/files/demoaccount/Body/real_draw_body/real_draw_34.mp4");
        drawVideos.add("https://s15.uupload.ir/files/demoaccount/Body/real_draw_body/real_draw_35.mp4");
        drawVideos.add("https://s15.uupload.ir/files/demoaccount/Body/real_draw_body/real_draw_36.mp4");
    }

    /**
     * Same pattern as loadDrawVideos: 36 addresses numbered 01 to 36, so index 0 is file 01 and
     * index 35 is file 36. Each call appends another full set.
     */
    public void loadStatueVideos() {
        statueVideos.add("https://s27.uupload.ir/files/demoaccount/Body/real_statue_body1/real_statue_01.mp4");
        statueVideos.add("https://s27.uupload.ir/files/demoaccount/Body/real_statue_body1/real_statue_02.mp4");
        statueVideos.add("https://s27.uupload.ir/files/demoaccount/Body/real_statue_body1/real_statue_03.mp4");
        statueVideos.add("https://s27.uupload.ir/files/demoaccount/Body/real_statue_body1/real_statue_04.mp4");
        statueVideos.add("https://s27.uupload.ir/files/demoaccount/Body/real_statue_body1/real_statue_05.mp4");
        statueVideos.add("https://s27.uupload.ir/files/demoaccount/Body/real_statue_body1/real_statue_06.mp4");
        statueVideos.add("https://s27.uupload.ir/files/demoaccount/Body/real_statue_body1/real_statue_07.mp4");
        statueVideos.add("https://s27.uupload.ir/files/demoaccount/Body/real_statue_body1/real_statue_08.mp4");
        statueVideos.add("https://s27.uupload.ir/files/demoaccount/Body/real_statue_body1/real_statue_09.mp4");
        statueVideos.add("https://s27.uupload.ir/files/demoaccount/Body/real_statue_body1/real_statue_10.mp4");


        statueVideos.add("https://s27.uupload.ir/files/demoaccount/Body/real_statue_body1/real_statue_11.mp4");
        statueVideos.add("https://s27.uupload.ir/files/demoaccount/Body/real_statue_body1/real_statue_12.mp4");
        statueVideos.add("https://s27.uupload.ir/files/demoaccount/Body/real_statue_body1/real_statue_13.mp4");
        statueVideos.add("https://s27.uupload.ir/files/demoaccount/Body/real_statue_body1/real_statue_14.mp4");
        statueVideos.add("https://s27.uupload.ir/files/demoaccount/Body/real_statue_body1/real_statue_15.mp4");
        statueVideos.add("https://s27.uupload.ir/files/demoaccount/Body/real_statue_body1/real_statue_16.mp4");
        statueVideos.add("https://s27.uupload.ir/files/demoaccount/Body/real_statue_body1/real_statue_17.mp4");
        statueVideos.add("https://s27.uupload.ir/files/demoaccount/Body/real_statue_body1/real_statue_18.mp4");
        statueVideos.add("https://s27.uupload.ir/files/demoaccount/Body/real_statue_body1/real_statue_19.mp4");
        statueVideos.add("https://s27.uupload.ir/files/demoaccount/Body/real_statue_body1/real_statue_20.mp4");


        statueVideos.add("https://s27.uupload.ir/files/demoaccount/Body/real_statue_body1/real_statue_21.mp4");
        statueVideos.add("https://s27.uupload.ir/files/demoaccount/Body/real_statue_body1/real_statue_22.mp4");
        statueVideos.add("https://s27.uupload.ir/files/demoaccount/Body/real_statue_body1/real_statue_23.mp4");
        statueVideos.add("https://s27.uupload.ir/files/demoaccount/Body/real_statue_body1/real_statue_24.mp4");
        statueVideos.add("https://s27.uupload.ir/files/demoaccount/Body/real_statue_body1/real_statue_25.mp4");
        statueVideos.add("https://s27.uupload.ir/files/demoaccount/Body/real_statue_body1/real_statue_26.mp4");
        statueVideos.add("https://s27.uupload.ir/files/demoaccount/Body/real_statue_body1/real_statue_27.mp4");
        statueVideos.add("https://s27.uupload.ir/files/demoaccount/Body/real_statue_body1/real_statue_28.mp4");
        statueVideos.add("https://s27.uupload.ir/files/demoaccount/Body/real_statue_body1/real_statue_29.mp4");
        statueVideos.add("https://s27.uupload.ir/files/demoaccount/Body/real_statue_body1/real_statue_30.mp4");


        statueVideos.add("https://s27.uupload.ir/files/demoaccount/Body/real_statue_body1/real_statue_31.mp4");
        statueVideos.add("https://s27.uupload.ir/files/demoaccount/Body/real_statue_body1/real_statue_32.mp4");
        statueVideos.add("https://s27.uupload.ir/files/demoaccount/Body/real_statue_body1/real_statue_33.mp4");
        statueVideos.add("https://s27.uupload.ir/files/demoaccount/Body/real_statue_body1/real_statue_34.mp4");
        statueVideos.add("https://s27.uupload.ir/files/demoaccount/Body/real_statue_body1/real_statue_35.mp4");
        statueVideos.add("https://s27.uupload.ir/files/demoaccount/Body/real_statue_body1/real_statue_36.mp4");

    }

    public void loadTitles() {

        titles.add("خرگوش باهوش");
        titles.add("خرس کوچولو و زنبور عسل");
        titles.add("گربه و روباه");
        titles.add("اتحاد کبوتران");
        titles.add("گاو شکمو");
        titles.add("نهنگ غرغرو");
        titles.add("تنبیه کلاغ خبرچین");
        titles.add("لک لک مهربون");
        titles.add("آقا غوله و بزهای ناقلا");
        titles.add("\u0622\u0642\u0627 \u062e\u0631\u0648\u0633\u0647 \u0648 \u0634\u0647\u0631\u0628\u0627\u0632\u06cc");
        titles.add("جوجه عقاب");
        titles.add("فیل کوچولو");
        titles.add("قورباغه و گاو نر");
        titles.add("بزغاله خجالتی");
        titles.add("غاز تخم طلایی");
        titles.add("مرغ حنایی");
        titles.add("کوالای قهرمان");
        titles.add("شیر دانا");
        titles.add("میمون تنها");
        titles.add("پشه مغرور");
        titles.add("موش موشی");
        titles.add("جغد دانا");
        titles.add("تلاش پاندا");
        titles.add("سه بچه خوک");
        titles.add("خرس شکمو");
        titles.add("مرغابی خاکستری");
        titles.add("ببعی");
        titles.add("مار زنگی");
        titles.add("ببر و مسافر");
        titles.add("بهترین دوستها");
        titles.add("جیرجیرک و همسایه ها");
        titles.add("گرگ و بزغاله کوچولو");
        titles.add("گورخر کوچولو");
        titles.add("کرگدن و خرمگس");
        titles.add("شتر لنگ");
        titles.add("جیکو کوچولو");
        titles.add("آرزوی زرافه کوچولو");
        titles.add("پرنده کوچولو در جنگل");
        titles.add("روباه و سنجاب");
        titles.add("اسب سواری");
        titles.add("سنجاب مهربون");
        titles.add("اردک مغرور");
        titles.add("پلنگ ها");
        titles.add("هزارتا بچه گوزن");
        titles.add("جوجه سیمرغ");
        titles.add("آرزوی بره کوچولو");
        titles.add("الاغ حکیم");
        titles.add("شب شکلاتی");
        titles.add("\u0627\u0633\u0628\u0627\u0628 \u0628\u0627\u0632\u06cc \u0647\u0627");
        titles.add("گنجشک فراموش کار");
        titles.add("\u0647\u062f\u0647\u062f \u0648 \u0646\u0646\u0647 \u06af\u0644\u0627\u0628\u06cc");
        titles.add("جوجه کوچولوی زرد");
        titles.add("کیه کیه درمیزنه");
        titles.add("\u0645\u0627\u0631\u0645\u0648\u0644\u06a9 \u067e\u0631\u0646\u062f\u0647");
        titles.add("پنگوئن های سرزمین برفی");
        titles.add("دم طاووس");
        titles.add("\u0622\u062f\u0631\u06cc\u0646 \u0648 \u0637\u0648\u0637\u06cc");
        titles.add("بلدرچین و برزگر");
        titles.add("پرواز شاهین");
        titles.add("بلبل مغرور");
        titles.add("قوقولی خان");
        titles.add("سگ مهربان در مزرعه");
        titles.add("پنبه تنبله کجاست");
        titles.add("مسافرت");
        titles.add("قرقاول خوش شانس");
        titles.add("شغال کوچولو کجایی");
        titles.add("آهوی اسراف کار");
        titles.add("بچه کانگورو");
        titles.add("پرستوی بداخلاق");
        titles.add("تمساح دهان گشاد");
        titles.add("لاکپشت بدون لاک");
        titles.add("کفتار کوچولو و آقا تمساحه");
        titles.add("راسوی مهربان");
        titles.add("لوری کوچولو");
        titles.add("خفاش دیوانه");


    }

    /**
     * Builds the share text from R.string.share_text plus a link resource chosen by G.storeType.
     * Only values 1 to 6 have a case; for any other value sharedText stays empty and the chooser
     * still opens with no text.
     */
    public void shareApp(Activity activity) {
        String sharedText = "";
        // Types 4 and 6 are also the two that follow the device language in applyLocale.
        switch (G.storeType) {
            case 1:
                sharedText = getString(R.string.share_text) + "\n" + getString(R.string.share_link_bazaar);
                break;
            case 2:
                sharedText = getString(R.string.share_text) + "\n" + getString(R.string.share_link_myket);
                break;
            case 3:
                sharedText = getString(R.string.share_text) + "\n" + getString(R.string.share_link_IA);
                break;
            case 4:
                sharedText = getString(R.string.share_text) + "\n" + getString(R.string.share_link_GP);
                break;
            case 5:
                sharedText = getString(R.string.share_text) + "\n" + getString(R.string.share_link_char);
                break;

            case 6:
                sharedText = getString(R.string.share_text) + "\n" + getString(R.string.share_link_gx);
                break;

        }
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // Every hyphen in the combined string, link included, becomes a line break. For example,
        // "Line one-Line two" arrives as two lines.
        sharedText = sharedText.replace('-', '\n');
        sharingIntent.putExtra(Intent.EXTRA_TEXT, sharedText);
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Wrapping the intent in createChooser shows the app picker each time instead of reusing a
        // remembered default. Its title comes from R.string.share, and it is started from the
        // passed activity rather than from this instance.
        activity.startActivity(Intent.createChooser(sharingIntent, getString(R.string.share)));
    }

    /**
     * Schedules showInterstitial 1000 ms later on the Looper of the calling thread. The
     * no-argument Handler constructor needs that thread to have a Looper, which the main thread
     * has. The show therefore happens one second after the call, giving a dialog from showProgress
     * time to appear first.
     */
    public void showInterstitialDelayed(final Activity activity) {
        int interstitialShowDelay = 1000;
        final Handler handler = new Handler();
        handler.postDelayed(new
                                    Runnable() {
                                        @Override
                                        public void run() {
                                            showInterstitial(activity);
                                        }
                                    }, interstitialShowDelay);


    }

    /**
     * Replaces progressDialog with a new non-cancelable dialog, so the Back key cannot close it.
     * It goes away only when something calls dismiss. Pair it with showInterstitial, whose two
     * branches both lead to a dismiss, either directly or through AdCloseCallback.
     */
    public void showProgress(String message) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }


    /**
     * Banner view found in the current layout by loadBannerAd; null until then.
     */
    public AdView adView;
    /**
     * Requires a content view that contains R.id.adView. Without it, findViewById returns null and
     * the loadAd call throws.
     */
    public void loadBannerAd() {


        // initialize runs asynchronously and its completion listener is empty, so the banner
        // request below is sent without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adView.loadAd(adRequest);

        // All five callbacks are empty, so load failures, opens, clicks and closes have no effect
        // in this class.
        adView.setAdListener(new
                                     AdListener() {
                                         @Override
                                         public void onAdLoaded() {

                                         }

                                         @Override
                                         public void onAdFailedToLoad(LoadAdError loadAdError) {

                                         }

                                         @Override
                                         public void onAdOpened() {

                                         }

                                         @Override
                                         public void onAdClicked() {

                                         }

                                         @Override
                                         public void onAdClosed() {

                                         }
                                     });
    }


    /**
     * Releases and forgets the shared player. Calling it again does nothing, because the field is
     * null after the first release. Any exception from release is caught so teardown code that
     * follows still runs.
     */
    public void releaseMediaPlayer() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Returns true as soon as one of three checks reports a connected or connecting network: first
     * Wi-Fi, then mobile data, then whatever network is active. Each lookup can return null, for
     * example on a device without that radio, so every check tests for null first. Connecting
     * counts as available, so true does not promise a finished connection.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo =
                connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        }
        networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        }

        // The active-network fallback covers connection types other than Wi-Fi and mobile, such as
        // Ethernet.
        networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Non-null only between a successful load and the moment it is cleared, either by a failed
     * load or by AdCloseCallback on show, dismiss or failure to show. showInterstitial treats null
     * as "no ad ready".
     */
    public InterstitialAd interstitialAd;
    /**
     * Set by showProgress and dismissed by showInterstitial or AdCloseCallback. It is null if
     * showProgress never ran, hence the null checks before each dismiss.
     */
    public ProgressDialog progressDialog;
    /**
     * Request built by the latest loadInterstitialAd call; each call replaces it.
     */
    public AdRequest adRequest;

    /**
     * Either shows the loaded ad and hands cleanup to an AdCloseCallback, or, with no ad ready,
     * only dismisses the progress dialog so the waiting screen does not stay up. The method is
     * final, so subclasses cannot change this flow.
     */
    public final void showInterstitial(final Activity activity) {
        // Show the ad if it's ready. Otherwise just dismiss the progress dialog.

        if (interstitialAd != null) {

            interstitialAd.show(activity);

            // This callback is what later sets interstitialAd to null and dismisses progressDialog
            // when the ad shows, closes or fails to show.
            interstitialAd.setFullScreenContentCallback(new AdCloseCallback(this));
        } else {
            // If failed to load ads ,
            if(progressDialog!=null){
            progressDialog.dismiss();
        }
        }
    }

    /**
     * Starts an asynchronous load for G.adUnitId. The result arrives later in the callback, so
     * interstitialAd is still unchanged when this method returns. A success stores the ad for
     * showInterstitial. A failure sets the field to null, dropping any ad loaded earlier.
     */
    public void loadInterstitialAd() {

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, G.adUnitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });
    }

    /**
     * Loads an interstitial only on some calls: the value from MathHelper.randomBetween(1, 100)
     * must be a multiple of 5. For example, 35 triggers a load while 36 does nothing. If the
     * helper returns 1 to 100 evenly, 20 of the 100 values qualify, so about one call in five
     * loads.
     */
    public void maybeLoadInterstitial() {

        int randValue = MathHelper.randomBetween(1, 100);

        if (randValue % 5 == 0) {
            loadInterstitialAd();
        }

    }

    /**
     * requestWindowFeature must run before setContentView, because Android throws if a window
     * feature is requested after content is added. So initView belongs at the start of onCreate,
     * before the layout is set. It also locks the screen to portrait and fills the animation and
     * font fields.
     */
    public void initView() {

        // Hide the title bar and lock to portrait
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        // Each call builds fresh Animation objects, replacing any earlier ones held in the fields.
        clickAnim = AnimationUtils.loadAnimation(getBaseContext(), R.anim.click_anim);
        dropAnim = AnimationUtils.loadAnimation(getBaseContext(), R.anim.drop_anim);
        clickAnimFast = AnimationUtils.loadAnimation(getBaseContext(), R.anim.click_anim_fast);

        // createFromAsset throws if the font file is not present at this path in the assets.
        typeface =Typeface.createFromAsset(getAssets(),"fonts/iranSansBold.ttf");


    }

    /**
     * Plays the raw resource whose file name is name, found at runtime with getIdentifier, which
     * gives 0 when no raw resource has that name. The previous player is released first, so only
     * the newest sound is held. With replay true, the sound loops by building a fresh player on
     * each completion. With replay false, the finished player is released.
     */
    public void playSound(String name, boolean replay) {
        if(mediaPlayer != null){
            mediaPlayer.release();
            mediaPlayer= null;
        }

        // Uses the application context, so the player does not keep a reference to this activity.
        mediaPlayer = MediaPlayer.create(getApplicationContext(), getResources().getIdentifier(name, "raw", getPackageName()));
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Looping works by recreation: replayTrack calls playSound again, which releases the
        // finished player through the field and creates a new one for the same name.
        if (replay) {
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    replayTrack(name, mp);
                }
            });
        } else {
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Only the finished instance is released; the mediaPlayer field still refers
                    // to it until the next playSound or releaseMediaPlayer replaces or clears it.
                    releasePlayer(mp);
                }
            });
        }
        // Starting playback is left to this listener rather than called directly after create.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
    }

    /**
     * Restarts name as a looping sound; it acts on the mediaPlayer field, not on mp.
     */
    public final void replayTrack(String name, MediaPlayer mp) {
        playSound(name, true);
    }

    /**
     * Static, null-tolerant release of the given player. It does not touch any field, so callers
     * must drop their own reference.
     */
    public static void releasePlayer(MediaPlayer mp) {
        if (mp != null) {
            mp.release();
        }
    }

    /**
     * Appends 36 remote image addresses numbered 1 to 36, so fullPictures.get(0) is picture 1 and
     * get(35) is picture 36. Calling it again appends a second copy after them.
     */
    public void loadFullPictures() {

        fullPictures.add("https://s5.uupload.ir/files/demoaccount/demoaccount/pic_full/pfull_1.jpg");
        fullPictures.add("https://s5.uupload.ir/files/demoaccount/demoaccount/pic_full/pfull_2.jpg");
        fullPictures.add("https://s5.uupload.ir/files/demoaccount/demoaccount/pic_full/pfull_3.jpg");
        fullPictures.add("https://s5.uupload.ir/files/demoaccount/demoaccount/pic_full/pfull_4.jpg");
        fullPictures.add("https://s5.uupload.ir/files/demoaccount/demoaccount/pic_full/pfull_5.jpg");
        fullPictures.add("https://s5.uupload.ir/files/demoaccount/demoaccount/pic_full/pfull_6.jpg");
        fullPictures.add("https://s5.uupload.ir/files/demoaccount/demoaccount/pic_full/pfull_7.jpg");
        fullPictures.add("https://s5.uupload.ir/files/demoaccount/demoaccount/pic_full/pfull_8.jpg");
        fullPictures.add("https://s5.uupload.ir/files/demoaccount/demoaccount/pic_full/pfull_9.jpg");
        fullPictures.add("https://s5.uupload.ir/files/demoaccount/demoaccount/pic_full/pfull_10.jpg");

        fullPictures.add("https://s5.uupload.ir/files/demoaccount/demoaccount/pic_full/pfull_11.jpg");
        fullPictures.add("https://s5.uupload.ir/files/demoaccount/demoaccount/pic_full/pfull_12.jpg");
        fullPictures.add("https://s5.uupload.ir/files/demoaccount/demoaccount/pic_full/pfull_13.jpg");
        fullPictures.add("https://s5.uupload.ir/files/demoaccount/demoaccount/pic_full/pfull_14.jpg");
        fullPictures.add("https://s5.uupload.ir/files/demoaccount/demoaccount/pic_full/pfull_15.jpg");
        fullPictures.add("https://s5.uupload.ir/files/demoaccount/demoaccount/pic_full/pfull_16.jpg");
        fullPictures.add("https://s5.uupload.ir/files/demoaccount/demoaccount/pic_full/pfull_17.jpg");
        fullPictures.add("https://s5.uupload.ir/files/demoaccount/demoaccount/pic_full/pfull_18.jpg");
        fullPictures.add("https://s5.uupload.ir/files/demoaccount/demoaccount/pic_full/pfull_19.jpg");
        fullPictures.add("https://s5.uupload.ir/files/demoaccount/demoaccount/pic_full/pfull_20.jpg");

        fullPictures.add("https://s5.uupload.ir/files/demoaccount/demoaccount/pic_full/pfull_21.jpg");
        fullPictures.add("https://s5.uupload.ir/files/demoaccount/demoaccount/pic_full/pfull_22.jpg");
        fullPictures.add("https://s5.uupload.ir/files/demoaccount/demoaccount/pic_full/pfull_23.jpg");
        fullPictures.add("https://s5.uupload.ir/files/demoaccount/demoaccount/pic_full/pfull_24.jpg");
        fullPictures.add("https://s5.uupload.ir/files/demoaccount/demoaccount/pic_full/pfull_25.jpg");
        fullPictures.add("https://s5.uupload.ir/files/demoaccount/demoaccount/pic_full/pfull_26.jpg");
        fullPictures.add("https://s5.uupload.ir/files/demoaccount/demoaccount/pic_full/pfull_27.jpg");
        fullPictures.add("https://s5.uupload.ir/files/demoaccount/demoaccount/pic_full/pfull_28.jpg");
        fullPictures.add("https://s5.uupload.ir/files/demoaccount/demoaccount/pic_full/pfull_29.jpg");
        fullPictures.add("https://s5.uupload.ir/files/demoaccount/demoaccount/pic_full/pfull_30.jpg");

        fullPictures.add("https://s5.uupload.ir/files/demoaccount/demoaccount/pic_full/pfull_31.jpg");
        fullPictures.add("https://s5.uupload.ir/files/demoaccount/demoaccount/pic_full/pfull_32.jpg");
        fullPictures.add("https://s5.uupload.ir/files/demoaccount/demoaccount/pic_full/pfull_33.jpg");
        fullPictures.add("https://s5.uupload.ir/files/demoaccount/demoaccount/pic_full/pfull_34.jpg");
        fullPictures.add("https://s5.uupload.ir/files/demoaccount/demoaccount/pic_full/pfull_35.jpg");
        fullPictures.add("https://s5.uupload.ir/files/demoaccount/demoaccount/pic_full/pfull_36.jpg");

    }

    /**
     * Appends 57 remote video addresses numbered 01 to 57 in order, so index 0 is video 01 and
     * index 56 is video 57. Unlike the other lists, the entries are spread across several hosts,
     * so editing one entry means checking its own host rather than copying a neighbour's prefix.
     */
    public void loadAnbeVideos() {
        anbeVideos.add("https://s21.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_01.mp4");
        anbeVideos.add("https://s21.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_02.mp4");
        anbeVideos.add("https://s21.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_03.mp4");
        anbeVideos.add("https://s21.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_04.mp4");
        anbeVideos.add("https://s21.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_05.mp4");
        anbeVideos.add("https://s21.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_06.mp4");
        anbeVideos.add("https://s21.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_07.mp4");
        anbeVideos.add("https://s21.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_08.mp4");

        anbeVideos.add("https://s21.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_09.mp4");
        anbeVideos.add("https://s21.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_10.mp4");
        anbeVideos.add("https://s21.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_11.mp4");
        anbeVideos.add("https://s21.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_12.mp4");
        anbeVideos.add("https://s21.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_13.mp4");
        anbeVideos.add("https://s21.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_14.mp4");
        anbeVideos.add("https://s21.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_15.mp4");
        anbeVideos.add("https://s21.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_16.mp4");

        anbeVideos.add("https://s21.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_17.mp4");
        anbeVideos.add("https://s21.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_18.mp4");
        anbeVideos.add("https://s15.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_19.mp4");
        anbeVideos.add("https://s15.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_20.mp4");
        anbeVideos.add("https://s15.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_21.mp4");
        anbeVideos.add("https://s9.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_22.mp4");
        anbeVideos.add("https://s15.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_23.mp4");
        anbeVideos.add("https://s21.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_24.mp4");

        anbeVideos.add("https://s15.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_25.mp4");
        anbeVideos.add("https://s21.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_26.mp4");
        anbeVideos.add("https://s21.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_27.mp4");
        anbeVideos.add("https://s21.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_28.mp4");
        anbeVideos.add("https://s15.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_29.mp4");
        anbeVideos.add("https://s21.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_30.mp4");
        anbeVideos.add("https://s15.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_31.mp4");
        anbeVideos.add("https://s15.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_32.mp4");

        anbeVideos.add("https://s15.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_33.mp4");
        anbeVideos.add("https://s9.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_34.mp4");
        anbeVideos.add("https://s15.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_35.mp4");
        anbeVideos.add("https://s9.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_36.mp4");
        anbeVideos.add("https://s15.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_37.mp4");
        anbeVideos.add("https://s9.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_38.mp4");
        anbeVideos.add("https://s15.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_39.MP4");
        anbeVideos.add("https://s15.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_40.mp4");

        anbeVideos.add("https://s21.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_41.mp4");
        anbeVideos.add("https://s9.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_42.mp4");
        anbeVideos.add("https://s15.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_43.mp4");
        anbeVideos.add("https://s21.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_44.mp4");
        anbeVideos.add("https://s15.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_45.mp4");
        anbeVideos.add("https://s21.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_46.mp4");
        anbeVideos.add("https://s21.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_47.mp4");
        anbeVideos.add("https://s15.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_48.mp4");

        anbeVideos.add("https://s15.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_49.mp4");
        anbeVideos.add("https://s15.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_50.mp4");
        anbeVideos.add("https://s15.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_51.mp4");
        anbeVideos.add("https://s15.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_52.mp4");
        anbeVideos.add("https://s15.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_53.mp4");
        anbeVideos.add("https://s15.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_54.mp4");
        anbeVideos.add("https://s15.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_55.mp4");
        anbeVideos.add("https://s15.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_56.mp4");
        anbeVideos.add("https://s15.uupload.ir/files/demoaccount/mrs_anbe/anbe_video_new/new/video_57.mp4");

    }

}
