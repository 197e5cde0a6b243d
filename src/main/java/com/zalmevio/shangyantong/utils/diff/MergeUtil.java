/*
 * Rebuilds a diff_match_patch patch list from JSON and applies it to a text. Gson decodes the JSON
 * into generic maps and lists, and each entry is copied field by field into Patch and Diff
 * objects. The rebuilt patches are then passed to patch_apply together with the old text. Any
 * failure while parsing or applying is printed and turned into a null result.
 */
package com.zalmevio.shangyantong.utils.diff;

import com.google.gson.internal.LinkedTreeMap;
import com.zalmevio.datamodel.GsonConverter;

import java.util.ArrayList;
import java.util.LinkedList;

public class MergeUtil {

    /**
     * The deprecation warning comes from new Double(String). The result is patch_apply's array,
     * with the patched text first and a boolean per patch telling whether it applied; it is null
     * on any exception.
     */
    @SuppressWarnings("deprecation")
    public static Object[] mergeDiffPatch(String oldFile, String patchFile) {
        // 使用拼接操作
        try {
            diff_match_patch dmp = new diff_match_patch();

            LinkedList<diff_match_patch.Patch> newPatches = new LinkedList<diff_match_patch.Patch>();
            // Gson decodes untyped JSON into LinkedTreeMap objects and ArrayList objects, with
            // every number as a Double, which explains the casts below.
            LinkedList<?> patches = (LinkedList<?>) GsonConverter.decode(patchFile, LinkedList.class);
            for (int i = 0; i < patches.size(); i++) {
                LinkedTreeMap<String, Object> patchMap = (LinkedTreeMap<String, Object>) patches.get(i);
                diff_match_patch.Patch patch = new diff_match_patch.Patch();
                // Numbers arrive as Doubles, so each is parsed from its text and truncated: 12.0
                // becomes "12.0", then 12.
                patch.start1 = new Double(patchMap.get("start1").toString()).intValue();
                patch.start2 = new Double(patchMap.get("start2").toString()).intValue();
                patch.length1 = new Double(patchMap.get("length1").toString()).intValue();
                patch.length2 = new Double(patchMap.get("length2").toString()).intValue();
                LinkedList<diff_match_patch.Diff> diffLinkedList = new LinkedList<diff_match_patch.Diff>();
                ArrayList<Object> diffMap = (ArrayList<Object>) patchMap.get("diffs");
                for (int j = 0; j < diffMap.size(); j++) {
                    // Each diff is an object whose key "0" holds the operation code and whose key
                    // "1" holds the text.
                    LinkedTreeMap<String, Object> diff = (LinkedTreeMap<String, Object>) diffMap.get(j);
                    int zero = new Double(diff.get("0").toString()).intValue();
                    String one = diff.get("1").toString();
                    // -1 maps to DELETE, 0 to EQUAL and 1 to INSERT; any other code falls through
                    // the switch and that diff is silently dropped.
                    switch (zero) {
                        case -1:
                            diffLinkedList.add(new diff_match_patch.Diff(diff_match_patch.Operation.DELETE, one));
                            break;
                        case 0:
                            diffLinkedList.add(new diff_match_patch.Diff(diff_match_patch.Operation.EQUAL, one));
                            break;
                        case 1:
                            diffLinkedList.add(new diff_match_patch.Diff(diff_match_patch.Operation.INSERT, one));
                            break;
                    }
                }
                patch.diffs.addAll(diffLinkedList);
                newPatches.add(patch);
            }
            Object[] results = dmp.patch_apply(newPatches, oldFile);
            return results;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
