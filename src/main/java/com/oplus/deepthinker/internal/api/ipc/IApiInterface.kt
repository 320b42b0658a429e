/*
 * Extension helpers on Bundle that give fixed keys to the fields an IPC request or reply carries,
 * so both sides read and write them the same way. Every setter returns the same bundle, so calls
 * can be chained.
 */
package com.oplus.deepthinker.internal.api.ipc

import android.os.Binder
import android.os.Bundle
import kotlin.jvm.JvmStatic

interface IApiInterface {
    companion object {
        @JvmStatic
        fun Bundle.putApiCode(apiCode:Int): Bundle {
            putInt("api_code", apiCode)
            return this
        }

        @JvmStatic
        fun Bundle.getApiCode(): Int {
            // getInt gives 0 for an absent key, so a missing field reads the same as 0.
            return  getInt("api_code")
        }

        @JvmStatic
        fun Bundle.putCallingUid(callingUid:Int): Bundle {
            putInt("calling_uid", callingUid)
            return this
        }

        @JvmStatic
        fun Bundle.getCallingUid(): Int {
            return  getInt("calling_uid")
        }

        @JvmStatic
        fun Bundle.putCallingPid(callingPid:Int): Bundle {
            putInt("calling_pid", callingPid)
            return this
        }

        @JvmStatic
        fun Bundle.getCallingPid(): Int {
            return  getInt("calling_pid")
        }

        @JvmStatic
        fun Bundle.getFunction(): Int {
            return  getInt("func")
        }

        @JvmStatic
        fun Bundle.getEventType(): Int {
            return  getInt("event_type")
        }

        @JvmStatic
        fun Bundle.autofill(): Bundle {
            // cb_ptag is derived only once, and a bundle that already has it keeps its value.
            // Example: cb_tag "foo" from calling pid 1234 gives "foo_1234".
            if(getCallbackTagByPid() == null) {
                // Outside a binder transaction this returns the current process's own pid.
                val pid = Binder.getCallingPid()
                val tag = getString("cb_tag")
                putString("cb_ptag", tag + "_" + pid)
            }
            return this
        }

        @JvmStatic
        fun Bundle.getCallbackTagByPid():String? {
            return getString("cb_ptag")
        }

        @JvmStatic
        fun Bundle.getResultFunction(): Int {
            return  getInt("rep_func")
        }

        @JvmStatic
        fun Bundle.callOnSuccess(): Bundle {
            // rep_func uses 1 for success, 0 for failure and 2 for an event, so a reply without
            // rep_func reads as 0.
            putInt("rep_func", 1)
            return this
        }

        @JvmStatic
        fun Bundle.callOnFailure(): Bundle {
            putInt("rep_func", 0)
            return this
        }

        @JvmStatic
        fun Bundle.callOnEvent(): Bundle {
            putInt("rep_func", 2)
            return this
        }

        @JvmStatic
        fun Bundle.putResultCode(code: Int): Bundle {
            putInt("rep_code", code)
            return this
        }

        @JvmStatic
        fun Bundle.putResultMsg(resultMsg: String): Bundle {
            putString("rep_msg", resultMsg)
            return this
        }
    }
}
