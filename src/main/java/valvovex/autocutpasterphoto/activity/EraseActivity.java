/*
 * Lets the user rub out parts of the cut-out by dragging on it, working on an editable ARGB copy
 * of Crop2Activity.cropimage so the shared picture is replaced only when Next is tapped. Each
 * touch event draws a round-capped CLEAR line from the previous point to the current one, both
 * mapped into bitmap pixels, which leaves those pixels fully transparent. Next stores the erased
 * copy back in cropimage and opens the edit screen.
 */
package valvovex.autocutpasterphoto.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import valvovex.autocutpasterphoto.R;

public class EraseActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * The brush's radius on screen, in pixels.
     */
    private static final float BRUSH = 20;
    ImageView imgerase;
    private Bitmap erased;
    private Canvas canvas;
    private final Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The previous finger position in bitmap pixels, joined to the next one so that fast moves
     * still leave a solid stroke.
     */
    private final float[] last = new float[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erase);
        erased = Crop2Activity.cropimage.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(erased);
        brush.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        brush.setStrokeCap(Paint.Cap.ROUND);
        imgerase = (ImageView) findViewById(R.id.imgerase);
        imgerase.setImageBitmap(erased);
        imgerase.setOnTouchListener(this);
        findViewById(R.id.imgnext).setOnClickListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The finger is mapped from the view onto the picture's pixels, and so is the brush.
        Matrix toPicture = Crop2Activity.toPixels(imgerase, erased);
        float[] point = {event.getX(), event.getY()};
        toPicture.mapPoints(point);
        // mapRadius turns the 20 px screen radius into bitmap pixels: if the picture is shown at
        // half size, the stroke is 2 × 40 = 80 pixels wide.
        brush.setStrokeWidth(2 * toPicture.mapRadius(BRUSH));
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // On a press the line starts and ends at the same point, so a tap clears a single
            // round dot.
            System.arraycopy(point, 0, last, 0, 2);
        }
        canvas.drawLine(last[0], last[1], point[0], point[1], brush);
        System.arraycopy(point, 0, last, 0, 2);
        imgerase.invalidate();
        return true;
    }

    @Override
    public void onClick(View v) {
        Crop2Activity.cropimage = erased;
        startActivity(new Intent(this, EditActivity.class));
    }
}
