/*
 * Builds the final picture from layers inside mainframe: the cut image read from
 * Crop2Activity.cropimage (dragged with a MultiTouchListener), a background that comes from an
 * asset frame or a gallery pick, and text or sticker views returned by other screens. Toolbar taps
 * in onClick switch which panel is visible: the effect row, the frame list or the brightness
 * seekbar. Effects recolour the cut image, and brightness tints only the background. Saving hides
 * every sticker's controls, draws mainframe into a bitmap, writes it as a JPEG, records its path
 * in Glob for the share screen, then tries to show an AdMob interstitial. A Facebook interstitial
 * is reloaded on each resume and shown three seconds later until the user dismisses one.
 */
package valvovex.autocutpasterphoto.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import valvovex.autocutpasterphoto.Adapter.Effects;
import valvovex.autocutpasterphoto.Adapter.FrameAdapter;
import valvovex.autocutpasterphoto.Model.DemoStickerView;
import valvovex.autocutpasterphoto.Model.Glob;
import valvovex.autocutpasterphoto.Model.StickerImageView;
import valvovex.autocutpasterphoto.MyTouch.HorizontalListView;
import valvovex.autocutpasterphoto.MyTouch.MultiTouchListener;
import valvovex.autocutpasterphoto.R;
import valvovex.autocutpasterphoto.Text.TextActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class EditActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code for the gallery pick, matched in onActivityResult. Stickers use the literal 4
     * and text uses REQ_TEXT, so the three codes must stay distinct.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * bmpFinalSave is set on each save and btmfrm on each frame pick. Both are static, so they
     * outlive this activity instance.
     */
    public static Bitmap bmpFinalSave, btmfrm;
    /**
     * Preview buttons for the effect row. The button number does not match the Effects method
     * number: from effect5 on, the methods skip ahead, so effect5 uses applyEffect6.
     */
    ImageView effect1, effect2, effect3, effect4, effect5, effect6, effect7, effect8, effect9, effect10,
            effect11, effect12, bgbrigh;
    /**
     * imgcrop is the movable cut image, imgbg is the background layer, and the rest are toolbar
     * buttons handled in onClick.
     */
    ImageView imgeffect, imgcrop, imgbground, imgstick, imgtext, imgback, imgsave, imgbg;
    FrameLayout mainframe;
    HorizontalListView hlframe;
    HorizontalScrollView hleffect;
    /**
     * Asset paths such as "frames/<name>", built by listFrame. A frame list position indexes into
     * this list.
     */
    private ArrayList<String> FrameList;
    SeekBar seekbar;
    /**
     * Id of every text or sticker view added to mainframe, kept so removeBorder can find each one
     * again.
     */
    ArrayList<Integer> stickerviewId = new ArrayList<Integer>();
    private StickerImageView sticker;
    private static final int REQ_TEXT = 2;
    /**
     * Random id of the most recently added sticker or text view.
     */
    private int view_id;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;
    private InterstitialAd interstitialAdFB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        // The ad object must exist before loadAdmobAd runs, because that method calls loadAd on
        // mInterstitialAdMob without a null check.
        mInterstitialAdMob = createAdmobInterstitial();
        loadAdmobAd();
        Bind();
    }

    private void Bind() {
        imgcrop = (ImageView) findViewById(R.id.imgcrop);
        imgcrop.setOnClickListener(this);
        // Reads the static bitmap left by Crop2Activity, so that screen must have set it before
        // this one opens.
        imgcrop.setImageBitmap(Crop2Activity.cropimage);
        imgcrop.setOnTouchListener(new MultiTouchListener());

        imgbground = (ImageView) findViewById(R.id.imgbground);
        imgbground.setOnClickListener(this);

        imgeffect = (ImageView) findViewById(R.id.imgeffect);
        imgeffect.setOnClickListener(this);

        imgstick = (ImageView) findViewById(R.id.imgstick);
        imgstick.setOnClickListener(this);

        imgtext = (ImageView) findViewById(R.id.imgtext);
        imgtext.setOnClickListener(this);

        imgbg = (ImageView) findViewById(R.id.imgbg);
        imgbg.setOnClickListener(this);
        imgsave = (ImageView) findViewById(R.id.imgsave);
        imgsave.setOnClickListener(this);
        bgbrigh = (ImageView) findViewById(R.id.bgbrigh);
        bgbrigh.setOnClickListener(this);

        hlframe = (HorizontalListView) findViewById(R.id.hlframe);
        hleffect = (HorizontalScrollView) findViewById(R.id.hleffect);
        imgback = (ImageView) findViewById(R.id.imgback);
        imgback.setOnClickListener(this);

        mainframe = (FrameLayout) findViewById(R.id.mainframe);
        mainframe.setOnClickListener(this);

        effect1 = (ImageView) findViewById(R.id.effect1);
        effect1.setOnClickListener(this);
        effect2 = (ImageView) findViewById(R.id.effect2);
        effect2.setOnClickListener(this);
        effect3 = (ImageView) findViewById(R.id.effect3);
        effect3.setOnClickListener(this);
        effect4 = (ImageView) findViewById(R.id.effect4);
        effect4.setOnClickListener(this);
        effect5 = (ImageView) findViewById(R.id.effect5);
        effect5.setOnClickListener(this);
        effect6 = (ImageView) findViewById(R.id.effect6);
        effect6.setOnClickListener(this);
        effect7 = (ImageView) findViewById(R.id.effect7);
        effect7.setOnClickListener(this);
        effect8 = (ImageView) findViewById(R.id.effect8);
        effect8.setOnClickListener(this);
        effect9 = (ImageView) findViewById(R.id.effect9);
        effect9.setOnClickListener(this);
        effect10 = (ImageView) findViewById(R.id.effect10);
        effect10.setOnClickListener(this);
        effect11 = (ImageView) findViewById(R.id.effect11);
        effect11.setOnClickListener(this);
        effect12 = (ImageView) findViewById(R.id.effect12);
        effect12.setOnClickListener(this);

        // FrameList must be filled before the adapter is built from it. If listing the assets
        // fails, the list stays empty and the frame row shows nothing.
        listFrame("frames");
        FrameAdapter frameAdapter = new FrameAdapter(FrameList, this);
        hlframe.setAdapter(frameAdapter);
        hlframe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AssetManager assetManager = getAssets();
                try {
                    // Opens the tapped frame by its asset path and shows it as the background. On
                    // an IOException the old background stays in place.
                    InputStream stream = assetManager.open(FrameList.get(position));
                    btmfrm = BitmapFactory.decodeStream(stream);
                    stream.close();
                    imgbg.setImageBitmap(btmfrm);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        // Each preview shows the look that a tap on it applies to the cut image in onClick.
        Effects.applyEffectNone(effect1);
        // The order of these calls must match the switch in onClick, so that each preview shows
        // what its tap applies.
        Effects.applyEffect1(effect2);
        Effects.applyEffect2(effect3);
        Effects.applyEffect3(effect4);
        Effects.applyEffect6(effect5);
        Effects.applyEffect7(effect6);
        Effects.applyEffect8(effect7);
        Effects.applyEffect9(effect8);
        Effects.applyEffect10(effect9);
        Effects.applyEffect11(effect10);
        Effects.applyEffect14(effect11);
        Effects.applyEffect15(effect12);

        seekbar = (SeekBar) findViewById(R.id.seekbar);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A new filter replaces the previous one on each change, so the tint follows the
                // current progress rather than adding up.
                imgbg.setColorFilter(setBrightness(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Maps progress around a midpoint of 100. At 100 or above, a white overlay is drawn over the
     * image: 150 gives (150-100)*255/100 = 127 alpha, and 100 gives alpha 0, which leaves the
     * image unchanged. Below 100, a black layer is drawn with SRC_ATOP so it darkens only the
     * image's opaque pixels: 40 gives (100-40)*255/100 = 153 alpha.
     */
    public static PorterDuffColorFilter setBrightness(int progress) {
        if (progress >= 100) {
            // Integer division truncates, so the alpha steps by whole units. Progress 200 reaches
            // the full 255.
            int value = (progress - 100) * 255 / 100;
            PorterDuffColorFilter filter
                    = new PorterDuffColorFilter(Color.argb(value, 255, 255, 255), PorterDuff.Mode.SRC_OVER);
            return filter;
        } else {
            int value = (100 - progress) * 255 / 100;
            PorterDuffColorFilter filter
                    = new PorterDuffColorFilter(Color.argb(value, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
            return filter;
        }
    }

    @Override
    public void onClick(View v) {

        // Dispatches on the id of the tapped view. Ids not listed here, such as mainframe's, fall
        // through and do nothing.
        switch (v.getId()) {
            // The effect cases apply the same Effects method to imgcrop that the matching preview
            // was given in Bind.
            case R.id.effect1:
                Effects.applyEffectNone(imgcrop);
                break;
            case R.id.effect2:
                Effects.applyEffect1(imgcrop);
                break;
            case R.id.effect3:
                Effects.applyEffect2(imgcrop);
                break;
            case R.id.effect4:
                Effects.applyEffect3(imgcrop);
                break;
            case R.id.effect5:
                Effects.applyEffect6(imgcrop);
                break;
            case R.id.effect6:
                Effects.applyEffect7(imgcrop);
                break;
            case R.id.effect7:
                Effects.applyEffect8(imgcrop);
                break;
            case R.id.effect8:
                Effects.applyEffect9(imgcrop);
                break;
            case R.id.effect9:
                Effects.applyEffect10(imgcrop);
                break;
            case R.id.effect10:
                Effects.applyEffect11(imgcrop);
                break;
            case R.id.effect11:
                Effects.applyEffect14(imgcrop);
                break;
            case R.id.effect12:
                Effects.applyEffect15(imgcrop);
                break;
            case R.id.imgbg:
                // The picked image arrives in onActivityResult under RESULT_LOAD_IMAGE and
                // replaces the background.
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE);
                break;
            case R.id.imgback:
                // Opens EraseActivity on top of this screen without finishing it, so going back
                // returns to the current edit.
                hlframe.setVisibility(View.GONE);
                hleffect.setVisibility(View.GONE);
                startActivity(new Intent(EditActivity.this, EraseActivity.class));
                break;
            case R.id.imgeffect:
                // The three panel cases each leave exactly one panel visible and hide the other
                // two.
                seekbar.setVisibility(View.GONE);
                hlframe.setVisibility(View.GONE);
                hleffect.setVisibility(View.VISIBLE);
                break;
            case R.id.bgbrigh:
                seekbar.setVisibility(View.VISIBLE);
                hlframe.setVisibility(View.GONE);
                hleffect.setVisibility(View.GONE);
                break;
            case R.id.imgbground:
                seekbar.setVisibility(View.GONE);
                hlframe.setVisibility(View.VISIBLE);
                hleffect.setVisibility(View.GONE);
                break;
            case R.id.imgstick:
                // Hides every sticker's controls before leaving for the sticker screen, so none
                // stays selected on return.
                removeBorder();
                seekbar.setVisibility(View.GONE);
                hlframe.setVisibility(View.GONE);
                hleffect.setVisibility(View.GONE);
                startActivityForResult(new Intent(EditActivity.this, StickerActivity.class), 4);
                break;
            case R.id.imgtext:
                removeBorder();
                seekbar.setVisibility(View.GONE);
                hlframe.setVisibility(View.GONE);
                hleffect.setVisibility(View.GONE);
                startActivityForResult(new Intent(EditActivity.this, TextActivity.class), REQ_TEXT);
                break;
            case R.id.imgsave:
                // Controls must be hidden before drawing mainframe, or the borders and handles
                // would appear in the saved picture.
                removeBorder();
                seekbar.setVisibility(View.GONE);
                hlframe.setVisibility(View.GONE);
                hleffect.setVisibility(View.GONE);
                // Captures mainframe as it is drawn now, with its background, cut image, and every
                // text and sticker child.
                bmpFinalSave = getbitmap(mainframe);
                // The share screen opens only once the picture is written.
                if (saveImage(bmpFinalSave)) {
                    startActivity(new Intent(EditActivity.this, ShareActivity.class));
                } else {
                    Toast.makeText(this, R.string.save_failed, Toast.LENGTH_SHORT).show();
                }
                // Runs whether or not the save worked. It shows an ad only if one has finished
                // loading.
                showAdmobInterstitial();
                break;
        }
    }

    //region Getbitmap
    private Bitmap getbitmap(View view) {
        // The bitmap takes the view's current size. Bitmap.createBitmap throws if the width or
        // height is zero, which happens when the view has not been laid out yet.
        Bitmap mybitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mybitmap);
        view.draw(canvas);
        return mybitmap;
    }
    //end region

    //region Save Image
    private boolean saveImage(Bitmap finalBitmap) {

        Log.v("TAG", "saveImageInCache is called");
        // Files go under the external storage root, in the folder named by Glob.Edit_Folder_name.
        File filepath = Environment.getExternalStorageDirectory();

        File dir = new File(filepath.getAbsolutePath() + "/" + Glob.Edit_Folder_name);
        // The result of mkdirs is ignored. A folder that already exists is fine, and a failure
        // shows up later when the file is opened.
        dir.mkdirs();
        // The name has one-second resolution, so two saves within the same second write to the
        // same file.
        String ts = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String FileName = ts + ".jpeg";
        File file = new File(dir, FileName);
        // _uri is only used in the log line below.
        String _uri = "file://" + filepath.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + FileName;

        String savedPath = filepath.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + FileName;
        // Glob.savedPath is set before the scan starts so other screens have a path at once.
        // onScanCompleted later replaces it with the scanned path and sets the content Uri.
        Glob.savedPath = savedPath;

        Log.d("cache uri=", _uri);

        try {
            OutputStream output = new FileOutputStream(file);
            // Quality 100 gives the least JPEG compression. The result of compress becomes the
            // method's result.
            boolean saved = finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);

            output.flush();
            output.close();

            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(
                    savedPath))));
            // The scan runs asynchronously. Glob.savedUri is set only in onScanCompleted, which
            // can run after ShareActivity has already started.
            MediaScannerConnection.scanFile(
                    this,
                    new String[]{Glob.savedPath},
                    null,
                    new MediaScannerConnection.MediaScannerConnectionClient() {
                        @Override
                        public void onMediaScannerConnected() {

                        }

                        @Override
                        public void onScanCompleted(String s, Uri uri) {
                            Glob.savedPath = s;
                            Glob.savedUri = uri;
                        }
                    });
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(
                    savedPath))));
            // Returns false if opening, writing or closing the file threw, and otherwise whatever
            // compress reported.
            return saved;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }
    //end region

    //region list Frames
    private void listFrame(String FrameName) {
        // Replaces the list on each call, so repeated calls do not append duplicates.
        FrameList = new ArrayList<String>();
        Resources res = getResources();
        AssetManager am = res.getAssets();
        String fileList[];
        try {
            // AssetManager.list returns bare names, so the folder prefix is added to make paths
            // that assetManager.open accepts.
            fileList = am.list(FrameName);
            if (fileList != null)
                for (int i = 0; i < fileList.length; ++i) {
                    FrameList.add(FrameName + "/" + fileList[i]);
                }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    //end region

    //region Add text
    private void addtext() {
        // Passing onTouchSticker means touching any sticker hides every sticker's controls.
        sticker = new StickerImageView(this, onTouchSticker);
        // Reads the static bitmap TextActivity left behind, so this must run only after that
        // screen returned RESULT_OK.
        sticker.setImageBitmap(TextActivity.finalBitmapText);
        Random r = new Random();
        view_id = r.nextInt();
        // A negative random value is negated before being used as the view id.
        if (view_id < 0) {
            view_id = -view_id;
        }
        sticker.setId(view_id);
        // Recording the id is what lets removeBorder reach this view later.
        stickerviewId.add(view_id);
        sticker.setOnClickListener(new View.OnClickListener() {
            // Tapping a sticker shows its controls again after removeBorder has hidden them.
            @Override
            public void onClick(View v) {
                ((StickerImageView) v).setControlItemsHidden(false);
            }
        });
        // Added last, so the view is drawn above the background, the cut image and earlier
        // stickers.
        mainframe.addView(sticker);
    }
    //end region

    //region Add Stickers
    private void addsticker() {
        // Same steps as addtext, but the bitmap comes from the static field StickerActivity sets.
        sticker = new StickerImageView(this, onTouchSticker);
        sticker.setImageBitmap(StickerActivity.bmpFinalSticker);
        Random r = new Random();
        view_id = r.nextInt();
        if (view_id < 0) {
            view_id = -view_id;
        }
        sticker.setId(view_id);
        stickerviewId.add(view_id);
        sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StickerImageView) v).setControlItemsHidden(false);
            }
        });
        mainframe.addView(sticker);
    }
    //end region

    //region Remove border of texts and stickers
    private void removeBorder() {
        // Looks each stored id up within mainframe. An id that finds no view gives null, and the
        // instanceof check skips it.
        for (int i = 0; i < stickerviewId.size(); i++) {
            View view = mainframe.findViewById(stickerviewId.get(i));
            if (view instanceof StickerImageView) {
                ((StickerImageView) view).setControlItemsHidden(true);
            }
        }
    }
    //end region

    //region Replace the pictures and get results
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4 is the request code used when opening StickerActivity in onClick.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            addsticker();
        }
        // A cancelled pick or a missing data intent leaves the background as it was.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
                && null != data) {
            Uri selectedImage = data.getData();
            Bitmap photo1;
            try {
                // Decodes the picked image at full size through the content resolver. A failure is
                // logged and the background is kept.
                photo1 = MediaStore.Images.Media.getBitmap(
                        this.getContentResolver(), selectedImage);
                imgbg.setImageBitmap(photo1);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Text is added when the text screen returns RESULT_OK, and the bitmap is read from
        // TextActivity's static field.
        switch (requestCode) {
            // REQ_TEXT is handled in this switch, separately from the two if blocks above.
            case REQ_TEXT:
                if (resultCode == RESULT_OK) addtext();
                break;
            default:
                break;
        }

    }
    //end region

    //region StickerView TouchListener
    private DemoStickerView.OnTouchSticker onTouchSticker = new DemoStickerView.OnTouchSticker() {
        @Override
        public void onTouchedSticker() {
            removeBorder();
        }
    };
    //end region

    //region initialize Admob ad
    private com.google.android.gms.ads.InterstitialAd createAdmobInterstitial() {
        // The ad unit id is read from a string resource.
        final com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                // Loads the next ad once one is closed, so a later save has one ready.
                loadAdmobAd();
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

            }
        });
        return interstitialAd;
    }
    //end region

    //region load Admob ads
    private void loadAdmobAd() {
        // loadAd returns at once and the ad loads in the background. Until it finishes, isLoaded
        // is false and showAdmobInterstitial shows nothing.
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }
    //end region

    //region show Admob interstitial ads
    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }
    //end region

    //region load facebook Ads
    private void loadFBInterstitialAd() {
        // The old ad object is destroyed before being replaced on each call.
        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
        }
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // After the ad is dismissed, a new one is loaded and the pending delayed show is
                // cancelled. Setting fbAdDismissed stops onResume from scheduling it again, so the
                // delayed ad appears at most once after it has been dismissed.
                interstitialAdFB.loadAd();
                handler.removeCallbacks(runnable);
                fbAdDismissed = true;

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Starts loading right away. The delayed runnable shows the ad only if loading has
        // finished by then.
        interstitialAdFB.loadAd();
    }
    //end region

    //region Show Facebook interstitial ads
    private void showFBInterstitial() {
        // If the ad has not loaded when this runs, nothing is shown and nothing retries until the
        // next resume.
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }

    }
    //end region

    //region onResume
    @Override
    protected void onResume() {
        super.onResume();
        // Each resume replaces the Facebook ad object, destroying the old one, and starts loading
        // the new one.
        loadFBInterstitialAd();
        if (!fbAdDismissed) {
            // Schedules the Facebook ad for 3000 ms after each resume, unless one has already been
            // dismissed.
            handler.postDelayed(runnable, 3000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The delayed show is dropped while the screen is covered; onResume posts it again.
        handler.removeCallbacks(runnable);
    }
    //end region

    //region Delayed Facebook interstitial
    private boolean fbAdDismissed = false;
    /**
     * Created when the activity is constructed, so it posts to the main thread and the runnable
     * runs there.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Runs from the handler after the delay set in onResume.
            showFBInterstitial();
        }
    };
    //end region
}
