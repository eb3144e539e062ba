/*
 * Lists the available languages with the saved one preselected; the toolbar check icon either asks
 * to switch language or, if nothing changed, just closes. The loader callback in initRecyclerView
 * stores the list and the index of the saved language. The check handler compares the adapter's
 * selected position with that index. On confirmation it saves the chosen entry's official name and
 * navigates to "/main/launcher".
 */
package com.evtebex.hinow.main.fragment.main.me.settings;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evtebex.hinow.base.view.dialog.DialogDisplay;
import com.evtebex.hinow.base.view.dialog.DialogUtil;
import com.evtebex.hinow.main.AppSettings;
import com.evtebex.hinow.main.adapter.LanguageAdapter;
import com.evtebex.hinow.main.bean.settings.Language;
import com.evtebex.hinow.main.fragment.base.RecyclerViewFragment;
import com.evtebex.hinow.main.loader.AreaCodeLoader;
import com.evtebex.hinow.main.loader.LanguageLoader;

import java.util.List;

import tv.hinow.mobile.R;

@Route(path = "/settings/language")
public class LanguageFragment extends RecyclerViewFragment<Language> {

    private LanguageAdapter languageAdapter;
    /**
     * Stays -1 until the loader callback runs; afterwards it holds the index of the saved
     * language, or 0 when no entry matched.
     */
    private int selectedIndex = -1;
    private List<Language> languages;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitleRes(R.string.general_language);

        setToolbarRightIcon(R.drawable.ic_hook_black, v -> {
            // Compares against the index from load time, so choosing the language that is already
            // active closes the screen without a dialog.
            final int selectedPosition = languageAdapter.getSelectedPosition();
            if (selectedPosition != selectedIndex) {
                DialogUtil.showConfirmDialog(getFragmentManager(), new DialogDisplay().setContent(getString(R.string.settings_change_language_tip, languages.get(selectedPosition).getLocalName())).setNegativeText(getString(R.string.common_cancel)).setPositiveText(getString(R.string.settings_change_language)).setPositiveListener(v1 -> {
                    AppSettings.setLanguage(languages.get(selectedPosition).getOfficialName());
                    ARouter.getInstance().build("/main/launcher").navigation();
                }));
            } else {
                close();
            }
        });
    }

    @Override
    public void initRecyclerView() {
        // The adapter is created and assigned before the superclass sets up the list, and it
        // receives the RecyclerView only after that setup.
        languageAdapter = new LanguageAdapter();
        setAdapter(languageAdapter);

        super.initRecyclerView();

        languageAdapter.setRecyclerView(getRecyclerView());

        LanguageLoader.getInstance().load(getContext(), new AreaCodeLoader.AreaCodesCallback<Language>() {
            @Override
            public void onLoaded(List<Language> languages) {
                // Stored on the fragment so that the check handler can resolve the selected
                // position to a language later.
                LanguageFragment.this.languages = languages;
                int languageCount = languages.size();
                for (int i = 0; i < languageCount; i++) {
                    if (languages.get(i).getOfficialName().equals(AppSettings.getLanguage())) {
                        selectedIndex = i;
                        break;
                    }
                }
                // With no match, the first entry is preselected, both on the item itself and in
                // the adapter, before the items are handed over.
                if (selectedIndex == -1) {
                    selectedIndex = 0;
                }

                languages.get(selectedIndex).setSelected(true);
                languageAdapter.setSelectedPosition(selectedIndex);
                languageAdapter.setItems(languages);
            }
        });
    }

    @NonNull
    @Override
    public String myTag() {
        return "LanguageFragment";
    }
}
