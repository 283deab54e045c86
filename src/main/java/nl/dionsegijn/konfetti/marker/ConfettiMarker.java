package nl.dionsegijn.konfetti.marker;

/**
 * Empty interface
 */

public interface ConfettiMarker {
}
