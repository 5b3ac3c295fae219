/*
 * Runs an Android countdown whose every tick advances EventLogger's shared tick count, logs a
 * heartbeat and calls RemoteConfigManager.initAdTools with the stored context; finishing does
 * nothing.
 */
package app.rating;

import android.content.Context;
import android.os.CountDownTimer;

import java.util.HashMap;

import app.oad.RemoteConfigManager;
import app.oad.EventLogger;

public class CountdownTickTimer extends CountDownTimer {

    public final Context context;

    public CountdownTickTimer(long millisInFuture, long countDownInterval, Context context) {
        super(millisInFuture, countDownInterval);
        this.context = context;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The counter is incremented before the test, so the onTick event is logged on counts 5,
        // 10, 15 and so on.
        if(++EventLogger.tickCount % 5 == 0){
            HashMap<String, Object> map = new HashMap<>();
            map.put("onTickCount", EventLogger.tickCount);
            EventLogger.logEvent("onTick", map);
        }
        EventLogger.logHeartbeat("timer");
        RemoteConfigManager.initAdTools(context);
    }

    @Override
    public void onFinish() {
        // Do nothing
    }
}
