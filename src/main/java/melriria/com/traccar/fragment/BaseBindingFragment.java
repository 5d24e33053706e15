/*
 * Fragment base whose setup hooks run only when bindingCreated is called, not from a lifecycle
 * callback. They run in a fixed order: initUi, initialiseListener, setData, setUpRecycler,
 * setUpViewPager. Each hook receives getView().
 */
package melriria.com.traccar.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class BaseBindingFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    public abstract void initUi(View view);

    public abstract void initialiseListener(View view);

    public void onClick(View view) {
    }

    public void bindingCreated() {
        onBindingCreated();
    }

    /**
     * getView() is null until onCreateView has returned a view, so this must be called after the
     * view exists.
     */
    public void onBindingCreated() {
        initUi(getView());
        initialiseListener(getView());
        setData(getView());
        setUpRecycler(getView());
        setUpViewPager(getView());
    }

    public abstract void setData(View view);

    public void setUpRecycler(View view) {
    }

    public void setUpViewPager(View view) {
    }

    public void onRefresh() {

    }
}
