// Stand-in for the output framework: its messages.
package com.qualara.ac.output.common.i18n.as;

import java.text.MessageFormat;

public enum OutputMessages {
    Container_Missing("The {0} input is missing."),
    Bad_XML_File("The {0} input is not a valid XML file.");

    private final String text;

    OutputMessages(String text) {
        this.text = text;
    }

    public String format(String... args) {
        return MessageFormat.format(text, (Object[]) args);
    }
}
