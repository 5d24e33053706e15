/*
 * Binds the activity_maps_for_selection layout: a ConstraintLayout root holding two buttons, a
 * search field, a search image and the layout around them. inflate inflates the layout unattached,
 * optionally adds the root to a parent, and passes it to bind. bind looks up each required child
 * by id in field order and either builds the binding or throws with the resource name of the first
 * missing view.
 */
package melriria.com.traccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import melriria.com.traccar.R;

public final class ActivityMapsForSelectionBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final Button btnDone;

    public final Button btnDraw;

    /**
     * Holds the root itself, so it and getRoot return the same object.
     */
    public final ConstraintLayout relativeLayout;

    public final EditText searchBar;

    public final ImageView searchButton;

    public final ConstraintLayout searchbarLayout;

    private ActivityMapsForSelectionBinding(ConstraintLayout rootView, Button btnDone, Button btnDraw,
                                            ConstraintLayout relativeLayout, EditText searchBar, ImageView searchButton,
                                            ConstraintLayout searchbarLayout) {
        this.rootView = rootView;
        this.btnDone = btnDone;
        this.btnDraw = btnDraw;
        this.relativeLayout = relativeLayout;
        this.searchBar = searchBar;
        this.searchButton = searchButton;
        this.searchbarLayout = searchbarLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityMapsForSelectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMapsForSelectionBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                          boolean attachToParent) {
        // attachToParent true with a null parent makes addView throw; the parent otherwise only
        // supplies layout params.
        View root = inflater.inflate(R.layout.activity_maps_for_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMapsForSelectionBinding bind(View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // A break leaves this block with id set to the view that was not found.
        missingId:
        {
            id = R.id.btnDone;
            Button btnDone = rootView.findViewById(id);
            if (btnDone == null) {
                break missingId;
            }

            id = R.id.btnDraw;
            Button btnDraw = rootView.findViewById(id);
            if (btnDraw == null) {
                break missingId;
            }

            // Taken from the root by cast, not by lookup, so a root that is not a ConstraintLayout
            // throws ClassCastException here, before the search views are checked.
            ConstraintLayout relativeLayout = (ConstraintLayout) rootView;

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

            // Layout id searchbar_layout maps to the camel-case field searchbarLayout.
            id = R.id.searchbar_layout;
            ConstraintLayout searchbarLayout = rootView.findViewById(id);
            if (searchbarLayout == null) {
                break missingId;
            }

            // The same root is passed twice: once as the binding root and once as the
            // relativeLayout field.
            return new ActivityMapsForSelectionBinding((ConstraintLayout) rootView, btnDone, btnDraw,
                    relativeLayout, searchBar, searchButton, searchbarLayout);
        }
        // Example: with R.id.searchBar absent, the two buttons are found, id holds R.id.searchBar,
        // and its resource name ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
