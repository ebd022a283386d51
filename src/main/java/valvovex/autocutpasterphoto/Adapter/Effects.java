package valvovex.autocutpasterphoto.Adapter;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The looks of the effect panel, each one colour filter set on a view.
 */
public class Effects {

    /**
     * Removing the filter shows the view's picture unchanged.
     */
    public static void applyEffectNone(ImageView view) {
        view.clearColorFilter();
    }

    // Grey: no saturation.
    public static void applyEffect1(ImageView view) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    // Sepia.
    public static void applyEffect2(ImageView view) {
        // Each output channel is a weighted sum of the input red, green and blue, with no offset.
        apply(view, 0.393f, 0.769f, 0.189f, 0, 0.349f, 0.686f, 0.168f, 0, 0.272f, 0.534f, 0.131f, 0);
    }

    // Negative.
    public static void applyEffect3(ImageView view) {
        // Each channel becomes 255 minus itself: 200 gives 55, 0 gives 255.
        apply(view, -1, 0, 0, 255, 0, -1, 0, 255, 0, 0, -1, 255);
    }

    // Red only.
    public static void applyEffect6(ImageView view) {
        // Green and blue rows are all zero, so those channels come out 0.
        apply(view, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    }

    // Green only.
    public static void applyEffect7(ImageView view) {
        apply(view, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0);
    }

    // Blue only.
    public static void applyEffect8(ImageView view) {
        apply(view, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0);
    }

    // Vivid: double saturation.
    public static void applyEffect9(ImageView view) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(2);
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    // Brighter.
    public static void applyEffect10(ImageView view) {
        // Adds 60 to each channel on the 0 to 255 scale: 200 becomes 255 after clamping.
        apply(view, 1, 0, 0, 60, 0, 1, 0, 60, 0, 0, 1, 60);
    }

    // Darker.
    public static void applyEffect11(ImageView view) {
        apply(view, 0.6f, 0, 0, 0, 0, 0.6f, 0, 0, 0, 0, 0.6f, 0);
    }

    // Channels swapped: red, green, blue take blue, red, green.
    public static void applyEffect14(ImageView view) {
        apply(view, 0, 0, 1, 0, 1, 0, 0, 0, 0, 1, 0, 0);
    }

    // Warm: more red, less blue.
    public static void applyEffect15(ImageView view) {
        apply(view, 1.2f, 0, 0, 20, 0, 1, 0, 0, 0, 0, 0.8f, 0);
    }

    /**
     * Sets a filter whose red, green and blue rows are given in order, each as its red, green and
     * blue factors and an offset; alpha is kept.
     */
    private static void apply(ImageView view, float... rows) {
        // Four rows of five: red, green, blue and alpha factors, then an offset.
        float[] matrix = new float[20];
        for (int row = 0; row < 3; row++) {
            // Column 3 of each colour row stays 0, so alpha never leaks into a colour.
            System.arraycopy(rows, row * 4, matrix, row * 5, 3);
            matrix[row * 5 + 4] = rows[row * 4 + 3];
        }
        // Alpha row's own factor; left at 0, every pixel would turn fully transparent.
        matrix[18] = 1;
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }
}
