/*
 * Passes only when the whole input matches Android's Patterns.EMAIL_ADDRESS; empty input fails.
 */
package in.calvotia.dpay.utils.textInputValidation;

import android.util.Patterns;

public final class EmailRule extends Rule {

    public EmailRule(String error) {
        super(error);
    }

    @Override public boolean isValid(String input) {
        return Patterns.EMAIL_ADDRESS.matcher(input).matches();
    }
}
