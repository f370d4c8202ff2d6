/*
 * Watches a set of TextViews and reports, on every text change in any of them, whether each
 * trimmed text reaches its minimum length. The constructors store the views and their minimums and
 * attach one ValidTextWatcher to each view. The listener set through setValidateListener receives
 * the combined result.
 */
package app.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 校验器
 */
public class InputValidator {

    public ValidateListener listener;
    public TextView[] views;
    public int[] minLengths;

    public InputValidator(int minLength, TextView... views) {
        this.views = views;
        minLengths = new int[views.length];
        for (int i = 0; i < minLengths.length; i++) {
            minLengths[i] = minLength;
        }
        addWatchers();
    }

    /**
     * Both arrays must have the same length; otherwise the constructor returns with no views,
     * minimums or watchers set.
     */
    public InputValidator(int[] minLengths, TextView... views) {
        if (views.length != minLengths.length) return;
        this.views = views;
        this.minLengths = minLengths;
        addWatchers();
    }

    public final boolean checkMinLengths() {
        for (int i = 0; i < views.length; i++) {
            // Text is trimmed first, e.g. "  ab  " has length 2 and fails a minimum of 3; the
            // first failing view ends the check.
            if (views[i].getText().toString().trim().length() < minLengths[i]) {
                return false;
            }
        }
        return true;
    }

    public final void addWatchers() {
        for (TextView view : views) {
            view.addTextChangedListener(new ValidTextWatcher());
        }
    }

    public void setValidateListener(ValidateListener listener) {
        this.listener = listener;
    }

    /**
     * @return true：所有都符合条件，false:至少有一个不符合。
     */
    public static boolean isAllFilled(InputValidator validator) {
        return validator.checkMinLengths();
    }

    public static ValidateListener getListener(InputValidator validator) {
        return validator.listener;
    }

    public interface ValidateListener {
        void onValidate(boolean isAllFilled);
    }

    public class ValidTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Edits made before a listener is set are skipped, not queued.
            if (getListener(InputValidator.this) == null) return;
            getListener(InputValidator.this).onValidate(isAllFilled(InputValidator.this));
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    public static boolean isPhoneNumber(String text) {
        // Length is checked first; then the 11 chars must match one of the listed three-digit
        // prefixes followed by 8 digits.
        if (text.length() != 11) return false;
        String regex = "^(13[0-9]|14[5-9]|15[0-3,5-9]|16[2,5,6,7]|17[0-8]|18[0-9]|19[0-3,5-9])\\d{8}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);
        return matcher.matches();
    }

    /**
     * 判断是否是纯数字
     */
    public static boolean isDigits(Object obj) {
        // The * accepts the empty string, so "" gives true, while a null object becomes "null" and
        // gives false.
        return Pattern.compile("[0-9]*").matcher(String.valueOf(obj)).matches();
    }
}
