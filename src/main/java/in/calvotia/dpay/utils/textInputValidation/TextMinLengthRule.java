/*
 * Passes when the input has at least min characters; spaces count toward the length.
 */
package in.calvotia.dpay.utils.textInputValidation;

public final class TextMinLengthRule extends Rule {

    int min = 0;

    public TextMinLengthRule(final int min, String error) {
        super(error);
        this.min = min;
    }

    @Override public boolean isValid(String input) {
        return input.length() >= min;
    }
}
