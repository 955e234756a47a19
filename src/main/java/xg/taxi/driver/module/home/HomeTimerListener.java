package xg.taxi.driver.module.home;

public interface HomeTimerListener {
	public void onTimeChanged(long millisUntilFinished);

	public void onFinish();

	public void onTick(long millisUntilFinished);
}
