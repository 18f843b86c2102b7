/*
 * Shows a folder listing in a dialog-style fragment and returns one picked file. Hilt injects the
 * fragment once, on attach, and onCreate gets the view model through Hilt's factory.
 * setupDialogViews gives the view model the filter pattern and a closing callback, sends list
 * clicks to its select, feeds its file LiveData into the adapter, and then opens the external
 * storage folder. Back key presses go to the view model's goUp. A picker re-created without a
 * callback closes itself at once.
 */
package com.belmetra.longanone.module.core.filepicker;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.lib.ui.recyclerview.InflatingListAdapter;
import com.belmetra.lib.ui.recyclerview.ItemViewHolder;
import com.belmetra.longanone.binding.FilePickerBinding;
import com.belmetra.longanone.common.BlurHelper;
import com.belmetra.longanone.ui.base.BaseFragment;
import com.belmetra.longanone.xtream_pure.R;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Full-screen file picker over FilePickerViewModel: starts in the external storage folder, a
 * folder click opens it, a file click hands it to the callback and closes the picker.
 */
public class FilePickerFragment extends BaseFragment implements GeneratedComponentManager<Object> {
    /**
     * The filter is handed unchanged to the view model. It is null when the no-argument
     * constructor is used.
     */
    private final String pattern;
    /**
     * Receives the picked file after the picker has been dismissed. When it is null,
     * setupDialogViews closes the picker instead of building it.
     */
    private final Consumer<File> callback;
    private FilePickerBinding binding;
    private FilePickerViewModel viewModel;
    private boolean injected;
    private FragmentComponentManager component;

    /** For the system's re-creation of a shown picker: the callback did not survive it. */
    public FilePickerFragment() {
        this(null, null);
    }

    public FilePickerFragment(String pattern, Consumer<File> callback) {
        super(false);
        this.pattern = pattern;
        this.callback = callback;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The flag limits injection to the first attach, so a fragment that is attached again is
        // not injected twice.
        if (!injected) {
            injected = true;
            ((FilePickerFragmentInjector) generatedComponent()).injectFilePickerFragment(this);
        }
    }

    @Override
    public Object generatedComponent() {
        // The component manager is made on first use and then reused, so onAttach and every later
        // lookup share one component.
        if (component == null) {
            component = new FragmentComponentManager(this);
        }
        return component.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory lets the ViewModelProvider in onCreate build FilePickerViewModel with its
        // injected dependencies.
        return DefaultViewModelFactories.getFragmentFactory(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(FilePickerViewModel.class);
    }

    /**
     * Back opens the parent folder; at the top it closes the picker.
     */
    @Override
    protected boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only a back key-down reaches goUp. The key counts as handled only when goUp returns
        // true; when it returns false, the key is left to the dialog's default handling.
        return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && viewModel.goUp();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FilePickerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    protected void setupDialogViews() {
        // After the system re-creates the picker, the callback is null, so there is nothing to
        // return a file to. The picker closes before any view model setup.
        if (callback == null) {
            dismiss();
            return;
        }
        viewModel.setPattern(pattern);
        // The wrapper dismisses first and then passes the file on, so the caller's callback runs
        // with the picker already closing.
        viewModel.setCallback(file -> {
            dismiss();
            callback.accept(file);
        });
        // Without a lifecycle owner, the binding would not follow the view model's LiveData.
        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);
        FileAdapter adapter = new FileAdapter();
        adapter.setOnItemClickListener(holder -> viewModel.select(holder.getData()));
        binding.recyclerView.setAdapter(adapter);
        // Observing before open means the first listing that open produces reaches the adapter.
        viewModel.getFiles().observe(this, adapter::setItems);
        BlurHelper.applyBlur(requireActivity(), binding.blurView);
        // Every picker starts at the external storage root. The pattern and callback are set
        // before this call, so the first listing already has them.
        viewModel.open(Environment.getExternalStorageDirectory());
    }

    private static class FileAdapter extends InflatingListAdapter<File> {
        FileAdapter() {
            // The adapter starts empty; the observer in setupDialogViews replaces its items.
            super(new ArrayList<>());
        }

        @Override
        protected ItemViewHolder<File> createViewHolder(View view, int viewType) {
            return new ItemViewHolder<File>(view) {
                @Override
                public void bind(File item) {
                    super.bind(item);
                    ((TextView) view.findViewById(R.id.option_item))
                            .setText(item.isDirectory() ? item.getName() + "/" : item.getName());
                }
            };
        }

        @Override
        protected int getLayoutRes(int viewType) {
            // Every row uses the same layout, whatever the view type.
            return R.layout.option_list_dialog_item;
        }
    }
}
