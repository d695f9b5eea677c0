/*
 * Gives each picker item the text that a wheel picker shows for it.
 */
package com.solvodex.lingyou.WheelPicker;

public interface IPickerData {

    /**
     * Picker显示的内容
     * @return 返回的内容将会显示到pickerView上
     */
    String getPickerViewText();

}
