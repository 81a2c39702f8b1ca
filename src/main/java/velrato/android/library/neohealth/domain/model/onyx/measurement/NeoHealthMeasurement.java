/*
 * One reading of the NeoHealth Onyx body scale. Masses are in kilograms, shares in percent; a
 * value the scale did not take is null.
 */
package velrato.android.library.neohealth.domain.model.onyx.measurement;

public class NeoHealthMeasurement {

    public Mass weight;
    public Double fatPercentage;
    public Mass fatMass;
    public Mass fatFreeMass;
    public Double visceralFat;
    public Double musclePercentage;
    public Mass muscleMass;
    public Double dailyCalorieAdvice;
    public Double boneMassPercentage;
    public Mass boneMass;
    public Double bodyWater;

    public static class Mass {
        public Double value;
    }
}
