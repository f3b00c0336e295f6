// Stand-in for the output framework: maps a widget class name to the class to load.
package com.qualara.ac.output.common.settings;

public class ParameterNamesHelper {

    /**
     * Widget names are the widget classes' simple names, so the name is handed on.
     */
    public static String parserVizClass(String className) {
        return className;
    }
}
