/*
 * Robolectric tests drive the crop and erase screens through touches and clicks, then check the
 * bitmap left in Crop2Activity.cropimage and the next screen started. Points are given as
 * fractions of the shown picture and mapped through the view's image matrix, so the expected pixel
 * counts do not depend on how the picture is scaled into the view.
 */
package valvovex.autocutpasterphoto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CropEraseTest {

    /** Maps a point of the picture that an ImageView shows, as fractions of its size, onto the view. */
    private static float[] onView(ImageView view, float x, float y) {
        // Fractions are scaled to the drawable's size before the image matrix maps them onto the
        // view.
        float[] point = {x * view.getDrawable().getIntrinsicWidth(), y * view.getDrawable().getIntrinsicHeight()};
        view.getImageMatrix().mapPoints(point);
        return point;
    }

    private static Crop2Activity launch() throws Exception {
        // Starts whatever activity the package declares as its launcher and casts it to
        // Crop2Activity, so the test also checks that the crop screen is the entry point.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("valvovex.autocutpasterphoto");
        return (Crop2Activity) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
    }

    @Test
    public void launcherCropsPickedPhotoToDraggedRectangleAndOpensErase() throws Exception {
        Crop2Activity crop = launch();
        Intent pick = shadowOf(crop).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Screens.photo(200, 100)));

        // From (0.25, 0.2) to (0.75, 0.8) of a 200 × 100 picture covers x 50..150 and y 20..80, so
        // the cut is 100 × 60.
        float[] from = onView(crop.imgphoto, 0.25f, 0.2f), to = onView(crop.imgphoto, 0.75f, 0.8f);
        Screens.drag(crop.imgphoto, from[0], from[1], to[0], to[1]);
        crop.findViewById(valvovex.autocutpasterphoto.R.id.imgnext).performClick();

        Bitmap cut = Crop2Activity.cropimage;
        assertEquals(100, cut.getWidth());
        assertEquals(60, cut.getHeight());
        assertEquals(Color.RED, cut.getPixel(0, 0));
        assertEquals(Color.BLUE, cut.getPixel(99, 59));
        assertEquals(EraseActivity.class.getName(),
                shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelledPickFinishesTheLauncher() throws Exception {
        Crop2Activity crop = launch();
        Intent pick = shadowOf(crop).getNextStartedActivityForResult().intent;
        // A cancelled pick comes back with no data, which the crop screen treats as nothing to
        // crop.
        shadowOf(crop).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertTrue(crop.isFinishing());
    }

    @Test
    public void eraseClearsBrushedPixelsAndHandsThemToEdit() {
        // An all-green 100 × 100 cut-out is set directly, since the erase screen copies it from
        // the static field when created.
        Crop2Activity.cropimage = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Crop2Activity.cropimage.eraseColor(Color.GREEN);
        EraseActivity erase = Robolectric.buildActivity(EraseActivity.class).setup().get();

        // A horizontal stroke across the middle, from x 20 to x 80 at y 50: the centre pixel must
        // be cleared, while (50, 10), 40 pixels above the line, stays green.
        float[] from = onView(erase.imgerase, 0.2f, 0.5f), to = onView(erase.imgerase, 0.8f, 0.5f);
        Screens.drag(erase.imgerase, from[0], from[1], to[0], to[1]);
        erase.findViewById(valvovex.autocutpasterphoto.R.id.imgnext).performClick();

        Bitmap cut = Crop2Activity.cropimage;
        assertEquals(0, Color.alpha(cut.getPixel(50, 50)));
        assertEquals(Color.GREEN, cut.getPixel(50, 10));
        assertEquals(EditActivity.class.getName(),
                shadowOf(erase).getNextStartedActivity().getComponent().getClassName());
    }
}
