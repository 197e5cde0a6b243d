package com.zalmevio.shangyantong.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Replaces Robolectric's ShadowTabSpec, so that TabHost.TabSpec runs its real code too. */
@Implements(TabHost.TabSpec.class)
public class PassThroughTabSpec {
}
