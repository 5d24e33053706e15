/*
 * Holds typed references to every view the activity_main layout must contain, so callers reach
 * cards, counters, the pie chart and the included toolbar without repeated lookups. Either inflate
 * overload inflates the layout without attaching it, optionally adds the root to a parent, then
 * hands the root to bind. bind finds each required view by id in a fixed order and builds the
 * binding only if every one is present; otherwise it throws, naming the first id it could not
 * find. The toolbar is not stored as a view but wrapped in its own ToolbarMainBinding, and all
 * fields stay fixed once built.
 */
package melriria.com.traccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.PieChart;

import melriria.com.traccar.R;

/**
 * Instances come only from bind, so every public field is non-null for as long as the binding
 * exists.
 */
public final class ActivityMainBinding implements ViewBinding {

    /**
     * Typed as RelativeLayout because bind casts the view it receives to that type before building
     * the binding.
     */
    private final RelativeLayout rootView;

    public final CardView allCard;

    public final CardView cardActiveInner;

    public final CardView cardActiveOuter;

    public final CardView cardInctive;

    public final CardView cardOffline;

    public final CardView cardOverSpeed;

    public final CardView cardOverSpeedNotify;

    public final CardView cardSOS;

    public final CardView cardSOSNotify;

    public final CardView cardStopnew;

    public final CardView cardTempering;

    public final CardView cardTempringNotify;

    public final CardView carddle;

    public final View centerView;

    public final PieChart chart;

    /**
     * Guidelines are part of the required set, so removing any of them from the layout makes bind
     * throw even though no code may read them.
     */
    public final Guideline guid1;

    public final Guideline guid30;

    public final Guideline guid42;

    public final Guideline guid58;

    public final Guideline guid69;

    public final LinearLayout llAnnotation;

    public final TextView overSpeedNotify;

    public final View simpleLine;

    public final TextView sosNotify;

    public final TextView staticAlertTv;

    public final SwipeRefreshLayout swipeRefresh;

    public final TextView tempringNotify;

    /**
     * A nested binding rather than a view; its own getRoot gives the view found under
     * R.id.toolbar.
     */
    public final ToolbarMainBinding toolbar;

    public final LinearLayout top;

    public final TextView tvActive;

    public final TextView tvIdle;

    public final TextView tvInActive;

    public final TextView tvOffline;

    public final TextView tvTotalNumberVehicle;

    public final TextView tvTotalStops;

    /**
     * Stores references only and checks nothing; bind has already proven every argument non-null
     * before calling it.
     */
    private ActivityMainBinding(RelativeLayout rootView, CardView allCard,
                                CardView cardActiveInner, CardView cardActiveOuter, CardView cardInctive,
                                CardView cardOffline, CardView cardOverSpeed, CardView cardOverSpeedNotify,
                                CardView cardSOS, CardView cardSOSNotify, CardView cardStopnew,
                                CardView cardTempering, CardView cardTempringNotify, CardView carddle,
                                View centerView, PieChart chart, Guideline guid1, Guideline guid30,
                                Guideline guid42, Guideline guid58, Guideline guid69, LinearLayout llAnnotation,
                                TextView overSpeedNotify, View simpleLine, TextView sosNotify,
                                TextView staticAlertTv, SwipeRefreshLayout swipeRefresh,
                                TextView tempringNotify, ToolbarMainBinding toolbar, LinearLayout top,
                                TextView tvActive, TextView tvIdle, TextView tvInActive,
                                TextView tvOffline, TextView tvTotalNumberVehicle, TextView tvTotalStops) {
        this.rootView = rootView;
        this.allCard = allCard;
        this.cardActiveInner = cardActiveInner;
        this.cardActiveOuter = cardActiveOuter;
        this.cardInctive = cardInctive;
        this.cardOffline = cardOffline;
        this.cardOverSpeed = cardOverSpeed;
        this.cardOverSpeedNotify = cardOverSpeedNotify;
        this.cardSOS = cardSOS;
        this.cardSOSNotify = cardSOSNotify;
        this.cardStopnew = cardStopnew;
        this.cardTempering = cardTempering;
        this.cardTempringNotify = cardTempringNotify;
        this.carddle = carddle;
        this.centerView = centerView;
        this.chart = chart;
        this.guid1 = guid1;
        this.guid30 = guid30;
        this.guid42 = guid42;
        this.guid58 = guid58;
        this.guid69 = guid69;
        this.llAnnotation = llAnnotation;
        this.overSpeedNotify = overSpeedNotify;
        this.simpleLine = simpleLine;
        this.sosNotify = sosNotify;
        this.staticAlertTv = staticAlertTv;
        this.swipeRefresh = swipeRefresh;
        this.tempringNotify = tempringNotify;
        this.toolbar = toolbar;
        this.top = top;
        this.tvActive = tvActive;
        this.tvIdle = tvIdle;
        this.tvInActive = tvInActive;
        this.tvOffline = tvOffline;
        this.tvTotalNumberVehicle = tvTotalNumberVehicle;
        this.tvTotalStops = tvTotalStops;
    }

    /**
     * Returns the same view that was passed to bind, narrowed to RelativeLayout.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root's layout attributes are not resolved against any container and
     * nothing is attached; the caller must place the root itself.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
        // Inflates with attachToRoot false even when a parent is given, so the parent only
        // supplies layout params and the returned root is the layout's own top view, not the
        // parent.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * If rootView is null, the first findViewById throws before any id is reported. A lookup
     * returns the first match among rootView and its descendants. Example: if R.id.chart is
     * absent, the fourteen lookups before it succeed, id holds R.id.chart when the break runs, and
     * the exception message carries that id's resource name.
     */
    public static ActivityMainBinding bind(View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Every break jumps to the code after this block; the block always ends in a return, so
        // that code runs only when a view was missing.
        missingId:
        {
            id = R.id.allCard;
            // The result is cast to the declared type on assignment, so a view of the wrong class
            // throws ClassCastException here instead of giving null.
            CardView allCard = rootView.findViewById(id);
            if (allCard == null) {
                break missingId;
            }

            id = R.id.cardActiveInner;
            CardView cardActiveInner = rootView.findViewById(id);
            if (cardActiveInner == null) {
                break missingId;
            }

            id = R.id.cardActiveOuter;
            CardView cardActiveOuter = rootView.findViewById(id);
            if (cardActiveOuter == null) {
                break missingId;
            }

            id = R.id.cardInctive;
            CardView cardInctive = rootView.findViewById(id);
            if (cardInctive == null) {
                break missingId;
            }

            id = R.id.cardOffline;
            CardView cardOffline = rootView.findViewById(id);
            if (cardOffline == null) {
                break missingId;
            }

            id = R.id.cardOverSpeed;
            CardView cardOverSpeed = rootView.findViewById(id);
            if (cardOverSpeed == null) {
                break missingId;
            }

            id = R.id.cardOverSpeedNotify;
            CardView cardOverSpeedNotify = rootView.findViewById(id);
            if (cardOverSpeedNotify == null) {
                break missingId;
            }

            id = R.id.cardSOS;
            CardView cardSOS = rootView.findViewById(id);
            if (cardSOS == null) {
                break missingId;
            }

            id = R.id.cardSOSNotify;
            CardView cardSOSNotify = rootView.findViewById(id);
            if (cardSOSNotify == null) {
                break missingId;
            }

            id = R.id.cardStopnew;
            CardView cardStopnew = rootView.findViewById(id);
            if (cardStopnew == null) {
                break missingId;
            }

            id = R.id.cardTempering;
            CardView cardTempering = rootView.findViewById(id);
            if (cardTempering == null) {
                break missingId;
            }

            id = R.id.cardTempringNotify;
            CardView cardTempringNotify = rootView.findViewById(id);
            if (cardTempringNotify == null) {
                break missingId;
            }

            id = R.id.carddle;
            CardView carddle = rootView.findViewById(id);
            if (carddle == null) {
                break missingId;
            }

            // The resource id uses an underscore while the field name is camel case, so renaming
            // one does not rename the other.
            id = R.id.center_view;
            View centerView = rootView.findViewById(id);
            if (centerView == null) {
                break missingId;
            }

            id = R.id.chart;
            PieChart chart = rootView.findViewById(id);
            if (chart == null) {
                break missingId;
            }

            id = R.id.guid1;
            Guideline guid1 = rootView.findViewById(id);
            if (guid1 == null) {
                break missingId;
            }

            id = R.id.guid30;
            Guideline guid30 = rootView.findViewById(id);
            if (guid30 == null) {
                break missingId;
            }

            id = R.id.guid42;
            Guideline guid42 = rootView.findViewById(id);
            if (guid42 == null) {
                break missingId;
            }

            id = R.id.guid58;
            Guideline guid58 = rootView.findViewById(id);
            if (guid58 == null) {
                break missingId;
            }

            id = R.id.guid69;
            Guideline guid69 = rootView.findViewById(id);
            if (guid69 == null) {
                break missingId;
            }

            id = R.id.llAnnotation;
            LinearLayout llAnnotation = rootView.findViewById(id);
            if (llAnnotation == null) {
                break missingId;
            }

            id = R.id.overSpeedNotify;
            TextView overSpeedNotify = rootView.findViewById(id);
            if (overSpeedNotify == null) {
                break missingId;
            }

            id = R.id.simpleLine;
            View simpleLine = rootView.findViewById(id);
            if (simpleLine == null) {
                break missingId;
            }

            id = R.id.sosNotify;
            TextView sosNotify = rootView.findViewById(id);
            if (sosNotify == null) {
                break missingId;
            }

            id = R.id.staticAlertTv;
            TextView staticAlertTv = rootView.findViewById(id);
            if (staticAlertTv == null) {
                break missingId;
            }

            // Same id spelling gap as center_view: swipe_refresh in the layout, swipeRefresh as
            // the field.
            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.tempringNotify;
            TextView tempringNotify = rootView.findViewById(id);
            if (tempringNotify == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Found as a plain View because only ToolbarMainBinding.bind, called next, turns it
            // into the typed nested binding.
            View toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }
            // Runs before the remaining lookups, so the toolbar binding is built even when a later
            // view turns out to be missing and the method throws.
            ToolbarMainBinding binding_toolbar = ToolbarMainBinding.bind(toolbar);

            id = R.id.top;
            LinearLayout top = rootView.findViewById(id);
            if (top == null) {
                break missingId;
            }

            id = R.id.tvActive;
            TextView tvActive = rootView.findViewById(id);
            if (tvActive == null) {
                break missingId;
            }

            id = R.id.tvIdle;
            TextView tvIdle = rootView.findViewById(id);
            if (tvIdle == null) {
                break missingId;
            }

            id = R.id.tvInActive;
            TextView tvInActive = rootView.findViewById(id);
            if (tvInActive == null) {
                break missingId;
            }

            id = R.id.tvOffline;
            TextView tvOffline = rootView.findViewById(id);
            if (tvOffline == null) {
                break missingId;
            }

            id = R.id.tvTotalNumberVehicle;
            TextView tvTotalNumberVehicle = rootView.findViewById(id);
            if (tvTotalNumberVehicle == null) {
                break missingId;
            }

            id = R.id.tvTotalStops;
            TextView tvTotalStops = rootView.findViewById(id);
            if (tvTotalStops == null) {
                break missingId;
            }

            // The cast happens only after every lookup succeeded, so a root that is not a
            // RelativeLayout fails with ClassCastException rather than the missing-view message.
            return new ActivityMainBinding((RelativeLayout) rootView, allCard, cardActiveInner,
                    cardActiveOuter, cardInctive, cardOffline, cardOverSpeed, cardOverSpeedNotify,
                    cardSOS, cardSOSNotify, cardStopnew, cardTempering, cardTempringNotify,
                    carddle, centerView, chart, guid1, guid30, guid42, guid58, guid69, llAnnotation,
                    overSpeedNotify, simpleLine, sosNotify, staticAlertTv, swipeRefresh,
                    tempringNotify, binding_toolbar, top, tvActive, tvIdle, tvInActive, tvOffline,
                    tvTotalNumberVehicle, tvTotalStops);
        }
        // Turns the numeric id of the missing view into its full resource name for the message; an
        // id with no resource would make this call throw instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Reported as a NullPointerException whose message is the fixed prefix followed by the
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
