/*
 * Robolectric tests for the edit screen, each built by Screens.edit or Screens.editor, covering
 * dragging the cut-out, choosing a frame or gallery picture as background, the brightness seek
 * bar, effects, saving, the back button and a delayed runnable on resume. Most tests tap a control
 * and check the view state, colour filter or started activity that follows.
 */
package valvovex.autocutpasterphoto.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

import valvovex.autocutpasterphoto.Model.Glob;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    /**
     * The background must be a BitmapDrawable; the cast throws otherwise.
     */
    private static Bitmap background(EditActivity edit) {
        return ((BitmapDrawable) edit.imgbg.getDrawable()).getBitmap();
    }

    @Test
    public void cutOutDragsWithOneFinger() {
        EditActivity edit = Screens.edit();
        // A one-finger drag moves the cut-out by the full finger travel: (60 - 10, 40 - 10) = (50,
        // 30).
        Screens.drag(edit.imgcrop, 10, 10, 60, 40);
        assertEquals(50, edit.imgcrop.getTranslationX(), 0.01);
        assertEquals(30, edit.imgcrop.getTranslationY(), 0.01);
    }

    @Test
    public void tappedFrameBecomesTheBackground() {
        EditActivity edit = Screens.edit();
        edit.imgbground.performClick();
        assertEquals(View.VISIBLE, edit.hlframe.getVisibility());
        // Running the pending main-looper work lets the frame row lay out its children before the
        // test reads their positions.
        shadowOf(Looper.getMainLooper()).idle();

        View second = edit.hlframe.getChildAt(1);
        // A press and release 5 px inside the second item's left edge form a single tap on that
        // item.
        Screens.touch(edit.hlframe, MotionEvent.ACTION_DOWN, second.getLeft() + 5, 5);
        Screens.touch(edit.hlframe, MotionEvent.ACTION_UP, second.getLeft() + 5, 5);

        Bitmap frame = background(edit);
        // The chosen frame arrives as a 320-pixel-wide bitmap whose centre is a fixed green.
        assertEquals(320, frame.getWidth());
        assertEquals(Color.rgb(46, 125, 50), frame.getPixel(160, 160));
    }

    @Test
    public void galleryPictureReplacesTheBackground() throws Exception {
        EditActivity edit = Screens.edit();
        Bitmap placeholder = background(edit);
        edit.imgbg.performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Screens.photo(8, 8)));
        // Only identity is compared: any new bitmap made from the picked 8 × 8 photo passes.
        assertNotSame(placeholder, background(edit));
    }

    @Test
    public void seekbarFiltersTheBackgroundBrightness() {
        EditActivity edit = Screens.edit();
        edit.bgbrigh.performClick();
        assertEquals(View.VISIBLE, edit.seekbar.getVisibility());
        edit.seekbar.setProgress(150);
        // Progress 150 must give the background the same filter that setBrightness(150) builds.
        assertEquals(EditActivity.setBrightness(150), edit.imgbg.getColorFilter());
    }

    @Test
    public void brightnessLightensAboveAndDarkensBelowTheNeutralPoint() {
        PorterDuffColorFilter lighter = EditActivity.setBrightness(150);
        // 100 is the neutral point with alpha 0; above it white is laid over with SRC_OVER, below
        // it black with SRC_ATOP. Both asserted alphas fit |progress - 100| × 255 / 100 truncated:
        // 50 gives 127 and 60 gives 153.
        assertEquals(Color.argb(127, 255, 255, 255), lighter.getColor());
        assertEquals(PorterDuff.Mode.SRC_OVER, lighter.getMode());
        PorterDuffColorFilter darker = EditActivity.setBrightness(40);
        assertEquals(Color.argb(153, 0, 0, 0), darker.getColor());
        assertEquals(PorterDuff.Mode.SRC_ATOP, darker.getMode());
        assertEquals(0, Color.alpha(EditActivity.setBrightness(100).getColor()));
    }

    @Test
    public void effectTapGivesTheCutOutItsPreviewsLook() {
        EditActivity edit = Screens.edit();
        edit.imgeffect.performClick();
        assertEquals(View.VISIBLE, edit.hleffect.getVisibility());
        edit.effect5.performClick();
        ColorMatrix preview = new ColorMatrix(), applied = new ColorMatrix();
        ((ColorMatrixColorFilter) edit.effect5.getColorFilter()).getColorMatrix(preview);
        ((ColorMatrixColorFilter) edit.imgcrop.getColorFilter()).getColorMatrix(applied);
        // effect5's colour matrix, shown on the preview, must be copied exactly onto the cut-out;
        // effect1 then removes the filter.
        assertArrayEquals(preview.getArray(), applied.getArray(), 0);

        edit.effect1.performClick();
        assertNull(edit.imgcrop.getColorFilter());
    }

    @Test
    public void saveWritesTheFramedPictureAndOpensShare() {
        EditActivity edit = Screens.edit();
        edit.imgsave.performClick();

        File saved = new File(Glob.savedPath);
        // The saved file must sit in a folder named Glob.Edit_Folder_name and decode to the size
        // of mainframe.
        assertEquals(Glob.Edit_Folder_name, saved.getParentFile().getName());
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(edit.mainframe.getWidth(), jpeg.getWidth());
        assertEquals(edit.mainframe.getHeight(), jpeg.getHeight());
        assertEquals(ShareActivity.class.getName(),
                shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOpensTheEraseScreen() {
        EditActivity edit = Screens.edit();
        edit.imgback.performClick();
        assertEquals(EraseActivity.class.getName(),
                shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resumeShowsTheFacebookAdOnceAfterThreeSeconds() {
        ActivityController<EditActivity> controller = Screens.editor();
        EditActivity edit = controller.get();
        // Creating the screen posts the runnable on the handler; after 3 seconds it has run, and a
        // pause and resume does not post it again.
        assertTrue(edit.handler.hasCallbacks(edit.runnable));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        controller.pause().resume();
        assertFalse(edit.handler.hasCallbacks(edit.runnable));
    }
}
