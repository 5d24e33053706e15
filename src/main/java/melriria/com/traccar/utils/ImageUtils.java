package melriria.com.traccar.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ImageUtils {

    /* Folder under the cache dir where the shared reports are written (see res/xml/provider_paths.xml) */
    private static final String REPORTS_DIR = "reports";

    private ImageUtils() {

    }

    /* Draws the view (with its background, white if it has none) into a bitmap of the given size */
    public static Bitmap getBitmapFromView(View view, int height, int width) {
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
                RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                View itemView = holder.itemView;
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
            row.recycle();
        }
        return bitmap;
    }

    /* Writes the bitmap as a one page pdf <name>.pdf, returns its content uri (null if it could not be written) */
    public static Uri savePdf(Context context, Bitmap bitmap, String name) {
        PdfDocument document = new PdfDocument();
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(bitmap.getWidth(), bitmap.getHeight(), 1).create();
        PdfDocument.Page page = document.startPage(pageInfo);
        page.getCanvas().drawBitmap(bitmap, 0f, 0f, null);
        document.finishPage(page);

        File file = new File(getReportsDir(context), name + ".pdf");
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            document.writeTo(outputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            document.close();
        }
        return getUri(context, file);
    }

    /* Writes the bitmap as <name>.png, returns its content uri (null if it could not be written) */
    public static Uri saveBitmap(Context context, Bitmap bitmap, String name) {
        File file = new File(getReportsDir(context), name + ".png");
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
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
        intent.setType(context.getContentResolver().getType(uri));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Share using"));
    }

    private static File getReportsDir(Context context) {
        File dir = new File(context.getCacheDir(), REPORTS_DIR);
        dir.mkdirs();
        return dir;
    }

    private static Uri getUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }
}
