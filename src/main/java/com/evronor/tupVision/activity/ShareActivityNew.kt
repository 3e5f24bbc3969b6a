/*
 * Lets the user restyle a rendered golf score card and then save it to storage or send it through
 * KakaoTalk, the system share chooser, Facebook or Instagram. The activity reads the score data
 * and course name from its launching intent and hands them to a ScoreCardView. Template buttons
 * then switch that view's theme or background. A photo background goes from camera or gallery,
 * through a square UCrop, and back into the view in onActivityResult. Every share first renders
 * the view to a PNG at one temporary path, then posts a per-target Runnable that reads that same
 * file. The round's course image is fetched on a background thread and cached on the ScoreCardData
 * for later clicks.
 */
package com.evronor.tupVision.activity

import android.Manifest
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.widget.ShareDialog
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.TedPermission
import com.kakao.kakaolink.v2.KakaoLinkResponse
import com.kakao.kakaolink.v2.KakaoLinkService
import com.kakao.message.template.ButtonObject
import com.kakao.message.template.ContentObject
import com.kakao.message.template.FeedTemplate
import com.kakao.message.template.LinkObject
import com.kakao.network.ErrorResult
import com.kakao.network.callback.ResponseCallback
import com.kakao.network.storage.ImageUploadResponse
import com.kakao.util.helper.log.Logger
import com.evronor.tupVision.data.ScoreCardData
import com.evronor.tupVision.dev_activity.BaseAppCompatActivity
import com.evronor.tupVision.dev_util.AccountInfoHelper
import com.evronor.tupVision.dev_util.CustomAlertDialog
import com.evronor.tupVision.dev_util.TupvisionGamePickerView
import com.evronor.tupVision.utils.RecyclingBitmapDrawable
import com.evronor.tupVision.utils.RecyclingImageView
import com.evronor.tupVision.utils.ScoreCardView
import com.evronor.tupVisionCh.R
import com.yalantis.ucrop.UCrop

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as the click listener for the five template buttons and as the ScoreCardView swipe listener
 * that drives the page indicator; the share buttons use the separate shareListener instead.
 */
class ShareActivityNew : BaseAppCompatActivity(), View.OnClickListener,
    ScoreCardView.SwipeListener {
    // 스와이프 위치에 맞춰 인디케이터를 표시한다.
    override fun onScoreCardViewSwipe(position: Int) {
        // Every dot is reset to gray first, so only the dot picked below is yellow; for example,
        // position 2 leaves viewSelect3 yellow and the other five gray.
        findViewById<View>(R.id.viewSelect1).setBackgroundResource(R.drawable.circle_indicator_gray)
        findViewById<View>(R.id.viewSelect2).setBackgroundResource(R.drawable.circle_indicator_gray)
        findViewById<View>(R.id.viewSelect3).setBackgroundResource(R.drawable.circle_indicator_gray)
        findViewById<View>(R.id.viewSelect4).setBackgroundResource(R.drawable.circle_indicator_gray)
        findViewById<View>(R.id.viewSelect5).setBackgroundResource(R.drawable.circle_indicator_gray)
        findViewById<View>(R.id.viewSelect6).setBackgroundResource(R.drawable.circle_indicator_gray)

        // Only positions 0 to 5 map to a dot; any other position leaves all six gray.
        when (position) {
            0 -> {
                findViewById<View>(R.id.viewSelect1).setBackgroundResource(R.drawable.circle_yellow)
            }
            1 -> {
                findViewById<View>(R.id.viewSelect2).setBackgroundResource(R.drawable.circle_yellow)
            }
            2 -> {
                findViewById<View>(R.id.viewSelect3).setBackgroundResource(R.drawable.circle_yellow)
            }
            3 -> {
                findViewById<View>(R.id.viewSelect4).setBackgroundResource(R.drawable.circle_yellow)
            }
            4 -> {
                findViewById<View>(R.id.viewSelect5).setBackgroundResource(R.drawable.circle_yellow)
            }
            5 -> {
                findViewById<View>(R.id.viewSelect6).setBackgroundResource(R.drawable.circle_yellow)
            }
        }
    }

    /**
     * Chooses which posted Runnable shareScoreCard runs after the card image has been written.
     */
    enum class SHARE_TYPE {
        KAKAO,
        MESSAGE,
        FACEBOOK,
        INSTAGRAM
    }

    /**
     * Request codes for startActivityForResult; onActivityResult tells the camera and gallery
     * results apart by REQ_CAMERA and REQ_GALLERY, while crop results arrive under
     * UCrop.REQUEST_CROP.
     */
    private val PERMISSION_CODE = 1000
    private val REQ_CAMERA = 1001
    private val REQ_GALLERY = 1002
    /**
     * Set from applicationContext in onCreate; it supplies the file paths and the HTTP and image
     * helpers used throughout.
     */
    var App: ApplicationActivity? = null
    /**
     * Created in onCreate and fed every activity result, so the Facebook ShareDialog callback
     * registered in shareFaceBookHandler can fire.
     */
    private var callbackManager: CallbackManager? = null
    /**
     * Content URI the camera app writes into; it is kept in a field because onActivityResult needs
     * it to start the crop.
     */
    var image_uri: Uri? = null
    /**
     * Crop output target parsed from the application file path; every crop writes to this same
     * URI, so each new crop replaces the previous output.
     */
    var destUri: Uri? = null
    /**
     * Intent extras copied in onCreate; only courseName is read later, as the trailing hashtag in
     * the KakaoTalk description.
     */
    var bmpPath: String? = ""
    var pickerView: TupvisionGamePickerView<String>? = null
    /**
     * 0 for camera and 1 for gallery; when a crop is cancelled, onActivityResult reopens whichever
     * source this records.
     */
    var selectedCameraOption: Int = 0
    var courseName: String? = ""
    var scoreCard: ScoreCardData? = null
    /**
     * Filled from the account JSON in onCreate and sent as request fields by getRoundImage.
     */
    var gender: String = ""
    var accountId: String = ""
    var nickName: String = ""

    /**
     * Passed to TedPermission in onCreate for the storage and camera request.
     */
    var permissionlistener: PermissionListener = object : PermissionListener {
        override fun onPermissionGranted() {
        }

        override fun onPermissionDenied(deniedPermissions: ArrayList<String>) {
        }

    }

    /**
     * 사진 촬영 / 앨범 선택 결과 처리
     */
    val optionSelectListener = TupvisionGamePickerView.OnOptionsSelectListener { options1, option2, options3 ->
        val tx = String.format("%d %d %d", options1, option2, options3)
        // Logs the three picker indexes, for example "1 0 0" when the album entry is chosen.
        Log.d("shareActivityNew", tx)

        // Index 0 is the first item added in createPickerView (take a photo); any other index is
        // treated as the album choice.
        if (options1 == 0) {
            selectedCameraOption = 0
            openCamera()
        } else {
            selectedCameraOption = 1
            openGallery()
        }
    }

    /**
     * 알럿이벤트를 처리한다.
     */
    var onClickAlertListener: CustomAlertDialog.CustomDialogClickListener =
        CustomAlertDialog.CustomDialogClickListener { response ->
            if (response == 1) {
                // Only response 1 opens the camera; every other response is ignored.
                openCamera()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentResID(R.layout.activity_share_new)
        super.onCreate(savedInstanceState)

        // The cast requires the application class to be ApplicationActivity; otherwise it throws
        // at startup.
        App = applicationContext as ApplicationActivity

        findViewById<AppCompatTextView>(R.id.toolbar_title).text =
            getString(R.string.share_title)
        val toolbarMenu = findViewById<AppCompatImageView>(R.id.toolbar_menu)
        toolbarMenu.visibility = View.GONE

        // The "scoreData" extra must be present: the cast below throws on null, and
        // ScoreCardView.setData needs a non-null value.
        if (intent != null) {
            bmpPath = intent.getStringExtra("bitmap")
            courseName = intent.getStringExtra("courseName")
            scoreCard = intent.getSerializableExtra("scoreData") as ScoreCardData
        }

        val accountInfo = AccountInfoHelper.GetAccountInfo(this)
        // getString throws on the first missing key, which skips the later assignments; a missing
        // "gender" therefore leaves accountId and nickName at their empty defaults.
        try {
            gender = accountInfo.getString("gender")
            accountId = accountInfo.getString("accountId")
            nickName = accountInfo.getString("nickNm")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Registers this activity for swipe events so onScoreCardViewSwipe can update the
        // indicator dots.
        findViewById<ScoreCardView>(R.id.scoreCardView).swipeListener = this
        findViewById<ScoreCardView>(R.id.scoreCardView).setNickname(nickName)
        findViewById<ScoreCardView>(R.id.scoreCardView).setData(scoreCard as ScoreCardData)

        // Must exist before any activity result arrives, because onActivityResult dereferences it
        // with !!.
        callbackManager = CallbackManager.Factory.create()

        val destPath = App?.GetFilePath()
        destUri = Uri.parse(destPath)

        // Each template button starts with tag 0, meaning the hint toast has not yet been shown
        // for it; the first selection sets the tag to 1 and shows the toast once.
        findViewById<ImageView>(R.id.btnCamera).setOnClickListener(this)
        findViewById<ImageView>(R.id.btnCamera).tag = 0
        findViewById<ImageView>(R.id.btnJayg).setOnClickListener(this)
        findViewById<ImageView>(R.id.btnJayg).tag = 0
        findViewById<ImageView>(R.id.btnRyon).setOnClickListener(this)
        findViewById<ImageView>(R.id.btnRyon).tag = 0
        findViewById<ImageView>(R.id.btnApeach).setOnClickListener(this)
        findViewById<ImageView>(R.id.btnApeach).tag = 0
        findViewById<ImageView>(R.id.btnPhoto).setOnClickListener(this)
        findViewById<ImageView>(R.id.btnPhoto).tag = 0

        // Save and share buttons go to shareListener, which never touches the template highlight
        // state handled by onClick.
        findViewById<RecyclingImageView>(R.id.btnDownload).setOnClickListener(shareListener)
        findViewById<RecyclingImageView>(R.id.kakao_share_btn).setOnClickListener(shareListener)
        findViewById<RecyclingImageView>(R.id.message_share_btn).setOnClickListener(shareListener)
        findViewById<RecyclingImageView>(R.id.facebook_share_btn).setOnClickListener(shareListener)
        findViewById<RecyclingImageView>(R.id.insta_share_btn).setOnClickListener(shareListener)

        // Asks for external storage read/write and camera at creation, because saving, sharing and
        // the photo background all rely on them.
        TedPermission.with(this)
            .setPermissionListener(permissionlistener)
            .setDeniedTitle(getString(R.string.permission_setting_title))
            .setDeniedMessage(getString(R.string.permission_description_camera_storage))
            .setGotoSettingButtonText(getString(R.string.global_1_confirm))
            .setPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
            .check()

        // Shows the template hint once on entry; later hints appear only on each button's first
        // use.
        showTemplateMessage()
    }

    /**
     * 템플릿 바꾸는 설명 메세지
     */
    fun showTemplateMessage() {
        val toast = Toast.makeText(this, getString(R.string.score_card_descript_8), Toast.LENGTH_SHORT)
        val top = findViewById<ScoreCardView>(R.id.scoreCardView).top
        val height = findViewById<ScoreCardView>(R.id.scoreCardView).height
        val gravityY = top + (height/2)
        // The toast is centered on screen and shifted 110 pixels down from that center.
        toast.setGravity(Gravity.CENTER, 0, 110)
        toast.show()
    }


    /**
     * 카메라 오픈처리
     */
    private fun openCamera() {
        // Inserts an empty MediaStore image row so the camera app has a content URI for the
        // full-size photo.
        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, "New Picture")
        values.put(MediaStore.Images.Media.DESCRIPTION, "From the Camera")
        image_uri =
                contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

        //Camera intent
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // With EXTRA_OUTPUT set, the photo lands at image_uri, so the REQ_CAMERA branch of
        // onActivityResult crops from that field rather than from the result intent.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, image_uri)
        startActivityForResult(cameraIntent, REQ_CAMERA)
    }

    /**
     * 갤러리 오픈처리
     */
    private fun openGallery() {
        // ACTION_PICK limited to images; the chosen item's URI comes back as data.data in
        // onActivityResult under REQ_GALLERY.
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, REQ_GALLERY)
    }

    /**
     * Decodes the image behind the given URI and writes it as a timestamped PNG beside the
     * temporary score card path, then asks the media scanner to index it.
     */
    fun saveImage(uri: Uri) {
        try {

            // The date and time are formatted separately, so the name becomes
            // "<base>_<yyyyMMdd>_<HHmmss>.png"; two saves within the same second produce the same
            // name.
            val curDate = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
            val curTime = SimpleDateFormat("HHmmss", Locale.getDefault()).format(Date())
            val filepath = String.format(
                "%s_%s_%s.png",
                App?.GetTmpScoreCardFilePath(),
                curDate,
                curTime
            )

            if (File(filepath).exists()) {
                File(filepath).createNewFile()
            }

            // FileOutputStream creates the file or truncates an existing one, so a name collision
            // overwrites the earlier image.
            val fos = FileOutputStream(filepath)

            val b = MediaStore.Images.Media.getBitmap(contentResolver, uri)

            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            b?.compress(Bitmap.CompressFormat.PNG, 100, fos)

            fos.flush()
            fos.close()
            // The scan broadcast lets gallery apps list the new file without waiting for a full
            // media rescan.
            sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(filepath))))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Handles results from the camera, the gallery and UCrop, plus the Facebook share dialog
     * through callbackManager.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Forwards every result, whatever its request code, so the Facebook SDK can match its own
        // requests and ignore the rest.
        callbackManager!!.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_CAMERA) {
                Log.d("ShareActivityNew", image_uri.toString())
                if (image_uri != null) {
                    // Crops to a 1:1 ratio into destUri; the crop result then comes back to this
                    // method under UCrop.REQUEST_CROP.
                    UCrop.of(image_uri!!, destUri!!).withAspectRatio(1f, 1f).start(this)
                }
            } else if (requestCode == REQ_GALLERY) {
                Log.d("ShareActivityNew", data?.data.toString())
                // The picked URI must be non-null, because the cast to Uri throws on null.
                UCrop.of(
                        if (data != null) {
                            data.data
                        } else {
                            null
                        } as Uri, destUri!!
                )
                        .withAspectRatio(1f, 1f)
                        .start(this)
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // UCrop returns the cropped image's URI in the result intent; it is the same URI
                // as destUri.
                val resultUri = UCrop.getOutput(data!!)
                val uriPath = resultUri?.path
                Log.d("result", uriPath!!)

                val contentResolver = this.contentResolver
                val inputStream = contentResolver.openInputStream(resultUri!!)
                // The use block closes the stream after decoding; a failed decode yields null, and
                // the view is then left unchanged.
                val bitmap = inputStream?.use { BitmapFactory.decodeStream(it) }
                if (bitmap != null) {
                    findViewById<ScoreCardView>(R.id.scoreCardView)
                            .changeBackGroundBitmap(bitmap)
                    // The camera button's tag flips from 0 to 1 only after the first successful
                    // crop, so the hint toast shows once per screen.
                    if (findViewById<ImageView>(R.id.btnCamera).tag == 0) {
                        findViewById<ImageView>(R.id.btnCamera).tag = 1
                        showTemplateMessage()
                    }
                }
            }
        } else if ((requestCode == UCrop.REQUEST_CROP) && (resultCode == RESULT_CANCELED)) {
            // Only a cancelled crop lands here; the source chosen last is reopened so the user can
            // pick again. A cancelled camera or gallery screen falls through with no action.
            if (selectedCameraOption == 0) {
                openCamera()
            } else {
                openGallery()
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            val cropError: Throwable? = UCrop.getError(data!!)
            val errorStr = cropError.toString()
        }
    }

    /**
     * 탬플릿 선택 버튼 밝기 처리
     */
    fun displayDimButtons() {
        // Resets all five template buttons to their dim artwork; onClick calls this first and then
        // lights only the clicked button.
        findViewById<ImageView>(R.id.btnCamera).setImageResource(R.drawable.dim_camera)
        findViewById<ImageView>(R.id.btnJayg).setImageResource(R.drawable.dim_jayg)
        findViewById<ImageView>(R.id.btnApeach).setImageResource(R.drawable.dim_appeach)
        findViewById<ImageView>(R.id.btnRyon).setImageResource(R.drawable.dim_ryon)
        findViewById<ImageView>(R.id.btnPhoto).setImageResource(R.drawable.dim_cc)
    }

    /**
     * 스코어카드 배경 사진 선택 Picker
     */
    fun createPickerView() {
        // Item order sets the index passed to optionSelectListener: 0 for taking a photo, 1 for
        // the album.
        val optionsItems = ArrayList<String>()
        optionsItems.add("사진 촬영")
        optionsItems.add("앨범에서 사진 선택")

        val fontLight = ResourcesCompat.getFont(this, R.font.notosanscjkkr_light)
        // A new picker replaces the previous one on every camera click; the template branches of
        // onClick dismiss whichever picker this field holds.
        pickerView = TupvisionGamePickerView(this)
        pickerView!!.setPicker(optionsItems)
        if (pickerView != null) pickerView!!.setTitle("스코어카드 설정")
        if (pickerView != null) pickerView!!.setCyclic(false)
        if (pickerView != null) pickerView!!.setSelectOptions(0)
        if (pickerView != null) pickerView!!.setCustomFont(fontLight!!)
        if (pickerView != null) pickerView!!.setOnoptionsSelectListener(optionSelectListener)
    }


    /**
     * Routes the save and the four share buttons; any other view id is ignored.
     */
    val shareListener = View.OnClickListener { v ->
        when (v?.id) {
            R.id.btnDownload -> {
                downloadScoreCard()
            }
            R.id.kakao_share_btn -> {
                shareScoreCard(SHARE_TYPE.KAKAO)
            }
            R.id.message_share_btn -> {
                shareScoreCard(SHARE_TYPE.MESSAGE)
            }
            R.id.facebook_share_btn -> {
                shareScoreCard(SHARE_TYPE.FACEBOOK)
            }
            R.id.insta_share_btn -> {
                shareScoreCard(SHARE_TYPE.INSTAGRAM)
            }
        }
    }

    /**
     * Handles the five template buttons: the camera button opens the photo-source picker, and the
     * others apply a theme or the course image to the score card.
     */
    override fun onClick(v: View?) {
        // Dimming every button first keeps exactly one template highlighted after a click.
        displayDimButtons()

        when (v?.id) {
            R.id.btnCamera -> {
                findViewById<ImageView>(R.id.btnCamera)
                    .setImageResource(R.drawable.select_camera)
                // The picker is rebuilt on every click, so show() always runs on a fresh picker
                // that is not yet showing.
                createPickerView()

                if (pickerView != null && !pickerView!!.isShowing()) {
                    pickerView!!.show()
                }
            }

            R.id.btnJayg -> {
                // Picking a fixed template closes an open photo-source picker so its selection can
                // no longer override the theme.
                if (pickerView != null) pickerView!!.dismiss()
                findViewById<ImageView>(R.id.btnJayg)
                    .setImageResource(R.drawable.select_jayg)
                findViewById<ScoreCardView>(R.id.scoreCardView)
                    .changeTheme(ScoreCardView.BGTYPE.JAGE)

                // The tag acts as a once-only flag; for example, the first Jayg click shows the
                // hint, and later Jayg clicks skip it.
                if (findViewById<ImageView>(R.id.btnJayg).tag == 0) {
                    findViewById<ImageView>(R.id.btnJayg).tag = 1
                    showTemplateMessage()
                }
            }
            R.id.btnRyon -> {
                if (pickerView != null) pickerView!!.dismiss()
                findViewById<ImageView>(R.id.btnRyon)
                    .setImageResource(R.drawable.select_ryon)
                findViewById<ScoreCardView>(R.id.scoreCardView)
                    .changeTheme(ScoreCardView.BGTYPE.RYON)

                if (findViewById<ImageView>(R.id.btnRyon).tag == 0) {
                    findViewById<ImageView>(R.id.btnRyon).tag = 1
                    showTemplateMessage()
                }
            }
            R.id.btnApeach -> {
                if (pickerView != null) pickerView!!.dismiss()
                findViewById<ImageView>(R.id.btnApeach)
                    .setImageResource(R.drawable.select_appeach)
                findViewById<ScoreCardView>(R.id.scoreCardView)
                    .changeTheme(ScoreCardView.BGTYPE.APPEACH)

                if (findViewById<ImageView>(R.id.btnApeach).tag == 0) {
                    findViewById<ImageView>(R.id.btnApeach).tag = 1
                    showTemplateMessage()
                }
            }
            R.id.btnPhoto -> {
                if (pickerView != null) pickerView!!.dismiss()
                findViewById<ImageView>(R.id.btnPhoto)
                    .setImageResource(R.drawable.select_cc)

                // With no cached course image, getRoundImage fetches it on a background thread and
                // applies it when it arrives; otherwise the cached drawable is applied at once.
                if (scoreCard?.scorecard_ccDrawable == null) {
                    getRoundImage()
                } else {
                    findViewById<ScoreCardView>(R.id.scoreCardView)
                        .changeBackGroundDrawable(scoreCard?.scorecard_ccDrawable!!)
                }

                if (findViewById<ImageView>(R.id.btnPhoto).tag == 0) {
                    findViewById<ImageView>(R.id.btnPhoto).tag = 1
                    showTemplateMessage()
                }
            }
        }
    }

    // 스코어 카드 저장
    fun downloadScoreCard() {
        // Captures the view exactly as it is currently drawn, including the chosen theme or photo
        // background.
        val bitmap = findViewById<ScoreCardView>(R.id.scoreCardView).let { getBitmapFromView(it) }
        try {

            val curDate = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
            val curTime = SimpleDateFormat("HHmmss", Locale.getDefault()).format(Date())
            // Uses a timestamped name so saved cards do not overwrite the fixed temporary file
            // that sharing reuses.
            val filepath = String.format(
                "%s_%s_%s.png",
                App?.GetTmpScoreCardFilePath(),
                curDate,
                curTime
            )

            if (File(filepath).exists()) {
                File(filepath).createNewFile()
            }

            val fos = FileOutputStream(filepath)

            bitmap?.compress(Bitmap.CompressFormat.PNG, 100, fos)

            fos.flush()
            fos.close()
            // Indexes the saved PNG for gallery apps before confirming the download with a toast.
            sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(filepath))))

            Toast.makeText(this, "다운로드가 완료 되었습니다.", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 스코어 카드 보내기
    fun shareScoreCard(target: SHARE_TYPE) {
        // Renders the card on the UI thread before the chosen share Runnable is posted.
        val bitmap = findViewById<ScoreCardView>(R.id.scoreCardView).let { getBitmapFromView(it) }
        try {

            // Every share target reuses this single path, so each share overwrites the previous
            // card image.
            val filepath = App?.GetTmpScoreCardFilePath()

            if (File(filepath).exists()) {
                File(filepath).createNewFile()
            }

            val fos = FileOutputStream(filepath)
            bitmap?.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            fos.close()

            // Posting with zero delay queues the share after the current click returns; by then
            // the file above has already been closed.
            if (target == SHARE_TYPE.KAKAO) {
                val handler = Handler()
                handler.postDelayed(shareKakaoTalkHandler, 0)
            } else if (target == SHARE_TYPE.MESSAGE) {
                val handler = Handler()
                handler.postDelayed(shareMessageHandler, 0)
            } else if (target == SHARE_TYPE.FACEBOOK) {
                val handler = Handler()
                handler.postDelayed(shareFaceBookHandler, 0)
            } else if (target == SHARE_TYPE.INSTAGRAM) {
                val handler = Handler()
                handler.postDelayed(shareInstaHandler, 0)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 카카오 이미지 업로드 실패(-602) 시 절반 크기로 다시 저장해 공유
    fun resizeScoreCard() {
        val bitmap = findViewById<ScoreCardView>(R.id.scoreCardView).let { getBitmapFromView(it) }
        // Integer halves of each side; for example, 1081x1920 becomes 540x960, about a quarter of
        // the pixels.
        val halfSizeBitmap = Bitmap.createScaledBitmap(bitmap!!, bitmap.width/2, bitmap.height/2, true)
        try {

            // Overwrites the same temporary file that the failed upload read, so the retry uploads
            // the smaller image.
            val filepath = App?.GetTmpScoreCardFilePath()

            if (File(filepath).exists()) {
                File(filepath).createNewFile()
            }

            val fos = FileOutputStream(filepath)
            halfSizeBitmap?.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            fos.close()

            val handler = Handler()
            // The retry Runnable has no resize branch, so at most one smaller retry follows each
            // failed upload.
            handler.postDelayed(shareHalfKakaoTalkHanler, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 카카오톡 공유
    private val shareKakaoTalkHandler = Runnable {
        // Reads the file written by shareScoreCard; the upload must finish before the KakaoTalk
        // message can carry the image URL.
        var tmpScoreCardFilePath = App?.GetTmpScoreCardFilePath()
        val targetImageFile = File(tmpScoreCardFilePath)

        // The KakaoLink SDK uploads the file and returns a hosted URL and the image size, both
        // used in the feed template below.
        KakaoLinkService.getInstance().uploadImage(this@ShareActivityNew, false,
            targetImageFile, object : ResponseCallback<ImageUploadResponse>() {
                override fun onFailure(errorResult: ErrorResult) {
                    Logger.e(errorResult.toString())
                    // Only this error code leads to a half-size retry; any other failure ends the
                    // share with just a log line.
                    if (errorResult.errorCode == -602) {
                        resizeScoreCard()
                    }
                }

                override fun onSuccess(result: ImageUploadResponse) {
                    val imageurl = result.original.url

                    // The feed has one content item, whose image is the uploaded URL sized to its
                    // reported width and height, and one button; both carry the same web, mobile
                    // web, Android and iOS links.
                    val params = FeedTemplate.newBuilder(
                        ContentObject.newBuilder(
                            "프렌즈 스크린 스코어카드",
                            imageurl,
                            LinkObject.newBuilder()
                                .setWebUrl("http://www.screen-golf.example")
                                .setMobileWebUrl("http://www.screen-golf.example")
                                .setAndroidExecutionParams("https://play.google.com/store/apps/details?id=com.evronor.tupVision")
                                .setIosExecutionParams("itms://itunes.apple.com/app/idYOUR_APP_STORE_ID").build()
                        )
                            .setDescrption("#프렌즈 스크린 #FRIENDS SCREEN #EXAMPLE GOLF #" + courseName)
                            .setImageWidth(result.original.width)
                            .setImageHeight(result.original.height)
                            .build()
                    )
                        .addButton(
                            ButtonObject(
                                "프렌즈 스크린 앱으로 연결",
                                LinkObject.newBuilder()
                                    .setWebUrl("http://www.screen-golf.example")
                                    .setMobileWebUrl("http://www.screen-golf.example")
                                    .setAndroidExecutionParams("https://play.google.com/store/apps/details?id=com.evronor.tupVision")
                                    .setIosExecutionParams("itms://itunes.apple.com/app/idYOUR_APP_STORE_ID").build()
                            )
                        )
                        .build()
                    // Opens KakaoTalk's share screen with the template; the outcome is only logged
                    // on failure.
                    KakaoLinkService.getInstance().sendDefault(this@ShareActivityNew,
                        params,
                        object : ResponseCallback<KakaoLinkResponse>() {
                            override fun onFailure(errorResult: ErrorResult) {
                                Logger.e(errorResult.toString())
                            }

                            override fun onSuccess(result: KakaoLinkResponse) {

                            }
                        })
                }
            })
    }

    /**
     * Second upload attempt, used only after resizeScoreCard; it builds the same feed template but
     * does not retry again on failure.
     */
    val shareHalfKakaoTalkHanler = Runnable {
        var tmpScoreCardFilePath = App?.GetTmpScoreCardFilePath()
        val targetImageFile = File(tmpScoreCardFilePath)

        KakaoLinkService.getInstance().uploadImage(this@ShareActivityNew, false,
            targetImageFile, object : ResponseCallback<ImageUploadResponse>() {
                // A failure here is only logged, which stops the resize loop after one attempt.
                override fun onFailure(errorResult: ErrorResult) {
                    Logger.e(errorResult.toString())
                }

                override fun onSuccess(result: ImageUploadResponse) {
                    val imageurl = result.original.url

                    val params = FeedTemplate.newBuilder(
                        ContentObject.newBuilder(
                            "프렌즈 스크린 스코어카드",
                            imageurl,
                            LinkObject.newBuilder()
                                .setWebUrl("http://www.screen-golf.example")
                                .setMobileWebUrl("http://www.screen-golf.example")
                                .setAndroidExecutionParams("https://play.google.com/store/apps/details?id=com.evronor.tupVision")
                                .setIosExecutionParams("itms://itunes.apple.com/app/idYOUR_APP_STORE_ID").build()
                        )
                            .setDescrption("#프렌즈 스크린 #FRIENDS SCREEN #EXAMPLE GOLF #" + courseName)
                            .setImageWidth(result.original.width)
                            .setImageHeight(result.original.height)
                            .build()
                    )
                        .addButton(
                            ButtonObject(
                                "프렌즈 스크린 앱으로 연결",
                                LinkObject.newBuilder()
                                    .setWebUrl("http://www.screen-golf.example")
                                    .setMobileWebUrl("http://www.screen-golf.example")
                                    .setAndroidExecutionParams("https://play.google.com/store/apps/details?id=com.evronor.tupVision")
                                    .setIosExecutionParams("itms://itunes.apple.com/app/idYOUR_APP_STORE_ID").build()
                            )
                        )
                        .build()
                    KakaoLinkService.getInstance().sendDefault(this@ShareActivityNew,
                        params,
                        object : ResponseCallback<KakaoLinkResponse>() {
                            override fun onFailure(errorResult: ErrorResult) {
                                Logger.e(errorResult.toString())
                            }

                            override fun onSuccess(result: KakaoLinkResponse) {

                            }
                        })
                }
            })
    }

    // 문자 전송
    private val shareMessageHandler = Runnable {
        ApplicationActivity.getMainApplicationContext().setButtonEvent("scoreSHARE_messageB")
        try {
            var tmpScoreCardFilePath = App?.GetTmpScoreCardFilePath()
            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.type = "image/png"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val photoURI = FileProvider.getUriForFile(
                    applicationContext,
                    "com.evronor.tupVisionCh.provider",
                    File(tmpScoreCardFilePath)
                )
                sharingIntent.putExtra(Intent.EXTRA_STREAM, photoURI)
            } else {
                sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(File(tmpScoreCardFilePath)))
            }
            // The chooser lets the user pick any app that accepts image/png; if none exists, the
            // catch below shows a failure toast.
            this.startActivity(Intent.createChooser(sharingIntent, getString(R.string.score_card_share)))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this.applicationContext, "문자 전송에 실패 했습니다.", Toast.LENGTH_SHORT).show()
        }
    }

    // 페이스붓 전송
    private val shareFaceBookHandler = Runnable {
        ApplicationActivity.getMainApplicationContext().setButtonEvent("scoreSHARE_facebookB")
        try {
            // A null launch intent means the Facebook app is not installed, so the custom
            // not-installed dialog is shown instead of sharing.
            val startLink = this@ShareActivityNew.packageManager.getLaunchIntentForPackage("com.facebook.katana")
            if (startLink == null) {
                // 페이스북 미설치
                val dialog = NotInstallDialog(this@ShareActivityNew)
                dialog.show()
            } else {
                var tmpScoreCardFilePath = App?.GetTmpScoreCardFilePath()

                var shareImageUri: Uri? = null
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Same FileProvider rule as the message share: content URI on API 24 and
                    // above, file URI below.
                    shareImageUri = FileProvider.getUriForFile(this@ShareActivityNew.applicationContext, "com.evronor.tupVisionCh.provider", File(tmpScoreCardFilePath))
                } else {
                    shareImageUri = Uri.fromFile(File(tmpScoreCardFilePath))
                }

                val shareDialog: ShareDialog
                shareDialog = ShareDialog(this@ShareActivityNew)
                // The callback only fires if onActivityResult forwards results to callbackManager,
                // which it does for every request.
                shareDialog.registerCallback(this@ShareActivityNew.callbackManager, object : FacebookCallback<Sharer.Result> {
                    override fun onCancel() {
                        Toast.makeText(this@ShareActivityNew, "공유가 취소 되었습니다", Toast.LENGTH_SHORT).show()
                    }
                    override fun onError(error: FacebookException) {
                        Toast.makeText(this@ShareActivityNew, "공유가 실패 되었습니다", Toast.LENGTH_SHORT).show()
                    }
                    override fun onSuccess(result: Sharer.Result) {
                        Toast.makeText(this@ShareActivityNew, "공유가 완료 되었습니다", Toast.LENGTH_SHORT).show()
                    }
                })

                // The photo dialog opens only when ShareDialog.canShow returns true for
                // ShareLinkContent; otherwise nothing is shown and no toast appears.
                if (ShareDialog.canShow(ShareLinkContent::class.java)) {
                    val photo = SharePhoto.Builder()
                        .setImageUrl(shareImageUri)
                        .build()

                    val content = SharePhotoContent.Builder()
                        .addPhoto(photo)
                        .build()

                    ShareDialog.show(this@ShareActivityNew, content)
                }
            }
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this@ShareActivityNew, "페이스북을 설치해 주세요.", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 인스타그램 전송
    private val shareInstaHandler = Runnable {
        ApplicationActivity.getMainApplicationContext().setButtonEvent("scoreSHARE_instagramB")
        try {
            // Same not-installed check as Facebook, by package name, before building the share
            // intent.
            val startLink = this@ShareActivityNew.packageManager.getLaunchIntentForPackage("com.instagram.android")
            if (startLink == null) {
                // 인스타그램 미설치
                val dialog = NotInstallDialog(this@ShareActivityNew)
                dialog.show()
            } else {
                var tmpScoreCardFilePath = App?.GetTmpScoreCardFilePath()

                var shareImageUri: Uri? = null
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    shareImageUri = FileProvider.getUriForFile(applicationContext, "com.evronor.tupVisionCh.provider", File(tmpScoreCardFilePath))
                } else {
                    shareImageUri = Uri.fromFile(File(tmpScoreCardFilePath))
                }

                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "image/*"
                intent.setPackage("com.instagram.android")
                // The explicit grant plus the intent flag let the Instagram app read the content
                // URI, which is otherwise private to this app.
                this.grantUriPermission("com.instagram.android", shareImageUri!!, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.putExtra(Intent.EXTRA_STREAM, shareImageUri)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The intent is pinned to the Instagram package, so the chooser lists only that
                // app.
                this.startActivity(Intent.createChooser(intent, "Share to"))
            }
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this@ShareActivityNew, "인스타그램을 설치해 주세요.", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 공유 앱 미설치 다이얼로그
    class NotInstallDialog(context: Context) : Dialog(context) {

        /**
         * Shown by the Facebook and Instagram handlers when the target app is missing; a single
         * confirm button dismisses it.
         */
        init {
            // Must be called before setContentView, otherwise the window throws when the feature
            // is requested.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // A transparent window background lets the layout's own shape show, while
            // FLAG_DIM_BEHIND darkens the activity behind it.
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setContentView(R.layout.inflate_update_alert2)
            // Touches outside do not close the dialog, but the back key still cancels it.
            setCanceledOnTouchOutside(false)
            setCancelable(true)

            val text = findViewById<AppCompatTextView>(R.id.text)
            val confirm = findViewById<AppCompatButton>(R.id.confirm)
            text.text = getContext().getString(R.string.score_card_descript_6)
            confirm.text = getContext().getString(R.string.global_1_confirm)

            confirm.setOnClickListener {
                dismiss()
            }
        }
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size; the view must already be
     * laid out, since a zero width or height makes createBitmap throw.
     */
    fun getBitmapFromView(view: View): Bitmap? {
        //Define a bitmap with the same size as the view
        val returnedBitmap =
            Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        //Bind a canvas to it
        val canvas = Canvas(returnedBitmap)
        // draw the view on the canvas
        view.draw(canvas)
        //return the bitmap
        return returnedBitmap
    }


    /**
     * Fetches the round's course image from the service and makes it the score card background.
     */
    fun getRoundImage() {
        // The HTTP call and image download run on a plain thread, and only the view update below
        // returns to the UI thread.
        val thread = Thread(Runnable {
            val requestMap = HashMap<String, String>()
            requestMap["mode"] = "tv2_roundrank_v2"
            requestMap["accountid"] = accountId
            // Both casts require scoreCard and its roundId and serviceNm to be non-null; otherwise
            // the thread throws before any request is sent.
            requestMap["roundid"] = scoreCard?.scorecard_roundId as String
            requestMap["servicenm"] = scoreCard?.scorecard_serviceNm as String
            requestMap["gender"] = gender
            // Round types "40" and "60" both send "foursome"; every other type sends an empty
            // subtype.
            if (scoreCard?.scorecard_roundType.equals("40")) {
                requestMap["roundsubtype"] = "foursome"
            } else if (scoreCard?.scorecard_roundType.equals("60")) {
                requestMap["roundsubtype"] = "foursome"
            } else {
                requestMap["roundsubtype"] = ""
            }
            var resultJsonData: String? = ""
            var resultMessage: String? = ""
            var result: JSONObject? = null
            var resultjsonResultObj: JSONObject? = null

            // Sends the request map to the service URL; the reply is parsed as JSON below.
            val result_param = App?.sendHttp(requestMap, ApplicationActivity.getServiceUrl())

            try {
                resultjsonResultObj = JSONObject(result_param)
                resultMessage = resultjsonResultObj!!.getString("resultMessage")
                // Only a "Success" resultMessage with non-empty resultData.data and a "round"
                // entry goes on to load the image; any other reply ends quietly, and a JSON parse
                // error just prints its stack trace.
                if (resultMessage == "Success") {
                    val resultData = resultjsonResultObj.getJSONObject("resultData")
                    resultJsonData = resultData.getString("data")

                    if (App != null && !App!!.DataNullCheck(resultJsonData)) {
                        result = JSONObject(resultJsonData)
                        if (result.has("round")) {
                            val round = result.getString("round")
                            val rounddata = JSONObject(round)

                            val isFourSome = rounddata.getString("isFourSome")
                            // Stores both the image URL and the downloaded drawable on scoreCard,
                            // so a later photo-button click finds the drawable and skips this
                            // request.
                            scoreCard?.scorecard_ccImage = rounddata.getString("ccImg")

                            var scoreCardDetailBitmap: RecyclingBitmapDrawable? = null
                            if (App != null) {
                                scoreCardDetailBitmap = App!!.getBitmapFromURL(rounddata.getString("ccImg"))
                            }

                            // Set to null when the download fails, so the next photo-button click
                            // tries the request again.
                            scoreCard?.scorecard_ccDrawable = scoreCardDetailBitmap

                            // View changes must run on the UI thread; the null check skips the
                            // update when the download returned nothing.
                            this.runOnUiThread {
                                if (scoreCard?.scorecard_ccDrawable != null) {
                                    findViewById<ScoreCardView>(R.id.scoreCardView)
                                        .changeBackGroundDrawable(scoreCard?.scorecard_ccDrawable!!)
                                }
                            }
                        }
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        })
        thread.start()
    }
}
