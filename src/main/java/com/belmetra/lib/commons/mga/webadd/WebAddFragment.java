/*
 * Shows the web-add form: onCreateView inflates a data-binding layout, then onViewCreated creates
 * the view model, connects it to this fragment, binds it into the layout and starts observing it.
 * Three streams drive the UI: loading values can move focus to the submit button, responses can
 * finish the hosting activity, and account errors are shown as a long toast. Subclasses can
 * replace the layout and the view model through getLayoutId and createViewModel.
 */
package com.belmetra.lib.commons.mga.webadd;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.belmetra.lib.commons.deviceutil.ValueUtil;
import com.belmetra.lib.commons.mga.LayoutIds;
import com.belmetra.lib.commons.mga.ResourceIds;
import com.belmetra.lib.commons.mga.StateCodes;

public class WebAddFragment extends Fragment {

    protected WebAddViewModel viewModel;
    protected Button submitButton;
    protected ViewDataBinding binding;

    /**
     * Focus moves only when ValueUtil.isFalse accepts the loading value, and the button must
     * already have been looked up.
     */
    private void requestFocusIfInvalid(Boolean error){
        if(ValueUtil.isFalse(error)){
            submitButton.requestFocus();
        }
    }

    /**
     * Both finishing events only close the hosting activity; other events and null are ignored
     * here.
     */
    private void handleResponse(WebAddEvent event){
        if(event == null){
            return;
        }
        switch (event){
            case RESPONSE_UPDATE_ACCOUNT_AND_FINISH_ACTIVITY:
            case RESPONSE_FINISH_ACTIVITY:
                this.requireActivity().finish();
                break;
        }
    }

    private void showToast(String msg){
        f.a.a.e_2.c(requireActivity(), msg, Toast.LENGTH_LONG, false).show();
    }

    /**
     * Scoped to this fragment, so the same instance survives configuration changes while the
     * fragment lives.
     */
    protected WebAddViewModel createViewModel(){
        return new ViewModelProvider(this).get(WebAddViewModel.class);
    }

    protected int getLayoutId(){
        return LayoutIds.FRAGMENT_WEB_ADD;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // binding comes from onCreateView, which the framework calls before this method.
        binding.setLifecycleOwner(this);
        viewModel = createViewModel();
        viewModel.connect(this);
        binding.setVariable(StateCodes.STATE_DONE, viewModel);
        // Looked up before observeViewModel registers the focus callback that uses it.
        submitButton = view.findViewById(ResourceIds.ID_BACKGROUND);
        observeViewModel();
    }

    protected void observeViewModel(){
        // Observers use the view lifecycle owner, so they detach when the view is destroyed and
        // are not duplicated when it is recreated.
        viewModel.getLoading().observe(this.getViewLifecycleOwner(), this::requestFocusIfInvalid);
        viewModel.getResponse().observe(this.getViewLifecycleOwner(), this::handleResponse);
        viewModel.getAccountError().observe(this.getViewLifecycleOwner(), this::showToast);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }
}
