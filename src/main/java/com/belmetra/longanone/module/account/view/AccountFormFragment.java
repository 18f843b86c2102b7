/*
 * Form screen for an account. It binds an AccountFormViewModel that is shared at activity scope,
 * and slides formLayout in or out whenever getRequiresLogin changes. D-pad left and right step
 * through protocols, and back or escape calls goBack. A tapped list item sends its type to
 * onItemClick. onCreateView must run before onViewCreated, and the view model must exist before
 * setupViews, because setupViews reads both the binding and the view model.
 */
package com.belmetra.longanone.module.account.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.belmetra.lib.ui.recyclerview.ItemViewHolder;
import com.belmetra.longanone.binding.AccountFormBinding;
import com.belmetra.longanone.common.AnimationEndListener;
import com.belmetra.longanone.module.account.viewmodel.AccountFormViewModel;
import com.belmetra.longanone.ui.account.adapter.AccountOptionAdapter;
import com.belmetra.longanone.ui.account.adapter.AccountOptionItem;
import com.belmetra.longanone.xtream_pure.R;

public class AccountFormFragment extends BaseHiltFragment {
    protected AccountFormBinding binding;
    protected AccountFormViewModel viewModel;
    protected Animation showAnimation;
    protected Animation hideAnimation;
    protected AccountOptionAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AccountFormBinding binding;
        // The binding is kept in a field for later callbacks and in a local for the return.
        this.binding = binding = AccountFormBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Makes LiveData used in the layout's binding expressions refresh the views.
        binding.setLifecycleOwner(this);

        // Assigned before setupViews, which subscribes to this view model.
        AccountFormViewModel viewModel = this.viewModel = createViewModel();
        binding.setViewModel(viewModel);

        setupViews();
    }

    /**
     * Scoped to the activity, so other fragments in the same activity get the same instance;
     * subclasses may override this.
     */
    protected AccountFormViewModel createViewModel() {
        return new ViewModelProvider(requireActivity()).get(AccountFormViewModel.class);
    }

    protected void setupViews() {
        // Uses the view lifecycle owner so the observers stop when the view is destroyed, even
        // though the fragment itself may live on.
        viewModel.getRequiresLogin().observe(getViewLifecycleOwner(), this::updateLoading);

        // Fires only while buttonLayout or a child holds focus.
        binding.buttonLayout.setOnKeyListener(this::handleKey);

        showAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.anim_drop_down);
        hideAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.anim_drop_up);
        // formLayout is hidden only after the drop-up animation ends; hiding it at once would cut
        // the animation.
        hideAnimation.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                binding.formLayout.setVisibility(View.GONE);
            }
        });

        adapter = new AccountOptionAdapter();
        adapter.setOnItemClickListener(this::onItemSelected);

        binding.accountList.setAdapter(adapter);
        // Each new item list from the view model goes to the adapter's dispatchUpdates.
        viewModel.getItems().observe(getViewLifecycleOwner(), adapter::dispatchUpdates);
    }

    private boolean handleKey(View v, int keyCode, KeyEvent event) {
        // Key-up is ignored and passed on (false), so each press acts once, on key-down.
        if (event.getAction() == KeyEvent.ACTION_UP) return false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                viewModel.previousProtocol();
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                viewModel.nextProtocol();
                return true;
            case KeyEvent.KEYCODE_ESCAPE:
            case KeyEvent.KEYCODE_BACK:
                viewModel.goBack();
                return true;
        }
        // Unhandled keys return false, so default focus movement still works.
        return false;
    }

    protected void updateLoading(boolean flag) {
        View layout = binding.formLayout;
        // Shows the layout before the drop-down animation starts, since an animation on a GONE
        // view would not be seen. When hiding, the end listener sets it to GONE.
        if (flag) {
            layout.setVisibility(View.VISIBLE);
            layout.startAnimation(showAnimation);
        } else {
            layout.startAnimation(hideAnimation);
        }
    }

    private void onItemSelected(ItemViewHolder item) {
        // The cast assumes the adapter holds only AccountOptionItem data.
        AccountOptionItem data = (AccountOptionItem) item.getData();
        viewModel.onItemClick(data.getType());
    }
}
