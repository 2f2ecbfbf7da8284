/*
 * Plays one item chosen by the static picId, showing a GIF or still image, a header title from
 * string resources, an audio clip from raw resources and lyrics kept in step with it. onCreate
 * binds the views, and bindViews starts the audio through playAudio. The player's prepared
 * callback loads the lyric view and starts a one-second timer whose LyricSyncTask moves the lyric
 * view to the player position and copies the current line into a text view. Taps on the image, the
 * text or the picture layout switch between the single lyric line and the full lyric view. The
 * audio player and the timer are shared fields that back navigation, playback completion and
 * onDestroy each release or cancel.
 */
package com.jalvotia.entertainment.kids_body.kotlin

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.addCallback
import com.blogspot.atifsoftwares.animatoolib.Animatoo
import com.jalvotia.entertainment.kids_body.ActivityMain
import com.jalvotia.entertainment.kids_body.BaseActivityM
import com.jalvotia.entertainment.kids_body.G
import com.jalvotia.entertainment.kids_body.GifView
import com.jalvotia.entertainment.kids_body.R
import com.jalvotia.entertainment.kids_body.lyric_player.DefaultLrcBuilder
import com.jalvotia.entertainment.kids_body.lyric_player.LrcRow
import com.jalvotia.entertainment.kids_body.lyric_player.LrcView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import setup.ActivitySetup
import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Timer
import java.util.TimerTask

class ActivityGifPlay: BaseActivityM(){
	companion object {
		/**
		 * Set before this screen starts and shared by every instance; it must parse with toInt and
		 * fall inside ActivityMain.instance.musicAvailability, or the lookups below throw.
		 */
		var picId: String = ""
	}
	private lateinit var lrcTextView: TextView
	private lateinit var gifView: GifView
	private lateinit var headerText: TextView
	private lateinit var headerImage: ImageView
	private lateinit var playMusicButton: ImageView
	private lateinit var lrcView: LrcView
	private lateinit var playerSeekBar: DiscreteSeekBar
	
	private lateinit var lrcTextLayout: LinearLayout
	private lateinit var adLayout: LinearLayout
	private lateinit var originalPicLayout: LinearLayout
	/**
	 * Counts playAudio calls, including replays; the completion listener compares it with 1 to
	 * decide whether to replay.
	 */
	private var playCount = 0
	    // Media Player
    private var audioPlayer: MediaPlayer? = null
    private var currentAudioName: String? = null
    private var lyricTimer: Timer? = null
    private var lyricTask: TimerTask? = null
	/**
	 * Period of the lyric sync timer, so the highlighted lyric changes at most about once per
	 * second.
	 */
	private val updateIntervalMs = 1000 // Interval in milliseconds
	/**
	 * Reads an asset text file and keeps only lines that are not blank after trimming characters
	 * at or below a space; the kept line is appended untrimmed with CRLF. On any failure, such as
	 * a missing file, it prints the error and returns what was read so far, possibly an empty
	 * string.
	 */
	private fun readAssetLines(fileName: String): String {
		var data = ""
		var reader: BufferedReader? = null
		try {
			val stream = resources.assets.open(fileName)
			reader = BufferedReader(InputStreamReader(stream))
			var line: String? = ""
			while ((reader.readLine().also {
					line = it
				}) != null) {
				val s = line.toString()
				var startIndex = 0
				var endIndex = line!!.length - 1
				var leadingSpace = true
				// Manual trim, for example on "  a " (length 4): startIndex moves to 2, then
				// endIndex drops from 3 to 2 and the loop breaks, giving "a"; an all-blank line
				// pushes startIndex past endIndex and yields an empty item.
				while (startIndex <= endIndex) {
					val index = if (leadingSpace) startIndex else endIndex
					val c = s[index]
					val isSpace = c <= ' '
					if (leadingSpace) {
						if (!isSpace) {
							leadingSpace = false
						} else {
							startIndex++
						}
					} else {
						if (isSpace) {
							endIndex--
						} else {
							break
						}
					}
				}
				val item = s.subSequence(startIndex, endIndex + 1).toString()
				if (item != "") {
					data += "$line\r\n"
				}
			}
		} catch (e: java.lang.Exception) {
			e.printStackTrace()
		} finally {
			// Closing the reader also closes the asset stream it wraps.
			reader?.close()
		}
		return data
	}
	/**
	 * Swaps the single lyric line for the full lyric view, or back again when the line has text;
	 * store types 4 and 6 in English never show the line.
	 */
	private fun toggleLrcView() {
		gifView.startAnimation(G.fadeInLongerAnimation)

		if (lrcTextView.visibility == View.VISIBLE) {
			lrcTextView.visibility = View.GONE
			lrcView.visibility = View.VISIBLE
		} else {
			if (lrcTextView.text != "") {
				lrcTextView.visibility = View.VISIBLE
				if ((G.storeType == 4 || G.storeType == 6) && G.languageCode == "en")
					lrcTextView.visibility = View.GONE
				lrcView.visibility = View.GONE
				lrcTextView.startAnimation(G.expandFadeTextMusicAnimation)
			}
		}
		// Runs after both branches, so items without music hide every lyric view whatever the
		// toggle chose.
		if (ActivityMain.instance.musicAvailability[picId.toInt()] != 1) {
			lrcTextView.visibility = View.GONE
			lrcTextLayout.visibility = View.GONE
			lrcView.visibility = View.GONE
		}
	}
    /**
     * Sizes the view as a square half the screen wide and prefers a drawable named g<picId>,
     * falling back to t_<picId>.
     */
    private fun setupGifView() {
        // Get the desired width (half of screen width)
        val desiredWidth = (G.screenWidth / 2.0f).toInt()

        // Set the LayoutParams with the desired width
        val layoutParams = LinearLayout.LayoutParams(desiredWidth, desiredWidth)

        // Load the GIF resource if available or fallback to a static image
        val gifResourceId = G.resources.getIdentifier("g$picId", "drawable", G.packageName)

        // getIdentifier returns 0 when no resource has that name, which is what selects the still
        // image.
        if (gifResourceId != 0) {
            // Load the GIF if available
            gifView.setMovieResource(gifResourceId)
        } else {
            // Fallback to a static image if no GIF is available
            val picResourceId = G.resources.getIdentifier("t_$picId", "drawable", G.packageName)
            gifView.setBackgroundResource(picResourceId)
        }

        // Apply the layout params to the GifView
        gifView.layoutParams = layoutParams
    }

    /**
     * Declared inside the class, so it is usable only here; onCreate calls it on this activity.
     */
    fun Activity.lockPortrait() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
    /**
     * Runs from the prepared callback only while lyricTimer is null, loading
     * lyric/music<picId>.lrc into the layout's lyric view.
     */
    private fun setupLrcView() {
        lrcView = LrcView(this, null)
        lrcView = findViewById(R.id.lrcView)
        val lrc = readAssetLines("lyric/music$picId.lrc")
        val lrcRows = DefaultLrcBuilder().parseLrc(lrc) as List<LrcRow>?
        lrcView.setLrc(lrcRows)
        if (ActivityMain.instance.musicAvailability[picId.toInt()] != 1) {
            // This restarts the audio through playAudio; the caller has already set lyricTimer, so
            // the new player's prepared callback skips setup instead of recursing.
            playAudio("fa$picId", false,false)
            lrcTextView.visibility = View.GONE
            lrcTextLayout.visibility = View.GONE
        } else playAudio("music$picId", false,false)

        if ((G.storeType == 4 || G.storeType == 6) && G.languageCode == "en") {
            lrcTextLayout.visibility = View.GONE
            lrcTextView.visibility = View.GONE
        }
        // Tapping a lyric row seeks the player to that row's time in milliseconds.
        lrcView.setListener { playTime, highlightRow ->
            audioPlayer?.seekTo(highlightRow.time.toInt())
        }
    }
	private fun setupListeners() {
		// Releases the player before finishing; onDestroy later cancels the timer.
		onBackPressedDispatcher.addCallback(this, true) {
			if (audioPlayer != null) {
				audioPlayer?.release()
				audioPlayer = null
			}
			finish()
			Animatoo.animateSlideLeft(this@ActivityGifPlay)
		}
		headerText.typeface = G.lalehZarTypeface
		lrcTextView.typeface=G.iranSansBoldTypeface

		gifView.setOnClickListener {
			toggleLrcView()
		}
		lrcTextView.setOnClickListener {
			toggleLrcView()
		}
		originalPicLayout.setOnClickListener {
			toggleLrcView()
		}
	
	}
	/**
	 * The header text comes from string t_persian<picId>; a missing name gives id 0, which
	 * getString rejects. Audio fa<picId> plays for items without music and music<picId> for the
	 * rest.
	 */
	private fun bindViews() {
		playMusicButton = findViewById(R.id.imgBtnPlayMusic)
		playerSeekBar = findViewById(R.id.seekPlayer)

		lrcTextView = findViewById(R.id.txtLrcLinear)
		adLayout = findViewById(R.id.lnrAdmob)
		originalPicLayout = findViewById(R.id.lnrOriginalPic)
		headerText = findViewById(R.id.txtHeader)
		lrcTextLayout = findViewById(R.id.lnrTxtLrc)


		headerImage = findViewById(R.id.imgHeader)



		gifView = findViewById(R.id.gif_view)

		val resources: Resources = G.resources
		headerText.text = resources.getString(
			resources.getIdentifier(
				"t_persian$picId",
				"string",
				G.packageName
			)
		)

		if (ActivityMain.instance.musicAvailability[picId.toInt()] != 1){
			playAudio("fa$picId", false,false)
			lrcTextView.visibility = View.GONE
			lrcTextLayout.visibility = View.GONE
		} else playAudio("music$picId", false,false)
	}
	/**
	 * setContentView must come before bindViews, and bindViews before setupListeners, since both
	 * read views; bindViews also starts the audio.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		ActivitySetup.prepare(this)

		setContentView(R.layout.activity_gif_play)
		lockPortrait()
		G.stopSound()

		bindViews()
		setupListeners()
		
		loadBannerAd()
		setupGifView()

	}

    /**
     * Runs on the Timer thread and posts its work to the UI thread because it touches views.
     */
    inner class LyricSyncTask : TimerTask() {
        private var startTimeMillis: Long = -1
        private var lastLrcText = ""
        override fun run() {
            runOnUiThread(Runnable {
                try {
                    if (audioPlayer != null) {
                        if (startTimeMillis == -1L) startTimeMillis = System.currentTimeMillis()
                        val position = audioPlayer?.currentPosition?.toLong()
                        position?.let { lrcView.seekLrcToTime(it) }
                        // The old text is kept so the animation plays only when the lyric line
                        // actually changes.
                        lastLrcText = lrcTextView.text.toString()
                        lrcTextView.text = lrcView.currentLrc
                        if (lastLrcText != lrcTextView.text) {
                            if (lrcTextView.visibility == View.VISIBLE) lrcTextView.startAnimation(G.playMusicFadeOutScaleAnimation2)
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            })
        }
    }
    /**
     * Releases any earlier player before creating a new one from the raw resource named audioName.
     * MediaPlayer.create returns null on failure, which is why later calls use safe calls.
     */
    private fun playAudio(audioName: String, loopPlayback: Boolean,replayback: Boolean) {
        playCount++
        if (audioPlayer != null) {
            audioPlayer!!.release()
            audioPlayer = null
        }
        audioPlayer = MediaPlayer.create(this, resources.getIdentifier(audioName, "raw", packageName))
        audioPlayer?.setAudioAttributes(
            AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
        )
        // For music clips, the first play always repeats, while later plays repeat only while the
        // single lyric line is hidden. stopLyricTimer runs after any replay, so a later prepared
        // callback can start a fresh timer and reload the lyrics.
        audioPlayer?.setOnCompletionListener {
            if (audioName.contains("music")) {
                if (playCount > 1) {
                    if (lrcTextView.visibility != View.VISIBLE) {
                        playAudio(audioName, false,false)
                    }
                } else {
                    playAudio(audioName, false,false)
                }
            }
            stopLyricTimer()
        }
        audioPlayer?.setOnPreparedListener { mediaPlayer ->
            mediaPlayer.start()
            // Guards against a second timer and against setupLrcView running again.
            if (lyricTimer == null) {
                lyricTimer = Timer()
                setupLrcView()
                lyricTask = LyricSyncTask()
                lyricTimer?.scheduleAtFixedRate(lyricTask, 0, updateIntervalMs.toLong())
            }
        }

        currentAudioName = audioName
    }

    /**
     * A cancelled Timer cannot take new tasks, so it is set to null and the prepared listener
     * builds a new one.
     */
    private fun stopLyricTimer() {
        lyricTimer?.cancel()
        lyricTimer = null
    }








	/**
	 * Initializes Mobile Ads and loads a banner into adView; the listener callbacks do nothing.
	 */
	override fun loadBannerAd() {
		MobileAds.initialize(this) { initializationStatus -> }

		// Banner
		adView = findViewById(R.id.adView)
		val adRequest = com.google.android.gms.ads.AdRequest.Builder().build()
		adView.loadAd(adRequest)


		// Set the AdListener for banner ads
		adView.adListener = object : AdListener() {
			override fun onAdLoaded() {
				// Code to be executed when an ad finishes loading.
			}

			override fun onAdFailedToLoad(adError: LoadAdError) {
				// Code to be executed when an ad request fails.
			}

			override fun onAdOpened() {
				// Code to be executed when an ad opens an overlay that
				// covers the screen.
			}

			override fun onAdClicked() {
				// Code to be executed when the user clicks on an ad.
			}

			override fun onAdClosed() {
				// Code to be executed when the user is about to return
				// to the app after tapping on an ad.
			}
		}
	}
	
	public override fun onDestroy() {
		super.onDestroy()

		// The lyric timer stops with the screen, and no later task finds the released player.
		stopLyricTimer()
		audioPlayer?.release()
		audioPlayer = null
	}

	override fun onStop() {
		super.onStop()
		// For store type 6, leaving the foreground finishes the screen and dispatches back, which
		// runs the back callback that releases the player.
		if (G.storeType == 6){
			finish()
			onBackPressedDispatcher.onBackPressed()
			Animatoo.animateSlideLeft(this)
		}
	}
}
