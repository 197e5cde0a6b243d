// Stand-in for React Native (com.facebook.react): the base of native view managers.
package com.facebook.react.uimanager;

import android.view.View;

public abstract class ViewManager<T extends View, C> {

    public abstract String getName();
}
