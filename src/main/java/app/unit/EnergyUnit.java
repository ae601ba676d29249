/*
 * Two energy unit constants, KCAL and KJ, carrying no extra data.
 */
package app.unit;

public enum EnergyUnit {

    KCAL,
    KJ

}
