package com.evtebex.main.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout view_voice_chat_user_info that the code uses by id, and its variables.
 */
public abstract class ViewVoiceChatUserInfoBinding extends ViewDataBinding {
    protected ViewVoiceChatUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
