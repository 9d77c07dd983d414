package com.synobex.android.glow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.github.angads25.filepicker.model.FileListItem;
import com.github.angads25.filepicker.model.MarkedItemList;
import com.synobex.android.athena.cache.Cache;
import com.synobex.android.glow.ui.activity.AlphaActivity;
import com.synobex.android.glow.ui.activity.DownloadFileActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @After
    public void tearDown() {
        AlphaTestSupport.tearDown();
    }

    /** Picks the folder in the screen's folder picker, as a tap on it and on the select button. */
    static void pickFolder(Activity activity, File folder) {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.pick_path_button).performClick();
        FileListItem item = new FileListItem();
        item.setLocation(folder.getPath());
        MarkedItemList.addSingleFile(item);
        ShadowDialog.getLatestDialog().findViewById(com.github.angads25.filepicker.R.id.select).performClick();
    }

    @Test
    public void pageDownloadEnqueuesToChosenFolder() {
        AlphaActivity alpha = AlphaTestSupport.start(null);
        AlphaTestSupport.submit(alpha, "example.org");
        shadowOf(AlphaTestSupport.frontWebView(alpha)).getDownloadListener()
                .onDownloadStart("http://example.org/files/report.pdf", "agent", "", "application/pdf", 2048);
        DownloadFileActivity screen = ShareTest.open(alpha, DownloadFileActivity.class);
        EditText name = screen.findViewById(R.id.file_name_edit);
        assertEquals("report.pdf", name.getText().toString());
        assertEquals("文件大小 (2KB)", ((TextView) screen.findViewById(R.id.size_text)).getText().toString());

        File folder = new File(screen.getExternalFilesDir(null), "mine");
        pickFolder(screen, folder);
        assertEquals(folder.getPath(), ((TextView) screen.findViewById(R.id.save_path_edit)).getText().toString());

        DownloadManager manager = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = shadowOf(manager);
        name.setText("");
        screen.findViewById(R.id.download_button).performClick();
        assertEquals(0, downloads.getRequestCount());

        name.setText("a/b.pdf");
        screen.findViewById(R.id.download_button).performClick();
        assertEquals(1, downloads.getRequestCount());
        Cursor cursor = manager.query(new DownloadManager.Query());
        cursor.moveToFirst();
        assertEquals(Uri.fromFile(new File(folder, "ab.pdf")).toString(), cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
        assertEquals(folder.getPath() + "/", Cache.MANAGER.readStringFromDB("download_file_save_path", ""));
    }
}
