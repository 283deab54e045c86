/*
 * Single-method check that reports whether something is currently available.
 */
package app.listener;

public interface AvailabilityCheck {
    boolean isAvailable();
}
