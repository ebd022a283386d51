package valvovex.autocutpasterphoto.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import valvovex.autocutpasterphoto.R;

import java.io.IOException;
import java.io.InputStream;

public class Crop2Activity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
    private static final int REQ_PICK = 1;
    /**
     * The cut-out as it travels through the crop, erase and edit screens.
     */
    public static Bitmap cropimage;
    ImageView imgphoto;
    private Bitmap photo;
    /**
     * Its bounds hold the dragged rectangle in view coordinates.
     */
    private final GradientDrawable selection = new GradientDrawable();
    private float startX, startY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        imgphoto = (ImageView) findViewById(R.id.imgphoto);
        imgphoto.setOnTouchListener(this);
        // The dragged rectangle is drawn over the photo as an outline in the view's overlay.
        selection.setStroke(4, Color.RED);
        imgphoto.getOverlay().add(selection);
        findViewById(R.id.imgnext).setOnClickListener(this);
        // The picker opens on every creation of this screen.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQ_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            // Cancelled: there is nothing to crop.
            finish();
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            // Decoded at full size.
            photo = BitmapFactory.decodeStream(in);
            imgphoto.setImageBitmap(photo);
        } catch (IOException e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The start is fixed on the press; every later event stretches the rectangle from it.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startX = event.getX();
            startY = event.getY();
        }
        // Min and max keep the rectangle valid whichever way the finger drags.
        selection.setBounds((int) Math.min(startX, event.getX()), (int) Math.min(startY, event.getY()),
                (int) Math.max(startX, event.getX()), (int) Math.max(startY, event.getY()));
        imgphoto.invalidate();
        return true;
    }

    @Override
    public void onClick(View v) {
        // If the rectangle misses the picture altogether, the whole photo goes on.
        cropimage = photo;
        // The rectangle is in view coordinates.
        RectF box = new RectF(selection.getBounds());
        // From view to bitmap pixels, then rounded and clipped to the picture. A 200 by 100 photo
        // dragged from 25%, 20% to 75%, 80% gives a 100 by 60 crop at (50, 20).
        toPixels(imgphoto, photo).mapRect(box);
        Rect crop = new Rect();
        box.round(crop);
        if (crop.intersect(0, 0, photo.getWidth(), photo.getHeight())) {
            cropimage = Bitmap.createBitmap(photo, crop.left, crop.top, crop.width(), crop.height());
        }
        startActivity(new Intent(this, EraseActivity.class));
    }

    /**
     * Maps view coordinates onto the pixels of the bitmap that the view shows: the inverse of the
     * image matrix gives the drawable's coordinates, whose size may differ from the bitmap's pixels
     * by their density.
     */
    static Matrix toPixels(ImageView view, Bitmap bitmap) {
        Matrix toPixels = new Matrix();
        view.getImageMatrix().invert(toPixels);
        // A 400 px bitmap whose drawable reports 200 gives 2.
        float density = (float) bitmap.getWidth() / view.getDrawable().getIntrinsicWidth();
        // Applied after the inverse, so it scales drawable coordinates into pixels.
        toPixels.postScale(density, density);
        return toPixels;
    }
}
