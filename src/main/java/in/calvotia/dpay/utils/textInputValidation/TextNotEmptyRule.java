/*
 * Fails for empty or whitespace-only input, because the text is trimmed before its length is
 * checked.
 */
package in.calvotia.dpay.utils.textInputValidation;

public final class TextNotEmptyRule extends Rule {

    public TextNotEmptyRule(String error) {
        super(error);
    }

    @Override public boolean isValid(String input) {
        return input.trim().length() != 0;
    }
}
