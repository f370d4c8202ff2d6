/*
 * Hosts StoreroomUploadFragment under a status-bar filler view and acts on the upload option the
 * fragment reports. Option 1 opens a URL input dialog, and option 2 opens AlbumDialogActivity to
 * pick a video, with request code 11. When that activity returns result 1008, the picked AlbumData
 * is returned to the caller as "pickedVideo" with result 121, and this activity finishes. Every
 * finish slides the screen out to the bottom.
 */
package com.ralrinor.faceshadow.activities.screenhall

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ResourceIds
import app.camera.BaseMediaAlbumFragment
import app.ui.dialog2.VideoUrlInputDialog
import app.util.DensityUtils
import app.util.StatusBarUtils
import com.ralrinor.faceshadow.R
import com.ralrinor.faceshadow.home.publish.AlbumDialogActivity
import com.ralrinor.faceshadow.home.publish.media.AlbumData
import video.storeroom.StoreroomUploadFragment

class VideoUploadOptionPickActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_upload_option_pick)
        StatusBarUtils.setLightStatusBar(this, true)
        val barHeightView = findViewById<View>(ResourceIds.fill_status_bar_view)
        val layoutParams = barHeightView.layoutParams as LinearLayout.LayoutParams
        // The filler view is as tall as the status bar plus 5 dp, so the content starts below the
        // status bar.
        layoutParams.height = DensityUtils.getStatusBarHeight(this) + DensityUtils.dpToPx(5f)
        val fragment = StoreroomUploadFragment.factory.newInstance(true, "")
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.layout_container, fragment)
        transaction.commit()

        fragment.setListener(object : StoreroomUploadFragment.OnPickUploadOptionListener {
            // Only options 1 and 2 are handled; any other value does nothing.
            override fun onOptionPicked(option: Int) {
                if( option == 1 ){
                    val dialog = VideoUrlInputDialog()
                    dialog.setListener(object : VideoUrlInputDialog.OnSubmitInputListener{
                        override fun onSubmit(url: String) {

                        }
                    })
                    dialog.show( supportFragmentManager, "input")
                }else if( option == 2 ){
                    val intent = Intent(this@VideoUploadOptionPickActivity, AlbumDialogActivity::class.java)
                    // The album is asked to list videos only.
                    intent.putExtra("loadMediaType", BaseMediaAlbumFragment.MediaType.VIDEO)
                    startActivityForResult(intent, 11)
                    // The bottom slide-in here pairs with the bottom slide-out in finish.
                    overridePendingTransition(R.anim.anim_from_bottom_enter, 0)
                }
            }
        })

        findViewById<TextView>(ResourceIds.button_submit).setOnClickListener {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 11 && resultCode == 1008) {
                // A 1008 result must carry AlbumData under "mediaPath"; if data is null or the
                // extra is missing, the non-null cast throws.
                val albumData = data?.getParcelableExtra<AlbumData>("mediaPath") as AlbumData
                val intent = Intent()
                intent.putExtra("pickedVideo", albumData)
                setResult(121,intent)
                finish()
        }
    }

    /**
     * finish is overridden so the bottom exit animation runs on every way out: the submit button,
     * back, and after a video is picked.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.anim_to_bottom_exit)
    }
}
