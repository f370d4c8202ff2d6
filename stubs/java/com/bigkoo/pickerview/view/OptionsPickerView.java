// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.OptionsPickerView
// (com.contrarywind:Android-PickerView, not served here): two linked wheels; submit hands the
// chosen positions to the listener.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker options1;
    private final NumberPicker options2;
    private List<T> options1Items;
    private List<List<T>> options2Items;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        options1 = addWheel(R.id.options1);
        options2 = addWheel(R.id.options2);
        options1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(options2, options2Items == null || newVal >= options2Items.size() ? null : options2Items.get(newVal));
            }
        });
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        fill(options1, options1Items);
        fill(options2, options2Items == null || options2Items.isEmpty() ? null : options2Items.get(0));
    }

    private static void fill(NumberPicker wheel, List<?> items) {
        int size = items == null ? 0 : items.size();
        String[] shown = new String[Math.max(1, size)];
        shown[0] = "";
        for (int i = 0; i < size; i++) {
            Object item = items.get(i);
            shown[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(shown.length - 1);
        wheel.setDisplayedValues(shown);
        wheel.setValue(0);
        wheel.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void returnData(View submitView) {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(options1.getValue(), options2.getValue(), 0, submitView);
        }
    }
}
