/*
 * Builds and shows a plain Dialog with share details for a video, fetching those details from the
 * network. The caller sets values through chained setters, then calls show(), which inflates the
 * view, fills it from those values and creates the dialog. requestBoxInfo, refresh or retry then
 * asks the server for box info on an IO thread. Back on the main thread, the response overwrites
 * the text and cover and displays the dialog if it is not already showing. Either button runs the
 * callback and then dismiss, which drops the dialog, context and listener references.
 */
package app.ui.dialog2

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.user.UserSession
import shadow.transform.ImageLoader
import app.share.CdnUrls
import app.share.RoomCodeUtil
import app.util.DateUtils
import com.ralrinor.faceshadow.FaceShadowApplication
import com.ralrinor.faceshadow.R
import com.ralrinor.faceshadow.bean.ShareBoxCommandInfo
import com.ralrinor.faceshadow.networklib.network.HttpResult
import com.ralrinor.faceshadow.networklib.network.Network
import com.ralrinor.faceshadow.networklib.network.ResultObserver
import com.ralrinor.faceshadow.networklib.network.exception.ExceptionReason
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ShareKeyDialog @JvmOverloads constructor(private var context: Context?, isCancelable: Boolean = true){

    private var titleView: TextView? = null
    private var playTypeView: TextView? = null
    private var coverView: ImageView? = null
    private var playTimeView: TextView? = null
    private var inviteShareView: TextView? = null
    private var shareTipView: TextView? = null
    private var leftButton: View? = null
    private var rightAddView: TextView? = null
    private var dialog: Dialog? = null
    /**
     * movieId, parentId and the share name are kept so that refresh and retry can repeat the same
     * request.
     */
    private var movieId = 0L
    private var parentId:Long = 0L
    private var videoType: Int = 0

    interface ShareKeyCallback {
        fun onLeftClick()
        fun onRightClick()
    }

    private var listener: ShareKeyCallback? = null

    /**
     * These values are copied into the views only inside show(), so their setters must be called
     * before show().
     */
    private var title = ""
    private var inviteText = ""
    private var previewUrl = ""
    private var shareUseName = ""

    /**
     * Returns null and changes nothing if a dialog is already showing. Otherwise it inflates a
     * fresh view, replaces every stored view reference and creates a new dialog. ratio and
     * isCancelable are passed to DialogFactory along with the view.
     */
    fun show(ratio: Float = 0.95f,isCancelable: Boolean = true): ShareKeyDialog? {

        if(dialog != null && dialog!!.isShowing){
            return null
        }

        val view = LayoutInflater.from(context)
                .inflate(R.layout.layout_share_key_string_dialog,null,false)
        titleView = view.findViewById(R.id.tv_title)
        playTimeView= view.findViewById(R.id.tv_play_time)
        inviteShareView = view.findViewById(R.id.tv_invite_share)
        shareTipView = view.findViewById(R.id.tv_share_tip)
        playTypeView = view.findViewById(R.id.tv_play_type)
        coverView = view.findViewById(R.id.img_box)
        playTypeView?.text = getVideoTypeName(videoType)
        titleView?.text = title
        inviteShareView?.text = inviteText
        // A blank or whitespace-only preview URL skips image loading, leaving the cover as the
        // layout defines it.
        if("" != previewUrl.trim() && coverView != null) {
            ImageLoader.instance.loadRoundedImage(context!!, CdnUrls.toSyncCacheUrl(previewUrl), coverView!!, 8,
                    R.drawable.shape_gray_radius_8_share_key_bg)
        }

        leftButton =  view.findViewById(R.id.tv_left_nore)
        rightAddView = view.findViewById(R.id.tv_right_add)
        leftButton?.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                listener?.onLeftClick()
                this@ShareKeyDialog.dismiss()
            }

        })
        rightAddView?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                listener?.onRightClick()
                this@ShareKeyDialog.dismiss()
            }
        })

        dialog = DialogFactory.createDialogWithWidth(context,view,ratio,isCancelable)

        return this

    }


    /**
     * State is cleared only when the dialog is showing. A dialog that was created but never
     * displayed keeps its context, listener and dialog references.
     */
    fun dismiss(){
        if(dialog == null){
            return
        }

        if(dialog!!.isShowing){
            dialog!!.dismiss()
            dialog = null
            context = null
            listener = null
        }
    }

    /**
     * The request runs on the IO scheduler, and every callback below runs on the main thread.
     */
    fun requestBoxInfo(videoId:Long,parentId:Long,shareUseName:String){
        Network.getFaceShadowApi().getBoxInfo(UserSession.getUserId(),videoId,shareUseName,parentId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object:ResultObserver<HttpResult<ShareBoxCommandInfo>>(){


                    // After the base observer handles the error, a message dialog with the
                    // server's text is shown, but only for the missing-room and
                    // missing-parent-video reasons.
                    override fun onErrorNeedDealWith(exceptionReason: ExceptionReason?, code: Int, message: String?) {
                        RoomCodeUtil.copyToClipboard("", FaceShadowApplication.getApplication())
                        super.onErrorNeedDealWith(exceptionReason, code, message)
                        if(exceptionReason == ExceptionReason.MOVIE_ROOM_NOT_EXIST || exceptionReason == ExceptionReason.PARENT_VIDEO_NOT_EXIST){
                            SureDialog(context)
                                    .showMessage(message)
                        }
                    }

                    override fun onFailed() {
                        RoomCodeUtil.copyToClipboard("", FaceShadowApplication.getApplication())
                    }

                    override fun onSuccess(t: HttpResult<ShareBoxCommandInfo>?) {

                        // Views are overwritten only for a successful result with data. The play
                        // type becomes the release date, a space, then the type. Duration is
                        // treated as seconds and multiplied by 1000: 90 gives 90000, and a null
                        // duration gives 0.
                        if(t != null && t.isSuccess && t.data != null){
                            val resultData = t.data
                            inviteShareView?.text = resultData.title
                            playTypeView?.text = resultData.releaseDate + " " + resultData.videoType
                            playTimeView?.text = DateUtils.formatDuration((resultData.duration?: 0) * 1000)
                            // Uses the field set by setShareUseName, not the request argument, so
                            // a direct requestBoxInfo call with a different name still shows the
                            // stored name.
                            shareTipView?.text  = this@ShareKeyDialog.shareUseName + " 分享"
                            ImageLoader.instance.loadRoundedImage(context!!, CdnUrls.toSyncCacheUrl(resultData.coverPic), coverView!!, 8,
                                    R.drawable.shape_gray_radius_8_share_key_bg)
                        }

                        // Reached whatever the result was, so the dialog is displayed even when
                        // the response failed its checks. If show() was never called, dialog is
                        // null and nothing appears.
                        if(dialog != null && dialog!!.isShowing){
                            return
                        }
                        dialog?.show()
                    }

                })
    }

    /**
     * Has effect only once show() has created the dialog, so it must be called after show().
     */
    fun setOnCancelListener(onCancelListener: DialogInterface.OnCancelListener):ShareKeyDialog{
        dialog?.setOnCancelListener(onCancelListener)
        return this
    }



    /**
     * Unlike the other setters, this one does not return the dialog for chaining.
     */
    fun setListener(listener: ShareKeyCallback) {
        this.listener = listener
    }


    fun setMovieId(id:Long):ShareKeyDialog{
        movieId = id
        return this
    }

    fun setShareUseName(name:String):ShareKeyDialog{
        shareUseName = name
        return this
    }

    fun setParentId(id:Long):ShareKeyDialog{
        parentId = id
        return this
    }

    fun setTitle(title:String):ShareKeyDialog{
        this.title = title
        return this
    }


    fun setVideoType(videoType:Int):ShareKeyDialog{
        this.videoType = videoType
        return this
    }

    /**
     * Repeats the request with the stored movieId, parentId and share name, exactly as retry does.
     */
    fun refresh(){
        requestBoxInfo(movieId,parentId,shareUseName)
    }

    fun retry(){
        requestBoxInfo(movieId,parentId,shareUseName)
    }

    /**
     * Uses show()'s default width ratio of 0.95 and leaves the dialog cancelable.
     */
    fun showDefault():ShareKeyDialog?{
        return show()
    }


    /**
     * These getters return null until show() has run, and dialog is null again after a dismiss
     * while showing.
     */
    fun getDialog(): Dialog? {
        return dialog
    }

    fun getCoverView(): ImageView? {
        return coverView
    }

    fun getMovieId(): Long {
        return movieId
    }

    fun getShareUseName(): String {
        return shareUseName
    }

    fun getParentId(): Long {
        return parentId
    }

    fun getInviteShareView(): TextView? {
        return inviteShareView
    }

    fun getPlayTypeView(): TextView? {
        return playTypeView
    }

    fun getShareTipView(): TextView? {
        return shareTipView
    }

    fun getPlayTimeView(): TextView? {
        return playTimeView
    }


    /**
     * Maps types 1, 2 and 3 to their own labels, and returns a generic label for any other value,
     * including 0.
     */
    private fun getVideoTypeName(videoType:Int):String{

        when(videoType){
            1-> return "电影视频"
            2-> return "剧集视频"
            3-> return "动漫视频"
        }

        return "视频"
    }

}
