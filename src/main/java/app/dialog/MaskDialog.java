/*
 * Bottom sheet that lists mask effects in a four-column grid, loaded through an activity-scoped
 * AiyaEffectViewModel. attach must run before initViews, because observeViewModel takes the
 * activity from the weak reference to scope the view model and its observers. Each loaded list is
 * checked against the local mask folder: an effect is ready (state 1) when its unpacked meta.json
 * exists, and otherwise not downloaded (state -1). Tapping a not-downloaded item sets it to 0,
 * then downloads and unzips its archive, and finally flips the matching adapter item to 1 or back
 * to -1. Tapping a ready item or the clear entry selects it and tells the listener.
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
import com.evtebex.main.databinding.DialogMaskBinding;
import com.evtebex.main.ui.adapter.MaskAdapter;
import com.evtebex.main.ui.view.EmptyView;
import com.evtebex.main.ui.view.LoadingView;
import com.evtebex.main.ui.view.NetworkErrorView;
import com.evtebex.main.ui.view.ServerErrorView;
import com.evtebex.main.viewmodel.AiyaEffectViewModel;

import analytics.FileManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import app.util2.Downloader;
import app.util2.IpUtil;
import app.util2.ZipUtil;
import tv.hinow.mobile.R;

public class MaskDialog extends BaseDialog {

    private DialogMaskBinding binding;
    private MaskSelectListener listener;
    private MaskAdapter adapter;
    private AiyaEffectViewModel viewModel;
    /**
     * Held weakly so the dialog does not keep the activity alive; observeViewModel needs it to be
     * set and its activity still reachable.
     */
    private WeakReference<BaseActivity> activityRef;

    public interface MaskSelectListener {
        void onMaskSelected(AiyaEffect effect);

        void onClearSelected();
    }

    public MaskDialog(@NonNull Context context) {
        super(context, R.style.BaseDialog_BottomAnimation);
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
    public int getLayoutResource() {
        return R.layout.dialog_mask;
    }

    @Override
    public void initViews() {
        binding = (DialogMaskBinding) getViewDataBinding();
        setupStateView();
        setupList();
        observeViewModel();
    }

    @Override
    @NonNull
    public String tag() {
        return "MaskDialog";
    }

    public void attach(BaseActivity activity, MaskSelectListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.listener = listener;
    }

    private void setupList() {
        adapter = new MaskAdapter();
        // Selection is not automatic: onItemClick calls selectPosition itself, so tapping an item
        // that still has to download does not select it.
        adapter.setSelectOnClick(false);
        adapter.setNotifyOnChange(true);
        adapter.setOnSelectListener(this::onItemClick);
        binding.maskRv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // With no item animator, the notifyItemChanged calls that follow state changes redraw
        // cells without the default change animation.
        binding.maskRv.setItemAnimator(null);
        binding.maskRv.setAdapter(adapter);
    }

    private void setupStateView() {
        binding.pageStateView
                .register(new LoadingView(getContext()).setLoadingMsg(getContext().getString(R.string.common_loading)))
                .register(new NetworkErrorView(getContext()))
                .register(new ServerErrorView(getContext()))
                .register(new EmptyView(getContext()))
                .setOnRefreshListener(this::reload);
        // The loading view stays up until the first list arrives; onEffectsLoaded hides it.
        binding.pageStateView.showLoading();
    }

    private void showErrorState(ApiErrorState state) {
        // State 1 maps to the network error view; every other state value maps to the server error
        // view. Both views get the message.
        if (state.getState() == 1) {
            binding.pageStateView.showNetworkError(state.getMsg());
        } else {
            binding.pageStateView.showServerError(state.getMsg());
        }
    }

    private void observeViewModel() {
        // Scoped to the activity, so the dialog shares the view model instance with other users of
        // that activity. The observers follow the activity's lifecycle, not the dialog's, so they
        // keep receiving lists after dismiss while the activity is active.
        viewModel = new ViewModelProvider(activityRef.get()).get(AiyaEffectViewModel.class);
        viewModel.getErrorState().observe(activityRef.get(), this::showErrorState);
        viewModel.getMaskList().observe(activityRef.get(), this::onEffectsLoaded);
        viewModel.loadMaskList();
    }

    private void onEffectsLoaded(List<AiyaEffect> list) {
        binding.pageStateView.hideLoading();
        // applyLocalState changes the received items in place before the adapter gets them.
        adapter.updateList(applyLocalState(list));
    }

    private void onItemClick(int position, Object item) {
        AiyaEffect effect = (AiyaEffect) item;
        // The clear entry is recognized by the icon name "ic_clear" and is always selectable; it
        // never starts a download.
        if (effect.getIcon().equals("ic_clear")) {
            adapter.selectPosition(position);
            if (listener != null) {
                listener.onClearSelected();
            }
        } else {
            // States: 1 is ready, -1 is not downloaded, 0 is downloading. A tap on an item in
            // state 0 matches neither branch and does nothing, so the same archive is not fetched
            // twice.
            if (effect.getState() == 1) {
                adapter.selectPosition(position);
                if (listener != null) {
                    listener.onMaskSelected(effect);
                }
            } else if (effect.getState() == -1) {
                // The item is set to 0 and redrawn before the download starts, so it shows as in
                // progress and further taps are ignored.
                effect.setState(0);
                adapter.notifyItemChanged(position);
                downloadMask(effect);
            }
        }
    }

    // Marks effects already unpacked on disk as ready (state 1), others as not downloaded (state -1)
    private List<AiyaEffect> applyLocalState(List<AiyaEffect> list) {
        String dir = FileManager.getAibaDir();
        for (AiyaEffect e : list) {
            // The clear entry is forced ready and keeps whatever selection flag it arrived with.
            if (e.getIcon().equals("ic_clear")) {
                e.setState(1);
            } else {
                e.setState(-1);
                // Non-clear items are reset to unselected on each load, so an earlier selection is
                // not carried into the new list.
                e.setSelected(false);
                // With folder D and name "cat", the path checked is D/mask/cat/meta.json, the same
                // path downloadMask stores after a successful unzip.
                String localPath = dir + "/mask/" + e.getName() + "/meta.json";
                File file = new File(localPath);
                if (file.exists()) {
                    e.setState(1);
                    e.setLocalPath(localPath);
                }
            }
        }
        return list;
    }

    private void downloadMask(AiyaEffect effect) {
        String dir = FileManager.getAibaDir();
        // With folder D and name "cat", this is D/mask/cat.zip, the same folder and file name
        // given to the downloader below, so unzip reads the file just fetched.
        String destPath = dir + "/mask/" + effect.getName() + ".zip";
        String downloadUrl = effect.getUrl();
        String host = "dl.cdn.example";
        // Swap the CDN host for its resolved IP; an https url keeps its host name, which its
        // certificate is checked against
        if (effect.getUrl().contains(host) && !effect.getUrl().startsWith("https")) {
            // A null or empty result leaves downloadUrl as the original url.
            String ip = IpUtil.resolveIp(host);
            if (!TextUtils.isEmpty(ip)) {
                downloadUrl = effect.getUrl().replace(host, ip);
            }
        }
        logInfo("download " + effect.getName() + ".zip url(" + downloadUrl + ")");
        // The host name is passed separately because downloadUrl may now contain the IP in its
        // place.
        Downloader.getInstance().download(
                downloadUrl,
                FileManager.getAibaDir() + "/mask",
                effect.getName() + ".zip",
                host,
                new Downloader.DownloadCallback() {
                    @Override
                    public void onProgress(int progress, int total) {
                    }

                    @Override
                    public void onSuccess(File file) {
                        try {
                            logInfo("download " + effect.getName() + ".zip success");
                            // The archive is unpacked into D/mask. Any exception from here to the
                            // end of the item update is caught below and marks the item not
                            // downloaded.
                            ZipUtil.INSTANCE.unzip(destPath, dir + "/mask");
                            logInfo("unzip " + effect.getName() + ".zip success");
                            // Items are matched by id, not by the tapped position, because reload
                            // can replace the list during the download. Items with an empty id
                            // never match, and only the first match is updated.
                            int count = adapter.getItemCount();
                            for (int i = 0; i < count; i++) {
                                AiyaEffect item = (AiyaEffect) adapter.getItem(i);
                                if (!TextUtils.isEmpty(item.getId()) && item.getId().equals(effect.getId())) {
                                    item.setState(1);
                                    item.setLocalPath(dir + "/mask/" + effect.getName() + "/meta.json");
                                    adapter.notifyItemChanged(i);
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            logInfo("unzip " + effect.getName() + ".zip failed -> " + e.getMessage());
                            // Reverting to -1 lets the user tap the item again to retry.
                            markNotDownloaded(effect);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        logError("download " + effect.getName() + ".zip failed -> " + message);
                        markNotDownloaded(effect);
                    }

                    @Override
                    public void onStart() {
                    }
                }
        );
    }

    private void reload() {
        // Runs from the state view's refresh. The observer then reapplies local state, which turns
        // any item left at 0 into 1 or -1 based on what is on disk.
        viewModel.loadMaskList();
    }

    private void markNotDownloaded(AiyaEffect effect) {
        // Only the first item with a matching non-empty id is reset; if none matches, nothing
        // changes.
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            AiyaEffect item = (AiyaEffect) adapter.getItem(i);
            if (!TextUtils.isEmpty(item.getId()) && item.getId().equals(effect.getId())) {
                item.setState(-1);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }
}
