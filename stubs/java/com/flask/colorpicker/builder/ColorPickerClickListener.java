// Replacement for the colour picker library's ColorPickerClickListener (com.flask.colorpicker),
// written for this project: called by the dialog's positive button with the picked colour.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {

    void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
