/*
 * Shows the account list and lets the user pick an account. It uses the same
 * AccountManagerViewModel instance as its host activity, because both get it from the activity's
 * ViewModelProvider. After the view is bound, setupViews wires the adapter, item clicks and
 * observers for the list, the selection and scroll requests. While resumed it takes web-added
 * account lists from EventBus and hands them to the model, then refreshes the model on each
 * resume.
 */
package com.belmetra.longanone.module.account.view.accountmanager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.lib.commons.mga.webadd.AccountDataList;
import com.belmetra.longanone.binding.AccountManagerBinding;
import com.belmetra.longanone.module.account.viewmodel.AccountManagerViewModel;
import com.belmetra.longanone.ui.account.adapter.AccountListAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountManagerFragment extends AccountManagerFragmentComponentBase {
    protected EventBus eventBus;
    protected AccountManagerBinding binding;

    private void onItemClick(AdapterView adapterView, View view, int i, long j) {
        this.viewModel.selectAccount(i);
    }

    protected AccountManagerViewModel viewModel;
    private AccountListAdapter adapter;

    /**
     * A null list leaves the adapter's current accounts in place.
     */
    private void onListChanged(List list) {
        if (list != null) {
            this.adapter.setAccounts(list);
        }
    }

    private void onSelectionChanged(Integer num) {
        this.adapter.setSelectedPosition(num);
    }

    /**
     * Only true acts. The index is read now but applied at least 100 ms later on the UI thread,
     * after messages already queued; with index 2, row 2 is selected and the list gains focus.
     */
    private void scrollToSelected(Boolean bool) {
        if (bool) {
            int selectedIndex = this.viewModel.getSelectedIndex();
            ListView listView = this.binding.accountList;
            listView.postDelayed(() -> {
                    listView.setSelection(selectedIndex);
                    listView.requestFocusFromTouch();
                    listView.requestFocus();
            }, 100);

        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.binding = AccountManagerBinding.inflate(layoutInflater, viewGroup, false);
        return this.binding.getRoot();
    }

    @Override // androidx.fragment.app.Fragment
    public void onPause() {
        // Pairs with register in onResume, so events arrive only while resumed and EventBus never
        // sees a double registration.
        this.eventBus.unregister(this);
        super.onPause();
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        // Register comes before refresh because a stored sticky AccountDataList is delivered
        // inside register on the main thread, so addFromWeb runs before refresh.
        this.eventBus.register(this);
        this.viewModel.refresh();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        this.binding.setLifecycleOwner(getViewLifecycleOwner());
        this.viewModel = createViewModel();
        this.binding.setViewModel(this.viewModel);
        setupViews();
    }

    protected AccountManagerViewModel createViewModel() {
        return new ViewModelProvider(requireActivity()).get(AccountManagerViewModel.class);
    }

    protected void setupViews() {
        this.binding.saveButton.requestFocus();
        // The adapter outlives the view, so a recreated view reuses the same adapter.
        if (this.adapter == null) {
            this.adapter = new AccountListAdapter(requireActivity());
        }
        this.binding.accountList.setAdapter(this.adapter);
        this.binding.accountList.setOnItemClickListener((adapterView, view, i, j) -> onItemClick(adapterView, view, i, j));
        // Observers follow the view lifecycle, so they are removed with the view and not stacked
        // when it is recreated.
        this.viewModel.getAccounts().observe(getViewLifecycleOwner(), list -> onListChanged(list));
        this.viewModel.getSelection().observe(getViewLifecycleOwner(), num -> onSelectionChanged(num));
        this.viewModel.getScrollToSelected().observe(getViewLifecycleOwner(), bool -> scrollToSelected(bool));
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onWebAddEvent(AccountDataList accountDataList) {
        // Removing the sticky event first keeps it from being delivered again on the next resume.
        this.eventBus.removeStickyEvent(accountDataList);
        this.viewModel.addFromWeb(accountDataList);
    }
}
