/*
 * Downloads an update package and installs it. start puts the UpdateInfo into the intent. onCreate
 * binds the layout, creates DownloadViewModel2 and hands it the info in initViews. onStart begins
 * the download and onStop cancels it, so leaving the screen pauses the transfer and returning
 * resumes it from the partial file. LiveData updates drive the progress bar, and DONE triggers the
 * install and closes the screen.
 */
package com.belmetra.lib.commons.appupdater.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.belmetra.lib.commons.appupdater.BindingVariables;
import com.belmetra.lib.commons.appupdater.LayoutIds;
import com.belmetra.lib.commons.appupdater.UpdateInfo;
import com.belmetra.lib.commons.appupdater.ViewIds;
import com.belmetra.lib.commons.filedownloader.DownloadInfo;

public class DownloadActivity extends AppCompatActivity {

    protected DownloadViewModel2 viewModel;
    protected NumberProgressBar progressBar;
    protected Button actionButton;

    /**
     * Called on the main thread through LiveData. Only DOWNLOADING and DONE change the screen;
     * READY, PARSING_URL, ERROR and CANCELED leave it as it is.
     */
    private void onDownloadStateChanged(DownloadInfo<UpdateInfo> info) {
        if (info == null) {
            return;
        }
        switch (info.state) {
            case DOWNLOADING:
                progressBar.setProgress(info.percent);
                break;
            case DONE:
                progressBar.setProgress(100);
                // installApk checks size and MD5 again through getFile before handing the file to
                // the installer.
                viewModel.installApk();
                closeActivity();
                break;
        }
    }

    private void onActionClick(View view) {
        closeActivity();
    }

    public static void start(Context context, UpdateInfo info) {
        start(context, info, DownloadActivity.class);
    }

    public static void start(Context context, UpdateInfo info, Class<?> cls) {
        Intent starter = new Intent(context, cls);
        // Android requires a new task when the context is not an Activity, such as an Application
        // or a service.
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.putExtra("FILE_DOWNLOADER_DOWNLOAD_TARGET", info);
        context.startActivity(starter);
    }

    protected void closeActivity() {
        finish();
    }

    /**
     * A subclass can override this, getLayoutId and the three-argument start to supply its own
     * view model, layout or activity class.
     */
    protected DownloadViewModel2 createViewModel() {
        return new ViewModelProvider(this).get(DownloadViewModel2.class);
    }

    protected int getLayoutId() {
        return LayoutIds.updateActivityLayout;
    }

    protected void observeDownloadInfo() {
        viewModel.getDownloadInfo().observe(this, this::onDownloadStateChanged);
    }

    /**
     * Must run after viewModel exists. The view model needs the update info before onStart calls
     * startUpdate, which reads its versionCode.
     */
    protected void initViews() {
        actionButton = findViewById(ViewIds.primaryViewId);
        // The layout may omit the button. The progress bar, by contrast, is looked up and used
        // without a null check.
        if (actionButton != null) {
            actionButton.setOnClickListener(this::onActionClick);
        }

        progressBar = findViewById(ViewIds.secondaryViewId);

        var target = (UpdateInfo) getIntent().getSerializableExtra("FILE_DOWNLOADER_DOWNLOAD_TARGET");
        viewModel.setUpdateInfo(target);

        observeDownloadInfo();
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        var binding = DataBindingUtil.setContentView(this, getLayoutId());
        binding.setLifecycleOwner(this);

        viewModel = createViewModel();
        binding.setVariable(BindingVariables.viewModelVariable, viewModel);

        initViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        viewModel.startUpdate();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Because the download is cancelled here, the next onStart calls start again, and start
        // resumes from the existing partial file.
        viewModel.cancel();
    }

}
