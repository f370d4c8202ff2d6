/*
 * Declares the views of a list screen as final fields, each set once in the constructor: a close
 * icon, a title, a top bar and a pull-to-refresh list with its footer. A concrete subclass maps
 * the inflated layout into an array and passes each view in. The super constructor body finishes
 * before any subclass constructor code runs, so the fields are ready by then.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrinor.faceshadow.customer.banner.view.SimpleRefreshFooter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class AudienceBaseBinding extends ViewDataBinding {

    public final ImageView ivClose;

    public final RecyclerView rvAudience;

    public final LinearLayout rootLayout;

    public final RelativeLayout llTop;

    public final SimpleRefreshFooter refreshFooter;

    public final SmartRefreshLayout refreshLayout;

    public final TextView tvTitle;

    /**
     * The argument order differs from the field order, so callers must follow this parameter list
     * and not the declarations.
     */
    public AudienceBaseBinding(Object bindingComponent, View view, int localFieldCount, LinearLayout rootLayout, ImageView ivClose, RelativeLayout llTop, SimpleRefreshFooter refreshFooter, SmartRefreshLayout refreshLayout, RecyclerView rvAudience, TextView tvTitle) {
        super(bindingComponent, view, localFieldCount);
        this.ivClose = ivClose;
        this.rvAudience = rvAudience;
        this.rootLayout = rootLayout;
        this.llTop = llTop;
        this.refreshFooter = refreshFooter;
        this.refreshLayout = refreshLayout;
        this.tvTitle = tvTitle;
    }
}
