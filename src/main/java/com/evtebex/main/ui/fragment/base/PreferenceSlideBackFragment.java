package com.evtebex.main.ui.fragment.base;

import com.evtebex.base.ui.fragment.SlideBackFragment;

import prefs.PreferenceManager;

import app.util2.ViewUtil;

public abstract class PreferenceSlideBackFragment extends SlideBackFragment {
  @Override
  public boolean slideBackEnable() {
    // Needs the "slide_back" preference, which defaults to true, and a left-to-right layout.
    return PreferenceManager.getInstance().getBoolean("slide_back", true) && !ViewUtil.isRtlLayout();
  }
}
