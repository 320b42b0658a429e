// Stand-in for the account SDK's AccountLoginStatus.
package com.platform.usercenter.common.constants;

public enum AccountLoginStatus {
  LOGIN,
  LOGOUT
}
