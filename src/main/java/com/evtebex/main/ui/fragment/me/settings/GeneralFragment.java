/*
 * Builds the general-settings page with three rows: app language, clearing the chat list, and
 * clearing the picture cache. onViewCreated takes the data binding first, since every later step
 * writes into it. It then wires the row clicks, creates the MessageViewModel used only by the
 * chat-clear path, fills in the current language name and starts a background count of the cache
 * size. Each row's action goes through a confirm dialog whose positive button calls the method
 * that does the work. Changing the language saves the choice, closes the other activities and
 * reopens the main page.
 */
package com.evtebex.main.ui.fragment.me.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.evtebex.base.thread.ThreadExecutor;
import com.evtebex.main.bean.settings.Language;
import com.evtebex.main.databinding.FragmentGeneralBinding;
import com.evtebex.main.db.repository.ChatUserRepository;
import com.evtebex.main.event.ChatUserEvent;
import com.evtebex.main.event.TotalUnreadNumberEvent;
import com.evtebex.main.ui.fragment.base.PreferenceSlideBackFragment;
import com.evtebex.main.viewmodel.MessageViewModel;

import analytics.FileManager;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import com.facebook.drawee.backends.pipeline.Fresco;

import app.util2.DeviceInfo;
import app.util2.AppNavigator;
import common.LanguageUtil;

import prefs.PreferenceHelper;

import prefs.AppPreferences;

import app.util3.ActivityUtil;
import app.util3.FileUtil;
import app.util3.OnSingleClickListener;

import tv.hinow.mobile.R;

/**
 * 操作-通用设置
 */
public class GeneralFragment extends PreferenceSlideBackFragment {

    /**
     * Data binding for the page's rows; assigned in onViewCreated and read by every later
     * callback.
     */
    private FragmentGeneralBinding binding;
    /**
     * Scoped to this fragment through ViewModelProvider(this); only clearChatList uses it.
     */
    private MessageViewModel viewModel;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_general;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setMainTitle(R.string.settings_general);
        binding = (FragmentGeneralBinding) getViewDataBinding();
        setupItems();
        initViewModel();
        // The list arrives through a callback, and updateCurrentLanguage only sets the value text
        // of the language row.
        DeviceInfo.fetchLanguageList(languageList -> updateCurrentLanguage(languageList));
        calculateCacheSize();
    }

    @NonNull
    @Override
    public String tag() {
        return "GeneralFragment";
    }

    /**
     * Each row gets its title key, an arrow and an OnSingleClickListener whose handler opens that
     * row's dialog.
     */
    private void setupItems() {
        // language
        binding.languageLayout.setKey(R.string.settings_language).showArrow()
                .setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        showLanguageSelector();
                    }
                });
        // clear chat list
        binding.clearChatListLayout.setKey(R.string.settings_clear_chat_list).showArrow()
                .setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        showClearChatDialog();
                    }
                });
        // clear picture cache
        binding.clearPictureCacheLayout.setKey(R.string.settings_clear_picture_cache).showArrow()
                .setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        showClearPictureCacheDialog();
                    }
                });
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(MessageViewModel.class);
    }

    /**
     * Shows the local name of the first entry whose official name equals the current app language.
     * A null list or no match leaves the row value as it was.
     */
    private void updateCurrentLanguage(List<Language> languageList) {
        if (languageList != null) {
            for (Language language : languageList) {
                if (language.getOfficialName().equals(DeviceInfo.getAppLanguage())) {
                    binding.languageLayout.setValue(language.getLocalName());
                    break;
                }
            }
        }
    }

    /**
     * Sums the sizes of both image directories in a ThreadExecutor background task and hands the
     * formatted total to onPostExecute, which puts it on the cache row. A directory that comes
     * back null counts as 0 bytes.
     */
    private void calculateCacheSize() {
        ThreadExecutor.getInstance().execute(new ThreadExecutor.Task<String>() {
            @Override
            protected String doInBackground() {
                long frescoCacheSize = 0;
                long pictureCacheSize = 0;
                try {
                    // 计算fresco缓存目录
                    File frescoCacheFile = FileManager.getImageDir();
                    if (frescoCacheFile != null) {
                        frescoCacheSize = FileUtil.getFolderSize(frescoCacheFile);
                        logInfo("frescoCacheSize(" + frescoCacheSize + " byte)");
                    }
                    // 计算常规图片缓存目录
                    File pictureCacheFile = FileManager.getPictureDir();
                    if (pictureCacheFile != null) {
                        pictureCacheSize = FileUtil.getFolderSize(pictureCacheFile);
                        logInfo("pictureCacheSize(" + pictureCacheSize + " byte)");
                    }
                } catch (Exception e) {
                    logError("calculateCacheSize -> " + e.getMessage());
                }
                // Example: 3,000,000 bytes in one folder plus 500,000 bytes in the other gives one
                // formatted string for 3,500,000 bytes.
                return FileUtil.formatFileSize(frescoCacheSize + pictureCacheSize);
            }

            @Override
            protected void onPostExecute(String cacheSize) {
                binding.clearPictureCacheLayout.setValue(cacheSize);
            }
        });
    }

    /**
     * The list is fetched again on each click rather than kept from onViewCreated, then shown as a
     * picker.
     */
    private void showLanguageSelector() {
        DeviceInfo.fetchLanguageList(languageList -> showLanguageList(languageList));
    }

    /**
     * Labels are built in list order, so the index a tap reports points at the same element of
     * languageList in showLanguageConfirm. A null list shows no dialog.
     */
    private void showLanguageList(List<Language> languageList) {
        if (languageList != null) {
            String[] languageArray = new String[languageList.size()];
            for (int i = 0, size = languageList.size(); i < size; i++) {
                languageArray[i] = languageList.get(i).getLocalName();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.settings_language);
            builder.setItems(languageArray, (dialog, which) -> showLanguageConfirm(languageList, dialog, which));
            builder.show();
        }
    }

    /**
     * Second step of the language change: names the picked language in the message, and only the
     * positive button leads to applyLanguage.
     */
    private void showLanguageConfirm(List<Language> languageList, DialogInterface dialog, int which) {
        final Language language = languageList.get(which);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.common_tips);
        builder.setMessage(getString(R.string.settings_change_language_tip, language.getLocalName()));
        builder.setNegativeButton(R.string.common_cancel, (confirmDialog, button) -> cancelLanguageDialog(confirmDialog, button));
        builder.setPositiveButton(R.string.common_confirm, (confirmDialog, button) -> applyLanguage(language, confirmDialog, button));
        builder.show();

    }

    private static void cancelLanguageDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Picking the language already in use only dismisses the dialog. Otherwise the official name
     * is written under the same key to both preference stores before anything restarts, so both
     * stores hold the new value.
     */
    private void applyLanguage(Language language, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (!language.getOfficialName().equals(DeviceInfo.getAppLanguage())) {
            AppPreferences.getInstance().put("app_language", language.getOfficialName());
            PreferenceHelper.getInstance().put("app_language", language.getOfficialName());
            // Skipped when the fragment is detached, but the saved preference and the restart
            // below still run.
            if (getActivity() != null) {
                LanguageUtil.applyLanguage(getActivity().getApplication(), language.getOfficialName());
            }
            // 变更语言并重建页面
            ActivityUtil.getInstance().removeAllActivityExcept(getBaseActivity().getActivityRef());
            AppNavigator.openMain(getContext(), false);
            finish();
        }
    }

    private void showClearPictureCacheDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.common_tips);
        builder.setMessage(R.string.settings_clear_picture_cache_tip);
        builder.setNegativeButton(R.string.common_cancel, (dialog, which) -> cancelPictureCacheDialog(dialog, which));
        builder.setPositiveButton(R.string.common_confirm, (dialog, which) -> confirmClearPictureCache(dialog, which));
        builder.show();
    }

    private static void cancelPictureCacheDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Clears Fresco's in-memory caches first and then deletes both disk directories. Each deletion
     * is checked by whether the folder still exists afterwards, and the result is only logged.
     */
    private void confirmClearPictureCache(DialogInterface dialog, int which) {
        // 清除fresco内存缓存
        Fresco.getImagePipeline().clearMemoryCaches();
        // 清除本地缓存
        File frescoCacheFile = FileManager.getImageDir();
        if (frescoCacheFile != null) {
            FileUtil.deleteFolder(frescoCacheFile.getAbsolutePath());
            logInfo("delete frescoCacheFile " + (!frescoCacheFile.exists() ? "success" : "failed"));
        }
        File pictureCacheFile = FileManager.getPictureDir();
        if (pictureCacheFile != null) {
            FileUtil.deleteFolder(pictureCacheFile.getAbsolutePath());
            boolean deleteSuccess = !pictureCacheFile.exists();
            logInfo("delete pictureCacheFile " + (deleteSuccess ? "success" : "failed"));
        }
        // 重置缓存值显示
        binding.clearPictureCacheLayout.setValue("0KB");
        toast(R.string.settings_successfully_cleared);
    }

    private void showClearChatDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.common_tips);
        builder.setMessage(R.string.settings_clear_chat_list_tip);
        builder.setNegativeButton(R.string.common_cancel, (dialog, which) -> cancelClearChatDialog(dialog, which));
        builder.setPositiveButton(R.string.common_confirm, (dialog, which) -> clearChatList(dialog, which));
        builder.show();
    }

    private static void cancelClearChatDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Marks all messages read through the view model, empties the chat user table and recreates
     * the chat user types. It then informs listeners through EventBus with a ChatUserEvent of type
     * -1 and a TotalUnreadNumberEvent.
     */
    private void clearChatList(DialogInterface dialog, int which) {
        viewModel.setAllMessagesRead(null, false);
        ChatUserRepository.getInstance().deleteAll();
        ChatUserRepository.getInstance().createChatUserTypes();
        org.greenrobot.eventbus.EventBus.getDefault().post(new ChatUserEvent().setChatUserType(-1));
        // The unread total is read after the table is rebuilt, so listeners receive the count that
        // remains after the clear.
        org.greenrobot.eventbus.EventBus.getDefault().post(new TotalUnreadNumberEvent(ChatUserRepository.getInstance().getTotalUnreadNumber()));
        toast(R.string.settings_successfully_cleared);
    }
}
