/*
 * Fragment base that drives subclass setup from onViewCreated: initUi, initialiseListener,
 * setData, setUpRecycler, then setUpViewPager, each given the created view. Subclasses must
 * implement initUi, initialiseListener and setData. The remaining hooks, onRefresh and setTheame
 * do nothing unless overridden. The class does not implement View.OnClickListener, so subclasses
 * that handle clicks declare it themselves.
 */
package melriria.com.traccar.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class BaseFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public abstract void initUi(View view);

    public abstract void initialiseListener(View view);

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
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

    @Override
    public void onRefresh() {
    }

    public void setTheame() {
    }
}
