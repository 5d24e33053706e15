/*
 * Bottom-sheet dialog base that runs the setup hooks from onViewCreated, after the superclass
 * call. The order is initUi, initialiseListener, setData, setUpRecycler, setUpViewPager, so
 * listeners and data can use views found in initUi. The click, recycler and pager hooks are empty
 * unless overridden.
 */
package melriria.com.traccar.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public abstract class BaseBottomSheetFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    public abstract void initUi(View view);

    public abstract void initialiseListener(View view);

    public void onClick(View view) {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUi(view);
        initialiseListener(view);
        setData(view);
        setUpRecycler(view);
        setUpViewPager(view);
    }

    public abstract void setData(View view);

    public void setUpRecycler(View view) {
    }

    public void setUpViewPager(View view) {
    }
}
