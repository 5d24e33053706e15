/*
 * A bottom sheet that lists a device's movement records and can share them as one image or PDF.
 * initUi builds the RecyclerView with a MovementsAdapter and registers an observer that hides the
 * loading bar when the adapter reports a change; onDestroyView unregisters that observer.
 * setReportModels fills in the rows, the row count, the title suffix and the subtitle. The share
 * icon checks storage permission first. If the permission is missing, the permission result
 * callback resumes the work: it captures the header and the list, merges them, saves the result
 * and passes it to a share intent.
 */
package melriria.com.traccar.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

import melriria.com.traccar.R;
import melriria.com.traccar.adapter.MovementsAdapter;
import melriria.com.traccar.models.MovementModel;
import melriria.com.traccar.utils.ImageUtils;
import melriria.com.traccar.utils.Utils;

public class MovementFragment extends BaseBottomSheetFragment {

    public static final String TAG = MovementFragment.class.getCanonicalName();

    /**
     * Request code sent with the storage permission request and matched in
     * onRequestPermissionsResult.
     */
    private static final int WRITE_EXTERNAL_PERMISSION = 2;

    private RecyclerView rvReport;
    private MovementsAdapter movementsAdapter;
    private TextView tvTitle, tvSubtitle;
    /**
     * Stored by setReportModels and passed to ImageUtils when the shared file is saved.
     */
    private String deviceName;
    private RecyclerView.AdapterDataObserver adapterDataObserver;
    private ContentLoadingProgressBar pbLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_FRAME, R.style.AppBottomSheetTheme);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Utils.onActivityCreateSetTheme(getActivity());
        return layoutInflater.inflate(R.layout.fragment_movement, viewGroup, false);
    }

    @Override
    public void initUi(View rootView) {

        pbLoading = rootView.findViewById(R.id.pb_loading);
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvSubtitle = rootView.findViewById(R.id.tv_subtitle);

        rootView.findViewById(R.id.iv_share).setOnClickListener(v -> {
            if (isStoragePermissionAvailable()) {
                takeScreenshot();
            }
        });

        rvReport = rootView.findViewById(R.id.rv_reports);

        rvReport.setLayoutManager(new LinearLayoutManager(getContext()));

        movementsAdapter = new MovementsAdapter(getContext());

        // Hides the progress bar on any full data change, which covers both the initial load and a
        // new list arriving while the bar is shown.
        adapterDataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (pbLoading.isShown()) {
                    pbLoading.hide();
                }
            }
        };

        movementsAdapter.registerAdapterDataObserver(adapterDataObserver);

        rvReport.setAdapter(movementsAdapter);

    }

    /**
     * If this runs before initUi, the adapter is null, so the rows and the count are skipped;
     * deviceName is still stored. The title gets the name appended to its current text, so each
     * call adds another suffix: "Report" becomes "Report (Car)" and then "Report (Car) (Car)".
     */
    public void setReportModels(final ArrayList<MovementModel> movementModels, String deviceName, String toDateTime) {
        if (movementsAdapter != null) {
            movementsAdapter.setMovementModels(movementModels);
            TextView count = getView().findViewById(R.id.tv_count);
            // The count is formatted with the default locale, so its digits follow the device's
            // language settings.
            count.setText(String.format(Locale.getDefault(), "%d", movementModels.size()));
        }
        this.deviceName = deviceName;
        if (tvTitle != null) {
            tvTitle.setText(String.format("%s (%s)",
                    tvTitle.getText(), deviceName));
        }
        if (tvSubtitle != null) {
            tvSubtitle.setText(toDateTime);
        }
    }

    /**
     * Returns false while a permission request is pending. The click handler then stops, and
     * onRequestPermissionsResult starts the screenshot if the user grants access.
     */
    private boolean isStoragePermissionAvailable() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_PERMISSION);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because only one permission is requested.
        if (requestCode == WRITE_EXTERNAL_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takeScreenshot();
        }
    }

    private void takeScreenshot() {
        pbLoading.show();
        final View linearLayout = getView().findViewById(R.id.ll_header);
        // get layout non visible views
        View tvCount = linearLayout.findViewById(R.id.tv_count);
        // The count and the badge are shown only for the capture; they are set back to GONE once
        // the header bitmap is taken.
        tvCount.setVisibility(View.VISIBLE);

        View ivAppBadge = linearLayout.findViewById(R.id.iv_app_badge);
        ivAppBadge.setVisibility(View.VISIBLE);

        // The 500 ms delay lets the views made visible above be laid out before the header is
        // drawn into a bitmap.
        new Handler().postDelayed(() -> {
            Bitmap headerScreenShot = ImageUtils.getBitmapFromView(linearLayout, linearLayout.getHeight(),
                    linearLayout.getWidth());
            // restore invisibility of views
            tvCount.setVisibility(View.GONE);
            ivAppBadge.setVisibility(View.GONE);

            Bitmap recyclerViewScreenshot = ImageUtils.getScreenshotFromRecyclerView(rvReport);
            Bitmap combineImages = ImageUtils.combineImages(headerScreenShot, recyclerViewScreenshot);
            Uri uri = null;
            // KitKat and later save the merged image as a PDF; older versions save a bitmap file.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                uri = ImageUtils.savePdf(getContext(), combineImages, deviceName);
            } else {

                uri = ImageUtils.saveBitmap(getContext(), combineImages, deviceName);
            }
            ImageUtils.share(getActivity(), uri);
            pbLoading.hide();
        }, 500);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initUi, so the adapter holds no observer that points at a
        // destroyed view.
        movementsAdapter.unregisterAdapterDataObserver(adapterDataObserver);
    }

    @Override
    public void initialiseListener(View rootView) {

    }

    @Override
    public void setData(View rootView) {

    }

}
