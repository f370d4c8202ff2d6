/*
 * A fragment that inflates test_content_fragment once and hands back the same view on later
 * onCreateView calls, and exposes recyclerView as its scrollable view. onCreate reads the title
 * argument, then starts an Rx subscription and an asynchronous OkHttp GET, and sorts a local
 * array. None of this touches the fields.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrinor.faceshadow.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class TestContentFragment extends BaseFragment {
    public View contentView;
    public RecyclerView recyclerView;

    /**
     * onCreate reads getArguments(), so create instances through this factory, which sets the
     * arguments, rather than through the bare constructor.
     */
    public static TestContentFragment newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        TestContentFragment testContentFragment = new TestContentFragment();
        testContentFragment.setArguments(bundle);
        return testContentFragment;
    }

    @Override
    public View getScrollableView() {
        // ScrollableHelper reads this field through the ScrollableContainer interface.
        return this.recyclerView;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getArguments().getString("title");
        // subscribeOn(io) runs the subscribe body on an io thread, and observeOn(mainThread)
        // delivers accept on the main thread.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {

            }
        });

        // Sorts a local array in place; the result is not used.
        int[] array = new int[]{14, 5, 23, 45, 6, 89, 44, 3, 1};
        int index = 0;
        // The bound 9 is the array's length; both loops visit every index.
        while (index < 9) {
            int temp = array[index];
            int index2 = 0;
            while (index2 < 9) {
                int temp2 = array[index2];
                if (temp > temp2) {
                    array[index2] = temp;
                    array[index] = temp2;
                }
                index2++;
            }
            index++;
        }

        Request request = new Request.Builder().url("https://www.baidu.com").get().build();
        // enqueue returns at once, and OkHttp runs the callbacks later on its own worker thread,
        // not the main thread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response)  throws IOException {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater,
                             ViewGroup viewGroup, Bundle bundle) {
        // A view can have only one parent, so a cached view is detached from its old container
        // before being returned for reattachment.
        if (this.contentView != null) {
            ViewParent parent = this.contentView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(this.contentView);
            }
            return this.contentView;
        }
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View inflate = layoutInflater.inflate(R.layout.test_content_fragment, viewGroup, false);
        // Cached so later onCreateView calls reuse this view instead of inflating again.
        this.contentView = inflate;
        return inflate;
    }
}
