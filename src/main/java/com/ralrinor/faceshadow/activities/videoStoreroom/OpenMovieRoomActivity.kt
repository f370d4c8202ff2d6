package com.ralrinor.faceshadow.activities.videoStoreroom

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.databinding.DataBindingUtil
import app.anim.BlurTransformation
import app.databinding.BaseVideoCardBinding
import app.navigation.VideoNavigator
import app.share.CdnUrls
import app.ui.dialog2.MoviegoerFilterDialog
import app.user.UserSession
import app.util.DensityUtils
import app.util.JsonUtils
import app.util.LabelBuilder
import app.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ralrinor.faceshadow.R
import com.ralrinor.faceshadow.activities.screenhall.BoxHallActivity
import com.ralrinor.faceshadow.bean.BoxBaseInfo
import com.ralrinor.faceshadow.bean.MoviegoerFilterBean
import com.ralrinor.faceshadow.bean.VideoHallInfo
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity
import com.ralrinor.faceshadow.networklib.network.HttpResult
import com.ralrinor.faceshadow.networklib.network.Network
import com.ralrinor.faceshadow.networklib.network.ResultObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import shadow.transform.ImageLoader

/**
 * 开启包厢: shows the videos of "playList" (JSON of VideoHallInfo), the room settings and the owner,
 * then opens the room on the server and enters it. "queueType" 1 is a queue picked in the library,
 * which can be trimmed here; 2 is one video shared from a hall, a post or a chat, whose series can
 * be picked here.
 */
class OpenMovieRoomActivity : BaseActivity() {
    private var binding: BaseVideoCardBinding? = null
    private var playList = ArrayList<VideoHallInfo>()
    private var queueType = 1
    private var filterBean = MoviegoerFilterBean()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.layout_dialog_open_movie_room)
        queueType = intent.getIntExtra("queueType", 1)
        val json = intent.getStringExtra("playList")
        if (!TextUtils.isEmpty(json)) {
            playList = ArrayList(JsonUtils.parseList(json, VideoHallInfo::class.java))
        }
        binding?.textViewNickName?.text = UserSession.getNickName()
        ImageLoader.instance.loadCircleImageWithPlaceholder(this, CdnUrls.toSyncCacheUrl(UserSession.getHeadImg()),
                binding!!.imageViewHead, false, 0f, 0, R.mipmap.icon_place_login)
        bindVideos()
        bindFilter()
        binding?.textViewFilter?.setOnClickListener { showFilterDialog() }
        binding?.textViewVideoQueue?.setOnClickListener { openQueue() }
        binding?.textOpenVideoRoom?.setOnClickListener { openRoom() }
    }

    private fun bindVideos() {
        if (playList.isEmpty()) {
            return
        }
        val first = playList[0]
        binding?.textViewVideoInfo?.text = if (first.videoKind == 1) first.title
        else LabelBuilder.buildEpisodeLabel(first.title, first.subtitle, first.episode, first.episodeTitle)
        binding?.textViewVideoQueue?.text = "视频队列(" + playList.size + ")"
        Glide.with(this).load(CdnUrls.toSyncCacheUrl(first.coverPic))
                .apply(RequestOptions.bitmapTransform(BlurTransformation(this))).into(binding!!.imageViewVideoBg)
        ImageLoader.instance.loadRoundedImage(this, CdnUrls.getQuality30Url(first.coverPic), binding!!.imageViewVideoCover,
                DensityUtils.dpToPx(8f), R.mipmap.icon_dynamic_pic_place_holder)
    }

    /**
     * For example, an open multi-player room reads "公开 · 多人", an invite-only room for two
     * "仅邀请 · 双人".
     */
    private fun bindFilter() {
        val openType = if (filterBean.isOpenScreeningRoom) "公开" else "仅邀请"
        val peopleNum = if (filterBean.isMultiPlayerRoom) "多人" else "双人"
        val sex = if (filterBean.isOnlyDiffSex) " · 只看异性" else ""
        binding?.textViewFilter?.text = "$openType · $peopleNum$sex"
    }

    private fun showFilterDialog() {
        val dialog = MoviegoerFilterDialog.newInstance(filterBean)
        dialog.setListener(object : MoviegoerFilterDialog.FilterListener {
            override fun onFilterConfirmed(bean: MoviegoerFilterBean) {
                filterBean = bean
                bindFilter()
            }
        })
        dialog.show(supportFragmentManager, "filter")
    }

    private fun openQueue() {
        if (playList.isEmpty()) {
            return
        }
        if (queueType == 2 && playList[0].videoKind != 1) {
            VideoNavigator.instance.openVideoListPickerForResult(this, playList[0], REQUEST_CODE_QUEUE, 2, playList, null)
        } else {
            VideoNavigator.instance.openVideoListPickerForResult(this, playList[0], REQUEST_CODE_QUEUE, 3, null, playList)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_CODE_QUEUE || resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        // The series was deleted meanwhile: nothing is left to open.
        if (data.getBooleanExtra("exitOpenBox", false)) {
            finish()
            return
        }
        val json = data.getStringExtra("checkedList")
        if (!TextUtils.isEmpty(json)) {
            val list = JsonUtils.parseList(json, VideoHallInfo::class.java)
            if (list.isNotEmpty()) {
                playList = ArrayList(list)
                bindVideos()
            }
        }
    }

    /**
     * boxType 1 is an open room and 2 an invite-only one; a room for two takes 2 users.
     */
    private fun openRoom() {
        if (playList.isEmpty()) {
            ToastUtils.show("所选视频为空")
            return
        }
        val first = playList[0]
        val linkIds = playList.joinToString(",") { it.id.toString() }
        val options = HashMap<String, String>()
        options["title"] = first.title ?: ""
        showLoading()
        Network.getFaceShadowApi().openMovieBox(UserSession.getUserId(),
                if (filterBean.isOpenScreeningRoom) 1 else 2, first.videoKind,
                if (filterBean.isMultiPlayerRoom) MAX_USER_MULTI else MAX_USER_TWO,
                if (filterBean.isOnlyDiffSex) 1 else 0, first.coverPic, linkIds, options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultObserver<HttpResult<BoxBaseInfo>>() {
                    override fun onFailed() {
                        hideLoading()
                    }

                    override fun onSuccess(result: HttpResult<BoxBaseInfo>) {
                        hideLoading()
                        val intent = Intent(this@OpenMovieRoomActivity, BoxHallActivity::class.java)
                        intent.putExtra("argument_box_base_info", result.data)
                        intent.putExtra("ARGUMENT_NEED_NOTIFICATION_JOIN_ROOM", false)
                        startActivity(intent)
                        finish()
                    }
                })
    }

    companion object {
        const val REQUEST_CODE_QUEUE = 1201
        const val MAX_USER_MULTI = 10
        const val MAX_USER_TWO = 2
    }
}
