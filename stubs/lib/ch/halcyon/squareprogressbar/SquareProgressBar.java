// Stand-in for the SquareProgressBar view (not served here): shows its ImageView with the progress
// drawn along a square border, and the percentage in the middle when showProgress(true).
package ch.halcyon.squareprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class SquareProgressBar extends FrameLayout {
    private final ImageView imageView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double progress;
    private boolean showProgress;
    private float strokeWidthDp = 10;

    public SquareProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setProgress(double progress) {
        this.progress = progress;
        invalidate();
    }

    public void setColor(String color) {
        paint.setColor(Color.parseColor(color));
        invalidate();
    }

    public void setRoundedCorners(boolean roundedCorners) {
        paint.setStrokeJoin(roundedCorners ? Paint.Join.ROUND : Paint.Join.MITER);
    }

    public void setOpacity(boolean opacity) {
        imageView.setAlpha(opacity ? 0.5f : 1f);
    }

    public void showProgress(boolean showProgress) {
        this.showProgress = showProgress;
        invalidate();
    }

    public void setWidth(int widthDp) {
        strokeWidthDp = widthDp;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float stroke = strokeWidthDp * getResources().getDisplayMetrics().density;
        float half = stroke / 2;
        Path border = new Path();
        border.moveTo(getWidth() / 2f, half);
        border.lineTo(getWidth() - half, half);
        border.lineTo(getWidth() - half, getHeight() - half);
        border.lineTo(half, getHeight() - half);
        border.lineTo(half, half);
        border.close();
        PathMeasure measure = new PathMeasure(border, true);
        Path done = new Path();
        measure.getSegment(0, (float) (measure.getLength() * Math.min(progress, 100) / 100), done, true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        canvas.drawPath(done, paint);
        if (showProgress) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(stroke * 4);
            canvas.drawText((int) progress + "%", getWidth() / 2f, getHeight() / 2f, paint);
        }
    }
}
