/*
 * Lets the user pick one sticker image from the app's assets, which are grouped into five folders
 * shown as five panels. Tapping a category icon shows that panel and hides the other four. It then
 * lists the folder's files into Stickers and attaches a new StickerGridAdapter and click handler
 * to that panel's grid. Tapping a cell decodes the asset at that position into the static
 * bmpFinalSticker, sets RESULT_OK and closes the activity. The bitmap is handed over through the
 * static field, not through the result Intent.
 */
package valvovex.autocutpasterphoto.activity;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import valvovex.autocutpasterphoto.Adapter.StickerGridAdapter;
import valvovex.autocutpasterphoto.Model.StickerImageView;
import valvovex.autocutpasterphoto.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class StickerActivity extends AppCompatActivity implements View.OnClickListener{
    ImageView imgcool,imglove,imgmagic,imgsmiley,imgcomic,imgback;
    LinearLayout lineaqrcomic,lineacool,linealove,lineamagic,lineasmiley;
    GridView gridcool,gridlove,gridmagic,gridsmiley,gridcomic;
    private StickerImageView sticker;
    private StickerGridAdapter stickerGridAdapter;
    /**
     * Written only by the grid click handlers, just before RESULT_OK. Being static, it keeps the
     * last chosen bitmap after this activity is gone.
     */
    public static Bitmap bmpFinalSticker;
    ArrayList<String> stickerviewId = new ArrayList<String>();
    private String stickerid;
    /**
     * Asset paths of the most recently loaded category, replaced with a new list on each category
     * tap. Every grid click handler indexes into this field at click time.
     */
    ArrayList<String> Stickers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);
        // Must run after setContentView, since every findViewById in Bind needs the inflated
        // layout.
        Bind();
    }

    /**
     * Looks up all panels, icons and grids, and routes every icon tap to onClick. Grids get their
     * adapter and item listener only when their category is chosen.
     */
    private void Bind(){
        lineaqrcomic=(LinearLayout)findViewById(R.id.lineaqrcomic);
        lineacool=(LinearLayout)findViewById(R.id.lineacool);
        linealove=(LinearLayout)findViewById(R.id.linealove);
        lineamagic=(LinearLayout)findViewById(R.id.lineamagic);
        lineasmiley=(LinearLayout)findViewById(R.id.lineasmiley);
        imgcomic=(ImageView)findViewById(R.id.imgcomic);
        imgcomic.setOnClickListener(this);
        imgcool=(ImageView)findViewById(R.id.imgcool);
        imgcool.setOnClickListener(this);
        imgback=(ImageView)findViewById(R.id.imgback);
        imgback.setOnClickListener(this);
        imgmagic=(ImageView)findViewById(R.id.imgmagic);
        imgmagic.setOnClickListener(this);
        imgsmiley=(ImageView)findViewById(R.id.imgsmiley);
        imgsmiley.setOnClickListener(this);
        imglove=(ImageView)findViewById(R.id.imglove);
        imglove.setOnClickListener(this);
        gridcool=(GridView)findViewById(R.id.gridcool);
        gridlove=(GridView)findViewById(R.id.gridlove);
        gridmagic=(GridView)findViewById(R.id.gridmagic);
        gridsmiley=(GridView)findViewById(R.id.gridsmiley);
        gridcomic=(GridView)findViewById(R.id.gridcomic);

        // On open, the comic panel is shown and filled, as a tap on imgcomic does.
        onClick(imgcomic);

    }

    /**
     * Builds the paths that AssetManager.open accepts, relative to the assets root. For example,
     * folder "cool" holding "a.png" and "b.png" yields ["cool/a.png", "cool/b.png"].
     */
    private void liststicker(String nameFile) {
        // A new list is created before listing, so a failed or empty listing leaves Stickers empty
        // rather than holding the previous category's paths.
        Stickers = new ArrayList<>();
        final Resources res = getResources();
        AssetManager am = res.getAssets();
        try {
            // list returns bare file names only, which is why each one is prefixed with the folder
            // name below.
            String[] Sticker = am.list(nameFile);
            if (Sticker != null) {
                for (int i = 0; i < Sticker.length; i++) {
                    Stickers.add(nameFile+"/"+Sticker[i]);
                }
            }
        } catch (IOException e) {
            // On failure the method returns with the empty list, so the category's grid shows no
            // cells.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // The five category cases repeat the same steps. They show one panel, load its folder,
        // bind a fresh adapter and set a handler that returns the tapped sticker.
        switch (view.getId()) {
            case R.id.imgback:
                // Returns to the EditActivity that asked for a sticker, with no result set.
                finish();

                break;
            case R.id.imgcomic: {
                // Exactly one of the five panels is visible after each category case.
                lineaqrcomic.setVisibility(View.VISIBLE);
                lineasmiley.setVisibility(View.GONE);
                lineacool.setVisibility(View.GONE);
                linealove.setVisibility(View.GONE);
                lineamagic.setVisibility(View.GONE);
                liststicker("comic");
                // A new adapter is built on every tap, so tapping the same category again re-reads
                // its folder from assets.
                stickerGridAdapter = new StickerGridAdapter(StickerActivity.this, Stickers);
                gridcomic.setAdapter(stickerGridAdapter);
                // setOnItemClickListener replaces any earlier handler on this grid, so repeated
                // taps never stack handlers.
                gridcomic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                        AssetManager assetManager = getAssets();
                        try {
                            // Position i matches an index in Stickers because the adapter was
                            // built from that list. Only the last-loaded category's panel is
                            // visible, so the field still refers to the list this grid shows.
                            InputStream stream = assetManager.open(Stickers.get(i));
                            bmpFinalSticker = BitmapFactory.decodeStream(stream);
                            // The stream is closed before finishing. If open throws, nothing is
                            // assigned, no result is set and the activity stays open.
                            stream.close();
                            // No data Intent is attached. The result code only signals that
                            // bmpFinalSticker now holds the chosen image.
                            setResult(RESULT_OK);
                            finish();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            }
            // Same steps as the comic case, applied to the "cool" asset folder and its panel and
            // grid.
            case R.id.imgcool: {
                lineacool.setVisibility(View.VISIBLE);
                lineasmiley.setVisibility(View.GONE);
                lineaqrcomic.setVisibility(View.GONE);
                linealove.setVisibility(View.GONE);
                lineamagic.setVisibility(View.GONE);
                liststicker("cool");
                stickerGridAdapter = new StickerGridAdapter(StickerActivity.this, Stickers);
                gridcool.setAdapter(stickerGridAdapter);
                gridcool.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                        AssetManager assetManager = getAssets();
                        try {
                            // Reads the shared Stickers field, which at this point holds the
                            // "cool" paths loaded by this case.
                            InputStream stream = assetManager.open(Stickers.get(i));
                            bmpFinalSticker = BitmapFactory.decodeStream(stream);
                            stream.close();
                            setResult(RESULT_OK);
                            finish();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            }
            // Same steps as the comic case, applied to the "love" asset folder and its panel and
            // grid.
            case R.id.imglove: {
                linealove.setVisibility(View.VISIBLE);
                lineasmiley.setVisibility(View.GONE);
                lineaqrcomic.setVisibility(View.GONE);
                lineacool.setVisibility(View.GONE);
                lineamagic.setVisibility(View.GONE);
                liststicker("love");
                stickerGridAdapter = new StickerGridAdapter(StickerActivity.this, Stickers);
                gridlove.setAdapter(stickerGridAdapter);
                gridlove.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                        AssetManager assetManager = getAssets();
                        try {
                            // Position i indexes the "love" paths, since this is the only visible
                            // grid after this case runs.
                            InputStream stream = assetManager.open(Stickers.get(i));
                            bmpFinalSticker = BitmapFactory.decodeStream(stream);
                            stream.close();
                            setResult(RESULT_OK);
                            finish();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            }
            // Same steps as the comic case, applied to the "magic" asset folder and its panel and
            // grid.
            case R.id.imgmagic: {
                lineamagic.setVisibility(View.VISIBLE);
                lineasmiley.setVisibility(View.GONE);
                lineaqrcomic.setVisibility(View.GONE);
                lineacool.setVisibility(View.GONE);
                linealove.setVisibility(View.GONE);
                liststicker("magic");
                stickerGridAdapter = new StickerGridAdapter(StickerActivity.this, Stickers);
                gridmagic.setAdapter(stickerGridAdapter);
                gridmagic.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                        AssetManager assetManager = getAssets();
                        try {
                            // Decoding happens on the UI thread, so a large asset delays the
                            // return to the caller.
                            InputStream stream = assetManager.open(Stickers.get(i));
                            bmpFinalSticker = BitmapFactory.decodeStream(stream);
                            stream.close();
                            setResult(RESULT_OK);
                            finish();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            }
            // Same steps as the comic case, applied to the "smiley" asset folder and its panel and
            // grid.
            case R.id.imgsmiley: {
                lineasmiley.setVisibility(View.VISIBLE);
                lineaqrcomic.setVisibility(View.GONE);
                lineacool.setVisibility(View.GONE);
                linealove.setVisibility(View.GONE);
                lineamagic.setVisibility(View.GONE);
                liststicker("smiley");
                stickerGridAdapter = new StickerGridAdapter(StickerActivity.this, Stickers);
                gridsmiley.setAdapter(stickerGridAdapter);
                gridsmiley.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                        AssetManager assetManager = getAssets();
                        try {
                            InputStream stream = assetManager.open(Stickers.get(i));
                            bmpFinalSticker = BitmapFactory.decodeStream(stream);
                            stream.close();
                            // As in the other cases, finish follows setResult so the caller
                            // receives RESULT_OK together with the bitmap already stored in the
                            // static field.
                            setResult(RESULT_OK);
                            finish();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            }
        }
    }
}
