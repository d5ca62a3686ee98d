/*
 * Passes when the input exactly matches, case-sensitively, another EditText's text. That text is
 * read at validation time, not at construction.
 */
package in.calvotia.dpay.utils.textInputValidation;

import android.widget.EditText;

public final class TextEqualsRule extends Rule {

    private final EditText reference;

    public TextEqualsRule(EditText reference, String error) {
        super(error);
        this.reference = reference;
    }

    @Override public boolean isValid(String input) {
        String referenceInput = reference.getText().toString();
        return input.equals(referenceInput);
    }
}
