/*
 * Holds a single CollectorSetting in a static field shared by all callers; it stays null until
 * setSettingData is called.
 */
package vbpo.st.collector.common.config;

import vbpo.st.collector.common.dto.CollectorSetting;

public class CollectorConfiguration {
    private static CollectorSetting settingData;

    CollectorConfiguration() {
    }

    public static CollectorSetting getSettingData() {
        return settingData;
    }

    public static void setSettingData(CollectorSetting settingData) {
        CollectorConfiguration.settingData = settingData;
    }
}
