/*
 * Shows a title and a vertical list of strings, both taken from a DialogDisplay. init must be
 * called before the views are built, because initViews reads everything from that display,
 * including the click listener and cancelability.
 */
package com.evtebex.main.ui.fragment.message;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import tv.hinow.mobile.R;
import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.base.databinding.DialogListBinding;
import com.evtebex.base.ui.dialog.BaseDialog;

public class ListDialog extends BaseDialog {

    private DialogDisplay mDisplay;

    public ListDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dialog_list;
    }

    public void init(DialogDisplay display) {
        mDisplay = display;
    }

    @Override
    public void initViews() {
        DialogListBinding binding = (DialogListBinding) getViewDataBinding();
        binding.title.setText(mDisplay.getTitle());

        BaseAdapter adapter = new BaseAdapter<String>(R.layout.item_dialog_list);
        if (mDisplay.getItemClickListener() != null) {
            // The dialog is dismissed before the tap is passed on to the display's listener.
            adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<String>() {
                @Override
                public void onItemClick(String item, int position) {
                    dismiss();
                    mDisplay.getItemClickListener().onItemClick(item, position);
                }
            });
        }
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        binding.setDisplay(mDisplay);
        adapter.updateList(mDisplay.getItems());
        // Whether the dialog can be cancelled follows the display's setting.
        setCancelable(mDisplay.isCancelable());
    }
}
