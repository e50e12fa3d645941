/*
 * Shows the stored values of one record as a paged vertical list. onCreateView inflates the
 * binding, fills the inherited location and recordStats for recordId, then setupList hands the
 * binding's recycler view to a RecordListController that loads the values in pages of 150. The
 * binding is dropped in onDestroyView, so setupList must run only while the view exists.
 */
package app.contacts.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.norletro.app.luxmeter.databinding.FragmentListBinding;

import de.norletro.app.luxmeter.R;

import de.norletro.app.luxmeter.database.RecordListController;

public class ListFragment extends RecordDetailFragment {
    private FragmentListBinding binding;

    /**
     *  Sets up the paged list of the values of this record
     */
    private void setupList() {
        RecyclerView view = binding.listContainer.getRecyclerView();
        view.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // The controller gets both the container and its recycler view, and recordId must already
        // be set in the inherited state.
        RecordListController controller = new RecordListController(activity, binding.listContainer, view, recordId);
        // Page size is set before load() is called.
        controller.setPageSize(150);
        controller.load();
    }

    /**
     * Callback method for the view creation
     *
     * @return a layout displaying this fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        binding = FragmentListBinding.inflate(inflater, container, false);
        LinearLayout root = binding.getRoot();

        // Inherited fields filled before setupList; setupList itself reads only recordId.
        location = database.getLocationByRecordId(recordId);
        recordStats = database.getRecordAggregate(recordId);

        setupList();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Callback to create the options menu
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.chart_menu, menu);
    }

}
