/*
 * Binds the activity_add_new_geofencenew_layout screen to typed view references. bind looks up
 * each required child by ID under the root, casts it to its declared type and passes them all to
 * the private constructor, so each looked-up field on a returned binding is non-null. The inflate
 * overloads inflate the layout and go through bind, and the toolbar is wrapped in its own
 * ToolbarMainBinding rather than exposed as a bare view. A missing child aborts the whole bind
 * with an exception naming that ID.
 */
package melriria.com.traccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import melriria.com.traccar.R;

public final class ActivityAddNewGeofencenewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoCompleteTextView atvGeofenceName;

  @NonNull
  public final AutoCompleteTextView atvGeofenceRadius;

  @NonNull
  public final AutoCompleteTextView atvLat;

  @NonNull
  public final AutoCompleteTextView atvLong;

  @NonNull
  public final MaterialButton btnCreateGeofence;

  @NonNull
  public final MaterialButton btnDoneLatLongNew;

  @NonNull
  public final MaterialButton btnEditNew;

  @NonNull
  public final MaterialButton btnEditNewForCirSquare;

  @NonNull
  public final MaterialButton btnFromMap;

  @NonNull
  public final Spinner colorSpinner;

  @NonNull
  public final TextInputLayout frameLayout;

  @NonNull
  public final TextView geofenceColorTv;

  @NonNull
  public final Guideline guid50;

  @NonNull
  public final LinearLayout llFragment;

  @NonNull
  public final SeekBar progressSeekBar;

  @NonNull
  public final RadioGroup rGShapes;

  @NonNull
  public final RadioButton rbCircle;

  @NonNull
  public final RadioButton rbPolygon;

  @NonNull
  public final RadioButton rbRectangle;

  /**
   * Same object as rootView; bind passes the root, cast to ConstraintLayout, for both.
   */
  @NonNull
  public final ConstraintLayout rootMain;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ConstraintLayout seachBarLL;

  @NonNull
  public final EditText searchBar;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final TextInputLayout telGeofencceName;

  @NonNull
  public final TextInputLayout telGeofenceRadius;

  @NonNull
  public final TextInputLayout telLat;

  @NonNull
  public final TextInputLayout telLong;

  /**
   * Holds the toolbar as a nested binding, so its children are reached through this field rather
   * than directly on this class.
   */
  @NonNull
  public final ToolbarMainBinding toolbar;

  @NonNull
  public final TextView tvShapes;

  /**
   * Private, so bind is the only way to get an instance. The argument order must match the call at
   * the end of bind, because several parameters share a type, such as the four
   * AutoCompleteTextViews, and a swap would still compile.
   */
  private ActivityAddNewGeofencenewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoCompleteTextView atvGeofenceName,
      @NonNull AutoCompleteTextView atvGeofenceRadius, @NonNull AutoCompleteTextView atvLat,
      @NonNull AutoCompleteTextView atvLong, @NonNull MaterialButton btnCreateGeofence,
      @NonNull MaterialButton btnDoneLatLongNew, @NonNull MaterialButton btnEditNew,
      @NonNull MaterialButton btnEditNewForCirSquare, @NonNull MaterialButton btnFromMap,
      @NonNull Spinner colorSpinner, @NonNull TextInputLayout frameLayout,
      @NonNull TextView geofenceColorTv, @NonNull Guideline guid50, @NonNull LinearLayout llFragment,
      @NonNull SeekBar progressSeekBar, @NonNull RadioGroup rGShapes, @NonNull RadioButton rbCircle,
      @NonNull RadioButton rbPolygon, @NonNull RadioButton rbRectangle,
      @NonNull ConstraintLayout rootMain, @NonNull NestedScrollView scrollView,
      @NonNull ConstraintLayout seachBarLL, @NonNull EditText searchBar,
      @NonNull ImageView searchButton, @NonNull TextInputLayout telGeofencceName,
      @NonNull TextInputLayout telGeofenceRadius, @NonNull TextInputLayout telLat,
      @NonNull TextInputLayout telLong, @NonNull ToolbarMainBinding toolbar,
      @NonNull TextView tvShapes) {
    this.rootView = rootView;
    this.atvGeofenceName = atvGeofenceName;
    this.atvGeofenceRadius = atvGeofenceRadius;
    this.atvLat = atvLat;
    this.atvLong = atvLong;
    this.btnCreateGeofence = btnCreateGeofence;
    this.btnDoneLatLongNew = btnDoneLatLongNew;
    this.btnEditNew = btnEditNew;
    this.btnEditNewForCirSquare = btnEditNewForCirSquare;
    this.btnFromMap = btnFromMap;
    this.colorSpinner = colorSpinner;
    this.frameLayout = frameLayout;
    this.geofenceColorTv = geofenceColorTv;
    this.guid50 = guid50;
    this.llFragment = llFragment;
    this.progressSeekBar = progressSeekBar;
    this.rGShapes = rGShapes;
    this.rbCircle = rbCircle;
    this.rbPolygon = rbPolygon;
    this.rbRectangle = rbRectangle;
    this.rootMain = rootMain;
    this.scrollView = scrollView;
    this.seachBarLL = seachBarLL;
    this.searchBar = searchBar;
    this.searchButton = searchButton;
    this.telGeofencceName = telGeofencceName;
    this.telGeofenceRadius = telGeofenceRadius;
    this.telLat = telLat;
    this.telLong = telLong;
    this.toolbar = toolbar;
    this.tvShapes = tvShapes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddNewGeofencenewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddNewGeofencenewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attaching here would make inflate return parent
    // instead of the layout root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_add_new_geofencenew_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind takes a view that is already inflated, so it can wrap a root produced elsewhere, as long
   * as that root is a ConstraintLayout holding every required ID.
   */
  @NonNull
  public static ActivityAddNewGeofencenewLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores the ID before its lookup, so when a lookup returns null and breaks out of
    // this labeled block, id still holds the failing ID for the message after it. The lookups run
    // in a fixed order and stop at the first miss, so only that one is reported even if later
    // views are missing too.
    missingId: {
      // A null rootView fails with NullPointerException at this first lookup.
      id = R.id.atvGeofenceName;
      // findViewById searches the whole subtree under the root; if the view found has another
      // class, the assignment to the typed local throws ClassCastException instead of breaking
      // out.
      AutoCompleteTextView atvGeofenceName = rootView.findViewById(id);
      if (atvGeofenceName == null) {
        break missingId;
      }

      id = R.id.atvGeofenceRadius;
      AutoCompleteTextView atvGeofenceRadius = rootView.findViewById(id);
      if (atvGeofenceRadius == null) {
        break missingId;
      }

      id = R.id.atvLat;
      AutoCompleteTextView atvLat = rootView.findViewById(id);
      if (atvLat == null) {
        break missingId;
      }

      id = R.id.atvLong;
      AutoCompleteTextView atvLong = rootView.findViewById(id);
      if (atvLong == null) {
        break missingId;
      }

      id = R.id.btnCreateGeofence;
      MaterialButton btnCreateGeofence = rootView.findViewById(id);
      if (btnCreateGeofence == null) {
        break missingId;
      }

      id = R.id.btnDoneLatLongNew;
      MaterialButton btnDoneLatLongNew = rootView.findViewById(id);
      if (btnDoneLatLongNew == null) {
        break missingId;
      }

      id = R.id.btnEditNew;
      MaterialButton btnEditNew = rootView.findViewById(id);
      if (btnEditNew == null) {
        break missingId;
      }

      id = R.id.btnEditNewForCirSquare;
      MaterialButton btnEditNewForCirSquare = rootView.findViewById(id);
      if (btnEditNewForCirSquare == null) {
        break missingId;
      }

      id = R.id.btnFromMap;
      MaterialButton btnFromMap = rootView.findViewById(id);
      if (btnFromMap == null) {
        break missingId;
      }

      // Some resource names, such as color_spinner, differ from the field names; the ID, not the
      // field name, is what the layout must define.
      id = R.id.color_spinner;
      Spinner colorSpinner = rootView.findViewById(id);
      if (colorSpinner == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      TextInputLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.geofenceColorTv;
      TextView geofenceColorTv = rootView.findViewById(id);
      if (geofenceColorTv == null) {
        break missingId;
      }

      id = R.id.guid50;
      Guideline guid50 = rootView.findViewById(id);
      if (guid50 == null) {
        break missingId;
      }

      id = R.id.llFragment;
      LinearLayout llFragment = rootView.findViewById(id);
      if (llFragment == null) {
        break missingId;
      }

      id = R.id.progressSeekBar;
      SeekBar progressSeekBar = rootView.findViewById(id);
      if (progressSeekBar == null) {
        break missingId;
      }

      id = R.id.rGShapes;
      RadioGroup rGShapes = rootView.findViewById(id);
      if (rGShapes == null) {
        break missingId;
      }

      id = R.id.rbCircle;
      RadioButton rbCircle = rootView.findViewById(id);
      if (rbCircle == null) {
        break missingId;
      }

      id = R.id.rbPolygon;
      RadioButton rbPolygon = rootView.findViewById(id);
      if (rbPolygon == null) {
        break missingId;
      }

      id = R.id.rbRectangle;
      RadioButton rbRectangle = rootView.findViewById(id);
      if (rbRectangle == null) {
        break missingId;
      }

      // The root itself, cast rather than looked up, so it cannot be missing and leaves id
      // unchanged; a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout rootMain = (ConstraintLayout) rootView;

      id = R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.seachBarLL;
      ConstraintLayout seachBarLL = rootView.findViewById(id);
      if (seachBarLL == null) {
        break missingId;
      }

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

      id = R.id.telGeofencceName;
      TextInputLayout telGeofencceName = rootView.findViewById(id);
      if (telGeofencceName == null) {
        break missingId;
      }

      id = R.id.telGeofenceRadius;
      TextInputLayout telGeofenceRadius = rootView.findViewById(id);
      if (telGeofenceRadius == null) {
        break missingId;
      }

      id = R.id.telLat;
      TextInputLayout telLat = rootView.findViewById(id);
      if (telLat == null) {
        break missingId;
      }

      id = R.id.telLong;
      TextInputLayout telLong = rootView.findViewById(id);
      if (telLong == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View because only ToolbarMainBinding.bind, two lines down, resolves the
      // toolbar's own children.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Whatever ToolbarMainBinding.bind does with the toolbar happens after its presence is
      // checked and before tvShapes is looked up.
      ToolbarMainBinding binding_toolbar = ToolbarMainBinding.bind(toolbar);

      id = R.id.tvShapes;
      TextView tvShapes = rootView.findViewById(id);
      if (tvShapes == null) {
        break missingId;
      }

      // Reached only when every lookup above has succeeded.
      return new ActivityAddNewGeofencenewLayoutBinding((ConstraintLayout) rootView,
          atvGeofenceName, atvGeofenceRadius, atvLat, atvLong, btnCreateGeofence,
          btnDoneLatLongNew, btnEditNew, btnEditNewForCirSquare, btnFromMap, colorSpinner,
          frameLayout, geofenceColorTv, guid50, llFragment, progressSeekBar, rGShapes, rbCircle,
          rbPolygon, rbRectangle, rootMain, scrollView, seachBarLL, searchBar, searchButton,
          telGeofencceName, telGeofenceRadius, telLat, telLong, binding_toolbar, tvShapes);
    }
    // getResourceName turns the int ID into package:type/entry form; if only tvShapes were
    // missing, the message would end in :id/tvShapes.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an exception rather than a null return, so callers never receive a partly
    // bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
