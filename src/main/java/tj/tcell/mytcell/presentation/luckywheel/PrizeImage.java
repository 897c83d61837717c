package tj.tcell.mytcell.presentation.luckywheel;

import android.graphics.Bitmap;

/** The picture of the wheel segment whose prize has serviceId. */
public class PrizeImage {
    public int serviceId;
    public Bitmap bitmap;

    public PrizeImage(int serviceId, Bitmap bitmap) {
        this.serviceId = serviceId;
        this.bitmap = bitmap;
    }
}
