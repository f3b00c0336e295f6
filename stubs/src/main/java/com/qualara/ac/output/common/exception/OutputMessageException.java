// Stand-in for the output framework: a failure reported with one of its messages.
package com.qualara.ac.output.common.exception;

import com.qualara.ac.output.common.i18n.as.OutputMessages;

public class OutputMessageException extends Exception {

    public OutputMessageException(OutputMessages message, String... args) {
        super(message.format(args));
    }
}
