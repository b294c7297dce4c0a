package com.bribevel.widgets.addressTimePicker.common;

/**
 * <pre>
 *     desc   : 项目配置
 * </pre>
 */
public class AppConfig {
    //是否打印Log
    public static boolean DEBUG_ENABLE = false;
    //全局日志标签
    public static String DEBUG_TAG = "example_tag";
}
