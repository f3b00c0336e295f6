/*
 * Checks how the GLE widgets react to variations of the example inputs. Each test rewrites the
 * shared example PMML or StatXML text with plain string replacements. It then runs one widget
 * through the helpers of GLEStatsJsonGeneratorTest and asserts on rows, footnotes, messages or the
 * absence of JSON. The replacement helper first asserts that each search text occurs, so a change
 * to the example files fails loudly instead of quietly testing the unchanged input. Two tests go
 * past the widgets, to the generator's widget lookup and to its localization processor.
 */
package com.qualara.ac.output.gle;

import com.fasterxml.jackson.databind.JsonNode;
import com.qualara.ac.output.common.LocalizationProcessorBase;
import org.junit.jupiter.api.Test;

import java.util.List;

import static com.qualara.ac.output.gle.GLEStatsJsonGeneratorTest.PMML_TEXT;
import static com.qualara.ac.output.gle.GLEStatsJsonGeneratorTest.STATXML_TEXT;
import static com.qualara.ac.output.gle.GLEStatsJsonGeneratorTest.generator;
import static com.qualara.ac.output.gle.GLEStatsJsonGeneratorTest.json;
import static com.qualara.ac.output.gle.GLEStatsJsonGeneratorTest.leaf;
import static com.qualara.ac.output.gle.GLEStatsJsonGeneratorTest.rowValue;
import static com.qualara.ac.output.gle.GLEStatsJsonGeneratorTest.texts;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class WidgetRulesTest {

    /** The example text with each given text (first of a pair) replaced by the second. */
    static String changed(String text, String... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            // The assertion message is the missing search text. replace then changes every
            // occurrence, not only the first. An odd number of pair arguments throws
            // ArrayIndexOutOfBoundsException after the last search text is checked.
            assertTrue(text.contains(pairs[i]), pairs[i]);
            text = text.replace(pairs[i], pairs[i + 1]);
        }
        return text;
    }

    static String footnotes(String statXml) throws Exception {
        // The footnotes come back as JSON text, so a test can compare the whole array of cell and
        // code pairs at once.
        return json(statXml, "ParameterEstimates").get("footnotes").toString();
    }

    @Test
    void modelInformationFollowsDistributionSelectionAndPenaltySettings() throws Exception {
        // Three settings change together: the distribution becomes Poisson, variable selection is
        // switched off and the penalty parameters become user specified. replace changes every
        // occurrence of value="BINOMIAL", not only the distribution's.
        String statXml = changed(STATXML_TEXT, "value=\"BINOMIAL\"", "value=\"POISSON\"",
                "\"useVariableSelection\" value=\"true\"", "\"useVariableSelection\" value=\"false\"",
                "\"userSpecPenaltyParams\" value=\"false\"", "\"userSpecPenaltyParams\" value=\"true\"");
        JsonNode table = json(statXml, "ModelInformations");
        assertEquals("Poisson Regression", rowValue(table, "Model Type"));
        assertEquals("Forced Entry", rowValue(table, "Model Building Method"));
        // A Poisson model has no Percent Yes row, and numberOfCategories is 24 here against 26 in
        // the unchanged example.
        assertNull(rowValue(table, "Percent Yes"));
        assertEquals(24, table.get("numberOfCategories").asInt());
        // Index 3 is the same fourth position that the penalty footnote takes in the unchanged
        // example's list.
        assertEquals("The penalty parameters were specified by the user.", table.get("footnotes").get(3).asText());

        JsonNode ngpa = json(statXml, "ModelInfo_NGPA");
        assertEquals("Poisson Regression", rowValue(ngpa, "Model Type"));
        assertEquals("Forced Entry", rowValue(ngpa, "Model Building Method"));
        // For this model, row 5 of ModelInfo_NGPA keeps its place with a JSON null value instead
        // of being dropped.
        assertTrue(ngpa.get("rows").get(5).get("value").isNull());

        // Removing this two-element array from the PMML keeps the model type but drops the Percent
        // Yes row.
        JsonNode oneRowMatrix = leaf(changed(PMML_TEXT, "<Array n=\"2\" type=\"real\">5 45</Array>", ""),
                STATXML_TEXT, "ModelInformations").get("json");
        assertEquals("Logistic Regression", rowValue(oneRowMatrix, "Model Type"));
        assertNull(rowValue(oneRowMatrix, "Percent Yes"));
    }

    @Test
    void parameterEstimatesFootnoteCodesAndTheirCells() throws Exception {
        // Each footnote pairs a cell index with a code. Changing P6's estimate from 1 to 1.5 moves
        // the cell 50 footnote from code 1 to code 2. The negative binomial distribution adds code
        // 2 at cell 40.
        assertEquals("[{\"cell\":\"20\",\"code\":0},{\"cell\":\"50\",\"code\":1}]", footnotes(STATXML_TEXT));
        assertEquals("[{\"cell\":\"20\",\"code\":0},{\"cell\":\"50\",\"code\":2}]",
                footnotes(changed(STATXML_TEXT, "paramName=\"P6\" estimate=\"1\"", "paramName=\"P6\" estimate=\"1.5\"")));
        assertEquals("[{\"cell\":\"20\",\"code\":0},{\"cell\":\"40\",\"code\":2},{\"cell\":\"50\",\"code\":1}]",
                footnotes(changed(STATXML_TEXT, "value=\"BINOMIAL\"", "value=\"NEG_BINOMIAL\"")));

        JsonNode linear = json(changed(STATXML_TEXT, "value=\"BINOMIAL\"", "value=\"NORMAL\"",
                "value=\"LOGIT\"", "value=\"IDENTITY\""), "ParameterEstimates");
        // With the normal distribution and identity link the table has seven columns, and the
        // footnoted cells move from 20 and 50 to 14 and 35. Read row-major, as
        // IndexGenerator.getCellIndexString numbers cells, 20 over ten columns and 14 over seven
        // are both row 2, column 0. Likewise 50 and 35 are both row 5, column 0.
        assertEquals("[{\"cell\":\"14\",\"code\":0},{\"cell\":\"35\",\"code\":1}]", linear.get("footnotes").toString());
        assertEquals(7, linear.get("columns").size());
        assertEquals(7, linear.get("segments").get(0).get("rows").get(0).get("values").size());
    }

    @Test
    void parameterEstimatesNamesTheSegmentsOfAMultinomialModel() throws Exception {
        // The SegmentInfo is inserted after every ParameterEstimate start tag. Its field and value
        // appear joined as churn=yes in the segment name.
        JsonNode table = json(changed(STATXML_TEXT, "value=\"BINOMIAL\"", "value=\"MULTINOMIAL\"",
                "<ParameterEstimate>", "<ParameterEstimate><SegmentInfo fieldName=\"churn\" fieldValue=\"yes\"/>"),
                "ParameterEstimates");
        assertEquals("churn=yes", table.get("segments").get(0).get("name").asText());
    }

    @Test
    void testOfModelEffectWithOneTypeOfStatsGivesRowsOfThatTypeOnly() throws Exception {
        // replaceAll removes every whole line containing typeOfModelTest="I" together with its
        // newline. The closing quote keeps type III lines from matching. A line ending in \r\n
        // would not match, because . stops at \r.
        JsonNode table = json(STATXML_TEXT.replaceAll(".*typeOfModelTest=\"I\".*\\n", ""), "TestofModelEffect");
        assertEquals(List.of("(Intercept)", "plan", "tenure", "tenure*tenure"), texts(table.get("rows"), "label"));
        // The rows stay the same with one type removed, and the removed type's field is a JSON
        // null.
        assertTrue(table.get("rows").get(0).get("typeI").isNull());
        assertEquals("[30.9,4,3.2E-6]", table.get("rows").get(0).get("typeIII").toString());

        table = json(STATXML_TEXT.replaceAll(".*typeOfModelTest=\"III\".*\\n", ""), "TestofModelEffect");
        assertEquals(List.of("(Intercept)", "plan", "tenure", "tenure*tenure"), texts(table.get("rows"), "label"));
        assertEquals("[31.2,4,2.8E-6]", table.get("rows").get(0).get("typeI").toString());
        assertTrue(table.get("rows").get(0).get("typeIII").isNull());
    }

    @Test
    void predictorImportanceSortsTheImportantPredictorsAndFootnotesMoreThanTen() throws Exception {
        // Builds tenure at 0.2 plus nine fields f1 to f9 with importances 0.01 to 0.09. Together
        // with plan that makes eleven predictors.
        StringBuilder more = new StringBuilder("<MiningField name=\"tenure\" importance=\"0.2\"/>");
        for (int i = 1; i <= 9; i++) {
            more.append("<MiningField name=\"f").append(i).append("\" importance=\"0.0").append(i).append("\"/>");
        }
        String pmml = changed(PMML_TEXT, "<MiningField name=\"tenure\" importance=\"0.62\"/>", more.toString());
        JsonNode chart = leaf(pmml, STATXML_TEXT, "PredictorImportance").get("json");
        List<String> names = texts(chart.get("predictors"), "name");
        // Largest first: plan, then tenure at 0.2, then f9 at 0.09 and f8 at 0.08. Eleven
        // predictors turn needFootnote on, where the two of the example leave it off.
        assertEquals(List.of("plan", "tenure", "f9", "f8"), names.subList(0, 4));
        assertEquals(11, names.size());
        assertTrue(chart.get("needFootnote").asBoolean());
    }

    @Test
    void predictorImportanceWithAnImportanceWarningGivesOnlyItsMessage() throws Exception {
        // replace puts the warning ahead of every existing Notification element, not just the
        // first.
        JsonNode leaf = leaf(PMML_TEXT, changed(STATXML_TEXT, "<Notification ",
                "<Notification key=\"AEQLE0020W\" value=\"No importance.\"/><Notification "), "PredictorImportance");
        // With the warning present the leaf is still produced, but its json is null and its
        // messages hold only the single entry shown.
        assertTrue(leaf.get("json").isNull());
        assertEquals("{\"AEQLE5003W\":\"Predictor importance cannot be shown for this model.\"}",
                leaf.get("messages").toString());
    }

    @Test
    void residualByPredictedWithoutResidualsGivesALeafWithoutJson() throws Exception {
        // An empty residual array still gives a leaf named ResidualByPredicted, so the widget
        // passes extract and validate but produces no JSON.
        JsonNode leaf = leaf(PMML_TEXT, changed(STATXML_TEXT, "<Array n=\"5\" type=\"real\">0.5 -0.8 -1.1 0.2 1.4</Array>",
                "<Array n=\"0\" type=\"real\"></Array>"), "ResidualByPredicted");
        assertEquals("ResidualByPredicted", leaf.get("name").asText());
        assertTrue(leaf.get("json").isNull());
    }

    @Test
    void anUnknownWidgetNameFails() {
        // An unknown name must surface as ClassNotFoundException, which generateStatsJson lets
        // through as a ReflectiveOperationException.
        assertThrows(ClassNotFoundException.class,
                () -> generator(PMML_TEXT, STATXML_TEXT, List.of("NoSuchWidget")).generateStatsJson());
    }

    @Test
    void localizationGivesTheTextOfAKeyAndAnUnknownKeyItself() throws Exception {
        // An empty widget list is enough here, because only the processor is used and no run
        // happens.
        LocalizationProcessorBase processor = generator(PMML_TEXT, STATXML_TEXT, List.of()).getLocalizationProcessor();
        assertEquals("Information criteria are in smaller-is-better form.", processor.process("Footnote_1"));
        // An unknown key comes back unchanged rather than failing.
        assertEquals("No_Such_Key", processor.process("No_Such_Key"));
    }
}
