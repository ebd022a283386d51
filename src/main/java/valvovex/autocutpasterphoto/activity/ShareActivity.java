/*
 * Shows the final edited picture from EditActivity.bmpFinalSave and offers to send the saved JPEG
 * to another app through the system chooser.
 */
package valvovex.autocutpasterphoto.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import valvovex.autocutpasterphoto.Model.Glob;
import valvovex.autocutpasterphoto.R;

import java.io.File;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ((ImageView) findViewById(R.id.imgshare)).setImageBitmap(EditActivity.bmpFinalSave);
        findViewById(R.id.imgsharebtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The media scan's content Uri once it has come, else the saved file itself.
        Uri uri = Glob.savedUri != null ? Glob.savedUri : Uri.fromFile(new File(Glob.savedPath));
        Intent send = new Intent(Intent.ACTION_SEND);
        // ACTION_SEND receivers read the attached image from EXTRA_STREAM; the type tells the
        // chooser which apps can take it.
        send.setType("image/jpeg");
        send.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(send, getString(R.string.share)));
    }
}
