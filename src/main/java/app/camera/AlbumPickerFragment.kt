/*
 * Shows a media grid for picking items and hands the chosen ones to the listener of the base
 * class. The factory packs style, filter, media type and pick limit into the arguments bundle,
 * onCreate reads them back, and the overridden getters give them to BaseMediaAlbumFragment. The
 * arguments must therefore be set before onCreate runs. With a limit of one, tapping an item
 * selects it at once; with a higher limit, the submit button sends the adapter's selected items.
 */
package app.camera

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.util.DensityUtils
import com.ralrinor.faceshadow.R
import com.ralrinor.faceshadow.home.publish.media.AlbumData

/** Picker specific album fragment. */
class AlbumPickerFragment : BaseMediaAlbumFragment() {

    /**
     * Style 1 gives 4 columns, 1dp spacing and the first title bar. Style 2 gives 3 columns, 2dp
     * spacing and the second bar. Any other value gives 3 columns and 2dp, and hides both bars.
     */
    private var viewStyle = 1
    override fun getSpanCount(): Int
        = if (viewStyle == 1) 4 else 3
    override fun getLayoutId(): Int
        = R.layout.fragment_media_album_without_preview
    override fun getItemSpacing(): Int
        = DensityUtils.dpToPx(if (viewStyle == 1) 1f else 2f)
    /**
     * Stays at one until onCreate reads maxPickCount. At one, item taps end the pick and the
     * submit button is hidden.
     */
    private var maxPickCount = 1
    override fun getMaxPickCount(): Int = maxPickCount
    var filterType = VideoFilterType.NO_FILTER
    override fun getFilterVideoType(): VideoFilterType {
        return filterType
    }

    private var mediaType = MediaType.PIC_AND_VIDEO
    override fun getMediaType(): MediaType = mediaType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The double-bang operators make a fragment built without arguments throw here.
        viewStyle = arguments!!.getInt("viewStyle", 1)
        filterType = arguments?.getSerializable("needFilterBigVideo") as VideoFilterType
        // the request code is read but not kept
        arguments?.getInt("requestCode", -1)!!
        maxPickCount = arguments!!.getInt("maxPickCount", 1)
        mediaType = arguments?.getSerializable("loadMediaType") as MediaType
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titleLayout1 = requireView().findViewById<RelativeLayout>(R.id.layout_title_1)
        titleLayout1.visibility = if (viewStyle == 1) View.VISIBLE else View.GONE
        val titleLayout2 = requireView().findViewById<FrameLayout>(R.id.layout_title_2)
        titleLayout2.visibility = if (viewStyle == 2) View.VISIBLE else View.GONE
        val textSubmit = requireView().findViewById<TextView>(R.id.text_submit)
        textSubmit.visibility = if (maxPickCount > 1) View.VISIBLE else View.GONE

        requireView().findViewById<TextView>(R.id.text_submit).setOnClickListener {
            val data = adapter?.selectedItems
            // a single item of media type 3 is handed on together with its path
            if (data != null && data.size == 1 && data[0]?.mediaType == 3) {
                val data1 = data[0]
                val path = data1?.path
                if (path != null) {
                    // Both the path and the whole list go to checkVideoFormat. The listener is not
                    // called in this branch, even when the path is null.
                    checkVideoFormat(path, data)
                }
                return@setOnClickListener
            }
            // Any other selection goes straight to the listener, including a null or empty one, so
            // the listener must be set by now.
            listener!!.onMediaSelected(data)
        }
        requireView().findViewById<TextView>(R.id.text_cancel).setOnClickListener {
            activity?.finish()
        }
        requireView().findViewById<ImageView>(R.id.imageView_fork).setOnClickListener {
            activity?.finish()
        }

    }

    override fun onItemClicked(position: Int, data: AlbumData?) {
        super.onItemClicked(position, data)
        // The base class handles the tap first. Then, in single-pick mode only, the item is
        // wrapped in a one-element list and reported, so data must not be null here.
        if (maxPickCount == 1) {
            val data = ArrayList<AlbumData>().apply {
                add(data!!)
            }
            listener!!.onMediaSelected(data)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun clearCache() {
    }

    companion object Factory {
        fun newInstance(
            viewStyle: Int,
            requestCode: Int,
            loadMediaType: MediaType,
            needFilterBigVideo: VideoFilterType,
            maxPickCount: Int
        ): AlbumPickerFragment {
            // These keys must match the ones onCreate reads, or the defaults apply.
            val fragment = AlbumPickerFragment()
            val args = Bundle()
            args.putInt("viewStyle", viewStyle)
            args.putSerializable("needFilterBigVideo", needFilterBigVideo)
            args.putInt("requestCode", requestCode)
            args.putSerializable("loadMediaType", loadMediaType)
            args.putInt("maxPickCount", maxPickCount)
            fragment.arguments = args
            return fragment
        }
    }
}
