package com.qualara.ac.output.gle.output.data;

import com.qualara.ac.output.common.LocalizationProcessorBase;

import java.util.Locale;

public class LocalizationProcessor extends LocalizationProcessorBase{
    public LocalizationProcessor(Locale locale) {
        // Sets the static bundle that every ResUtil caller shares, not just this processor.
        ResUtil.setLocale(locale);
    }

    @Override
    public String process(String pKey) {
        return ResUtil.getString(pKey);
    }
}
