/*
 * Two constants, SET and SWITCH, with no fields or behaviour of their own.
 */
package app.modes;

public enum ToggleMode {
    SET,
    SWITCH;
}
