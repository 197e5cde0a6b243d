/*
 * Shows a two-level wheel picker from Weex JavaScript and reports the picked row back. pick passes
 * the caller's options to showDialog as they are, while showDateTime first builds the same shape
 * from a time range: an "items" array of entries with title, value and an optional "list" of
 * sub-entries, plus a starting index, subIndex and title. showDialog keeps the options and the
 * callback in fields, and the dismiss listener reads both fields back, so it answers the most
 * recent call.
 */
package com.zalmevio.shangyantong.weex.module;

import com.alibaba.fastjson.JSONArray;
import com.zalmevio.shangyantong.utils.DateUtils;
import com.zalmevio.shangyantong.widget.WheelPickerDialog;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SYTPickersModule extends WXModule {
    /**
     * The dismiss listener re-reads "items" from here to turn the picked positions into titles and
     * values.
     */
    private Map<String, Object> options = new HashMap<>();
    private WheelPickerDialog pickerDialog;
    private JSCallback pkCallback;
    private static final String TITLE = "title";
    private static final String SUB_TITLE = "subTitle";
    private static final String VALUE = "value";
    private static final String SUB_VALUE = "subValue";
    private static final String RESULT = "result";
    private static final String SUCCESS = "success";
    private static final String INDEX = "index";
    private static final String SUB_INDEX = "subIndex";
    /**
     * Default day and slot positions for the date-time picker; reset by initDateTimeData and
     * written while it builds each day.
     */
    private int index;
    private int subIndex;

    public void showDialog(Map<String, Object> options, final JSCallback pickCallback) {
        this.options = options;

        // A missing title shows as an empty string. index and subIndex default to 0 and must
        // otherwise be integers or integer strings, since they go through Integer.parseInt of
        // toString.
        String dialogTitle = this.options.get(TITLE) == null ? "" : this.options.get(TITLE).toString();
        int index = Integer.parseInt(this.options.get(INDEX) == null ? "0" : this.options.get(INDEX).toString());
        int subIndex = Integer.parseInt(this.options.get("subIndex") != null ? this.options.get(SUB_INDEX).toString(): "0");

        JSONArray jsonArray = (JSONArray) this.options.get("items");
        jsonArray = jsonArray == null ? new JSONArray() : jsonArray;
        List<String> items = new ArrayList<>();
        List<List<String>> subItems = new ArrayList<>();
        // subItems gets one entry per item, empty when the item has no "list", so both lists stay
        // aligned by position for the dialog.
        for (int i = 0; i < jsonArray.size(); i++) {
            String title = jsonArray.getJSONObject(i).getString(TITLE);
            items.add(title);

            JSONArray subJSONArray = (JSONArray) jsonArray.getJSONObject(i).get("list");
            List<String> subSecond = new ArrayList<>();
            if (subJSONArray != null){
                for (int k = 0;k < subJSONArray.size(); k++)
                    subSecond.add(subJSONArray.getJSONObject(k).getString(TITLE));
            }
            subItems.add(subSecond);
        }

        // The listener invokes this field, not the parameter, so only the callback of the latest
        // call receives the result.
        this.pkCallback = pickCallback;
        if (this.pickerDialog == null) {
            this.pickerDialog = new WheelPickerDialog(this.mWXSDKInstance.getContext());
            this.pickerDialog.setOnDismissListener(new WheelPickerDialog.OnDismissListener() {
                @Override
                public void onDismiss(int index ,int subIndex) {
                    Map<String, Object> data = new HashMap<>();
                    data.put(RESULT, SUCCESS);
                    data.put(INDEX, index);
                    data.put(SUB_INDEX, subIndex);
                    // Title and value are read again from the "items" JSON at the picked index, so
                    // index must lie within it. Sub fields are "" when the item has no "list" or
                    // subIndex lies outside it.
                    JSONArray itemsJson = (JSONArray) SYTPickersModule.this.options.get("items");
                    if (itemsJson == null || index < 0 || index >= itemsJson.size()) {
                        data.put(TITLE, "");
                        data.put(VALUE, "");
                        data.put(SUB_TITLE, "");
                        data.put(SUB_VALUE, "");
                        pkCallback.invoke(data);
                        pickerDialog = null;
                        return;
                    }
                    data.put(TITLE, ((JSONArray) SYTPickersModule.this.options.get("items")).getJSONObject(index).getString(TITLE));
                    data.put(VALUE, ((JSONArray) SYTPickersModule.this.options.get("items")).getJSONObject(index).getString(VALUE));

                    JSONArray subItem = ((JSONArray) SYTPickersModule.this.options.get("items")).getJSONObject(index).getJSONArray("list");
                    boolean noSub = subItem == null || subIndex < 0 || subIndex >= subItem.size();
                    data.put(SUB_TITLE, noSub ?
                            "" : subItem.getJSONObject(subIndex).getString(TITLE));
                    data.put(SUB_VALUE, !noSub ?
                            subItem.getJSONObject(subIndex).getString(VALUE) : "");

                    pkCallback.invoke(data);
                    pickerDialog = null;
                }
            });
        }

        this.pickerDialog.setDisplayedValues(index, subIndex, dialogTitle, items, subItems);
        this.pickerDialog.showDialog();
    }

    @JSMethod
    public void pick(final Map<String, Object> options, final JSCallback pkCallback) {
        // A null options map returns without showing anything or invoking the callback.
        if (null == options) return;

        showDialog(options, pkCallback);
    }

    @JSMethod
    public void showDateTime(final Map<String, Object> options, final JSCallback pkCallback) {
        showDialog(initDateTimeData(options), pkCallback);
    }

    private Map<String, Object> initDateTimeData(final Map<String, Object> options) {

        Object title = options.get("title");
        // All timestamps are milliseconds. dateStartTS, dateEndTS, intervalTimeTS, dayStartTS and
        // dayEndTS are required, because each is read with toString and parsed as a long.
        // dayStartTS and dayEndTS are offsets added to each day's start, not absolute times.
        long dateStartTS = Long.parseLong(options.get("dateStartTS").toString());
        long dateEndTS = Long.parseLong(options.get("dateEndTS").toString());
        long intervalTimeTS = Long.parseLong(options.get("intervalTimeTS").toString());
        long dayStartTS = Long.parseLong(options.get("dayStartTS").toString());
        long dayEndTS = Long.parseLong(options.get("dayEndTS").toString());
        // Without defaultTimeTS the value 0 lies in no day, so no default day or slot is marked
        // and both indices stay 0.
        long defaultTimeTS = Long.parseLong(options.get("defaultTimeTS") == null ? "0": options.get("defaultTimeTS").toString());
        index = subIndex = 0;
        List<Map<String, Object>> dayTime = null;
        Date dateStar = DateUtils.initDataDay(new Date(dateStartTS));
        // Starts from the Date that DateUtils.initDataDay returns for dateStartTS, truncated to
        // whole seconds. Each loop step adds 86400000 ms, one 24-hour day, and the loop stops
        // before dateEndTS.
        Long date = dateStar.getTime() / 1000 * 1000 ;
        Map<String, Object> data = new HashMap<>();

        List<Object> list = new ArrayList<>();
        while (date < dateEndTS){
            Map<String, Object> map = new HashMap<>();
            map.put("title", DateUtils.deteFormat(new Date(date), "yyyy-MM-dd"));

            // isFirstDay holds when dateStartTS falls inside this day after its dayStartTS offset.
            // With dayStartTS at 9 hours, a start 10 h 20 min into the day makes the slots begin
            // at the start time rounded up. A start 7 hours in leaves the normal 9-hour start.
            final boolean isFirstDay = date < dateStartTS && dateStartTS < date + 86400000L &&  dateStartTS - date >= dayStartTS;
            final boolean isDefaultTime = date < defaultTimeTS  && defaultTimeTS < date + 86400000L;
            if (!isFirstDay && !isDefaultTime) {
                // Each ordinary day gets its own slot list built from that day's start.
                Long dayStartTimeTemp = date + dayStartTS;
                Long dayEndTimeTemp = date + dayEndTS;
                dayTime = getDayTime(dayStartTimeTemp, dayEndTimeTemp, intervalTimeTS);
                map.put("list", dayTime);
            }else{
                Long defaultTime = isDefaultTime ? defaultTimeTS: 0;
                Long dayStartTimeTemp =  isFirstDay ? date + (dateStartTS - date): date + dayStartTS;
                Long dayEndTimeTemp = date + dayEndTS;
                List<Map<String, Object>> dayTimeTemp = getDayTime(dayStartTimeTemp, dayEndTimeTemp, intervalTimeTS, defaultTime);
                // A special day with no slots left is skipped entirely, so it never appears in the
                // list and cannot become the default index.
                if (dayTimeTemp.size() == 0){
                    date += 86400000L;
                    continue;
                }
                // list.size() before the add is the position this day will take, so days skipped
                // earlier do not shift the default index.
                index = isDefaultTime ? list.size(): index;
                map.put("list", dayTimeTemp);
            }

            map.put(VALUE, date);
            list.add(map);

            date += 86400000L;
        }

        data.put("items", new JSONArray(list));
        data.put(INDEX, index);
        data.put(SUB_INDEX, subIndex);
        data.put(TITLE, title);

        return data;
    }

    private List<Map<String, Object>> getDayTime(final long dayStartTS, final long dayEndTS, final long intervalTimeTS) {
        return getDayTime(dayStartTS, dayEndTS, intervalTimeTS, 0);
    }

    private List<Map<String, Object>> getDayTime(final long dayStartTS, final long dayEndTS, final long intervalTimeTS, final long defaultTimeTS) {
        List<Map<String, Object>> list = new ArrayList<>();
        Long time = dayStartTS;
        // Aligns the first slot up to the next multiple of intervalTimeTS counted from the epoch.
        // With dayStartTS 1000 and an interval of 300, 1000 % 300 is 100, so slots are 1200, 1500
        // and so on, up to and including dayEndTS. An interval of 0 throws ArithmeticException
        // here.
        if ((dayStartTS % intervalTimeTS) != 0){
            time = dayStartTS - (dayStartTS % intervalTimeTS) + intervalTimeTS;
        }

        for (;time <= dayEndTS; time += intervalTimeTS){
            Map<String, Object> map = new HashMap<>();
            map.put("title", DateUtils.deteFormat(new Date(time), "HH:mm"));
            map.put(VALUE, time);
            // Marks the first slot at or after the default time. With a default of 1300 and slots
            // 1200 and 1500, the test fails for 1200 and matches 1500, giving subIndex 1. With
            // defaultTimeTS 0 and slot times larger than the interval, it never matches.
            subIndex = time - intervalTimeTS < defaultTimeTS && defaultTimeTS <= time ? list.size(): subIndex;
            list.add(map);
        }

        return list;
    }

}
