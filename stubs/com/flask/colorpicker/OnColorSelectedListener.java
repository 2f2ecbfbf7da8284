// Stand-in for QuadFlask colorpicker's com.flask.colorpicker.OnColorSelectedListener (not served
// here): told the colour picked on the wheel.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
