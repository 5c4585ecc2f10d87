// Stand-in for the circleprogress library, which no registry here serves: only what the app calls.
package at.grabner.circleprogress;

/**
 * Which way the ring fills from the top: clockwise or counter-clockwise.
 */
public enum Direction {
    CW, CCW
}
