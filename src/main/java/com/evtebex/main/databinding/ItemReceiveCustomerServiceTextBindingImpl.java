/*
 * Binds the text row from a message, a position and an adapter. Setters and change notifications
 * from the observed message set bits in dirtyFlags. executeBindings snapshots and clears those
 * bits, then recomputes and pushes only the values whose bits are set: the content text, the
 * translation text, the translation layout's visibility, and the time label through
 * TextMessageAdapter.bindMessageTime. This binding reacts to individual message properties, so a
 * content or translation change refreshes just the matching view.
 */
package com.evtebex.main.databinding;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.ui.adapter.TextMessageAdapter;

import tv.hinow.mobile.R;

public class ItemReceiveCustomerServiceTextBindingImpl extends ItemReceiveCustomerServiceTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * The bits are 1 message, 2 position, 4 adapter, 16 content, 32 showTranslation, 64
     * translation and 128 full invalidation. Bits 256 and 512 are set only on the local copy
     * inside executeBindings.
     */
    private long dirtyFlags = -1L;

    public ItemReceiveCustomerServiceTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are seven slots: 0 is the root, 1 to 4 are views found by binding tag, and 5 and 6
        // come from viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap));
    }

    private ItemReceiveCustomerServiceTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not slot order: avatar is 5,
        // content 2, time 1, marker 6, layout 3 and translation 4.
        super(bindingComponent, root, 1, (ImageView) bindings[5], (TextView) bindings[2], (TextView) bindings[1], (ImageView) bindings[6], (ConstraintLayout) bindings[3], (TextView) bindings[4]);
        this.contentView.setTag(null);
        this.timeView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textLayout.setTag(null);
        this.translationView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 128 is set, but every mask in executeBindings includes it. One full pass
            // therefore refreshes all views and also applies the max-width settings that no other
            // bit triggers.
            this.dirtyFlags = 128L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onMessageChanged((HiNowDbMessage) object, fieldId);
            default:
                return false;
        }
    }

    // field ids 11, 50 and 56 mark the content, showTranslation and translation properties
    private boolean onMessageChanged(HiNowDbMessage object, int fieldId) {
        // A whole-object change sets bit 1, which every mask includes, so all message-derived
        // views are refreshed.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        } else {
            if (fieldId == 11) {
                synchronized (this) {
                    this.dirtyFlags |= 16L;
                }
                return true;
            } else if (fieldId == 50) {
                synchronized (this) {
                    this.dirtyFlags |= 32L;
                }
                return true;
            } else if (fieldId == 56) {
                synchronized (this) {
                    this.dirtyFlags |= 64L;
                }
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (26 == variableId) {
            this.setMessage((HiNowDbMessage) variable);
        } else if (25 == variableId) {
            this.setPosition((Integer) variable);
        } else if (3 == variableId) {
            this.setAdapter((TextMessageAdapter) variable);
        } else {
            if (2 != variableId) {
                variableSet = false;
                return variableSet;
            }

            this.setActivity((Activity) variable);
        }

        return variableSet;
    }

    public void setActivity(@Nullable Activity activity) {
        // The activity is only stored: no bit is set and no rebind is requested.
        this.activity = activity;
    }

    public void setAdapter(@Nullable TextMessageAdapter adapter) {
        this.adapter = adapter;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setPosition(@Nullable Integer position) {
        this.position = position;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(25);
        super.requestRebind();
    }

    public void setMessage(@Nullable HiNowDbMessage message) {
        // The listener is re-registered on the new message first, so property changes on the old
        // message stop marking this row dirty.
        this.updateRegistration(0, message);
        this.message = message;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String content;
        int translationVisibility;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        HiNowDbMessage message = this.message;
        Integer position = this.position;
        TextMessageAdapter adapter = this.adapter;
        String translation = null;
        // 247 is 1+2+4+16+32+64+128, the union of every input bit. When none of them is set, the
        // defaults below are never pushed to a view.
        if ((dirtyFlags & 247L) != 0L) {
            // 145 is 128+16+1, so the content is reread on full invalidation, a content change or
            // a new message. A null message gives null text.
            if ((dirtyFlags & 145L) != 0L && message != null) {
                content = message.getContent();
            } else {
                content = null;
            }

            // 193 is 128+64+1, so the translation is reread on its own change without touching the
            // content.
            if ((dirtyFlags & 193L) != 0L && message != null) {
                translation = message.getTranslation();
            }

            // 161 is 128+32+1. A null message counts as showTranslation false.
            if ((dirtyFlags & 161L) != 0L) {
                boolean showTranslation;
                if (message != null) {
                    showTranslation = message.isShowTranslation();
                } else {
                    showTranslation = false;
                }

                if ((dirtyFlags & 161L) != 0L) {
                    if (showTranslation) {
                        dirtyFlags |= 512L;
                    } else {
                        dirtyFlags |= 256L;
                    }
                }

                // For example, showTranslation true gives 0 (View.VISIBLE) and false gives 8
                // (View.GONE).
                translationVisibility = showTranslation ? 0 : 8;
            } else {
                translationVisibility = 0;
            }
        } else {
            translationVisibility = 0;
            translation = null;
            content = null;
        }

        int unboxedPosition = 0;
        // 135 is 128+4+2+1: the time label depends on the message, position and adapter but not on
        // single message properties.
        if ((dirtyFlags & 135L) != 0L) {
            unboxedPosition = safeUnbox(position);
        }

        if ((dirtyFlags & 145L) != 0L) {
            TextViewBindingAdapter.setText(this.contentView, content);
        }

        // The max widths are applied only when bit 128 is set, which happens on the first pass
        // after construction and whenever invalidateAll runs again.
        if ((dirtyFlags & 128L) != 0L) {
            HiNowDbMessage.setReceiveMessageMaxWidth(this.contentView, true);
            HiNowDbMessage.setReceiveMessageMaxWidth(this.textLayout, true);
            HiNowDbMessage.setTranslationMaxWidth(this.translationView, true);
        }

        if ((dirtyFlags & 135L) != 0L) {
            TextMessageAdapter.bindMessageTime(this.timeView, adapter, unboxedPosition, message);
        }

        if ((dirtyFlags & 161L) != 0L) {
            // The visibility goes to textLayout, so the whole container follows showTranslation.
            this.textLayout.setVisibility(translationVisibility);
        }

        // A null translation is passed straight to setText.
        if ((dirtyFlags & 193L) != 0L) {
            TextViewBindingAdapter.setText(this.translationView, translation);
        }

    }

    static {
        viewIdMap = new SparseIntArray();
        includedLayouts = null;
        // Only the avatar and the marker image are found by id; the other views carry binding
        // tags.
        viewIdMap.put(R.id.avatar_iv, 5);
        viewIdMap.put(R.id.translate_complete_iv, 6);
    }
}
