// Stand-in for the output framework: a named statistic of a StatXML model, test or data.
package com.qualara.ac.output.xmldata.statxml.common;

import jakarta.xml.bind.annotation.XmlAttribute;

import java.util.List;

public class Statistic {

    @XmlAttribute
    private String name;
    @XmlAttribute
    private Double value;

    public String getName() {
        return name;
    }

    public Double getValue() {
        return value;
    }

    /**
     * The statistic of the name in the list, null when there is none.
     */
    public static Statistic find(List<Statistic> statistics, String name) {
        for (Statistic statistic : statistics) {
            if (name.equals(statistic.getName())) {
                return statistic;
            }
        }
        return null;
    }
}
