package com.evtebex.base.ui.impl;

import androidx.fragment.app.Fragment;

/**
 * Creates the fragment for a page-type key.
 */
public interface IFragmentFactory {

    Fragment createFragment(String pageType);
}
