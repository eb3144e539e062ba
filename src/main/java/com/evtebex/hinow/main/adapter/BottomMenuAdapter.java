/*
 * Binds bottom-menu entries and, for entries carrying an animation value, plays a bundled SVGA
 * animation inside a view stub in the row. The stub is inflated the first time it is needed and
 * its binding is reused afterwards. The animation file is loaded through the shared SVGA helper,
 * which reports back through a success or failure callback.
 */
package com.evtebex.hinow.main.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtebex.hinow.base.adapter.BaseAdapter;
import com.evtebex.hinow.base.util.LogHolder;
import com.evtebex.hinow.base.util.SvgaUtil;
import com.evtebex.hinow.main.bean.chat.BottomMenu;
import com.evtebex.hinow.main.databinding.ItemBottomMenuBinding;
import com.evtebex.hinow.main.databinding.ViewStubSvgaBinding;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.util.Objects;

import tv.hinow.mobile.R;

public class BottomMenuAdapter extends BaseAdapter<BottomMenu> {

    public BottomMenuAdapter() {
        super(R.layout.item_bottom_menu);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BottomMenuViewHolder(DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), getLayoutResId(), parent, false));
    }

    class BottomMenuViewHolder extends ViewHolder {

        public BottomMenuViewHolder(ViewDataBinding binding) {
            super(binding);
        }

        @Override
        public void bind(int position, BottomMenu item) {
            super.bind(position, item);
            // Entries of type -1 stop after the base bind and get no animation.
            if (item.getType() == -1) return;

            ItemBottomMenuBinding binding = (ItemBottomMenuBinding)super.getBinding();

            // The item's svga value only decides whether to animate. The file actually loaded is
            // always the fixed asset named below.
            if (!TextUtils.isEmpty(item.getSvga())) {
                // Once inflated, the stub proxy no longer holds a ViewStub, so the existing root's
                // binding is used instead. The isInflated check keeps requireNonNull from seeing
                // that null.
                ViewStubSvgaBinding svgaBinding = binding.svgaViewStub.isInflated()
                        ? DataBindingUtil.getBinding(binding.svgaViewStub.getRoot())
                        : DataBindingUtil.getBinding((Objects.requireNonNull(binding.svgaViewStub.getViewStub()).inflate()));

                if(svgaBinding != null) {
                    SvgaUtil.getInstance().loadFromAssets("starBurst.svga", new SvgaUtil.SvgaLoadCallback() {
                        @Override
                        public void onSuccess(SVGAVideoEntity videoItem) {
                            svgaBinding.svgaImageView.setImageDrawable(new SVGADrawable(videoItem));
                            // The loop count comes from the item, and playback starts only after
                            // the drawable is set.
                            svgaBinding.svgaImageView.setLoops(item.getSvgaLoopCount());
                            svgaBinding.svgaImageView.startAnimation();
                        }

                        @Override
                        public void onFailure(String err) {
                            LogHolder.Logger.e("BottomMenuAdapter", "playFromAsserts failed -> " + err);
                        }
                    });
                }
            }
        }
    }
}
