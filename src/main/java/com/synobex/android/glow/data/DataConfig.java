/*
 * Keeps one in-memory ConfigBean loaded from the config data file through Data.MANAGER(). Every
 * change serializes the new config with fastjson, saves it and reloads the field, so getConfig
 * returns the re-read object rather than the one passed in.
 */
package com.synobex.android.glow.data;

import com.alibaba.fastjson.JSON;
import com.synobex.android.athena.util.L;
import com.synobex.android.athena.util.StringUtils;
import com.synobex.android.glow.bean.ConfigBean;

public class DataConfig {
    private static DataConfig instance = new DataConfig();

    private ConfigBean config;

    private DataConfig() {
        readDataFromFile();
    }


    public static DataConfig MANAGER() {
        return instance;
    }

    public void readDataFromFile() {
        // Starts from a default ConfigBean, so a parse exception still leaves a non-null config;
        // parsing runs only when StringUtils.isEmpty returns true for the read string.
        this.config = new ConfigBean();
        String configString = Data.MANAGER().getDataString(Data.DATA_FILE_CONFIG);
        if (StringUtils.isEmpty(configString)) {
            try {
                this.config = JSON.parseObject(configString, ConfigBean.class);
            } catch (Exception e) {
                L.e(e.toString());
            }
        }
    }

    public ConfigBean getConfig() {
        return config;
    }

    public void modifyConfig(ConfigBean newConfig) {
        L.i("newConfig isInPrivacy: " +newConfig.isInPrivacy());
        L.i("newConfig isStartWthLastUrl: " +newConfig.isStartWithLastUrl());
        Data.MANAGER().saveDataString(Data.DATA_FILE_CONFIG, JSON.toJSONString(newConfig));
        readDataFromFile();
    }
}
