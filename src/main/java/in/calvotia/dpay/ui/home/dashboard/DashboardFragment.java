/*
 * Binds eight TextViews for earnings, withdrawals, balance, conversions and clicks, and fills each
 * from the repository's Summary through one refresh routine. That routine runs once the view
 * exists and again on each SummaryFetchedEvent, which arrives on the main thread while the
 * fragment is between onStart and onStop. Events posted while it is stopped do not reach it, so
 * then only the next view creation or event updates the figures. The host must supply Listener,
 * checked in onAttach and released in onDetach.
 */
package in.calvotia.dpay.ui.home.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import in.calvotia.dpay.R;
import in.calvotia.dpay.data.DataRepository;
import in.calvotia.dpay.data.models.Summary;
import in.calvotia.dpay.events.SummaryFetchedEvent;
import in.calvotia.dpay.ui.core.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the user's earnings summary from DataRepository, and again each time a fresh one is
 * fetched. The hosting context must implement Listener.
 */
public class DashboardFragment extends BaseFragment {

    public static final String TAG = "DashboardFragment";
    @BindView(R.id.tv_totla_earning) TextView tvTotalEarning;
    @BindView(R.id.tv_todays_earning) TextView tvTodaysEarning;
    @BindView(R.id.total_withdrawn_amount) TextView tvTotalWithdrawnAmount;
    @BindView(R.id.available_balance) TextView tvAvailableBalance;
    @BindView(R.id.total_conversions) TextView tvTotalConversions;
    @BindView(R.id.todays_conversions) TextView tvTodaysConversions;
    @BindView(R.id.total_clicks) TextView tvTotalClicks;
    @BindView(R.id.todays_clicks) TextView tvTodaysClicks;
    private Listener mListener;
    private Unbinder unbinder;

    /**
     * Fragments need a public no-argument constructor, since the framework recreates them through
     * it.
     */
    public DashboardFragment() {}

    public static DashboardFragment newInstance() {
        return new DashboardFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_dashboard, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows what the repository holds now; it fetches a fresh summary when its copy is old.
        refreshView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop; EventBus throws if the same subscriber is registered
        // twice, and this pairing keeps that from happening.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * The event may be posted off the main thread; MAIN moves delivery to it, where views can be
     * updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SummaryFetchedEvent event) {
        refreshView();
    }

    private void refreshView() {
        // The fetch this call may start ends in a SummaryFetchedEvent, which calls this method
        // again with the new figures.
        Summary summary = DataRepository.getInstance().getSummary();
        show(tvTotalEarning, summary.getTotalEarning());
        show(tvTodaysEarning, summary.getTodaysEarning());
        show(tvTotalWithdrawnAmount, summary.getTotalWithdrawnAmount());
        show(tvAvailableBalance, summary.getAvailableBalance());
        show(tvTotalConversions, summary.getTotalConversions());
        show(tvTodaysConversions, summary.getTodaysConversions());
        show(tvTotalClicks, summary.getTotalClicks());
        show(tvTodaysClicks, summary.getTodaysClicks());
    }

    /**
     * A figure the server has not sent yet shows as "-".
     */
    private static void show(TextView textView, Integer value) {
        // String.valueOf gives plain digits with no grouping or currency, e.g. 12500 shows as
        // "12500".
        textView.setText(value == null ? "-" : String.valueOf(value));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without Listener fails at attach time instead of later, when a callback would be
        // needed.
        if (context instanceof Listener) {
            mListener = (Listener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement DashboardFragment.Listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the view fields bound in onCreateView; a second unbind throws.
        unbinder.unbind();
    }

    /**
     * The one callback the host must provide.
     */
    public interface Listener {
        void onFromDashboardFrag();
    }
}
