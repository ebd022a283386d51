package valvovex.autocutpasterphoto.Adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * The sticker grid's adapter: the same asset thumbnails as FrameAdapter.
 */
public class StickerGridAdapter extends FrameAdapter {
    /**
     * Only the argument order differs from FrameAdapter's constructor.
     */
    public StickerGridAdapter(Context context, ArrayList<String> paths) {
        super(paths, context);
    }
}
