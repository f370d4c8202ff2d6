package app.video.hall;

import com.shuyu.gsyvideoplayer.utils.Debuger;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class ReentrantLockUtil {
    public static  volatile boolean taskRunning = false;
    public static ReentrantLock lock = new ReentrantLock();

    public static Condition condition = lock.newCondition();

    /**
     * Blocks until signal() is called. A signal sent while nobody waits is lost. An interrupt is
     * caught and printed, so the method then returns without any signal; the thread's interrupt
     * status is kept so the caller can tell.
     */
    public static void await() {
        try {
            lock.lock();
            condition.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    public static void setTaskRunning(boolean taskIsRunning){
        Debuger.printfLog("ReenLockUtil---setTaskIsRunning:"+taskIsRunning);
        taskRunning = taskIsRunning;
    }

    public static void signal() {
        try {
            lock.lock();
            condition.signal();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

}
