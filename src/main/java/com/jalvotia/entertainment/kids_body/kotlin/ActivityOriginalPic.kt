/*
 * Shows one picture entry selected by the shared companion field picId. It displays the picture,
 * its Persian and English names, a colored shadow frame, and a four-column grid of five activity
 * options. onCreate runs its setup steps in a fixed order: views are bound first so that later
 * steps can use them. Resource names and the shadow color are derived from picId, so callers must
 * set it before launching. Taps play sounds or open other screens, and picId is handed on through
 * static fields or the "PICID" extra.
 */
package com.jalvotia.entertainment.kids_body.kotlin

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color.TRANSPARENT
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blogspot.atifsoftwares.animatoolib.Animatoo
import com.jalvotia.entertainment.kids_body.ActivityAparat
import com.jalvotia.entertainment.kids_body.ActivityInformation
import com.jalvotia.entertainment.kids_body.ActivityKinderGarten
import com.jalvotia.entertainment.kids_body.ActivityMain
import com.jalvotia.entertainment.kids_body.ActivityPicFullScreen
import com.jalvotia.entertainment.kids_body.ActivityPuzzle
import com.jalvotia.entertainment.kids_body.AdapterAnimalData
import com.jalvotia.entertainment.kids_body.BaseActivityM
import com.jalvotia.entertainment.kids_body.G
import com.jalvotia.entertainment.kids_body.R
import com.jalvotia.entertainment.kids_body.RoundRectCornerImageView
import com.jalvotia.entertainment.kids_body.StructAnimalProfileTools
import com.jalvotia.entertainment.kids_body.image_coloring.ColoringActivity
import com.jalvotia.entertainment.kids_body.image_painting.ActivityPainting
import helper.MathHelper
import java.io.File
import java.util.Locale
import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter
import setup.ActivitySetup
import utils.AppUtils

class ActivityOriginalPic : BaseActivityM() {
    private lateinit var wikiImage: ImageView
    private lateinit var originalPicImage: RoundRectCornerImageView
    private lateinit var persianNameText: TextView
    private lateinit var englishNameText: TextView
    private lateinit var originalPicLayout: LinearLayout
    private lateinit var animalsRecycler: RecyclerView
    private var randomList: ArrayList<*> = ArrayList<Any>()
    /**
     * Holds the file name that isVideoSaved last looked up, as a side effect of that check.
     */
    private var videoName: String = ""

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivitySetup.prepare(this)
        setContentView(R.layout.activity_original_pic)
        lockPortrait()
        bindViews()
        // The returned context is discarded here, so only the side effects apply: the default
        // locale and this activity's resource configuration are set to Farsi.
        wrapWithFarsiLocale(this)
        AppUtils.setupWindow(this)
        // picId.toInt() runs in here, so a non-numeric picId makes onCreate throw
        // NumberFormatException.
        setShadowBackground()
        applyTypefaces()
        setupClickListeners()
        populateContent()
    }

    fun Activity.lockPortrait() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    fun wrapWithFarsiLocale(base: Context): Context? {
        val storeType = G.storeType
        // For store types 4 and 6 the locale is left unchanged and null is returned.
        if (storeType == 4 || storeType == 6) return null

        val locale = Locale("fa")
        Locale.setDefault(locale)

        val config = base.resources.configuration
        config.setLocale(locale)
        config.setLayoutDirection(locale)
        // The caller keeps its own context, so its resources take the Farsi configuration too.
        base.resources.updateConfiguration(config, base.resources.displayMetrics)
        // Callers that use the result get a separate context built from the same Farsi
        // configuration.
        return base.createConfigurationContext(config)
    }

    private fun bindViews() {
        wikiImage = findViewById(R.id.imgWiki)
        originalPicImage = findViewById(R.id.imgOriginalPic)
        persianNameText = findViewById(R.id.txtPersianName)
        englishNameText = findViewById(R.id.txtEnglishName)
        originalPicLayout = findViewById(R.id.lnrOriginalPic)
        animalsRecycler = findViewById(R.id.rvAnimals)
    }

    fun applyTypefaces() {
        persianNameText.typeface = G.lalehZarTypeface
        englishNameText.typeface = G.iranSansBoldTypeface
    }

    private fun setupClickListeners() {
        wikiImage.setOnClickListener { onWikiClicked(it) }
        englishNameText.setOnClickListener { onEnglishNameClicked(it) }
        persianNameText.setOnClickListener { onPersianNameClicked(it) }
        originalPicImage.setOnClickListener { onOriginalPicClicked(it) }

        // The callback is tied to this activity's lifecycle and is enabled from the start. It
        // replaces the default back handling, so it stops playback and then must call finish
        // itself.
        onBackPressedDispatcher.addCallback(this, true) {
            G.stopSound()
            randomList = MathHelper.generateRandomArray(1, 36, ActivityMain.randomOnMain)
            finish()
        }
    }

    private fun onWikiClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        val storeType = G.storeType
        // Skipped only when the store type is 4 or 6 and the language is also "en". For example,
        // store type 4 with language "fa" still runs.
        if ((storeType != 4 && storeType != 6) || G.languageCode != "en") {
            wikiImage.startAnimation(G.clickAnimationFast)
            G.stopSound()
            val introduceFolder = G.introduceFolder
            // isVideoSaved runs first and records videoName. The permission check runs only when
            // the file is missing, and the video plays if either test passes.
            if (isVideoSaved(introduceFolder, picId) || hasStoragePermission()) {
                playVideo(picId)
            } else {
                showMessageDialog(resources.getString(R.string.this_video_is_not_saved_offline))
            }
        }
    }

    private fun onEnglishNameClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        englishNameText.startAnimation(G.clickAnimationFast)
        // The raw sound name is a language prefix plus the id, so picId "7" plays "en7".
        G.playRawSound("en" + picId, false)
    }

    private fun onPersianNameClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        persianNameText.startAnimation(G.clickAnimationFast)
        G.playRawSound("fa" + picId, false)
    }

    private fun onOriginalPicClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        G.stopSound()
        G.playRawSound("s" + picId, false)
        // ActivityGifPlay reads the id from its static field, so the field must be set before
        // openGifPlay starts it.
        ActivityGifPlay.picId = picId
        openGifPlay()
    }

    fun playVideo(videoId: String) {
        ActivityAparat.videoNumber = videoId
        startActivity(Intent(this, ActivityAparat::class.java))
    }

    private fun isVideoSaved(videoFolder: String, id: String): Boolean {
        // For folder "F" the path is "<external storage>/F/". The file name comes from the string
        // resource named "t_english" plus the id, with ".mp4" appended.
        val destVideoPath = Environment.getExternalStorageDirectory().absolutePath + "/" + videoFolder + "/"
        val res = G.resources
        // getIdentifier returns 0 when no such resource exists, and getString(0) then throws
        // Resources.NotFoundException.
        videoName = res.getString(res.getIdentifier("t_english$id", "string", G.packageName))
        val file = File(destVideoPath + videoName + ".mp4")
        return file.exists()
    }

    private fun showMessageDialog(message: String) {
        val dialog = Dialog(this)
        dialog.setCancelable(true)
        // Android requires window features to be requested before setContentView adds content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(TRANSPARENT))
        dialog.setContentView(R.layout.dialog_message)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()

        val header = dialog.findViewById<ImageView>(R.id.imgHeaderDialog)
        val explain = dialog.findViewById<TextView>(R.id.txtExplain)
        header.setImageResource(R.drawable.icon_dialog_header)
        explain.typeface = G.iranSansBoldTypeface
        explain.text = message
    }

    fun setShadowBackground() {
        // The zero-based index cycles through four colors. picId "1" gives 0 (red) and "6" gives 5
        // % 4 = 1 (blue). The else branch is reached only for ids of 0 or less, whose remainder is
        // negative, and it leaves the background unchanged.
        val resId = when ((picId.toInt() - 1) % 4) {
            0 -> R.drawable.shape_shadow_red
            1 -> R.drawable.shape_shadow_blue
            2 -> R.drawable.shape_shadow_green_more
            3 -> R.drawable.shape_shadow_orange
            else -> return
        }
        originalPicLayout.setBackgroundResource(resId)
    }

    fun populateContent() {
        val res = G.resources
        val imgId = res.getIdentifier("p_$picId", "drawable", G.appContext.packageName)
        originalPicImage.setImageResource(imgId)
        originalPicImage.setRadius(15f)

        persianNameText.text = res.getString(res.getIdentifier("t_persian$picId", "string", G.packageName))
        englishNameText.text = res.getString(res.getIdentifier("t_english$picId", "string", G.packageName))

        // The five items are identical. What a tap does is decided by its grid position in
        // onAnimalItemClick, not by item content.
        val animalList: ArrayList<StructAnimalProfileTools?> = ArrayList()
        repeat(5) {
            val item = StructAnimalProfileTools()
            item.image = "p_animal_tools_"
            item.title = "t_animal_tools"
            item.titleFa = "t_animal_tools_fa"
            animalList.add(item)
        }

        val adapter = AdapterAnimalData(this, animalList)
        animalsRecycler.setAdapter(adapter)

        // Alpha wraps Scale, which wraps the real adapter. Each item is faded and scaled in over
        // 1000 ms on every bind, not only on its first appearance, because setFirstOnly is false.
        val scaleAdapter = ScaleInAnimationAdapter(adapter)
        val decoratedAdapter = AlphaInAnimationAdapter(scaleAdapter)
        decoratedAdapter.setFirstOnly(false)
        decoratedAdapter.setDuration(1000)

        // The listener goes on the inner adapter, which is the one the wrappers bind through.
        adapter.setOnItemClickListener { v, p -> onAnimalItemClick(v, p) }

        animalsRecycler.setLayoutManager(GridLayoutManager(this, 4))
        // Only the first existing decoration is removed, if there is one.
        if (animalsRecycler.itemDecorationCount > 0) {
            animalsRecycler.removeItemDecorationAt(0)
        }
        // This replaces the plain adapter set earlier with the animated wrapper chain.
        animalsRecycler.setAdapter(decoratedAdapter)
        adapter.notifyDataSetChanged()
    }

    private fun hasStoragePermission(): Boolean = ActivitySetup.hasStoragePermission(this)

    private fun onAnimalItemClick(view: View, position: Int) {
        view.findViewById<TextView>(R.id.tvAnimalName).startAnimation(G.clickAnimationFast)
        val target: Intent
        // Positions 0 to 4 follow grid order. Branches 2 and 3 navigate on their own and return
        // early, and unknown positions return too. This is what guarantees target is assigned
        // whenever startActivity is reached.
        when (position) {
            0 -> {
                G.stopSound()
                // ActivityKinderGarten receives the id and purchase flag through static fields
                // rather than intent extras.
                ActivityKinderGarten.videoIndex = picId
                ActivityKinderGarten.purchased = false
                target = Intent(G.appContext, ActivityKinderGarten::class.java)
            }
            1 -> {
                target = Intent(G.appContext, ActivityPuzzle::class.java)
                target.putExtra("PICID", picId)
            }
            2 -> {
                G.stopSound()
                onPaintOptionSelected()
                return
            }
            3 -> {
                openFullScreen(picId)
                return
            }
            4 -> {
                ActivityInformation.pageNumber = picId
                target = Intent(G.appContext, ActivityInformation::class.java)
            }
            else -> return
        }
        startActivity(target)
    }

    fun onPaintOptionSelected() {
        showPaintConfirmDialog()
    }

    fun openFullScreen(picId: String) {
        val intent = Intent(this, ActivityPicFullScreen::class.java)
        // The full-screen index is zero-based, so picId "1" becomes 0.
        ActivityPicFullScreen.picIndex = picId.toInt() - 1
        startActivity(intent)
    }

    fun showPaintConfirmDialog() {
        val dialog = Dialog(this)
        dialog.setCancelable(true)
        // The non-null assertion throws if the dialog has no window.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(TRANSPARENT))
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_message_confirm_cancel)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()

        val message = dialog.findViewById<TextView>(R.id.txtExplain)
        val confirm = dialog.findViewById<Button>(R.id.btnOk)
        val cancel = dialog.findViewById<Button>(R.id.btnCancel)
        dialog.findViewById<ImageView>(R.id.imgHeaderDialog).setImageResource(R.drawable.icon_dialog_header)

        // Both buttons start an activity. Confirm opens painting and cancel opens coloring, so
        // only a back press or a touch outside the dialog closes it without navigating.
        message.text = resources.getString(R.string.do_you_want_to_paint)
        confirm.text = resources.getString(R.string.t_coloring_1)
        cancel.text = resources.getString(R.string.t_coloring_2)

        confirm.setOnClickListener { openPainting(dialog, it) }
        cancel.setOnClickListener { openColoring(dialog, it) }
    }

    private fun openPainting(dialog: Dialog, @Suppress("UNUSED_PARAMETER") view: View) {
        val intent = Intent(this, ActivityPainting::class.java)
        intent.putExtra("PICID", picId)
        startActivity(intent)
        // The dialog is dismissed only after the new activity has been requested.
        dialog.dismiss()
    }

    private fun openColoring(dialog: Dialog, @Suppress("UNUSED_PARAMETER") view: View) {
        val intent = Intent(this, ColoringActivity::class.java)
        intent.putExtra("PICID", picId)
        startActivity(intent)
        dialog.dismiss()
    }

    /**
     * The slide-left transition is applied right after startActivity, and the function returns
     * Unit.
     */
    fun openGifPlay() = startActivity(Intent(this, ActivityGifPlay::class.java)).also {
        Animatoo.animateSlideLeft(this)
    }

    companion object {
        /**
         * This id is shared across instances and read throughout this screen. It must hold a
         * numeric id before the activity is created.
         */
        var picId: String = ""
    }
}
