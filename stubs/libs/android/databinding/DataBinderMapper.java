/*
 * Stand-in for android.databinding.DataBinderMapper of the data binding runtime (Android Gradle
 * plugin 3.2+ API): the abstract layout-to-binding mapper that the project's generated
 * com.zalmevio.shangyantong.DataBinderMapperImpl extends.
 */
package android.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
            View[] views, int layoutId);

    /** The layout id of a root tag "layout/<name>_0", or 0 when the tag is not one of this mapper's. */
    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    /** Mappers of the modules this one depends on. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
