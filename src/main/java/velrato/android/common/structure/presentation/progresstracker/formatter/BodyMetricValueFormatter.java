/*
 * Writes a body metric's value with its definition's decimals and unit, e.g. "72.5 kg".
 */
package velrato.android.common.structure.presentation.progresstracker.formatter;

import java.util.Locale;

import velrato.android.common.structure.domain.model.bodymetric.BodyMetric;
import velrato.android.common.structure.domain.model.bodymetricdefinition.BodyMetricDefinition;

/**
 * The pattern is built from the definition's decimals, so decimals 1 and value 72.46 give "%.1f"
 * and "72.5". The default locale picks the decimal separator, so some locales write "72,5".
 */
public final class BodyMetricValueFormatter {

    public static String format(BodyMetric metric, BodyMetricDefinition definition) {
        String value = String.format(Locale.getDefault(), "%." + definition.decimals + "f", metric.value);
        // A null or empty unit returns the number alone, with no trailing space.
        return definition.unit == null || definition.unit.isEmpty() ? value : value + " " + definition.unit;
    }
}
