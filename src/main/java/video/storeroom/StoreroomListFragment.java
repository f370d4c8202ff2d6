/*
 * Lazily loads a list of videos for one tab type from the network, one page at a time, and shows
 * them in a RecyclerView inside a refresh layout that supports pull-to-refresh and load-more.
 * onViewCreated wires the refresh listeners and the adapter, and onLazyLoad shows a loading dialog
 * and starts the first fetch. Pull-to-refresh sets page back to 1 and load-more increments it, and
 * both call fetchVideos. Each request carries the lastindicate cursor returned by the previous
 * response; page 1 clears the cursor and the list. Views are found through findView, which caches
 * them by id until onDestroyView clears the cache.
 */
package video.storeroom;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.adapters.EmptyViewModel;
import com.ralrinor.faceshadow.bean.VideoHallInfo;
import com.ralrinor.faceshadow.networklib.network.HttpListInfoResult;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.ResourceIds;
import app.ui.adapter.BaseListAdapter;
import app.ui.adapter.EmptyViewAdapter2;
import app.ui.adapter.NoMoreAdapter;
import app.ui.adapter.OnItemSelectedListener;
import app.ui.adapter.VideoHallAdapter;
import app.navigation.VideoNavigator;
import app.user.UserSession;
import app.ui.dialog2.NonCancelableLoadingDialog;
import app.base.LazyLoadFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.HashMap;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Fragment that shows a paged list of videos for one storeroom tab.
 *
 * Use the [ListFragmentFactory.newInstance] factory method to create an instance.
 */
public final class StoreroomListFragment extends LazyLoadFragment {

  /**
   * Shared factory created once in the static initializer; callers build fragments through its
   * newInstance so the tab type travels in the arguments bundle.
   */
  public static final ListFragmentFactory factory;

  /**
   * Read from the arguments in onCreate, defaulting to 1, and sent with every request; the value 1
   * also switches the adapter into showing tags.
   */
  public Integer tabType;
  /**
   * Maps view ids to views under the current root; created lazily by findView and emptied in
   * onDestroyView so views from a destroyed layout are not handed back.
   */
  public HashMap viewCache;
  public VideoHallAdapter adapter;
  public RecyclerView.RecycledViewPool recycledViewPool;

  /**
   * Not sent to the server; it only decides whether fetchVideos starts over (1) or appends using
   * the stored cursor (greater than 1).
   */
  public int page = 1;
  /**
   * Cursor taken from the last successful response; while empty, no lastindicate parameter is
   * sent.
   */
  public String lastIndicate = "";

  /**
   * Fetches videos to fill recycler view.
   */
  @SuppressWarnings("unchecked")
  public final void fetchVideos() {
    // Starting over drops the old cursor, so a refresh asks for the beginning of the list instead
    // of continuing after the last page.
    if (page == 1) {
      lastIndicate = "";
    }
    // The map is held in an ObjectRef so the anonymous observer below works on the same map
    // instance as this method.
    Ref.ObjectRef params = new Ref.ObjectRef();
    params.element = new HashMap();
    // The first page therefore goes out with an empty parameter map, while later pages carry the
    // cursor.
    if (!TextUtils.isEmpty(lastIndicate)) {
      ((HashMap) params.element).put("lastindicate", lastIndicate);
    }

    // The request runs on the io scheduler and its callbacks on the main thread, so views can be
    // touched there; "20" matches the 20-item threshold used below to decide whether more pages
    // exist.
    Network.getFaceShadowApi().getAllMovieResource(UserSession.getUserId(), tabType, "20",
      (HashMap) params.element).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
      new ResultObserver<HttpResult<HttpListInfoResult<VideoHallInfo>>>() {
        @Override
        public void onFailed() {
          // Once the fragment's view is gone, findView returns null and the casts below would
          // throw, so only the dialog is dismissed.
          if (StoreroomListFragment.this.getView() == null) {
            NonCancelableLoadingDialog.dismissInstance();
            return;
          }
          ((SmartRefreshLayout) findView(ResourceIds.refresh_layout)).finishLoadMore();
          ((SmartRefreshLayout) findView(ResourceIds.refresh_layout)).finishRefresh();
          NonCancelableLoadingDialog.dismissInstance();
        }

        @Override
        public void onSuccess(HttpResult<HttpListInfoResult<VideoHallInfo>> response) {
          // On the first page, the old rows are removed so a refresh replaces the list instead of
          // appending to it.
          if (page == 1) {
            BaseListAdapter clearAdapter = StoreroomListFragment.this.adapter;
            if (clearAdapter != null) {
              clearAdapter.clear();
            }

            ((HashMap) params.element).put("lastindicate", lastIndicate);
          }

          // Tab type 1 turns on tag display in the adapter before the new rows are added.
          if (tabType != null && tabType == 1) {
            VideoHallAdapter tagAdapter = StoreroomListFragment.this.adapter;
            if (tagAdapter != null) {
              tagAdapter.setShowTag(true);
            }
          }

          BaseListAdapter listAdapter = StoreroomListFragment.this.adapter;
          if (listAdapter != null) {
            HttpListInfoResult<VideoHallInfo> pageData;
            ArrayList<VideoHallInfo> pageItems;
            // A null response or null data passes null to addItems rather than stopping here.
            if (response != null && (pageData = response.getData()) != null) {
              pageItems = pageData.getInfo();
            } else {
              pageItems = null;
            }
            listAdapter.addItems(pageItems, 10);
          }

          HttpListInfoResult<VideoHallInfo> data;
          ArrayList<VideoHallInfo> info;
          Integer size;
          // A missing info list ends the callback with a NullPointerException at this point,
          // before the footer, cursor or refresh layout are updated.
          if (response != null && (data = response.getData()) != null && (info = data.getInfo()) != null) {
            size = info.size();
          } else {
            size = null;
          }
          if (size == null) {
            Intrinsics.throwNpe();
            throw null;
          }

          int count = size;
          boolean hasMore;
          // A full page means more may follow: 20 items gives hasMore true, 15 gives false.
          if (count >= 20) {
            hasMore = true;
          } else {
            hasMore = false;
          }

          if (!hasMore) {
            // A short page gets a trailing row: an empty first page shows the centered empty-state
            // placeholder, while any other short page, such as page 2 with 0 items, gets the
            // no-more footer.
            if (count == 0 && page == 1) {
              BaseListAdapter emptyAdapter = StoreroomListFragment.this.adapter;
              if (emptyAdapter == null) {
                Intrinsics.throwNpe();
                throw null;
              }

              emptyAdapter.addItem(new EmptyViewModel(R.mipmap.icon_focus_empty, "暂无数据"),
                EmptyViewAdapter2.CENTER_VIEW_TYPE);
            } else {
              BaseListAdapter footerAdapter = StoreroomListFragment.this.adapter;
              if (footerAdapter == null) {
                Intrinsics.throwNpe();
                throw null;
              }

              footerAdapter.addItem(new Object(), NoMoreAdapter.companion2.getViewType());
            }
          }

          VideoHallAdapter hallAdapter = StoreroomListFragment.this.adapter;
          if (hallAdapter != null) {
            // One full refresh is issued after all rows and any placeholder or footer have been
            // added.
            hallAdapter.notifyDataSetChanged();
          }

          HttpListInfoResult<VideoHallInfo> result = null;
          if (response != null) {
            result = response.getData();
          }

          // The next cursor is stored for the following load-more; null data or a null
          // lastindicate makes these checks throw.
          Intrinsics.checkExpressionValueIsNotNull(result, "response?.data");
          String lastindicate = result.getLastindicate();
          Intrinsics.checkExpressionValueIsNotNull(lastindicate, "response?.data.lastindicate");
          StoreroomListFragment.this.lastIndicate = lastindicate;
          // The view check happens after the adapter and cursor are updated, so a fragment whose
          // view was destroyed still keeps its data.
          if (StoreroomListFragment.this.getView() == null) {
            NonCancelableLoadingDialog.dismissInstance();
            return;
          }
          SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findView(ResourceIds.refresh_layout);
          Intrinsics.checkExpressionValueIsNotNull(refreshLayout, "refresh_layout");
          // Load-more stays enabled only after a full page, so the user cannot pull past the end
          // of the list.
          refreshLayout.setEnableLoadMore(hasMore);
          ((SmartRefreshLayout) findView(ResourceIds.refresh_layout)).finishLoadMore();
          ((SmartRefreshLayout) findView(ResourceIds.refresh_layout)).finishRefresh();
          NonCancelableLoadingDialog.dismissInstance();
        }
      });
  }

  /**
   * Lazy load videos.
   */
  @Override
  public void onLazyLoad() {
    // The blocking dialog shown here is dismissed in both the success and failure callbacks.
    NonCancelableLoadingDialog.showInstance(this.getContext());
    this.fetchVideos();
  }

  /**
   * Setup load more and refresh methods.
   */
  public final void setupRefresh() {
    ((SmartRefreshLayout) this.findView(ResourceIds.refresh_layout)).setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public final void onLoadMore(RefreshLayout it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        StoreroomListFragment fragment = StoreroomListFragment.this;
        // Incrementing before the fetch makes fetchVideos keep the stored cursor and append rather
        // than clear.
        fragment.page = fragment.page + 1;
        StoreroomListFragment.this.fetchVideos();
      }
    });
    ((SmartRefreshLayout) this.findView(ResourceIds.refresh_layout)).setOnRefreshListener(new OnRefreshListener() {
      @Override
      public final void onRefresh(RefreshLayout it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // Resetting to 1 clears the cursor in fetchVideos and clears the adapter when the response
        // arrives.
        StoreroomListFragment.this.page = 1;
        StoreroomListFragment.this.fetchVideos();
      }
    });
  }

  /**
   * Setup recycler view data adapter.
   */
  public final void setupRecyclerView() {
    RecyclerView recyclerView = (RecyclerView) this.findView(ResourceIds.recycler_view);
    Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recycler_view");
    // Vertical, non-reversed linear layout.
    recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), RecyclerView.VERTICAL, false));
    this.adapter = new VideoHallAdapter();
    recyclerView = (RecyclerView) this.findView(ResourceIds.recycler_view);
    Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recycler_view");
    recyclerView.setAdapter(this.adapter);
    // The pool keeps up to 20 recycled views of view type 10 and is installed on the recycler
    // below.
    this.recycledViewPool = new RecyclerView.RecycledViewPool();
    RecyclerView.RecycledViewPool pool = this.recycledViewPool;
    if (pool != null) {
      pool.setMaxRecycledViews(10, 20);
    }

    ((RecyclerView) this.findView(ResourceIds.recycler_view)).setRecycledViewPool(this.recycledViewPool);
    VideoHallAdapter hallAdapter = this.adapter;
    if (hallAdapter != null) {
      hallAdapter.setClickListener(new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index) {
          // Only VideoHallInfo rows react to clicks, so the empty placeholder and the no-more
          // footer ignore taps.
          BaseListAdapter listAdapter = StoreroomListFragment.this.adapter;
          Object item = listAdapter != null ? listAdapter.getItem(index) : null;
          if (item instanceof VideoHallInfo) {
            VideoHallInfo video = (VideoHallInfo) item;
            // Kind 1 opens the movie room with a one-item list, and only while the fragment is
            // attached to an activity; every other kind opens the video list picker using the
            // context.
            if (video.getVideoKind() == 1) {
              ArrayList items = new ArrayList();
              items.add(item);
              if (StoreroomListFragment.this.getActivity() != null) {
                VideoNavigator navigator = VideoNavigator.instance;
                FragmentActivity activity = StoreroomListFragment.this.getActivity();
                if (activity == null) {
                  Intrinsics.throwNpe();
                  throw null;
                }

                Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
                VideoNavigator.openMovieRoomDefault(navigator, activity, items, 0, 0, 0, 28, null);
              }
            } else {
              VideoNavigator navigator = VideoNavigator.instance;
              Context context = StoreroomListFragment.this.getContext();
              if (context == null) {
                Intrinsics.throwNpe();
                throw null;
              }

              Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
              VideoNavigator.openVideoListPickerDefault(navigator, context, video, 1, null, 8, null);
            }
          }

        }
      });
    }

    ((RecyclerView) this.findView(ResourceIds.recycler_view)).addItemDecoration(new TopSpacingDecoration());
  }

  /**
   * tabType defaults to 1 when the arguments lack it; without arguments it stays null.
   */
  @Override
  public void onCreate(Bundle saveBundle) {
    super.onCreate(saveBundle);
    Bundle arguments = this.getArguments();
    if (arguments != null) {
      this.tabType = arguments.getInt("tabType", 1);
      arguments.getString("param2");
    }

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(inflater, "inflater");
    return inflater.inflate(R.layout.fragment_video_storeroom_list, container, false);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this.clearCache();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(view, "view");
    super.onViewCreated(view, savedInstanceState);
    // Both setup calls need getView(), which only exists from this callback on; setupRecyclerView
    // creates the adapter that fetchVideos later fills.
    this.setupRefresh();
    this.setupRecyclerView();
  }

  public void clearCache() {
    HashMap cache = this.viewCache;
    if (cache != null) {
      cache.clear();
    }

  }

  /**
   * A cache miss searches the current root and stores the result; with no root, null is returned
   * without caching, and a stored null is looked up again on the next call.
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
   * Factory class for building [StoreroomListFragment] instance.
   */
  public static final class ListFragmentFactory {
    /**
     * Packs tabType and param2 into the arguments bundle that onCreate reads back; param2 must not
     * be null.
     */
    public final StoreroomListFragment newInstance(int tabType, String param2) {
      Intrinsics.checkParameterIsNotNull(param2, "param2");
      StoreroomListFragment fragment = new StoreroomListFragment();
      Bundle b = new Bundle();
      b.putInt("tabType", tabType);
      b.putString("param2", param2);
      fragment.setArguments(b);
      return fragment;
    }

    public ListFragmentFactory() {
    }

    /**
     * Only delegates to the no-argument constructor; the static initializer uses it with null.
     */
    public ListFragmentFactory(DefaultConstructorMarker marker) {
      this();
    }
  }

  static {
    factory = new ListFragmentFactory(null);
  }
}
