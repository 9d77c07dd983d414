package com.synobex.android.glow.data;

import com.synobex.android.athena.util.FileUtils;
import com.synobex.android.glow.constant.DIR;

public class Data {
    //data file path config 数据文件路径配置
    public static final String DATA_FILE_CONFIG = FileUtils.getFolder(DIR.DATA) + "4EAE14EDF154C5B6";    //config file for saves config
    public static final String DATA_FILE_INPUT_HISTORY = FileUtils.getFolder(DIR.DATA) + "A6213A1DD64355C5";    //input history file for saves history of input
    public static final String DATA_FILE_FAVORITES = FileUtils.getFolder(DIR.DATA) + "446198B17A948D66";    //favorites file for saves favorites
    public static final String DATA_FILE_HISTORY = FileUtils.getFolder(DIR.DATA) + "2B4403627C8003BC";    //history file for saves history

    private static Data instance = new Data();

    private Data() {
    }


    public static Data MANAGER() {
        return instance;
    }

    //get data String
    public String getDataString(String path) {
        return FileUtils.readStringFromFile(path);
    }

    /**
     * save data String
     * deletes the existing file first and then saves the string
     *
     * @param path the path of file
     * @param content the string to save
     * @return if save success, then return true, else return false
     */
    public boolean saveDataString(String path, String content) {
        // The existing file is deleted first, so the saved string replaces the old content and is
        // never appended to it.
        FileUtils.deleteFolderFile(path, false);
        return FileUtils.saveStringToFile(path, content);
    }

    /**
     * delete all data files, then read data from file again in every data manager
     */
    public void clearAllData() {
        FileUtils.deleteFolderFile(FileUtils.getFolder(DIR.DATA), false);
        // Each manager reloads after the delete so its in-memory copy matches the now-empty
        // folder; without this, the stale lists would be written back on the next save.
        DataConfig.MANAGER().readDataFromFile();
        DataFavorites.MANAGER().readDataFromFile();
        DataHistory.MANAGER().readDataFromFile();
        DataInputHistory.MANAGER().readDataFromFile();
    }

    //delete the downloaded files
    public void clearDownloadData() {
        FileUtils.deleteFolderFile(FileUtils.getFolder(DIR.DOWNLOAD), false);
    }
}
