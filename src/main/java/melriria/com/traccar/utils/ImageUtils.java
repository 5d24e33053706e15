package melriria.com.traccar.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;
import java.util.zip.DeflaterOutputStream;

public class ImageUtils {

    /* Folder under the cache dir where the shared reports are written (see res/xml/provider_paths.xml) */
    private static final String REPORTS_DIR = "reports";

    private ImageUtils() {

    }

    /* Draws the view (with its background, white if it has none) into a bitmap of the given size */
    public static Bitmap getBitmapFromView(View view, int height, int width) {
        // The parameters take height before width, the reverse of the createBitmap order.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = view.getBackground();
        if (background != null) {
            background.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

    /* Puts the second bitmap below the first one */
    public static Bitmap combineImages(Bitmap top, Bitmap bottom) {
        // A narrower image leaves white on its right. For example, 300x200 over 400x100 gives
        // 400x300.
        int width = Math.max(top.getWidth(), bottom.getWidth());
        int height = top.getHeight() + bottom.getHeight();
        Bitmap combined = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combined);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(top, 0f, 0f, null);
        canvas.drawBitmap(bottom, 0f, top.getHeight(), null);
        return combined;
    }

    /* Bitmap of every row of the RecyclerView (not only the visible ones), one below the other */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Bitmap getScreenshotFromRecyclerView(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        ArrayList<Bitmap> rows = new ArrayList<>();
        int height = 0;
        if (adapter != null) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // Builds a fresh holder per row so that rows off screen are drawn too. All row
                // bitmaps stay in memory until the final copy is made.
                RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                View itemView = holder.itemView;
                // Each row gets the list's exact width and its own natural height.
                itemView.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                itemView.layout(0, 0, itemView.getMeasuredWidth(), itemView.getMeasuredHeight());
                rows.add(getBitmapFromView(itemView, itemView.getMeasuredHeight(), itemView.getMeasuredWidth()));
                height += itemView.getMeasuredHeight();
            }
        }

        // a bitmap needs a height of at least one pixel, even for an empty list
        Bitmap bitmap = Bitmap.createBitmap(Math.max(recyclerView.getWidth(), 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        int top = 0;
        for (Bitmap row : rows) {
            canvas.drawBitmap(row, 0f, top, null);
            top += row.getHeight();
            // Each row bitmap is recycled right after it is drawn and must not be used again.
            row.recycle();
        }
        return bitmap;
    }

    /* Writes the bitmap as a one page pdf <name>.pdf, returns its content uri (null if it could not be written) */
    public static Uri savePdf(Context context, Bitmap bitmap, String name) {
        // An existing file with the same name is overwritten.
        File file = new File(getReportsDir(context), name + ".pdf");
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            outputStream.write(pdfOf(bitmap));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return getUri(context, file);
    }

    /* A pdf page the size of the bitmap showing it as a deflated RGB image (written directly: needs no platform pdf support) */
    private static byte[] pdfOf(Bitmap bitmap) throws IOException {
        // The page size in points equals the bitmap size in pixels.
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(image)) {
            // Alpha is dropped because write(int) keeps only the low 8 bits. Pixel 0xFF336699
            // becomes the bytes 0x33, 0x66, 0x99, and transparent pixels show their RGB colour.
            for (int pixel : pixels) {
                deflater.write(pixel >> 16);
                deflater.write(pixel >> 8);
                deflater.write(pixel);
            }
        }
        // Scales the unit-square image to fill the whole page.
        String contents = "q " + width + " 0 0 " + height + " 0 0 cm /Im0 Do Q";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + width + " " + height + "] /Resources << /XObject << /Im0 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /XObject /Subtype /Image /Width " + width + " /Height " + height + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode /Length " + image.size() + " >>\nstream\n",
                "<< /Length " + contents.length() + " >>\nstream\n" + contents + "\nendstream"};
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        pdf.write("%PDF-1.4\n".getBytes(StandardCharsets.US_ASCII));
        for (int i = 0; i < objects.length; i++) {
            // The offset is taken before the object is written. Each entry is exactly 20 bytes,
            // and the offsets hold only while every byte passes through pdf in this order.
            xref.append(String.format(Locale.US, "%010d 00000 n \n", pdf.size()));
            pdf.write(((i + 1) + " 0 obj\n" + objects[i]).getBytes(StandardCharsets.US_ASCII));
            // Object 4 is the image. Its deflated bytes go between "stream" and "endstream", and
            // its /Length is image.size().
            if (i == 3) {
                image.writeTo(pdf);
                pdf.write("\nendstream".getBytes(StandardCharsets.US_ASCII));
            }
            pdf.write("\nendobj\n".getBytes(StandardCharsets.US_ASCII));
        }
        // startxref must point at the first byte of "xref".
        int xrefOffset = pdf.size();
        xref.append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(xrefOffset).append("\n%%EOF\n");
        pdf.write(xref.toString().getBytes(StandardCharsets.US_ASCII));
        return pdf.toByteArray();
    }

    /* Writes the bitmap as <name>.png, returns its content uri (null if it could not be written) */
    public static Uri saveBitmap(Context context, Bitmap bitmap, String name) {
        File file = new File(getReportsDir(context), name + ".png");
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return getUri(context, file);
    }

    /* Opens the share chooser for the saved file; nothing to share when it could not be saved */
    public static void share(Context context, Uri uri) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The FileProvider derives the type from the file extension, .pdf or .png.
        intent.setType(context.getContentResolver().getType(uri));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content uri without any storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Share using"));
    }

    private static File getReportsDir(Context context) {
        File dir = new File(context.getCacheDir(), REPORTS_DIR);
        dir.mkdirs();
        return dir;
    }

    private static Uri getUri(Context context, File file) {
        // The authority must match the FileProvider authority declared for the app, which is the
        // package name plus ".provider".
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }
}
