/*
 * Wraps another RecyclerView adapter and puts a list of header Views in front of its rows.
 * Positions below getHeaderCount() are headers; the rest go to the wrapped adapter with the header
 * count subtracted. View types fall into two ranges so onCreateViewHolder() can tell them apart:
 * header types start at Integer.MIN_VALUE, wrapped types are shifted up by Integer.MAX_VALUE / 2.
 * An observer on the wrapped adapter re-sends its notifications shifted past the headers, and the
 * captured layout manager lets headers span a staggered grid.
 */
package com.evtebex.hinow.base.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe recyclerview的添加头部支持
 */
public class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter;
    private ArrayList<View> headers;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerView;

    public HeaderAdapter(RecyclerView.Adapter adapter) {
        // headers must exist before setWrappedAdapter(), which calls getHeaderCount();
        // dataObserver, a field initializer, is already set by this point.
        headers = new ArrayList<>();
        setWrappedAdapter(adapter);
    }
    /**
     * 封装装一层原有adapter
     */
    public void setWrappedAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        if (wrappedAdapter != null) {
            // The old rows are announced as removed while wrappedAdapter still holds the old
            // adapter, so the count is right; its observer is then removed so it stops forwarding
            // into this adapter.
            notifyItemRangeRemoved(getHeaderCount(), wrappedAdapter.getItemCount());
            wrappedAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        wrappedAdapter = adapter;
        if (wrappedAdapter != null) {
            wrappedAdapter.registerAdapterDataObserver(dataObserver);
            notifyItemRangeInserted(getHeaderCount(), wrappedAdapter.getItemCount());
        }
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return wrappedAdapter;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + wrappedAdapter.getItemCount();
    }


    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeaderCount();
        // Each header's type comes from its position, e.g. with 3 headers, positions 0 to 2 get
        // Integer.MIN_VALUE to Integer.MIN_VALUE + 2.
        if (position < headerCount) {
            /* RecyclerView中的Type类型为Integer中表示范围故 最大值为Integer.MAX_VALUE,
               负数值head 范围为[Integer.MIN_VALUE, Integer.MIN_VALUE + headerCount]
               故用来区分和originCount范围
               */
            return position + Integer.MIN_VALUE;
        }

        int type = wrappedAdapter.getItemViewType(position - headerCount);
        // Wrapped type 0 becomes 1073741823; larger inputs could push the sum past
        // Integer.MAX_VALUE and wrap, so they are refused.
        if (type >= Integer.MAX_VALUE / 2) {
            throw new IllegalArgumentException("Your adapter's return value of getViewTypeCount() must < Integer.MAX_VALUE / 2");
        }
        // 即原始正数范围为[0,Integer.MAX_VALUE / 2),和header不重叠
        return type + Integer.MAX_VALUE / 2;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        if (wrappedAdapter != null) {
            wrappedAdapter.onAttachedToRecyclerView(recyclerView);
        }
        if (layoutManager == null) {
            layoutManager = recyclerView.getLayoutManager();
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int headerCount = getHeaderCount();
        // Wrapped positions are bound at their unshifted index, e.g. position 4 with 2 headers
        // binds wrapped item 2.
        if (position >= headerCount
                && position < wrappedAdapter.getItemCount() + headerCount) {
            wrappedAdapter.onBindViewHolder(holder, position - headerCount);
        } else {//header处理
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            //StaggeredGridLayoutManager处理
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                p.setFullSpan(true);
            } else if (lp == null && layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager.LayoutParams p = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                p.setFullSpan(true);
                holder.itemView.setLayoutParams(p);
            } else if(lp == null) {
                //如果是LinearLayout或者GridLayout 重新设置让header完全显示
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.itemView.setLayoutParams(lp);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType < Integer.MIN_VALUE + getHeaderCount()) {
            // Math.abs(Integer.MIN_VALUE) stays Integer.MIN_VALUE, and adding it wraps around:
            // type MIN_VALUE + 2 plus MIN_VALUE gives 2, the header's index.
            View view = headers.get(viewType + Math.abs(Integer.MIN_VALUE));
            return new ViewHolder(view);
        } else {
            return wrappedAdapter.onCreateViewHolder(parent, viewType - Integer.MAX_VALUE / 2);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (layoutManager != null) {
            return;
        }
        if (recyclerView == null) {
            return;
        }
        layoutManager = recyclerView.getLayoutManager();
    }

    /**
     * Each callback repeats the wrapped adapter's notification moved past the headers, e.g. an
     * insert at 0 with 2 headers becomes an insert at 2.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            final int headerCount = getHeaderCount();
            notifyItemMoved(fromPosition + headerCount, toPosition + headerCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
        }
    };

    /**
     * header处理
     */

    public void addHeader(View header) {
        if (header == null) {
            throw new RuntimeException("header is null");
        }
        headers.add(header);
        // A new header shifts every wrapped position, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    public void addHeaders(List<View> headers) {
        if (headers == null) {
            throw new RuntimeException("headers is null");
        }
        this.headers.addAll(headers);
        notifyDataSetChanged();
    }

    public void removeHeader(int position) {
        // An index outside 0 to getHeaderCount() - 1 is ignored.
        if (position > -1 && position < headers.size()) {
            headers.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void insertHeader(int position, View header) {
        // ArrayList.add() throws IndexOutOfBoundsException when position exceeds the header count;
        // once inserted, an attached list scrolls to the new header.
        headers.add(position, header);
        notifyItemInserted(position);
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(position);
        }
    }

    public int getHeaderCount() {
        return headers.size();
    }

     public static class ViewHolder extends RecyclerView.ViewHolder {
         public ViewHolder(View itemView) {
             super(itemView);
         }
     }

}
