// Stand-in for the circleprogress library, which no registry here serves: only what the app calls.
package at.grabner.circleprogress;

/**
 * What the ring shows in its middle: the text it is given, or its value.
 */
public enum TextMode {
    TEXT, VALUE
}
