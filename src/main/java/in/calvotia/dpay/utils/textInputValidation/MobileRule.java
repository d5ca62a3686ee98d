/*
 * Checks a mobile number: exactly 10 characters, all digits. Only this rule's own error is shown;
 * the inner rules' messages are never read.
 */
package in.calvotia.dpay.utils.textInputValidation;

public final class MobileRule extends Rule {

    public MobileRule(String error) {
        super(error);
    }

    @Override public boolean isValid(String input) {
        TextMinLengthRule minLengthRule = new TextMinLengthRule(10, "Minimum 10 characters");
        TextMaxLengthRule maxLengthRule = new TextMaxLengthRule(10, "Maximum 10 characters");
        TextNumericRule textNumRule = new TextNumericRule("Not a valid number");
        return minLengthRule.isValid(input) && maxLengthRule.isValid(input) && textNumRule.isValid(input);
    }
}
