// Stand-in for the loading-button-android library (br.com.simplepass.loading_button_lib), written
// from the app's callers: the sync button. startAnimation() turns it into a loading circle (drawn
// still, with no endless animation) and doneLoadingAnimation(color, bitmap) shows a circle filled
// with that colour holding the bitmap.
package br.com.simplepass.loading_button_lib.customViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class CircularProgressButton extends AppCompatButton {

    private static final int IDLE = 0;
    private static final int LOADING = 1;
    private static final int DONE = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int state = IDLE;
    private int fillColor;
    private Bitmap bitmap;

    public CircularProgressButton(Context context) {
        super(context);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
        state = LOADING;
        invalidate();
    }

    public void doneLoadingAnimation(int fillColor, Bitmap bitmap) {
        this.fillColor = fillColor;
        this.bitmap = bitmap;
        state = DONE;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (state == IDLE) {
            super.onDraw(canvas);
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy) * 0.8f;
        if (state == LOADING) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(r / 5);
            paint.setColor(getCurrentTextColor());
            canvas.drawArc(new RectF(cx - r, cy - r, cx + r, cy + r), -90, 270, false, paint);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fillColor);
            canvas.drawCircle(cx, cy, r, paint);
            if (bitmap != null) {
                float half = r * 0.6f;
                canvas.drawBitmap(bitmap, null, new RectF(cx - half, cy - half, cx + half, cy + half), null);
            }
        }
    }
}
