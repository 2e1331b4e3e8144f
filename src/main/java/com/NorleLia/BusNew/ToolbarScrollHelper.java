package com.NorleLia.BusNew;

/**
 * Named by MainActivityFragment for a field it never assigns or calls.
 */
public class ToolbarScrollHelper {
}
