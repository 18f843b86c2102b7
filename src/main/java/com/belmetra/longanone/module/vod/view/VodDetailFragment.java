/*
 * Shows the seasons of one Vod as stacked row fragments. Once its view exists it takes the
 * activity-scoped VodDetailViewModel and observes its season list. On the first non-empty list it
 * adds one VodDetailRowFragment per season to R.id.container. The resulting list of row fragments
 * is indexed by season position to route focus and remote keys. setSeasonListener must be called
 * before the seasons arrive, because each row receives the listener when it is created.
 */
package com.belmetra.longanone.module.vod.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.cherry.api.entiy.VodSeason;
import com.belmetra.lib.commons.deviceutil.ValueUtil;
import com.belmetra.lib.ui.recyclerview.data.ListData;
import com.belmetra.lib.commons.webapi.R;
import com.belmetra.longanone.binding.LinearItemBinding;
import com.belmetra.longanone.common.ListDataUtil;
import com.belmetra.longanone.module.vod.viewmodel.VodDetailViewModel;

import java.util.ArrayList;
import java.util.List;

public class VodDetailFragment extends VodDetailBaseFragment {
    /**
     * Index i holds the row for season i; the list is filled once and never cleared.
     */
    private final List<VodDetailRowFragment> seasonFragments = new ArrayList<>();
    private final Vod vod;
    protected LinearItemBinding binding;
    protected VodDetailViewModel viewModel;
    private VodDetailRowFragment.EpisodeActionListener seasonListener;
    /**
     * Latches after the first non-empty list, so later updates keep the existing rows.
     */
    private boolean seasonsLoaded = false;
    private List<VodSeason> seasons;

    public VodDetailFragment(Vod vod) {
        this.vod = vod;
    }

    /**
     * 监听季数据的变化，首先将数据保存到字段中，当第一次获得非空的季数据的时候，开始对季数据做进一步的处理
     * 利用获得的季数据，以及监听器对象{@link VodDetailRowFragment.EpisodeActionListener}为参数初始化每一季对应的Fragment
     */
    private void onSeasonsLoaded(ListData data) {
        // The field is updated on every emission, including ones that do not rebuild the rows.
        seasons = ListDataUtil.getItemsOrEmpty(data);

        if(seasonsLoaded || ValueUtil.isListEmpty(seasons))
            return;

        seasonsLoaded = true;
        // For example, three seasons set seasonCount to 3 and create rows with indices 0, 1 and 2.
        vod.seasonCount = seasons.size();

        for (int i = 0; i < seasons.size(); i++) {
            VodSeason season = seasons.get(i);
            VodDetailRowFragment seasonFragment = new VodDetailRowFragment(i, vod, season, seasonListener);
            // Each row is added in its own transaction on the activity's fragment manager, not on
            // the child manager.
            FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, seasonFragment);
            transaction.commit();
            seasonFragments.add(seasonFragment);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The activity scope shares one view model instance with anything else that asks the same
        // activity for it.
        viewModel = new ViewModelProvider(requireActivity()).get(VodDetailViewModel.class);
        binding.setLifecycleOwner(this);
        // Needs binding from onCreateView and viewModel from the line above, so the order matters.
        observeSeasons();
    }

    /**
     * 选择季数，让选中的季的列表获取焦点
     */
    public void onSeasonSelected(int index) {
        if (seasonFragments.isEmpty()) return;

        // index is expected to be a season position below seasonFragments.size().
        VodDetailRowFragment rowFragment = seasonFragments.get(index);
        rowFragment.requestListFocus();
    }

    /**
     * 处理遥控器按键
     */
    public boolean onSeasonKey(int index, KeyEvent e) {
        // With no rows yet, the key is reported as handled.
        if (seasonFragments.isEmpty()) return true;
        VodDetailRowFragment season = seasonFragments.get(index);
        return season.apply(e);
    }

    /**
     * 设置监听器，用于监听季下级列表的交互事件
     */
    public void setSeasonListener(VodDetailRowFragment.EpisodeActionListener seasonListener) {
        this.seasonListener = seasonListener;
    }

    protected void observeSeasons() {
        // Observing with the view lifecycle owner stops updates once the view is destroyed.
        viewModel.getSeasons().observe(getViewLifecycleOwner(), this::onSeasonsLoaded);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = LinearItemBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
}
