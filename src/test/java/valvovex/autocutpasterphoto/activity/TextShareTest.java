/*
 * Robolectric tests of two screens reached from the edit screen: typing text that comes back as a
 * sticker, and sharing the saved picture. Each test builds the next activity from the Intent the
 * previous one started, then checks its result or the Intent it sends on.
 */
package valvovex.autocutpasterphoto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import valvovex.autocutpasterphoto.Model.Glob;
import valvovex.autocutpasterphoto.Model.StickerImageView;
import valvovex.autocutpasterphoto.R;
import valvovex.autocutpasterphoto.Text.TextActivity;

@RunWith(RobolectricTestRunner.class)
public class TextShareTest {

    @Test
    public void typedTextComesBackAsASticker() {
        EditActivity edit = Screens.edit();
        edit.imgtext.performClick();
        Intent request = shadowOf(edit).getNextStartedActivityForResult().intent;
        TextActivity text = Robolectric.buildActivity(TextActivity.class, request).setup().get();

        // With empty text, Done must only show the enter_text toast and leave the screen open.
        text.findViewById(R.id.imgdone).performClick();
        assertEquals(text.getString(R.string.enter_text), ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());

        ((EditText) text.findViewById(R.id.edtext)).setText("Hi");
        text.findViewById(R.id.imgdone).performClick();
        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        // The rendered text is read from a static bitmap, not from the result Intent.
        assertTrue(TextActivity.finalBitmapText.getWidth() > 0);

        int children = edit.mainframe.getChildCount();
        // A cancelled result must add no child; an OK result must put a StickerImageView at the
        // old child count, that is, at the end.
        shadowOf(edit).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals(children, edit.mainframe.getChildCount());
        shadowOf(edit).receiveResult(request, Activity.RESULT_OK, null);
        assertTrue(edit.mainframe.getChildAt(children) instanceof StickerImageView);
    }

    @Test
    public void shareSendsTheSavedPicture() {
        EditActivity edit = Screens.edit();
        // Save starts the share screen with a plain start, not for a result.
        edit.imgsave.performClick();
        Intent open = shadowOf(edit).getNextStartedActivity();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, open).setup().get();

        share.findViewById(R.id.imgsharebtn).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The stream must be the file URI of Glob.savedPath, so saving has to set that path before
        // the share screen opens.
        assertEquals(Uri.fromFile(new File(Glob.savedPath)), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
