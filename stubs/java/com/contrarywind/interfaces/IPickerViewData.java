// Stand-in for Android-PickerView's com.contrarywind.interfaces.IPickerViewData
// (com.contrarywind:wheelview, not served here): the text a picker row shows for an item.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
