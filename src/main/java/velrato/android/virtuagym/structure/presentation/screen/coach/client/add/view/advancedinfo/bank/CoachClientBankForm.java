/*
 * Vertical form built in code with four plain EditText fields, in the order account number, BIC,
 * account holder and holder's place. Each getter returns its field's text unchanged, with no
 * trimming or validation, and each setter replaces that text.
 */
package velrato.android.virtuagym.structure.presentation.screen.coach.client.add.view.advancedinfo.bank;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import velrato.android.virtuagym.pro.zonazero.R;

/**
 * The bank fields of a coach client: account number, BIC, account holder and the holder's place.
 */
public class CoachClientBankForm extends LinearLayout {

    private final EditText accountNumber;
    private final EditText bicCode;
    private final EditText accountHolder;
    private final EditText holderPlace;

    /**
     * Fields appear in the order they are added here, and the hints are their only labels.
     */
    public CoachClientBankForm(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(VERTICAL);
        accountNumber = addField(R.string.client_info_account_number);
        bicCode = addField(R.string.client_info_bic_code);
        accountHolder = addField(R.string.client_info_account_holder);
        holderPlace = addField(R.string.client_info_holder_place);
    }

    /**
     * Creates a full-width EditText with the given hint, appends it as the last child and returns
     * it, so the constructor can keep a reference.
     */
    private EditText addField(int hintResId) {
        EditText field = new EditText(getContext());
        field.setHint(hintResId);
        addView(field, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return field;
    }

    public String getAccountNumber() {
        // toString copies the current text, so later edits don't change a value already read.
        return accountNumber.getText().toString();
    }

    public void setAccountNumber(String value) {
        accountNumber.setText(value);
    }

    public String getBicCode() {
        return bicCode.getText().toString();
    }

    public void setBicCode(String value) {
        bicCode.setText(value);
    }

    public String getAccountHolder() {
        return accountHolder.getText().toString();
    }

    public void setAccountHolder(String value) {
        accountHolder.setText(value);
    }

    public String getHolderPlace() {
        return holderPlace.getText().toString();
    }

    public void setHolderPlace(String value) {
        holderPlace.setText(value);
    }
}
