// Stand-in for the output framework: the settings a component's output is generated with.
package com.qualara.ac.output.base;

public abstract class OutputSettingBase {

    private String clientLocale;

    public String getClientLocale() {
        return clientLocale;
    }

    public void setClientLocale(String clientLocale) {
        this.clientLocale = clientLocale;
    }
}
