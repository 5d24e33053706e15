/*
 * Shows a list of stops in a bottom-sheet dialog and lets the user share them as one captured
 * image. The views and adapter are built in initUi, and setStopModels then fills in the list, the
 * count, the title and the subtitle. A share tap first checks storage permission. If permission is
 * missing it is requested, and onRequestPermissionsResult starts the capture once it is granted.
 * The capture briefly reveals extra header views, draws the header and the list into bitmaps,
 * joins them, saves the result, and hands it to a share step.
 */
package melriria.com.traccar.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

import melriria.com.traccar.R;
import melriria.com.traccar.adapter.StopsAdapter;
import melriria.com.traccar.models.StopModel;
import melriria.com.traccar.utils.ImageUtils;
import melriria.com.traccar.utils.Utils;

public class StopsFragment extends BaseBottomSheetFragment {

    /**
     * Request code that links the permission request below to its result in
     * onRequestPermissionsResult.
     */
    private static final int WRITE_EXTERNAL_PERMISSION = 2;
    public static final String TAG = StopsFragment.class.getCanonicalName();

    private ContentLoadingProgressBar pbLoading;
    private RecyclerView rvStops;
    private StopsAdapter stopsAdapter;
    private RecyclerView.AdapterDataObserver adapterDataObserver;

    private TextView tvTitle, tvSubtitle;
    private String deviceName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the default dialog frame and applies the bottom-sheet theme.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppBottomSheetTheme);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Utils.onActivityCreateSetTheme(getActivity());
        return inflater.inflate(R.layout.fragment_stops, container, false);
    }

    @Override
    public void initUi(View view) {
        pbLoading = view.findViewById(R.id.pb_loading);
        tvTitle = view.findViewById(R.id.tv_title);
        tvSubtitle = view.findViewById(R.id.tv_subtitle);
        View ivShare = view.findViewById(R.id.iv_share);
        // If permission is missing, this tap only fires the request; the capture runs later from
        // onRequestPermissionsResult once the user grants it.
        ivShare.setOnClickListener(v -> {
            if (isStoragePermissionAvailable()) {
                takeScreenshot();
            }
        });
        rvStops = view.findViewById(R.id.rv_stops);
        rvStops.setLayoutManager(new LinearLayoutManager(getContext()));
        stopsAdapter = new StopsAdapter(getContext());
        // Only a whole-data change hides the loading bar, because item-range notifications are not
        // overridden here.
        adapterDataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (pbLoading.isShown()) {
                    pbLoading.hide();
                }
            }
        };
        stopsAdapter.registerAdapterDataObserver(adapterDataObserver);
        rvStops.setAdapter(stopsAdapter);
    }

    @Override
    public void setData(View view) {
    }

    @Override
    public void initialiseListener(View view) {
    }

    /**
     * Call this after initUi. Before that the adapter and text views are null, so only deviceName
     * is stored. The title appends to its current text, so each call adds a suffix: "Stops"
     * becomes "Stops (X)", then "Stops (X) (X)".
     */
    public void setStopModels(ArrayList<StopModel> stopModels, String deviceName, String date) {
        if (stopsAdapter != null) {
            stopsAdapter.setStopModels(stopModels);
            ((TextView) getView().findViewById(R.id.tv_count)).setText(String.format(Locale.getDefault(), "%d", stopModels.size()));
        }
        this.deviceName = deviceName;
        if (tvTitle != null) {
            tvTitle.setText(String.format("%s (%s)", tvTitle.getText(), deviceName));
        }
        if (tvSubtitle != null) {
            tvSubtitle.setText(date);
        }
    }

    /**
     * Returns true only when the permission is already granted. Otherwise it starts the request
     * and returns false, so the caller skips the capture for now.
     */
    private boolean isStoragePermissionAvailable() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_PERMISSION);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == WRITE_EXTERNAL_PERMISSION) {
            // Checks the length first, because grantResults can be empty when the request is
            // interrupted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takeScreenshot();
            }
        }
    }

    private void takeScreenshot() {
        // The bar stays visible until the delayed task below finishes and hides it.
        pbLoading.show();
        View header = getView().findViewById(R.id.ll_header);
        // The count and the badge appear only in the shared image; they are hidden again right
        // after the header is captured.
        header.findViewById(R.id.tv_count).setVisibility(View.VISIBLE);
        header.findViewById(R.id.iv_app_badge).setVisibility(View.VISIBLE);
        // The 500 ms delay lets a layout pass apply the visibility changes before the header is
        // drawn.
        new Handler().postDelayed(() -> {
            // Height is passed before width.
            Bitmap headerBitmap = ImageUtils.getBitmapFromView(header, header.getHeight(), header.getWidth());
            header.findViewById(R.id.tv_count).setVisibility(View.GONE);
            header.findViewById(R.id.iv_app_badge).setVisibility(View.GONE);
            Bitmap listBitmap = ImageUtils.getScreenshotFromRecyclerView(rvStops);
            // On API 19 and above the combined image is saved as a PDF, and on older versions as a
            // bitmap file. Both receive deviceName.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ImageUtils.share(getActivity(), ImageUtils.savePdf(getContext(), ImageUtils.combineImages(headerBitmap, listBitmap), deviceName));
            } else {
                ImageUtils.share(getActivity(), ImageUtils.saveBitmap(getContext(), ImageUtils.combineImages(headerBitmap, listBitmap), deviceName));
            }
            pbLoading.hide();
        }, 500);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the observer so the adapter no longer calls into a listener that holds this
        // destroyed view's progress bar.
        stopsAdapter.unregisterAdapterDataObserver(adapterDataObserver);
    }
}
