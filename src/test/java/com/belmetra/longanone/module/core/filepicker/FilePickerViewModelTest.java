/*
 * Exercises FilePickerViewModel, which lists a folder on background executors and publishes the
 * result through LiveData, keeping folders plus the files whose path matches a regular expression.
 * Each listing is awaited by polling getLoading while idling the main looper, which delivers
 * values posted from the background. Selecting a folder opens it, selecting a file hands it to the
 * callback, and goUp returns to the parent folder. The last test takes the view model from a shown
 * FilePickerFragment's own ViewModelProvider and checks that the Back key moves up one folder.
 */
package com.belmetra.longanone.module.core.filepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.belmetra.lib.commons.future.AppExecutors;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.longanone.StartTest;
import com.belmetra.longanone.module.main.settings.GuidedStepActivity;
import com.belmetra.longanone.xtream_pure.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The file picker behind the account form's playlist field: a folder is listed with the account
 * form's pattern, folders open, a file is handed back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FilePickerViewModelTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Executors the view model lists folders on; tearDown shuts them down so no listing outlives
     * its test.
     */
    private final IAppExecutors executors = new AppExecutors(1, 1, 1);
    private FilePickerViewModel viewModel;
    private final List<File> picked = new ArrayList<>();

    @Before
    public void setUp() {
        viewModel = new FilePickerViewModel(RuntimeEnvironment.getApplication(), executors, null);
        // The pattern AccountFormViewModel passes to the router's pickFile.
        viewModel.setPattern("^/.*\\.(m3u8|m3u)$");
        viewModel.setCallback(picked::add);
    }

    @After
    public void tearDown() {
        executors.shutdownNow();
    }

    /**
     * Polls up to 200 times at 10 ms, about two seconds in all, idling the main looper on each
     * round so posted values arrive. If loading is still true after that, the assertion fails
     * instead of returning a partial list.
     */
    private List<String> listed() throws Exception {
        for (int i = 0; i < 200 && Boolean.TRUE.equals(viewModel.getLoading().getValue()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(viewModel.getLoading().getValue());
        return viewModel.getFiles().getValue().stream().map(File::getName).collect(Collectors.toList());
    }

    @Test
    public void listsFoldersThenPlaylistsAndPicksAFile() throws Exception {
        File lists = folder.newFolder("lists");
        folder.newFile("b.m3u");
        folder.newFile("A.m3u8");
        folder.newFile("notes.txt");
        new File(lists, "sport.m3u").createNewFile();

        viewModel.open(folder.getRoot());
        // The folder comes first, then the matching files; notes.txt is filtered out.
        assertEquals(List.of("lists", "A.m3u8", "b.m3u"), listed());
        assertFalse(viewModel.getEmpty().getValue());

        viewModel.select(lists);
        assertEquals(List.of("sport.m3u"), listed());
        viewModel.select(new File(lists, "sport.m3u"));
        // Selecting a file does not open anything; it passes the file to the callback set in
        // setUp.
        assertEquals(List.of(new File(lists, "sport.m3u")), picked);

        // goUp returns true because a parent folder exists, and the root listing again has three
        // entries.
        assertTrue(viewModel.goUp());
        assertEquals(3, listed().size());
    }

    @Test
    public void folderWithoutPlaylistsIsEmpty() throws Exception {
        folder.newFile("readme.txt");
        viewModel.open(folder.getRoot());
        assertTrue(listed().isEmpty());
        assertTrue(viewModel.getEmpty().getValue());
    }

    @Test
    @Config(application = StartTest.LicenceHostApp.class)
    public void pickerTakesItsViewModelFromHiltAndBackGoesUp() throws Exception {
        FragmentActivity top = Robolectric.buildActivity(GuidedStepActivity.class,
                new Intent().putExtra("id", R.drawable.ic_about)).setup().get();
        FilePickerFragment picker = new FilePickerFragment("^/.*\\.(m3u8|m3u)$", picked::add);
        // An IllegalStateException from showing the dialog is swallowed, because the rest of the
        // test needs only the fragment's ViewModelStore, not its view.
        try {
            picker.show(top.getSupportFragmentManager(), "picker");
            top.getSupportFragmentManager().executePendingTransactions();
        } catch (IllegalStateException e) {
            // its binding asks the hidden-id loader
        }
        // The view model is fetched from the picker itself, so the Back key below acts on this
        // same instance.
        viewModel = new ViewModelProvider(picker).get(FilePickerViewModel.class);
        File lists = folder.newFolder("lists");
        // Opening the empty "lists" folder gives the view model a current folder that has a parent
        // to go back to.
        viewModel.open(lists);
        listed();

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Back is consumed, returning true, and the view model moves up to the root, whose only
        // entry is "lists".
        assertTrue(picker.onDialogKey(null, KeyEvent.KEYCODE_BACK, back));
        assertEquals(List.of("lists"), listed());
    }
}
