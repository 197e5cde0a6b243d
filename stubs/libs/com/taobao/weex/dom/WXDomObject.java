// Stand-in for the Weex SDK (com.taobao.android:weex_sdk 0.1x): the DOM node a component is built
// from. With no JS there is no DOM tree: a node carries its ref and the events the page listens to.
package com.taobao.weex.dom;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class WXDomObject {
    private static final AtomicInteger sRef = new AtomicInteger();

    private final String mRef;
    private final List<String> mEvents = new ArrayList<>();

    public WXDomObject() {
        this(String.valueOf(sRef.incrementAndGet()));
    }

    public WXDomObject(String ref) {
        mRef = ref;
    }

    public String getRef() {
        return mRef;
    }

    /** The event types the page listens to on this node (mutable). */
    public List<String> getEvents() {
        return mEvents;
    }
}
