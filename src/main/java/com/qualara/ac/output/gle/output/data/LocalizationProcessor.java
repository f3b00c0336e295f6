package com.qualara.ac.output.gle.output.data;

import com.qualara.ac.output.common.LocalizationProcessorBase;

import java.util.Locale;
import java.util.ResourceBundle;

public class LocalizationProcessor extends LocalizationProcessorBase{
    private final ResourceBundle bundle;

    public LocalizationProcessor(Locale locale) {
        // Sets the static bundle that every ResUtil caller shares; this processor keeps that bundle
        // as its own, so a later processor's locale does not change it.
        ResUtil.setLocale(locale);
        bundle = ResUtil.getLabels();
    }

    @Override
    public String process(String pKey) {
        return ResUtil.getString(bundle, pKey);
    }
}
