package com.zalmevio.shangyantong.datamodel;

import com.zalmevio.shangyantong.takeaway.interfaces.OnCheckedChangeListener;

/**
 * One dish category of the takeaway menu: its name, how many of its dishes are in the cart
 * (count), the index of its header row in the dish list (nums) and whether it is selected.
 */
public class ClassifyModel {
    private String name;
    private int count;
    private int nums;
    private boolean status;
    private OnCheckedChangeListener onCheckedChangeListener;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getNums() {
        return nums;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }
}
