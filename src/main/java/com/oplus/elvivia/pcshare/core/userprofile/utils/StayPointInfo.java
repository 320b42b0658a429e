package com.oplus.elvivia.pcshare.core.userprofile.utils;

import com.oplus.deepthinker.pcshare.core.userprofile.utils.SimplePair;

import java.util.List;

/**
 * A place where the user stayed: its coordinates, how long the stay lasted and its periods.
 */
public interface StayPointInfo {
    double getILongitude();

    double getILatitude();

    long getIDuration();

    List<SimplePair<Long, Long>> getIStayPeriods();
}
