/*
 * Offers four voice changers as one row of a four-column grid in a full-width bottom sheet.
 * SelectableAdapter handles selection, and each selection is forwarded with its item and position
 * to the listener from setOnItemClickListener.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.base.ui.dialog.BaseDialog;
import com.evtebex.main.bean.call.VoiceChanger;
import com.evtebex.main.databinding.DialogVoiceChangerBinding;
import com.evtebex.main.ui.adapter.SelectableAdapter;

import java.util.ArrayList;
import java.util.List;

import tv.hinow.mobile.R;

public class VoiceChangerDialog extends BaseDialog {

    private DialogVoiceChangerBinding binding;
    private BaseAdapter.OnItemClickListener<VoiceChanger> itemClickListener;

    public VoiceChangerDialog(@NonNull Context context) {
        super(context, R.style.BaseDialog_BottomAnimation);
    }


    /**
     * Builds the entries in display order, each with an id, a localized name and an icon. The ids
     * 0, 2, 3 and 5 are passed to VoiceChanger as they stand. Only the first, the "original"
     * entry, gets the extra true argument.
     */
    private List<VoiceChanger> buildVoiceChangers() {
        List<VoiceChanger> voiceChangers = new ArrayList<>();
        voiceChangers.add(new VoiceChanger(0,
                getString(R.string.chat_voice_changer_original), R.drawable.ic_clear, true));
        voiceChangers.add(new VoiceChanger(2,
                getString(R.string.chat_voice_changer_boy), R.drawable.ic_voice_changer_boy));
        voiceChangers.add(new VoiceChanger(3,
                getString(R.string.chat_voice_changer_girl), R.drawable.ic_voice_changer_girl));
        voiceChangers.add(new VoiceChanger(5,
                getString(R.string.chat_voice_changer_ethereal), R.drawable.ic_voice_changer_ethereal));

        return voiceChangers;
    }


    private void setupVoiceList() {
        // With no item animator, selection changes redraw without the default change animation.
        binding.voiceChangerList.setItemAnimator(null);
        binding.voiceChangerList.setLayoutManager(new GridLayoutManager(getContext(),
                4));

        SelectableAdapter<VoiceChanger> adapter = new SelectableAdapter<>(R.layout.item_voice_changer);
        adapter.addAll(buildVoiceChangers());
        adapter.setOnSelectListener((position, item) -> onVoiceChangerSelected(position, item));

        binding.voiceChangerList.setAdapter(adapter);
    }

    /**
     * The listener receives the item first and the position second, the reverse of the select
     * callback's order. Nothing happens when no listener is set.
     */
    private void onVoiceChangerSelected(int position, Object item) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick((VoiceChanger) item, position);
        }
    }


    /**
     * Can be set before or after the list is built, since the field is read only when a selection
     * happens.
     */
    public void setOnItemClickListener(BaseAdapter.OnItemClickListener<VoiceChanger> listener) {
        itemClickListener = listener;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dialog_voice_changer;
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
        binding = (DialogVoiceChangerBinding) getViewDataBinding();

        setupVoiceList();
    }

    @Override
    public @NonNull
    String tag() {
        return "VoiceChangerDialog";
    }
}
