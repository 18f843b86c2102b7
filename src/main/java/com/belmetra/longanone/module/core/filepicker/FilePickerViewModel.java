/*
 * The current folder, its listing and the loading and empty flags are LiveData. open() sets
 * loading and folder at once, lists the folder on the disk IO executor and posts the results back.
 * select and goUp both go through open(), so the fragment only needs to observe files. setPattern
 * and setCallback must come before open() for the first listing to use them.
 */
package com.belmetra.longanone.module.core.filepicker;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.longanone.router.NavigationRouter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

/**
 * Lists one folder for the file picker: its sub-folders first, then the files whose absolute path
 * matches the pattern (a regular expression, e.g. the account form's playlist pattern), each
 * group by name. A folder is read on the disk IO executor.
 */
public class FilePickerViewModel extends ViewModel {
    @SuppressLint("StaticFieldLeak")
    private final Context context;
    private final IAppExecutors executors;
    private final NavigationRouter navigator;
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(Boolean.FALSE);
    private final MutableLiveData<Boolean> empty = new MutableLiveData<>(Boolean.FALSE);
    private final MutableLiveData<List<File>> files = new MutableLiveData<>(new ArrayList<>());
    private final MutableLiveData<File> folder = new MutableLiveData<>();
    /**
     * The default matches every path. A pattern must match the whole absolute path, so ".*\\.txt"
     * keeps "/sdcard/a.txt".
     */
    private String pattern = ".*";
    private Consumer<File> callback;

    public FilePickerViewModel(Context context, IAppExecutors executors, NavigationRouter navigator) {
        this.context = context;
        this.executors = executors;
        this.navigator = navigator;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public void setCallback(Consumer<File> callback) {
        this.callback = callback;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<Boolean> getEmpty() {
        return empty;
    }

    public LiveData<List<File>> getFiles() {
        return files;
    }

    public void open(File dir) {
        // setValue needs the main thread, so open() must be called there; the background task uses
        // postValue.
        loading.setValue(Boolean.TRUE);
        folder.setValue(dir);
        executors.getDiskIOExecutor().execute(() -> {
            List<File> list = list(dir);
            files.postValue(list);
            empty.postValue(list.isEmpty());
            loading.postValue(Boolean.FALSE);
        });
    }

    /**
     * A folder is opened; a file goes to the callback.
     */
    public void select(File file) {
        // Any file that is not a folder goes to the callback; it is dropped if no callback was
        // set.
        if (file.isDirectory()) {
            open(file);
        } else if (callback != null) {
            callback.accept(file);
        }
    }

    /**
     * Opens the parent folder; false at the top.
     */
    public boolean goUp() {
        File current = folder.getValue();
        File parent = current == null ? null : current.getParentFile();
        // The parent is null at the root, and an unreadable parent counts as the top too, so back
        // closes the picker instead of opening a folder that would list as empty.
        if (parent == null || !parent.canRead()) {
            return false;
        }
        open(parent);
        return true;
    }

    private List<File> list(File dir) {
        // listFiles gives null for a non-folder or a read error, and that folder then lists as
        // empty.
        File[] children = dir == null ? null : dir.listFiles();
        List<File> folders = new ArrayList<>();
        List<File> matches = new ArrayList<>();
        if (children != null) {
            // Sorted before the split, so both groups keep name order with case ignored: "b", "A"
            // becomes "A", "b".
            Arrays.sort(children, Comparator.comparing(File::getName, String.CASE_INSENSITIVE_ORDER));
            for (File child : children) {
                // Folders are always kept whatever the pattern; only files are filtered.
                if (child.isDirectory()) {
                    folders.add(child);
                } else if (child.getAbsolutePath().matches(pattern)) {
                    matches.add(child);
                }
            }
        }
        // The folders list becomes the result, with the matching files after the folders.
        folders.addAll(matches);
        return folders;
    }
}
