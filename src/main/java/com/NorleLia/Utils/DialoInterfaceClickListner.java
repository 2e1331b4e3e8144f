package com.NorleLia.Utils;

/** Answer of a dialog of Utility: which button was pressed, and the value the dialog hands back. */
public interface DialoInterfaceClickListner {
    void onclick(boolean isOk, String value);
}
