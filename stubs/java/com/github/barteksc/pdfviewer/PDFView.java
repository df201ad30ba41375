// Stand-in for com.github.barteksc.pdfviewer.PDFView (AndroidPdfViewer, not served here): only the
// members this app calls. Where Android's PdfRenderer cannot work (a host without its PDF library, as
// Robolectric), each page is shown as a plain sheet that says so, named after the document and page.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the pages of a PDF one below the other, as wide as the view, in a vertical scroll.
 * Pages are drawn with Android's PdfRenderer once the view knows its width.
 */
public class PDFView extends ScrollView {

    private static final String TAG = "PDFView";
    /** A page object of an uncompressed page tree: "/Type /Page" but not "/Type /Pages". */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    private final LinearLayout mPages;
    private File mPendingFile;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
        mPages = new LinearLayout(context);
        mPages.setOrientation(LinearLayout.VERTICAL);
        addView(mPages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Chooses a PDF from the app's assets; load() shows it. */
    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    public class Configurator {

        private final String mAssetName;

        private Configurator(String assetName) {
            mAssetName = assetName;
        }

        /** Replaces what the view shows with the pages of the chosen PDF. */
        public void load() {
            mPages.removeAllViews();
            mPendingFile = null;
            File file;
            try {
                file = copyAsset(mAssetName);
            } catch (IOException e) {
                Log.e(TAG, "cannot read asset " + mAssetName, e);
                return;
            }
            mPendingFile = file;
            renderIfReady();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mPendingFile != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    renderIfReady();
                }
            });
        }
    }

    /** PdfRenderer needs a seekable file, so the asset is copied into the cache folder. */
    private File copyAsset(String assetName) throws IOException {
        File dir = new File(getContext().getCacheDir(), "pdfview");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, assetName.replace('/', '_'));
        try (InputStream in = getContext().getAssets().open(assetName);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    private void renderIfReady() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (mPendingFile == null || width <= 0) {
            return;
        }
        File file = mPendingFile;
        mPendingFile = null;
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    int height = Math.max(1, Math.round((float) width * page.getHeight() / page.getWidth()));
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView image = new ImageView(getContext());
                    image.setImageBitmap(bitmap);
                    image.setAdjustViewBounds(true);
                    image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (i > 0) {
                        lp.topMargin = gap;
                    }
                    mPages.addView(image, lp);
                }
            }
        } catch (IOException | RuntimeException | LinkageError e) {
            Log.e(TAG, "cannot render " + file, e);
            mPages.removeAllViews();
            addUnrenderedSheets(file, width, gap);
        }
    }

    /** One plain sheet per page object found in the file (one sheet when none is found), saying it is not drawn. */
    private void addUnrenderedSheets(File file, int width, int gap) {
        int pages = 0;
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] data = new byte[(int) in.length()];
            in.readFully(data);
            Matcher m = PAGE.matcher(new String(data, StandardCharsets.ISO_8859_1));
            while (m.find()) {
                pages++;
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + file, e);
        }
        for (int i = 0; i < Math.max(1, pages); i++) {
            TextView sheet = new TextView(getContext());
            sheet.setBackgroundColor(Color.WHITE);
            sheet.setTextColor(Color.DKGRAY);
            sheet.setGravity(Gravity.CENTER);
            sheet.setText(file.getName() + (pages > 0 ? " 第 " + (i + 1) + "/" + pages + " 页" : "") + "\n此处无法绘制 PDF 页面");
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width * 842 / 595);
            if (i > 0) {
                lp.topMargin = gap;
            }
            mPages.addView(sheet, lp);
        }
    }
}
