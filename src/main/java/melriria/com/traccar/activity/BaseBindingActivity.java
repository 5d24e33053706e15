package melriria.com.traccar.activity;

import android.util.TypedValue;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Does not hook setContentView, because DataBindingUtil.setContentView assigns the binding only
 * after inflation. Subclasses call bindingCreated themselves.
 */
public abstract class BaseBindingActivity extends AppCompatActivity {

    public abstract void initUi();

    public abstract void initListener();

    public abstract void setData();

    /** Called by the subclass once its binding is assigned (after DataBindingUtil.setContentView). */
    public void bindingCreated() {
        // Same order as BaseActivity: views, then listeners, then data.
        initUi();
        initListener();
        setData();
    }

    /**
     * Colours the status bar with the primary colour of the theme that
     * {@link melriria.com.traccar.utils.Utils#onActivityCreateSetTheme} applied from the saved "Theme".
     */
    public void setTheame() {
        TypedValue value = new TypedValue();
        if (getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(value.data);
        }
    }
}
