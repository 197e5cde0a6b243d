package com.zalmevio.shangyantong.utils.diff;

import org.bitbucket.cowwoc.diffmatchpatch.DiffMatchPatch;

import java.util.LinkedList;

/**
 * Adapter that keeps the original diff-match-patch names (patch_apply, nested Patch, Diff,
 * Operation) over the Maven Central port org.bitbucket.cowwoc:diff-match-patch, whose class is final
 * and uses camelCase names.
 */
public class diff_match_patch {

    private final DiffMatchPatch dmp = new DiffMatchPatch();

    /**
     * Applies the patches to text. Returns {new text, boolean[] telling which patches applied}.
     */
    public Object[] patch_apply(LinkedList<Patch> patches, String text) {
        return dmp.patchApply(new LinkedList<DiffMatchPatch.Patch>(patches), text);
    }

    public enum Operation {
        DELETE, INSERT, EQUAL
    }

    /**
     * One edit. Its operation field holds the library's Operation of the same name.
     */
    public static class Diff extends DiffMatchPatch.Diff {
        public Diff(Operation operation, String text) {
            super(DiffMatchPatch.Operation.valueOf(operation.name()), text);
        }
    }

    /**
     * One hunk: diffs with start1/start2 and length1/length2 as public fields.
     */
    public static class Patch extends DiffMatchPatch.Patch {
    }
}
