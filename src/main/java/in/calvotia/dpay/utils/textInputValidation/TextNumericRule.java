/*
 * Uses TextUtils.isDigitsOnly, so "+91" fails but an empty string passes, which is why it is
 * paired with a non-empty rule.
 */
package in.calvotia.dpay.utils.textInputValidation;

import android.text.TextUtils;

public final class TextNumericRule extends Rule {

    public TextNumericRule(String error) {
        super(error);
    }

    @Override public boolean isValid(String input) {
        return TextUtils.isDigitsOnly(input);
    }
}
