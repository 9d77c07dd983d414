/*
 * Saves a web image to a folder the user picks. The image URL arrives as an intent extra, and the
 * file name is filled in from it by StringUtils.getFileNameFromUrl. The folder comes from the last
 * saved path, defaulting to the public Pictures directory, and a directory-only file picker can
 * replace it. save checks its inputs, remembers the folder for next time and hands the URL and
 * full target path to WebImageDownloadManager. The static methods take the activity as a parameter
 * so the click and selection listeners can reach its private fields.
 */
package com.synobex.android.glow.ui.activity;

import android.os.Environment;
import android.support.v7.widget.AppCompatEditText;
import android.widget.Button;

import com.github.angads25.filepicker.model.DialogConfigs;
import com.github.angads25.filepicker.model.DialogProperties;
import com.github.angads25.filepicker.view.FilePickerDialog;
import com.synobex.android.athena.base.AthenaActivity;
import com.synobex.android.athena.cache.Cache;
import com.synobex.android.athena.util.StringUtils;
import com.synobex.android.glow.R;

import java.io.File;

import unnamed.SaveWebPictureClickListener;
import unnamed.SaveWebPictureSelectionListener;
import unnamed.WebImageDownloadManager;

public class SaveWebPictureActivity extends AthenaActivity {

    private AppCompatEditText nameEdit, pathEdit;

    private Button saveButton, pickPathButton;

    private FilePickerDialog filePickerDialog;

    private DialogProperties dialogProperties;

    /**
     * savePath is the folder that save uses; editing pathEdit by hand does not change it, and only
     * setSavePath and save's own slash append do.
     */
    private String url, savePath;

    @Override
    protected void findView() {
        nameEdit = (AppCompatEditText) findViewById(R.id.name_edit);

        pathEdit = (AppCompatEditText) findViewById(R.id.path_edit);

        saveButton = (Button) findViewById(R.id.save_button);

        pickPathButton = (Button) findViewById(R.id.pick_path_button);
    }

    @Override
    protected void initData() {
        // The picker selects one directory at a time, is rooted at external storage, uses the same
        // folder on error and has no extension filter.
        dialogProperties = new DialogProperties();
        dialogProperties.selection_mode = DialogConfigs.SINGLE_MODE;
        dialogProperties.selection_type = DialogConfigs.DIR_SELECT;
        dialogProperties.root = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        dialogProperties.error_dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        dialogProperties.extensions = null;
    }

    @Override
    protected void initialTask() {
        url = getIntent().getStringExtra("web_picture_url");

        if (StringUtils.isEmpty(url)) {
            finish();
        }

        nameEdit.setText(StringUtils.getFileNameFromUrl(url));

        // This folder is kept apart from the download screen's folder, under its own cache key.
        savePath = Cache.MANAGER.readStringFromDB("web_image_save_path", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath());

        pathEdit.setText(savePath);
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_save_web_picture);
    }

    @Override
    protected void setListener() {
        SaveWebPictureClickListener saveWebPictureClickListener = new SaveWebPictureClickListener(this);

        saveButton.setOnClickListener(saveWebPictureClickListener);

        pickPathButton.setOnClickListener(saveWebPictureClickListener);
    }

    public static AppCompatEditText getPathEdit(SaveWebPictureActivity activity) {
        return activity.pathEdit;
    }

    /**
     * Dismisses any open picker first, so only the newest one stays on screen.
     */
    public static void showFilePickerDialog(SaveWebPictureActivity activity) {
        if (activity.filePickerDialog != null) {
            activity.filePickerDialog.dismiss();
        }
        activity.filePickerDialog = new FilePickerDialog(activity.getActivity(), activity.dialogProperties);
        activity.filePickerDialog.setDialogSelectionListener(new SaveWebPictureSelectionListener(activity));
        activity.filePickerDialog.setTitle(activity.getStringRes(R.string.select_save_path));
        activity.filePickerDialog.show();
    }

    public static void save(SaveWebPictureActivity activity) {
        String fileName = activity.nameEdit.getEditableText().toString();
        // All three values must be non-empty or nothing happens. For example, folder
        // "/sdcard/Pictures" and name "x/y.png" give the target "/sdcard/Pictures/xy.png", and
        // "/sdcard/Pictures/" is stored.
        if (!StringUtils.isEmpty(activity.url) && !StringUtils.isEmpty(fileName) && !StringUtils.isEmpty(activity.savePath)) {
            if (!activity.savePath.endsWith("/")) {
                activity.savePath = activity.savePath + "/";
            }
            // A slash in the name would point into another folder
            String safeFileName = fileName.replace("/", "");
            Cache.MANAGER.saveInDB("web_image_save_path", activity.savePath);
            // Unlike the download screen, this method shows no toast once the save is handed off.
            WebImageDownloadManager.MANAGER.saveImage(activity.url, activity.savePath + safeFileName);
        }
    }

    public static String getSavePath(SaveWebPictureActivity activity) {
        return activity.savePath;
    }

    /**
     * Returns its argument, so the caller can set the value and use it in one expression.
     */
    public static String setSavePath(SaveWebPictureActivity activity, String savePath) {
        activity.savePath = savePath;
        return savePath;
    }
}
