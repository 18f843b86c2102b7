// Stand-in for androidx.hilt:hilt-lifecycle-viewmodel (1.0.0-alpha03), which is not served here.
// Same name and package as the real interface; only what this project uses.
package androidx.hilt.lifecycle;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

/**
 * Creates one kind of {@link ViewModel} from the {@link SavedStateHandle} of its owner.
 */
public interface ViewModelAssistedFactory<T extends ViewModel> {
    T create(SavedStateHandle handle);
}
