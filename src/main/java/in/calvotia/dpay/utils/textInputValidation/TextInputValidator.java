package in.calvotia.dpay.utils.textInputValidation;

import android.widget.EditText;

import androidx.collection.SimpleArrayMap;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps rules per EditText. Each field's grandparent must be a TextInputLayout, because
 * TextInputLayout wraps its EditText in an inner frame; the casts below depend on that.
 */
public final class TextInputValidator {

    private final SimpleArrayMap<EditText, List<Rule>> rules;

    private TextInputValidator(Builder builder) {
        rules = builder.rules;
    }

    private static void clearError(TextInputLayout layout) {
        layout.setError(null);
        layout.setErrorEnabled(false);
    }

    private static boolean validateField(EditText field, TextInputLayout layout, Rule rule) {
        boolean isValid = rule.isValid(field.getText().toString());
        if (isValid) {
            clearError(layout);
        } else {
            layout.setError(rule.error);
            // Asks the parent to bring the failing field into view.
            layout.getParent().requestChildFocus(layout, layout);
        }

        return isValid;
    }

    /**
     * Clears all current error indicators and messages.
     */
    public void clearErrors() {
        for (int i = 0, size = rules.size(); i < size; i++) {
            EditText editText = rules.keyAt(i);
            TextInputLayout layout = (TextInputLayout) editText.getParent().getParent();
            clearError(layout);
        }
    }

    /**
     * Performs validation against all specified fields in this validator. Each field stops at
     * its first failed rule, which sets an appropriate error.
     *
     * @return true if all fields are valid, false otherwise.
     */
    public boolean validate() {
        boolean allValid = true;
        // Keeps checking later fields after a failure, so every invalid field shows its error at
        // once. Fields are visited in the map's index order, which need not match the order they
        // were added.
        for (int i = 0, size = rules.size(); i < size; i++) {
            EditText field = rules.keyAt(i);
            TextInputLayout layout = (TextInputLayout) field.getParent().getParent();

            for (Rule rule : rules.valueAt(i)) {
                boolean isValid = validateField(field, layout, rule);
                if (!isValid) {
                    allValid = false;
                    break;
                }
            }
        }
        return allValid;
    }

    public static final class Builder {
        SimpleArrayMap<EditText, List<Rule>> rules = new SimpleArrayMap<>();

        /**
         * Adds a new {@link Rule} which must be satisfied for {@code field} to be considered valid.
         */
        public Builder addRule(EditText field, Rule rule) {
            // Repeated calls for one field append its rules in call order. One Rule instance may
            // be shared by several fields.
            List<Rule> rulesList = rules.get(field);
            if (rulesList == null) {
                rulesList = new ArrayList<>();
                rules.put(field, rulesList);
            }
            rulesList.add(rule);
            return this;
        }

        public TextInputValidator build() {
            return new TextInputValidator(this);
        }
    }
}
