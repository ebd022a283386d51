/*
 * Turns the typed text into a transparent bitmap sized tightly around it, stores it in the static
 * finalBitmapText and finishes with RESULT_OK. Blank or whitespace-only input only shows a message
 * and leaves the screen open.
 */
package valvovex.autocutpasterphoto.Text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import valvovex.autocutpasterphoto.R;

public class TextActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The typed text drawn on a transparent bitmap, read by the edit screen after RESULT_OK.
     */
    public static Bitmap finalBitmapText;
    EditText edtext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        edtext = (EditText) findViewById(R.id.edtext);
        findViewById(R.id.imgdone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String text = edtext.getText().toString();
        if (text.trim().isEmpty()) {
            Toast.makeText(this, R.string.enter_text, Toast.LENGTH_SHORT).show();
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Drawn at twice the field's text size, in the field's current colour.
        paint.setTextSize(edtext.getTextSize() * 2);
        paint.setColor(edtext.getCurrentTextColor());
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // The width is the measured advance rounded up; the height spans from ascent to descent.
        finalBitmapText = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)),
                metrics.descent - metrics.ascent, Bitmap.Config.ARGB_8888);
        // ascent is negative, so a baseline at -ascent puts the tallest glyph tops at y 0.
        new Canvas(finalBitmapText).drawText(text, 0, -metrics.ascent, paint);
        setResult(RESULT_OK);
        finish();
    }
}
