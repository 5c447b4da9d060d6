/*
 * Maps layout resource ids to data-binding classes for this module, which knows a single layout,
 * layout_list_popup_window. A layout id is first translated through layoutCodes into a local code.
 * The root view's tag is then checked against the expected tag string before the binding is built.
 * collectDependencies supplies the mappers of the binding libraries this module depends on, so
 * lookups for their layouts can be served there.
 */
package application.of.hidden.editlogo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import application.of.hidden.editlogo.databinding.LayoutListPopupWindowBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    private static final int LAYOUT_LAYOUTLISTPOPUPWINDOW = 1;

    /**
     * Maps resource ids to local codes that start at 1, so a result of 0 means "not handled here".
     */
    public static final SparseIntArray layoutCodes = new SparseIntArray(1);

    static {
        layoutCodes.put(R.layout.layout_list_popup_window, LAYOUT_LAYOUTLISTPOPUPWINDOW);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        result.add(new com.donkingliang.groupedadapter.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for an unknown id, so any layout not registered here skips
        // the block and the method returns null.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // Binding layouts carry a tag on their root; a view without one cannot have come from
            // a binding layout, so this is treated as an error rather than returning null.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_LAYOUTLISTPOPUPWINDOW: {
                    // Only the exact tag recorded for this layout is accepted; any other tag
                    // throws instead of producing a binding.
                    if ("layout/layout_list_popup_window_0".equals(tag)) {
                        return new LayoutListPopupWindowBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_list_popup_window is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Reverse lookup from root tag to layout id. A null or unknown tag gives 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No multi-root layouts are registered. After checking that the first view has a tag, this
        // path returns null for every layout id.
        if(views == null || views.length == 0) {
            return null;
        }
            int localizedLayoutId = layoutCodes.get(layoutId);
            if(localizedLayoutId > 0) {
                final Object tag = views[0].getTag();
                if(tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
            }
        return null;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return InnerBrLookup.sKeys.get(localId);
    }

    public static class InnerBrLookup {
        public static final SparseArray<String> sKeys = new SparseArray<String>(1);
        static {
            // Index 0 is the data-binding "_all" property, the id used for notifications that
            // affect the whole binding.
            sKeys.put(0, "_all");
        }
    }

    public static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);
        static {
            sKeys.put("layout/layout_list_popup_window_0", R.layout.layout_list_popup_window);
        }
    }
}
