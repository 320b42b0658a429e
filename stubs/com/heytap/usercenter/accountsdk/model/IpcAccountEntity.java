// Stand-in for the old account SDK's IpcAccountEntity: the account data an IPC query answers.
package com.heytap.usercenter.accountsdk.model;

public class IpcAccountEntity {

  public String ssoid;
  public String accountName;
  public String authToken;
  public boolean isLogin;
}
