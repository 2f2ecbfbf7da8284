/*
 * Shows one story's title, text and picture from intent extras and plays its sound from a URL
 * through the shared static G.mediaPlayer. A play tap goes to togglePlayback, which either builds
 * and prepares a new player, ending in onAudioPrepared or onAudioError, or pauses and resumes the
 * existing one. setupPlayer then ties the seek bar to that player in whole seconds and keeps it
 * moving with a repeating task on handler. shareText sends the title and text, plus a store link
 * chosen by G.storeType, to a share chooser.
 */
package com.jalvotia.entertainment.kids_body.story;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jalvotia.entertainment.kids_body.BaseActivityM;
import com.jalvotia.entertainment.kids_body.G;
import com.jalvotia.entertainment.kids_body.R;

import java.io.IOException;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class ActivityTextStory extends BaseActivityM{


    public TextView titleView, textView;
    /**
     * Filled from the extras ActivityListStory sets; picUrl is overwritten with picIndex when it
     * is "0".
     */
    public String title, text, picIndex, picUrl, soundUrl;
    public ImageView pictureView;
    public ImageView playButton, shareButton;
    public DiscreteSeekBar seekBar;
    public ProgressBar progressBar;
    public Handler handler;


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
	  initView();
	  applyLocale();
    setContentView(R.layout.activity_text_story);
    textView = findViewById(R.id.txt_text);
    titleView = findViewById(R.id.txtHeader);
    pictureView = findViewById(R.id.imgMain);
    playButton = findViewById(R.id.imgBtnPlayMusic);
    seekBar = findViewById(R.id.seekPlayer);
    shareButton = findViewById(R.id.imgShareText);
    progressBar = findViewById(R.id.progress_circular);

    title = getIntent().getStringExtra("title");
    text = getIntent().getStringExtra("text");
    picIndex = getIntent().getStringExtra("picIndex");
    picUrl = getIntent().getStringExtra("picUrl");
    soundUrl = getIntent().getStringExtra("soundUrl");

    // Built on the main thread in onCreate, so the seek-bar task posted to it runs on the UI
    // thread.
    handler = new Handler();

    titleView.setText(title);
    textView.setText(text);

    loadBannerAd();

    // A picUrl of "0" means no picture of its own; picIndex then goes through the same check
    // below.
    if (picUrl.equals("0")) picUrl = picIndex;

    // Any value containing "http" is loaded by Glide and center-cropped; anything else is looked
    // up as a drawable resource name in this package.
    if (picUrl.contains("http")) {
      Glide.with(this)
              .load(picUrl)
              .centerCrop()
              .into(pictureView);
    } else {
      int id = getResources().getIdentifier(picUrl, "drawable", getPackageName());
      pictureView.setImageResource(id);
    }
      playButton.setEnabled(true);
    initPlayButton(soundUrl);
	  shareButton.setOnClickListener(this::onShareClick);
  }


  private void onShareClick(View view) {
      view.startAnimation(G.clickAnimationFast);
	  shareText();
  }


  /**
   * Does nothing until a player exists, and enables and sizes the seek bar only while playing. A
   * 95,500 ms duration gives a max of 95, and at 42,300 ms the task sets progress 42. Seeking maps
   * back the same way, so a drag to 30 calls seekTo(30000).
   */
  public final void setupPlayer() {

    if (G.mediaPlayer != null) {
      if (G.mediaPlayer.isPlaying()) {
        seekBar.setEnabled(true);

        playButton.setImageResource(R.drawable.icon_pause_poem);
        // the seek bar works in whole seconds
        seekBar.setMax(G.mediaPlayer.getDuration() / 1000);
      }
      G.mediaPlayer.setOnCompletionListener(this::onPlaybackComplete);
      // Runs once now, then reposts itself every 1000 ms through handler. The earlier loop is
      // removed first, so only one runs, and onDestroy removes it.
      handler.removeCallbacksAndMessages(null);
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // While paused, the bar keeps its last value but the task still reposts.
          if (G.mediaPlayer != null && G.mediaPlayer.isPlaying()) {
            seekBar.setProgress(G.mediaPlayer.getCurrentPosition() / 1000);
          }
          handler.postDelayed(this, 1000);
        }
      });
      seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
        @Override
        public void onProgressChanged(DiscreteSeekBar seekBar, int progress, boolean fromUser) {
          if (G.mediaPlayer != null) {
            // Only user drags seek, so the progress the repeating task sets does not feed back
            // into seekTo.
            if (fromUser) {
              G.mediaPlayer.seekTo(progress * 1000);
            }
          }
        }
        @Override
        public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
        }
        @Override
        public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
        }
      });
    }
  }
		
  /**
   * The player is kept, so the next tap takes the resume branch of togglePlayback and start()
   * plays the sound again.
   */
  public final void onPlaybackComplete(MediaPlayer mp) {
    seekBar.setProgress(0);
    playButton.setImageResource(R.drawable.icon_play_poem);
  }

  /**
   * A sound that cannot be loaded is dropped, so the next tap builds a new player.
   */
  public final boolean onAudioError(MediaPlayer mp, int what, int extra) {
    G.stopSound();
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
    // Returning true marks the error as handled, so MediaPlayer does not go on to call the
    // completion listener.
    return true;
  }

  /**
   * Starting before setupPlayer means it finds the player playing, so it sizes and enables the
   * seek bar.
   */
  public final void onAudioPrepared(MediaPlayer mp) {
    mp.start();
    setupPlayer();
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
  }

  /**
   * The first tap, or the first after a sound failed to load, creates the player from url and
   * needs a network connection. Later taps pause or resume the existing player. The progress
   * dialog is dismissed on every path.
   */
  public final void togglePlayback(String url,View v) {
	v.startAnimation(G.scaleFadeAnimation);  
	// The wait dialog is shown on every tap, so each branch below has to dismiss it.
	showProgress(getString(R.string.wait));
	if(G.mediaPlayer == null){
	if(isNetworkAvailable()){
		try {
		G.mediaPlayer = new MediaPlayer();
		G.mediaPlayer.setDataSource(this, Uri.parse(url));
		G.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// Prepares off the main thread; onAudioPrepared or onAudioError follows.
		G.mediaPlayer.prepareAsync();
		G.mediaPlayer.setOnPreparedListener(this::onAudioPrepared);
		G.mediaPlayer.setOnErrorListener(this::onAudioError);
		} catch (IOException e) {
		e.printStackTrace();
		G.stopSound();
		if (progressDialog != null) {
		progressDialog.dismiss();
		}
		} 
	} else {
		if (progressDialog != null) 
			progressDialog.dismiss();
		// No player is created without a network, so the next tap tries again.
		Toast.makeText(this, getResources().getString(R.string.internet_disconnect),Toast.LENGTH_SHORT).show();
	}
	}else{
	if (progressDialog != null) 
		progressDialog.dismiss();			
	if(G.mediaPlayer.isPlaying()) {
		G.mediaPlayer.pause();
		playButton.setImageResource(R.drawable.icon_play_poem);
	} else {
		G.mediaPlayer.start();
		playButton.setImageResource(R.drawable.icon_pause_poem);
	}	  
	// Re-run after each toggle so a resumed player gets its seek bar enabled and sized.
	setupPlayer();
} 
    
  }
  
  public final void bindPlayClick(String url) {
    playButton.setOnClickListener(view -> togglePlayback(url,view));
  }

  /**
   * Stores this activity in G.appContext, then sets the play click from a new thread; url stays
   * captured in the listener.
   */
  public void initPlayButton(String url) {
	G.appContext = this; 
    new Thread(() -> bindPlayClick(url)).start();
  }

	public void shareText() {
		String linkText = "";
		// storeType 1 to 5 picks a store link; any other value leaves linkText empty, so only the title
		// and text are shared.
		switch (G.storeType) {
			case 1:
				linkText = getString(R.string.share_text1) + "\n" + getString(R.string.share_link_bazaar);
				break;
			case 2:
				linkText = getString(R.string.share_text1) + "\n" + getString(R.string.share_link_myket);
				break;
			case 3:
				linkText = getString(R.string.share_text1) + "\n" + getString(R.string.share_link_IA);
				break;
			case 4:
				linkText = getString(R.string.share_text1) + "\n" + getString(R.string.share_link_GP);
				break;
			case 5:
				linkText = getString(R.string.share_text1) + "\n" + getString(R.string.share_link_char);
				break;
		}
	String message = title + "\n" + text + "\n\n\n" + linkText;
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		// Every '-' in the title, text or link becomes a line break, so "a-b" is shared as two
		// lines.
		shareIntent.putExtra(Intent.EXTRA_TEXT, message.replace('-','\n'));
		shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(shareIntent, ""));
  }

  @Override
  public void onBackPressed() {
    // Drops the shared player through G.stopSound, the same call onAudioError uses, before
    // leaving.
    G.stopSound();
    super.onBackPressed();
  }

  @Override
  protected void onDestroy() {
    handler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }
}
