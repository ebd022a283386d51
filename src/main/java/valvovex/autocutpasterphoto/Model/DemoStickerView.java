/*
 * Builds a movable, resizable sticker as a FrameLayout of four children: a bordered frame, the
 * given content view inset inside it, and two 24 dp controls on its corners. Touches on the
 * sticker body reach onTouchEvent, which tells the listener on each press, moves the sticker by
 * translation once the finger passes the touch slop, and treats a release without such movement as
 * a click. The scale control's own listener changes the layout size instead. Both paths share
 * lastX and lastY, the previous raw finger position, so each move is measured from the event
 * before it.
 */
package valvovex.autocutpasterphoto.Model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import valvovex.autocutpasterphoto.R;

/**
 * A sticker on the photo: its main view inside a border, with a delete control at the top left and
 * a scale control at the bottom right. A drag on the sticker moves it; a tap on it is a click.
 */
public class DemoStickerView extends FrameLayout {
    /**
     * Called at the start of each press on the sticker body, before a drag or click is decided.
     */
    public interface OnTouchSticker {
        void onTouchedSticker();
    }

    /**
     * The content shown by the sticker; subclasses cast it back to the view type they passed in.
     */
    protected final View mainView;
    private final OnTouchSticker onTouchSticker;
    private final View border, ivDelete, ivScale;
    /**
     * Distance in pixels a finger must travel from its press before the gesture counts as a drag.
     */
    private final int touchSlop;
    /**
     * downX and downY hold the raw press position for the slop test; lastX and lastY hold the
     * previous raw position, used by both the body and the scale control.
     */
    private float downX, downY, lastX, lastY;
    private boolean dragged;

    public DemoStickerView(Context context, OnTouchSticker onTouchSticker, View mainView) {
        super(context);
        this.onTouchSticker = onTouchSticker;
        this.mainView = mainView;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        final int control = dp(24);
        setLayoutParams(new LayoutParams(dp(150), dp(150), Gravity.CENTER));

        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(dp(2), Color.rgb(25, 118, 210));
        border = new View(context);
        border.setBackground(frame);
        // The border is inset by half a control and the content by a whole one, so the corner
        // controls straddle the border line: with 24 dp controls the border sits 12 dp in and the
        // content 24 dp in.
        addView(border, margins(control / 2));
        addView(mainView, margins(control));

        ivDelete = control(R.drawable.ctl_delete, Gravity.TOP | Gravity.START);
        ivDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(DemoStickerView.this);
            }
        });
        ivScale = control(R.drawable.ctl_scale, Gravity.BOTTOM | Gravity.END);
        ivScale.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    ViewGroup.LayoutParams params = getLayoutParams();
                    // The size changes by the finger's raw motion, floored at three controls (72
                    // dp): with a 150 dp sticker at density 1 and a drag of -100 px, the width
                    // becomes max(72, 50) = 72.
                    params.width = Math.max(3 * control, params.width + (int) (event.getRawX() - lastX));
                    params.height = Math.max(3 * control, params.height + (int) (event.getRawY() - lastY));
                    setLayoutParams(params);
                }
                // Updated on every event, the press included, so the first move is measured from
                // where the finger came down.
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchSticker.onTouchedSticker();
                downX = event.getRawX();
                downY = event.getRawY();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The |= keeps a gesture a drag once the slop is passed, even if the finger comes
                // back near its start.
                dragged |= Math.hypot(event.getRawX() - downX, event.getRawY() - downY) > touchSlop;
                if (dragged) {
                    // Raw screen coordinates are used because the view's own translation would
                    // shift its local coordinates during the drag.
                    setTranslationX(getTranslationX() + event.getRawX() - lastX);
                    setTranslationY(getTranslationY() + event.getRawY() - lastY);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release that never passed the slop counts as a tap.
                if (!dragged) {
                    performClick();
                }
                break;
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }

    public void setControlItemsHidden(boolean hidden) {
        // INVISIBLE rather than GONE keeps the controls' space, so the layout does not shift when
        // they are hidden.
        int visibility = hidden ? View.INVISIBLE : View.VISIBLE;
        border.setVisibility(visibility);
        ivDelete.setVisibility(visibility);
        ivScale.setVisibility(visibility);
    }

    private ImageView control(int drawable, int gravity) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(drawable);
        addView(view, new LayoutParams(dp(24), dp(24), gravity));
        return view;
    }

    private LayoutParams margins(int margin) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(margin, margin, margin, margin);
        return params;
    }

    /**
     * Converts dp to pixels by truncation: 24 dp at density 1.5 gives 36.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
