/*
 * Connects and disconnects the three view fields of MyGainRecordFragment: the constructor looks up
 * each view by id in the inflated layout and casts it to the field's type, and unbind clears those
 * fields and drops the fragment reference.
 */
package com.ralrinor.faceshadow.fragments.mine.userTaskCenter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyGainRecordFragment_ViewBinding implements Unbinder {
  private MyGainRecordFragment target;

  public MyGainRecordFragment_ViewBinding(MyGainRecordFragment target, View source) {
    this.target = target;

    // Throws if a view is missing or of another type, naming the field in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mTextViewNoRecord = Utils.findRequiredViewAsType(source, R.id.text_no_record, "field 'mTextViewNoRecord'", TextView.class);
  }

  @Override
  public void unbind() {
    MyGainRecordFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mTextViewNoRecord = null;
  }
}
