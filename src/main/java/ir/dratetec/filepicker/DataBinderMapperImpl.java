/*
 * Resolves which generated binding class to build for an inflated layout. A static table turns
 * each known layout id into a small local code, and getDataBinder then reads the root view's tag
 * to choose between the default and the w600dp variant of that layout. getLayoutId runs the
 * mapping backwards, from tag to layout id, and collectDependencies adds the base adapters mapper
 * to the list it returns.
 */
package ir.dratetec.filepicker;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import layouts.ViewIds;

import bindings.DialogPickerBinding;
import bindings.DialogPickerW600dpBinding;
import bindings.ItemFileW600dpBinding;
import bindings.ItemFileBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_DIALOGPICKER = 1;

  private static final int LAYOUT_ITEMFILE = 2;

  /**
   * Maps layout ids to the local codes above; SparseIntArray.get returns 0 for an absent key,
   * which is why callers test for a value above 0 instead of checking for a missing entry.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(ViewIds.dialogPicker, LAYOUT_DIALOGPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ViewIds.itemFile, LAYOUT_ITEMFILE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A layout id not in the table yields 0, skips the tag check and the switch, and the method
    // returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout without a tag cannot be told apart from its variant, so this fails at once
      // rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGPICKER: {
          // The tag names the resource folder the view came from: a view from layout-w600dp gets
          // the wide binding and one from layout gets the default; any other tag is rejected with
          // its value in the message.
          if("layout-w600dp/dialog_picker_0".equals(tag)) {
            return new DialogPickerW600dpBinding(bindingComponent, view);
          }
          if("layout/dialog_picker_0".equals(tag)) {
            return new DialogPickerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFILE: {
          if("layout-w600dp/item_file_0".equals(tag)) {
            return new ItemFileW600dpBinding(bindingComponent, view);
          }
          if("layout/item_file_0".equals(tag)) {
            return new ItemFileBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_file is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Only the first view's tag is checked; once that check passes, every case returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Both variants of a layout share its id, as in getDataBinder. Any other tag reads back as 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if("layout/dialog_picker_0".equals(tag) || "layout-w600dp/dialog_picker_0".equals(tag)) {
      return ViewIds.dialogPicker;
    }
    if("layout/item_file_0".equals(tag) || "layout-w600dp/item_file_0".equals(tag)) {
      return ViewIds.itemFile;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only the catch-all binding id 0 has a name here.
    return localId == 0 ? "_all" : null;
  }
}
