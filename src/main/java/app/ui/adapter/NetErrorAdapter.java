/*
 * Adapter that inflates a network error row for view type 523 and defers every other type to the
 * parent factory; the row is static, so binding ignores its data.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrinor.faceshadow.R;

import app.FaceIconNoMoreFactory;

/**
 * 网络错误类型adapter
 */
public class NetErrorAdapter extends FaceIconNoMoreFactory {

    public static int VIEW_TYPE_NET_ERROR = 523;

    @Override
    public BaseViewHolder onCreateViewTypeHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_NET_ERROR) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_net_error, parent, false);
            return new NetErrorViewHolder(itemView);
        }
        return super.onCreateViewTypeHolder(parent, viewType);
    }

    /**
     * Inner, non-static class, so each holder keeps a reference to its enclosing adapter.
     */
    public class NetErrorViewHolder extends BaseViewHolder<Object> {

        public NetErrorViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(Object data, int pos) {
        }
    }
}
