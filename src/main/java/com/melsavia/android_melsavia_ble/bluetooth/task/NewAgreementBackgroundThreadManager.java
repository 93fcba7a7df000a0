package com.melsavia.android_melsavia_ble.bluetooth.task;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;

/**
 * Writes queued frames to the band one at a time: the next frame goes out when the band has
 * acknowledged the last one ({@link #onWriteDone()}) or after WRITE_TIMEOUT.
 */
public class NewAgreementBackgroundThreadManager {
    /**
     * Milliseconds. A frame with no acknowledgement within this time counts as done, and the next
     * one goes out.
     */
    private static final long WRITE_TIMEOUT = 1000;
    private static NewAgreementBackgroundThreadManager instance;

    private final LinkedList<WriteOneDataTask> tasks = new LinkedList<WriteOneDataTask>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True from addTask until runNext finds the queue empty. busy and tasks are used without
     * locks, and runNext and onWriteDone run on the main looper.
     */
    private boolean busy;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            runNext();
        }
    };

    public static synchronized NewAgreementBackgroundThreadManager getInstance() {
        if (instance == null) {
            instance = new NewAgreementBackgroundThreadManager();
        }
        return instance;
    }

    public void addTask(WriteOneDataTask task) {
        tasks.add(task);
        if (!busy) {
            busy = true;
            handler.post(next);
        }
    }

    /** the band acknowledged the frame in flight */
    public void onWriteDone() {
        if (busy) {
            // The pending timeout is dropped, so an acknowledgement and its timeout never both
            // start a write.
            handler.removeCallbacks(next);
            handler.post(next);
        }
    }

    private void runNext() {
        handler.removeCallbacks(next);
        WriteOneDataTask task = tasks.poll();
        if (task == null) {
            busy = false;
        } else if (task.write()) {
            handler.postDelayed(next, WRITE_TIMEOUT);
        } else {
            // A frame that could not be written is dropped and the next is tried at once, so with
            // no band connected the queue drains to empty.
            handler.post(next);
        }
    }
}
