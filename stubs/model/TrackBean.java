/*
 * Stand-in for the NearX crash-report SDK's base of beans whose @TrackField fields are reported
 * (crash events, module key/values).
 */
package model;

public class TrackBean {
}
