/*
 * Binds an account form layout to an AccountFormViewModel. Two String LiveData from the model are
 * observed in slots 0 and 1, and their values are written into errorText and hintText. A click on
 * cancelButton ends in the model's onSubmitClick. setViewModel and the LiveData change callbacks
 * only OR bits into dirtyFlags and lead to a rebind. executeBindings later takes and clears those
 * bits under the lock and refreshes only the views whose masks match. The constructor must assign
 * and untag every view and build the listener before invalidateAll schedules the first full pass.
 */
package com.belmetra.longanone.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBinderLayoutIdLoader;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.belmetra.lib.commons.webapi.R;
import com.belmetra.longanone.module.account.viewmodel.AccountFormViewModel;

import eightbitlab.com.blurview.BlurView;

/**
 * Concrete account form binding. It is its own ClickCallback, so the click listener on
 * cancelButton calls back into onItemClick.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class AddAccountBindingImpl extends com.belmetra.longanone.binding.AddAccountBinding implements com.belmetra.longanone.listener.ClickListener.ClickCallback {

    // Passed as null to mapBindings, so no included layouts are mapped.
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        // Index 4 in the bindings array is filled by locating R.id.cancel_button by id rather than
        // by a binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cancel_button, 4);
    }

    // views
    @NonNull
    private final TextView errorText;
    @NonNull
    private final TextView hintText;
    @NonNull
    private final Button cancelButton;
    // Assigned once in the constructor and attached to cancelButton only when bit 0x8 is set, so
    // attaching it again takes a full invalidateAll.
    @Nullable
    private final View.OnClickListener cancelListener;
    // Dirty bits: 0x1 is the title LiveData, 0x2 the hint LiveData, 0x4 the view model and 0x8
    // full invalidation. It starts as -1 (all set) until invalidateAll in the constructor replaces
    // it.
    private long dirtyFlags = -1L;

    // Public entry point for an inflated root. It maps the views once and hands the resulting
    // array to the private constructor.
    public AddAccountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the views under root once and returns the array that the private
        // constructor casts into fields. Every index into that array comes from
        // DataBinderLayoutIdLoader.getBindingId2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId(AddAccountBindingImpl.class, -597463647), sIncludes, sViewsWithIds));
    }

    private AddAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count given to ViewDataBinding must cover slots 0 and 1 used by
        // updateLiveDataRegistration.
        super(bindingComponent, root, DataBinderLayoutIdLoader.getBindingId2(AddAccountBindingImpl.class, 1807474588),
                (BlurView) bindings[DataBinderLayoutIdLoader.getBindingId2(AddAccountBindingImpl.class, 1785999825)], (Button) bindings[DataBinderLayoutIdLoader.getBindingId2(AddAccountBindingImpl.class, 1815188117)]);
        // Tags used only to find views during mapping are cleared so they don't linger on the
        // views.
        this.blurView.setTag(null);
        this.errorText = (TextView) bindings[DataBinderLayoutIdLoader.getBindingId2(AddAccountBindingImpl.class, 1685508782)];
        this.errorText.setTag(null);
        this.hintText = (TextView) bindings[DataBinderLayoutIdLoader.getBindingId2(AddAccountBindingImpl.class, 1807474588)];
        this.hintText.setTag(null);
        this.cancelButton = (Button) bindings[DataBinderLayoutIdLoader.getBindingId2(AddAccountBindingImpl.class, 1779789171)];
        this.cancelButton.setTag(null);
        // Links the root back to this binding so DataBindingUtil can find it from the view.
        setRootTag(root);
        // listeners
        cancelListener = new com.belmetra.longanone.listener.ClickListener(this, DataBinderLayoutIdLoader.getBindingId2(AddAccountBindingImpl.class, 1685508782));
        // Schedules the first full bind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the setters and executeBindings use. A long is not written
        // atomically in Java, so this lock keeps the read from seeing a half-written value.
        synchronized (this) {
            // True from construction until the first executeBindings, and again after any change.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // This is an assignment, not an OR, so any bits already pending are replaced. 0x8 already
        // selects every view, so nothing is skipped.
        synchronized (this) {
            // 0x8 alone suffices: the 0xd and 0xe masks both contain it, so both texts and the
            // listener are rebound.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    private boolean onChangeTitle(androidx.lifecycle.LiveData<java.lang.String> Title, int fieldId) {
        // Only field id 0, a whole-value change, marks the title dirty. Any other id returns false
        // and requests no rebind.
        if (fieldId == 0) {
            return onChangeTitle(Title);
        }
        return false;
    }

    // Always returns true, which tells the ViewDataBinding caller that the change needs a rebind.
    private boolean onChangeTitle(androidx.lifecycle.LiveData<java.lang.String> Title) {
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onChangeHint(androidx.lifecycle.LiveData<java.lang.String> Hint, int fieldId) {
        // Same rule as the title: only field id 0 sets bit 0x2.
        if (fieldId == 0) {
            return onChangeHint(Hint);
        }
        return false;
    }

    private boolean onChangeHint(androidx.lifecycle.LiveData<java.lang.String> Hint) {
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        return true;
    }

    // localFieldId is the slot passed to updateLiveDataRegistration: 0 is the title, 1 is the
    // hint.
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slots are fixed by the updateLiveDataRegistration calls in executeBindings. An
        // unknown slot returns false and triggers nothing.
        switch (localFieldId) {
            case 0:
                return onChangeTitle((LiveData<String>) object, fieldId);
            case 1:
                return onChangeHint((LiveData<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 4 is the same id notified in setViewModel. Any other id returns false so callers
        // learn the variable isn't in this layout.
        if (4 == variableId) {
            // A variable of any other type throws ClassCastException here. null passes through to
            // setViewModel.
            setViewModel((AccountFormViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AccountFormViewModel ViewModel) {
        // A null model is accepted. Bit 0x4 is in both text masks, so both LiveData are
        // re-fetched; with null, both registrations are dropped and both texts cleared.
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        // Uses the same id 4 that setVariable accepts, so property-change callbacks on this
        // binding hear of the new model.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // This local shadows the field. Every mask test below uses this snapshot, not
        // this.dirtyFlags.
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock. A change arriving mid-bind sets
            // fresh bits and schedules another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String sveros = null;
        androidx.lifecycle.LiveData<java.lang.String> hint = null;
        androidx.lifecycle.LiveData<java.lang.String> title = null;
        java.lang.String hintGetValue = null;
        // The field is read once, so both LiveData lookups in this pass come from the same model
        // even if setViewModel runs meanwhile.
        com.belmetra.longanone.module.account.viewmodel.AccountFormViewModel viewModel = this.viewModel;

        // Example: a hint value change arrives as onFieldChange(1, hint, 0), which sets 0x2. Here
        // 0x2 & 0xd is 0, so the title is neither re-read nor re-registered. 0x2 & 0xe is 2, so
        // the hint is fetched again.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd = 0x1 | 0x4 | 0x8: the title changed, the model was replaced, or a full bind.
            if ((dirtyFlags & 0xdL) != 0) {
                // read ViewModel.getMacAddress()
                if (viewModel != null) {
                    // Fetched again whenever 0x4 is set, so after setViewModel slot 0 follows the
                    // new model's LiveData instead of the old one.
                    title = viewModel.getMacAddress();
                }
                // Slot 0 now observes this LiveData; a null argument only removes the old
                // observer.
                updateLiveDataRegistration(0, title);


                // With no model or no LiveData, the text stays null and the view shows nothing.
                if (title != null) {
                    // read Title.getValue()
                    hintGetValue = title.getValue();
                }
            }
            // 0xe = 0x2 | 0x4 | 0x8, the hint counterpart of the mask above.
            if ((dirtyFlags & 0xeL) != 0) {


                if ((dirtyFlags & 0xeL) != 0) {
                    // read ViewModel.getDisplayVersion()
                    if (viewModel != null) {
                        hint = viewModel.getDisplayVersion();
                    }
                    // Slot 1 must match case 1 in onFieldChange.
                    updateLiveDataRegistration(1, hint);


                    if (hint != null) {
                        // read Hint.getValue()
                        sveros = hint.getValue();
                    }
                }
            }
        }
        // Uses the same 0xe mask as the fetch above, so errorText is written only in a pass that
        // also computed sveros.
        if ((dirtyFlags & 0xeL) != 0) {

            // errorText gets the value from getDisplayVersion.
            TextViewBindingAdapter.setText(this.errorText, sveros);
        }
        // Gated by 0xd like the title fetch, so a hint-only pass leaves hintText as it was.
        if ((dirtyFlags & 0xdL) != 0) {

            // hintText gets the value from getMacAddress.
            TextViewBindingAdapter.setText(this.hintText, hintGetValue);
        }
        // Set only on a full bind. The listener reads the model at click time, so a later
        // setViewModel needs no rewiring.
        if ((dirtyFlags & 0x8L) != 0) {

            // On later full binds the same listener object is set again, replacing itself.
            this.cancelButton.setOnClickListener(cancelListener);
        }
    }

    // The position and view are not used. The model is read once into a local so the null check
    // and the call see the same object; with no model the click does nothing.
    @Override
    public final void onItemClick(int position, View view) {
        // localize variables for thread safety
        // viewModel
        com.belmetra.longanone.module.account.viewmodel.AccountFormViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // Calls the model that setViewModel stored most recently, not necessarily the one
            // bound at the last executeBindings.
            viewModel.onSubmitClick();
        }
    }
}
