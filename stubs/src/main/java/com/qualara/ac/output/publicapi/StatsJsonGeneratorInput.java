// Stand-in for the output framework: what the framework hands a component's generator.
package com.qualara.ac.output.publicapi;

import java.util.List;

public class StatsJsonGeneratorInput {

    private final String pmml;
    private final String statXml;
    private final String clientLocale;
    private final List<String> outputWidgetNames;

    /**
     * The two documents as text (null when not given), the client locale and the names of the
     * widgets to generate.
     */
    public StatsJsonGeneratorInput(String pmml, String statXml, String clientLocale, List<String> outputWidgetNames) {
        this.pmml = pmml;
        this.statXml = statXml;
        this.clientLocale = clientLocale;
        this.outputWidgetNames = outputWidgetNames;
    }

    public String getPMML() {
        return pmml;
    }

    public String getStatXml() {
        return statXml;
    }

    public String getClientLocale() {
        return clientLocale;
    }

    public List<String> getOutputWidgetNames() {
        return outputWidgetNames;
    }
}
