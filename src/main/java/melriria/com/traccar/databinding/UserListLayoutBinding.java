/*
 * View binding for the user list layout. inflate builds the view tree, and bind looks up the edit
 * text, list view and dialog bar by id. If any is missing, bind throws a NullPointerException that
 * names the first id it could not find. The root view must be a LinearLayout, because bind casts
 * it.
 */
package melriria.com.traccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import melriria.com.traccar.R;

public final class UserListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView tvDialogBar;

  private UserListLayoutBinding(@NonNull LinearLayout rootView, @NonNull EditText editText,
      @NonNull ListView listView, @NonNull TextView tvDialogBar) {
    this.rootView = rootView;
    this.editText = editText;
    this.listView = listView;
    this.tvDialogBar = tvDialogBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent supplies layout
    // parameters but the view is added separately below. parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.user_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserListLayoutBinding bind(@NonNull View rootView) {
    // id always holds the id looked up most recently, so after a break it identifies the missing
    // view.
    int id;
    // Each failed lookup breaks out of this labeled block. Finding all three views returns from
    // inside it, so code after the block runs only on failure.
    missingId: {
      id = R.id.edit_text;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.list_view;
      ListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.tvDialogBar;
      TextView tvDialogBar = rootView.findViewById(id);
      if (tvDialogBar == null) {
        break missingId;
      }

      return new UserListLayoutBinding((LinearLayout) rootView, editText, listView, tvDialogBar);
    }
    // For example, if list_view is absent, id still equals R.id.list_view, and getResourceName
    // turns it into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
