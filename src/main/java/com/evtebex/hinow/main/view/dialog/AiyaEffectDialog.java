/*
 * Bottom sheet that offers up to three tabs of effects (masks, stickers and filters), chosen by
 * the flags given to init. An indicator strip switches which horizontal list is visible. Each list
 * is requested from AiyaEffectViewModel the first time its tab is shown, and when it arrives every
 * entry is marked by whether its file already exists under the folder from AiyaPaths.getPath().
 * Tapping an entry whose file is present selects it and reports its local path through
 * OnEffectSelectedListener. Tapping one without a file starts a download into the matching
 * subfolder, whose completion handler marks the entry ready.
 */
package com.evtebex.hinow.main.view.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.e.a.q;

import com.evtebex.hinow.base.fragment.BottomSheetDialogFragment;
import com.evtebex.hinow.base.util.FileSizeUtil;
import com.evtebex.hinow.main.adapter.base.SelectableAdapter;
import com.evtebex.hinow.main.bean.Indicator;
import com.evtebex.hinow.main.bean.chat.AiyaEffectList;
import com.evtebex.hinow.main.databinding.DialogAiyaEffectBinding;
import com.evtebex.hinow.main.util.AiyaPaths;
import com.evtebex.hinow.main.impl.FileDownloadAdapter;
import com.evtebex.hinow.main.viewModel.AiyaEffectViewModel;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import tv.hinow.mobile.R;

/**
 * Each Effect carries a state: -1 when no usable local file is known, 0 once a download has been
 * requested, and 1 when the local file exists. All three item click handlers act only on -1 and 1,
 * so taps on an entry still downloading are ignored.
 */
public class AiyaEffectDialog extends BottomSheetDialogFragment {

    /**
     * These names are passed to Indicator for the tabs and also form the subfolder names under
     * mAiyaPath, so renaming one moves where files are stored and looked up.
     */
    public static final String STICKER = "Sticker";
    public static final String MASK = "Mask";
    public static final String FILTER = "Filter";

    /**
     * Held weakly so the dialog does not keep the Activity alive; the adapters receive whatever
     * get() returns when their list is set up.
     */
    private WeakReference<Activity> mActRef;
    private AiyaEffectViewModel mViewModel;

    private DialogAiyaEffectBinding mBinding;

    /**
     * Set only by init; they decide which tabs are built, which lists get adapters and which load
     * requests are ever made.
     */
    private boolean mEnableSticker, mEnableMask, mEnableFilter;

    private String mAiyaPath;

    /**
     * Each stays null until the view model delivers the matching list; the show methods treat null
     * as "not loaded yet".
     */
    private List<AiyaEffectList.Effect> mMaskList, mStickerList, mFilterList;
    private SelectableAdapter<AiyaEffectList.Effect> mMaskAdapter, mStickerAdapter, mFilterAdapter;
    /**
     * Set when a load is requested and cleared when its list arrives, so switching tabs again
     * before the data returns does not issue a second request.
     */
    private boolean mMaskLoading, mStickerLoading, mFilterLoading;
    private RecyclerView mStickerRV, mMaskRV, mFilterRV;

    private OnEffectSelectedListener mListener;

    private void initFilterRV() {
        if (mFilterRV.getItemAnimator() != null) {
            mFilterRV.setItemAnimator(null);
        }
        mFilterRV.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mFilterAdapter = new SelectableAdapter<>(R.layout.item_aiya_filter);
        mFilterAdapter.setActivity(mActRef.get());
        mFilterAdapter.setSelectOnClick(false);
        mFilterRV.setAdapter(mFilterAdapter);
        // Position indexes mFilterList, which the adapter was filled from. A ready filter is
        // selected and reported; a missing one is moved to state 0 before its download starts,
        // which blocks repeat taps.
        mFilterAdapter.setOnItemClickListener(position -> {
            AiyaEffectList.Effect effect = mFilterList.get(position);
            if (effect.getState() == 1) {
                mFilterAdapter.selectPosition(position);
                if (mListener != null) {
                    logInfo("onFilterSelected " + effect.getLocalPath());
                    mListener.onFilterSelected(effect.getLocalPath());
                }
            } else if (effect.getState() == -1) {
                effect.setState(0);
                downloadFilter(effect.getId(), effect);
            }
        });
    }

    /**
     * Filters are single images saved as <name>.JPG directly in the Filter folder, unlike stickers
     * and masks, which arrive as zip archives.
     */
    private void downloadFilter(String effectId, AiyaEffectList.Effect effect) {
        String savePath = mAiyaPath
                .concat(File.separator)
                .concat(FILTER)
                .concat(File.separator)
                .concat(effect.getName())
                .concat(".JPG");
        // The effect name comes from the list data, so the resolved path is checked to stay inside
        // the Filter folder. A name such as "../x" resolves outside it, and the entry is put back
        // to -1 without downloading.
        if (!isInsideDir(mAiyaPath.concat(File.separator).concat(FILTER), savePath)) {
            logError("invalid filter name " + effect.getName());
            effect.setState(-1);
            return;
        }
        logInfo("downloadFilter " + savePath);
        b.e.a.a_2 task = q.e().a(effect.getUrl());
        task.b(savePath);
        task.a(false);
        task.a(new FileDownloadAdapter() {
            @Override
            protected void completed(b.e.a.a_2 downloadTask) {
                try {
                    logInfo("download " + effect.getName() + " success");
                    // The entry is found by id in the current mFilterList rather than through the
                    // captured object, so if the list was replaced after the download began, the
                    // matching entry in the new list is the one updated.
                    for (AiyaEffectList.Effect filter : mFilterList) {
                        if (effectId.equals(filter.getId())) {
                            filter.setState(1);
                            filter.setLocalPath(savePath);
                            break;
                        }
                    }
                } catch (Exception e) {
                    logError(e.getMessage());
                }
            }
        });
        task.start();
    }

    /**
     * Sticker and mask counterpart of downloadFilter: the archive is saved as <name>.zip in the
     * effectType folder and unpacked there when the download completes.
     */
    private void downloadAiyaEffect(String effectType, String effectId, AiyaEffectList.Effect effect) {
        String savePath = mAiyaPath
                .concat(File.separator)
                .concat(effectType)
                .concat(File.separator)
                .concat(effect.getName())
                .concat(".zip");
        if (!isInsideDir(mAiyaPath.concat(File.separator).concat(effectType), savePath)) {
            logError("invalid effect name " + effect.getName());
            effect.setState(-1);
            return;
        }
        logInfo("downloadAiyaEffect " + savePath);
        b.e.a.a_2 task = q.e().a(effect.getUrl());
        task.b(savePath);
        task.a(false);
        task.a(new FileDownloadAdapter() {
            @Override
            protected void completed(b.e.a.a_2 downloadTask) {
                try {
                    // The archive is unpacked into the effectType folder. The local path set below
                    // assumes it yields a folder named after the effect holding meta.json, the
                    // same file checkAiyaEffects looks for on the next load.
                    FileSizeUtil.unzip(new File(savePath), mAiyaPath.concat(File.separator).concat(effectType));
                    logInfo("download " + effect.getName() + " success");
                    List<AiyaEffectList.Effect> effectList;
                    // Any type other than MASK is treated as a sticker, so only STICKER and MASK
                    // should reach this method.
                    if (effectType.equals(MASK)) {
                        effectList = mMaskList;
                    } else {
                        effectList = mStickerList;
                    }
                    for (AiyaEffectList.Effect aiyaEffect : effectList) {
                        if (effectId.equals(aiyaEffect.getId())) {
                            aiyaEffect.setState(1);
                            aiyaEffect.setLocalPath(
                                    mAiyaPath
                                            .concat(File.separator)
                                            .concat(effectType)
                                            .concat(File.separator)
                                            .concat(aiyaEffect.getName())
                                            .concat(File.separator)
                                            .concat("meta.json")
                            );
                            break;
                        }
                    }
                } catch (Exception e) {
                    logError(e.getMessage());
                    // Unpacking or lookup failures return the captured entry to -1, so a later tap
                    // starts the download again.
                    effect.setState(-1);
                }
            }
        });
        task.start();
    }

    /**
     * One observer per list. Each clears its loading flag, hides the spinner, marks the entries
     * with the files on disk, and hands the adapter the same list object that the click handlers
     * index into. Null emissions are ignored.
     */
    private void initViewModel() {
        mViewModel = ViewModelProviders.of(this).get(AiyaEffectViewModel.class);
        mViewModel.getDefaultEffects().observe(this, mList -> {
            if (mList != null) {
                mStickerLoading = false;
                mBinding.loadingView.setVisibility(View.GONE);
                this.mStickerList = checkAiyaEffects(STICKER, mList);
                mStickerAdapter.setItems(this.mStickerList);
            }
        });
        mViewModel.getMaskStickerEffects().observe(this, mList -> {
            if (mList != null) {
                mMaskLoading = false;
                mBinding.loadingView.setVisibility(View.GONE);
                this.mMaskList = checkAiyaEffects(MASK, mList);
                mMaskAdapter.setItems(this.mMaskList);
            }
        });
        mViewModel.getFilterEffects().observe(this, mList -> {
            if (mList != null) {
                mFilterLoading = false;
                mBinding.loadingView.setVisibility(View.GONE);
                this.mFilterList = checkFilters(mList);
                mFilterAdapter.setItems(this.mFilterList);
            }
        });
    }

    /**
     * Tabs are added in the order Mask, Sticker, Filter, skipping disabled ones, so a position's
     * meaning depends on the flags. For example, with masks off and stickers and filters on,
     * position 0 shows stickers and position 1 falls through to filters.
     */
    private void initIndicatorRV() {
        SelectableAdapter<Indicator> adapter = new SelectableAdapter<>(R.layout.item_indicator);
        adapter.setSelectOnClick(true);
        adapter.setOnItemClickListener(position -> {
            if (position == 0) {
                if (mEnableMask) {
                    showMasks();
                } else if (mEnableSticker) {
                    showStickers();
                } else if (mEnableFilter) {
                    showFilters();
                }
            } else if (position == 1 && mEnableMask && mEnableSticker) {
                showStickers();
            } else {
                showFilters();
            }
        });
        // items.isEmpty() makes the first tab actually added the selected one, matching the tab
        // that initDialogViews shows last.
        List<Indicator> items = new ArrayList<>();
        if (mEnableMask) {
            items.add((Indicator) new Indicator(MASK).setSelected(true));
        }
        if (mEnableSticker) {
            items.add((Indicator) new Indicator(STICKER).setSelected(items.isEmpty()));
        }
        if (mEnableFilter) {
            items.add((Indicator) new Indicator(FILTER).setSelected(items.isEmpty()));
        }
        // One grid column per tab; GridLayoutManager needs a span count of at least 1, so at least
        // one of the three flags must be true.
        mBinding.rvIndicator.setLayoutManager(new GridLayoutManager(getContext(), items.size()));
        mBinding.rvIndicator.setAdapter(adapter);
        adapter.setItems(items);
    }

    /**
     * Resets every real entry to unselected, then marks it 1 with its meta.json path if that file
     * exists inside the type folder, or -1 with an empty path otherwise. The list is changed in
     * place and returned.
     */
    private List<AiyaEffectList.Effect> checkAiyaEffects(String effectType, List<AiyaEffectList.Effect> aiyaEffects) {
        // an effect without id is the "clear" entry
        boolean hasClear = false;
        for (AiyaEffectList.Effect aiyaEffect : aiyaEffects) {
            // The clear entry keeps whatever state and selection it arrived with.
            if (TextUtils.isEmpty(aiyaEffect.getId())) {
                hasClear = true;
                continue;
            }

            aiyaEffect.setState(-1);
            aiyaEffect.setSelected(false);

            String aiyaMeta = mAiyaPath
                    .concat(File.separator)
                    .concat(effectType)
                    .concat(File.separator)
                    .concat(aiyaEffect.getName())
                    .concat(File.separator)
                    .concat("meta.json");
            if (isInsideDir(mAiyaPath.concat(File.separator).concat(effectType), aiyaMeta)
                    && new File(aiyaMeta).exists()) {
                aiyaEffect.setState(1);
                aiyaEffect.setLocalPath(aiyaMeta);
            } else {
                aiyaEffect.setState(-1);
                aiyaEffect.setLocalPath("");
            }
        }
        // When the data has no clear entry, one is inserted at index 0 with state 1, so the list
        // passed in must support add.
        if (!hasClear) {
            aiyaEffects.add(0, new AiyaEffectList.Effect(String.valueOf(R.drawable.ic_clear_black), 1));
        }
        return aiyaEffects;
    }


    /**
     * Same marking as checkAiyaEffects, but it checks <name>.JPG and never inserts a clear entry,
     * so every filter has an id-based download path.
     */
    private List<AiyaEffectList.Effect> checkFilters(List<AiyaEffectList.Effect> aiyaEffects) {
        for (AiyaEffectList.Effect aiyaEffect : aiyaEffects) {
            aiyaEffect.setState(-1);
            aiyaEffect.setSelected(false);

            String aiyaMeta = mAiyaPath
                    .concat(File.separator)
                    .concat(FILTER)
                    .concat(File.separator)
                    .concat(aiyaEffect.getName())
                    .concat(".JPG");
            if (isInsideDir(mAiyaPath.concat(File.separator).concat(FILTER), aiyaMeta)
                    && new File(aiyaMeta).exists()) {
                aiyaEffect.setState(1);
                aiyaEffect.setLocalPath(aiyaMeta);
            } else {
                aiyaEffect.setState(-1);
                aiyaEffect.setLocalPath("");
            }
        }
        return aiyaEffects;
    }

    /**
     * Both paths are made canonical, so ".." segments and symbolic links are resolved before the
     * prefix test.
     */
    private static boolean isInsideDir(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // The trailing separator stops a sibling from passing. With base "/d/Filter", the path
            // "/d/Filter2/a.JPG" does not start with "/d/Filter/" and is rejected.
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Built like the mask list and with the same item layout, but the listener receives only the
     * local path. The listener is called before the selection moves.
     */
    private void initStickerRV() {
        if (mStickerRV.getItemAnimator() != null) {
            mStickerRV.setItemAnimator(null);
        }
        mStickerRV.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mStickerAdapter = new SelectableAdapter<>(R.layout.item_aiya_mask);
        mStickerAdapter.setSelectOnClick(false);
        mStickerAdapter.setActivity(mActRef.get());
        mStickerRV.setAdapter(mStickerAdapter);
        mStickerAdapter.setOnItemClickListener(position -> {
            AiyaEffectList.Effect aiyaEffect = mStickerList.get(position);
            if (aiyaEffect.getState() == 1) {
                if (mListener != null) {
                    logInfo("onStickerSelected " + aiyaEffect.getLocalPath());
                    mListener.onStickerSelected(aiyaEffect.getLocalPath());
                }
                if (mStickerAdapter != null) {
                    mStickerAdapter.selectPosition(position);
                }
            } else if (aiyaEffect.getState() == -1) {
                aiyaEffect.setState(0);
                downloadAiyaEffect(STICKER, aiyaEffect.getId(), aiyaEffect);
            }
        });
    }

    /**
     * Position indexes mMaskList. For a ready mask, the listener gets the icon along with the
     * meta.json path.
     */
    private void initMaskRV() {
        if (mMaskRV.getItemAnimator() != null) {
            mMaskRV.setItemAnimator(null);
        }
        mMaskRV.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mMaskAdapter = new SelectableAdapter<>(R.layout.item_aiya_mask);
        mMaskAdapter.setActivity(mActRef.get());
        mMaskAdapter.setSelectOnClick(false);
        mMaskRV.setAdapter(mMaskAdapter);
        mMaskAdapter.setOnItemClickListener(position -> {
            AiyaEffectList.Effect aiyaEffect = mMaskList.get(position);
            if (aiyaEffect.getState() == 1) {
                if (mListener != null) {
                    logInfo("onMaskSelected " + aiyaEffect.getLocalPath());
                    mListener.onMaskSelected(aiyaEffect.getIcon(), aiyaEffect.getLocalPath());
                }
                if (mMaskAdapter != null) {
                    mMaskAdapter.selectPosition(position);
                }
            } else if (aiyaEffect.getState() == -1) {
                aiyaEffect.setState(0);
                downloadAiyaEffect(MASK, aiyaEffect.getId(), aiyaEffect);
            }
        });
    }

    /**
     * Shows only the mask list. While the list is null, the spinner stays up and at most one load
     * request is made until the observer delivers data.
     */
    private void showMasks() {
        mMaskRV.setVisibility(View.VISIBLE);
        mStickerRV.setVisibility(View.GONE);
        mFilterRV.setVisibility(View.GONE);
        if (mMaskList == null) {
            mBinding.loadingView.setVisibility(View.VISIBLE);
            if (!mMaskLoading) {
                mMaskLoading = true;
                mViewModel.loadMaskEffects();
            }
        } else {
            mBinding.loadingView.setVisibility(View.GONE);
        }
    }

    private void showFilters() {
        mFilterRV.setVisibility(View.VISIBLE);
        mStickerRV.setVisibility(View.GONE);
        mMaskRV.setVisibility(View.GONE);
        if (mFilterList == null) {
            mBinding.loadingView.setVisibility(View.VISIBLE);
            if (!mFilterLoading) {
                mFilterLoading = true;
                mViewModel.loadFilterEffects();
            }
        } else {
            mBinding.loadingView.setVisibility(View.GONE);
        }
    }

    private void showStickers() {
        mStickerRV.setVisibility(View.VISIBLE);
        mMaskRV.setVisibility(View.GONE);
        mFilterRV.setVisibility(View.GONE);
        if (mStickerList == null) {
            mBinding.loadingView.setVisibility(View.VISIBLE);
            if (!mStickerLoading) {
                mStickerLoading = true;
                mViewModel.loadStickerEffects();
            }
        } else {
            mBinding.loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Must be called before the dialog builds its views, since initDialogViews reads these flags
     * and the list setup calls mActRef.get().
     */
    public void init(Activity activity, boolean showSticker, boolean showMask, boolean showFilter) {
        mActRef = new WeakReference<>(activity);
        mEnableSticker = showSticker;
        mEnableMask = showMask;
        mEnableFilter = showFilter;
    }

    @NonNull
    @Override
    public String myTag() {
        return "AiyaEffectDialog";
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dialog_aiya_effect;
    }

    /**
     * The order matters. The binding and mAiyaPath are needed by the observers and checks, and
     * initViewModel must run before any show method, which calls mViewModel.load*. Each enabled
     * list is built and shown once here, which issues its load request up front.
     */
    @Override
    public void initDialogViews() {
        mBinding = (DialogAiyaEffectBinding) getViewDataBinding();

        mAiyaPath = AiyaPaths.getPath();
        logInfo("mAiyaPath " + mAiyaPath);

        initViewModel();

        mStickerRV = mBinding.rvSticker;
        mMaskRV = mBinding.rvMask;
        mFilterRV = mBinding.rvFilter;
        initIndicatorRV();
        if (mEnableSticker) {
            initStickerRV();
            showStickers();
        }
        if (mEnableMask) {
            initMaskRV();
            showMasks();
        }
        if (mEnableFilter) {
            initFilterRV();
            showFilters();
        }
        // The strip of the initially selected tab is then shown again.
        if (mEnableMask) {
            showMasks();
        } else if (mEnableSticker) {
            showStickers();
        }
    }

    /**
     * Without a listener, taps on ready entries still move the selection in the mask and sticker
     * lists, but nothing is reported.
     */
    public void setListener(OnEffectSelectedListener listener) {
        mListener = listener;
    }

    /**
     * pathMeta is the entry's local path: a .JPG file for filters, and a meta.json file for
     * stickers and masks.
     */
    public interface OnEffectSelectedListener {
        void onFilterSelected(String pathMeta);

        void onStickerSelected(String pathMeta);

        void onMaskSelected(String icon, String pathMeta);
    }

    /**
     * No-op implementation, so callers can override only the callbacks they need.
     */
    public static class OnEffectSelectedAdapter implements OnEffectSelectedListener {
        @Override
        public void onFilterSelected(String pathMeta) {

        }

        @Override
        public void onStickerSelected(String pathMeta) {

        }

        @Override
        public void onMaskSelected(String icon, String pathMeta) {

        }
    }
}
