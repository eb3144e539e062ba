/*
 * Badge that shows a VIP level picture and label for levels 1 to 3. initView finds the image and
 * text views and hides the badge. init fills them in and makes the badge visible only when the
 * level is in that range.
 */
package com.evtebex.hinow.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtebex.hinow.base.view.common.BaseConstrainLayout;
import com.evtebex.hinow.main.util.ResourceIdUtil;

import tv.hinow.mobile.R;

/**
 * Description: 显示hinow对应等级的VIP标识
 */
public class HiNowVIPLogo extends BaseConstrainLayout {

    private ImageView mVipIV;
    private TextView mVipTV;

    public HiNowVIPLogo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置等级
     * @param level 用户等级
     */
    public void init(int level) {
        // Only levels 1, 2 and 3 change the view. Any other value leaves it as it was, which is
        // GONE if it was never shown. For example, level 2 looks up the drawable named "ic_vip2"
        // and formats the vip_level string with 2.
        if (level > 0 && level < 4) {
            mVipIV.setImageResource(ResourceIdUtil.getDrawableId("ic_vip" + level));
            mVipTV.setText(getContext().getString(R.string.vip_level, level));
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void initView(Context context, AttributeSet attrs, View rootView) {
        mVipIV = rootView.findViewById(R.id.vip_bg_iv);
        mVipTV = rootView.findViewById(R.id.vip_tv);
        setBackgroundResource(R.drawable.bg_vip);
        // Hidden by default, so nothing shows until init receives a valid level.
        setVisibility(GONE);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_vip_logo;
    }
}
