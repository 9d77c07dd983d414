/*
 * Prepares a file download whose URL, MIME type and size arrive as intent extras. The file name is
 * filled in from the URL, and the folder comes from the last saved path, defaulting to the public
 * Downloads directory. The user can edit the name and pick a folder in a directory-only file
 * picker. download then checks its inputs, stores the folder for next time and hands the job to
 * FileUtils.download. The static methods take the activity as a parameter so the click and
 * selection listeners can read and change its private fields.
 */
package com.synobex.android.glow.ui.activity;

import android.os.Environment;
import android.support.v7.widget.AppCompatEditText;
import android.widget.Button;
import android.widget.TextView;

import com.github.angads25.filepicker.model.DialogConfigs;
import com.github.angads25.filepicker.model.DialogProperties;
import com.github.angads25.filepicker.view.FilePickerDialog;
import com.synobex.android.athena.base.AthenaActivity;
import com.synobex.android.athena.cache.Cache;
import com.synobex.android.athena.util.FileUtils;
import com.synobex.android.athena.util.StringUtils;
import com.synobex.android.athena.util.T;
import com.synobex.android.glow.R;

import java.io.File;

import unnamed.DownloadClickListener;
import unnamed.DownloadSelectionListener;

public class DownloadFileActivity extends AthenaActivity {

    private TextView sizeText;

    private AppCompatEditText fileNameEdit, savePathEdit;

    private Button downloadButton, pickPathButton;

    private FilePickerDialog filePickerDialog;

    private DialogProperties dialogProperties;

    /**
     * savePath is the folder that download actually uses; typing into savePathEdit does not change
     * it, and only setSavePath and download's own slash append do.
     */
    private String url, savePath, mimeType;

    @Override
    protected void findView() {
        sizeText = (TextView) findViewById(R.id.size_text);

        fileNameEdit = (AppCompatEditText) findViewById(R.id.file_name_edit);

        savePathEdit = (AppCompatEditText) findViewById(R.id.save_path_edit);

        downloadButton = (Button) findViewById(R.id.download_button);

        pickPathButton = (Button) findViewById(R.id.pick_path_button);
    }

    @Override
    protected void initData() {
        // The picker selects one directory at a time, is rooted at external storage, uses the same
        // folder as its fallback on error and has no extension filter.
        dialogProperties = new DialogProperties();
        dialogProperties.selection_mode = DialogConfigs.SINGLE_MODE;
        dialogProperties.selection_type = DialogConfigs.DIR_SELECT;
        dialogProperties.root = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        dialogProperties.error_dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        dialogProperties.extensions = null;
    }

    @Override
    protected void initialTask() {
        url = getIntent().getStringExtra("download_file_url");

        if (StringUtils.isEmpty(url)) {
            finish();
        }

        mimeType = getIntent().getStringExtra("download_file_mime_type");

        // A missing size extra reads as 0, and the label then shows the plain text without a
        // formatted size in brackets.
        long fileSize = getIntent().getLongExtra("download_file_size", 0);

        if (fileSize > 0) {
            sizeText.setText(getStringRes(R.string.file_size) + " (" + FileUtils.getFormatSize(fileSize) + ")");
        } else {
            sizeText.setText(getStringRes(R.string.file_size));
        }

        fileNameEdit.setText(StringUtils.getFileNameFromUrl(url));

        // The folder saved by the previous download is used first; on first use the public
        // Downloads path is shown.
        savePath = Cache.MANAGER.readStringFromDB("download_file_save_path", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath());

        savePathEdit.setText(savePath);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_download_file);
    }

    @Override
    protected void setListener() {
        // One listener instance serves both buttons.
        DownloadClickListener downloadClickListener = new DownloadClickListener(this);

        downloadButton.setOnClickListener(downloadClickListener);

        pickPathButton.setOnClickListener(downloadClickListener);
    }

    public static AppCompatEditText getSavePathEdit(DownloadFileActivity activity) {
        return activity.savePathEdit;
    }

    public static String getSavePath(DownloadFileActivity activity) {
        return activity.savePath;
    }

    /**
     * Any dialog already open is dismissed first, so repeated taps leave only the newest picker on
     * screen.
     */
    public static void showFilePickerDialog(DownloadFileActivity activity) {
        if (activity.filePickerDialog != null) {
            activity.filePickerDialog.dismiss();
        }
        activity.filePickerDialog = new FilePickerDialog(activity.getActivity(), activity.dialogProperties);
        activity.filePickerDialog.setDialogSelectionListener(new DownloadSelectionListener(activity));
        activity.filePickerDialog.setTitle(activity.getStringRes(R.string.select_save_path));
        activity.filePickerDialog.show();
    }

    public static void download(DownloadFileActivity activity) {
        String fileName = activity.fileNameEdit.getEditableText().toString();
        // Nothing happens unless the URL, file name and folder are all non-empty. For example,
        // folder "/sdcard/Download" and name "a/b.txt" become "/sdcard/Download/" and "ab.txt",
        // and the folder with its trailing slash is what gets stored.
        if (!StringUtils.isEmpty(activity.url) && !StringUtils.isEmpty(fileName) && !StringUtils.isEmpty(activity.savePath)) {
            if (!activity.savePath.endsWith("/")) {
                activity.savePath = activity.savePath + "/";
            }
            // A slash in the name would point into another folder
            String safeFileName = fileName.replace("/", "");
            Cache.MANAGER.saveInDB("download_file_save_path", activity.savePath);
            // Any result of this call is ignored, and the started toast always follows it.
            FileUtils.download(activity.url, activity.savePath, safeFileName, activity.mimeType, activity.getStringRes(R.string.downloading_file));
            T.l(R.string.download_started);
        }
    }

    /**
     * Returns its argument unchanged, so a caller can store the value and use it in one
     * expression.
     */
    public static String setSavePath(DownloadFileActivity activity, String savePath) {
        activity.savePath = savePath;
        return savePath;
    }
}
