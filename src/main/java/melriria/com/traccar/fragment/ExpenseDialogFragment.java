/*
 * Shows an expense entry dialog with a price field, a cost-type spinner and a slip photo preview.
 * After the view is inflated, onActivityCreated looks up the views and then wires the slip,
 * deposit and close buttons; both steps read getView(), so they can run only once onCreateView has
 * returned the layout. Tapping the slip button asks the hosting BaseActivity to launch the camera.
 * setImageBitmap is the public way to show a captured image, and it also restyles the deposit
 * button. The close and deposit buttons both dismiss the dialog.
 */
package melriria.com.traccar.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import melriria.com.traccar.R;
import melriria.com.traccar.activity.BaseActivity;
import melriria.com.traccar.utils.Utils;

public class ExpenseDialogFragment extends DialogFragment implements View.OnClickListener {

    private ImageView ivSpeedometerPic;
    private EditText etPrice;
    private Spinner sprCostType;
    /**
     * Set to true by setImageBitmap; nothing in this class sets it back to false.
     */
    private boolean isSlipPhotoClicked = false;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Utils.onActivityCreateSetTheme(getActivity());
        return layoutInflater.inflate(R.layout.dialog_expense, viewGroup, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // View lookup comes before listener wiring, and both come after super, because each step
        // reads getView(), which is only non-null once the layout is inflated.
        initUI();
        initialiseListener();
        setData();
    }

    /**
     * Looks up the views of this dialog
     */
    private void initUI() {
        ivSpeedometerPic = getView().findViewById(R.id.iv_speedometer_pic);
        sprCostType = getView().findViewById(R.id.spr_cost_type);
        etPrice = getView().findViewById(R.id.et_price);
    }


    /**
     * Add listeners here to this method
     */
    private void initialiseListener() {
        getView().findViewById(R.id.btn_click_slip_pic).setOnClickListener(this);
        getView().findViewById(R.id.btn_deposit).setOnClickListener(this);
        getView().findViewById(R.id.iv_close).setOnClickListener(this);
    }

    private void setData() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A transparent window background removes the default dialog panel, so only the inflated
        // layout's own background is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_click_slip_pic:
                ((BaseActivity) getActivity()).launchCamera();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_deposit:
                dismiss();
                break;
        }
    }

    /**
     * Needs onActivityCreated to have run first, since it uses ivSpeedometerPic and getView().
     * FIT_XY stretches the bitmap to the view's bounds without keeping its aspect ratio.
     */
    public void setImageBitmap(Bitmap bitmap) {
        isSlipPhotoClicked = true;
        getView().findViewById(R.id.btn_deposit).setBackgroundResource(R.drawable.background_button_rounded_blue);
        ivSpeedometerPic.setScaleType(ImageView.ScaleType.FIT_XY);
        ivSpeedometerPic.setImageBitmap(bitmap);
    }

}
