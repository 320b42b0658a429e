/*
 * A carrier, province and city, plus one nested group holding a type, code, name and list of
 * entries; all fields are public and start null or 0.
 */
package com.lorleza.geek.sdk.model;

import java.util.List;

public final class NetworkInfo2 {
    public String carrier;    
    public String province;   
    public String city;      
    public CellGroup info;    
    
    public static final class CellGroup {
    	public String type;   
    	public int code;     
    	public String name;     
    	public List<ApInfo2> entries; 
    }
    
}
