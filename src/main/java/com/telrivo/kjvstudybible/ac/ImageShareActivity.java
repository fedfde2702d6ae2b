/*
 * Lets the user turn one or more verses of a single chapter into a picture to share: the quoted
 * text and its reference are laid over a background image, captured from the screen, watermarked
 * and sent to the system share chooser. onCreate seeds the selection either from the daily-verse
 * extras or from the verses IsiActivity.lsSplit0 reports as selected, and fills a one-column list
 * of the chapter's verses. Taps on that list, tracked by the shared MultiSelector, rebuild the
 * quote and reference, with a cap of five verses. Backgrounds come from a horizontal strip of
 * bundled drawables whose last tile opens the photo picker, and picked photos are downsampled and
 * turned upright from their EXIF orientation. The share button runs SaveImageTask, which grabs the
 * verse frame's drawing cache and passes it to addWaterMarkOnImage to be stamped, saved and
 * shared.
 */
package com.telrivo.kjvstudybible.ac;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.minimize.com.seek_bar_compat.SeekBarCompat;

import com.telrivo.kjvstudybible.IsiActivity;
import com.telrivo.kjvstudybible.R;
import com.telrivo.kjvstudybible.S;
import com.telrivo.kjvstudybible.U;
import com.telrivo.kjvstudybible.ac.base.BaseActivity;
import com.telrivo.kjvstudybible.adapters.ImageChooserAdapter;
import com.telrivo.kjvstudybible.multiselector.MultiSelector;
import com.telrivo.kjvstudybible.multiselector.SwappingHolder;
import com.telrivo.kjvstudybible.util.FileHelper;
import com.telrivo.kjvstudybible.util.SaveMediaUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitHelper;
import me.grantland.widget.AutofitTextView;

import org.lucasr.twowayview.TwoWayView;

import yuku.afw.App;
import yuku.alkitab.model.Book;
import yuku.alkitab.util.Ari;

/**
 * Acts as the click listener of the background strip and as an autofit text-size listener for the
 * verse text.
 */
public class ImageShareActivity extends BaseActivity implements AdapterView.OnItemClickListener, AutofitHelper.OnTextSizeChangeListener {

    public static final String TAG = "ImageShareActivity";
    private static final String EXTRA_bookId = "bookId";
    private static final String EXTRA_chapter = "chapter";
    private static final String EXTRA_verse = "verse";
    private static final String EXTRA_isFromDailyBibleVerse = "isFromDailyBibleVerse";
    private ImageButton shareButton, backButton;
    private TextView txtTitle;
    private ImageView imageView;
    private ImageButton btnFontSize;
    /**
     * Request code that onActivityResult matches to recognise the photo picker's result.
     */
    private final int SELECT_PHOTO = 200;
    /**
     * Background choices in strip order; onItemClick treats the last entry as the tile that opens
     * the photo picker rather than a background, so new backgrounds must go before it.
     */
    public static int[] prayerReadMoreBackground = {R.drawable.back_1, R.drawable.back_2, R.drawable.back_3, R.drawable.back_4, R.drawable.back_5, R.drawable.back_6, R.drawable.back_8, R.drawable.back_9, R.drawable.back_10, R.drawable.select_image};
    TwoWayView listHorizontal;
    ImageChooserAdapter adpter;
    TextView txtBookTitle, txtNoVerseSel;
    RecyclerView gridVerseList;
    FrameLayout verseScreenView;
    /**
     * Screen capture of verseScreenView, written on the main thread during SaveImageTask's
     * background step and read in its onPostExecute.
     */
    Bitmap capturedBitmap;
    /**
     * Set by saveCaptureImage on each share: the output folder, the file name written there and
     * the external-storage root the folder path starts from.
     */
    public static File savepicdir;
    public static String imagename = "bible_share";
    public static String path;
    int selectedBookId, selectedChapterId, selectedVerseId;
    boolean isFromDailyVerse = false;
    Book selectedBook;
    /**
     * Zero-based verse row positions; onCreate fills it from the starting selection so the first
     * binds of the verse list mark those rows, and the first row tap clears it.
     */
    List<Integer> arrSelectedVerse = new ArrayList<>();
    VerseAdapter verseAdapter;
    /**
     * A single selector shared by every verse row holder; it holds the live selection that taps
     * toggle.
     */
    private MultiSelector mMultiSelector = new MultiSelector();
    AutofitTextView txtVerse;
    ProgressDialog pdia;

    /**
     * onCreate adds one to verse when reading it back and subtracts again where it is used, so
     * verse 3 loads the text of verse 3 and preselects row position 2.
     */
    public static Intent createIntent(int bookId, int chapter, int verse, boolean isFromDailyVerse) {
        Intent res = new Intent(App.context, ImageShareActivity.class);
        res.putExtra(EXTRA_bookId, bookId);
        res.putExtra(EXTRA_chapter, chapter);
        res.putExtra(EXTRA_verse, verse);
        res.putExtra(EXTRA_isFromDailyBibleVerse, isFromDailyVerse);
        return res;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        willNeedStoragePermission();
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_image_share);
        mMultiSelector.setSelectable(true);
        selectedBookId = getIntent().getIntExtra(EXTRA_bookId, 0);
        selectedChapterId = getIntent().getIntExtra(EXTRA_chapter, 0);
        // Stored one above the extra, so an extra of 3 gives 4 here and the daily-verse branch
        // below subtracts again.
        selectedVerseId = getIntent().getIntExtra(EXTRA_verse, 0) + 1;
        isFromDailyVerse = getIntent().getBooleanExtra(EXTRA_isFromDailyBibleVerse, false);

        selectedBook = S.activeVersion.getBook(selectedBookId);

        txtTitle = (TextView) findViewById(R.id.txtTitle);
        backButton = (ImageButton) findViewById(R.id.backButton);
        shareButton = (ImageButton) findViewById(R.id.shareButton);
        imageView = (ImageView) findViewById(R.id.backImageView);
        btnFontSize = (ImageButton) findViewById(R.id.btnFontSize);
        listHorizontal = (TwoWayView) findViewById(R.id.listHorizantal);
        txtVerse = (AutofitTextView) findViewById(R.id.txtVerse);
        txtVerse.setSizeToFit(true);
        txtVerse.setPrecision(20);
        txtBookTitle = (TextView) findViewById(R.id.txtBookTitle);
        txtNoVerseSel = (TextView) findViewById(R.id.txtNoVerseSel);
        txtTitle.setText(selectedBook.shortName);

        AutofitHelper.create(txtVerse);
        btnFontSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(ImageShareActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_text_size);
                SeekBarCompat sliderTextSize = (SeekBarCompat) dialog.findViewById(R.id.sliderTextSize);
                final TextView txtTextsize = (TextView) dialog.findViewById(R.id.txtTextsize);
                // The slider starts at zero while sizes start at 15, so a stored size of 22 puts
                // the thumb at 22 - 15 = 7.
                sliderTextSize.setProgress(new Utility().getFontSizeForImageShare(ImageShareActivity.this) - 15);
                txtTextsize.setText(String.format(getResources().getString(R.string.textsize), new Utility().getFontSizeForImageShare(ImageShareActivity.this) + ""));
                sliderTextSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                        // The slider reports 0-based progress while the stored and applied size is
                        // offset by 15, so progress 5 becomes size 20.
                        i = 15 + i;
                        txtTextsize.setText(String.format(getResources().getString(R.string.textsize), i + ""));
                        // Each slider move saves the new size and applies it to the verse text at
                        // once.
                        new Utility().setFontSizeForImageShare(ImageShareActivity.this, i);
                        txtVerse.setTextSize((float) i);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
                dialog.show();
            }
        });
        // With no daily verse and no selection from IsiActivity.lsSplit0, result stays empty and
        // the title ends in a bare colon.
        String result = "";
        if (isFromDailyVerse) {
            // Row positions are zero-based, so selectedVerseId - 2 is the extra's verse minus one.
            arrSelectedVerse.add(selectedVerseId - 2);
            String verseText = "" + U.removeSpecialCodes(S.activeVersion.loadVerseText(Ari.encode(selectedBookId, selectedChapterId, selectedVerseId - 1))).toString();
            txtVerse.setText("\"" + verseText + "\"");
            result = "" + (selectedVerseId - 1);
        } else if (IsiActivity.lsSplit0 != null && IsiActivity.lsSplit0.getSelectedVerses_1() != null &&
                IsiActivity.lsSplit0.getSelectedVerses_1().size() > 0) {
            int lastVerse = 0;
            String reference = "";
            String verseText = "";
            // Each selected verse is stored as its row position and its text appended to the
            // quote; the reference joins each verse to the previous one with "-" when consecutive
            // and "," after a gap, so verses 3, 4, 5 and 8 give "3-4-5,8".
            for (int i = 0; i < IsiActivity.lsSplit0.getSelectedVerses_1().size(); i++) {
                arrSelectedVerse.add(IsiActivity.lsSplit0.getSelectedVerses_1().get(i) - 1);
                verseText += U.removeSpecialCodes(S.activeVersion.loadVerseText(Ari.encode(selectedBookId, selectedChapterId, IsiActivity.lsSplit0.getSelectedVerses_1().get(i))), true).toString();
                // Set on every pass, so only the last, complete quote stays shown.
                txtVerse.setText("\"" + verseText + "\"");
                if (i == 0) {
                    reference = "" + (arrSelectedVerse.get(i) + 1);
                    lastVerse = arrSelectedVerse.get(i) + 1;
                } else {
                    int currentVerse = (arrSelectedVerse.get(i)) + 1;
                    if ((currentVerse - lastVerse) > 1)
                        reference += "," + currentVerse;
                    else
                        reference += "-" + currentVerse;
                    lastVerse = currentVerse;
                }
            }

            result = collapseRuns(reference);
        }
        txtBookTitle.setVisibility(View.VISIBLE);
        txtBookTitle.setText(selectedBook.shortName + " " + selectedChapterId + ":" + result);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        verseScreenView = (FrameLayout) findViewById(R.id.verseScreenView);
        adpter = new ImageChooserAdapter(this, prayerReadMoreBackground);
        listHorizontal.setAdapter(adpter);

        listHorizontal.setOnItemClickListener(this);
        gridVerseList = (RecyclerView) findViewById(R.id.gridVerseView);
        // A one-column grid, so the verses appear as a vertical list of rows.
        gridVerseList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        verseAdapter = new VerseAdapter(selectedBook, selectedChapterId);
        gridVerseList.setAdapter(verseAdapter);
        if (arrSelectedVerse != null && !arrSelectedVerse.isEmpty()) {
            // Scrolls to the last preselected row so the starting selection is in view.
            gridVerseList.smoothScrollToPosition(arrSelectedVerse.get(arrSelectedVerse.size() - 1));
        }
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("SHARE BUTTON CLICKED");
                // Capturing, watermarking and sharing all happen in SaveImageTask's steps.
                new SaveImageTask().execute();

            }
        });
    }

    @Override
    public void onTextSizeChange(float textSize, float requiredWidth) {
        txtBookTitle.setTextSize(textSize);
    }

    /**
     * Binds numbered verse rows and reapplies the starting selection; subclasses supply the item
     * count and the text for each position.
     */
    abstract class GridAdapter extends RecyclerView.Adapter<VH> {
        @Override
        public VH onCreateViewHolder(final ViewGroup parent, int viewType) {
            return new VH(getLayoutInflater().inflate(R.layout.item_verse_text_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(final VH vh, final int position) {
            // Each row whose position is in arrSelectedVerse is marked selected on bind; once a
            // tap has cleared that list, binding leaves the selector alone.
            if (arrSelectedVerse != null && !arrSelectedVerse.isEmpty()) {
                for (int i = 0; i < arrSelectedVerse.size(); i++) {
                    if (arrSelectedVerse.get(i) == position) {
                        mMultiSelector.setSelected(position, vh.getItemId(), true);
                    }
                }
            }
            TextView v = vh.txtVerse;
            // Rows show one-based numbers, so position 0 reads "1 - " followed by the text.
            v.setText(position + 1 + " - " + textForView(position));
            v.setTextColor(textColorForView());
        }

        abstract CharSequence textForView(int position);

        int textColorForView() {
            return 0xFF000000;
        }
    }


    /**
     * Row holder bound to the shared selector, so selection and refreshes go through
     * mMultiSelector.
     */
    public class VH extends SwappingHolder {
        public TextView txtVerse;

        public VH(final View itemView) {
            super(itemView, mMultiSelector);
            txtVerse = (TextView) itemView.findViewById(R.id.txtVerse);
        }

        public void bindVerse(String verseText) {
            txtVerse.setText(verseText);
        }

        @Override
        public void setSelectionModeBackgroundDrawable(Drawable selectionModeBackgroundDrawable) {
            // Tints the selection background red with an additive filter before the base holder
            // uses it.
            selectionModeBackgroundDrawable.setColorFilter(Color.parseColor("#FF0000"), PorterDuff.Mode.ADD);
            super.setSelectionModeBackgroundDrawable(selectionModeBackgroundDrawable);
        }
    }

    /**
     * Lists every verse of one chapter and, on each row tap, recomputes the quote and reference
     * from the selector's positions.
     */
    class VerseAdapter extends GridAdapter {
        private final Book book;
        private final int chapterId;


        public VerseAdapter(Book book, int chapterId) {
            this.book = book;
            this.chapterId = chapterId;
        }

        @Override
        public int getItemCount() {
            // Verse counts are indexed from zero while chapters count from one; a chapter outside
            // the book gives an empty list rather than an out-of-range read.
            int chapter_1 = selectedChapterId - 1;
            if (chapter_1 >= 0 && chapter_1 < book.verse_counts.length) {
                return book.verse_counts[chapter_1];
            } else {
                return 0;
            }
        }

        @Override
        CharSequence textForView(int position) {
            String verseText = S.activeVersion.loadVerseText(Ari.encode(book.bookId, chapterId, position + 1));
            if (verseText == null) verseText = "";
            // A missing verse shows as empty text, and these two-character @ sequences are
            // stripped from what loads.
            return verseText.replace("@@", "").replace("@9", "").replace("@7", "").replace("@6", "").replace("@5", "");
        }

        @Override
        public void onBindViewHolder(final VH vh, final int position) {
            super.onBindViewHolder(vh, position);
            // The background follows the selector state, so a recycled row does not keep another
            // row's highlight.
            if (mMultiSelector.isSelected(position, vh.itemView.getId())) {
                vh.itemView.setBackgroundColor(getResources().getColor(R.color.highlight_color));
            } else {
                vh.itemView.setBackgroundColor(getResources().getColor(R.color.white));
            }
            vh.itemView.setOnClickListener(view -> {
                String verseText = "";
                StringBuilder reference = new StringBuilder();
                mMultiSelector.refreshAllHolders();
                // Clearing the field stops onBindViewHolder from marking the starting selection
                // again once the user has taken over.
                arrSelectedVerse.clear();
                mMultiSelector.tapSelection(vh);
                if (mMultiSelector.isSelected(position, vh.itemView.getId())) {
                    // A sixth pick stays white because it is undone just below.
                    if (mMultiSelector.getSelectedPositions().size() >= 6) {
                        vh.itemView.setBackgroundColor(getResources().getColor(R.color.white));
                    } else {
                        vh.itemView.setBackgroundColor(getResources().getColor(R.color.highlight_color));
                    }
                } else {
                    vh.itemView.setBackgroundColor(getResources().getColor(R.color.white));
                }

                // With nothing selected, the preview, title and share button are hidden and the
                // hint is shown instead.
                if (mMultiSelector.getSelectedPositions().size() == 0) {
                    txtNoVerseSel.setVisibility(View.VISIBLE);
                    txtVerse.setVisibility(View.GONE);
                    txtBookTitle.setVisibility(View.GONE);
                    shareButton.setVisibility(View.INVISIBLE);
                } else if (mMultiSelector.getSelectedPositions().size() >= 6) {
                    Toast.makeText(ImageShareActivity.this, "You can select max. 5 verse", Toast.LENGTH_SHORT).show();
                    mMultiSelector.setSelected(position, vh.getItemId(), false);
                } else {
                    // This local list shadows the activity field; the selector returns it in
                    // ascending order, adjacent picks join with "-" and others with ",".
                    List<Integer> arrSelectedVerse = mMultiSelector.getSelectedPositions();
                    for (int i = 0; i < arrSelectedVerse.size(); i++) {
                        verseText += textForView(arrSelectedVerse.get(i)).toString();
                        if (i == 0) {
                            reference = new StringBuilder("" + (arrSelectedVerse.get(i) + 1));
                        } else {
                            // Positions 0, 1, 2 and 4 give "1-2-3,5", which collapseRuns shortens
                            // to "1-3,5" for the title.
                            reference.append(arrSelectedVerse.get(i) - arrSelectedVerse.get(i - 1) > 1 ? "," : "-").append(arrSelectedVerse.get(i) + 1);
                        }
                    }
                    txtVerse.setVisibility(View.VISIBLE);
                    txtVerse.setText("\"" + verseText + "\"");
                    txtNoVerseSel.setVisibility(View.GONE);
                    txtBookTitle.setVisibility(View.VISIBLE);
                    shareButton.setVisibility(View.VISIBLE);
                    txtBookTitle.setText(selectedBook.shortName + " " + selectedChapterId + ":" + collapseRuns(reference.toString()));
                }
            });
        }
    }

    /**
     * Collapses each run of a reference such as "3-4-5,8" into "3-5,8".
     */
    private static String collapseRuns(String reference) {
        // Splits on "," into runs and rejoins each run as its first and last number; an empty
        // reference comes back empty and a single "7" passes through unchanged.
        String[] vsArray = reference.split(",");
        StringBuilder sb = new StringBuilder();
        for (String strVs : vsArray) {
            String[] vs = strVs.split("-");
            if (vs.length > 1)
                sb.append(vs[0]).append("-").append(vs[vs.length - 1]);
            else
                sb.append(vs[0]);
            sb.append(",");
        }

        // Every run appends a comma, so the trailing one is dropped.
        if (sb.toString().endsWith(","))
            sb.deleteCharAt(sb.toString().length() - 1);

        return sb.toString();
    }

    /**
     * Stamps the captured bitmap in place with an icon and a line of text at its bottom-left, then
     * hands it to a share path chosen by platform level.
     */
    private void addWaterMarkOnImage(Bitmap bitmap) {
        Bitmap bmp;
        int margin = 20, waterMarkSize = 50, textSize = 20;
        int height = bitmap.getHeight();
        String text = getResources().getString(R.string.app_name) + " get it from Google play";
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);
        //Add Icon on image
        bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_edit);
        // The icon is scaled to a 50-pixel square and drawn with its bottom on the image's bottom
        // edge, 20 pixels from the left.
        bmp = Bitmap.createScaledBitmap(bmp, waterMarkSize, waterMarkSize, true);
        Paint paintIcon = new Paint();
        paintIcon.setColor(Color.parseColor("#50ffffff"));
        paintIcon.setTextSize(textSize);
        paintIcon.setTextAlign(Paint.Align.LEFT);
        paintIcon.setFlags(Paint.ANTI_ALIAS_FLAG);
        canvas.drawBitmap(bmp, margin, height - waterMarkSize, paintIcon);

        //Add text on image
        Paint paint = new Paint();
        // #50ffffff is white with partial alpha, so the mark shows faintly over the background.
        paint.setColor(Color.parseColor("#50ffffff"));
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // The text starts 10 pixels right of the icon, at x = 20 + 50 + 10 = 80, with its baseline
        // 20 pixels above the bottom.
        canvas.drawText(text, margin + waterMarkSize + 10, height - textSize, paint);
        // Above Android 10 the image goes through SaveMediaUtil and the returned Uri is shared;
        // lower levels use saveCaptureImage, which writes a file to external storage.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            Uri uri = SaveMediaUtil.saveImage(ImageShareActivity.this, bitmap);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.setType("image/jpeg");
            startActivity(Intent.createChooser(share, "Share Image"));
        } else {
            saveCaptureImage(bitmap);
        }
    }

    /**
     * Writes the bitmap into a fixed folder on external storage and opens the share chooser with a
     * file Uri pointing to it.
     */
    public void saveCaptureImage(Bitmap bitmap) {
        path = Environment.getExternalStorageDirectory().toString();
        FileOutputStream fOut = null;

        savepicdir = new File(path + getResources().getString(R.string.cardfolder) + getResources().getString(R.string.cardPath));
        if (!savepicdir.exists()) {
            savepicdir.mkdirs();
        }

        // Every file already in the folder is deleted first, so only the newest shared image stays
        // on disk.
        if (savepicdir.isDirectory()) {
            String[] children = savepicdir.list();
            if (children != null && savepicdir != null && savepicdir.length() > 0) {
                for (int i = 0; i < children.length; i++) {
                    new File(savepicdir, children[i]).delete();
                }
            }
        }
        // The timestamp gives each written image a fresh name.
        imagename = System.currentTimeMillis() + ".jpg";
        File file = new File(savepicdir, imagename);
        try {
            fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // Adding the path of the saved image  in the intent
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        shareIntent.setType("image/*");
        startActivity(Intent.createChooser(shareIntent, "Share Image"));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The last tile opens the photo picker, and its result arrives in onActivityResult under
        // SELECT_PHOTO.
        if (prayerReadMoreBackground.length - 1 == i) {
            try {

                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                photoPickerIntent.setType("image/*");
                startActivityForResult(photoPickerIntent, SELECT_PHOTO);

            } catch (ActivityNotFoundException e) {
                // Shown when no app can handle the pick request.
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            }

        } else
            imageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), prayerReadMoreBackground[i]));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Captures the verse frame and passes the bitmap to addWaterMarkOnImage, keeping a progress
     * dialog up in between.
     */
    class SaveImageTask extends AsyncTask<byte[], Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdia = new ProgressDialog(ImageShareActivity.this);
            pdia.setMessage("Preparing...");
            pdia.show();
        }

        @Override
        protected Void doInBackground(byte[]... params) {
            // Views may only be touched on the main thread, so the capture is posted there; that
            // post is queued ahead of the task's result, so capturedBitmap is set by the time
            // onPostExecute runs.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    verseScreenView.setDrawingCacheEnabled(true);
                    capturedBitmap = verseScreenView.getDrawingCache();
                }
            });

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            addWaterMarkOnImage(capturedBitmap);
            // The cache stays enabled until addWaterMarkOnImage has returned with the bitmap taken
            // from it.
            verseScreenView.setDrawingCacheEnabled(false);
            pdia.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // Loads a picked photo as the background, downsampled and turned upright; a cancelled pick
        // changes nothing.
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        switch (requestCode) {

            case SELECT_PHOTO:
                if (resultCode == RESULT_OK) {
                    try {
                        Uri imageUri = imageReturnedIntent.getData();

                        InputStream imageStream = getContentResolver().openInputStream(imageUri);

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // RGB_565 with a sample size of 2 decodes at half width and half height, a
                        // quarter of the pixels at two bytes each, so a 4000x3000 photo becomes
                        // 2000x1500.
                        options.inPreferredConfig = Bitmap.Config.RGB_565;
                        options.inSampleSize = 2;
                        Bitmap selectedImage = BitmapFactory.decodeStream(imageStream, null, options);

                        FileHelper fileHelper = new FileHelper(this);
                        // EXIF orientation needs a file path; when the Uri resolves to none, the
                        // photo is shown unrotated.
                        String realPath = fileHelper.getRealPathFromUri(imageUri);
                        if (realPath != null) {
                            File imageFile = new File(realPath);
                            selectedImage = checkRotationFromCamera(selectedImage, getImageOrientation(imageFile.getAbsolutePath()));
                        }
                        imageView.setImageBitmap(selectedImage);
                    } catch (FileNotFoundException e) {
                        // A Uri that cannot be opened is only logged, and the background stays as
                        // it was.
                        e.printStackTrace();
                    }
                }
        }
    }

    /**
     * Returns a filtered copy rotated by the given degrees, clockwise on screen; 90 or 270 swaps
     * width and height.
     */
    private Bitmap checkRotationFromCamera(Bitmap bitmap, int getRotation) {
        Matrix matrix = new Matrix();
        matrix.postRotate(getRotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Maps the EXIF orientation tag to 90, 180 or 270 degrees; normal, flipped or missing tags and
     * unreadable files all give 0.
     */
    public static int getImageOrientation(String strImagePath) {
        int nRotatedAngle = 0;
        try {
            ExifInterface exif = new ExifInterface(strImagePath);

            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    nRotatedAngle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    nRotatedAngle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    nRotatedAngle = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return nRotatedAngle;
    }
}
