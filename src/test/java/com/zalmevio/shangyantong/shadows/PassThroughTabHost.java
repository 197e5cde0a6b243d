package com.zalmevio.shangyantong.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Replaces Robolectric's ShadowTabHost, which keeps tabs in a list of its own and never puts the
 * tab indicators into the TabWidget: with this shadow, which adds nothing to its parent's
 * (ShadowViewGroup), TabHost runs its real code.
 */
@Implements(TabHost.class)
public class PassThroughTabHost extends ShadowViewGroup {
}
