package com.NorleLia.Utils;

/** Tap on one of the compound drawables of a CustomEditText. */
public interface DrawableClickListener {

    enum DrawablePosition {TOP, BOTTOM, LEFT, RIGHT}

    void onClick(DrawablePosition target);
}
