package tj.tcell.mytcell.presentation.luckywheel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.google.gson.JsonArray;

import java.util.List;

/**
 * Draws the gift wheel: one coloured segment per entry of segmentList with its prize picture and
 * name, the first segment under the pointer at the top. setWinningPrize turns the wheel so that a
 * prize's segment ends under the pointer.
 */
public class WheelRenderView extends View {

    public static final int[] COLORS = {Color.parseColor("#831DBF"), Color.parseColor("#DF178F")};

    public final JsonArray segmentList;
    public final JsonArray wheelConfig;
    public final WheelUtils.WheelView wheelView;
    public final List<PrizeImage> prizeImages;
    /** Degrees the drawing is turned by, so that the winning segment sits at the top. */
    public float offsetAngle = 0f;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelRenderView(Context context, JsonArray segmentList, JsonArray wheelConfig, WheelUtils.WheelView wheelView, List<PrizeImage> prizeImages) {
        super(context);
        this.segmentList = segmentList;
        this.wheelConfig = wheelConfig;
        this.wheelView = wheelView;
        this.prizeImages = prizeImages;
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(wheelView.radius / 9f);
    }

    /** Turns the wheel so that the segment whose serv_id is serviceId stops under the pointer. */
    public void setWinningPrize(int serviceId) {
        float sweep = 360f / segmentList.size();
        for (int i = 0; i < segmentList.size(); i++) {
            if (String.valueOf(serviceId).equals(WheelUtils.getSegmentValue(i, "serv_id", segmentList))) {
                offsetAngle = -i * sweep;
                invalidate();
                return;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(wheelView.width, wheelView.height);
    }

    public Bitmap bitmapOf(int serviceId) {
        for (PrizeImage image : prizeImages) {
            if (image.serviceId == serviceId && image.bitmap != null) {
                return image.bitmap;
            }
        }
        return wheelView.defaultBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = segmentList.size();
        if (count == 0) {
            return;
        }
        float cx = wheelView.width / 2f;
        float cy = wheelView.height / 2f;
        float r = wheelView.radius;
        float sweep = 360f / count;
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        canvas.save();
        canvas.rotate(offsetAngle, cx, cy);
        for (int i = 0; i < count; i++) {
            // segment i is centred at the top (-90 degrees) turned by i segments clockwise
            float start = -90f - sweep / 2f + i * sweep;
            paint.setColor(COLORS[i % COLORS.length]);
            canvas.drawArc(oval, start, sweep, true, paint);
            canvas.save();
            canvas.rotate(i * sweep, cx, cy);
            String servId = WheelUtils.getSegmentValue(i, "serv_id", segmentList);
            Bitmap bitmap = bitmapOf(servId == null ? -1 : Integer.parseInt(servId));
            int side = (int) (r / 4);
            Rect dst = new Rect((int) cx - side / 2, (int) (cy - r * 0.8f), (int) cx + side / 2, (int) (cy - r * 0.8f) + side);
            canvas.drawBitmap(bitmap, null, dst, null);
            String name = WheelUtils.getSegmentValue(i, "dis_name", segmentList);
            canvas.drawText(name == null ? "" : name, cx, cy - r * 0.35f, textPaint);
            canvas.restore();
        }
        canvas.restore();
    }
}
