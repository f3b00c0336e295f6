package com.qualara.ac.output.gle.settings;

import com.qualara.ac.output.base.OutputSettingBase;

/**
 * Output settings of the GLE component.
 */
public class GLEOutputSettings extends OutputSettingBase {
}
