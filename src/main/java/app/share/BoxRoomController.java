/*
 * Handles entering, leaving and switching box rooms, and passes a few related network requests
 * through to the API. joinBoxRoom checks the floating player window in WindowViewManger and does
 * one of three things: it re-shows that window, it asks through a ConfirmDialog whether to switch
 * rooms, or it calls the enter API. EnterRoomObserver handles the reply to the enter call. On
 * success it starts BoxHallActivity. If the user is already in another room it opens the same
 * dialog in non-switch mode, and if the room does not exist it shows a closed-room dialog. A
 * switch is an exit followed by an enter: after a successful exit, ExitRoomObserver destroys the
 * window, clears the cached halls and the saved last-box info, and only then enters the new room.
 * The other requests run on the io scheduler and deliver to the caller's observer on the main
 * thread.
 */
package app.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.activities.UserHomePageActivity;
import com.ralrinor.faceshadow.activities.screenhall.BoxHallActivity;
import com.ralrinor.faceshadow.activities.screenhall.WindowViewManger;
import com.ralrinor.faceshadow.activities.videoStoreroom.VideoStoreroomActivity;
import com.ralrinor.faceshadow.bean.BoxBaseInfo;
import com.ralrinor.faceshadow.bean.SystemGifInfo;
import com.ralrinor.faceshadow.bean.VideoHallInfo;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;
import com.ralrinor.faceshadow.networklib.network.exception.ExceptionReason;

import app.user.UserSession;
import app.videocache.VideoHallCache;
import app.ui.dialog2.AudienceDialog;
import app.ui.dialog2.ConfirmDialog;
import app.ui.dialog2.DialogFactory;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import androidx.fragment.app.FragmentManager;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.text.StringsKt;

/**
 * Holds no fields of its own; all room state is read from WindowViewManger, UserSession and
 * VideoHallCache at call time.
 */
public final class BoxRoomController {

    /**
     * Shared instance used by the static forwarders and the nested observers and listeners.
     */
    public static final BoxRoomController INSTANCE = new BoxRoomController();


    /**
     * Entry point for opening a room. An open floating window means the user is already in a room,
     * so that case is resolved before any network call.
     */
    public final void joinBoxRoom(final long roomId, Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        if (WindowViewManger.Companion.getInstance().isShowingWindow()) {
            long curBoxId = WindowViewManger.Companion.getCurrentBoxId();
            // A showing window with current box id 0 has no room to compare against, so the
            // request is dropped silently.
            if (curBoxId == 0) {
                return;
            } else if (curBoxId == roomId) {
                WindowViewManger.Companion.getInstance().resetFloatLayout();
                return;
            }
            // A different room while one is open: the dialog offers to exit the current room and
            // then enter roomId.
            showSwitchRoomDialog(context, roomId, curBoxId, true);
        } else {
            // No window open, so the app goes straight to the enter API with the join notification
            // on.
            enterBoxRoom(roomId, context);
        }
    }

    /**
     * Opens the profile screen for userId; both arguments must be non-null.
     */
    public final void openUserHomePage(Activity mContext, String userId) {
        Intrinsics.checkParameterIsNotNull(mContext, "mContext");
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        UserHomePageActivity.start(mContext, userId);
    }

    /**
     * Plain exit: enterAfterExit is false, so the 0L new room id is never used.
     */
    public final void leaveBoxRoom(long roomId, Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        exitBoxRoom(roomId, context, false, 0L);
    }

    /**
     * Finds the first position of curId in the comma list and reorders the list from that position
     * through rotateLinkIds. Example: "1,2,3,4" with curId "3" gives index 2 and returns
     * "3,2,4,1".
     */
    public final String rotateLinkIdsToCurrent(String linkIds, String curId) {
        Intrinsics.checkParameterIsNotNull(linkIds, "linkIds");
        Intrinsics.checkParameterIsNotNull(curId, "curId");
        List<String> _list = StringsKt.split(linkIds, new String[]{","}, false, 0);
        List<String> _listTemp = CollectionsKt.toMutableList(_list);
        Iterator iterator = _listTemp.iterator();

        int index;
        String it;
        // index counts the elements examined. A match breaks with index at its position; no match
        // runs index up to the list size.
        for (index = 0; iterator.hasNext(); ++index) {
            it = (String) iterator.next();
            if (Intrinsics.areEqual(it, curId)) {
                break;
            }
        }
        // curId is not in the list
        if (index == _listTemp.size()) {
            index = 0;
        }


        // The list itself is not modified, so this passes the same ids re-joined. Limit -1 means
        // joinToString never truncates.
        return rotateLinkIds(CollectionsKt.joinToString(_listTemp, ",", "", "", -1, "...", null), index);
    }

    /**
     * Returns "" for null and the input as-is for position 0. Otherwise the element at
     * startPosition moves to the front, the elements after it move one slot left, the first
     * element goes last, and elements 1..startPosition-1 stay put. Example: "1,2,3,4" at 2 gives
     * "3,2,4,1"; at 3 gives "4,2,3,1"; at 1 gives "2,3,4,1".
     */
    public final String rotateLinkIds(String linkIds, int startPosition) {
        if (linkIds == null) {
            return "";
        }
        if (startPosition == 0) {
            return linkIds;
        }
        List<String> linkIdsList = CollectionsKt.toMutableList(StringsKt.split(linkIds, new String[]{","}, false, 0));
        List<String> newList = new ArrayList();
        newList.clear();
        newList.addAll(linkIdsList);
        // A startPosition at or beyond the list size skips the reordering, and the ids are
        // re-joined unchanged.
        if (!linkIdsList.isEmpty() && startPosition <= linkIdsList.size() - 1) {
            int index = 0;

            for (int size = linkIdsList.size(); index < size; ++index) {
                if (index == 0) {
                    // Index 0 always fills the last slot first. When startPosition is the last
                    // index, that slot is written again with the same value.
                    newList.set(newList.size() - 1, linkIdsList.get(index));
                } else if (index == startPosition) {
                    newList.set(0, linkIdsList.get(index));
                    if (startPosition == linkIdsList.size() - 1) {
                        newList.set(startPosition, linkIdsList.get(0));
                    } else {
                        // Slot startPosition takes the next element, which starts the left shift
                        // of everything after it.
                        newList.set(startPosition, linkIdsList.get(index + 1));
                    }
                } else if (index > startPosition && index != linkIdsList.size() - 1) {
                    newList.set(index, linkIdsList.get(index + 1));
                }
            }
        }

        return CollectionsKt.joinToString(newList, ",", "", "", -1, "...", null);
    }

    /**
     * Reports the window player's current seek position with the exit. newRoomId travels to the
     * observer, which enters that room only if enterAfterExit is set. On failure the observer does
     * nothing, so the window and saved state are kept.
     */
    public final void exitBoxRoom(final long roomId, final Context context, final boolean enterAfterExit, final long newRoomId) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Network.getFaceShadowApi().exitBoxRoom(UserSession.getToken(), roomId, WindowViewManger.Companion.getInstance().getCurrentSeekPosition()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BoxRoomController.ExitRoomObserver(enterAfterExit, newRoomId, context));
    }

    /**
     * The token is read from UserSession when the call is made, and the result reaches
     * resultCallBack on the main thread.
     */
    public final void fetchPlayList(long boxId, String linkIds, ResultObserver<HttpResult<ArrayList<VideoHallInfo>>> resultCallBack) {
        Intrinsics.checkParameterIsNotNull(linkIds, "linkIds");
        Intrinsics.checkParameterIsNotNull(resultCallBack, "resultCallBack");
        Network.getFaceShadowApi().fetchPlayList(UserSession.getToken(), boxId, linkIds).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(resultCallBack);
    }

    /**
     * paramsMap is passed to getGIFList together with limit and the current token.
     */
    public final void fetchGifList(String limit, HashMap<String, String> paramsMap, ResultObserver<HttpResult<SystemGifInfo>> resultCallBack) {
        Intrinsics.checkParameterIsNotNull(limit, "limit");
        Intrinsics.checkParameterIsNotNull(paramsMap, "paramsMap");
        Intrinsics.checkParameterIsNotNull(resultCallBack, "resultCallBack");
        Network.getFaceShadowApi().getGIFList(UserSession.getToken(), limit, paramsMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(resultCallBack);
    }

    /**
     * Normal entry always asks BoxHallActivity to announce the join.
     */
    public final void enterBoxRoom(final long roomId, Context context) {
        enterBoxRoomWithNotify(roomId, context, true);
    }

    /**
     * notifyJoin reaches BoxHallActivity as ARGUMENT_NEED_NOTIFICATION_JOIN_ROOM. enterBoxRoom
     * always sets it; rejoining the original room from the switch dialog clears it.
     */
    public final void enterBoxRoomWithNotify(final long roomId, final Context context, final boolean notifyJoin) {
        // The observer keeps roomId so that an already-in-room error can offer a switch to it.
        Network.getFaceShadowApi().enterBoxRoom(UserSession.getToken(), roomId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BoxRoomController.EnterRoomObserver(context, notifyJoin, roomId));
    }

    /**
     * Room id, player height and listener are all set before show, so the dialog has them when it
     * is attached under the tag "audience".
     */
    public final void showAudienceDialog(FragmentManager supportFragmentManager, long boxId, final AudienceDialog.AudienceListener listener, int playerHeight) {
        Intrinsics.checkParameterIsNotNull(supportFragmentManager, "supportFragmentManager");
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        final AudienceDialog audienceDialog = new AudienceDialog();
        audienceDialog.setRoomId(boxId);
        audienceDialog.setPlayerHeight(playerHeight);
        audienceDialog.setListener(listener);
        audienceDialog.show(supportFragmentManager, "audience");
    }

    /**
     * isSwitch selects the message and the sure-button label. With isSwitch true the sure button
     * does nothing, and with false it re-enters currentRoomId. In both modes the cancel button
     * exits currentRoomId and then enters newRoomId.
     */
    public final void showSwitchRoomDialog(Context context, long newRoomId, long currentRoomId, boolean isSwitch) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        final ConfirmDialog dialogSureCancel = new ConfirmDialog(context);
        String message = isSwitch ? "退出当前包厢并加入新包厢？" : "您有包厢尚未退出";
        dialogSureCancel.showMessage(message);
        TextView textView = dialogSureCancel.getSureButton();
        Intrinsics.checkExpressionValueIsNotNull(textView, "dialogSureCancel.textViewLeft");
        textView.setText(isSwitch ? " 取消" : "加入原包厢");
        textView = dialogSureCancel.getCancelButton();
        Intrinsics.checkExpressionValueIsNotNull(textView, "dialogSureCancel.textViewRight");
        textView.setText("退出并加入");
        dialogSureCancel.setListener(new BoxRoomController.SwitchRoomDialogListener(currentRoomId, context, newRoomId, isSwitch));
    }

    public final void syncVideoList(long boxId, final String linkIds, ResultObserver<HttpResult<Boolean>> resultCallBack) {
        Intrinsics.checkParameterIsNotNull(linkIds, "linkIds");
        Intrinsics.checkParameterIsNotNull(resultCallBack, "resultCallBack");
        Network.getFaceShadowApi().syncVideo(UserSession.getToken(), boxId, linkIds).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(resultCallBack);
    }


    /**
     * Handles the enter-room reply. context, notifyJoin and roomId are fixed at construction and
     * used by every callback.
     */
    @SuppressWarnings("unchecked")
    private static final class EnterRoomObserver extends ResultObserver<HttpResult<BoxBaseInfo>> {
        @Override
        public void onErrorNeedDealWith(ExceptionReason reason, int code, String msg) {
            // The server reports the room the user still occupies. A null, non-numeric or
            // non-positive id shows nothing.
            if (reason == ExceptionReason.AlREADY_IN_MOVIE_ROOM) {
                // msg carries the id of the room the user is still in
                Long curBoxId = null;
                if (msg != null) {
                    try {
                        curBoxId = Long.parseLong(msg);
                    } catch (Exception e) {
                        return;
                    }
                }
                if (curBoxId == null || curBoxId <= 0L) {
                    return;
                }
                // roomId is the room requested and curBoxId the one still occupied. Mask 8 forces
                // non-switch mode, so the sure button rejoins curBoxId.
                BoxRoomController.showSwitchRoomDialogDefault(BoxRoomController.INSTANCE, context, roomId, curBoxId, false, 8, null);
            } else if (reason == ExceptionReason.MOVIE_ROOM_NOT_EXIST) {
                @SuppressWarnings("unchecked")
                View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_cinema_closed_layout, null, false);

                // 使用 Ref.ObjectRef 来包装 dialog
                final ObjectRef<Dialog> dialogRef = new ObjectRef<>();

                // 创建 Dialog 并赋值
                dialogRef.element = DialogFactory.createSquareDialog(context, dialogView, 0.85F, true);
                // Shown before the listeners are attached, which is fine because clicks can only
                // arrive later on the main thread.
                dialogRef.element.show();

                // 设置按钮点击事件
                View submitButton = dialogView.findViewById(R.id.button_submit);
                submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // Dismisses before starting the activity so the dialog does not stay over
                        // the new screen.
                        dialogRef.element.dismiss();
                        context.startActivity(new Intent(context, VideoStoreroomActivity.class));
                    }
                });

                // 关闭按钮
                View icon = dialogView.findViewById(R.id.icon_fork);
                // The close icon only dismisses the dialog, with no navigation.
                icon.setOnClickListener(new BoxRoomController.EnterRoomObserver.DialogDismissListener(dialogRef));
            }

        }

        /**
         * Other failures end silently, with no dialog or navigation.
         */
        @Override
        public void onFailed() {

        }

        /**
         * A null result throws NullPointerException through Intrinsics.throwNpe instead of
         * starting the hall with no data.
         */
        @Override
        public void onSuccess(HttpResult<BoxBaseInfo> result) {
            Intent intent = new Intent(context, BoxHallActivity.class);
            if (result == null) Intrinsics.throwNpe();
            // BoxHallActivity receives the room info under argument_box_base_info and the
            // notification flag under ARGUMENT_NEED_NOTIFICATION_JOIN_ROOM.
            intent.putExtra("argument_box_base_info", result.getData());
            intent.putExtra("ARGUMENT_NEED_NOTIFICATION_JOIN_ROOM", notifyJoin);
            context.startActivity(intent);
        }

        EnterRoomObserver(Context context, boolean notifyJoin, long roomId) {
            this.context = context;
            this.notifyJoin = notifyJoin;
            this.roomId = roomId;
        }

        /**
         * Click handler that only dismisses the dialog held in the shared ObjectRef.
         */
        private static final class DialogDismissListener implements View.OnClickListener {
            @Override
            public final void onClick(View view) {
                dialogRef.element.dismiss();
            }

            DialogDismissListener(ObjectRef<Dialog> dialogRef) {
                this.dialogRef = dialogRef;
            }

            private final ObjectRef<Dialog> dialogRef;
        }

        private final Context context;
        private final boolean notifyJoin;
        private final long roomId;
    }

    /**
     * Finishes an exit. On success it resets local room state, and it optionally chains into
     * entering another room.
     */
    @SuppressWarnings("unchecked")
    private static final class ExitRoomObserver extends ResultObserver<HttpResult<Boolean>> {
        @Override
        public void onFailed() {
        }

        @Override
        public void onSuccess(HttpResult<Boolean> result) {
            // Local state is torn down before any new enter, so the next room does not find the
            // old floating window still showing.
            WindowViewManger.Companion.getInstance().destroyWindow();
            VideoHallCache.Companion.getInstance().clearVideoHalls();
            // Zero id, zero and "0" are stored as the last-box info after leaving.
            UserSession.saveBoxLastInfo(0L, 0, "0");
            if (enterAfterExit) {
                // Enters with the join notification on, through the static forwarder.
                BoxRoomController.enterBoxRoomStatic(BoxRoomController.INSTANCE, roomId, context);
            }
        }

        /**
         * roomId here is the room to enter after the exit, not the room being left; exitBoxRoom
         * passes newRoomId.
         */
        ExitRoomObserver(boolean enterAfterExit, long roomId, Context context) {
            this.enterAfterExit = enterAfterExit;
            this.roomId = roomId;
            this.context = context;
        }

        private final boolean enterAfterExit;
        private final long roomId;

        private final Context context;
    }

    /**
     * Connects the two buttons of the switch dialog to the room calls. The fields are copied from
     * showSwitchRoomDialog.
     */
    @SuppressWarnings("unchecked")
    private static final class SwitchRoomDialogListener implements ConfirmDialog.ConfirmListener {
        @Override
        public void onSure() {
            if (this.isSwitch) {
                return;
            }
            // Rejoining the room the user never left passes notifyJoin false, so BoxHallActivity
            // gets false for the join flag.
            BoxRoomController.enterBoxRoomWithNotifyStatic(BoxRoomController.INSTANCE, this.currentRoomId, this.context, false);
        }

        @Override
        public void onCancel() {
            // Either mode: exit currentRoomId first, and the exit observer enters newRoomId only
            // after the exit succeeds.
            BoxRoomController.INSTANCE.exitBoxRoom(this.currentRoomId, this.context, true, this.newRoomId);
        }

        SwitchRoomDialogListener(long currentRoomId, Context context, long newRoomId, boolean isSwitch) {
            this.currentRoomId = currentRoomId;
            this.context = context;
            this.newRoomId = newRoomId;
            this.isSwitch = isSwitch;
        }

        private final long currentRoomId;
        private final Context context;
        private final long newRoomId;
        private final boolean isSwitch;
    }

    /**
     * Static forwarder to enterBoxRoom on the given instance.
     */
    public static final void enterBoxRoomStatic(BoxRoomController $this, long boxId, Context context) {
        $this.enterBoxRoom(boxId, context);
    }

    /**
     * Static forwarder that keeps the caller's notifyJoin choice.
     */
    public static final void enterBoxRoomWithNotifyStatic(BoxRoomController $this, long boxId, Context context, boolean notifyJoin) {
        $this.enterBoxRoomWithNotify(boxId, context, notifyJoin);
    }

    /**
     * Bit 8 of mask replaces isSwitch with false. marker is not read.
     */
    public static void showSwitchRoomDialogDefault(BoxRoomController $this, Context context, long newBoxId, long curBoxId, boolean isSwitch, int mask, Object marker) {
        if ((mask & 8) != 0) {
            isSwitch = false;
        }

        $this.showSwitchRoomDialog(context, newBoxId, curBoxId, isSwitch);
    }

}
