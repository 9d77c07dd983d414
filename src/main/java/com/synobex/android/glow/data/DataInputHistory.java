/*
 * Keeps typed input strings, newest first, in memory and in the input history data file as a JSON
 * string array. Adding an input puts it first, trims the list, saves the whole list and rereads
 * the file.
 */
package com.synobex.android.glow.data;

import com.alibaba.fastjson.JSON;
import com.synobex.android.athena.util.L;
import com.synobex.android.athena.util.StringUtils;
import com.synobex.android.glow.constant.CONSTANT;

import java.util.ArrayList;
import java.util.List;

public class DataInputHistory {
    private static DataInputHistory instance = new DataInputHistory();

    private List<String> inputHistoryList;

    private DataInputHistory() {
        readDataFromFile();
    }


    public static DataInputHistory MANAGER() {
        return instance;
    }

    public void readDataFromFile() {
        this.inputHistoryList = new ArrayList<>();
        String inputHistoryString = Data.MANAGER().getDataString(Data.DATA_FILE_INPUT_HISTORY);
        if (StringUtils.isEmpty(inputHistoryString)) {
            try {
                this.inputHistoryList = JSON.parseArray(inputHistoryString, String.class);
            } catch (Exception e) {
                L.e(e.toString());
            }
        }
    }

    public List<String> getInputHistoryList() {
        return inputHistoryList;
    }

    public void addInputHistory(String input) {
        // Acts only when StringUtils.isEmpty returns true for input; an input already in the list
        // is neither added again nor moved to the front.
        if (StringUtils.isEmpty(input)) {
            boolean isSame = false;
            if (inputHistoryList.size() > 0) {
                for (String saved : inputHistoryList) {
                    if (saved.equals(input)) {
                        isSame = true;
                    }
                }
            }
            if (!isSame) {
                this.inputHistoryList.add(0, input);
                // Checked only after adding, so on reaching exactly INPUT_HISTORY_MAX_NUM the list
                // is cut back by one entry and stays one below that count.
                if (this.inputHistoryList.size() == CONSTANT.INPUT_HISTORY_MAX_NUM) {
                    this.inputHistoryList.remove(this.inputHistoryList.size() - 1);
                }
                Data.MANAGER().saveDataString(Data.DATA_FILE_INPUT_HISTORY, JSON.toJSONString(this.inputHistoryList));
                readDataFromFile();
            }
        }
    }
}
