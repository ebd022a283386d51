package valvovex.autocutpasterphoto.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * What the screen tests share: a finger on a view, a photo in a file, and the edit screen opened
 * with a cut-out.
 */
class Screens {

    /**
     * The event has down and event time 0 and no meta state. It is recycled once dispatch returns,
     * so a view must not keep it past dispatchTouchEvent.
     */
    static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * There is one MOVE, straight to the end point, so a handler working on deltas sees the whole
     * distance in a single step.
     */
    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    /**
     * A PNG file of the given size, red on its left half and blue on its right.
     */
    static Uri photo(int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // Integer halving gives the extra column of an odd width to blue. Width 5 makes columns 0
        // to 1 red and 2 to 4 blue.
        for (int x = width / 2; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        File file = File.createTempFile("photo", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    static ActivityController<EditActivity> editor() {
        // This is set before the build, so the edit screen opens with this 60 by 40 green cut-out.
        // The static field keeps it for later tests.
        Crop2Activity.cropimage = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        Crop2Activity.cropimage.eraseColor(Color.GREEN);
        // setup() drives the activity through create, start and resume, so its views exist on
        // return.
        return Robolectric.buildActivity(EditActivity.class).setup();
    }

    static EditActivity edit() {
        return editor().get();
    }
}
