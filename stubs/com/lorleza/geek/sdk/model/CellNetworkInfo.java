// Stand-in for the Geek SDK model of the registered cell of the data network.
package com.lorleza.geek.sdk.model;

public class CellNetworkInfo {
    public int mcc;
    public int mnc;
    public int lac;
    public long cid;
    public int networkType;
    public int signalStrength;
    public int bandwidth;
    public int rsrq;
    public int rsrp;
    public int rssnr;
    public int cqi;
    public int bandNumber;
    public int csiRsrp;
    public int csiRsrq;
    public int csiSinr;
    public int ssRsrp;
    public int ssRsrq;
    public int nrLevel;
    public int ssSinr;
}
