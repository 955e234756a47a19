/*
 * Callbacks a home timer uses to report start, each tick and stop, with elapsed time in
 * milliseconds.
 */
package xg.taxi.driver.module.home;

public interface HomeTimerListener {
	public void onStopped(long elapsedMillis);

	public void onStarted();

	public void onTick(long elapsedMillis);
}
