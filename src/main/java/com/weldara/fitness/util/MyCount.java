package com.weldara.fitness.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.weldara.fitness.R;

/**
 * Countdown that greys out and disables a TextView on every tick and shows the remaining whole
 * seconds, either alone or in a task-in-progress message. When it finishes, it calls the
 * registered IsFinishListener, so setIsFinishListener must be called before the timer ends.
 */
public class MyCount extends CountDownTimer {
    private TextView button;
    private Context context;
    private boolean isFromTask = false;
    private long lastMillisUntilFinished;
    public MyCount(long millisInFuture, long countDownInterval, TextView button, Context context, boolean isFromTask) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.context = context;
        this.isFromTask = isFromTask;

    }

    @Override
    public void onFinish() {
        // Throws NullPointerException if no listener was set.
        isFinishListener.FinishChange();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        lastMillisUntilFinished = millisUntilFinished;
        button.setTextColor(context.getResources().getColor(R.color.colorc7c7cd));
        // Nothing here makes the view clickable again after the countdown; that is left to the
        // listener.
        button.setClickable(false);
        if(!isFromTask){
            // Integer division truncates, e.g. 4999 ms shows 4秒.
            button.setText(millisUntilFinished / 1000 + "秒");
        }else{
            button.setText("任务进行中，剩余" + millisUntilFinished / 1000 + "秒");
        }

    }

    private IsFinishListener isFinishListener;

    public void setIsFinishListener(IsFinishListener isFinishListener) {
        this.isFinishListener = isFinishListener;
    }

    public interface IsFinishListener{
        void FinishChange();
    }
}
