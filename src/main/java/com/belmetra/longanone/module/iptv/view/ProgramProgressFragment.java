/*
 * Shows programme progress on top of the info fragment by binding a NumberProgressBar to the view
 * model's progress values.
 */
package com.belmetra.longanone.module.iptv.view;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.belmetra.longanone.xtream_pure.R;

/**
 * ProgramProgressFragment
 * show Program Progress
 *
 */
public class ProgramProgressFragment extends IptvInfoFragmentBase {
    protected NumberProgressBar progressBar;

    private void updateProgress(Integer progress) {
        progressBar.setProgress(progress);
    }

    @Override
    protected void setupBinding() {
        super.setupBinding();
        progressBar = binding.getRoot().findViewById(R.id.program_progress);
        // Layouts without the bar skip observing, so updateProgress never touches a null bar.
        if (progressBar == null) {
            return;
        }

        viewModel.getProgress().observe(this, this::updateProgress);
    }
}
