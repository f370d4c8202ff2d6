/*
 * Collects the details of a local video before upload: title, release year, type tags, a
 * description, and for series also season and episode numbers. onCreate reads an "activity_bundle"
 * extra and fills one shared UploadVideoInfo. That info comes either from a picked clip, with its
 * size, rotation and duration read from the file, or from a previously saved UploadVideoInfo. Only
 * after that does onCreate call setupForm to attach the text watchers and the validator. A cover
 * comes either from the album and uCrop round trip in onActivityResult or, at submit time, from a
 * frame grabbed on an IO thread. submitForm posts the finished info on EventBus for new clips, or
 * posts a refresh event and re-queues the info in VideoUploadManager for saved ones; the EventBus
 * registration made in onCreate is undone in onDestroy.
 */
package com.ralrinor.faceshadow.activities.videoedit

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import com.ralrinor.faceshadow.FaceShadowApplication
import com.ralrinor.faceshadow.R
import com.ralrinor.faceshadow.activities.WebViewActivity
import com.ralrinor.faceshadow.bean.DeleteOrUploadAgainEvent
import com.ralrinor.faceshadow.bean.TypeTag
import com.ralrinor.faceshadow.bean.UploadVideoInfo
import com.ralrinor.faceshadow.bean.VideoUploadProgressEvent
import com.ralrinor.faceshadow.common.dialog.BottomTypeDialog
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity
import com.ralrinor.faceshadow.common.permission_old.PermissionsActivity
import com.ralrinor.faceshadow.customer.banner.view.EditViedoPlayerBlurView
import com.ralrinor.faceshadow.home.publish.AlbumDialogActivity
import com.ralrinor.faceshadow.home.publish.VideoPreviewActivity
import com.ralrinor.faceshadow.home.publish.media.AlbumData
import com.ralrinor.faceshadow.networklib.network.oss.OssService

import app.ui.dialog2.NonCancelableLoadingDialog
import app.util.StorageDirs
import app.util.ImageUtils
import app.util.InputValidator
import app.util.KeyboardHeightObserver
import app.util.PermissionChecker
import app.util.StatusBarUtils
import app.util.ToastUtils
import app.util.VideoFiles
import app.config.TagConfig
import app.databinding.BaseVideoEditBinding
import app.camera.BaseMediaAlbumFragment
import app.user.UserSession
import app.share.EmojiUtils
import app.video.hall.VideoUploadManager

import app.util.log.Logger

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.yalantis.ucrop.UCrop

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

/**
 * Every handler writes into the same uploadVideoInfo. videoHallKind is handed to the binding and
 * decides whether the season and episode fields are read, validated and filled (1) or ignored (0).
 */
class VideoInfoEditActivity : BaseActivity() {
    /**
     * Remembers the last picked year so that reopening the picker starts there. It is null until
     * the picker first opens, when it becomes the end of the allowed range.
     */
    private var selectedDate: Calendar? = null
    private var binding: BaseVideoEditBinding? = null
    private var albumData: AlbumData? = null
    /**
     * Each watcher is removed and re-added inside updateNumberedText, so the field must hold the
     * same instance that was passed to addTextChangedListener.
     */
    private var collectionWatcher: TextWatcher? = null
    private var seasonWatcher: TextWatcher? = null
    private var formStateListener: InputValidator.ValidateListener? = null
    private var formValidator: InputValidator? = null
    private var typeDialog: BottomTypeDialog? = null
    private var typeListener: BottomTypeDialog.TypeSelectListener? = null
    /**
     * Holds the last result reported by the validator. The add button is enabled only when this
     * and the privacy checkbox are both true, a rule repeated in the checkbox listener, the
     * validator listener and the frame-extraction error path.
     */
    private var formValid = false
    /**
     * Request code handed to PermissionsActivity when storage access is refused; onActivityResult
     * only acts on 1001 and 1009.
     */
    private val permissionRequestCode = 10325
    /**
     * Evaluated once when the activity is constructed: a user value of 1 maps to 0 and every other
     * value maps to 1, so a user value of 2 gives 1 and the series fields are used. submitForm
     * still stores the raw user value in videoKind.
     */
    private var videoHallKind = if (UserSession.getUser().videoHallKind == 1) 0 else 1
    /**
     * Tags confirmed in the type dialog. The list is given to the dialog as its starting selection
     * and is replaced on each confirm.
     */
    private val selectedTypes: MutableList<TypeTag> = mutableListOf()

    /**
     * 1: a picked media item is passed as "data"; 2: a saved UploadVideoInfo is passed as "uploadVideoInfo"
     */
    private var sourceFrom = 1
    /**
     * Returns whatever instance is current, which onCreate replaces wholesale when sourceFrom is
     * 2.
     */
    fun getUploadVideoInfo(): UploadVideoInfo {
        return uploadVideoInfo
    }

    /**
     * Path used by the preview buttons; only the sourceFrom 1 branch of onCreate assigns it,
     * otherwise it stays "".
     */
    fun getClipPath(): String {
        return clipPath
    }

    private var uploadVideoInfo = UploadVideoInfo()
    private var clipPath = ""
    /**
     * Rewrites a season or episode field into the form prefix + digits + suffix and parks the
     * caret just before the suffix. The watcher is detached first so the setText calls here do not
     * re-enter this method, and every exit path re-attaches it. With prefix 第 and suffix 集, typing
     * 3 into an empty field yields 第3集 with the caret between 3 and 集.
     */
    private fun updateNumberedText(
        text: EditText,
        content: String,
        prefix: String,
        suffix: String,
        watcher: TextWatcher?
    ) {
        text.removeTextChangedListener(watcher)

        // A prefix or suffix left without any digit empties the field; for example, 第集 after the
        // last digit has been erased.
        if ((content.contains(prefix) || content.contains(suffix)) && !containsDigit(content)) {
            text.setText("")
            text.addTextChangedListener(watcher)
            return
        }
        // the suffix was deleted: drop the last digit and put the suffix back
        if (content.contains(prefix) && !content.contains(suffix) && containsDigit(content)) {
            // The length includes the prefix, so 第12 (length 3) becomes 第1集, while 第5 (length 2)
            // is cleared.
            if (content.length > 2) {
                val number = extractDigits(content)
                val last = number!!.length - 1
                text.setText(prefix + number.substring(0, last) + suffix)
                val spanText = text.getText()
                if (spanText is Spannable) {
                    Selection.setSelection(spanText, spanText.length - 1)
                }
            } else {
                text.setText("")
            }
            text.addTextChangedListener(watcher)
            return
        }
        // In every other case the digits found by EmojiUtils.extractEpisodeNumber and then
        // extractDigits are wrapped again. When no digit is found, the field is left holding only
        // the prefix and suffix, a case submitForm checks for.
        val number = extractDigits(EmojiUtils.extractEpisodeNumber(content)!!)!!
        text.setText(prefix + number + suffix)
        val spanText = text.getText()
        if (number != "") {
            // Only values in 1..9999 keep the caret before the suffix. Extracted digits cannot be
            // negative, so the num<10 branch is reached only for 0, which clears the field.
            val num = number.toInt()
            if (num in 1..9999) {
                if (spanText is Spannable) {
                    Selection.setSelection(spanText, spanText.length - 1)
                }
            }else{
                if(num<10){
                    text?.setText("")
                }else if(num>9999){
                    // Integer division drops a fifth digit: reaching 12345 gives 第1234集, which
                    // keeps the field at four digits.
                    text?.setText(prefix+ (num/10)  +suffix)
                    val newText = text.getText()
                    if (newText is Spannable) {
                        Selection.setSelection(newText, newText.length - 1)
                    }
                }

            }
        }
        text.addTextChangedListener(watcher)
    }

    /**
     * Returns the first run of ASCII digits, or "" when there is none; it never returns null
     * despite the nullable type. For example, "第12集3" gives "12".
     */
    private fun extractDigits(content: String): String? {
        val pattern = Pattern.compile("\\d+") // \d+ 匹配一个或多个数字
        val matcher = pattern.matcher(content)

        if (matcher.find()) {
            return matcher.group()
        }
        return ""
    }

    /**
     * Used when the video joins an existing group. The year, type and description rows and their
     * dividers are hidden, yet the year and type are still written to uploadVideoInfo and to
     * et_year and et_type, which are among the views setupForm hands to InputValidator.
     */
    private fun showReadOnlyFields(year: Int, type: String?) {
        findViewById<ConstraintLayout>(R.id.cl_edit_year).visibility = View.GONE
        findViewById<View>(R.id.view_line_two).visibility = View.GONE
        uploadVideoInfo.releaseDate = year
        findViewById<TextView>(R.id.et_year).text = uploadVideoInfo.releaseDate.toString()
        findViewById<ConstraintLayout>(R.id.cl_edit_type).visibility = View.GONE
        findViewById<View>(R.id.view_line_three).visibility = View.GONE
        uploadVideoInfo.videoType = type
        findViewById<TextView>(R.id.et_type).text = uploadVideoInfo.videoType
        findViewById<ConstraintLayout>(R.id.cl_edit_dynamic).visibility = View.GONE
        findViewById<View>(R.id.view_line_four).visibility = View.GONE
    }

    /**
     * Wires every tap handler; setupForm calls it after onCreate has prefilled the fields.
     */
    private fun bindClickListeners() {
        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_edit_cover).setOnClickListener {
            // Picking a cover needs storage access. When access is granted, the album picker is
            // opened with request code 1001, and onActivityResult turns its result into a crop
            // request.
            PermissionChecker.check(this, object : PermissionChecker.PermissionCallback {
                override fun onResult(granted: Boolean) {
                    if (granted) {
                        AlbumDialogActivity.start(
                            this@VideoInfoEditActivity,
                            BaseMediaAlbumFragment.MediaType.PIC,
                            1001
                        )
                    } else {
                        PermissionsActivity.startPermissionRequest(
                            this@VideoInfoEditActivity,
                            "当前应用需要存储权限\n点击 \"去设置\" - \"权限管理\"，打开存储权限",
                            permissionRequestCode, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                }
            })
        }
        findViewById<TextView>(R.id.et_year).setOnClickListener {
            // The keyboard is hidden first so the year wheel is not partly covered.
            KeyboardHeightObserver.hideKeyboard(findViewById<EditText>(R.id.edit_dynamic)) // 隐藏键盘
            showYearPicker()
        }
        findViewById<TextView>(R.id.et_type).setOnClickListener {
            // The dialog and its listener are built on the first tap only and reused afterwards;
            // onDestroy clears both.
            if (typeDialog == null) {
                typeDialog = BottomTypeDialog().apply {
                    setMaxCount(3)
                    setTags(TagConfig.INSTANCE.getTags())
                    setSelectedTags(selectedTypes)
                }.also {
                    typeListener = object : BottomTypeDialog.TypeSelectListener {
                        override fun onConfirm(result: List<TypeTag>) {
                            selectedTypes.clear()
                            selectedTypes.addAll(result)
                            // Rebuilds the type string from scratch on each confirm, joining tags
                            // with single spaces and no trailing space: tags A, B and C give "A B
                            // C".
                            uploadVideoInfo.videoType = ""
                            for (i in result.indices) {
                                if (i == result.size - 1) {
                                    uploadVideoInfo.videoType += result[i].tag
                                } else {
                                    uploadVideoInfo.videoType += result[i].tag + " "
                                }
                            }
                            findViewById<TextView>(R.id.et_type).text = uploadVideoInfo.videoType
                        }

                        override fun onSelectionChanged(result: List<TypeTag>, position: Int) {
                            Logger.info("postion===$position")
                        }
                    }
                    it.setListener(typeListener!!)
                }
            }
            typeDialog?.show(supportFragmentManager, "type")
        }
        findViewById<TextView>(R.id.add).setOnClickListener { submitForm() }
        // The play icon and the blurred thumbnail both open a preview of clipPath.
        findViewById<ImageView>(R.id.iv_start).setOnClickListener {
            VideoPreviewActivity.startWithSaveOption(
                this,
                clipPath,
                "",
                false
            )
         }
        findViewById<EditViedoPlayerBlurView>(R.id.v_blur).setOnClickListener {
            VideoPreviewActivity.startWithSaveOption(
                this,
                clipPath,
                "",
                false
            )
        }
        // Opens the upload agreement page in a WebView screen.
        findViewById<TextView>(R.id.tv_privacy).setOnClickListener {
            WebViewActivity.startWithProgress(
                this,
                "http://www.video-site.example/app/upload-agreement.html",
                "示例上传协议",
                false
            )
        }
        // Tapping anywhere on the privacy row toggles the checkbox, which in turn fires the
        // checked-change listener below.
        findViewById<LinearLayout>(R.id.layout_privacy).setOnClickListener {
            findViewById<CheckBox>(R.id.cb_privacy).isChecked =
                !findViewById<CheckBox>(R.id.cb_privacy).isChecked
        }
        findViewById<CheckBox>(R.id.cb_privacy).setOnCheckedChangeListener { _, isChecked ->
            findViewById<TextView>(R.id.add).isEnabled = formValid && isChecked
        }
    }

    /**
     * Attaches the numbered-text watchers and builds the validator. onCreate calls this last, so
     * text set while prefilling a saved item is never run through updateNumberedText.
     */
    private fun setupForm() {
        binding?.selectedType = videoHallKind
        bindClickListeners()
        // The season field uses the 第…季 pattern; the episode field below uses 第…集. Both share
        // updateNumberedText.
        seasonWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val theUser = UserSession.getUser()
                if (theUser.videoHallKind == 3) {
                }
                updateNumberedText(
                    findViewById<EditText>(R.id.et_season),
                    s.toString(),
                    "第",
                    "季",
                    seasonWatcher
                )
            }
        }
        collectionWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val content = s.toString()
                updateNumberedText(
                    findViewById<EditText>(R.id.et_collection),
                    content,
                    "第",
                    "集",
                    collectionWatcher
                )
            }
        }
        findViewById<EditText>(R.id.et_collection).addTextChangedListener(collectionWatcher)
        findViewById<EditText>(R.id.et_season).addTextChangedListener(seasonWatcher)
        // Kind 0 requires title, year and type; kind 1 also requires the episode field. The int
        // array has one entry per view, in the same order as the views.
        if (videoHallKind == 0) {
            formValidator = InputValidator(
                intArrayOf(
                    1,
                    1,
                    1
                ), *arrayOf<TextView>(
                    findViewById<EditText>(R.id.et_title),
                    findViewById<TextView>(R.id.et_year),
                    findViewById<TextView>(R.id.et_type)
                )
            )
        } else {
            formValidator = InputValidator(
                intArrayOf(
                    1,
                    1,
                    1,
                    1
                ), *arrayOf<TextView>(
                    findViewById<EditText>(R.id.et_title),
                    findViewById<EditText>(R.id.et_collection),
                    findViewById<TextView>(R.id.et_year),
                    findViewById<TextView>(R.id.et_type)
                )
            )
        }
        // Stores each validation result and recomputes the add button together with the checkbox
        // state.
        formStateListener = object : InputValidator.ValidateListener {
            override fun onValidate(validate: Boolean) {
                formValid = validate
                findViewById<TextView>(R.id.add).isEnabled =
                    validate && findViewById<CheckBox>(R.id.cb_privacy).isChecked
            }
        }
        formValidator?.setValidateListener(formStateListener)
    }

    /**
     * Returns false for an empty string and true as soon as any character passes
     * Character.isDigit.
     */
    fun containsDigit(content: String): Boolean {
        if (TextUtils.isEmpty(content)) {
            return false
        }
        for (c in content.toCharArray()) {
            if (Character.isDigit(c)) {
                return true
            }
        }
        return false
    }

    /**
     * Posted to the thumbnail's message queue, so the blur view re-measures after Glide has
     * finished setting (or failing to set) the image, not inside the Glide callback.
     */
    fun refreshThumbnailLayout() {
        findViewById<ImageView>(R.id.iv_thumb).post(Runnable {
            binding?.let {
                it.blurView?.let {
                    it.requestLayout()
                }
            }
        })
    }

    /**
     * Shows a year-only wheel. Its range runs from the first of the current month a century ago to
     * yesterday; on day 1 of a month the end stays today. On day 15, for example, the range ends
     * on day 14 of this month.
     */
    private fun showYearPicker() {
        val now: Calendar = Calendar.getInstance()
        val year: Int = now.get(Calendar.YEAR)
        val currentMonth: Int = now.get(Calendar.MONTH)
        val currentDay: Int = now.get(Calendar.DAY_OF_MONTH)
        val startDate: Calendar = Calendar.getInstance()
        val endDate: Calendar = Calendar.getInstance()
        startDate.set(year - 100, currentMonth, 1)
        endDate.set(year, currentMonth, if (currentDay > 1) currentDay - 1 else currentDay)
        // The first opening starts at the end of the range; later openings start at the last
        // picked date.
        if (selectedDate == null) {
            selectedDate = endDate
        }
        @SuppressLint("DefaultLocale") val builder: TimePickerBuilder =
            TimePickerBuilder(this, object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date, view: View?) {
                    selectedDate = Calendar.getInstance()
                    selectedDate!!.time = date
                    // Only the four-digit year is kept. It is written to the label and to
                    // releaseDate as an Int.
                    val selectedYear = SimpleDateFormat("yyyy").format(date)
                    findViewById<TextView>(R.id.et_year).text = selectedYear
                    uploadVideoInfo.releaseDate = selectedYear.toInt()
                }
            })
        builder.setType(booleanArrayOf(true, false, false, false, false, false))
        builder.setSubmitText("确定")
        builder.setSubmitColor(ContextCompat.getColor(this, R.color.blue_297))
        builder.setContentTextSize(16)
        builder.setTitleSize(16)
        builder.setOutSideCancelable(true)
        builder.isCyclic(false)
        builder.setLineSpacingMultiplier(2.3f)
        builder.setTitleBgColor(ContextCompat.getColor(this, R.color.transparent))
        builder.setBgColor(Color.WHITE)
        builder.setBgColor(ContextCompat.getColor(this, R.color.transparent))
        builder.setSubmitColor(ContextCompat.getColor(this, R.color.blue_297))
        builder.setDate(selectedDate)
        builder.setRangDate(startDate, endDate)
        builder.setOutSideCancelable(false)
        builder.setLabel("", "", "", "", "", "")
        builder.isDialog(false)
        var pvTime: TimePickerView? = builder.build()
        pvTime?.show()
        // This must run after show(), because only then do the picker's views exist. The root is
        // reached through the year wheel to give the content container's first child a rounded
        // background and to hide the cancel button; these lookups rely on ids from the picker
        // library's layout.
        val pyViewObj: View? = pvTime?.findViewById(R.id.year)
        val pContentView = pyViewObj?.getRootView()?.findViewById<View>(R.id.content_container) as FrameLayout
        ((pContentView.getChildAt(0) as LinearLayout)).setBackgroundResource(
            R.drawable.shape_gray_ef5_top_radius_10_bg
        )
        val btnCancel: View = pContentView.findViewById(R.id.btnCancel)
        btnCancel.setVisibility(View.GONE)
    }

    /**
     * Copies the form into uploadVideoInfo and then takes one of two paths keyed on sourceFrom.
     * Every path that completes ends in finish().
     */
    private fun submitForm() {
        KeyboardHeightObserver.hideKeyboard(findViewById<EditText>(R.id.edit_dynamic)) // 隐藏键盘
        uploadVideoInfo.title = findViewById<EditText>(R.id.et_title).text.toString()
        val theUser = UserSession.getUser()
        uploadVideoInfo.videoKind = theUser.videoHallKind
        uploadVideoInfo.dynamicMessage = findViewById<EditText>(R.id.edit_dynamic).text.toString()
        uploadVideoInfo.createTime = System.currentTimeMillis()
        if (sourceFrom == 1) {
            uploadVideoInfo.source = sourceFrom
            // A new clip gets a fresh object key from OssService on each submit.
            uploadVideoInfo.objectKey = OssService.getLargeVideoObjectKey()
            if (videoHallKind == 1) {
                uploadVideoInfo.subtitle =
                    extractDigits(findViewById<EditText>(R.id.et_season).text.toString())
                // Only digits are kept: 第12集 becomes episode 12. The season is stored in subtitle
                // as a digit string, or "" when it has no digits.
                uploadVideoInfo.episode =
                    extractDigits(
                        findViewById<EditText>(R.id.et_collection).text.toString()
                    )!!
                        .toIntOrNull()
                if (uploadVideoInfo.episode == null) {
                    // "第集" without digits passes the validator; a series upload needs its number.
                    ToastUtils.show("请填写集数")
                    return
                }
                uploadVideoInfo.episodeTitle =
                    findViewById<EditText>(R.id.et_sub_title).text.toString()
            }
            // A cover already produced by the crop flow skips frame extraction, and the info is
            // posted at once.
            if (!TextUtils.isEmpty(uploadVideoInfo.coverPath)) {
                EventBus.getDefault().post(uploadVideoInfo)
                finish()
                return
            }
            // The button is disabled and a non-cancelable loading dialog is shown while the frame
            // is extracted and saved.
            findViewById<TextView>(R.id.add).isEnabled = false
            NonCancelableLoadingDialog.showInstance(this)

            // 获取封面
            Observable.create(ObservableOnSubscribe<String> { emitter ->
                val retriever = MediaMetadataRetriever()
                // This block runs on an IO thread because of subscribeOn. Any exception thrown
                // here, such as one from an unreadable file, is delivered to onError by
                // Observable.create.
                retriever.setDataSource(uploadVideoInfo.filePath)
                // A timestamped name in the thumbnail directory gives each extraction its own
                // file.
                var savePath =
                    StorageDirs.getThumbnailDir(FaceShadowApplication.getContext()) + System.currentTimeMillis() + "-thumb_img.jpg"
                val activity: BaseActivity = this@VideoInfoEditActivity
                activity.getActivity()
                // The retriever is released through also right after the frame is taken, before
                // the bitmap is saved.
                ImageUtils.saveBitmapToPath(
                    activity,
                    savePath,
                    retriever.getFrameAtTime().also { retriever.release() },
                    false
                )
                emitter.onNext(savePath)
                emitter.onComplete()
            })
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(object : Observer<String> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    // Restores the button using the same rule of formValid plus checkbox, and asks
                    // the user to set a cover by hand.
                    override fun onError(throwable: Throwable) {
                        NonCancelableLoadingDialog.dismissInstance()
                        findViewById<TextView>(R.id.add).isEnabled =
                            formValid && findViewById<CheckBox>(R.id.cb_privacy).isChecked
                        ToastUtils.show("获取封面失败，请编辑封面继续操作")
                    }

                    override fun onComplete() {
                    }

                    // Runs on the main thread: the saved frame becomes the cover, then the info is
                    // posted and the screen closes.
                    override fun onNext(imagePath: String) {
                        NonCancelableLoadingDialog.dismissInstance()
                        uploadVideoInfo.coverPath = imagePath
                        EventBus.getDefault().post(uploadVideoInfo)
                        finish()
                    }
                })
        } else if (sourceFrom == 2) {
            // A saved item keeps its existing object key. An episode field with no digits keeps
            // the previous episode number instead of stopping the submit.
            if (videoHallKind == 1) {
                uploadVideoInfo.subtitle =
                    extractDigits(findViewById<EditText>(R.id.et_season).text.toString())
                uploadVideoInfo.episode =
                    extractDigits(
                        findViewById<EditText>(R.id.et_collection).text.toString()
                    )!!
                        .toIntOrNull() ?: uploadVideoInfo.episode
                uploadVideoInfo.episodeTitle =
                    findViewById<EditText>(R.id.et_sub_title).text.toString()
            }
            findViewById<TextView>(R.id.add).isEnabled = false
            val videoId = uploadVideoInfo.groupId
            val oldOssKey = uploadVideoInfo.objectKey
            // The event carries the group id and the current object key, and is flagged to refresh
            // the stored upload info with this edited copy. The same info is then queued again
            // under that key and uploads are resumed.
            val deleteOrUploadAgainEvent =
                DeleteOrUploadAgainEvent(videoId, oldOssKey, 3, true)
            deleteOrUploadAgainEvent.setJustRefreshUploadInfo(true)
            deleteOrUploadAgainEvent.setUploadInfo(uploadVideoInfo)
            EventBus.getDefault().post(deleteOrUploadAgainEvent)
            VideoUploadManager.getInstance().enqueue(uploadVideoInfo.objectKey, uploadVideoInfo)
            VideoUploadManager.getInstance().resumeUploads()
            finish()
        }
    }

    @SuppressLint("WrongConstant")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 1001 returns the album picker's choice; an empty or missing path ends here
        // without doing anything.
        if (requestCode == 1001) {
            val media = data?.getParcelableExtra<AlbumData>("mediaPath")
            var path = media?.path
            if (TextUtils.isEmpty(path)) {
                return
            }
            val uri = Uri.parse("file://$path")

            // The crop output goes to the cache directory, named by local time down to the second.
            val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA)
            val currentTimeMillis: Long = System.currentTimeMillis()
            val timestamp: String = dateFormat.format(Date(currentTimeMillis))

            val cacheDir = cacheDir
            val destinationUri = Uri.fromFile(File(cacheDir, "$timestamp.jpeg"))

            val options: UCrop.Options = UCrop.Options()
            options.setAllowedGestures(0x01, 0x02, 0x03)
            // Hides uCrop's bottom controls, turns off grid lines (zero rows and columns) and caps
            // zoom at 5x.
            options.setHideBottomControls(true)
            options.setMaxScaleMultiplier(5.0F)
            options.setAspectRatioOptions(0)
            options.setImageToCropBoundsAnimDuration(666)
            options.setCropGridColumnCount(0)
            options.setCropGridRowCount(0)

            // The crop is fixed to 16:9 with output no larger than 1000 on either side; its result
            // comes back as request 1009.
            UCrop.of(uri, destinationUri).withAspectRatio(16F, 9F).withMaxResultSize(
                1000, 1000
            ).withOptions(options).start(this, 1009)
            return
        } else if (requestCode == 1009) {
            // A cancelled crop leaves the thumbnail and coverPath unchanged.
            if (resultCode == Activity.RESULT_OK) {
                val sourceUri = UCrop.getOutput(data!!)
                val theUri = sourceUri
                // Both callbacks return false, so Glide still delivers the result to the
                // ImageView; refreshThumbnailLayout then re-lays out the blur view.
                Glide.with(findViewById<ImageView>(R.id.iv_thumb))  // 使用Glide加载图像
                    .load(theUri)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            refreshThumbnailLayout()
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            refreshThumbnailLayout()
                            return false
                        }
                    })
                    .into(findViewById<ImageView>(R.id.iv_thumb))
                // Converting the crop URI back to a file path fills coverPath, which makes
                // submitForm skip frame extraction.
                var finalPath = VideoFiles.getPathFromUri(this@VideoInfoEditActivity, sourceUri)
                Logger.info("====uri--->$sourceUri  path--->$finalPath====")
                uploadVideoInfo.coverPath = finalPath
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<BaseVideoEditBinding>(this, R.layout.activity_video_info_edit)
        StatusBarUtils.setLightStatusBar(this, true)
        // The registration happens before any early return; finish() still leads to onDestroy,
        // which unregisters.
        EventBus.getDefault().register(this)
        binding?.selectedType = videoHallKind
        val bundle = intent.getBundleExtra("activity_bundle")
        // A missing bundle shows an error toast and finishes the activity. The second check
        // returns so that nothing below runs with a null bundle.
        if (bundle == null) {
            ToastUtils.show("页面数据出错")
            finish()
        }
        if (bundle == null) {
            return
        }
        sourceFrom = bundle.getInt("sourceFrom")
        when (sourceFrom) {
            1 -> {
                albumData = bundle.getParcelable("data")
                if (albumData != null) {
                    // An explicit VIDEO_CLIP_PATH extra takes precedence over the album item's own
                    // path.
                    if (bundle.containsKey("VIDEO_CLIP_PATH")) {
                        clipPath = bundle.getString("VIDEO_CLIP_PATH") ?: ""
                    } else {
                        clipPath = albumData?.path ?: ""
                    }
                }

                // A groupId of 0 means the extras name no group.
                val groupId = bundle.getLong("groupId", 0)


                // 从相册上传 没有groupId 默认上传的视频为正片组视频
                if (groupId == 0L && videoHallKind == 1) {
                    uploadVideoInfo.isParentGroup = true
                }

                // For a kind-1 video joining an existing group, the title, season, year and type
                // come from the extras and are locked, leaving the episode fields editable.
                if (videoHallKind == 1 && groupId != 0L) {
                    // 复用 只展示
                    findViewById<EditText>(R.id.et_title).setText(bundle.getString("videoTitle"))
                    val subtitle = bundle.getString("videoSubtitle")
                    if (!TextUtils.isEmpty(subtitle)) {
                        findViewById<EditText>(R.id.et_season).setText("第" + subtitle + "季")
                    }
                    val releaseDate = bundle.getInt("videoReleaseDate")
                    val videoType = bundle.getString("videoType")
                    findViewById<EditText>(R.id.et_title).isEnabled = false
                    findViewById<EditText>(R.id.et_season).isEnabled = false

                    showReadOnlyFields(releaseDate, videoType)
                }

                uploadVideoInfo.setGroupId(groupId)
                uploadVideoInfo.filePath = clipPath
                val videoFile = File(uploadVideoInfo.filePath!!)
                // Stores the size of the clip file in bytes.
                uploadVideoInfo.totalLength = videoFile.length()
                val retriever = MediaMetadataRetriever()
                retriever.setDataSource(clipPath)
                val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                val rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                // DURATION is reported in milliseconds, and integer division truncates, so 65432
                // becomes 65 seconds.
                val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!
                retriever.release()
                val second = duration.toLong() / 1000
                var realHeight: String? = ""
                var realWidth: String? = ""
                // a rotated video swaps its stored width and height
                if (rotation == "0" || rotation == "180") {
                    realHeight = height
                    realWidth = width
                } else if (rotation == "90" || rotation == "270") {
                    // A stored 1920x1080 frame at rotation 90 is recorded as 1080 wide and 1920
                    // high. Any other or missing rotation value leaves both strings empty, and the
                    // parse below then falls back to 0.
                    realHeight = width
                    realWidth = height
                }
                uploadVideoInfo.duration = second
                var iWidth = 0
                var iHeight = 0
                // A value that does not parse, including "", leaves that dimension at 0.
                try {
                    iWidth = realWidth!!.toInt()
                } catch (e: NumberFormatException) {
                }
                try {
                    iHeight = realHeight!!.toInt()
                } catch (e: NumberFormatException) {
                }
                uploadVideoInfo.videoWidth = iWidth
                uploadVideoInfo.videoHeight = iHeight


                loadThumbnail(uploadVideoInfo.filePath!!)

            }

            2 -> {
                // This replaces the whole default UploadVideoInfo with the saved one, including
                // its object key, group id and cover path.
                uploadVideoInfo = bundle.getParcelable("uploadVideoInfo")!!
                val path = uploadVideoInfo.filePath
                loadThumbnail(path!!)
                // Add is enabled immediately, before the validator exists; from then on the
                // validator listener and the checkbox drive it.
                findViewById<TextView>(R.id.add).isEnabled = true
                findViewById<EditText>(R.id.et_title).setText(uploadVideoInfo.title)
                val subtitle = uploadVideoInfo.subtitle
                if (!TextUtils.isEmpty(subtitle)) {
                    findViewById<EditText>(R.id.et_season).setText("第" + subtitle + "季")
                }

                val releaseDate = uploadVideoInfo.releaseDate as Int
                val videoType = uploadVideoInfo.videoType

                if (videoHallKind == 1) {
                    // The saved episode is shown as 第N集. These setText calls run before setupForm
                    // attaches the watchers, so they are not reformatted.
                    findViewById<EditText>(R.id.et_collection).setText(
                        "第" + uploadVideoInfo.episode + "集"
                    )
                    if (!TextUtils.isEmpty(uploadVideoInfo.episodeTitle)) {
                        findViewById<EditText>(R.id.et_sub_title).setText(uploadVideoInfo.episodeTitle)
                    }
                }

                // Without a group, the year and type stay editable and are prefilled; with a group
                // they are shown read-only.
                if (uploadVideoInfo.groupId <= 0L) {
                    findViewById<TextView>(R.id.et_year).text = releaseDate.toString()
                    findViewById<TextView>(R.id.et_type).text = videoType
                } else {
                    showReadOnlyFields(releaseDate, videoType)
                }
            }
        }
        setupForm()
    }

    private fun loadThumbnail(path: String) {
        // Keying the signature on the current time gives each call its own cache key, so Glide
        // reads the file again rather than reusing an earlier thumbnail for the same path.
        val options = RequestOptions().signature(ObjectKey(System.currentTimeMillis())).encodeQuality(70)
        Glide.with(this).load(Uri.parse("file://" + path)).listener(
            object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    refreshThumbnailLayout()
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    refreshThumbnailLayout()
                    return false
                }
            }
        ).apply(options).into(findViewById<ImageView>(R.id.iv_thumb))
    }

    /**
     * Drops the listener references held by the validator and the type dialog, and unregisters
     * from EventBus to match the registration in onCreate.
     */
    public override fun onDestroy() {
        super.onDestroy()
        findViewById<EditText>(R.id.et_collection).addTextChangedListener(null)
        collectionWatcher = null
        findViewById<EditText>(R.id.et_season).addTextChangedListener(null)
        seasonWatcher = null
        formValidator?.setValidateListener(null)
        formStateListener = null
        formValidator = null
        typeDialog?.setListener(null)
        typeDialog = null
        typeListener = null
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread; kind 0 ignores it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadVideoProgress(progressEvent: VideoUploadProgressEvent) {
        if (videoHallKind == 0) {
            return
        }
        // After a successful upload, a group id that matches the event's old id is swapped for the
        // new one, so a later submit refers to the new group. For example, info group 5 with an
        // event of old 5 and new 9 becomes 9.
        if (progressEvent.isSuccess) {
            val groupId = uploadVideoInfo.groupId
            if (groupId != null && groupId == progressEvent.oldGroupId) {
                uploadVideoInfo.setGroupId(progressEvent.newGroupId)
            }
        }
    }
}
