/*
 * Robolectric tests of the sticker picker and of the stickers it places on the edit screen, which
 * Screens opens with a 60 by 40 green cut-out already set. addSticker drives the whole round trip:
 * a click on the edit screen starts the picker for a result, a grid item click finishes the picker
 * with RESULT_OK and a static sticker bitmap, and the result handed back makes the edit screen
 * append a StickerImageView to mainframe. The later tests rely on fixed child positions inside
 * each sticker: 0 is its control, 2 deletes and 3 resizes.
 */
package valvovex.autocutpasterphoto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import valvovex.autocutpasterphoto.Model.StickerImageView;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    /** Picks the first sticker of the opening panel and hands it back to the edit screen. */
    private static StickerImageView addSticker(EditActivity edit) {
        edit.imgstick.performClick();
        // The same Intent starts the picker and is passed to receiveResult below, because
        // Robolectric finds the request code by that Intent.
        Intent request = shadowOf(edit).getNextStartedActivityForResult().intent;
        StickerActivity stickers = Robolectric.buildActivity(StickerActivity.class, request).setup().get();
        stickers.gridcomic.performItemClick(stickers.gridcomic.getChildAt(0), 0, 0);
        assertTrue(stickers.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(stickers).getResultCode());
        assertNotNull(StickerActivity.bmpFinalSticker);
        // No data Intent is sent, so the sticker must reach the edit screen through state checked
        // above, not through the result.
        shadowOf(edit).receiveResult(request, Activity.RESULT_OK, null);
        // Assumes the new sticker is the last child of mainframe; otherwise the cast throws
        // ClassCastException.
        return (StickerImageView) edit.mainframe.getChildAt(edit.mainframe.getChildCount() - 1);
    }

    @Test
    public void categoryTapShowsItsPanelFilledFromItsFolder() {
        // Built with no Intent, the comic panel shows first and its grid holds asset paths.
        StickerActivity stickers = Robolectric.buildActivity(StickerActivity.class).setup().get();
        assertEquals(View.VISIBLE, stickers.lineaqrcomic.getVisibility());
        assertEquals("comic/comic1.png", stickers.gridcomic.getAdapter().getItem(0));

        // Switching category hides the comic panel; the love folder must hold exactly two files.
        stickers.imglove.performClick();
        assertEquals(View.VISIBLE, stickers.linealove.getVisibility());
        assertEquals(View.GONE, stickers.lineaqrcomic.getVisibility());
        assertEquals(2, stickers.gridlove.getAdapter().getCount());
        assertEquals("love/love2.png", stickers.gridlove.getAdapter().getItem(1));
    }

    @Test
    public void backReturnsToTheEditorWithoutOpeningAnother() {
        StickerActivity stickers = Robolectric.buildActivity(StickerActivity.class).setup().get();
        stickers.imgback.performClick();
        assertTrue(stickers.isFinishing());
        assertNull(shadowOf(stickers).getNextStartedActivity());
    }

    /**
     * The first sticker is touched after the second is added, so its control must become visible
     * while the second's stays INVISIBLE.
     */
    @Test
    public void touchingAStickerShowsOnlyItsOwnControls() {
        EditActivity edit = Screens.edit();
        StickerImageView first = addSticker(edit), second = addSticker(edit);
        Screens.touch(first, MotionEvent.ACTION_DOWN, 5, 5);
        Screens.touch(first, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(View.VISIBLE, first.getChildAt(0).getVisibility());
        assertEquals(View.INVISIBLE, second.getChildAt(0).getVisibility());
    }

    @Test
    public void stickerMovesResizesAndDeletes() {
        EditActivity edit = Screens.edit();
        StickerImageView sticker = addSticker(edit);
        // A single move from (0,0) to (40,30) must set the translation to exactly the delta, 40
        // and 30.
        Screens.drag(sticker, 0, 0, 40, 30);
        assertEquals(40, sticker.getTranslationX(), 0.01);
        assertEquals(30, sticker.getTranslationY(), 0.01);

        int width = sticker.getLayoutParams().width;
        // Dragging the resize handle by 20 must widen the layout by exactly 20.
        Screens.drag(sticker.getChildAt(3), 0, 0, 20, 20);
        assertEquals(width + 20, sticker.getLayoutParams().width);

        sticker.getChildAt(2).performClick();
        assertEquals(-1, edit.mainframe.indexOfChild(sticker));
    }
}
