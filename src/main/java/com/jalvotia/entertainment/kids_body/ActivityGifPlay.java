/*
 * Plays the track for the item in the static currentId while showing its animated GIF or still
 * picture, and keeps a scrolling lyric view and a one-line lyric text in step with playback.
 * onCreate binds the views, loads the item's .lrc asset into lrcView, and then calls playMusic
 * with the "music" or "fa" track, depending on the item's entry in musicAvailability. playMusic
 * replaces the MediaPlayer, and its prepared callback starts a Timer that runs LyricSyncTask every
 * updateIntervalMs; that task reads the player position and updates both lyric views on the UI
 * thread. mediaPlayer, timer and playCount are shared between these steps. An incoming or active
 * phone call finishes the screen, and onBackPressed and onDestroy unregister the call listener.
 */
package com.jalvotia.entertainment.kids_body;

import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.jalvotia.entertainment.kids_body.lyric_player.LrcRow;
import com.jalvotia.entertainment.kids_body.lyric_player.DefaultLrcBuilder;
import com.jalvotia.entertainment.kids_body.lyric_player.LrcView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class ActivityGifPlay extends AppCompatActivity {

    GifView gifView;

    MediaPlayer mediaPlayer;
    DiscreteSeekBar seekBar;
    ImageView playButton;

    TextView lyricText;
    TextView headerText;
    ImageView headerImage;
    public TextView shopText;
    public ImageView shopImage;
    public ImageView shareImage;
    public LinearLayout shopLayout;
    int playCount = 0;
    private AdView  adView;
    public static String currentId;
    LrcView lrcView;
    LinearLayout lyricLayout;
    LinearLayout originalPicLayout;
    LinearLayout adLayout;


    /**
     * Tapping the picture, the lyric line or the picture area switches between the one-line lyric
     * text and the full scrolling lyric view. If the text is hidden and empty, the views stay as
     * they are, so a track without lyrics never shows a blank line.
     */
    public void toggleLyrics()
    {
        gifView.startAnimation(G.fadeInLongerAnimation);
        if(lyricText.getVisibility()== View.VISIBLE) {
            lyricText.setVisibility(View.GONE);
            lrcView.setVisibility(View.VISIBLE);
        }
        else
        {
            if(!lyricText.getText().equals("")) {
                lyricText.setVisibility(View.VISIBLE);
                lrcView.setVisibility(View.GONE);
                lyricText.startAnimation(G.expandFadeTextMusicAnimation);
            }
        }

        // This check runs after the switch, so an item whose unlock flag is not 1 always ends with
        // every lyric view hidden. currentId must parse as an integer and have an entry in
        // musicAvailability.
        if(ActivityMain.instance.musicAvailability.get(Integer.valueOf(currentId))!=1){
            lyricText.setVisibility(View.GONE);
            lyricLayout.setVisibility(View.GONE);
            lrcView.setVisibility(View.GONE);
        }


    }

    /**
     * Returns the asset's text with blank or whitespace-only lines dropped and every kept line
     * ending in CRLF, so "a\n\nb" becomes "a\r\nb\r\n". A missing or unreadable asset is printed
     * and yields an empty string rather than an exception.
     */
    public String readAssetText(String fileName){
        try (InputStreamReader is = new InputStreamReader(getResources().getAssets().open(fileName))) {
            BufferedReader reader = new BufferedReader(is);
            String allText = "";
            String line = null;

            while ((line = reader.readLine()) != null) {
                if(line.trim().equals(""))
                    continue;
                allText += line + "\r\n";
            }

            return allText;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";

    }


    PhoneStateListener phoneStateListener;

    /**
     * Each call counts one play, stops the lyric timer and releases the previous player before
     * creating the next one, so the timer never reads a released player. A raw resource named
     * musicName must exist, or create returns null and the next line fails.
     */
    public void playMusic(final String musicName, boolean playPrevious, boolean fromNextTool) {

        // playCount tells the completion handler whether this is the first run; a replay through
        // playMusic raises it again.
        playCount++;
        if (mediaPlayer != null) {
            stopTimer();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = MediaPlayer.create(this, getResources().getIdentifier(musicName, "raw", getPackageName()));
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Only "music" tracks repeat. Trace: the first completion sees playCount 1 and
                // replays, which makes it 2. From then on, each completion ends the screen if the
                // one-line lyric is showing, and replays otherwise. "fa" tracks play once.
                if (musicName.contains("music")){
                    if(playCount>1){
                        if(lyricText.getVisibility()==View.VISIBLE)
                            finish();
                        else
                            playMusic(musicName,false,false);
                    }else
                        playMusic(musicName,false,false);
                }

                stopTimer();

            }
        });

        // When the prepared callback runs, it starts playback and creates a timer only if none
        // exists. The null check stops a second timer from starting for the same player.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                if (timer == null) {
                    timer = new Timer();
                    timerTask = new LyricSyncTask();
                    timer.scheduleAtFixedRate(timerTask, 0, updateIntervalMs);
                }
            }
        });

        // One listener serves every track, so a replay does not register another one.
        if (phoneStateListener == null) phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                // A ringing or off-hook call ends the screen, and onDestroy then frees the player.
                // An idle state leaves playback alone.
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    //Incoming call
                    finish();
                } else if(state == TelephonyManager.CALL_STATE_IDLE) {
                    //Not in call
                } else if(state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    //A call is dialing, active or on hold
                    finish();
                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };


        // Listening is registered on each playMusic call, but it reuses the single listener.
        // Without the telephony service, calls do not affect playback.
        TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if(mgr != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }


    }

    /**
     * Runs on the Timer's background thread. The player position is read there, but every view
     * change is posted to the UI thread, because views may only be touched from that thread.
     */
    class LyricSyncTask extends TimerTask {

        long lastTime = -1;
        String lastLyric = "";

        @Override
        public void run() {

            if (lastTime == -1) {
                lastTime = System.currentTimeMillis();
            }

            // Depends on stopTimer running before the player is released, as it does in playMusic
            // and onDestroy.
            final long time = mediaPlayer.getCurrentPosition();

            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    // Seeking the scroll view first makes getCurrentLrc return the row for this
                    // position. The text then takes that row, and the animation plays only when
                    // the row has changed while the text is visible.
                    lrcView.seekLrcToTime(time);
                    try {
                        lastLyric = lyricText.getText().toString();
                        lyricText.setText(lrcView.getCurrentLrc());
                        if (!lastLyric.equals(lyricText.getText()) && lyricText.getVisibility() == View.VISIBLE)
                            lyricText.startAnimation(G.playMusicFadeOutScaleAnimation2);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    private Timer timer;
    private TimerTask timerTask;
    /**
     * With one update per second, the lyric line can lag the audio by up to a second.
     */
    private int updateIntervalMs = 1000;

    /**
     * A cancelled Timer cannot be reused, so the field is cleared; the next prepared callback then
     * sees null and creates a new timer.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Animatoo.animateSlideLeft(this);

        // LISTEN_NONE removes the call listener, so a later call cannot finish a screen that is
        // already gone.
        final TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if(mgr != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hide the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_gif_play);
        playButton = findViewById(R.id.imgBtnPlayMusic);
        seekBar = findViewById(R.id.seekPlayer);
        lyricText = findViewById(R.id.txtLrcLinear);
        headerText = findViewById(R.id.txtHeader);

        lyricLayout = findViewById(R.id.lnrTxtLrc);

        shopText = findViewById(R.id.txtShop);
        headerImage = findViewById(R.id.imgHeader);

        shopImage = findViewById(R.id.imgShop);
        shareImage = findViewById(R.id.imgShare);

        shopLayout = findViewById(R.id.lnrShop);

        G.instance.applyBackground(shopLayout, ActivityMain.defaultBackground);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                v.startAnimation(G.clickAnimationFast);

                if (v.getId() == R.id.imgShare) {
                    G.instance.shareApp(ActivityGifPlay.this);
                }

            }
        };

        shopImage.setOnClickListener(clickListener);
        shopText.setOnClickListener(clickListener);
        shareImage.setOnClickListener(clickListener);

        headerText.setTypeface(G.lalehZarTypeface);

        adLayout = findViewById(R.id.lnrAdmob);
        originalPicLayout = findViewById(R.id.lnrOriginalPic);

        lyricText.setTypeface(G.iranSansBoldTypeface);

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
            }
        });


        gifView = findViewById(R.id.gif_view);
        // The GIF view is a square half the screen width, for example 540 by 540 on a
        // 1080-pixel-wide screen.
        int size= G.screenWidth/2;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
        int gifResId = G.resources.getIdentifier("g" + currentId, "drawable", G.packageName);
        // getIdentifier returns 0 when there is no "g" drawable for the item, and then the still
        // "p_" picture is used as the background.
        if(gifResId!=0) {
            gifView.setMovieResource(gifResId);
        }
        else {
            gifView.setBackgroundResource(G.resources.getIdentifier("p_" + currentId, "drawable", G.packageName));
        }
        gifView.setLayoutParams(layoutParams);


        lrcView = new LrcView(this, null);

        // The layout's view replaces the one constructed above, so the layout view must be an
        // LrcView.
        lrcView = findViewById(R.id.lrcView);

        // If the item has no .lrc asset, readAssetText returns an empty string and the lyric view
        // gets whatever the parser builds from empty text.
        String content = readAssetText("lyric/music" + currentId +".lrc");

        List<LrcRow> lines = new DefaultLrcBuilder().parseLrc(content);
        lrcView.setLrc(lines);

        // An unlock flag of 1 plays the "music" track with lyrics. Any other value plays the "fa"
        // sound and hides the lyric area.
        if(ActivityMain.instance.musicAvailability.get(Integer.valueOf(currentId))==1){
            playMusic("music" + currentId, false, false);
        }
        else
        {
            playMusic("fa" + currentId, false, false);
            lyricText.setVisibility(View.GONE);
            lyricLayout.setVisibility(View.GONE);

        }

        gifView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleLyrics();
            }
        });

        lyricText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleLyrics();
            }
        });

        originalPicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleLyrics();
            }
        });

        // Dragging the lyric view to a row moves playback to that row's time in milliseconds. The
        // null check skips the seek once no player is held.
        lrcView.setListener(new LrcView.OnLrcSeekListener() {

            @Override
            public void onLrcSeek(int newPosition, LrcRow line) {
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo((int) line.time);
                }
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the lyric timer and frees the player so neither outlives the screen.
        stopTimer();
        // The player is released only after the timer is cancelled, so the sync task cannot read a
        // released player.
        if(mediaPlayer!=null) {
            mediaPlayer.release();
        }

        TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if(mgr != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }
}
