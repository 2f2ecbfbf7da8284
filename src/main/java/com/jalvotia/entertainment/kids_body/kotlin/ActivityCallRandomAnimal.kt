/*
 * Activity that mimics an incoming phone call from a random animal. onCreate inflates the binding,
 * starts a ringtone, shows a randomly chosen animal image on a shaking slider and then wires the
 * listeners. The slider's position listener records the swipe direction, and the touch listener
 * acts on it when the finger lifts. A left swipe answers the call and plays that animal's sound,
 * while a right swipe hangs up. The single MediaPlayer is replaced when the call is answered and
 * released in onDestroy.
 */
package com.jalvotia.entertainment.kids_body.kotlin

import android.media.MediaPlayer
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import com.jalvotia.entertainment.kids_body.R
import databinding.ActivityCallRandomAnimalBinding
import utils.AppUtils

class ActivityCallRandomAnimal : AppCompatActivity() {

    private var _binding: ActivityCallRandomAnimalBinding? = null
    /**
     * Throws while _binding is null, that is before onCreate inflates it or after onDestroy clears
     * it.
     */
    val binding get() = requireNotNull(_binding)
    private var mediaPlayer: MediaPlayer? = null
    private var animalIndex = 0
    private var direction = ""

    /**
     * Builds a name like "g7" for index 7; getIdentifier returns 0 when no drawable has that name.
     */
    fun getAnimalDrawableId(index: Int): Int {
        val animalDrawableName = "g$index"
        return resources.getIdentifier(animalDrawableName, "drawable", packageName)
    }

    // Falls back to a default sound when no raw resource has this name
    fun getRawResourceId(rawString: String): Int {
        // A result of 0 means the name was not found, for example "s12" when no raw resource of
        // that name exists.
        return if (resources.getIdentifier(rawString, "raw", packageName) != 0) {
            resources.getIdentifier(rawString, "raw", packageName)
        } else {
            R.raw.memory_game_success
        }
    }

    fun setupMediaPlayer() {
        mediaPlayer = MediaPlayer()
        mediaPlayer?.let { AppUtils.playSound(it, applicationContext, R.raw.phone_kids_ring, false) }
        // Each time the ringtone finishes it is started again, so it keeps ringing until the call
        // is answered or ended.
        mediaPlayer?.setOnCompletionListener {
            replayRingtone(it)
        }
    }

    private fun showRandomAnimal() {
        // Inclusive range, so the index is 1 to 75, and the same index picks the sound "s<index>"
        // once the call is answered.
        animalIndex = (1..75).random()
        val shake: Animation = AnimationUtils.loadAnimation(
            applicationContext,
            R.anim.shake_infinite_ringing
        )
        binding.phoneSlider.startAnimation(shake)
        binding.imgAnimal.setImageResource(getAnimalDrawableId(animalIndex))
    }

    private fun setupListeners() {
        // The callback is enabled at once, so Back shows the reject image and closes the screen.
        onBackPressedDispatcher.addCallback(this@ActivityCallRandomAnimal, true) {
            binding.phoneSlider.setBackgroundResource(R.drawable.kids_phone_reject)
            finish()
        }

        binding.phoneSlider.setOnTouchListener { view, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_UP -> {
                    // Holds the last value from the position listener; before any move it is empty
                    // and matches neither branch.
                    when (direction) {
                        "LEFT" -> {
                            binding.answerHint.visibility = View.INVISIBLE
                            binding.rejectHint.visibility = View.INVISIBLE
                            binding.swipeHint.visibility = View.INVISIBLE
                            binding.phoneSlider.clearAnimation()
                            binding.phoneSlider.setMovementLeft(1)
                            binding.phoneSlider.setBackgroundResource(R.drawable.kids_phone_reject)

                            // The new player gets no completion listener, so the animal sound is
                            // not followed by the ringtone.
                            recreateMediaPlayer()

                            mediaPlayer?.let {
                                AppUtils.playSound(
                                    it,
                                    applicationContext,
                                    getRawResourceId("s$animalIndex"),
                                    true
                                )
                            }

                            // Installed only after answering, so a later tap plays the hang-up
                            // sound and closes the screen.
                            binding.phoneSlider.setOnClickListener {
                                mediaPlayer?.let { AppUtils.playSound(it, applicationContext, R.raw.phone_kids_hangup, false) }
                                finish()
                            }
                        }

                        "RIGHT" -> {
                            mediaPlayer?.let { AppUtils.playSound(it, applicationContext, R.raw.phone_kids_hangup, false) }
                            finish()
                        }
                    }
                }
            }
            // Returning false leaves the event unconsumed, so the slider's own touch handling
            // still runs.
            false
        }

        binding.phoneSlider.setOnPositionChangedListener { position, dir ->
            direction = dir.toString()
        }
    }

    fun recreateMediaPlayer() {
        // Releases the old player before replacing it, so its resources are freed.
        mediaPlayer?.pause()
        mediaPlayer?.release()
        mediaPlayer = null
        mediaPlayer = MediaPlayer()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setupMediaPlayer, showRandomAnimal and setupListeners, which read
        // binding.
        _binding = ActivityCallRandomAnimalBinding.inflate(layoutInflater)
        setContentView(binding.root)

        AppUtils.setStatusBarColor(this@ActivityCallRandomAnimal, R.color.white)
        AppUtils.setLightStatusBar(this@ActivityCallRandomAnimal, true)

        setupMediaPlayer()
        showRandomAnimal()
        setupListeners()
        AppUtils.setupWindow(this@ActivityCallRandomAnimal)
    }

    private fun replayRingtone(mediaPlayer: MediaPlayer) {
        this.mediaPlayer?.let { AppUtils.playSound(it, applicationContext, R.raw.phone_kids_ring, false) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // From here on the binding getter throws.
        _binding = null

        mediaPlayer?.pause()
        mediaPlayer?.release()
        mediaPlayer = null
    }
}
