/*
 * Builds the action menu for a dynamic post, runs the chosen action, and handles the like toggle.
 * showDynamicMenu offers delete to the post's owner and report to anyone else, and
 * ActionClickListener routes the tapped row to the report-reason list or to a delete confirmation.
 * Network calls run on the io scheduler and deliver results on the main thread, so observers may
 * touch views. likeDynamic starts a bounce animation, flips the local like state after a short
 * delay, and sends the like request separately from that flip.
 */
package app.share

import android.app.Activity
import android.os.Handler
import android.widget.ImageView
import android.widget.TextView
import app.anim.BounceAnimations
import app.config.AppConfig
import app.location.LocationHelper
import app.ui.dialog2.ConfirmDialog
import app.ui.dialog2.ListDialog
import app.util.ToastUtils
import app.user.UserSession
import com.ralrinor.faceshadow.R
import com.ralrinor.faceshadow.bean.VideoHallInfo
import com.ralrinor.faceshadow.networklib.network.HttpResult
import com.ralrinor.faceshadow.networklib.network.Network
import com.ralrinor.faceshadow.networklib.network.ResultObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object DynamicActions {

    fun showDynamicMenu(
        context: Activity,
        dynamicId: Int,
        belongUserId: String,
        position: Int,
        callback: PositionCallback?,
    ) {

        val list = arrayListOf<String>()
        UserSession.getUserId()
        // The menu holds exactly one entry: 删除 when the current user owns the post, 举报 otherwise.
        if (UserSession.isCurrentUser(belongUserId)) {
            list.add("删除")
        } else {
            list.add("举报")
        }
        val dialog = ListDialog(context, list.toTypedArray())

        dialog.show()
        // The listener gets the same list so it can map the tapped index back to its label text.
        dialog.setItemListener(ActionClickListener(list, context, dynamicId, belongUserId, position, callback))
    }

    private class ActionClickListener(
        private val list: MutableList<String>,
        private val activity: Activity,
        private val dynamicId: Int,
        private val belongUserId: String,
        private val position: Int,
        private val callback: PositionCallback?,
    ) : ListDialog.OnItemSelectListener {
        override fun onItemSelected(index: Int) {
            // A negative index is dropped before list[index] can throw; an index past the end of
            // the list is not checked here.
            if (index < 0) {
                return
            }
            // Rows are matched by their label text, so these strings must equal the ones added in
            // showDynamicMenu.
            if ("举报" == list[index]) {
                reportDynamic(activity, dynamicId, belongUserId)
            } else if ("停止关注" == list[index]) {
                // no action for this item
            } else if ("删除" == list[index]) {
                // 删除
                val dialog = ConfirmDialog(activity)
                dialog.setListener(object : ConfirmDialog.ConfirmListener {
                    override fun onSure() {
                        // Deletion starts only after the user confirms, and the menu's position is
                        // carried through to the callback.
                        deleteDynamic(dynamicId.toString(), position, callback)
                    }

                    override fun onCancel() {}
                })
                dialog.showMessageCancelable("删除此条动态？", false)
            }
        }

    }

    private fun deleteDynamic(
        dynamicId: String,
        position: Int,
        callback: PositionCallback?,
    ) {
        // The delete request sends the current user's id together with the post id, not
        // belongUserId.
        Network.getFaceShadowApi().delDynamic(UserSession.getUserId(), dynamicId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(DeleteObserver(callback, position))
    }

    private class DeleteObserver(private val callback: PositionCallback?, private val position: Int) :
        ResultObserver<HttpResult<*>>() {
        /**
         * On success the callback receives the list position the menu was opened for; with a null
         * callback the result is dropped.
         */
        override fun onSuccess(result: HttpResult<*>) {
            if (callback != null) {
                callback.onResult(position)
            }
        }

        override fun onFailed() {

        }

    }


    /**
     * The reported user and post id go into params, and the reason text chosen in the dialog is
     * sent as a separate argument.
     */
    private fun reportDynamic(activity: Activity, dynamicId: Int, informUserId: String) {
        val params: HashMap<String, String> = HashMap()
        params.clear()
        val reasons = AppConfig.INSTANCE.getReportReasons()
        params.put("informUserId", informUserId)
        params.put("dynamicId", dynamicId.toString())

        // The reason list comes from AppConfig, and the tapped index picks reasons[index] as the
        // reason string for the request.
        val dialog = ListDialog(activity, reasons, true, "匿名举报")
        dialog.setItemListener { index ->
            Network.getFaceShadowApi().informAgainst(UserSession.getUserId(), "1", reasons[index], params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultObserver<HttpResult<Any?>>(activity) {
                    override fun onSuccess(result: HttpResult<Any?>) {
                        ToastUtils.show("感谢您的举报")
                    }

                    override fun onFailed() {
                    }

                })
        }
        dialog.show()
    }


    fun likeDynamic(
        dynamicId: Long,
        belongUserId: String,
        callBack: ResultObserver<HttpResult<Any?>>,
        data: VideoHallInfo,
        view: ImageView,
        countView: TextView
    ) {
        val animator = BounceAnimations.createDefaultBounceAnimator(view)
        animator.repeatCount = -1
        animator.duration = 800
        animator.repeatCount = 0
        animator.start()

        // The icon and count flip 250 ms after the animation starts, locally and without waiting
        // for the server. Only callBack sees the server result; LikeToggleTask itself never reads
        // it.
        Handler().postDelayed(LikeToggleTask(data, countView, view), 250)

        val tokenId: String = UserSession.getUserId()
        val location = LocationHelper.getCurrentLocation()
        val lon = location.lon
        val lat = location.lat
        val params = HashMap<String, String>()

        // Coordinates are sent only when both are non-zero; for example, lat 0.0 with lon 120.5
        // sends neither.
        if (lat != 0.0 && lon != 0.0) {
            params["lat"] = lat.toString()
            params["lon"] = lon.toString()
        }

        Network.getFaceShadowApi()
            .likeThisDynamicOrComment(
                tokenId,
                "2",
                dynamicId.toString(),
                belongUserId,
                "1",
                "0",
                params
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(callBack)
    }

    private class LikeToggleTask(
        private val data: VideoHallInfo,
        private val countView: TextView,
        private val view: ImageView
    ) : Runnable {
        override fun run() {
            // Unliking lowers likedCount by one and liking raises it by one. Any count of 0 or
            // below shows 赞 instead of a number, so unliking at likedCount 1 gives 0 and the text
            // shows 赞.
            if (data.isLike) {
                data.isLike = false
                data.likedCount = data.likedCount - 1
                countView.text = if (data.likedCount > 0) data.likedCount.toString() else "赞"
                view.setImageResource(R.mipmap.icon_like_type_one)
            } else {
                data.isLike = true
                data.likedCount = data.likedCount + 1
                countView.text = if (data.likedCount > 0) data.likedCount.toString() else "赞"
                view.setImageResource(R.mipmap.icon_like_type_one_complete)
            }
        }
    }

    /**
     * Receives the position passed into showDynamicMenu once a delete succeeds.
     */
    interface PositionCallback {
        fun onResult(scrollPosition: Int)
    }
}
