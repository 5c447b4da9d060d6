/*
 * Each factory is a NewInstanceFactory, which creates a view model through its no-argument
 * constructor. The three fields behave alike and differ only as separate objects, and appsFactory
 * has no getter.
 */
package application.of.hidden.editlogo.entity.box;

import androidx.lifecycle.ViewModelProvider;

/** The view-model factories, read as fields and through getters. */
public final class InjectionUtil {
    public static final ViewModelProvider.Factory fileViewFactory = new ViewModelProvider.NewInstanceFactory();
    public static final ViewModelProvider.Factory listFactory = new ViewModelProvider.NewInstanceFactory();
    public static final ViewModelProvider.Factory appsFactory = new ViewModelProvider.NewInstanceFactory();

    public static ViewModelProvider.Factory getFileViewFactory() {
        return fileViewFactory;
    }

    public static ViewModelProvider.Factory getListFactory() {
        return listFactory;
    }
}
