/*
 * Ticks the send-code button countdown once a second: each run lowers countdownValue by 1000 ms
 * and reposts itself until it reaches zero, then clears codeSending and restores the button label.
 */
package com.caltemex.liaoshen.ui.activity;

class FindPassCountdownTask implements Runnable {
    final FindPassActivity activity;
    FindPassCountdownTask(FindPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdownValue -= 1000;
        if (activity.mainHandler != null && !activity.isFinishing()) {
            // Removing pending posts first keeps a single countdown chain. Starting from 60000 ms,
            // the label counts 59 down to 1 second, and the next run restores it.
            activity.mainHandler.removeCallbacks(activity.countdownTask);
            if (activity.countdownValue <= 0) {
                activity.codeSending = false;
                activity.sendCodeButton.setText("发送验证码");
            } else {
                activity.sendCodeButton.setText("等待" + String.valueOf(activity.countdownValue / 1000) + "秒");
                activity.mainHandler.postDelayed(activity.countdownTask, 1000);
            }
        }
    }
}
