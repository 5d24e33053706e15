/*
 * Builds and shows the app's dialogs: fixed-button alerts, progress dialogs, a driver view/edit
 * dialog, a location-sharing dialog with a time-range choice, and info dialogs that can open the
 * live vehicle screen. No method returns the user's choice; results reach callers only through the
 * Runnables and listener interfaces passed in. Two static handles are shared across calls.
 * alertDialog is overwritten by showDriverDialog and showShareDialog, and their buttons dismiss
 * it. infoDialog is overwritten by showAlertInfoDialogue and showAlertInfo. The sharing dialog
 * keeps its chosen range in static fields that showShareDialog resets on each call, so those
 * fields always describe the sharing dialog opened last.
 */
package melriria.com.traccar.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.Calendar;

import melriria.com.traccar.R;
import melriria.com.traccar.activity.VehicleLiveActivity;
import melriria.com.traccar.databinding.DialogShareLocationBinding;
import melriria.com.traccar.databinding.DialogVehicleDriverBinding;
import melriria.com.traccar.interfaces.OnDriverUpdateListener;
import melriria.com.traccar.interfaces.OnSharingDetailsResultListener;
import melriria.com.traccar.models.DeviceModel;
import melriria.com.traccar.models.DriverModel;

public class DialogUtils {


    /**
     * Title for the alerts built with AlertDialog.Builder; showAlertInfo also puts it in its text
     * view, where a non-null message then replaces it.
     */
    private static String title = "Fleet Tracker";
    /**
     * End of the sharing range as epoch milliseconds in decimal text; the share button parses it
     * as a double and compares it with fromDate.
     */
    private static String todate;
    /**
     * fromTime and toTime hold formatted text and act as "a value was chosen" flags, since the
     * share button rejects either one when null; fromDate holds the start in epoch milliseconds as
     * text.
     */
    private static String fromTime, toTime, fromDate;
    /**
     * Calendars used only by the custom from/to pickers; they are null until the matching field is
     * first tapped after showShareDialog resets them.
     */
    private static Calendar fromCalendar, toCalendar;
    /**
     * The most recently shown info dialog; its buttons act on whatever this field holds when they
     * are clicked, not on the dialog that owns them.
     */
    private static Dialog infoDialog;
    /**
     * The most recently shown driver or sharing dialog; click handlers read this field at click
     * time to dismiss it.
     */
    private static AlertDialog alertDialog;

    /**
     * Shows a non-cancelable alert whose single Ok button only dismisses it; because back press
     * and outside taps are disabled, Ok is the only way to close it.
     */
    public static void showAlert(Context context, final String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Returns a dialog that has not been shown yet, using the default progress text; it returns
     * null for a null context or on any exception, so the caller must check the result before
     * calling show().
     */
    public static ProgressDialog getProgressDialog(final Context context) {
        if (context != null) {
            try {
                return getProgressDialog(context, context.getString(R.string.progress_dialog));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        return null;
    }

    public static ProgressDialog getProgressDialog(final Context context, String message) {
        if (context != null) {
            try {
                // Uses the device-default dialog theme; a null message falls back to the default
                // string, and setting it non-cancelable means only hideProgressDialog or dismiss()
                // removes it.
                ProgressDialog progressDialog = new ProgressDialog(context, android.R.style.Theme_DeviceDefault_Dialog);
                progressDialog.setMessage(message == null ? context.getString(R.string.progress_dialog) : message);
                progressDialog.setCancelable(false);
                return progressDialog;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        return null;
    }

    /**
     * Accepts null, and any exception thrown by dismiss() is printed and swallowed.
     */
    public static void hideProgressDialog(final ProgressDialog progressDialog) {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Shows the custom dialog_layout dialog with a title and a message. A null context shows
     * nothing, and any exception while building it ends the method without showing a dialog.
     */
    public static void updateAlert(Context context, String title, String message, String btnYesTxt, String btnNoTxt, final Runnable runnableOk, final Runnable runnableCancel, final boolean isCancelable) {
        if (context != null) {
            final Dialog dialog = new Dialog(context);
            try {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View customDialogView = inflater.inflate(R.layout.dialog_layout, null, false);
                ((TextView) customDialogView.findViewById(R.id.txTitle)).setText(title);
                ((TextView) customDialogView.findViewById(R.id.txMessage)).setText(message);

                Button btnCancel = customDialogView.findViewById(R.id.btnCancel);
                btnCancel.setText(btnNoTxt);
                Button btnYes = customDialogView.findViewById(R.id.btnYes);
                btnYes.setText(btnYesTxt);
                // The cancel button is hidden whatever btnNoTxt is, so while it stays hidden
                // runnableCancel never runs and Yes is the only button.
                btnCancel.setVisibility(View.GONE);

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (runnableCancel != null) {
                            runnableCancel.run();
                        }
                    }
                });

                btnYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When isCancelable is false, Yes runs runnableOk and leaves the dialog on
                        // screen, and back press cannot close it either.
                        if (isCancelable) {
                            dialog.dismiss();
                        }
                        if (runnableOk != null) {
                            runnableOk.run();
                        }
                    }
                });

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(customDialogView);
                // Back press and outside taps close the dialog only when isCancelable is true;
                // closing it that way runs neither callback.
                if (isCancelable) {
                    dialog.setCancelable(true);
                } else {
                    dialog.setCancelable(false);
                }
                dialog.show();
            } catch (Exception e) {
                e.getMessage();
            }
        }

    }

    /**
     * Both Ok and Cancel dismiss and then run the same runnable, so the callback fires on either
     * button and cannot tell which one was pressed; this overload uses the AppCompat builder.
     */
    public static void showAlert(Context context, final String message, final Runnable runnable) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (runnable != null) {
                    runnable.run();
                }
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (runnable != null) {
                    runnable.run();
                }
            }
        });

        builder.show();
    }

    /**
     * Shows an untitled alert whose negative button label is fixed to "No"; neither button calls
     * dismiss, relying on AlertDialog's default close on button click. A null context shows
     * nothing.
     */
    public static void showAlertWithCancel(Context context, String positiveBtnText, String message, Runnable positiveCallback, final Runnable negativeCallback) {
        if (context != null) {
            try {
                final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                builder.setMessage(message);
                builder.setCancelable(false);
                builder.setPositiveButton(positiveBtnText, (dialogInterface, i) -> {
                    if (positiveCallback != null) {
                        positiveCallback.run();
                    }
                });
                builder.setNegativeButton("No", (dialog, which) -> {
                    if (negativeCallback != null) {
                        negativeCallback.run();
                    }
                });
                builder.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Proceed/Cancel alert with the static title; it is non-cancelable, and each button dismisses
     * before running its own callback.
     */
    public static void showCommissionAlert(Context context, final String message, final Runnable runnableOk, final Runnable runnableCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setCancelable(false);
        builder.setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (runnableOk != null) {
                    runnableOk.run();
                }
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (runnableCancel != null) {
                    runnableCancel.run();
                }
            }
        });
        builder.show();
    }

    /**
     * Unlike the alerts above, this one keeps the builder's default cancelable setting, so back
     * press or an outside tap closes it without running either callback.
     */
    public static void showOkCancelAlert(Context context, final String message, final Runnable runnableOk, final Runnable runnableCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle("Alert");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (runnableOk != null) {
                    runnableOk.run();
                }
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (runnableCancel != null) {
                    runnableCancel.run();
                }
            }
        });
        builder.show();
    }

    /**
     * Behaves like showOkCancelAlert apart from the "OK" label; it is also cancelable by default,
     * and cancelling that way runs no callback.
     */
    public static void showLogoutAlert(Context context, final String message, final Runnable runnableOK, final Runnable runnableCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Alert");
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
                if (runnableOK != null) runnableOK.run();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (runnableCancel != null) runnableCancel.run();
            }
        });
        builder.show();
    }

    /**
     * driverModel must be non-null because its name and phone are read at once; the built dialog
     * is stored in alertDialog so that the update button can dismiss it.
     */
    public static void showDriverDialog(final Context context, final String vehicleNumber, DriverModel driverModel, OnDriverUpdateListener driverUpdateListener) {
        DialogVehicleDriverBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_vehicle_driver, null, false);
        binding.tvVehicle.setText(vehicleNumber);
        binding.tvDriverName.setText(driverModel.getDriverName());
        binding.tvDriverContact.setText(driverModel.getPhoneNumber());

        binding.btnEdit.setOnClickListener(view -> {
            // Edit toggles the edit panel; each time it opens, the fields are refilled from
            // driverModel, discarding unsaved edits, and the cursor is placed at the end of the
            // text.
            if (binding.llEditDriver.getVisibility() == View.VISIBLE) {
                binding.llEditDriver.setVisibility(View.GONE);
            } else {
                binding.etDriverName.setText(driverModel.getDriverName());
                binding.etDriverName.setSelection(binding.etDriverName.getText().length());

                binding.etDriverContact.setText(driverModel.getPhoneNumber());
                binding.etDriverContact.setSelection(binding.etDriverContact.getText().length());

                binding.llEditDriver.setVisibility(View.VISIBLE);
            }
        });
        // Dials the stored number from driverModel, not the one being edited, through
        // MissUtils.call.
        binding.btnCall.setOnClickListener(view -> MissUtils.call(context, driverModel.getPhoneNumber()));

        binding.btnUpdate.setOnClickListener(view -> {
            // Checks run in order: empty name, empty contact, then unchanged values, all after
            // trimming; for example, an entered " abc " against a stored "abc" counts as unchanged
            // and only shows a toast.
            if (TextUtils.isEmpty(binding.etDriverName.getText().toString().trim())) {
                binding.etDriverName.setError("Invalid name!");
                return;
            }

            if (TextUtils.isEmpty(binding.etDriverContact.getText().toString().trim())) {
                binding.etDriverContact.setError("Invalid contact!");
                return;
            }

            if (binding.etDriverName.getText().toString().trim().equals(driverModel.getDriverName()) && binding.etDriverContact.getText().toString().trim().equals(driverModel.getPhoneNumber())) {
                Toast.makeText(context, "Driver details are same as earlier.", Toast.LENGTH_SHORT).show();
                return;
            }

            // The keyboard is hidden from the focused view and the dialog is dismissed before the
            // listener runs, so the dialog is already closed whatever the update request then
            // does.
            if (alertDialog != null) {
                if (alertDialog.getCurrentFocus() != null) {
                    MissUtils.hideKeyboard(alertDialog.getCurrentFocus());
                }
                alertDialog.dismiss();
            }

            driverUpdateListener.onDriverUpdateRequested(driverModel, binding.etDriverName.getText().toString().trim(), binding.etDriverContact.getText().toString().trim());
        });

        // The click lambdas above read the static field at click time, so they dismiss this dialog
        // only while it is still the latest one stored.
        alertDialog = new AlertDialog.Builder(context)
                .setCancelable(true)
                .setTitle(null)
                .setView(binding.getRoot())
                .show();
    }

    /**
     * Clears the range left by any earlier sharing dialog; todate and fromDate are not cleared
     * here, but checking the two-hour preset during setup overwrites them.
     */
    public static void showShareDialog(Context context, LatLng latLng, DeviceModel deviceModel, DriverModel driverModel, OnSharingDetailsResultListener onSharingDetailsResultListener) {
        fromTime = null;
        toTime = null;
        fromCalendar = null;
        toCalendar = null;

        DialogShareLocationBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_share_location, null, false);

        // With no driver, the checkbox is disabled and the setup below leaves it unchecked, so the
        // listener receives a null driver.
        if (driverModel == null) {
            binding.cbDriver.setEnabled(false);
        }

        // Preset ranges start now and end 2 hours, 1 day or 7 days later
        binding.rgDatetimeRange.setOnCheckedChangeListener((radioGroup, i) -> {
            // Presets start now. For example, at 10:00 the two-hour preset stores fromTime as
            // 10:00 and toTime as 12:00, and sets todate to now plus 7,200,000 ms. toCalendar is
            // the same object as the local fromCalendar, which works only because fromTime is
            // formatted before add(). These locals shadow the static calendars, which stay
            // untouched. fromDate is read from the clock a moment after the calendar, so it can be
            // a few milliseconds later than the start used for fromTime.
            if (i == R.id.rbtn_2hrs) {
                // The custom button is unchecked by hand here, and its own listener unchecks the
                // presets, so at most one range option stays checked.
                if (binding.rbtn2hrs.isChecked() && binding.rbtnCustom.isChecked()) {
                    binding.rbtnCustom.setChecked(false);
                }

                Calendar fromCalendar = Calendar.getInstance();
                fromTime = DateUtils.getDateTimeString("dd/MM/yyyy HH:mm aa", fromCalendar.getTimeInMillis(), false);

                Calendar toCalendar = fromCalendar;
                toCalendar.add(Calendar.HOUR_OF_DAY, 2);

                toTime = DateUtils.getDateTimeString("dd/MM/yyyy HH:mm aa", toCalendar.getTimeInMillis(), false);

                todate = String.valueOf(toCalendar.getTimeInMillis());
                fromDate = String.valueOf(System.currentTimeMillis());

            } else if (i == R.id.rbtn_24hrs) {
                if (binding.rbtn24hrs.isChecked() && binding.rbtnCustom.isChecked()) {
                    binding.rbtnCustom.setChecked(false);
                }

                Calendar fromCalendar = Calendar.getInstance();
                fromTime = DateUtils.getDateTimeString("dd/MM/yyyy HH:mm aa", fromCalendar.getTimeInMillis(), false);

                Calendar toCalendar = fromCalendar;
                // Adds one calendar day rather than a fixed 86,400,000 ms, so across a
                // daylight-saving change the span is 23 or 25 hours.
                toCalendar.add(Calendar.DAY_OF_MONTH, 1);

                toTime = DateUtils.getDateTimeString("dd/MM/yyyy HH:mm aa", toCalendar.getTimeInMillis(), false);

                todate = String.valueOf(toCalendar.getTimeInMillis());
                fromDate = String.valueOf(System.currentTimeMillis());

            } else if (i == R.id.rbtn_7days) {
                if (binding.rbtn7days.isChecked() && binding.rbtnCustom.isChecked()) {
                    binding.rbtnCustom.setChecked(false);
                }

                Calendar fromCalendar = Calendar.getInstance();
                fromTime = DateUtils.getDateTimeString("dd/MM/yyyy HH:mm aa", fromCalendar.getTimeInMillis(), false);

                Calendar toCalendar = fromCalendar;
                // Adds seven calendar days, with the same daylight-saving behaviour as the 24-hour
                // preset.
                toCalendar.add(Calendar.DAY_OF_MONTH, 7);

                toTime = DateUtils.getDateTimeString("dd/MM/yyyy HH:mm aa", toCalendar.getTimeInMillis(), false);

                todate = String.valueOf(toCalendar.getTimeInMillis());
                fromDate = String.valueOf(System.currentTimeMillis());
            }

        });

        // Checking custom unchecks whichever preset is on and shows the picker row. Both labels
        // reset to the current time on every toggle, but the stored range keeps the preset's
        // values until a picker completes.
        binding.rbtnCustom.setOnCheckedChangeListener((compoundButton, checked) -> {
            if (checked) {
                if (binding.rbtn2hrs.isChecked()) binding.rbtn2hrs.setChecked(false);
                else if (binding.rbtn24hrs.isChecked()) binding.rbtn24hrs.setChecked(false);
                else if (binding.rbtn7days.isChecked()) binding.rbtn7days.setChecked(false);

                binding.llCustomRange.setVisibility(View.VISIBLE);
            } else {
                binding.llCustomRange.setVisibility(View.GONE);
            }

            binding.tvFromTime.setText(DatesUtils.getFormatDateFromMillis(System.currentTimeMillis(), "dd/MM/yyyy hh:mm aa"));
            binding.tvToTime.setText(DatesUtils.getFormatDateFromMillis(System.currentTimeMillis(), "dd/MM/yyyy hh:mm aa"));
        });


        // Creates fromCalendar (seeded with now) on first tap and reuses it afterwards, so the
        // picker reopens at the previous choice. Date and then time are chosen; the stored strings
        // change only after the time is picked. Seconds and milliseconds from getInstance are
        // kept, since only hour and minute are set.
        binding.tvFromTime.setOnClickListener(view -> {
            if (fromCalendar == null)
                fromCalendar = Calendar.getInstance();

            DateUtils.showDatePicker(context, fromCalendar, (datePicker, year, monthOfYear, dayOfMonth) -> {
                fromCalendar.set(Calendar.YEAR, year);
                fromCalendar.set(Calendar.MONTH, monthOfYear);
                fromCalendar.set(Calendar.DATE, dayOfMonth);
                DateUtils.showTimePicker(context, (timePicker, hourOfDay, minute) -> {
                    fromCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    fromCalendar.set(Calendar.MINUTE, minute);
                    fromDate = String.valueOf(fromCalendar.getTimeInMillis());
                    fromTime = DateUtils.getDateTimeString("dd/MM/yyyy HH:mm aa", fromCalendar.getTimeInMillis(), false);

                    binding.tvFromTime.setText(DatesUtils.getFormatDateFromMillis(fromCalendar.getTimeInMillis(), "dd/MM/yyyy hh:mm aa"));
                });
            });
        });

        // Mirrors the from picker: todate and toTime change only once a time is picked, and
        // cancelling the time picker leaves the date already written into toCalendar.
        binding.tvToTime.setOnClickListener(view -> {
            if (toCalendar == null)
                toCalendar = Calendar.getInstance();

            DateUtils.showDatePicker(context, toCalendar, (view1, year, month, day) -> {
                toCalendar.set(Calendar.YEAR, year);
                toCalendar.set(Calendar.MONTH, month);
                toCalendar.set(Calendar.DATE, day);
                DateUtils.showTimePicker(context, (view2, hour, minutes) -> {
                    toCalendar.set(Calendar.HOUR_OF_DAY, hour);
                    toCalendar.set(Calendar.MINUTE, minutes);
                    toTime = DateUtils.getDateTimeString("dd/MM/yyyy HH:mm aa", toCalendar.getTimeInMillis(), false);
                    todate = String.valueOf(toCalendar.getTimeInMillis());

                    binding.tvToTime.setText(DatesUtils.getFormatDateFromMillis(toCalendar.getTimeInMillis(), "dd/MM/yyyy hh:mm aa"));
                });
            });
        });

        // Requires both formatted values, then rejects an end earlier than the start. For example,
        // fromDate "1000" and todate "900" are rejected, while equal values pass. On success, the
        // dialog is dismissed and the driver is passed only if the checkbox is checked.
        binding.btnShare.setOnClickListener(view -> {
            if (fromTime == null) {
                Toast.makeText(context, "Select From-Time", Toast.LENGTH_SHORT).show();
                return;
            }

            if (toTime == null) {
                Toast.makeText(context, "Select To-Time", Toast.LENGTH_SHORT).show();
                return;
            }

            if (Double.parseDouble(todate) < Double.parseDouble(fromDate)) {
                Toast.makeText(context, "To time should not be greater than from time", Toast.LENGTH_SHORT).show();
                return;
            }

            if (alertDialog != null)
                alertDialog.dismiss();

            onSharingDetailsResultListener.onDetailsProvide(latLng, deviceModel, (binding.cbDriver.isChecked() ? driverModel : null), fromDate, todate);
        });

        // Cancel only dismisses; the sharing listener is not called.
        binding.btnCancel.setOnClickListener(view -> {
            if (alertDialog != null) alertDialog.dismiss();
        });

        // Listeners are registered before checking the two-hour preset, so that check fires the
        // group listener and fills a default two-hour range; Share then works without touching the
        // pickers.
        binding.cbItinerary.setVisibility(View.GONE);
        binding.cbDriver.setChecked(binding.cbDriver.isEnabled());
        binding.rbtn2hrs.setChecked(true);

        // Stored so that the share and cancel handlers can dismiss it.
        alertDialog = new AlertDialog.Builder(context)
                .setCancelable(true)
                .setTitle(null)
                .setView(binding.getRoot())
                .show();
    }


    /**
     * Shows a Material info dialog. The flags show or hide the close icon and the info icon, and a
     * null title or message keeps the layout's text. A null positiveTxt hides the positive button,
     * and a null negativeTxt hides the whole negative container; when a negative button is shown,
     * the positive text takes the primary colour. Any exception is printed and no dialog is shown.
     */
    public static void showAlertInfoDialogue(Context context, String title, String message, String positiveTxt, Runnable positiveBtn, String negativeTxt, Runnable negativeBtn, boolean isCancelable, boolean showCloseButton, boolean hideBackimg, boolean setHeadTitle, int isShow) {
        try {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
            View view = LayoutInflater.from(context).inflate(R.layout.layout_alert_info, null);
            builder.setView(view);
            builder.setCancelable(isCancelable);

            if (!showCloseButton) {
                view.findViewById(R.id.iv_close).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.iv_close).setVisibility(View.VISIBLE);
            }

            if (hideBackimg) {
                view.findViewById(R.id.iv_info_icon).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.iv_info_icon).setVisibility(View.VISIBLE);
            }

            if (title != null) {
                ((TextView) view.findViewById(R.id.tv_info_title)).setText(title);
            }

            if (message != null) {
                ((TextView) view.findViewById(R.id.tv_info_message)).setText(message);
            }

            MaterialButton btnPositive = view.findViewById(R.id.btn_positive);
            MaterialButton btnNegative = view.findViewById(R.id.btn_negative);

            if (positiveTxt != null) {
                btnPositive.setText(positiveTxt);
                btnPositive.setOnClickListener(view1 -> {
                    // The null check stops a second tap after the field is cleared from dismissing
                    // again or running the callback twice.
                    if (infoDialog != null) {
                        infoDialog.dismiss();
                        if (positiveBtn != null) {
                            positiveBtn.run();
                        }
                        infoDialog = null;
                    }
                });
            } else {
                ViewUtils.hideViews(btnPositive);
            }

            if (negativeTxt != null) {
                btnPositive.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                btnNegative.setText(negativeTxt);
                btnNegative.setOnClickListener(view1 -> {
                    if (infoDialog != null) {
                        infoDialog.dismiss();
                        if (negativeBtn != null) {
                            negativeBtn.run();
                        }
                        infoDialog = null;
                    }
                });
            } else {
                ViewUtils.hideViews(view.findViewById(R.id.ll_action_negative_cont));
            }

            // The close icon dismisses the dialog and clears the field without running either
            // callback.
            view.findViewById(R.id.iv_close).setOnClickListener(view1 -> {
                if (infoDialog != null) {
                    infoDialog.dismiss();
                }
                infoDialog = null;
            });

            // The cancelable flag is applied to the created dialog as well as the builder; closing
            // by back press leaves infoDialog pointing at the closed dialog.
            infoDialog = builder.create();
            infoDialog.setCancelable(isCancelable);
            infoDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a layout_alert_dialogue dialog with text and an optional Track button. The text view
     * first gets the static title, and a non-null message then replaces it, so the title appears
     * only when message is null.
     */
    public static void showAlertInfo(Context context, String message, boolean isCancelable, boolean showTrackButton, String deviceId, String deviceName, String title) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View view = LayoutInflater.from(context).inflate(R.layout.layout_alert_dialogue, null);
            builder.setView(view);
            builder.setCancelable(isCancelable);

            if (DialogUtils.title != null) {
                ((TextView) view.findViewById(R.id.tvInfo)).setText(DialogUtils.title);
            }

            if (message != null) {
                ((TextView) view.findViewById(R.id.tvInfo)).setText(message);
            }
            Button btnOk = view.findViewById(R.id.btnOk);
            Button btnLocation = view.findViewById(R.id.btnTrack);

            //Visibility
            if (showTrackButton == true) {
                btnLocation.setVisibility(View.VISIBLE);
            } else {
                btnLocation.setVisibility(View.GONE);
            }

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancels through the static field, so it acts on the dialog most recently
                    // stored there.
                    infoDialog.cancel();
                }
            });
            btnLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds a fallback intent with the trimmed name and id, then scans
                    // ServiceUtils.deviceModelsAll. A device whose id, as text, equals the trimmed
                    // deviceId replaces the intent with VehicleLiveActivity.getIntent, which drops
                    // the fallback extras, and the last match wins. For example, deviceId " 42 "
                    // matches a device with id 42. deviceName and deviceId must be non-null
                    // because both are trimmed.
                    infoDialog.cancel();
                    Intent intent = new Intent(context, VehicleLiveActivity.class);
                    intent.putExtra("deviceName", deviceName.trim());
                    intent.putExtra("VehicleId", deviceId.trim());
                    for (DeviceModel d : ServiceUtils.deviceModelsAll)
                        if (String.valueOf(d.getId()).equals(deviceId.trim())) intent = VehicleLiveActivity.getIntent(context, d, false);
                    context.startActivity(intent);
                }
            });
            infoDialog = builder.create();
            infoDialog.setCancelable(isCancelable);
            infoDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
