package velrato.android.common.structure.domain.model.coachprofile;

import java.io.Serializable;

/**
 * A product (service) a coach offers on the professional profile: its name and price, with the
 * price's text as shown (null when the product has no price).
 */
public class CoachProfileProduct implements Serializable {
    public String name;
    public Float price;
    public String priceText;
}
