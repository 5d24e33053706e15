/*
 * Gives typed access to the views of the activity_root_map layout, whose root must be a
 * FrameLayout. inflate creates the tree and passes its root to bind. bind looks up five child ids
 * in order and reuses the root for frameLAyoutRoot. It then returns an instance or throws naming
 * the first missing id.
 */
package melriria.com.traccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import melriria.com.traccar.R;

public final class ActivityRootMapBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button btnDrawState;

    @NonNull
    public final FrameLayout framMap;

    /**
     * Same object as the private rootView: bind fills it from the root itself rather than from a
     * lookup.
     */
    @NonNull
    public final FrameLayout frameLAyoutRoot;

    @NonNull
    public final EditText searchBar;

    @NonNull
    public final ImageView searchButton;

    @NonNull
    public final Button startDrawing;

    private ActivityRootMapBinding(@NonNull FrameLayout rootView, @NonNull Button btnDrawState,
            @NonNull FrameLayout framMap, @NonNull FrameLayout frameLAyoutRoot,
            @NonNull EditText searchBar, @NonNull ImageView searchButton,
            @NonNull Button startDrawing) {
        this.rootView = rootView;
        this.btnDrawState = btnDrawState;
        this.framMap = framMap;
        this.frameLAyoutRoot = frameLAyoutRoot;
        this.searchBar = searchBar;
        this.searchButton = searchButton;
        this.startDrawing = startDrawing;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRootMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRootMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the layout root that bind expects. Attaching,
        // when asked, is done with addView afterwards.
        View root = inflater.inflate(R.layout.activity_root_map, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRootMapBinding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup so that, after a break, the exception can name the
        // first view that was not found.
        int id;
        missingId: {
            id = R.id.btn_draw_State;
            Button btnDrawState = rootView.findViewById(id);
            if (btnDrawState == null) {
                break missingId;
            }

            id = R.id.fram_map;
            FrameLayout framMap = rootView.findViewById(id);
            if (framMap == null) {
                break missingId;
            }

            // No lookup here. If the root is not a FrameLayout, this throws ClassCastException
            // after btn_draw_State and fram_map were already found.
            FrameLayout frameLAyoutRoot = (FrameLayout) rootView;

            id = R.id.searchBar;
            EditText searchBar = rootView.findViewById(id);
            if (searchBar == null) {
                break missingId;
            }

            id = R.id.searchButton;
            ImageView searchButton = rootView.findViewById(id);
            if (searchButton == null) {
                break missingId;
            }

            id = R.id.startDrawing;
            Button startDrawing = rootView.findViewById(id);
            if (startDrawing == null) {
                break missingId;
            }

            // Reached only after all five lookups returned non-null views.
            return new ActivityRootMapBinding((FrameLayout) rootView, btnDrawState, framMap,
                    frameLAyoutRoot, searchBar, searchButton, startDrawing);
        }
        // getResourceName maps the failed id to its package:type/entry name. The message then
        // reads "Missing required view with ID: " followed by that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
