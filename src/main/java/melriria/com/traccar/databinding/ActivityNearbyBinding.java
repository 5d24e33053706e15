/*
 * Declares the data-binding holder for the activity_nearby layout: an included toolbar bound as
 * ToolbarMainBinding, a CoordinatorLayout, a TabLayout and a ViewPager. The overloads without a
 * component fetch DataBindingUtil.getDefaultComponent() and pass it to the deprecated overloads
 * that take the component explicitly. Those hand the layout id to ViewDataBinding.inflateInternal
 * or to the base bind, which build the concrete binding for R.layout.activity_nearby.
 */
package melriria.com.traccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import melriria.com.traccar.R;

public abstract class ActivityNearbyBinding extends ViewDataBinding {
    public final ToolbarMainBinding layoutToolbar;

    /**
     * Filled with the view at index 0 of the mapped bindings, the layout's top view.
     */
    public final CoordinatorLayout root;

    public final TabLayout tlNearbyDevices;

    public final ViewPager vpNearbyDevices;

    /**
     * _localFieldCount sizes the base class's observed-field slots; setContainedBinding registers
     * the toolbar binding as a child of this one.
     */
    protected ActivityNearbyBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    ToolbarMainBinding layoutToolbar, CoordinatorLayout root, TabLayout tlNearbyDevices,
                                    ViewPager vpNearbyDevices) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutToolbar = layoutToolbar;
        setContainedBinding(this.layoutToolbar);
        this.root = root;
        this.tlNearbyDevices = tlNearbyDevices;
        this.vpNearbyDevices = vpNearbyDevices;
    }

    public static ActivityNearbyBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityNearbyBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                boolean attachToRoot, Object component) {
        // The component may be null; attachToRoot and root are passed through unchanged to the
        // inflater.
        return ViewDataBinding.<ActivityNearbyBinding>inflateInternal(inflater, R.layout.activity_nearby, root, attachToRoot, component);
    }

    public static ActivityNearbyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityNearbyBinding inflate(LayoutInflater inflater, Object component) {
        // No parent and no attaching, matching the one-argument inflate.
        return ViewDataBinding.<ActivityNearbyBinding>inflateInternal(inflater, R.layout.activity_nearby, null, false, component);
    }

    public static ActivityNearbyBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityNearbyBinding bind(View view, Object component) {
        // The base-class bind receives the layout id so it can build the right binding type; its
        // generic result is cast here.
        return (ActivityNearbyBinding) bind(component, view, R.layout.activity_nearby);
    }
}
