/*
 * Passes when the input is at most max characters, so empty input always passes.
 */
package in.calvotia.dpay.utils.textInputValidation;

public final class TextMaxLengthRule extends Rule {

    int max = 0;

    public TextMaxLengthRule(final int max, String error) {
        super(error);
        this.max = max;
    }

    @Override public boolean isValid(String input) {
        return input.length() <= max;
    }
}
