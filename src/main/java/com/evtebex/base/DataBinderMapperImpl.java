/*
 * Maps the seven layout resource ids of this module to their generated binding classes, and maps
 * back the other way. getDataBinder turns a layout id into a small index through layoutIndexes,
 * checks the root view's tag against the one string that layout must carry, and builds the
 * matching binding. getLayoutId does the reverse lookup from tag to layout id through LayoutIds,
 * and convertBrIdToString turns a bindable variable id into its name through BrIds. The three
 * static tables are filled once when the class loads and are only read afterwards.
 */
package com.evtebex.base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evtebex.base.databinding.DialogConfirmBindingImpl;
import com.evtebex.base.databinding.DialogInputBindingImpl;
import com.evtebex.base.databinding.DialogListBindingImpl;
import com.evtebex.base.databinding.ItemDialogListBindingImpl;
import com.evtebex.base.databinding.ItemNumberSoftKeyboardBindingImpl;
import com.evtebex.base.databinding.FragmentListBindingImpl;
import com.evtebex.base.databinding.ViewToolbarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.hinow.mobile.R;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Key is the R.layout id and value is an index from 1 to 7 that picks a case in getDataBinder;
   * SparseIntArray.get returns 0 for an absent key, so 0 means the layout is not bound by this
   * mapper.
   */
  private static final SparseIntArray layoutIndexes = new SparseIntArray(7);
  static {
    layoutIndexes.put(R.layout.dialog_confirm, 1);
      layoutIndexes.put(R.layout.dialog_input, 2);
      layoutIndexes.put(R.layout.dialog_list, 3);
      layoutIndexes.put(R.layout.item_dialog_list, 4);
      layoutIndexes.put(R.layout.item_number_soft_keyboard, 5);
      layoutIndexes.put(R.layout.fragment_list, 6);
      layoutIndexes.put(R.layout.view_toolbar, 7);
  }

  /**
   * Lists one further mapper, from the data binding library's baseAdapters package, as a
   * dependency of this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Example: R.layout.dialog_list gives index 3, and a root tag of "layout/dialog_list_0" yields a
   * DialogListBindingImpl, while any other tag throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout that is not in the table gives 0 here, so the method skips the tag check and
    // returns null.
    int localizedLayoutId = layoutIndexes.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is read only for known layouts, so a null tag fails here rather than reaching the
      // string comparisons.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string; a known layout whose root carries a different
      // tag always throws.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/dialog_confirm_0".equals(tag)) {
            return new DialogConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_confirm is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/dialog_input_0".equals(tag)) {
            return new DialogInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_input is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/dialog_list_0".equals(tag)) {
            return new DialogListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_list is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/item_dialog_list_0".equals(tag)) {
            return new ItemDialogListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dialog_list is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/item_number_soft_keyboard_0".equals(tag)) {
            return new ItemNumberSoftKeyboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_number_soft_keyboard is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/fragment_list_0".equals(tag)) {
            return new FragmentListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_list is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/view_toolbar_0".equals(tag)) {
            return new ViewToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_toolbar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts that are not in layoutIndexes.
    return null;
  }

  /**
   * Returns null for a null or empty array and for an unknown layout, and throws when the first
   * view has no tag; in every other case it also returns null, because no layout here gets a
   * binding from several root views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    if(layoutIndexes.get(layoutId) <= 0) {
      return null;
    }
    if(views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  /**
   * Example: "layout/fragment_list_0" gives R.layout.fragment_list; a null tag or a tag not in
   * LayoutIds gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.layoutIdsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns null for an id that BrIds does not hold.
   */
  @Override
  public String convertBrIdToString(int id) {
    String tmpVal = BrIds.brNamesById.get(id);
    return tmpVal;
  }

  private static class BrIds {
    /**
     * The app's ids of the bindable variables (common.BindingIds), and id 0 is _all.
     */
    static final SparseArray<String> brNamesById = new SparseArray<String>(7);
    static {
      brNamesById.put(0, "_all");
      brNamesById.put(19, "fragment");
      brNamesById.put(26, "item");
      brNamesById.put(2, "activity");
      brNamesById.put(63, "display");
      brNamesById.put(25, "index");
    }
  }

  /**
   * Holds the same seven tag strings that getDataBinder compares against, each keyed to its layout
   * id.
   */
  private static class LayoutIds {
    static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(7);
    static {
      layoutIdsByTag.put("layout/dialog_confirm_0", R.layout.dialog_confirm);
        layoutIdsByTag.put("layout/dialog_input_0", R.layout.dialog_input);
        layoutIdsByTag.put("layout/dialog_list_0", R.layout.dialog_list);
        layoutIdsByTag.put("layout/item_dialog_list_0", R.layout.item_dialog_list);
        layoutIdsByTag.put("layout/item_number_soft_keyboard_0", R.layout.item_number_soft_keyboard);
        layoutIdsByTag.put("layout/fragment_list_0", R.layout.fragment_list);
        layoutIdsByTag.put("layout/view_toolbar_0", R.layout.view_toolbar);
    }
  }
}
