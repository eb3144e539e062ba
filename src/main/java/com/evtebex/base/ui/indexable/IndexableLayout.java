/*
 * Shows IndexableAdapter items in a RecyclerView as groups by index letter, with a touchable
 * letter bar beside it. setAdapter links the adapter both ways and calls onDataChanged, which
 * reads the adapter's items, gives each an index letter, sorts them, and rebuilds mRows with a
 * title row before each group and the list of letters for the IndexBar. RealAdapter, the adapter
 * the RecyclerView really uses, reads mRows to choose between the IndexableAdapter's title and
 * content holders and passes each item's position in getItems to the click listeners. IndexBar
 * maps a touch's height to a letter, scrolls to that letter's title row and feeds the center
 * overlay.
 */
package com.evtebex.base.ui.indexable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list grouped by index letter, with a title row before each group and an index bar at the
 * right edge. Touching the bar jumps to that letter's group; after setOverlayStyle_Center the
 * touched letter is also shown large in the middle.
 */
public class IndexableLayout extends FrameLayout {

    /**
     * Row types, also used as RecyclerView view types, so RealAdapter picks the title or content
     * holder from them.
     */
    private static final int TYPE_TITLE = 0;

    private static final int TYPE_CONTENT = 1;

    /**
     * Index of keys that are empty or do not start with A to Z; sorted after all letters.
     */
    private static final String INDEX_OTHER = "#";

    private final RecyclerView mRecyclerView;

    private final IndexBar mIndexBar;

    /**
     * The IndexableAdapter is not a RecyclerView adapter; this one stands between it and the
     * RecyclerView.
     */
    private final RealAdapter mRealAdapter = new RealAdapter();

    /**
     * While null, mRows stays empty, so RealAdapter never calls into it.
     */
    private IndexableAdapter<? extends IndexableEntity> mAdapter;

    /**
     * Created by setOverlayStyle_Center; while null, showOverlay does nothing.
     */
    private TextView mCenterOverlay;

    /**
     * The rows on show: a title row per letter, followed by that letter's items.
     */
    private final List<Row> mRows = new ArrayList<>();

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mRealAdapter);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndexBar = new IndexBar(context);
        // Added after the list, so the FrameLayout draws the bar on top of it at the end edge.
        addView(mIndexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        // With a manager that is not a LinearLayoutManager, letter jumps only scroll the title
        // into view rather than to the top.
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        if (mAdapter != null) {
            // Unlinks the old adapter so its notifyDataSetChanged no longer rebuilds this layout.
            mAdapter.attachLayout(null);
        }
        mAdapter = adapter;
        adapter.attachLayout(this);
        // Builds the rows at once, so items set on the adapter earlier show.
        onDataChanged();
    }

    /**
     * Title rows scroll with the list; no title is pinned to the top, which is what false asks
     * for.
     */
    public void setStickyEnable(boolean stickyEnable) {
    }

    /**
     * Shows the touched index letter large in the middle of the layout while the bar is touched.
     */
    public void setOverlayStyle_Center() {
        if (mCenterOverlay != null) {
            // Called a second time, it keeps the first overlay.
            return;
        }
        int size = dp(72);
        mCenterOverlay = new TextView(getContext());
        mCenterOverlay.setGravity(Gravity.CENTER);
        mCenterOverlay.setTextColor(Color.WHITE);
        mCenterOverlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#99000000"));
        background.setCornerRadius(dp(8));
        mCenterOverlay.setBackground(background);
        // Hidden until the index bar is touched.
        mCenterOverlay.setVisibility(GONE);
        addView(mCenterOverlay, new LayoutParams(size, size, Gravity.CENTER));
    }

    /**
     * Rebuilds the groups from the adapter's items.
     */
    void onDataChanged() {
        // The rows are rebuilt from nothing on each call.
        mRows.clear();
        List<String> indexes = new ArrayList<>();
        List<? extends IndexableEntity> items = mAdapter != null ? mAdapter.getItems() : null;
        if (items != null) {
            List<Row> contentRows = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                IndexableEntity entity = items.get(i);
                // A null field counts as an empty key and lands under #.
                String key = entity.getFieldIndexBy() == null ? "" : entity.getFieldIndexBy().trim();
                entity.setFieldPinyinIndexBy(key);
                // i, the item's index in getItems, is kept so clicks can report it after sorting.
                contentRows.add(Row.content(indexOf(key), key, entity, i));
            }
            // Letters in order with # last; within a letter by key, ignoring case. The sort is
            // stable, so equal keys keep their order in the list.
            Collections.sort(contentRows, (a, b) -> {
                // Example: keys "bob", "Alice", "7up", "amy" get B, A, #, A and sort to Alice,
                // amy, bob, 7up, since "alice" is before "amy" ignoring case and # is last.
                if (!a.index.equals(b.index)) {
                    if (INDEX_OTHER.equals(a.index)) return 1;
                    if (INDEX_OTHER.equals(b.index)) return -1;
                    return a.index.compareTo(b.index);
                }
                return a.key.compareToIgnoreCase(b.key);
            });
            for (Row row : contentRows) {
                // The rows are sorted, so each letter starts one run and gets one title; the
                // example gives rows A, Alice, amy, B, bob, #, 7up and letters A, B, #.
                if (indexes.isEmpty() || !indexes.get(indexes.size() - 1).equals(row.index)) {
                    indexes.add(row.index);
                    mRows.add(Row.title(row.index));
                }
                mRows.add(row);
            }
        }
        // The bar lists only letters that have items.
        mIndexBar.setIndexes(indexes);
        // Every row may have moved, so the whole list is redrawn.
        mRealAdapter.notifyDataSetChanged();
    }

    private static String indexOf(String key) {
        if (key.isEmpty()) {
            return INDEX_OTHER;
        }
        // Only A to Z count: "zed" gives Z, while a key starting with a digit or any other
        // character gives #.
        char first = Character.toUpperCase(key.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : INDEX_OTHER;
    }

    /**
     * Scrolls the title row of the letter to the top.
     */
    private void scrollToIndex(String index) {
        // Looks for that letter's title row by a linear search over mRows.
        for (int i = 0; i < mRows.size(); i++) {
            Row row = mRows.get(i);
            if (row.type == TYPE_TITLE && row.index.equals(index)) {
                RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(i, 0);
                } else {
                    mRecyclerView.scrollToPosition(i);
                }
                // A letter has a single title row, so the search stops here.
                return;
            }
        }
    }

    private void showOverlay(String index) {
        if (mCenterOverlay == null) {
            return;
        }
        // Null means the touch ended.
        if (index == null) {
            mCenterOverlay.setVisibility(GONE);
        } else {
            mCenterOverlay.setText(index);
            mCenterOverlay.setVisibility(VISIBLE);
        }
    }

    private int dp(float value) {
        // Rounds to the nearest pixel, for example 72 dp at density 1.5 gives 108.5, cut to 108.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A title row has no entity, an originalPosition of -1, and its letter as its key.
     */
    private static class Row {
        final int type;
        final String index;
        final String key;
        final IndexableEntity entity;
        final int originalPosition;

        private Row(int type, String index, String key, IndexableEntity entity, int originalPosition) {
            this.type = type;
            this.index = index;
            this.key = key;
            this.entity = entity;
            this.originalPosition = originalPosition;
        }

        static Row title(String index) {
            return new Row(TYPE_TITLE, index, index, null, -1);
        }

        static Row content(String index, String key, IndexableEntity entity, int originalPosition) {
            return new Row(TYPE_CONTENT, index, key, entity, originalPosition);
        }
    }

    /**
     * Hands the rows to the IndexableAdapter's title and content view holders.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private class RealAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // The type decides which of the IndexableAdapter's create methods builds the holder.
            return mRows.get(position).type;
        }

        @Override
        public int getItemCount() {
            return mRows.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) {
                // Title holders get no click listeners; only content rows report clicks.
                return mAdapter.onCreateTitleViewHolder(parent);
            }
            RecyclerView.ViewHolder holder = mAdapter.onCreateContentViewHolder(parent);
            holder.itemView.setOnClickListener(v -> {
                // The position is read at click time, so a holder bound before the rows changed
                // still finds its current row; NO_POSITION, while an update is pending, is
                // ignored.
                int position = holder.getAdapterPosition();
                IndexableAdapter.OnItemContentClickListener listener =
                        mAdapter.getOnItemContentClickListener();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    Row row = mRows.get(position);
                    // currentPosition is the row in mRows, titles included, and originalPosition
                    // the index in getItems.
                    listener.onItemClick(v, row.originalPosition, position, row.entity);
                }
            });
            holder.itemView.setOnLongClickListener(v -> {
                int position = holder.getAdapterPosition();
                IndexableAdapter.OnItemContentLongClickListener listener =
                        mAdapter.getOnItemContentLongClickListener();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    Row row = mRows.get(position);
                    return listener.onItemLongClick(v, row.originalPosition, position, row.entity);
                }
                // Returning false leaves the long press unconsumed.
                return false;
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Row row = mRows.get(position);
            if (row.type == TYPE_TITLE) {
                mAdapter.onBindTitleViewHolder(holder, row.index);
            } else {
                ((IndexableAdapter) mAdapter).onBindContentViewHolder(holder, row.entity);
            }
        }
    }

    /**
     * The column of index letters. Only letters that have items are listed.
     */
    private class IndexBar extends View {

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        /**
         * Each letter gets a 16 dp slot; touch handling and drawing share it.
         */
        private final int mLetterHeight = dp(16);

        private List<String> mIndexes = new ArrayList<>();

        IndexBar(Context context) {
            super(context);
            mPaint.setColor(Color.parseColor("#FF666666"));
            mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                    getResources().getDisplayMetrics()));
            mPaint.setTextAlign(Paint.Align.CENTER);
        }

        void setIndexes(List<String> indexes) {
            mIndexes = indexes;
            // Hidden when there are no items, so no empty bar takes touches.
            setVisibility(indexes.isEmpty() ? GONE : VISIBLE);
            // The bar's height depends on how many letters it has, so it is measured again.
            requestLayout();
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Example: three letters at density 2 give a height of 3 × 32 = 96 px plus padding,
            // and a width of 48 px.
            setMeasuredDimension(dp(24), mLetterHeight * mIndexes.size() + getPaddingTop() + getPaddingBottom());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // fm.top is negative and fm.bottom positive, so this baseline centers the glyphs
            // vertically in their slot.
            float baselineOffset = (mLetterHeight - fm.bottom - fm.top) / 2f;
            for (int i = 0; i < mIndexes.size(); i++) {
                canvas.drawText(mIndexes.get(i), getWidth() / 2f,
                        getPaddingTop() + i * mLetterHeight + baselineOffset, mPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (mIndexes.isEmpty()) {
                // No letters to pick, so the touch passes through.
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // Example: slots of 32 px, no padding and y = 70 give slot 2; a touch above or
                    // below the bar clamps to the first or last letter.
                    int i = (int) ((event.getY() - getPaddingTop()) / mLetterHeight);
                    String index = mIndexes.get(Math.max(0, Math.min(mIndexes.size() - 1, i)));
                    scrollToIndex(index);
                    showOverlay(index);
                    // Consuming the down keeps the following moves coming to the bar.
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Only the overlay hides; the list stays where the last letter put it.
                    showOverlay(null);
                    return true;
                default:
                    return true;
            }
        }
    }
}
