// Stand-in for the output framework: turns message keys into the client's text.
package com.qualara.ac.output.common;

import java.text.MessageFormat;

public abstract class LocalizationProcessorBase {

    public abstract String process(String key);

    /**
     * The text of the key with {0}, {1}... filled from the arguments.
     */
    public String process(String key, String[] args) {
        return MessageFormat.format(process(key), (Object[]) args);
    }
}
