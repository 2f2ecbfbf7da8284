/*
 * Plays one story video full screen in portrait with its title in the header. The caller sets the
 * static episodeNumber to a decimal string before the screen starts. onCreate binds the views,
 * applies fonts and fills the title list. It then uses the episode number minus one as the list
 * index for the header and builds the video address from the same number. playVideo hands that
 * address to the player. The screen finishes itself whenever it stops, so each visit creates a
 * fresh instance.
 */
package com.jalvotia.entertainment.kids_body;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.potyvideo.library.AndExoPlayerView;

import java.util.ArrayList;

public class ActivityRealStory extends BaseActivityM {


    /**
     * Static and rewritten in every onCreate just before playVideo reads it.
     */
    public static String videoUrl = "";
    /**
     * Must hold a decimal number from 1 to 75 when onCreate runs. Null or non-numeric text makes
     * parseInt throw, and a number outside that range makes the list lookup throw.
     */
    static public String episodeNumber;

    /**
     * This is a raw list, so entries come back as Object and need the CharSequence cast in
     * onCreate. Position i holds the title of episode i + 1.
     */
    public ArrayList storyTitles = new ArrayList();

    public ImageView headerImage;
    public TextView headerText;
    public ImageView backImage;

    public AndExoPlayerView videoPlayer;
    public ImageView directMessageImage;
    public TextView directMessageText;
    public TextView downloadText;
    public TextView messageText;
    public ImageView deleteImage;
    public LinearLayout directMessageLayout;


    public ActivityRealStory activityInstance;

    /**
     * Must run after bindViews and after videoUrl is set. setPlayWhenReady(true) makes playback
     * begin once the source is ready, without a separate start call.
     */
    private void playVideo() {
        videoPlayer.setSource(videoUrl);
        videoPlayer.setPlayWhenReady(true);
    }

    /**
     * Appends the 75 titles in episode order, each tagged with its episode number. It appends on
     * every call, so it runs once per instance from onCreate, and a second call would only add
     * duplicates after the first 75.
     */
    @Override
    public void loadTitles() {
        storyTitles.add("خرگوش باهوش");//1
        storyTitles.add("خرس کوچولو و زنبور عسل");//2
        storyTitles.add("گربه و روباه");//3
        storyTitles.add("اتحاد کبوتران");//4
        storyTitles.add("گاو شکمو");//5
        storyTitles.add("نهنگ غرغرو");//6
        storyTitles.add("تنبیه کلاغ خبرچین");//7
        storyTitles.add("لک لک مهربون");//8
        storyTitles.add("آقا غوله و بزهای ناقلا");//9
        storyTitles.add("آقا خروسه و شهربازی");//10
        storyTitles.add("جوجه عقاب");//11
        storyTitles.add("فیل کوچولو");//12
        storyTitles.add("قورباغه و گاو نر");//13
        storyTitles.add("بزغاله خجالتی");//14
        storyTitles.add("غاز تخم طلایی");//15
        storyTitles.add("مرغ حنایی");//16
        storyTitles.add("کوالای قهرمان");//17
        storyTitles.add("شیر دانا");//18
        storyTitles.add("میمون تنها");//19
        storyTitles.add("پشه مغرور");//20
        storyTitles.add("موش موشی");//21
        storyTitles.add("جغد دانا");//22
        storyTitles.add("تلاش پاندا");//23
        storyTitles.add("سه بچه خوک");//24
        storyTitles.add("خرس شکمو");//25
        storyTitles.add("مرغابی خاکستری");//26
        storyTitles.add("ببعی");//27
        storyTitles.add("مار زنگی");//28
        storyTitles.add("ببر و مسافر");//29
        storyTitles.add("بهترین دوستها");//30
        storyTitles.add("جیرجیرک و همسایه ها");//31
        storyTitles.add("گرگ و بزغاله کوچولو");//32
        storyTitles.add("گورخر کوچولو");//33
        storyTitles.add("کرگدن و خرمگس");//34
        storyTitles.add("شتر لنگ");//35
        storyTitles.add("جیکو کوچولو");//36
        storyTitles.add("آرزوی زرافه کوچولو");//37
        storyTitles.add("پرنده کوچولو در جنگل");//38
        storyTitles.add("روباه و سنجاب");//39
        storyTitles.add("اسب سواری");//40
        storyTitles.add("سنجاب مهربون");//41
        storyTitles.add("اردک مغرور");//42
        storyTitles.add("پلنگ ها");//43
        storyTitles.add("هزارتا بچه گوزن");//44
        storyTitles.add("جوجه سیمرغ");//45
        storyTitles.add("آرزوی بره کوچولو");//46
        storyTitles.add("الاغ حکیم");//47
        storyTitles.add("شب شکلاتی");//48
        storyTitles.add("اسباب بازی ها");//49
        storyTitles.add("گنجشک فراموش کار");//50
        storyTitles.add("هدهد و ننه گلابی");//51
        storyTitles.add("جوجه کوچولوی زرد");//52
        storyTitles.add("کیه کیه درمیزنه");//53
        storyTitles.add("مارمولک پرنده");//54
        storyTitles.add("پنگوئن های سرزمین برفی");//55
        storyTitles.add("دم طاووس");//56
        storyTitles.add("آدرین و طوطی");//57
        storyTitles.add("بلدرچین و برزگر");//58
        storyTitles.add("پرواز شاهین");//59
        storyTitles.add("بلبل مغرور");//60
        storyTitles.add("قوقولی خان");//61
        storyTitles.add("سگ مهربان در مزرعه");//62
        storyTitles.add("پنبه تنبله کجاست");//63
        storyTitles.add("مسافرت");//64
        storyTitles.add("قرقاول خوش شانس");//65
        storyTitles.add("شغال کوچولو کجایی");//66
        storyTitles.add("آهوی اسراف کار");//67
        storyTitles.add("بچه کانگورو");//68
        storyTitles.add("پرستوی بداخلاق");//69
        storyTitles.add("تمساح دهان گشاد");//70
        storyTitles.add("لاکپشت بدون لاک");//71
        storyTitles.add("کفتار کوچولو و آقا تمساحه");//72
        storyTitles.add("راسوی مهربان");//73
        storyTitles.add("لوری کوچولو");//74
        storyTitles.add("خفاش دیوانه");//75
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated
     * activity_real_story layout and finds nothing before it exists.
     */
    public void bindViews() {
        videoPlayer = findViewById(R.id.andExoPlayerView);
        headerImage = findViewById(R.id.imgHeader);
        headerText = findViewById(R.id.txtHeader);
        deleteImage = findViewById(R.id.imgDelete);
        downloadText = findViewById(R.id.txtDl);
        messageText = findViewById(R.id.txtMessage);
        directMessageLayout = findViewById(R.id.lnrDirectMessage);

        directMessageText = findViewById(R.id.txtDirectMessage);
        directMessageImage = findViewById(R.id.imgDirectMessage);
        backImage = findViewById(R.id.img_back);

    }

    public void captureActivity() {
        activityInstance = this;
    }

    /**
     * Needs bindViews first, since it dereferences four of the bound text views.
     */
    public void applyTypeface() {
        headerText.setTypeface(G.iranSansBoldTypeface);
        directMessageText.setTypeface(G.iranSansBoldTypeface);
        messageText.setTypeface(G.iranSansBoldTypeface);
        downloadText.setTypeface(G.iranSansBoldTypeface);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the platform throws. Together
        // with the fullscreen flag it hides both the title bar and the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow()
                .setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                );
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        applyLocale();
        setContentView(R.layout.activity_real_story);
        bindViews();
        captureActivity();
        applyTypeface();
        loadTitles();
        // Example: episodeNumber "3" parses to 3 and becomes index 2, so the header shows the
        // third title.
        int episodeNumberInt = Integer.parseInt(episodeNumber);
        episodeNumberInt--;
        headerText.setText((CharSequence) storyTitles.get(episodeNumberInt));
        // Built from the unparsed string, so "3" and "03" pick the same title but different file
        // names.
        videoUrl = "https://videos.example/files/stories/gh_e_" + episodeNumber + ".mp4";
        playVideo();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Finishing on every stop ends the activity when the user leaves it or the screen turns
        // off, so returning to the app does not resume this video.
        finish();
    }
}
