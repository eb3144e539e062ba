/*
 * Lists filter effects in a bottom sheet, downloads missing ones on demand and reports a chosen
 * one to OnEffectSelectListener. setFilterData must provide the activity and listener before
 * initViews, which builds the page-state views, the adapter and the activity-scoped ViewModel
 * observers, then starts loading. Each effect has a state: -1 when no local image exists, 0 while
 * downloading, and 1 once its JPG is in the filter folder. Clicking a -1 item starts a download,
 * clicking a 1 item selects it, and the download callbacks find the item by id to update it.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.evtebex.base.ui.activity.BaseActivity;
import com.evtebex.base.ui.dialog.BaseDialog;
import com.evtebex.main.bean.aiya.AiyaEffect;
import com.evtebex.main.bean.api.ApiErrorState;
import com.evtebex.main.databinding.DialogFilterBinding;
import com.evtebex.main.ui.adapter.FilterAdapter;
import com.evtebex.main.ui.view.EmptyView;
import com.evtebex.main.ui.view.LoadingView;
import com.evtebex.main.ui.view.NetworkErrorView;
import com.evtebex.main.ui.view.ServerErrorView;
import com.evtebex.main.viewmodel.AiyaEffectViewModel;

import analytics.FileManager;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import app.util2.Downloader;
import app.util2.IpUtil;

import tv.hinow.mobile.R;

public class FilterDialog extends BaseDialog {

    private DialogFilterBinding binding;
    private WeakReference<BaseActivity> activityRef;

    private OnEffectSelectListener listener;
    private FilterAdapter adapter;

    private AiyaEffectViewModel effectViewModel;

    public FilterDialog(@NonNull Context context) {
        super(context, R.style.BaseDialog_BottomAnimation);
    }

    /**
     * Resets every effect to state -1 and unselected. It then marks an effect 1 with its local
     * path when "<dir>/filter/<name>.JPG" both resolves inside the filter folder and exists.
     * Returns the same list it was given.
     */
    private List<AiyaEffect> markLocalEffects(List<AiyaEffect> effectList) {
        final String aibaDir = FileManager.getAibaDir();
        for (AiyaEffect effect : effectList) {
            effect.setState(-1);
            effect.setSelected(false);
            String path = aibaDir + "/filter/" + effect.getName() + ".JPG";
            if (isInFilterDir(aibaDir + "/filter", effect.getName() + ".JPG") && new File(path).exists()) {
                effect.setState(1);
                effect.setLocalPath(path);
            }
        }
        return effectList;
    }

    /**
     * Canonicalizes both paths so ".." segments and links are resolved before comparing. For
     * example, the name "sepia" gives "<base>/sepia.JPG", which passes, while "../sepia" lands
     * outside the base and fails. An IOException also yields false.
     */
    private static boolean isInFilterDir(String filterDir, String fileName) {
        try {
            File base = new File(filterDir).getCanonicalFile();
            File target = new File(base, fileName).getCanonicalFile();
            // Appending the separator stops a sibling folder such as "filterX" from matching the
            // base "filter".
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void downloadEffect(AiyaEffect effect) {
        // final download directory
        final String AIBA_DIR = FileManager.getAibaDir();
        final String AIBA_FILTER_DIR = effect.getName();
        // A name that resolves outside the filter folder is logged and not downloaded.
        if (!isInFilterDir(AIBA_DIR + "/filter", effect.getName() + ".JPG")) {
            logError("download " + effect.getName() + ".JPG failed -> invalid file name");
            return;
        }
        // use the resolved address of the download host when one is available; an https url
        // keeps its host name, which its certificate is checked against
        String url = "";
        String hostIp;
        // The host is swapped for its resolved address only when the URL names the download host,
        // is not https, and the lookup returns a non-empty result. In every other case the URL is
        // used unchanged.
        if (effect.getUrl().contains("files.host.example") && !effect.getUrl().startsWith("https")
                && !TextUtils.isEmpty(hostIp = IpUtil.resolveIp("files.host.example"))) {
            url = effect.getUrl().replace("files.host.example", hostIp);
        } else {
            url = effect.getUrl();
        }
        // logs
        logInfo("download " + effect.getName() + ".JPG url(" + url + ")");

        // start downloading
        Downloader.getInstance().download(url, FileManager.getAibaDir() + "/filter", effect.getName() + ".JPG",
                "files.host.example", new Downloader.DownloadCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                logInfo("download " + effect.getName() + ".JPG success");
                // The item is looked up by id in the adapter's current list rather than through
                // the captured effect, so a list reloaded during the download is updated too.
                // Items with empty ids are skipped, and only the first match changes.
                int itemCount = adapter.getItemCount();
                for (int i = 0; i < itemCount; ++i) {
                    AiyaEffect dataItem = adapter.getItem(i);
                    if (!TextUtils.isEmpty(dataItem.getId()) && dataItem.getId().equals(effect.getId())) {
                        dataItem.setState(1);    // updates state
                        dataItem.setLocalPath(AIBA_DIR + "/filter/" + effect.getName() + ".JPG");
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }

            @Override
            public void onProgress(int downloadSize, int fileSize) {

            }

            @Override
            public void onError(String error) {
                logError("download " + effect.getName() + ".zip failed -> " + error);
                // Matches the item by id as onSuccess does and sets it back to state -1, so a
                // later click starts a fresh download.
                int itemCount = adapter.getItemCount();
                for (int i = 0; i < itemCount; ++i) {
                    AiyaEffect dataItem = adapter.getItem(i);
                    if (!TextUtils.isEmpty(dataItem.getId()) && dataItem.getId().equals(effect.getId())) {
                        dataItem.setState(-1);    // allows retry
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        });
    }

    private void observeEffectViewModel() {
        // The ViewModel is scoped to the activity, and both observers follow the activity's
        // lifecycle; the load started below reports to them.
        effectViewModel = new ViewModelProvider(activityRef.get()).get(AiyaEffectViewModel.class);
        effectViewModel.getErrorState().observe(activityRef.get(), this::onEffectsError);
        effectViewModel.getFilterList().observe(activityRef.get(), this::onEffectsLoaded);
        // refresh
        effectViewModel.loadFilterList();
    }

    private void setupEffectList() {
        adapter = new FilterAdapter();
        // A click alone does not select an item; onEffectClicked selects only effects already on
        // disk.
        adapter.setSelectOnClick(false);    // disable select click
        adapter.setNotifyOnChange(true);
        adapter.setOnSelectListener((position, item) -> onEffectClicked(position, item));

        binding.filterRv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // With no item animator, notifyItemChanged from the download callbacks redraws a cell
        // without the default change animation.
        binding.filterRv.setItemAnimator(null);
        binding.filterRv.setAdapter(adapter);
    }

    private void setupStateViews() {
        binding.pageStateView.register(new LoadingView(getContext())
                .setLoadingMsg(getContext().getString(R.string.common_loading))).register(new NetworkErrorView(getContext()))
                .register(new ServerErrorView(getContext())).register(new EmptyView(getContext()))
                .setOnRefreshListener(() -> reloadEffects());

        // Loading stays visible until onEffectsLoaded hides it or an error view replaces it.
        binding.pageStateView.showLoading();
    }

    private void onEffectsError(ApiErrorState errorState) {
        // State 1 shows the network-error view; any other state shows the server-error view, each
        // with the error's message.
        if (errorState.getState() == 1) {
            binding.pageStateView.showNetworkError(errorState.getMsg());
        } else {
            binding.pageStateView.showServerError(errorState.getMsg());
        }
    }

    private void onEffectsLoaded(List list) {
        binding.pageStateView.hideLoading();
        // Every loaded list passes through markLocalEffects, so selection and downloading states
        // from an earlier list are reset.
        adapter.updateList(markLocalEffects(list));
    }

    private void onEffectClicked(int position, Object item) {
        AiyaEffect effect = (AiyaEffect) item;
        // Items in state 0 match neither branch, so repeated clicks during a download start no
        // second one.
        if (effect.getState() == 1) {
            // select position
            adapter.selectPosition(position);
            // notify the selected filter
            if (listener != null) {
                listener.onEffectSelected(effect);
            }
        } else if (effect.getState() == -1) {
            // mark the filter as downloading
            effect.setState(0);
            // The item is set to 0 and redrawn before the download begins, so the cell shows it is
            // downloading immediately.
            adapter.notifyItemChanged(position);
            // download
            downloadEffect(effect);
        }
    }

    private void reloadEffects() {
        effectViewModel.loadFilterList();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dialog_filter;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getLocation() {
        return Gravity.BOTTOM;
    }

    @Override
    public void initViews() {
        binding = (DialogFilterBinding) getViewDataBinding();

        // Order matters: the state views and adapter must exist before the observers are
        // registered, because LiveData can deliver a value it already holds right away and both
        // handlers use them.
        setupStateViews();
        setupEffectList();
        observeEffectViewModel();
    }

    public void setFilterData(BaseActivity activity, OnEffectSelectListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.listener = listener;
    }

    @Override
    public @NonNull
    String tag() {
        return "FilterDialog";
    }

    /**
     * Receives the filter chosen by the user once it is available locally.
     */
    public interface OnEffectSelectListener {
        void onEffectSelected(AiyaEffect effect);
    }
}
