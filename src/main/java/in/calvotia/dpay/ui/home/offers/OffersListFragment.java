/*
 * Binds a ListView to a one-line ArrayAdapter of strings and asks the repository to fetch offers
 * once the view is created. The result comes back as an OfferFetchedEvent on the main thread,
 * received only between onStart and onStop. On success the adapter is emptied and refilled from
 * the repository's list; otherwise the message is shown as an error. The Listener host is checked
 * in onAttach and released in onDetach.
 */
package in.calvotia.dpay.ui.home.offers;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import in.calvotia.dpay.R;
import in.calvotia.dpay.data.DataRepository;
import in.calvotia.dpay.data.models.Offer;
import in.calvotia.dpay.events.OfferFetchedEvent;
import in.calvotia.dpay.ui.core.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists the user's offers, one row per offer with its sharing URL. The offers are fetched each
 * time the screen opens. The hosting context must implement Listener.
 */
public class OffersListFragment extends BaseFragment {

    public static final String TAG = "OffersListFragment";
    @BindView(R.id.lv_offers) ListView listViewOffers;
    private ArrayAdapter<String> adapter;
    private Listener mListener;
    private Unbinder unbinder;

    public OffersListFragment() {}

    public static OffersListFragment newInstance() {
        return new OffersListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_offers, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built once the view exists because it needs its context; the list stays empty until the
        // fetch event arrives.
        adapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_1);
        listViewOffers.setAdapter(adapter);
        // Runs on each view creation, so coming back to this screen fetches again.
        DataRepository.getInstance().fetchOffers();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * "success" means DataRepository holds the fresh list; any other message is the error.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OfferFetchedEvent event) {
        // The literal comes first, so a null message counts as an error instead of throwing.
        if (!"success".equals(event.getMessage())) {
            showError(event.getMessage());
            return;
        }
        // Cleared first so a refetch replaces rows instead of adding to them: two successful
        // fetches of offers 101 and 102 still show two rows, not four.
        adapter.clear();
        for (Offer offer : DataRepository.getInstance().getOffers()) {
            adapter.add(offer.getSharingUrl());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without Listener fails at attach time.
        if (context instanceof Listener) {
            mListener = (Listener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OffersListFragment.Listener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment keeps no reference to an activity it has left.
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears listViewOffers; a second unbind throws.
        unbinder.unbind();
    }

    public interface Listener {
        void onFromOffersFrag();
    }
}
