package app.domain.model.coach.client;

import java.util.Date;

import app.activitydefinition.model.Gender;
import app.unit.Timestamp;

/**
 * A client of the coach: the member's details, address and bank details as stored in the
 * coach_client table. needsSync marks a client changed here and not yet sent to the server.
 */
public class CoachClient {
    public long localId;
    public long memberId;
    public String firstName;
    public String lastName;
    public String email;
    public String phone;
    public Gender gender;
    public Timestamp birthday;
    public String message;
    public String streetName;
    public String streetExtra;
    public String zipcode;
    public String city;
    public String countryCode;
    public String accountNumber;
    public String bicCode;
    public String accountHolder;
    public String holderPlace;
    public Timestamp updatedAt;
    public boolean needsSync;

    public Date getBirthDate() {
        return birthday == null ? null : birthday.getDate();
    }
}
