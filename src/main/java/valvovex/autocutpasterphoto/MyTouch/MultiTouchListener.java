package valvovex.autocutpasterphoto.MyTouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * One finger drags the view; two fingers scale and rotate it. Finger positions are taken in the
 * parent's coordinates, so they do not shift as the view itself moves, grows or turns.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private float lastX, lastY, startSpacing, startAngle, startScale, startRotation;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // A copy, so transforming it leaves the dispatched event untouched; recycled below.
        MotionEvent e = MotionEvent.obtain(event);
        e.transform(view.getMatrix());
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Captured when the second finger lands; a third does not reset the start values.
                if (e.getPointerCount() == 2) {
                    startSpacing = spacing(e);
                    startAngle = angle(e);
                    startScale = view.getScaleX();
                    startRotation = view.getRotation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (e.getPointerCount() >= 2) {
                    // Relative to the start: fingers 100 px apart growing to 150 take scale 1 to
                    // 1.5.
                    float scale = startScale * spacing(e) / startSpacing;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    // The turn of the line between the two fingers, in degrees, added to the
                    // starting rotation.
                    view.setRotation(startRotation + angle(e) - startAngle);
                } else {
                    view.setTranslationX(view.getTranslationX() + e.getX() - lastX);
                    view.setTranslationY(view.getTranslationY() + e.getY() - lastY);
                }
                break;
        }
        // The finger that stays after a lift becomes the one that drags.
        int index = e.getActionMasked() == MotionEvent.ACTION_POINTER_UP && e.getActionIndex() == 0 ? 1 : 0;
        // Kept after every event, so a drag after a lift continues from the remaining finger
        // without a jump.
        lastX = e.getX(index);
        lastY = e.getY(index);
        e.recycle();
        return true;
    }

    private static float spacing(MotionEvent e) {
        // Only pointers 0 and 1 are measured.
        return (float) Math.hypot(e.getX(1) - e.getX(0), e.getY(1) - e.getY(0));
    }

    private static float angle(MotionEvent e) {
        return (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
    }
}
