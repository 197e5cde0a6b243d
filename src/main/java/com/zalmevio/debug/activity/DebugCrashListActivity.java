/*
 * Lists the saved crash reports and shows one in a dialog when tapped. The file list from
 * CrashManager.getCrashFiles is kept for the whole screen, and the list rows hold the file names
 * in that same order, so a row's position is also the file's index. The chosen file is read in
 * full as UTF-8 on the main thread when it is tapped.
 */
package com.zalmevio.debug.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zalmevio.app.QCActivity;
import com.zalmevio.log.crash.CrashManager;
import com.zalmevio.shangyantong.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the crash reports CrashManager saved, newest first; tapping one shows its text.
 */
public class DebugCrashListActivity extends QCActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qc_debug_crash_list);
        getTitleBar().setTitle(getString(R.string.qc_debug_crash_title));

        // The list is final so the click listener can index into it, and each name is added in the
        // list's order, so row 0 is the newest report.
        final List<File> files = CrashManager.getCrashFiles(this);
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        ListView listView = (ListView) findViewById(R.id.qc_crash_list);
        // The empty view shows when getCrashFiles returned an empty list, which includes the case
        // where no crash folder exists yet.
        listView.setEmptyView(findViewById(R.id.qc_crash_empty));
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = files.get(position);
                new AlertDialog.Builder(DebugCrashListActivity.this)
                        .setTitle(file.getName())
                        .setMessage(read(file))
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        });
    }

    /**
     * Reads the whole file, or returns the exception's text so that the dialog shows why reading
     * failed.
     */
    private static String read(File file) {
        try {
            InputStream in = new FileInputStream(file);
            try {
                byte[] data = new byte[(int) file.length()];
                int offset = 0;
                // A single read may return fewer bytes than asked for, so it loops until the
                // buffer is full; -1 means the stream ended early.
                while (offset < data.length) {
                    int count = in.read(data, offset, data.length - offset);
                    if (count < 0) {
                        break;
                    }
                    offset += count;
                }
                // Only the offset bytes actually read are decoded, matching the UTF-8 that
                // CrashManager.save writes.
                return new String(data, 0, offset, Charset.forName("UTF-8"));
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return e.toString();
        }
    }
}
