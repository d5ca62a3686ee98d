/*
 * Base for a single text check; TextInputValidator shows error on the field's layout when isValid
 * returns false.
 */
package in.calvotia.dpay.utils.textInputValidation;

public abstract class Rule {

    final String error;

    public Rule(String error) {
        this.error = error;
    }

    public abstract boolean isValid(String input);
}
