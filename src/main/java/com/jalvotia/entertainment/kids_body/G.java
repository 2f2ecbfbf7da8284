/*
 * Serves as the app's Application object and a global holder of static state: onCreate fills the
 * shared context, resources, package name, typefaces, screen size and preloaded animations that
 * other code reads through G's static fields. It also holds app-wide helpers for sound playback
 * through a single shared MediaPlayer, font selection from saved preferences, database setup and
 * network checks. The store behaviour hangs on storeType, a code from 1 to 6. Banner height, store
 * links, rating, sharing and the developer page all switch on it. Most helpers use appContext,
 * resources or packageName, so they work only after onCreate has run.
 */
package com.jalvotia.entertainment.kids_body;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.jalvotia.entertainment.kids_body.lock_screen.PinViewActivity;

import java.io.IOException;

import app.story.DatabaseHelper;

public class G extends MultiDexApplication {

//CONSTANT
    private static final String initialFontTypeKey = "key_font_type";
    /**
     * Default font file used when no font choice has been saved; it matches one of the file names
     * that loadAppFont switches on.
     */
    private static final String initialFontTypeValue = "iranSansBold.ttf";
    private static final String initialFontSizeKey = "key_font_size";
    /**
     * The size is saved as a string and parsed with Integer.parseInt in loadAppFont, so any stored
     * value must be a decimal integer such as "22".
     */
    private static final String initialFontSizeValue = "22";
    //APP
    public static int storeType = 4; // "1:bazzar" , "2:moket" , "3:iapps" , "4:gp" , "5:char" , "6:gx"
    /**
     * Filled at the end of onCreate from the default display's width and height in pixels.
     */
    public static int screenWidth, screenHeight;
    /**
     * Set by computeBannerHeight during onCreate. The value depends on packageName and storeType.
     */
    public static int bannerHeight;
    public static WindowManager windowManager;
    public static LayoutInflater layoutInflater;
    /**
     * The application context, set first in onCreate; the static helpers use it, so calling them
     * earlier meets a null context.
     */
    public static Context appContext;
    public static G instance;
    public static DatabaseHelper database;
    public static Resources resources;
    public static String languageCode = "fa";
    public static String packageName;
    public static boolean isBuildUpgraded;
    public static Handler mainHandler;
    /**
     * The one shared player for playRawSound and stopSound. Each new sound releases the previous
     * player before replacing it, so at most one instance is held here.
     */
    public static MediaPlayer mediaPlayer;

    //PATH
    public static String ghesseNazeriFolder = "Documents/ghooghooli/.ghesseh_nazeri";
    public static String realStatueFolder = "Documents/ghooghooli/.real_statue";
    public static String realOrigamiFolder = "Documents/ghooghooli/.real_origami";
    public static String realDrawFolder = "Documents/ghooghooli/.real_draw";
    public static String realHandPrintFolder = "Documents/ghooghooli/.real_hand_print";
    public static String realCreativityFolder = "Documents/ghooghooli/.real_creativity";
    public static String introduceFolder = "Documents/ghooghooli/introduce";
    public static String introduceRealOrigamiFolder = "Documents/ghooghooli/introduce_real_origami";
    public static String coloringFolder = "Documents/ghooghooli/coloring";
    public static String paintingFolder = "Documents/ghooghooli/painting";

    //ANIMATION
    public static Animation fadeInLongerAnimation;
    /**
     * Each Animation below is loaded once in onCreate and shared. A view that starts one shares
     * its state with every other view that uses the same instance.
     */
    public static Animation fadeOutAnimation;
    public static Animation expandBigMoreAnimation;
    public static Animation expandLessAnimation;
    public static Animation enterItemAnimation;
    public static Animation expandBigAnimation;
    public static Animation expandInfiniteAnimation;
    public static Animation shakeAnimation1;
    public static Animation enterJumpAnimation;
    public static Animation enterJumpSlowAnimation;
    public static Animation shakeInfiniteAnimation;
    public static Animation shakeInfiniteRingingAnimation;
    public static Animation vibrateAnimation;
    public static Animation vibrateAnimation2;
    public static Animation expand1Animation;
    public static Animation expand2Animation;
    public static Animation expand3Animation;
    public static Animation expand4Animation;
    public static Animation scaleAnimation;
    public static Animation expandReverseAnimalFoodAnimation;
    public static Animation leftGalleryAnimation;
    public static Animation rightGalleryAnimation;
    public static Animation dropAnimation;
    public static Animation slideInLeftAnimation;
    public static Animation slideOutLeftAnimation;
    public static Animation slideInRightAnimation;
    public static Animation slideOutRightAnimation;
    public static Animation scaleFadeAnimation;
    public static Animation clickAnimation;
    public static Animation scaleBigFadeAnimation;
    public static Animation alphaRepeatAnimation;
    public static Animation dropBounceAnimation;
    public static Animation vibrateSlowInfiniteAnimation;
    public static Animation vibrateAnimByTimerAnimation;
    public static Animation playMusicFadeOutScaleAnimation;
    public static Animation playMusicFadeOutScaleAnimation2;
    public static Animation expandFadeTextMusicAnimation;
    public static Animation fallDownAnimation;
    public static Animation shakeAnimation;
    public static Animation  clickAnimationFast;
    public static Animation zoomInAnimation;
    public static Animation zoomOutAnimation;
    public static Animation fadeInTimerAnimation;

    //COMMERCIAL
    public static String adUnitId = "ca-app-pub-0000000000000000/0000000000";


    /**
     * Created from the app's assets in onCreate, apart from fontTypeface, which loadAppFont sets
     * from the chosen font file.
     */
    public static Typeface englishComicTypeface;
    public static Typeface bNazaninTypeface;
    public static Typeface iranSansLightTypeface;
    public static Typeface iranSansBoldTypeface;
    public static Typeface lalehZarTypeface;
    public static Typeface shabnamBoldTypeface;
    public static Typeface persianTypeface;
    public static Typeface fontTypeface;
    /**
     * When set, loadAppFont uses this file name instead of the saved preference. In that case it
     * does not reload fontSize.
     */
    public static String selectedFontFile;
    public static int fontSize;
    /**
     * Kept from onCreate so the screen width and height can be read from it.
     */
    public Display display;

    /**
     * prepareDatabase: Copy to local directory
     */
    public static void prepareDatabase() {
        // Each step catches its own IOException and only prints it, so a failure in one step
        // doesn't stop the steps after it.
        try {
            database = new DatabaseHelper(appContext);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            database.prepareDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A second helper is built after prepareDatabase has run, so the static field ends up
        // holding an instance created once preparation is done.
        try {
            database = new DatabaseHelper(appContext);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Restarts the loop by calling playRawSound again with repeat true. This builds a new player
     * for the same resource rather than rewinding mp.
     */
    public static void replaySound(String rawName, MediaPlayer mp) {
        playRawSound(rawName,true);
    }

    /**
     * Used as the completion listener for one-shot sounds, so the player frees its resources once
     * playback ends; null is ignored.
     */
    public static void releasePlayer(MediaPlayer mp) {
        if(mp != null)
            mp.release();
    }

    /**
     * Plays the raw resource named rawName, given without its extension, as music; only one
     * sound plays at a time because the previous player is released first.
     */
    public static void playRawSound(final String rawName , boolean repeat) {
        // Any failure is caught and printed, which leaves mediaPlayer null or at the new player.
        // This includes an unknown name, where getIdentifier returns 0 and MediaPlayer.create
        // returns null, so setAudioStreamType throws.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }

            // rawName is looked up at run time in the "raw" resource type of this package. For
            // example, "click" resolves to R.raw.click if that resource exists.
            mediaPlayer = MediaPlayer.create(appContext, resources.getIdentifier(rawName, "raw", packageName));
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // With repeat true, completion calls replaySound, which calls back into this method,
            // so the sound loops until stopSound or another playRawSound releases the player.
            if(repeat)
                mediaPlayer.setOnCompletionListener(mp -> replaySound(rawName,mp));
            else
                mediaPlayer.setOnCompletionListener(mp -> releasePlayer(mp));
            mediaPlayer.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads the font face for the chosen font file. The choice comes from selectedFontFile if set,
     * otherwise from default SharedPreferences with initialFontTypeValue as the fallback.
     */
    public static void loadAppFont() {
        String fontFile = G.selectedFontFile;
        if (fontFile == null) {
            SharedPreferences sharePref = PreferenceManager.getDefaultSharedPreferences(G.appContext);
            fontFile = sharePref.getString(G.initialFontTypeKey, G.initialFontTypeValue);
            // A saved size that isn't a valid integer makes parseInt throw NumberFormatException,
            // and nothing here catches it.
            G.fontSize = Integer.parseInt(sharePref.getString(G.initialFontSizeKey, G.initialFontSizeValue));
        }

        // Only the three listed file names load a typeface. Any other name leaves fontTypeface as
        // it was, which is null on a first call.
        switch (fontFile) {
            case "iranSansBold.ttf":
                G.fontTypeface = Typeface.createFromAsset(G.appContext.getAssets(), "fonts/iranSansBold.ttf");
                break;
            case "BNazanin.ttf":
                G.fontTypeface = Typeface.createFromAsset(G.appContext.getAssets(), "fonts/BNazanin.ttf");
                break;
            case "laleh_zar.otf":
                G.fontTypeface = Typeface.createFromAsset(G.appContext.getAssets(), "fonts/laleh_zar.otf");
                break;
        }
    }

    /**
     * Releases and clears the shared player, so a looping sound stops and its completion listener
     * no longer fires. Calling it with no player is a no-op.
     */
    public static void stopSound() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception ex) {
            ex.getStackTrace();
        }
    }

    /**
     * Picks a banner height from storeType when this is the expected package, and uses 450 for any
     * other package. It stores the result in the static bannerHeight. For example, storeType 4
     * gives 502, and 6 falls to the default of 300.
     */
    public void computeBannerHeight() {
        int bannerHeight;
        if(G.packageName.equals("com.jalvotia.entertainment.kids_body")){
            switch (G.storeType) {
                case 1:{
                    bannerHeight = 15;
                    break;
                }
                case 2:{
                    bannerHeight = 115;
                    break;
                }
                case 3:{
                    bannerHeight = 300;
                    break;
                }
                case 4:{
                    bannerHeight = 502;
                    break;
                }
                case 5:{
                    bannerHeight = 100;
                    break;
                }
                default:{
                    bannerHeight = 300;
                    break;
                }
            }
        }
        else
            bannerHeight = 450;
        // The local variable shadows the static field, so the result reaches G.bannerHeight only
        // through this explicit assignment.
        G.bannerHeight = bannerHeight;
    }

    /**
     * Opens this app's page in the store chosen by storeType, or shows a toast when there is no
     * connection or the store app is missing. Codes other than 1 to 5 do nothing.
     */
    public void openAppInStore(String packageName) {


        PackageManager pm = getPackageManager();
        // The connection check comes first, so with no network none of the store branches runs and
        // only the disconnect toast appears.
        if (isInternetConnected()) {
            switch (storeType) {
                case 1: {
                    //bazaar
                    boolean bazaarAppInstalled = isAppInstalled("com.farsitel.bazaar", pm);
                    if (bazaarAppInstalled) {
                        try {
                            Uri uri = Uri.parse("https://cafebazaar.ir/app/" + packageName + "/?l=fa");
                            Intent goToBazaar = new Intent(Intent.ACTION_VIEW, uri);
                            // FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called on
                            // the Application context, not on an activity.
                            goToBazaar.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(goToBazaar);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else
                        Toast.makeText(this, getResources().getString(R.string.first_install_the_bazaar), Toast.LENGTH_SHORT).show();

                    break;
                }
                case 2: {
                    //myket
                    boolean myketAppInstalled = isAppInstalled("ir.mservices.market", pm);
                    if (myketAppInstalled) {
                        Uri uri = Uri.parse("https://myket.ir/app/" + packageName);
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(goToMarket);


                    } else
                        Toast.makeText(this, getResources().getString(R.string.first_install_the_myket), Toast.LENGTH_SHORT).show();

                    break;
                }
                case 3: {
                    //iranapps
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setPackage("ir.tgbs.android.iranapp");
                    intent.setData(Uri.parse("iranapps://app/" + packageName));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 4: {
                    //gp
                    try {
                        Uri uri = Uri.parse("market://details?id=" + packageName);
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(goToMarket);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 5: {
                    //char
                    boolean charkhoneAppInstalled = isAppInstalled("net.jhoobin.jhub.charkhune", pm);
                    if (charkhoneAppInstalled) {
                        try {
                            Intent charkhoneIntent = new Intent(Intent.ACTION_VIEW);
                            charkhoneIntent.setData(Uri.parse("jhoobin://search?q=" + packageName));
                            charkhoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(charkhoneIntent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else
                        Toast.makeText(this, getResources().getString(R.string.first_install_the_charkhone), Toast.LENGTH_SHORT).show();

                    break;
                }
            }
        } else{
            Toast.makeText(this, getResources().getString(R.string.internet_disconnect), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Returns true if the Wi-Fi network, the mobile network or the active network is connected or
     * still connecting, checked in that order. It returns false only when none of the three
     * qualifies.
     */
    public final boolean isInternetConnected()
    {
        // Uses the static appContext rather than this instance, so it needs onCreate to have run.
        ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo;

        networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if(networkInfo != null && networkInfo.isConnectedOrConnecting())
        {
            return true;
        }

        networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkInfo != null && networkInfo.isConnectedOrConnecting())
            return true;

        // The active-network check covers connections that are neither Wi-Fi nor mobile, such as
        // Ethernet.
        networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting())
            return true;
        else
            return  false;

    }

    /**
     * Asks PackageManager for the package with no flags; a NameNotFoundException means the package
     * isn't installed.
     */
    public final boolean isAppInstalled(String packageName, PackageManager pm) {
        boolean installed;
        try {
            pm.getPackageInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }


    /**
     * Opens a profile link in a browser view only if the Instagram app is installed. Otherwise it
     * shows a toast.
     */
    public void openInstagram() {
        // check instagram is exist or not
        PackageManager pm = getPackageManager();
        boolean instagramAppInstalled = isAppInstalled("com.instagram.android", pm);
        if (instagramAppInstalled) {
            // if instgram installed then open instgram user account
            Uri uri = Uri.parse("https://instagram.com/example_account");
            Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);
            instagramIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(instagramIntent);
        } else {
            Toast.makeText(this, getResources().getString(R.string.first_install_the_insta), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Works like openInstagram but gates on the Telegram app, then opens its account link with the
     * same NEW_TASK flag.
     */
    public void openTelegram() {
        PackageManager pm = getPackageManager();
        boolean telegramAppInstalled = isAppInstalled("org.telegram.messenger", pm);
        if (telegramAppInstalled) {
            // if telegram installed then open the telegram account
            Uri uri = Uri.parse("https://telegram.me/example_account");
            Intent telegramIntent = new Intent(Intent.ACTION_VIEW, uri);
            telegramIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(telegramIntent);
        } else {
            Toast.makeText(this, getResources().getString(R.string.first_install_the_telegram), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the developer's app list in the store app, limited to explicit packages for store
     * codes 1 and 2. Any other storeType does nothing.
     */
    public void openDeveloperPage() {
        PackageManager pm = getPackageManager();
        switch (storeType) {
            case 1: {
                boolean bazaarAppInstalled = isAppInstalled("com.farsitel.bazaar", pm);
                if (bazaarAppInstalled) {

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("bazaar://collection?slug=by_author&aid=example_author-0000"));
                    intent.setPackage("com.farsitel.bazaar");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else
                    Toast.makeText(this, getResources().getString(R.string.first_install_the_bazaar), Toast.LENGTH_SHORT).show();

                break;
            }
            case 2: {
                //myket
                boolean myketAppInstalled = isAppInstalled("ir.mservices.market", pm);
                if (myketAppInstalled) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("http://myket.ir/DeveloperApps.aspx?Packagename=com.jalvotia.entertainment.kids_animal"));
                    intent.setPackage("ir.mservices.market");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                } else
                    Toast.makeText(this, getResources().getString(R.string.first_install_the_myket), Toast.LENGTH_SHORT).show();

                break;
            }
        }
    }

    /**
     * Opens the PIN screen from the Application context, so NEW_TASK is added.
     */
    public void openPinScreen(Activity sourceActivity, String nextActivity) {
        Intent intent = new Intent(sourceActivity, PinViewActivity.class);
        // The destination is passed through a static field rather than an intent extra. It is set
        // before the activity starts, and a later call overwrites it.
        PinViewActivity.nextScreen = nextActivity;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * INVISIBLE hides the layout but keeps its space in the parent, unlike GONE.
     */
    public void hideLayout(LinearLayout layout) {
        layout.setVisibility(View.INVISIBLE);
    }

    public void applyBackground(View view, int resId) {
        view.setBackgroundResource(resId);
    }

    /**
     * Builds share text from a common prefix and a store-specific link, then shows the system
     * chooser from the given activity.
     */
    public void shareApp(Activity sourceActivity) {
        String link = "" ;
        // A storeType outside 1 to 6 leaves link as an empty string, so an empty text is shared.
        switch (storeType) {
            case 1: {
                link = getString(R.string.share_text) + "\n" + getString(R.string.share_link_bazaar);
                break;
            }
            case 2: {
                link = getString(R.string.share_text) + "\n" + getString(R.string.share_link_myket);
                break;
            }
            case 3: {
                link = getString(R.string.share_text) + "\n" + getString(R.string.share_link_IA);
                break;
            }
            case 4: {
                link = getString(R.string.share_text) + "\n" + getString(R.string.share_link_GP);
                break;
            }
            case 5: {
                link = getString(R.string.share_text) + "\n" + getString(R.string.share_link_char);
                break;
            }
            case 6: {
                link = getString(R.string.share_text) + "\n" + getString(R.string.share_link_gx);
                break;
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Every '-' in the text becomes a line break. For example, "a-b" is shared as "a", a line
        // break, then "b".
        intent.putExtra(Intent.EXTRA_TEXT, link.replace('-', '\n'));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The chooser is started from sourceActivity, not from the Application, so the chooser
        // intent itself needs no NEW_TASK flag.
        sourceActivity.startActivity(Intent.createChooser(intent, getString(R.string.share)));
    }

    public void openShop(Activity activity) {

    }

    /**
     * Opens the rating page of the app in the store selected by storeType.
     */
    public void rateApp() {
        PackageManager pm = getPackageManager();
        // As in openAppInStore, store codes without a case, such as 6, do nothing. Unlike that
        // method, this one does not check for a connection first.
        switch (storeType) {
            case 1: {
                boolean bazaarAppInstalled = isAppInstalled("com.farsitel.bazaar", pm);
                if (bazaarAppInstalled) {
                    // This store branch uses ACTION_EDIT with an explicit package, where the other
                    // branches use ACTION_VIEW.
                    Intent intent = new Intent(Intent.ACTION_EDIT);
                    intent.setData(Uri.parse("bazaar://details?id=" + packageName));
                    intent.setPackage("com.farsitel.bazaar");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else
                    Toast.makeText(this, getResources().getString(R.string.first_install_the_bazaar), Toast.LENGTH_SHORT).show();
                break;
            }
            case 2: {
                //myket
                boolean myketAppInstalled = isAppInstalled("ir.mservices.market", pm);
                if (myketAppInstalled) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("myket://comment?id=" + packageName));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else
                    Toast.makeText(this, getResources().getString(R.string.first_install_the_myket), Toast.LENGTH_SHORT).show();

                break;
            }
            case 3: {
                //iranapps
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage("ir.tgbs.android.iranapp");
                intent.setData(Uri.parse("iranapps://app/" + packageName + "?a=comment&r=5"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 4: {
                //gp
                final Uri uri = Uri.parse("market://details?id=" + appContext.getPackageName());
                final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY, MULTIPLE_TASK and NEW_DOCUMENT start the store page as a separate
                // task or document, which then doesn't stay in the back stack.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // If no app handles market: URIs, the same page is opened as a web URL
                    // instead, which a browser can handle.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + appContext.getPackageName()))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                break;
            }
            case 5: {
                //char
                boolean charkhoneAppInstalled = isAppInstalled("net.jhoobin.jhub.charkhune", pm);
                if (charkhoneAppInstalled) {
                    try {
                        Intent charkhoneIntent = new Intent(Intent.ACTION_VIEW);
                        charkhoneIntent.setData(Uri.parse("jhoobin://comment?q=" + packageName));
                        charkhoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(charkhoneIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else
                    Toast.makeText(this, getResources().getString(R.string.first_install_the_charkhone), Toast.LENGTH_SHORT).show();

                break;
            }
        }

    }

    /**
     * MultiDex.install runs right after the base context is attached and before onCreate, so
     * classes in secondary dex files can load.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The static context, resources, handler and package name are set before
        // computeBannerHeight and loadAppFont run, because both read them.
        G.appContext = getApplicationContext();
        G.resources = getResources();
        G.instance = this;
        // The no-argument Handler binds to the thread that runs onCreate, which is the main
        // thread, so mainHandler posts work to the UI thread.
        G.mainHandler = new Handler();
        G.packageName = getPackageName();
        computeBannerHeight();
        // This font is loaded from the asset root, while the other typefaces come from the fonts
        // folder.
        G.persianTypeface = Typeface.createFromAsset(appContext.getAssets(), "BYekan.ttf");
        loadAppFont();
        // All the animations are loaded from XML once, here, using the application context.
        fadeInLongerAnimation = AnimationUtils.loadAnimation(appContext, R.anim.fade_in_longer);
        fadeOutAnimation = AnimationUtils.loadAnimation(appContext, R.anim.fade_out);
        expandBigMoreAnimation = AnimationUtils.loadAnimation(appContext, R.anim.expand_big_more);
        expandLessAnimation = AnimationUtils.loadAnimation(appContext, R.anim.expand_less);
        enterItemAnimation = AnimationUtils.loadAnimation(appContext, R.anim.enter_item);
        expandBigAnimation = AnimationUtils.loadAnimation(appContext, R.anim.expand_big_animation);
        expandInfiniteAnimation = AnimationUtils.loadAnimation(appContext, R.anim.expand_infinite);
        shakeAnimation1 = AnimationUtils.loadAnimation(appContext, R.anim.shake);
        enterJumpAnimation = AnimationUtils.loadAnimation(appContext, R.anim.enter_jump);
        enterJumpSlowAnimation = AnimationUtils.loadAnimation(appContext, R.anim.enter_jump_slow);
        shakeInfiniteAnimation = AnimationUtils.loadAnimation(appContext, R.anim.shake_infinite);
        shakeInfiniteRingingAnimation = AnimationUtils.loadAnimation(appContext, R.anim.shake_infinite_ringing);
        vibrateAnimation = AnimationUtils.loadAnimation(appContext, R.anim.vibrate_anim);
        vibrateAnimation2 = AnimationUtils.loadAnimation(appContext, R.anim.vibrate_anim2);
        dropAnimation = AnimationUtils.loadAnimation(appContext, R.anim.drop_anim);
        expand1Animation = AnimationUtils.loadAnimation(appContext, R.anim.expand_1);
        expand2Animation = AnimationUtils.loadAnimation(appContext, R.anim.expand_2);
        expand3Animation = AnimationUtils.loadAnimation(appContext, R.anim.expand_3);
        expand4Animation = AnimationUtils.loadAnimation(appContext, R.anim.expand_4);
        scaleAnimation = AnimationUtils.loadAnimation(appContext, R.anim.scale_anim);
        expandReverseAnimalFoodAnimation = AnimationUtils.loadAnimation(appContext, R.anim.expand_reverse_animal_food);
        leftGalleryAnimation = AnimationUtils.loadAnimation(appContext, R.anim.left_gallery_anim);
        rightGalleryAnimation = AnimationUtils.loadAnimation(appContext, R.anim.right_gallery_anim);
        slideInLeftAnimation = AnimationUtils.loadAnimation(appContext, R.anim.slide_in_left);
        slideOutLeftAnimation = AnimationUtils.loadAnimation(appContext, R.anim.slide_out_left);
        slideInRightAnimation = AnimationUtils.loadAnimation(appContext, R.anim.slide_in_right);
        slideOutRightAnimation = AnimationUtils.loadAnimation(appContext, R.anim.slide_out_right);
        scaleFadeAnimation = AnimationUtils.loadAnimation(appContext, R.anim.scale_fade_anim);
        clickAnimation = AnimationUtils.loadAnimation(appContext, R.anim.click_anim);
        scaleBigFadeAnimation = AnimationUtils.loadAnimation(appContext, R.anim.scale_big_fade_anim);
        alphaRepeatAnimation = AnimationUtils.loadAnimation(appContext, R.anim.alpha_repeat);
        dropBounceAnimation = AnimationUtils.loadAnimation(appContext, R.anim.drop_bounce_anim);
        vibrateSlowInfiniteAnimation = AnimationUtils.loadAnimation(appContext, R.anim.vibrate_slow_infinite);
        vibrateAnimByTimerAnimation = AnimationUtils.loadAnimation(appContext, R.anim.vibrate_anim_by_timer);
        playMusicFadeOutScaleAnimation = AnimationUtils.loadAnimation(appContext, R.anim.play_music_fade_out_scale_anim);
        playMusicFadeOutScaleAnimation2 = AnimationUtils.loadAnimation(appContext, R.anim.play_music_fade_out_scale_anim2);
        expandFadeTextMusicAnimation = AnimationUtils.loadAnimation(appContext, R.anim.expand_fade_txt_music_anim);
        fallDownAnimation = AnimationUtils.loadAnimation(appContext, R.anim.fall_down);
        shakeAnimation = AnimationUtils.loadAnimation(appContext, R.anim.shake_anim);
        clickAnimationFast = AnimationUtils.loadAnimation(appContext, R.anim.click_anim_fast);
        zoomInAnimation = AnimationUtils.loadAnimation(appContext, R.anim.zoom_in_anim);
        zoomOutAnimation = AnimationUtils.loadAnimation(appContext, R.anim.zoom_out_anim);
        fadeInTimerAnimation = AnimationUtils.loadAnimation(appContext, R.anim.fade_in_timer_anim);

        G.windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        G.layoutInflater = (LayoutInflater) G.appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        G.englishComicTypeface = Typeface.createFromAsset(getAssets(), "fonts/comic_english.ttf");
        G.bNazaninTypeface = Typeface.createFromAsset(getAssets(), "fonts/BNazanin.ttf");
        G.iranSansLightTypeface = Typeface.createFromAsset(getAssets(), "fonts/iranSansLight.ttf");
        G.iranSansBoldTypeface = Typeface.createFromAsset(getAssets(), "fonts/iranSansBold.ttf");
        G.lalehZarTypeface = Typeface.createFromAsset(getAssets(), "fonts/laleh_zar.otf");
        G.shabnamBoldTypeface = Typeface.createFromAsset(getAssets(), "fonts/shabnam_bold.ttf");
        // Width and height come from the default display, in pixels.
        this.display = G.windowManager.getDefaultDisplay();
        G.screenWidth = display.getWidth();
        G.screenHeight = display.getHeight();
    }
}
