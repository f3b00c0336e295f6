// Stand-in for the output framework: the host's part of a run, from the command line.
package com.qualara.ac.output.publicapi;

import com.qualara.ac.output.common.exception.OutputMessageException;
import com.qualara.ac.output.gle.GLEStatsJsonGenerator;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

public class StatsJsonMain {

    /**
     * Arguments: PMML file, StatXML file, client locale, then the output widget names. Prints the
     * stats JSON.
     */
    public static void main(String[] args) throws Exception {
        if (args.length < 4) {
            System.err.println("usage: PMML-file StatXML-file client-locale output-widget-name...");
            System.exit(2);
        }
        StatsJsonGeneratorInput input = new StatsJsonGeneratorInput(Files.readString(Path.of(args[0])),
                Files.readString(Path.of(args[1])), args[2], Arrays.asList(args).subList(3, args.length));
        try {
            System.out.println(new GLEStatsJsonGenerator(input).generateStatsJson());
        } catch (OutputMessageException e) {
            System.err.println(e.getMessage());
            System.exit(1);
        }
    }
}
