package tj.tcell.mytcell.presentation.luckywheel;

import android.os.CountDownTimer;

/**
 * Таймер обратного отсчёта: на каждом тике в UI-потоке выполняется
 * {@link CountdownTickUpdater}.
 * <p>
 * {@code mode} определяет, что выводится в {@code errorText}:
 * <li/> 0 - пустая строка, если установлен {@code spinFailed}
 * <li/> иначе - {@code lastPrizeName}
 */
public class CountdownTimerTask extends CountDownTimer
{
    public final LoyaltyProgramActivity activity;
    public final int mode;

    public CountdownTimerTask(LoyaltyProgramActivity activity, long millisInFuture,
                              long countDownInterval, int mode)
    {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        // Views are touched only inside CountdownTickUpdater, which is posted to the UI thread of
        // hostActivity.
        activity.hostActivity.runOnUiThread(new CountdownTickUpdater(this, millisUntilFinished));
    }

    /**
     * Nothing is done on finish; the text left by the last tick stays as it is.
     */
    @Override
    public void onFinish()
    {

    }
}
