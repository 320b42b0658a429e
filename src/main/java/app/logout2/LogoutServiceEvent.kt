/*
 * Holds a logout type defaulting to 1; the empty companion lets extensions attach to the class.
 */
package app.logout2

/**
 * 登出服务事件
 */
data class LogoutServiceEvent (
    var logoutType : Int = 1
){
    companion object
}
