// Stand-in for cn.bingoogolapple.qrcode.core.QRCodeView (the camera QR scanner, a device): a code is shown to it in code.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stands in for the camera preview and decoder. There is no camera: a run or test hands it the
 * text of a code with {@link #showCode(String)}. While spotting (after {@link #startSpot()}) the
 * first code shown reaches the delegate's onScanQRCodeSuccess on the main thread (at once when
 * shown from it), and spotting stops until startSpot is called again. The scan frame is drawn
 * while it is shown.
 */
public class QRCodeView extends View {

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Delegate delegate;
    private boolean cameraOn;
    private boolean spotting;
    private boolean scanRectShown;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.GREEN);
        framePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * This only sets a flag. The library opens the camera here and reports a failure through
     * onScanQRCodeOpenCameraError, which this stub never calls.
     */
    public void startCamera() {
        cameraOn = true;
    }

    public void stopCamera() {
        stopSpot();
        cameraOn = false;
        scanRectShown = false;
        invalidate();
    }

    public void showScanRect() {
        scanRectShown = true;
        invalidate();
    }

    /** Starts decoding; the camera is started too if it is off. */
    public void startSpot() {
        cameraOn = true;
        spotting = true;
    }

    public void stopSpot() {
        spotting = false;
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    /**
     * What the camera would see: the text of a QR or bar code held in front of it. Returns whether
     * the code was taken (the view was spotting).
     */
    public boolean showCode(final String text) {
        if (!spotting || delegate == null) {
            return false;
        }
        spotting = false;
        final Delegate target = delegate;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            target.onScanQRCodeSuccess(text);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    target.onScanQRCodeSuccess(text);
                }
            });
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cameraOn && scanRectShown) {
            float side = Math.min(getWidth(), getHeight()) * 0.6f;
            float left = (getWidth() - side) / 2;
            float top = (getHeight() - side) / 2;
            canvas.drawRect(left, top, left + side, top + side, framePaint);
        }
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }
}
