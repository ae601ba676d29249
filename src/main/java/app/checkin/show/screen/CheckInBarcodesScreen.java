/*
 * Holds the injected converter, navigator and barcodes view for the barcodes screen; it has no
 * behaviour of its own.
 */
package app.checkin.show.screen;

import app.checkin.show.view.CheckInBarcodesView;
import app.util.units.DpToPxConverter;
import app.android.common.structure.presentation.base.BasePresenter;
import velrato.android.virtuagym.structure.presentation.navigation.Navigator;
public final class CheckInBarcodesScreen extends BasePresenter {
    public DpToPxConverter repository;
    public Navigator navigator;
    public CheckInBarcodesView view;
}
