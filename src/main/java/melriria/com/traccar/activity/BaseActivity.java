/*
 * Base for activities that inflate their layout by resource id. Its setContentView override runs
 * initUi, initListener and setData in that order right after inflation, so subclasses find their
 * views in initUi before setData fills them. It also gives subclasses a no-op click handler and a
 * camera launcher.
 */
package melriria.com.traccar.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import melriria.com.traccar.constants.Constant;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    public abstract void initUi();

    public abstract void initListener();

    public abstract void setData();

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
        // The type range check makes sure data holds a colour value; if colorPrimary is missing or
        // resolves to anything else, the status bar keeps its colour.
        if (getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(value.data);
        }
    }

    @Override
    public void onClick(View view) {
    }

    public void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // The photo result comes back to onActivityResult under Constant.RequestType.CAMERA.
            // With no camera app the exception is only printed and nothing opens.
            startActivityForResult(intent, Constant.RequestType.CAMERA);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
