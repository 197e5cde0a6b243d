// Stand-in for React Native (com.facebook.react): WritableNativeArray, here a plain list.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

public class WritableNativeArray {
    private final List<Object> mList = new ArrayList<>();

    public void pushString(String value) {
        mList.add(value);
    }

    public ArrayList<Object> toArrayList() {
        return new ArrayList<>(mList);
    }

    @Override
    public String toString() {
        return mList.toString();
    }
}
