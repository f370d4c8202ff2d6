package com.ralrinor.faceshadow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.bean.UploadVideoInfo;
import com.ralrinor.faceshadow.config.User;
import com.ralrinor.faceshadow.networklib.network.Network;

import app.user.UserSession;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

/**
 * Screen halls and videos of the stored user (see SignedInApp) at the backend stand-in, made
 * through the app's own API, and ways to read the lists that show them. Requests run on Rx's
 * own threads; await() lets the main looper deliver their results.
 */
public final class VideoHallAccounts {

    private static final AtomicLong PHONES = new AtomicLong(13600000000L + System.currentTimeMillis() % 1000000L * 100);

    private VideoHallAccounts() {
    }


    /** Backend, an empty IM cloud and the application's start-up after the agreement; Rx keeps its threads. */
    public static void start() throws Exception {
        Backend.start();
        SignedInApp.startApplication();
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * Opens a screen hall for the stored user: kind 1 shares single films, other kinds series. The
     * name gets a number, as hall names are unique at the backend.
     */
    public static void openHall(String name, int kind) {
        name = name + PHONES.incrementAndGet() % 100000;
        Network.getFaceShadowApi().applyMainHall(UserSession.getUserId(), name, String.valueOf(kind)).blockingFirst();
        User user = UserSession.getUser();
        user.setApplyStatus(2);
        user.setVideoHallName(name);
        user.setVideoHallKind(kind);
        UserSession.saveUser(user);
    }

    /** Registers an uploaded video of the stored user's hall; groupId 0 starts a film or a series. */
    public static UploadVideoInfo addVideo(String title, int kind, long groupId, int episode, String message) {
        HashMap<String, Object> options = new HashMap<>();
        options.put("title", title);
        options.put("videoKind", kind);
        options.put("groupId", groupId);
        options.put("episode", episode);
        options.put("linkUrl", "/video/" + title + episode + ".mp4");
        options.put("coverPic", "/cover/" + title + ".jpg");
        options.put("duration", 90);
        options.put("releaseDate", 2019);
        options.put("videoType", "科幻");
        if (message != null) {
            options.put("dynamicMessage", message);
        }
        return Network.getFaceShadowApi().addVideo(UserSession.getUserId(), options).blockingFirst().getData();
    }

    /** Binds row position of the list into a fresh holder and joins its texts with '|'. */
    public static String rowText(RecyclerView list, int position) {
        return texts(row(list, position).itemView);
    }

    /** A fresh holder of the list's adapter with row position bound into it. */
    public static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /** The texts of a view tree, joined with '|'. */
    public static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Taps the year field and picks the year in the picker it shows. */
    public static void pickYear(Activity activity, int yearField, int year) {
        activity.findViewById(yearField).performClick();
        View decor = activity.getWindow().getDecorView();
        ((NumberPicker) decor.findViewById(com.bigkoo.pickerview.R.id.year)).setValue(year);
        decor.findViewById(com.bigkoo.pickerview.R.id.btnSubmit).performClick();
    }

    /** Taps the type field and picks these tags in the type sheet it shows. */
    public static void pickTypes(FragmentActivity activity, int typeField, String... tags) throws InterruptedException {
        activity.findViewById(typeField).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("type") != null);
        View sheet = activity.getSupportFragmentManager().findFragmentByTag("type").getView();
        RecyclerView list = sheet.findViewById(R.id.rv_tag);
        for (String tag : tags) {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                TextView tagView = row(list, i).itemView.findViewById(R.id.tag);
                if (tag.equals(tagView.getText().toString())) {
                    tagView.performClick();
                }
            }
        }
        sheet.findViewById(R.id.tv_finish).performClick();
    }
}
