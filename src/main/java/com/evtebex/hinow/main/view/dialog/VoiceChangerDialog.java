package com.evtebex.hinow.main.view.dialog;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.hinow.base.adapter.BaseAdapter;
import com.evtebex.hinow.base.fragment.BottomSheetDialogFragment;
import com.evtebex.hinow.main.adapter.base.SelectableAdapter;
import com.evtebex.hinow.main.bean.chat.VoiceChanger;
import com.evtebex.hinow.main.databinding.DialogVoiceChangerBinding;

import java.util.ArrayList;
import java.util.List;

import tv.hinow.mobile.R;

public class VoiceChangerDialog extends BottomSheetDialogFragment {

    private BaseAdapter.OnItemClickListener<VoiceChanger> mListener;

    @Override
    public void initDialogViews() {

        // The third argument of each option (0, 2, 3, 5) is passed through to VoiceChanger as
        // given. List order is grid order and click position.
        final List<VoiceChanger> voiceChangers = new ArrayList<>();
        voiceChangers.add(new VoiceChanger(getResources().getDrawable(R.drawable.ic_clear_white), "Clear", 0));
        voiceChangers.add(new VoiceChanger(getResources().getDrawable(R.drawable.ic_voice_changer_boy), getString(R.string.chat_voice_changer_boy),
                2));
        voiceChangers.add(new VoiceChanger(getResources().getDrawable(R.drawable.ic_voice_changer_girl), getString(R.string.chat_voice_changer_girl),
                3));
        voiceChangers.add(new VoiceChanger(getResources().getDrawable(R.drawable.ic_voice_changer_ethereal), getString(R.string.chat_voice_changer_ethereal),
                5));

        RecyclerView voiceChangerList = ((DialogVoiceChangerBinding)getViewDataBinding()).voiceChangerList;
        // A zero change duration makes rebinding after a selection change instant, with no default
        // cross-fade.
        if (voiceChangerList.getItemAnimator() != null) {
            voiceChangerList.getItemAnimator().setChangeDuration(0);
        }
        // Four columns so the four options sit in one row.
        voiceChangerList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        SelectableAdapter<VoiceChanger> adapter = new SelectableAdapter<>(R.layout.item_voice_changer);
        adapter.addItems(voiceChangers);
        // The listener is read at click time, so it may be set before or after the dialog is
        // shown. While it is null, clicks are ignored.
        adapter.setOnItemClickListener(position -> {
            if (mListener != null) {
                mListener.onItemClick(voiceChangers.get(position), position);
            }
        });
        voiceChangerList.setAdapter(adapter);

    }

    public void setOnVoiceChangerListener(BaseAdapter.OnItemClickListener<VoiceChanger> listener) {
        mListener = listener;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dialog_voice_changer;
    }


    @Override
    @NonNull
    public String myTag() {
        return "VoiceChangerDialog";
    }
}
