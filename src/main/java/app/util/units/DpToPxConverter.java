/*
 * Scales dp by display density and adds 0.5 before truncating; 10 dp at density 1.5 gives 15.
 */
package app.util.units;

import app.resources.ResourceProvider;

public class DpToPxConverter {

    public ResourceProvider context;

    public int toPixels(float dp) {
        return (int) (((float) context.getResources().getDisplayMetrics().density) * dp + 0.5);
    }
}
