// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.TimePickerView
// (com.contrarywind:Android-PickerView, not served here): wheels for year, month, day, hour,
// minute and second inside the date range; submit hands the chosen date to the listener.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] WHEEL_IDS = {R.id.year, R.id.month, R.id.day, R.id.hour, R.id.min, R.id.second};

    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? (Calendar) options.startDate.clone() : defaultStart();
        end = options.endDate != null ? (Calendar) options.endDate.clone() : defaultEnd();
        for (int i = 0; i < 6; i++) {
            wheels[i] = addWheel(WHEEL_IDS[i]);
            wheels[i].setVisibility(options.type != null && i < options.type.length && options.type[i] ? View.VISIBLE : View.GONE);
            final int index = i;
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    updateRanges(index + 1);
                }
            });
        }
        Calendar selected = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        if (selected.before(start)) {
            selected = (Calendar) start.clone();
        } else if (selected.after(end)) {
            selected = (Calendar) end.clone();
        }
        wheels[0].setMinValue(start.get(Calendar.YEAR));
        wheels[0].setMaxValue(end.get(Calendar.YEAR));
        wheels[0].setValue(selected.get(Calendar.YEAR));
        String yearLabel = options.labels != null && options.labels.length > 0 && options.labels[0] != null ? options.labels[0] : "";
        String[] years = new String[wheels[0].getMaxValue() - wheels[0].getMinValue() + 1];
        for (int k = 0; k < years.length; k++) {
            years[k] = (wheels[0].getMinValue() + k) + yearLabel;
        }
        wheels[0].setDisplayedValues(years);
        for (int i = 1; i < 6; i++) {
            updateRanges(i);
            wheels[i].setValue(clamp(valueOf(selected, i), wheels[i]));
            updateRanges(i + 1);
        }
    }

    private static Calendar defaultStart() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(1900, 0, 1, 0, 0, 0);
        return calendar;
    }

    private static Calendar defaultEnd() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2100, 11, 31, 23, 59, 59);
        return calendar;
    }

    /** Wheel values: month shown one-based, the others as the calendar holds them. */
    private static int valueOf(Calendar calendar, int wheel) {
        int value = calendar.get(FIELDS[wheel]);
        return wheel == 1 ? value + 1 : value;
    }

    private static int clamp(int value, NumberPicker wheel) {
        return Math.max(wheel.getMinValue(), Math.min(wheel.getMaxValue(), value));
    }

    /** Limits wheel `from` and the ones after it to the range, given the wheels before it. */
    private void updateRanges(int from) {
        for (int i = Math.max(1, from); i < 6; i++) {
            boolean atStart = true;
            boolean atEnd = true;
            for (int j = 0; j < i; j++) {
                int value = wheels[j].getValue();
                atStart &= value == valueOf(start, j);
                atEnd &= value == valueOf(end, j);
            }
            int min;
            int max;
            switch (i) {
                case 1:
                    min = 1;
                    max = 12;
                    break;
                case 2:
                    Calendar month = Calendar.getInstance();
                    month.clear();
                    month.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
                    min = 1;
                    max = month.getActualMaximum(Calendar.DAY_OF_MONTH);
                    break;
                case 3:
                    min = 0;
                    max = 23;
                    break;
                default:
                    min = 0;
                    max = 59;
                    break;
            }
            if (atStart) {
                min = Math.max(min, valueOf(start, i));
            }
            if (atEnd) {
                max = Math.min(max, valueOf(end, i));
            }
            NumberPicker wheel = wheels[i];
            int old = wheel.getValue();
            wheel.setDisplayedValues(null);
            wheel.setMinValue(min);
            wheel.setMaxValue(Math.max(min, max));
            wheel.setValue(Math.max(min, Math.min(max, old)));
            String label = options.labels != null && i < options.labels.length ? options.labels[i] : "";
            String[] shown = new String[wheel.getMaxValue() - min + 1];
            for (int k = 0; k < shown.length; k++) {
                shown[k] = (min + k) + (label == null ? "" : label);
            }
            wheel.setDisplayedValues(shown);
        }
    }

    @Override
    protected void returnData(View submitView) {
        if (options.timeSelectListener == null) {
            return;
        }
        Calendar chosen = Calendar.getInstance();
        chosen.clear();
        chosen.set(wheels[0].getValue(), wheels[1].getValue() - 1, wheels[2].getValue(),
                wheels[3].getValue(), wheels[4].getValue(), wheels[5].getValue());
        options.timeSelectListener.onTimeSelect(chosen.getTime(), submitView);
    }
}
