/*
 * Stand-in for the NearX crash-report SDK's module key/values: a subclass declares @TrackField
 * fields, which go into each crash event of the module.
 */
package kv;

import model.TrackBean;

public class KvProperties extends TrackBean {
}
