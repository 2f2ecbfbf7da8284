/*
 * A toy phone screen for children. Keypad buttons animate and, while no call is active, add their
 * tag to the number display and play a matching tone. The call button switches between dialing and
 * hanging up, tracked by isCallActive. Dialing needs a non-empty number; it then picks 12 track
 * numbers, shows the caller image with a calling sound, and posts connectCall on callHandler three
 * seconds later, which plays a looping music track and shows its picture. The binding and
 * MediaPlayer are created in onCreate and released in onDestroy.
 */
package com.jalvotia.entertainment.kids_body.kotlin

import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.jalvotia.entertainment.kids_body.R
import databinding.ActivityPhoneKidKotlinBinding
import java.util.Timer
import kotlin.random.Random
import utils.AppUtils

class ActivityPhoneKidsKotlin : AppCompatActivity() {
    /**
     * Throws before onCreate inflates the layout and after onDestroy clears _binding, so code that
     * can run late, like connectCall, checks _binding directly instead.
     */
    val binding get() = _binding ?: throw IllegalArgumentException("Required value was null.")
    private var _binding: ActivityPhoneKidKotlinBinding? = null
    private var mediaPlayer: MediaPlayer? = null
    private var clickAnimation: Animation? = null

    private var isCallActive = false
    private var timer: Timer? = null
    /**
     * The no-argument Handler uses the looper of the thread that builds the activity, so the
     * delayed connectCall runs on that same thread.
     */
    private val callHandler = Handler()
    private var pressCount = 0
    private var keypadButtons = ArrayList<View>()
    /**
     * Refilled on each dial by pickRandomNumbers and read by connectCall, which indexes into it.
     */
    private val trackNumbers = ArrayList<Int>()

    private fun clearDisplay(v: View) {
        binding.numberText.text = ""
    }

    /**
     * Stopping every button's animation first means only the last pressed button animates; during
     * a call the keypad animates but adds no digits.
     */
    private fun onKeypadButtonClick(v: View) {
        for (button in keypadButtons) {
            button.clearAnimation()
        }
        v.startAnimation(clickAnimation)
        if (!isCallActive) {
            appendDigit(v)
        }
    }

    /**
     * getIdentifier returns 0 for a missing name, so the success sound is used instead and the
     * caller always gets a real resource id.
     */
    private fun getRawResourceId(soundName: String): Int {
        var id = resources.getIdentifier(soundName, "raw", packageName)
        if (id == 0) {
            id = R.raw.memory_game_success
        }
        return id
    }

    private fun createMediaPlayer() {
        mediaPlayer = MediaPlayer()
    }

    private fun setupListeners() {
        binding.touchLayout.setOnTouchListener({ v, event -> onKeypadTouch(v, event) })
        binding.callButton.setOnClickListener({ v -> onCallButtonClick(v) })
        binding.clearButton.setOnClickListener({ v -> clearDisplay(v) })

        keypadButtons.add(binding.keypadButton1)
        keypadButtons.add(binding.keypadButton2)
        keypadButtons.add(binding.keypadButton3)
        keypadButtons.add(binding.keypadButton4)
        keypadButtons.add(binding.keypadButton5)
        keypadButtons.add(binding.keypadButton6)
        keypadButtons.add(binding.keypadButton7)
        keypadButtons.add(binding.keypadButton8)
        keypadButtons.add(binding.keypadButton9)
        keypadButtons.add(binding.keypadButton10)
        keypadButtons.add(binding.keypadButton11)
        keypadButtons.add(binding.keypadButton12)

        // The character each button adds comes from its tag, not from its position in this list.
        for (button in keypadButtons) {
            button.setOnClickListener({ v -> onKeypadButtonClick(v) })
        }
    }

    /**
     * Returning false leaves the touch unconsumed, so it still goes on to normal handling.
     */
    private fun onKeypadTouch(v: View, event: MotionEvent): Boolean {
        pressCount = 0
        return false
    }

    /**
     * Both branches act on the state before the toggle at the end; the early return for an empty
     * display leaves isCallActive unchanged.
     */
    private fun onCallButtonClick(v: View) {
        playSound(R.raw.memory_game_success, false)
        if (isCallActive) {
            // A hang-up drops the pending answer, so it cannot connect the next call early.
            callHandler.removeCallbacksAndMessages(null)
            binding.numberText.text = ""
            binding.callerImage.setVisibility(View.GONE)
            // Resource id 0 clears the image left by the call.
            binding.callerImage.setImageResource(0)
            binding.callButton.setImageResource(R.drawable.kids_phone_call)
        } else {
            if (binding.numberText.text.toString().isEmpty()) {
                Toast.makeText(this, getString(R.string.dial_first), Toast.LENGTH_LONG).show()
                return
            }
            binding.numberText.setText("")
            // Must run before connectCall, which reads trackNumbers.
            pickRandomNumbers()
            binding.callerImage.setVisibility(View.VISIBLE)
            binding.callButton.setImageResource(R.drawable.kids_phone_reject)
            // -1 selects the ringing sound and the call picture instead of a track.
            playCallSequence(-1)

            // The call is answered after a short ring
            callHandler.postDelayed(Runnable { connectCall() }, 3000)
        }
        isCallActive = !isCallActive
    }

    /**
     * The isCallActive and _binding checks make an answer that fires after hang-up or destroy do
     * nothing. nextInt(11) + 1 gives indexes 1 to 11; for example, a draw of 4 gives index 5, and
     * if trackNumbers[5] is 37, music37 loops and g37 is shown.
     */
    private fun connectCall() {
        if (isCallActive && _binding != null) {
            val randomIndex = Random.nextInt(11) + 1
            playCallSequence(randomIndex)
        }
    }

    /**
     * Any index other than -1 must be a valid position in trackNumbers.
     */
    fun playCallSequence(index: Int) {
        var drawableId: Int
        var glideBuilder: RequestManager
        if (index == -1) {
            playSound(getRawResourceId("sound_calling"), false)
            drawableId = resources.getIdentifier("call", "drawable", packageName)
            glideBuilder = Glide.with(applicationContext)
        } else {
            val trackId = trackNumbers.get(index)
            // Track sounds are requested with looping on; the ringing sound is not.
            playSound(getRawResourceId("music" + trackId), true)
            glideBuilder = Glide.with(applicationContext)
            drawableId = getNumberDrawable(trackId)
        }
        glideBuilder
            .load(drawableId)
            .into(binding.callerImage)
    }

    /**
     * Does nothing once onDestroy has released and nulled the player.
     */
    fun playSound(id: Int, loop: Boolean) {
        if (mediaPlayer != null) {
            AppUtils.playSound(mediaPlayer!!, applicationContext, id, loop)
        }
    }

    /**
     * For example, 7 gives true only if a raw resource named music7 exists.
     */
    fun hasMusicTrack(number: Int): Boolean {
        return resources.getIdentifier(
            "music" + number,
            "raw",
            packageName
        ) != 0
    }

    /**
     * "#" and "*" have their own tones; any other tag, such as "5", looks up phone_kids_tone5
     * through getRawResourceId.
     */
    fun appendDigit(v: View) {
        val soundId: Int = if (v.tag == "#") {
            R.raw.phone_kids_tone_hash
        } else if (v.tag == "*") {
            R.raw.phone_kids_tone_star
        } else {
            getRawResourceId("phone_kids_tone" + v.tag)
        }
        val currentText = binding.numberText.text
        binding.numberText.text = "$currentText${v.tag}"
        playSound(soundId, false)
    }

    // Picks 12 distinct track numbers that have a music resource
    fun pickRandomNumbers() {
        trackNumbers.clear()
        while (trackNumbers.size != 12) {
            // Draws from 1 to 75. Numbers already taken or without a music resource are rejected,
            // and drawing repeats until 12 are accepted.
            val rand = Random.nextInt(75) + 1
            if (!trackNumbers.contains(rand) && hasMusicTrack(rand)) {
                trackNumbers.add(rand)
            }
        }
    }

    /**
     * Returns the drawable named g plus the number, or g1 when none exists.
     */
    fun getNumberDrawable(number: Int): Int {
        var id = resources.getIdentifier(
            "g" + number,
            "drawable",
            packageName
        )
        if (id == 0) {
            id = R.drawable.g1
        }
        return id
    }

    fun loadClickAnimation() {
        clickAnimation = AnimationUtils.loadAnimation(
            applicationContext,
            R.anim.click_anim
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflating must come before setupListeners, which reads views from binding.
        _binding = ActivityPhoneKidKotlinBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupListeners()
        createMediaPlayer()
        loadClickAnimation()
        AppUtils.setupWindow(this)
        AppUtils.setStatusBarColor(this, R.color.white)
        AppUtils.setLightStatusBar(this, true)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing _binding makes a pending connectCall do nothing. The player is released and
        // nulled, so later playSound calls are skipped.
        _binding = null
        if (timer != null) {
            timer!!.cancel()
            timer!!.purge()
            timer = null
        }
        if (mediaPlayer != null) {
            mediaPlayer!!.pause()
            mediaPlayer!!.release()
            mediaPlayer = null
        }
    }
}
