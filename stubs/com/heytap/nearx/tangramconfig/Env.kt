/*
 * Stand-in for com.heytap.nearx.tangramconfig.Env of the HeyTap cloud-config (TangramConfig) SDK:
 * which server environment the controller talks to.
 */
package com.heytap.nearx.tangramconfig

enum class Env {
    RELEASE,
    TEST
}
