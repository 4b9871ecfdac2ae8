// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.OptionsPickerView (not served here):
// up to three option columns, either linked (the second column lists the children of the first
// column's choice) or independent (setNPicker); returnData hands the chosen indexes to the listener.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private List<List<T>> linkedOptions2;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel3 = addWheel();
        setWheelItems(wheel2, null);
        setWheelItems(wheel3, null);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linkedOptions2 != null) {
                    setWheelItems(wheel2, newVal < linkedOptions2.size() ? linkedOptions2.get(newVal) : null);
                }
            }
        });
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null);
    }

    /**
     * Linked mode reaches only two columns here and the third column stays hidden, while the
     * library's setPicker also takes a third linked level.
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        linkedOptions2 = options2Items;
        setWheelItems(wheel1, options1Items);
        setWheelItems(wheel2, options2Items != null && !options2Items.isEmpty() ? options2Items.get(0) : null);
    }

    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        linkedOptions2 = null;
        setWheelItems(wheel1, options1Items);
        setWheelItems(wheel2, options2Items);
        setWheelItems(wheel3, options3Items);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        wheel1.setValue(option1);
        if (linkedOptions2 != null) {
            setWheelItems(wheel2, option1 < linkedOptions2.size() ? linkedOptions2.get(option1) : null);
        }
        wheel2.setValue(option2);
    }

    /** 把选中的下标交给 OnOptionsSelectListener */
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), wheel3.getValue(), clickView);
        }
    }
}
