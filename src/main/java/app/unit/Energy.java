/*
 * Holds an integer energy amount in the public value field.
 */
package app.unit;

public class Energy  {

    public final int value;

    public Energy(int value, EnergyUnit unit) {
        this.value = value;
    }

}
