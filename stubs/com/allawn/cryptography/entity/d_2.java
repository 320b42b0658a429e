// Stand-in for the allawn cryptography SDK's envelope config, built with d_2.b_2(context):
// biz -> server domain (k), biz -> server public info (l), the biz that takes its key from that
// info (o), the scene configs (n) and the debug flag (m); j() builds it.
package com.allawn.cryptography.entity;

import android.content.Context;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class d_2 {

  private final Context context;
  private final Map<String, String> bizDomains;
  private final Map<String, a_2> bizPublicInfos;
  private final String publicInfoBiz;
  private final List<g_2> scenes;
  private final boolean debug;

  private d_2(b_2 builder) {
    context = builder.context;
    bizDomains = builder.bizDomains;
    bizPublicInfos = builder.bizPublicInfos;
    publicInfoBiz = builder.publicInfoBiz;
    scenes = builder.scenes;
    debug = builder.debug;
  }

  public Context getContext() {
    return context;
  }

  public Map<String, String> getBizDomains() {
    return bizDomains;
  }

  public Map<String, a_2> getBizPublicInfos() {
    return bizPublicInfos;
  }

  public String getPublicInfoBiz() {
    return publicInfoBiz;
  }

  public List<g_2> getScenes() {
    return scenes;
  }

  public boolean isDebug() {
    return debug;
  }

  public static class b_2 {
    private final Context context;
    private Map<String, String> bizDomains = Collections.emptyMap();
    private Map<String, a_2> bizPublicInfos = Collections.emptyMap();
    private String publicInfoBiz;
    private List<g_2> scenes = Collections.emptyList();
    private boolean debug;

    public b_2(Context context) {
      this.context = context.getApplicationContext();
    }

    public b_2 k(Map<String, String> bizDomains) {
      this.bizDomains = bizDomains;
      return this;
    }

    public b_2 l(Map<String, a_2> bizPublicInfos) {
      this.bizPublicInfos = bizPublicInfos;
      return this;
    }

    public b_2 o(String publicInfoBiz) {
      this.publicInfoBiz = publicInfoBiz;
      return this;
    }

    public b_2 n(List<g_2> scenes) {
      this.scenes = scenes;
      return this;
    }

    public b_2 m(boolean debug) {
      this.debug = debug;
      return this;
    }

    public d_2 j() {
      return new d_2(this);
    }
  }
}
