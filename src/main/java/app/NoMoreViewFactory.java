/*
 * Like FaceIconNoMoreFactory, but type 521 inflates item_no_more_view and wraps it in a
 * TextViewHolder carrying a fixed string; other types go to EmptyViewAdapter.
 */
package app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrinor.faceshadow.R;

import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.EmptyViewAdapter;
import app.ui.adapter.TextViewHolder;

public class NoMoreViewFactory extends EmptyViewAdapter {
    @Override
    public BaseViewHolder onCreateViewTypeHolder(ViewGroup parent, int viewType) {
        if (viewType == 521) {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_more_view, parent, false);
            return new TextViewHolder(layout, "我们是有底线的~");
        }
        return super.onCreateViewTypeHolder(parent, viewType);
    }
}
