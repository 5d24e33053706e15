// Stands for the class the data-binding compiler generates for this module when dataBinding is
// enabled (this Maven build runs no data-binding compiler): it maps each layout that has a
// ViewDataBinding, by the "layout/<name>_0" tag on its root, to its Impl in databinding/.
package melriria.com.traccar;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import melriria.com.traccar.databinding.ActivityNearbyBindingImpl;
import melriria.com.traccar.databinding.ActivityTrackingBindingImpl;
import melriria.com.traccar.databinding.ActivityTrackingLiveBindingImpl;
import melriria.com.traccar.databinding.DialogShareLocationBindingImpl;
import melriria.com.traccar.databinding.DialogVehicleDriverBindingImpl;
import melriria.com.traccar.databinding.FragmentMearbyListBindingImpl;
import melriria.com.traccar.databinding.FragmentMearbyPlotBindingImpl;
import melriria.com.traccar.databinding.RowNearbyBindingImpl;
import melriria.com.traccar.databinding.ToolbarChangePasswordBindingImpl;
import melriria.com.traccar.databinding.ToolbarGeoBindingImpl;
import melriria.com.traccar.databinding.ToolbarMainBindingImpl;

/**
 * Maps this module's layouts to their binding classes through two tables.
 * INTERNAL_LAYOUT_ID_LOOKUP turns an R.layout id into a local number from 1 to 11 for the switch
 * in getDataBinder. InnerLayoutIdLookup turns a root tag such as "layout/row_nearby_0" back into
 * its R.layout id for getLayoutId. The two tables and the switch must list the same 11 layouts; a
 * layout added to only one of them is either never bound or rejected by its tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is
   * free to mean a layout that is not in this mapper.
   */
  private static final int LAYOUT_ACTIVITYNEARBY = 1;
  private static final int LAYOUT_ACTIVITYTRACKING = 2;
  private static final int LAYOUT_ACTIVITYTRACKINGLIVE = 3;
  private static final int LAYOUT_DIALOGSHARELOCATION = 4;
  private static final int LAYOUT_DIALOGVEHICLEDRIVER = 5;
  private static final int LAYOUT_FRAGMENTMEARBYLIST = 6;
  private static final int LAYOUT_FRAGMENTMEARBYPLOT = 7;
  private static final int LAYOUT_ROWNEARBY = 8;
  private static final int LAYOUT_TOOLBARCHANGEPASSWORD = 9;
  private static final int LAYOUT_TOOLBARGEO = 10;
  private static final int LAYOUT_TOOLBARMAIN = 11;

  /**
   * Sized for the 11 layouts put in the static block below, which fills it once when the class
   * loads, before any getDataBinder call can read it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(melriria.com.traccar.R.layout.activity_nearby, LAYOUT_ACTIVITYNEARBY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(melriria.com.traccar.R.layout.activity_tracking, LAYOUT_ACTIVITYTRACKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(melriria.com.traccar.R.layout.activity_tracking_live, LAYOUT_ACTIVITYTRACKINGLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(melriria.com.traccar.R.layout.dialog_share_location, LAYOUT_DIALOGSHARELOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(melriria.com.traccar.R.layout.dialog_vehicle_driver, LAYOUT_DIALOGVEHICLEDRIVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(melriria.com.traccar.R.layout.fragment_mearby_list, LAYOUT_FRAGMENTMEARBYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(melriria.com.traccar.R.layout.fragment_mearby_plot, LAYOUT_FRAGMENTMEARBYPLOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(melriria.com.traccar.R.layout.row_nearby, LAYOUT_ROWNEARBY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(melriria.com.traccar.R.layout.toolbar_change_password, LAYOUT_TOOLBARCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(melriria.com.traccar.R.layout.toolbar_geo, LAYOUT_TOOLBARGEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(melriria.com.traccar.R.layout.toolbar_main, LAYOUT_TOOLBARMAIN);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: for R.layout.row_nearby the lookup gives 8 and the switch reaches LAYOUT_ROWNEARBY.
    // For a layout id from another module it gives 0, the test below fails and the method returns
    // null without reading the tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag decides which Impl is built, and it must name the same layout as
      // layoutId, not just be present.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYNEARBY: {
          // The literal is the receiver of equals, so a tag that is not a String, or a String for
          // another layout, fails the test and reaches the IllegalArgumentException below.
          // Example: the layoutId for activity_nearby with the tag "layout/row_nearby_0" throws,
          // with that tag in the message.
          if ("layout/activity_nearby_0".equals(tag)) {
            return new ActivityNearbyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_nearby is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRACKING: {
          if ("layout/activity_tracking_0".equals(tag)) {
            return new ActivityTrackingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tracking is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRACKINGLIVE: {
          if ("layout/activity_tracking_live_0".equals(tag)) {
            return new ActivityTrackingLiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tracking_live is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSHARELOCATION: {
          if ("layout/dialog_share_location_0".equals(tag)) {
            return new DialogShareLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_share_location is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVEHICLEDRIVER: {
          if ("layout/dialog_vehicle_driver_0".equals(tag)) {
            return new DialogVehicleDriverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_vehicle_driver is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEARBYLIST: {
          if ("layout/fragment_mearby_list_0".equals(tag)) {
            return new FragmentMearbyListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mearby_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEARBYPLOT: {
          if ("layout/fragment_mearby_plot_0".equals(tag)) {
            return new FragmentMearbyPlotBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mearby_plot is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWNEARBY: {
          if ("layout/row_nearby_0".equals(tag)) {
            return new RowNearbyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_nearby is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARCHANGEPASSWORD: {
          if ("layout/toolbar_change_password_0".equals(tag)) {
            return new ToolbarChangePasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_change_password is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARGEO: {
          if ("layout/toolbar_geo_0".equals(tag)) {
            return new ToolbarGeoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_geo is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARMAIN: {
          if ("layout/toolbar_main_0".equals(tag)) {
            return new ToolbarMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_main is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not one of this module's 11 layouts; for a known layout the
    // method either returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returns null for a null or empty array before any lookup, so views[0] below is always
    // present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases. For one of the 11 layouts the method still throws on a missing
      // tag, but otherwise it falls through to the final return and gives null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The tag is the same "layout/<name>_0" string the switch compares, and a null or unknown tag
    // gives 0 rather than an exception. Example: "layout/toolbar_geo_0" yields
    // R.layout.toolbar_geo, while "layout/toolbar_geo_1" yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is known and maps to "_all"; SparseArray.get returns null for any other id.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list holds exactly one mapper, for the library's base adapters, and its capacity of 1
    // matches that single entry.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested holder so the table is built the first time convertBrIdToString touches it,
   * not when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * This is the inverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag, and it is also built on the
   * first getLayoutId call. Each key must match the literal in its switch case, or getLayoutId and
   * getDataBinder disagree about a layout.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/activity_nearby_0", melriria.com.traccar.R.layout.activity_nearby);
      sKeys.put("layout/activity_tracking_0", melriria.com.traccar.R.layout.activity_tracking);
      sKeys.put("layout/activity_tracking_live_0", melriria.com.traccar.R.layout.activity_tracking_live);
      sKeys.put("layout/dialog_share_location_0", melriria.com.traccar.R.layout.dialog_share_location);
      sKeys.put("layout/dialog_vehicle_driver_0", melriria.com.traccar.R.layout.dialog_vehicle_driver);
      sKeys.put("layout/fragment_mearby_list_0", melriria.com.traccar.R.layout.fragment_mearby_list);
      sKeys.put("layout/fragment_mearby_plot_0", melriria.com.traccar.R.layout.fragment_mearby_plot);
      sKeys.put("layout/row_nearby_0", melriria.com.traccar.R.layout.row_nearby);
      sKeys.put("layout/toolbar_change_password_0", melriria.com.traccar.R.layout.toolbar_change_password);
      sKeys.put("layout/toolbar_geo_0", melriria.com.traccar.R.layout.toolbar_geo);
      sKeys.put("layout/toolbar_main_0", melriria.com.traccar.R.layout.toolbar_main);
    }
  }
}
