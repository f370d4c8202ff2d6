/*
 * Hosts an album picker fragment as a dialog-style screen and hands the picked media back to the
 * caller. start launches it for a result with a request code and media type; onCreate reads them,
 * finishes early when the media type is absent, and swaps in a fresh picker fragment. When the
 * fragment reports a selection, onMediaSelected returns the first item under "mediaPath" with
 * result code 1008 and finishes, choosing the exit animation from the request code.
 */
package com.ralrinor.faceshadow.home.publish

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import app.camera.AlbumPickerFragment
import app.camera.BaseMediaAlbumFragment
import app.util.DensityUtils
import app.util.StatusBarUtils
import app.util.ToastUtils
import com.ralrinor.faceshadow.R
import com.ralrinor.faceshadow.home.publish.media.AlbumData

class AlbumDialogActivity : AppCompatActivity(), BaseMediaAlbumFragment.OnMediaSelectedListener {
    var requestCode = 0
    override fun onMediaSelected(album: ArrayList<AlbumData>?) {

        val intent = Intent()
        // Only the first selected item is returned, even though the picker allows two.
        intent.putExtra("mediaPath", album?.get(0))
        setResult(1008, intent)
        finish()

        // For request code 111 the content is made invisible and the exit animation is disabled,
        // so the screen vanishes at once; any other code slides out downward.
        if (requestCode == 111) {
            val findViewById = findViewById<View>(android.R.id.content) as? ViewGroup
            val childAt = findViewById?.getChildAt(0)

            childAt?.alpha = 0f
            overridePendingTransition(
                0,
                0
            )
            return
        }
        overridePendingTransition(0, R.anim.anim_to_bottom_exit)


    }


    companion object {
        fun start(activity: Activity, mediaType: BaseMediaAlbumFragment.MediaType?, requestCode: Int) {
            val intent = Intent(activity, AlbumDialogActivity::class.java)
            intent.putExtra("requestCode", requestCode)
            intent.putExtra("loadMediaType", mediaType)
            activity.startActivityForResult(intent, requestCode)
            activity.overridePendingTransition(R.anim.anim_from_bottom_enter, 0)
        }
    }

    /**
     * 适配刘海屏等异形屏
     */

    fun applyStatusBarMargin() {
        // Must run after setContentView so the container exists; the top margin becomes the status
        // bar height plus 5dp.
        val container = findViewById<FrameLayout>(R.id.container)
        val lp = container.layoutParams
        val params = lp as FrameLayout.LayoutParams
        params.topMargin = DensityUtils.getStatusBarHeight(this) + DensityUtils.dpToPx(5f)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(0, R.anim.anim_to_bottom_exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alubm)
        StatusBarUtils.setLightStatusBar( this, false)

        applyStatusBarMargin()
        // Defaults to -1 when no request code was passed, which takes the slide-out path on
        // selection.
        requestCode = intent.getIntExtra("requestCode", -1)
        val serializableExtra = intent.getSerializableExtra("loadMediaType")
        if (serializableExtra == null) {
            ToastUtils.show("页面数据出错")
            finish()
            return
        }
        val mediaType = serializableExtra as BaseMediaAlbumFragment.MediaType
        // The fragment's request code is fixed at 111, separate from the activity's own request
        // code.
        val fragment = AlbumPickerFragment.newInstance(
            maxPickCount = 2, requestCode =
            111, loadMediaType = mediaType, needFilterBigVideo = BaseMediaAlbumFragment.VideoFilterType.FOR_LAGER_VIDEO, viewStyle = 1
        )
        val oldTrans = supportFragmentManager.beginTransaction()
        val fragmentByTag =
            supportFragmentManager.findFragmentByTag("album")
        // A fragment already tagged "album", for example one restored after recreation, is removed
        // first so only one picker ends up in the container.
        fragmentByTag?.let { oldTrans.remove(it).commit() }
        val trans: FragmentTransaction = supportFragmentManager.beginTransaction()
        trans.add(
            R.id.container, fragment,
            "album"
        )
        trans.commit()

    }


}
