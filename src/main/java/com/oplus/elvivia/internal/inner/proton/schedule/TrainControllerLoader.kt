/*
 * Reads class names from the asset files under "featurecontrol" whose names start with
 * "featurecontroller_", then creates each named class through its public no-argument constructor,
 * casts it to AbstractTrainController and calls pubSubscriberInit on it. init is the only public
 * entry: it runs instantiateControllers, which gets the names from readControllerNames using the
 * constructor's context. A read failure on one file or a reflection failure on one class is logged
 * and skipped, so the remaining entries are still processed.
 */
package com.oplus.elvivia.internal.inner.proton.schedule

import android.content.Context
import android.text.TextUtils

import com.oplus.elvivia.internal.api.proton.learn.schedule.AbstractTrainController
import com.oplus.elvivia.internal.api.utils.OplusLog

import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.nio.charset.StandardCharsets
import java.util.HashSet

/**
 * loads the train controllers listed in the featurecontrol assets and initializes them.
 */
class TrainControllerLoader(private val context: Context) {
    @Throws(IOException::class)
    private fun readControllerNames(context: Context): Set<String> {
        // A set, so two asset files holding the same class name produce only one controller
        // instance.
        val names: MutableSet<String> = HashSet()
        // An IOException from listing the folder is not caught here and propagates out of init; a
        // null listing yields an empty set.
        val assets =
            context.assets.list("featurecontrol")
        if (assets != null) {
            for (file in assets) {
                if (file.startsWith("featurecontroller_")) {
                    OplusLog.d("ModelControllerManager", "getTrainManagerController:$file")
                    try {
                        // The whole file content, sized by available(), is used as one class name
                        // exactly as read, with no trimming.
                        context.assets.open("featurecontrol/$file").use { `in` ->
                            val buffer = ByteArray(`in`.available())
                            val readBytes = `in`.read(buffer)
                            // A positive count is the normal case; 0 comes from an empty asset and
                            // -1 from a stream already at its end, and both only log.
                            if (readBytes > 0) {
                                val name =
                                    String(buffer, StandardCharsets.UTF_8)
                                if (!TextUtils.isEmpty(name)) {
                                    names.add(name)
                                }
                            } else if (readBytes == 0) {
                                OplusLog.w(
                                    "ModelControllerManager",
                                    "getTrainManagerController: read 0 bytes from file.")
                            } else if (readBytes == -1) {
                                OplusLog.w(
                                    "ModelControllerManager", "getTrainManagerController: file EOF.")
                            } else {
                                OplusLog.w(
                                    "ModelControllerManager",
                                    "getTrainManagerController: unknown error.")
                            }
                        }
                    } catch (e: IOException) {
                        // Catching per file keeps one unreadable asset from stopping the loop over
                        // the rest.
                        OplusLog.w("ModelControllerManager", "getTrainManagerController#genIns: $e")
                    }
                }
            }
        }
        return names
    }

    @Throws(IOException::class, InstantiationException::class)
    private fun instantiateControllers() {
        val names = readControllerNames(context)
        for (name in names) {
            try {
                // Needs a public no-argument constructor. InstantiationException and a
                // ClassCastException for a class outside AbstractTrainController are not caught
                // and leave init, skipping the remaining names.
                val controller: AbstractTrainController =
                    Class.forName(name).getConstructor().newInstance() as AbstractTrainController
                controller.pubSubscriberInit()
            } catch (e: NoSuchMethodException) {
                OplusLog.w("ModelControllerManager", e.toString())
            } catch (e: ClassNotFoundException) {
                OplusLog.w("ModelControllerManager", e.toString())
            } catch (e: IllegalAccessException) {
                OplusLog.w("ModelControllerManager", e.toString())
            } catch (e: InvocationTargetException) {
                OplusLog.w("ModelControllerManager", e.toString())
            }
        }
    }

    /**
     * read all controllers
     */
    @Throws(IOException::class, InstantiationException::class)
    fun init() {
        instantiateControllers()
    }
}
