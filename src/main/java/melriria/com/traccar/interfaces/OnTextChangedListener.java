/*
 * Turns TextWatcher's before and after callbacks into no-ops.
 */
package melriria.com.traccar.interfaces;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher for callers interested only in onTextChanged.
 */
public abstract class OnTextChangedListener implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public abstract void onTextChanged(CharSequence s, int start, int before, int count);

    @Override
    public void afterTextChanged(Editable s) {

    }
}
