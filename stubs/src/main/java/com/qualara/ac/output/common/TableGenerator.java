// Stand-in for the output framework: renders a widget's Velocity template into its JSON.
package com.qualara.ac.output.common;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class TableGenerator {

    private static final VelocityEngine ENGINE = new VelocityEngine();
    private static final ObjectMapper JSON = new ObjectMapper();

    static {
        // #if is false only for null and false, not for zero or an empty list.
        ENGINE.setProperty("directive.if.empty_check", false);
        ENGINE.init();
    }

    private final LocalizationProcessorBase processor;
    private final ResourceLoaderBase resourceLoader;

    public TableGenerator(LocalizationProcessorBase processor, ResourceLoaderBase resourceLoader) {
        this.processor = processor;
        this.resourceLoader = resourceLoader;
    }

    public LocalizationProcessorBase getProcessor() {
        return processor;
    }

    /**
     * Renders the template at the path. A Map's entries become template variables, any other
     * object the variable $data. Templates also get $processor for their labels and $json, which
     * writes a value as JSON.
     */
    public String Generator(String templatePath, Object data) {
        VelocityContext context = new VelocityContext();
        if (data instanceof Map) {
            ((Map<?, ?>) data).forEach((key, value) -> context.put(String.valueOf(key), value));
        } else {
            context.put("data", data);
        }
        context.put("processor", processor);
        context.put("json", JSON);
        try (InputStream template = resourceLoader.getResourceAsStream(templatePath)) {
            if (template == null) {
                throw new IllegalArgumentException("No template at " + templatePath);
            }
            StringWriter json = new StringWriter();
            ENGINE.evaluate(context, json, templatePath, new InputStreamReader(template, StandardCharsets.UTF_8));
            return json.toString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
