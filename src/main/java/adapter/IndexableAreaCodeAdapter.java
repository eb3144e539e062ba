/*
 * Supplies the indexed list's title and content rows as data-binding views. Both onCreate methods
 * inflate their layout into a BindingHolder. Both onBind methods cast the holder back and pass the
 * letter or entity to bind. attachFragment can be called at any time; only rows bound after it
 * receive the fragment.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.BR;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.base.ui.indexable.IndexableAdapter;
import com.evtebex.base.ui.indexable.IndexableEntity;

/**
 * An IndexableAdapter whose title and content rows are data-binding layouts: a title row gets its
 * letter and a content row its item as the "item" variable, like BaseAdapter's rows. After
 * attachFragment the rows also get the fragment as the "fragment" variable.
 */
public class IndexableAreaCodeAdapter<T extends IndexableEntity> extends IndexableAdapter<T> {

    /**
     * Its context is preferred for inflating; it is never set as a binding variable.
     */
    private final Fragment owner;
    private final int titleLayout;
    private final int contentLayout;
    private Fragment boundFragment;

    public IndexableAreaCodeAdapter(@NonNull Fragment fragment, @LayoutRes int titleLayout, @LayoutRes int contentLayout) {
        this.owner = fragment;
        this.titleLayout = titleLayout;
        this.contentLayout = contentLayout;
    }

    public void attachFragment(Fragment fragment) {
        this.boundFragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        return new BindingHolder(inflate(parent, titleLayout));
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return new BindingHolder(inflate(parent, contentLayout));
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        // The cast holds because every holder this adapter binds was made by its own onCreate
        // methods.
        bind((BindingHolder) holder, indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity) {
        bind((BindingHolder) holder, entity);
    }

    private ViewDataBinding inflate(ViewGroup parent, int layout) {
        // getContext is null while the fragment is not attached, so the parent's context is used
        // then.
        LayoutInflater inflater = LayoutInflater.from(owner.getContext() != null ? owner.getContext() : parent.getContext());
        // attachToParent is false because RecyclerView adds the row view itself.
        return DataBindingUtil.inflate(inflater, layout, parent, false);
    }

    private void bind(BindingHolder holder, Object item) {
        holder.binding.setVariable(BR.item, item);
        // With no fragment attached the variable is left untouched, so a recycled row keeps
        // whatever fragment it was given before.
        if (boundFragment != null) {
            holder.binding.setVariable(BR.fragment, boundFragment);
        }
        // Applies the new values now instead of on the next frame, so a recycled row never draws
        // its old item.
        holder.binding.executePendingBindings();
    }

    static class BindingHolder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;

        BindingHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
