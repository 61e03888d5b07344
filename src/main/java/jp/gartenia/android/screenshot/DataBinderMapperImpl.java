/*
 * A data binding mapper for this module that maps no layouts of its own: layoutIds stays empty,
 * and collectDependencies supplies two library mappers, which handle the bindings instead.
 */
package jp.gartenia.android.screenshot;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseIntArray layoutIds;

    /**
     * Builds a new list with new instances of both library mappers on each call.
     */
    public List collectDependencies() {
        ArrayList list = new ArrayList(2);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        list.add(new ir.dratetec.filepicker.DataBinderMapperImpl());
        return list;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // layoutIds is created empty, so get() returns 0 for every id. This method and the View[] one
        // always return null and never throw.
        if (layoutIds.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        } else {
            return null;
        }
    }

    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views != null && views.length != 0 && layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        } else {
            return null;
        }
    }

    static {
        // Created with capacity 0, and nothing is ever put into it.
        layoutIds = new SparseIntArray(0);
    }
}
