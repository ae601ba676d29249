/*
 * Turns a Google Fit read result into a BodyMetricsProcessor.BodyStats holding the user's weight
 * and height, as an Rx Func1 so it can be mapped over GoogleFitReadResult values. Each data set's
 * type name is tested for weight and then for height, one data point is picked from its points,
 * and positive readings are converted to the units the processor's userDetails selects. The
 * processor's userDetails, weightConverter and heightConverter must be set before call runs, or
 * the Kotlin uninitialized-property exception is thrown when the one needed is reached.
 */
package app.fitness.googlefit;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;

import j.a.b.d.b.l.y.UserWeight;
import app.unit.Height;
import app.unit.LengthUnit;
import app.unit.WeightUnit;
import velrato.android.common.structure.domain.UserDetails;
import app.util.units.CentimetersToInchesConverter;
import app.util.units.WeightConverter;

import java.util.List;

public final class BodyStatsMapper<T, R> implements rx.functions.Func1<T, R> {
    /**
     * Supplies the user's unit preferences and both converters; its fields are read on every call
     * rather than captured at construction.
     */
    public final BodyMetricsProcessor processor;

    public BodyStatsMapper(BodyMetricsProcessor bodyMetricsProcessor) {
        this.processor = bodyMetricsProcessor;
    }

    @Override
    public Object call(Object obj) {
        // The input must be a GoogleFitReadResult, or this cast throws ClassCastException; a null
        // input fails the check on the next line.
        GoogleFitReadResult googleFitReadResult = (GoogleFitReadResult) obj;
        BodyMetricsProcessor bodyMetricsProcessor = this.processor;
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(googleFitReadResult, "it");
        // A null processor makes throw null raise a NullPointerException before any data set is
        // read.
        if (bodyMetricsProcessor == null) {
            throw null;
        }
        // Both start null and stay null unless some data set yields a positive reading, so the
        // returned stats may hold null in either field.
        UserWeight userWeight = null;
        Height height = null;
        for (DataSet dataSet : googleFitReadResult.dataSets) {
            DataType dataType = dataSet.g.f;
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(dataType, "it.dataType");
            String str = dataType.f;
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(str, "it.dataType.name");
            UserWeight weight;
            // Only data sets whose type name passes this check against "weight" are read for
            // weight; the same data set is still tested for height below, so one loop pass handles
            // both kinds.
            if (m1.b0.i.a((CharSequence) str, (CharSequence) "weight", false, 2)) {
                List<DataPoint> weightPoints = dataSet.C();
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(weightPoints, "it.dataPoints");
                DataPoint dataPoint = m1.s.j_2.d(weightPoints);
                // When no point is picked, this data set contributes no weight and any weight from
                // an earlier data set is kept.
                if (dataPoint == null) {
                    weight = null;
                } else {
                    float weightValue = dataPoint.a(d2.e.a.d.i.d.c.y).C();
                    // Zero or negative readings are discarded, so they can never overwrite an
                    // earlier valid weight.
                    if (weightValue > 0.0f) {
                        UserDetails userDetails = bodyMetricsProcessor.userDetails;
                        if (userDetails == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("userDetails");
                            throw null;
                        }
                        long userId = userDetails.getUserId();
                        UserDetails details = bodyMetricsProcessor.userDetails;
                        if (details == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("userDetails");
                            throw null;
                        }
                        // Metric users get the raw value labeled KG; others get weightConverter's
                        // result labeled LBS. Each read of userDetails is null-checked on its own,
                        // hence the repeated check.
                        if (details.usesMetricWeight()) {
                            weight = new UserWeight(userId, weightValue, WeightUnit.KG);
                        } else {
                            WeightConverter weightConverter = bodyMetricsProcessor.weightConverter;
                            if (weightConverter == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("weightConverter");
                                throw null;
                            }
                            float converted = weightConverter.convert(weightValue);
                            weight = new UserWeight(userId, converted, WeightUnit.LBS);
                        }
                    } else {
                        weight = null;
                    }
                }
            } else {
                weight = null;
            }
            // Later data sets win: each non-null weight replaces the previous one, so with two
            // weight data sets the reading from the last one is kept.
            if (weight != null) {
                userWeight = weight;
            }
            DataType heightDataType = dataSet.g.f;
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(heightDataType, "it.dataType");
            String str2 = heightDataType.f;
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(str2, "it.dataType.name");
            Height currentHeight;
            if (m1.b0.i.a((CharSequence) str2, (CharSequence) "height", false, 2)) {
                List<DataPoint> heightPoints = dataSet.C();
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(heightPoints, "it.dataPoints");
                DataPoint dataPoint2 = m1.s.j_2.d(heightPoints);
                if (dataPoint2 == null) {
                    currentHeight = null;
                } else {
                    float heightValue = dataPoint2.a(d2.e.a.d.i.d.c.x).C();
                    if (heightValue > 0) {
                        // meters to centimeters
                        int centimeters = (int) (heightValue * 100.0f);
                        UserDetails userDetails = bodyMetricsProcessor.userDetails;
                        if (userDetails == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("userDetails");
                            throw null;
                        }
                        if (userDetails.usesMetricLength()) {
                            currentHeight = new Height(centimeters, LengthUnit.CM);
                        } else {
                            CentimetersToInchesConverter heightConverter = bodyMetricsProcessor.heightConverter;
                            if (heightConverter == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("heightConverter");
                                throw null;
                            }
                            // The inch value is also truncated, and conversion starts from the
                            // already truncated centimeters, so sub-inch precision is lost twice.
                            int inches = (int) heightConverter.convert(centimeters);
                            currentHeight = new Height(inches, LengthUnit.INCH);
                        }
                    } else {
                        currentHeight = null;
                    }
                }
            } else {
                currentHeight = null;
            }
            // As with weight, the last positive height across all data sets is the one kept.
            if (currentHeight != null) {
                height = currentHeight;
            }
        }
        // Built even when both values are null, so an empty read yields stats with null fields
        // rather than an error.
        return new BodyMetricsProcessor.BodyStats(userWeight, height);
    }
}
