/*
 * Lets the user search for places near given coordinates and returns the chosen one to the caller.
 * A keyword and a page number go to LocationHelper.findPlaces with a Geocoder, and the results
 * fill a paged list. start() launches the screen for a result with the coordinates as extras.
 * onCreate wires up the views only when both coordinates are nonzero. The shared pageIndex field
 * ties the flow together: a search from the keyboard resets it to 1, load-more increments it, and
 * doSearch clears the list only when it is 1. Tapping a row returns that item as the "place" extra
 * with RESULT_OK.
 */
package com.ralrinor.faceshadow.home.publish;

import android.app.Activity;
import android.content.Intent;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrinor.faceshadow.IM.LocationPickAdapter;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import app.location.LocationHelper;
import app.share.DeviceUtilsKt;
import app.util.StatusBarUtils;

public class PoiItemSearchActivity extends BaseActivity {
    @BindView(R.id.edit_text_input)
    public EditText mEditTextInput;
    @BindView(R.id.image_delete_input)
    public ImageView mImageDeleteInput;
    @BindView(R.id.layout_search)
    public LinearLayout mLayoutSearch;
    @BindView(R.id.text_input_cancel)
    public TextView mTextInputCancel;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;
    public double latitude;
    public double longitude;
    public LocationPickAdapter locationAdapter;
    public int pageIndex = 1;
    public Geocoder geocoder;

    /**
     * The extra keys "lat", "lon" and "requestCode" must match the ones read in onCreate;
     * overridePendingTransition(0, 0) opens the screen without an animation.
     */
    public static void start(Activity context, int requestCode, double lat, double lon) {
        Intent intent = new Intent(context, PoiItemSearchActivity.class);
        intent.putExtra("lat", lat);
        intent.putExtra("lon", lon);
        intent.putExtra("requestCode", requestCode);
        context.startActivityForResult(intent, requestCode);
        context.overridePendingTransition(0, 0);
    }

    /**
     * Click wiring comes from the ButterKnife binding class; clearing the text also fires
     * afterTextChanged, which hides the delete icon again.
     */
    @OnClick({R.id.image_delete_input, R.id.text_input_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_input_cancel:
                finish();
                overridePendingTransition(0, 0);
                break;
            case R.id.image_delete_input:
                mEditTextInput.setText(null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_item_search);
        ButterKnife.bind(this);
        StatusBarUtils.setLightStatusBar(this, true);
        geocoder = new Geocoder(this);
        Intent intent = getIntent();
        // Missing extras default to 0, which then fails the check below.
        latitude = intent.getDoubleExtra("lat", 0);
        longitude = intent.getDoubleExtra("lon", 0);
        intent.getIntExtra("requestCode", -1);
        // If either coordinate is exactly 0, initViews is skipped, so neither the input listeners
        // nor the list nor load-more get set up.
        if (latitude != 0 && longitude != 0) {
            initViews();
        }
    }

    public final void initViews() {
        initRefreshLayout();
        initRecyclerView();
        initSearchInput();
    }

    public final void initSearchInput() {
        // Shows a search key on the soft keyboard; the listener below returns true for every
        // action, so it consumes all editor actions, not only search.
        mEditTextInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEditTextInput.requestFocus();
        mEditTextInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    DeviceUtilsKt.hideKeyboard(PoiItemSearchActivity.this, mEditTextInput);
                    // Resetting to page 1 first makes doSearch's callback replace the old results
                    // instead of appending to them.
                    pageIndex = 1;
                    doSearch(mEditTextInput.getText().toString().trim(), latitude, longitude);
                }
                return true;
            }
        });
        mEditTextInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon is visible exactly when the input has text.
                if (TextUtils.isEmpty(s.toString())) {
                    mImageDeleteInput.setVisibility(View.GONE);
                } else {
                    mImageDeleteInput.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public final void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        locationAdapter = new LocationPickAdapter();
        mRecyclerView.setAdapter(locationAdapter);
        locationAdapter.setSelectedPosition(-1);
        locationAdapter.setSelectionListener(new LocationPickAdapter.SelectionListener() {
            @Override
            public void onSelected(int position) {
                // The tapped place goes back to the caller.
                setResult(RESULT_OK, new Intent().putExtra("place", (Parcelable) locationAdapter.getItem(position)));
                finish();
            }
        });
    }

    public final void initRefreshLayout() {
        // Pull-to-refresh is disabled, so further requests come only from load-more at the bottom
        // of the list.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is incremented before searching; after a first search on page 1, the
                // first load-more asks for page 2. The keyword is read again from the input, so
                // text edited without pressing search is used for the next page while earlier
                // results stay.
                pageIndex++;
                doSearch(mEditTextInput.getText().toString().trim(), latitude, longitude);
            }
        });
    }

    public final void doSearch(String keyword, double lat, double lon) {
        // pageIndex is read here for the request and read again inside the callback to decide
        // whether to clear the list, so it is not fixed at call time.
        LocationHelper.findPlaces(geocoder, keyword, lat, lon, pageIndex).subscribe(places -> {
            if (pageIndex == 1) {
                locationAdapter.clearItems();
            }
            locationAdapter.addItems(places, LocationPickAdapter.TYPE_LOCATION);
            // Redraws the whole list after a clear or an append, then ends the load-more
            // indicator.
            locationAdapter.notifyDataSetChanged();
            mRefreshLayout.finishLoadMore();
        });
    }
}
