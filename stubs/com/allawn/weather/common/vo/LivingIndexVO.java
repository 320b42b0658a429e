// Stand-in for the allawn weather SDK's living index section: one entry per index.
package com.allawn.weather.common.vo;

import java.util.List;

public class LivingIndexVO {
    public long expireTime;
    public List<IndexData> data;

    public static class IndexData {
        public String name;
        public int type;
        public int pos;
        public String level;
        public String desc;
    }
}
