/*
 * Screen that downloads one market app and then installs it. onCreate builds the binding and a
 * DownloadViewModel wired to the application's app repository, onResume reads the "app_id" extra
 * and starts the download, and onStop cancels it. Download state arrives through LiveData:
 * progress moves the bar, a missing remote file refreshes the app list, and completion requests
 * installation and closes the screen.
 */
package com.belmetra.lib.commons.mga.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.belmetra.lib.commons.filedownloader.DownloadInfo;
import com.belmetra.lib.commons.filedownloader.RemoteFileNotFoundException;
import com.belmetra.lib.commons.mga.ComponentProvider;
import com.belmetra.lib.commons.mga.LayoutIds;
import com.belmetra.lib.commons.mga.binding.DownloadBinding;
import com.belmetra.lib.commons.mga.market.impl.mga.entry.MarketApp;

public class DownloadActivity extends AppCompatActivity {
  /**
   * Set to true in onResume; until then onDownloadInfoChanged ignores every update, so nothing is
   * shown or installed before the screen first resumes.
   */
  protected boolean started = false;
  protected DownloadBinding binding;
  protected DownloadViewModel viewModel;

  private void onDownloadInfoChanged(DownloadInfo<MarketApp> downloadInfo) {
    if (downloadInfo != null && started) {
      MarketApp target = downloadInfo.target;
      if (target != null) {
        binding.statusText.setText(target.toString());
      }
      // Only an ERROR caused by a missing remote file triggers a refresh; other errors, and states
      // other than DOWNLOADING and DONE, change nothing here.
      switch (downloadInfo.state) {
        case ERROR -> {
          if (downloadInfo.error instanceof RemoteFileNotFoundException) {
            viewModel.refresh();
          }
        }
        case DOWNLOADING -> updateProgress(downloadInfo.percent);
        case DONE -> {
          // Installation is requested with this Activity as the Context, and the screen closes
          // right after.
          viewModel.install(this, downloadInfo.target);
          finish();
        }
      }
    }
  }

  private void onCancelClicked(View view) {
    finish();
  }

  /**
   * The application must implement ComponentProvider, or the cast throws ClassCastException.
   */
  public void bindViewModel(DownloadViewModel viewModel) {
    viewModel.setMarketManager(((ComponentProvider) getApplication())
        .getComponent().getAppRepository());
  }

  protected void observeDownloadInfo() {
    viewModel.getDownloadInfo().observe(this, this::onDownloadInfoChanged);
  }

  protected void initView() {
    binding = DownloadBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    // ViewModelProvider keeps the view model across configuration changes, and bindViewModel must
    // give it a repository before observeDownloadInfo reads that repository's LiveData.
    viewModel = new ViewModelProvider(this).get(DownloadViewModel.class);
    bindViewModel(viewModel);
    binding.setLifecycleOwner(this);
    binding.setViewModel(viewModel);

    binding.button.setOnClickListener(this::onCancelClicked);
    // Observing comes last so binding and viewModel already exist when LiveData delivers its
    // current value to the active owner.
    observeDownloadInfo();
  }

  public void updateProgress(int value) {
    binding.progressBar.setProgress(value);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This layout is then replaced by the inflated binding root in initView.
    setContentView(LayoutIds.DOWNLOAD);
    initView();
  }

  @Override
  protected void onResume() {
    super.onResume();
    started = true;
    String value = getIntent().getStringExtra("app_id");
    // The extra must hold a decimal integer string, e.g. "42" downloads app 42; a missing or
    // non-numeric value makes parseInt throw.
    int appId = Integer.parseInt(value);
    viewModel.download(appId);
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Cancelling stops the download whenever the screen leaves view, and coming back runs
    // onResume, which starts it again.
    viewModel.cancel();
  }

}
