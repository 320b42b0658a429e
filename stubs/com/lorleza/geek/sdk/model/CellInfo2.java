// Stand-in for the Geek SDK model class CellInfo2: one cell of a cell scan.
package com.lorleza.geek.sdk.model;

import java.util.List;

public class CellInfo2 {
    public String type;
    public String key;
    public String code;
    public String label;
    public List<String> poiIds;
    public boolean matched;
    public boolean registered;
    public int dbm;
    public int strength;
    public int pci;
    public int bandwidth;
    public int earfcn;
    public int nrarfcn;
    public int rsrp;
    public int rsrq;
    public int rssnr;
    public int cqi;
    public int csiRsrp;
    public int csiRsrq;
    public int csiSinr;
    public int ssRsrp;
    public int ssRsrq;
    public int ssSinr;

    public CellInfo2(String type, String key) {
        this.type = type;
        this.key = key;
        this.code = key;
    }
}
