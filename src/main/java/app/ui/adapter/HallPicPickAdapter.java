/*
 * Specialises PicPickAdapter so that picture cells use a layout variant without rounded corners,
 * while every other view type is still created by the parent class.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.customer.banner.view.softkeyboard.PicPickAdapter;

public class HallPicPickAdapter extends PicPickAdapter {

    /**
     * 构造方法
     * @param context 上下文
     */
    public HallPicPickAdapter(Context context, int sideLength) {
        super(context, sideLength);
    }

    /**
     * 加载item view
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        // Only TYPE_PIC creation is overridden; other types, and all binding, stay with
        // PicPickAdapter.
        if (viewType == TYPE_PIC) {
            return new AlbumItemViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_box_hall_pic_pick_no_radius, parent, false),
                    false
            );
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }

    }

}
