/*
 * Stand-in for com.didichuxing.doraemonkit.kit.IKit of DoraemonKit 1.x (not served here): one
 * tool of the debug panel.
 */
package com.didichuxing.doraemonkit.kit;

import android.content.Context;

public interface IKit {

    /** Category of the panel the kit is listed in. */
    int getCategory();

    /** String resource of the kit's name. */
    int getName();

    /** Drawable resource of the kit's icon. */
    int getIcon();

    void onClick(Context context);

    void onAppInit(Context context);
}
