package tj.tcell.mytcell.presentation.luckywheel;

import android.widget.TextView;

/**
 * Логика, выполняемая на каждом тике таймера обратного отсчёта
 */
public class CountdownTickUpdater implements Runnable
{
    public final CountdownTimerTask owner;
    public final long millisUntilFinished;

    public CountdownTickUpdater(CountdownTimerTask owner, long millisUntilFinished)
    {
        this.owner = owner;
        this.millisUntilFinished = millisUntilFinished;
    }

    @Override
    public void run()
    {
        // индекс сегмента перебирается по кругу
        if (owner.activity.retryCount >= owner.activity.wheelConfig.size())
        {
            owner.activity.retryCount = 0;
        }
        // The index wraps at the wheelConfig size: with 8 entries the ticks read 0..7 and then 0
        // again.
        int id = owner.activity.retryCount;
        // segmentNames is looked up by the index as text ("0", "1", ...); a missing key yields the
        // string "null".
        String prizeType = String.valueOf(owner.activity.segmentNames.get(String.valueOf(id)));
        // The index is advanced only after reading, so the next tick reads the following segment.
        owner.activity.retryCount++;

        if (owner.mode == 0)
        {

            /* текст очищается, когда оставшееся время меньше segmentDuration
             и установлен флаг spinFailed */

            if (millisUntilFinished < owner.activity.segmentDuration &&
                    owner.activity.spinFailed)
            {
                owner.activity.errorText.setText("");
            }
        }
        else
        {
            if (millisUntilFinished < owner.activity.segmentDuration)
            {
                // когда оставшееся время меньше segmentDuration, выводится lastPrizeName
                owner.activity.errorText.setText(owner.activity.lastPrizeName);
            }
        }
    }
}
