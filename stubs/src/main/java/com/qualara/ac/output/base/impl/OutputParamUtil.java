// Stand-in for the output framework: maps an output widget name to its class name.
package com.qualara.ac.output.base.impl;

public class OutputParamUtil {

    /**
     * Widget names are the widget classes' simple names, so the name is handed on.
     */
    public static String getClassName(String outputWidgetName) {
        return outputWidgetName;
    }
}
