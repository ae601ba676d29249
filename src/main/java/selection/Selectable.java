/*
 * Items that hold their own selected flag, which SelectionManager sets and reads.
 */
package selection;

public interface Selectable {
    void select();
    void deselect();
    boolean isSelected();
}
