/*
 * Shows upload choices and reports the user's pick to a host-supplied listener. The URL and local
 * buttons call onOptionPicked with codes 1 and 2, and the four platform image buttons get shared
 * static handlers whose onClick does nothing. The boolean in "param1" decides whether the local
 * button or the hint text is visible. The listener is set through setListener and dropped in
 * onDetach, and views are looked up through a per-id cache that is cleared in onDestroyView.
 */
package video.storeroom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralrinor.faceshadow.R;

import app.ResourceIds;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

/**
 * [Fragment] that lets the user choose how to upload videos.
 */
public final class StoreroomUploadFragment extends Fragment {
  public static final StoreroomUploadFragment.UploadFragmentFactory factory;

  /**
   * Starts false; onCreate overwrites it from "param1", which reads as false when the key is
   * missing.
   */
  public Boolean showLocal = Boolean.FALSE;
  public HashMap viewCache;
  /**
   * May be null, in which case option clicks do nothing; onDetach resets it to null.
   */
  public StoreroomUploadFragment.OnPickUploadOptionListener listener;

  /**
   * Configures click actions of buttons.
   */
  public final void setupClicks() {

    ((LinearLayout) this.findView(ResourceIds.button_upload_url)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        // The listener is read at click time, so one set after setupClicks still receives the
        // pick; code 1 means upload by URL.
        StoreroomUploadFragment.OnPickUploadOptionListener optionListener = StoreroomUploadFragment.this.listener;
        if (optionListener != null) {
          optionListener.onOptionPicked(1);
        }

      }
    });
    ((LinearLayout) this.findView(ResourceIds.button_upload_local)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        StoreroomUploadFragment.OnPickUploadOptionListener optionListener = StoreroomUploadFragment.this.listener;
        if (optionListener != null) {
          // Code 2 means upload a local file.
          optionListener.onOptionPicked(2);
        }

      }
    });
    ((ImageView) this.findView(ResourceIds.button_upload_youku))
      .setOnClickListener(YoukuClickListener.instance);
    ((ImageView) this.findView(ResourceIds.button_upload_aiqiyi))
      .setOnClickListener(AiqiyiClickListener.instance);
    ((ImageView) this.findView(ResourceIds.button_upload_bili))
      .setOnClickListener(BiliClickListener.instance);
    ((ImageView) this.findView(ResourceIds.button_upload_tencent))
      .setOnClickListener(TencentClickListener.instance);

  }

  /**
   * Rejects null; to drop the listener, the fragment relies on onDetach instead.
   */
  public final void setListener(StoreroomUploadFragment.OnPickUploadOptionListener onPickUploadOptionListener) {
    Intrinsics.checkParameterIsNotNull(onPickUploadOptionListener, "onPickUploadOptionListener");
    this.listener = onPickUploadOptionListener;
  }

  @Override
  public void onCreate(Bundle saveBundle) {
    super.onCreate(saveBundle);
    Bundle arguments = this.getArguments();
    if (arguments != null) {
      this.showLocal = arguments.getBoolean("param1");
      arguments.getString("param2");
    }

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(inflater, "inflater");
    return inflater
      .inflate(R.layout.fragment_video_storeroom_upload, container, false);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this.clearCache();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Dropping the reference stops clicks that arrive after detaching from reaching the former
    // host.
    this.listener = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(view, "view");
    super.onViewCreated(view, savedInstanceState);
    // When showLocal is true the local button is shown and the hint hidden, otherwise the reverse.
    LinearLayout localButton = (LinearLayout) this.findView(ResourceIds.button_upload_local);
    Intrinsics.checkExpressionValueIsNotNull(localButton, "button_upload_local");
    Boolean local = this.showLocal;
    if (local == null) {
      Intrinsics.throwNpe();
      throw null;
    } else {
      localButton.setVisibility(local.booleanValue() ? View.VISIBLE : View.GONE);
      TextView hintText = (TextView) this.findView(ResourceIds.text_hint);
      Intrinsics.checkExpressionValueIsNotNull(hintText, "text_hint");
      local = this.showLocal;
      if (local == null) {
        Intrinsics.throwNpe();
        throw null;
      } else {
        hintText.setVisibility(local.booleanValue() ? View.GONE : View.VISIBLE);
        // Clicks are wired only after visibility is set, and only while the view exists, because
        // findView needs getView().
        this.setupClicks();
      }
    }
  }

  public void clearCache() {
    HashMap cache = this.viewCache;
    if (cache != null) {
      cache.clear();
    }

  }

  /**
   * A cache miss searches the current root and stores the result; with no root, null is returned
   * without caching.
   */
  public View findView(int resId) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View cached = (View) this.viewCache.get(resId);
    View view = cached;
    if (cached == null) {
      View root = this.getView();
      if (root == null) {
        return null;
      }

      view = root.findViewById(resId);
      this.viewCache.put(resId, view);
    }

    return view;
  }

  /**
   * Listener to listen for user's option pick.
   */
  public interface OnPickUploadOptionListener {
    /**
     * Receives 1 for the URL option or 2 for the local option.
     */
    void onOptionPicked(int optionCode);
  }

  /**
   * Factory for creating a new instance of
   * this fragment using the provided parameters.
   */
  public static final class UploadFragmentFactory {
    /**
     * Stores param1 (show local button) and param2 in the arguments bundle read in onCreate;
     * param2 must not be null.
     */
    public final StoreroomUploadFragment newInstance(boolean param1, String param2) {
      Intrinsics.checkParameterIsNotNull(param2, "param2");
      StoreroomUploadFragment fragment = new StoreroomUploadFragment();
      Bundle bundle = new Bundle();
      bundle.putBoolean("param1", param1);
      bundle.putString("param2", param2);
      fragment.setArguments(bundle);
      return fragment;
    }

    public UploadFragmentFactory() {
    }

    /**
     * Only delegates to the no-argument constructor; the static initializer uses it with null.
     */
    public UploadFragmentFactory(DefaultConstructorMarker marker) {
      this();
    }
  }

  static {
    factory = new StoreroomUploadFragment.UploadFragmentFactory(null);
  }
}
