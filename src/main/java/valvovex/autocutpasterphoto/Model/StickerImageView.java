/*
 * A sticker whose content is a plain ImageView made here; setImageBitmap forwards the picture to
 * that view inside the sticker's border and controls.
 */
package valvovex.autocutpasterphoto.Model;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class StickerImageView extends DemoStickerView {

    public StickerImageView(Context context, OnTouchSticker onTouchSticker) {
        super(context, onTouchSticker, new ImageView(context));
    }

    public void setImageBitmap(Bitmap bitmap) {
        ((ImageView) mainView).setImageBitmap(bitmap);
    }
}
