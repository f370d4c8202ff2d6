/*
 * Runs a per-second countdown that asks the server to credit reading-task coins for a task token.
 * The instance holds the seconds still to count and a ready flag. startTimer hands the seconds to
 * CountdownHandler, which ticks itself with delayed messages and calls claimCoins. resetTimer
 * pulls the remaining seconds back so a later start resumes, and stop discards the handler for
 * good. A static coinEnabled flag is kept alongside as a process-wide switch.
 */
package app.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;

import app.user.UserSession;

import java.lang.ref.WeakReference;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 功能：福利商店金币的累计计算
 */

public class WelfareStore {

    public CountdownHandler handler;
    public int seconds;
    public boolean ready = true;

    public static boolean isCoinEnabled() {
        return coinEnabled;
    }

    /**
     * 设置金币的开关状态
     */
    public static void setCoinEnabled(boolean coinEnabled) {
        WelfareStore.coinEnabled = coinEnabled;
    }

    public static boolean coinEnabled = false; // 金币的开关

    /**
     * 当前已经加了多少时间进入
     */
    public WelfareStore(Activity activity ,int currentProgress, String TaskToken) {
        // 创建计时的 handler，并记录当前任务标记
        handler = new CountdownHandler(activity,TaskToken);
        // 获取Activity的弱引用
        WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);

        // 累计当前剩余的时间
        seconds += currentProgress;
    }

    /**
     * Built with the no-arg Handler constructor, so it binds to the Looper of the constructing
     * thread, which must have one; each message with what 1 is one elapsed second.
     */
    public static class CountdownHandler extends Handler{
        public int remaining = 0 ;
        public boolean stopped;
        public String token;

        public CountdownHandler(Activity activity,String Token) {
            super();
            WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
            token = Token;
        }

        public int getRemaining() {
            return remaining;
        }

        public void setStopped(boolean stopped) {
            this.stopped = stopped;
        }

        public void setRemaining(int remaining) {
            this.remaining = remaining;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            remaining--;
            // Trace from 65: ticks bring remaining to 64, 63 and so on; claims run at 60 and 30
            // while ticking goes on, and the tick reaching 0 claims once more without re-posting,
            // three claims in all.
            if(!stopped && remaining > 0){
                sendEmptyMessageDelayed(1,1000);
                if(remaining%30 == 0){
                    claimCoins();
                }
            }else if(remaining == 0){
                claimCoins();
            }
        }

        /**
         * Sends the current user id and this handler's token; the request runs on the io
         * scheduler, and the result is handled on the main thread, with a toast only for a
         * positive amount.
         */
        public final void claimCoins(){
            // 使用token 调用赠送金币并上传
            String userid = UserSession.getUserId();
            Network.getFaceShadowApi().readContentTask(userid,token)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultObserver<HttpResult<Integer>>() {
                        @Override
                        public void onSuccess(HttpResult<Integer> result) {
                            Integer data = result.getData();
                            if(data>0){
                                GoldNotificationToast.showToast("+"+data+"金币");
                            }
                        }

                        @Override
                        public void onFailed() {

                        }
                    });
        }

    }

    public void resetTimer(){
        if(handler == null){
            return;
        }
        // Sets stopped and removes pending ticks, then copies the remaining count back into
        // seconds so the next startTimer continues from there.
        handler.setStopped(true);
        handler.removeMessages(1);
        seconds = handler.getRemaining();
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public void startTimer(){
        // Nothing starts unless the user's task-center switch is on, the handler still exists, no
        // run is active and time is left.
        if (!UserSession.getUser().getTaskCenterSwitchStatus()){
            return;
        }
        if(handler  ==  null){
            return;
        }
        if(ready && seconds > 0){
            handler.setRemaining(seconds);
            handler.setStopped(false);
            // The first tick fires one second later; ready stays false until resetTimer.
            handler.sendEmptyMessageDelayed(1,1000);
            ready = false;
        }
    }

    public void stop(){
        if(handler == null ){
            return;
        }
        // The handler becomes null, so startTimer and resetTimer then return early and this
        // instance can't be restarted.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
