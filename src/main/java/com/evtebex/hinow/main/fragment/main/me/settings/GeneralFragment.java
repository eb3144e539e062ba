/*
 * Builds the general settings screen from a data-bound layout once the view exists: the current
 * language, an optional swipe-to-exit switch, a download-in-advance switch, a row that clears chat
 * history and a row that clears the cache. onViewCreated calls initSettings before initViewModel,
 * so the row listeners are set before the view model exists, but they only use it when clicked.
 * Clearing chat history is a two-step round trip: the confirm dialog calls
 * messageViewModel.markAllRead, and the mark-all-read signal observed in initViewModel then
 * empties the local message and chat-user repositories and posts a MessageEvent. The cache size
 * shown is the sum of the Glide and Picture folders under the storage root.
 */
package com.evtebex.hinow.main.fragment.main.me.settings;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evtebex.hinow.base.util.FileSizeUtil;
import com.evtebex.hinow.base.util.LayoutDirectionUtil;
import com.evtebex.hinow.base.util.thread.AsyncTaskRunner;
import com.evtebex.hinow.base.view.dialog.DialogDisplay;
import com.evtebex.hinow.base.view.dialog.DialogUtil;
import com.evtebex.hinow.base.view.slideback.SlideControlLayout;
import com.evtebex.hinow.main.AppSettings;
import com.evtebex.hinow.main.activity.base.FragmentContainer;
import com.evtebex.hinow.main.bean.settings.Language;
import com.evtebex.hinow.main.databinding.FragmentGeneralBinding;
import com.evtebex.hinow.main.db.repository.HiNowDbChatUserRepository;
import com.evtebex.hinow.main.db.repository.HiNowDbMessageRepository;
import com.evtebex.hinow.main.event.MessageEvent;
import com.evtebex.hinow.main.event.SwipeRightToExitEvent;
import com.evtebex.hinow.main.fragment.base.SwipeExitFragment;
import com.evtebex.hinow.main.loader.AreaCodeLoader;
import com.evtebex.hinow.main.loader.LanguageLoader;
import com.evtebex.hinow.main.manager.StoragePaths;
import com.evtebex.hinow.main.viewModel.message.MessageViewModel;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tv.hinow.mobile.R;

@Route(path = "/settings/general")
public class GeneralFragment extends SwipeExitFragment {

    /**
     * Assigned in initViewModel, which runs after initSettings; the clear-history listener reads
     * it only when its confirm button is pressed.
     */
    private MessageViewModel messageViewModel;

    private void initViewModel() {
        messageViewModel = ViewModelProviders.of(this).get(MessageViewModel.class);
        // Each emission of the signal deletes all local messages and chat users, posts a
        // MessageEvent with action 5 and shows a toast; the emitted value itself is ignored.
        messageViewModel.getMarkAllReadSignal().observe(this, s -> {
            HiNowDbMessageRepository.instance().deleteAll();
            HiNowDbChatUserRepository.instance().deleteAll();
            EventBus.getDefault().post(new MessageEvent().setAction(5));
            toast(R.string.settings_clear_successfully);
        });
    }

    /**
     * Runs on the calling thread while the cache row is being built. A missing folder counts as
     * zero and is logged. An exception stops the summing, so if the Glide folder measured
     * 2,000,000 bytes and measuring the Picture folder threw, the formatted result covers the
     * 2,000,000 bytes only.
     */
    final String getCacheSize() {
        long glideCacheSize = 0;
        long pictureChacheSize = 0;
        try {
            File glideCacheFile = findCacheDir("Glide");
            if (glideCacheFile != null) {
                glideCacheSize = FileSizeUtil.getFolderSize(glideCacheFile);

                logInfo("glide cache " + glideCacheFile.getAbsolutePath() + " size " + glideCacheSize);
            } else {
                logError("not find glide cache file");
            }

            File pictureCacheFile = findCacheDir("Picture");
            if (pictureCacheFile != null) {
                pictureChacheSize = FileSizeUtil.getFolderSize(pictureCacheFile);

                logInfo("picture cache " + pictureCacheFile.getAbsolutePath() + " size " + pictureChacheSize);
            } else {
                logError("not find picture cache file");
            }
        } catch (Exception e) {
            logError("caculateCacheSize", e.getMessage());
        }
        return FileSizeUtil.formatFileSize(glideCacheSize + pictureChacheSize);
    }

    private void initSettings() {
        final FragmentGeneralBinding binding = (FragmentGeneralBinding) getViewDataBinding();
        // The row is filled asynchronously in the loader callback. The saved language is matched
        // against each entry's official name, and if nothing matches, index stays -1 and the first
        // entry's local name is shown.
        LanguageLoader.getInstance().load(getContext(), new AreaCodeLoader.AreaCodesCallback<Language>() {
            @Override
            public void onLoaded(List<Language> languages) {
                int index = -1;
                int languageCount = languages.size();
                for (int i = 0; i < languageCount; i++) {
                    if (languages.get(i).getOfficialName().equals(AppSettings.getLanguage())) {
                        index = i;
                        break;
                    }
                }

                binding.fifthSettingsItem.setKey(getString(R.string.general_language)).setValue(languages.get(index == -1 ? 0 : index).getLocalName()).showArrow().setPressEffectEnable(true).setClickListener(v -> {
                    FragmentContainer.launchPath("/settings/language");
                });
            }
        });

        // The swipe row is only made visible and wired in left-to-right layouts; otherwise it
        // keeps the visibility the layout gives it.
        if (!LayoutDirectionUtil.isRtl()) {
            binding.firstSettingsItem.setVisibility(View.VISIBLE);
            // A toggle persists the setting and broadcasts it to other screens, then applies it
            // here. An existing slide layout is switched on or off directly; with no slide layout,
            // only enabling has a local effect, through enableSwipeRightToExit.
            binding.firstSettingsItem.setKey(getString(R.string.general_swipe_to_exit)).showSwitch(AppSettings.isSwipeRightToExitAllowed()).setPressEffectEnable(true).setOnCheckedChangeListener((buttonView, isChecked) -> {
                logDebug("AllowSwipeRightToExit " + isChecked);
                AppSettings.setSwipeRightToExitAllowed(isChecked);
                EventBus.getDefault().post(new SwipeRightToExitEvent(isChecked));

                SlideControlLayout slideControlLayout = getSlideControlLayout();
                if (slideControlLayout != null) {
                    slideControlLayout.setEnableSlideControl(isChecked);
                } else if (isChecked) {
                    enableSwipeRightToExit();
                }
            });
        }

        binding.fourthSettingsItem.setKey(getString(R.string.general_download_in_advance)).setDesc(getString(R.string.general_download_in_advance_desc)).showSwitch(AppSettings.isDownloadInAdvance()).setOnCheckedChangeListener((buttonView, isChecked) -> {
            AppSettings.setDownloadInAdvance(isChecked);
        });
        binding.thirdSettingsItem.setKey(getString(R.string.general_clear_chat_history)).showArrow().setPressEffectEnable(true).setClickListener(v -> {
            DialogUtil.showConfirmDialog(getFragmentManager(), new DialogDisplay().setContent(getString(R.string.general_clear_chat_history_tip)).setNegativeText(getString(R.string.common_cancel)).setPositiveText(getString(R.string.settings_clear)).setPositiveListener(v1 -> {
                messageViewModel.markAllRead(getFragmentManager());
            }));
        });
        // The size text is computed once, when the row is built.
        binding.secondSettingsItem.setKey(getString(R.string.general_clear_cache)).setValue(getCacheSize()).showArrow().setPressEffectEnable(true).setClickListener(v -> {
            DialogUtil.showConfirmDialog(getFragmentManager(), new DialogDisplay().setContent(getString(R.string.general_clear_cache_tip)).setNegativeText(getString(R.string.common_cancel)).setPositiveText(getString(R.string.settings_clear)).setPositiveListener(v1 -> {
                // The in-memory image cache is cleared here on the click thread, while
                // ClearCacheTask, which is given this fragment and the binding, is run through
                // AsyncTaskRunner.
                com.bumptech.glide.Glide.get(getContext()).clearMemory();

                AsyncTaskRunner.getInstance().execute(new ClearCacheTask(this, binding));
            }));
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitleRes(R.string.settings_general);
        initSettings();
        initViewModel();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_general;
    }

    @NonNull
    @Override
    public String myTag() {
        return "GeneralFragment";
    }

    /**
     * Returns null either when there is no storage root or when the named subfolder does not
     * exist, and getCacheSize treats both cases as zero bytes.
     */
    final File findCacheDir(String dirname) {
        File rootDir = StoragePaths.getRootDir();
        if (rootDir == null) {
            return null;
        }
        File dataPath = new File(rootDir, dirname);
        if (!dataPath.exists()) {
            return null;
        }
        return dataPath;
    }
}
