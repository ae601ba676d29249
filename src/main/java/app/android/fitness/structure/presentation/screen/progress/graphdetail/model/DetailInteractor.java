package app.android.fitness.structure.presentation.screen.progress.graphdetail.model;

import java.util.ArrayList;
import java.util.List;

import app.db.bodymetricdefinition.SyveVioDefinitionDataMapper;
import app.db.syvevio.SyveVioDataMapper;
import app.db.syvevio.SyveVioStore;
import app.progress.detail.SyveVioValueUnitFormatter;
import app.syvevio.model.SyveVio;
import selection.SelectionManager;
import velrato.android.common.structure.domain.UserDetails;
import velrato.android.common.structure.presentation.adapter.ListItem;

/**
 * The data of the tracker detail screen: where definitions and values are read, the values of the
 * shown timeframe (newest first) and the list rows the user selected.
 */
public class DetailInteractor {

    public SyveVioDefinitionDataMapper syveVioDefinitionRepository = new SyveVioDefinitionDataMapper();
    public SyveVioStore syveVioRepository = new SyveVioStore();
    public SyveVioDataMapper syveVioDataMapper = new SyveVioDataMapper();
    public SyveVioValueUnitFormatter valueUnitFormatter = new SyveVioValueUnitFormatter();
    public UserDetails userDetails = new UserDetails();
    public List<SyveVio> bodyMetrics = new ArrayList<>();
    public final SelectionManager<ListItem> syveVioSelector = new SelectionManager<>();
}
