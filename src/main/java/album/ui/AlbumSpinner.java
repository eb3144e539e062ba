/*
 * Drives an album picker: a modal popup lists album rows from a CursorAdapter, and a TextView
 * shows the chosen album's name and opens the popup when tapped. A pick, by tap or by
 * setSelection, dismisses the popup, reads the album at that position from the adapter's cursor
 * and writes its display name into the TextView. setAdapter and setSelectedTextView must both run
 * before any pick or tap, because the code uses both fields without null checks.
 */
package album.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ListPopupWindow;

import util.AnimUtils;

import com.zhihu.matisse.internal.entity.Album;

import res.Dimens;
import res.ThemeAttrs;

public class AlbumSpinner {

  private ListPopupWindow popupWindow;
  private CursorAdapter adapter;
  private AdapterView.OnItemSelectedListener selectedListener;
  private TextView selectedTextView;

  public AlbumSpinner(@NonNull Context context) {
    popupWindow = new ListPopupWindow(context, null, ThemeAttrs.listPopupWindowStyle);
    popupWindow.setModal(true);
    float density = context.getResources().getDisplayMetrics().density;
    // Sizes are in dp and are scaled by display density; at density 2.0 the popup is 432 px wide,
    // shifted 32 px right and 96 px up.
    popupWindow.setContentWidth((int) (216 * density));
    popupWindow.setHorizontalOffset((int) (16 * density));
    popupWindow.setVerticalOffset((int) (-48 * density));
    popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showAlbumName(parent.getContext(), position);
        if (selectedListener != null) {
          selectedListener.onItemSelected(parent, view, position, id);
        }
      }
    });
  }

  private void showAlbumName(Context context, int position) {
    popupWindow.dismiss();
    Cursor cursor = adapter.getCursor();
    cursor.moveToPosition(position);
    Album album = Album.valueOf(cursor);
    String albumName = album.getDisplayName(context);
    // A hidden label becomes visible on the first pick. With animations on, it fades in over the
    // platform's long animation time and returns early because its text is already set.
    if (selectedTextView.getVisibility() != View.VISIBLE) {
      if (AnimUtils.isAnimationEnabled()) {
        selectedTextView.setAlpha(0f);
        selectedTextView.setVisibility(View.VISIBLE);
        selectedTextView.setText(albumName);
        int longAnimTime = context.getResources().getInteger(android.R.integer.config_longAnimTime);
        selectedTextView.animate().alpha(1f).setDuration(longAnimTime).start();
        return;
      } else {
        selectedTextView.setVisibility(View.VISIBLE);
      }
    }
    selectedTextView.setText(albumName);
  }

  public void setAdapter(CursorAdapter adapter) {
    popupWindow.setAdapter(adapter);
    this.adapter = adapter;
  }

  public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener selectedListener) {
    this.selectedListener = selectedListener;
  }

  public void setAnchorView(View anchorView) {
    popupWindow.setAnchorView(anchorView);
  }

  public void setSelectedTextView(TextView selectedTextView) {
    this.selectedTextView = selectedTextView;
    Drawable[] drawables = selectedTextView.getCompoundDrawables();
    // Index 2 of the compound drawables is the right-hand one, so the TextView must carry a right
    // drawable or the color filter call fails.
    Drawable right = drawables[2];

    TypedArray ta = selectedTextView.getContext().getTheme().obtainStyledAttributes(
        new int[]{ThemeAttrs.tintColorAttr});
    // Falls back to 0, which is fully transparent, when the theme lacks the tint attribute.
    int colorTintColor = ta.getColor(0, 0);
    ta.recycle();
    right.setColorFilter(colorTintColor, PorterDuff.Mode.SRC_IN);
    selectedTextView.setVisibility(View.GONE);
    selectedTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        final Resources resources = v.getResources();
        int itemHeight = resources.getDimensionPixelSize(Dimens.itemHeight);
        // show at most 6 rows
        int listHeight = adapter.getCount() > 6 ? itemHeight * 6 : itemHeight * adapter.getCount();
        popupWindow.setHeight(listHeight);
        popupWindow.show();
      }
    });
    // Lets a press that drags from the label open the popup and select an item in one gesture.
    selectedTextView.setOnTouchListener(popupWindow.createDragToOpenListener(selectedTextView));
  }

  /**
   * Unlike a tap, this path does not call the item-selected listener.
   */
  public void setSelection(Context context, int position) {
    popupWindow.setSelection(position);
    showAlbumName(context, position);
  }
}
