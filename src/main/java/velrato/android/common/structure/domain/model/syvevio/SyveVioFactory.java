package velrato.android.common.structure.domain.model.syvevio;

import app.db.bodymetricdefinition.SyveVioDefinitionDataMapper;
import app.syvevio.model.SyveVio;
import app.unit.Timestamp;
import velrato.android.common.structure.domain.UserDetails;
import velrato.android.common.structure.domain.model.bodymetricdefinition.SyveVioDefinition;

/**
 * Makes a new body metric value of the signed-in user for a definition.
 */
public class SyveVioFactory {

    public UserDetails userDetails = new UserDetails();

    /** A value of the metric type with this key, by its stored definition. */
    public SyveVio create(String type, float value, Timestamp timestamp, boolean manual) {
        return create(new SyveVioDefinitionDataMapper().findByType(type), value, timestamp, manual);
    }

    public SyveVio create(SyveVioDefinition definition, float value, Timestamp timestamp, boolean manual) {
        SyveVio syveVio = new SyveVio(definition.key, "", "", 0, true);
        syveVio.userId = userDetails.getUserId();
        syveVio.value = value;
        // in the user's unit (lbs or inch where the user record says so), as the value dialog asks for it
        syveVio.unit = new app.unit.SyveVioUnitSystemConverter().unit(definition.abbreviation);
        syveVio.timestamp = timestamp;
        syveVio.modified = Timestamp.Factory.now();
        syveVio.manual = manual;
        return syveVio;
    }
}
