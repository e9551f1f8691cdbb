package dalrelin.dati;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown on the main thread. After start() it calls onTick every countDownInterval with the
 * time left and the percent of the whole time gone, and onFinish once when the time is up, unless
 * cancel() comes first.
 */
public abstract class AdvancedTimer {
	private final long millisInFuture;
	private final long countDownInterval;
	private long stopTime;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public AdvancedTimer(long millisInFuture, long countDownInterval) {
		this.millisInFuture = millisInFuture;
		this.countDownInterval = countDownInterval;
	}

	public void start() {
		stopTime = SystemClock.elapsedRealtime() + millisInFuture;
		handler.post(tick);
	}

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			long left = stopTime - SystemClock.elapsedRealtime();
			if (left <= 0) {
				onFinish();
			} else {
				onTick(left, (int) ((millisInFuture - left) * 100 / millisInFuture));
				handler.postDelayed(this, Math.min(countDownInterval, left));
			}
		}
	};

	// stops the countdown: no more ticks, and no onFinish
	public void cancel() {
		handler.removeCallbacks(tick);
	}

	public abstract void onTick(long millisUntilFinished, int percent);

	public abstract void onFinish();
}
