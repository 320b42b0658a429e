/*
 * Routes creation of a fence handler to a factory chosen by the fence's type string. createFence
 * first checks six built-in type names, each handled by that type's own singleton factory. Any
 * other type goes through loadFenceFactory: it checks a cache map, then looks up a descriptor from
 * FenceConfigManager, builds the named class by reflection and caches the result. The cache is
 * shared across threads and guarded by locking on the map itself. The class is reached only
 * through its lazily created singleton.
 */
package awareness.fence.factory

import com.oplus.deepthinker.ability.ai.awareness.core.manager.FenceConfigManager
import com.oplus.deepthinker.ability.ai.awareness.integrate.fence.activityrecognize.ActivityRecognizeFenceFactory
import com.oplus.deepthinker.ability.ai.awareness.integrate.fence.awakedetection.AwakeDetectionFenceFactory
import com.oplus.deepthinker.ability.ai.awareness.integrate.fence.compoundfence.CompoundFenceFactory
import com.oplus.deepthinker.ability.ai.awareness.integrate.fence.locationpoidetection.specifiedlocationfence.SpecifiedLocationFenceFactory
import com.oplus.deepthinker.ability.ai.awareness.integrate.fence.locationpoidetection.typelocationfence.TypeLocationFenceFactory
import com.oplus.deepthinker.ability.ai.awareness.integrate.fence.provincecity.ProvinceCityFenceFactory
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFence
import fence.FenceFactory
import fence.FenceHandler
import fence.FenceFactoryDescriptor
import java.lang.reflect.InvocationTargetException

class AwarenessFenceFactory private constructor() : FenceFactory {
    /**
     * Holds reflectively built factories keyed by fence type. Every read and write goes through
     * addFenceFactory or getFenceFactory, which both lock on this map.
     */
    private val fenceFactories: MutableMap<String, FenceFactory> = LinkedHashMap()

    override fun createFence(awarenessFence: AwarenessFence): FenceHandler? {
        val type = awarenessFence.fenceType
        OplusLog.d(TAG, "createFence: fence type = $type")
        // Built-in names are matched before the cache, so a configured factory under one of these
        // six names is never consulted.
        when (type) {
            "activity_recognize_fence" -> {
                return ActivityRecognizeFenceFactory.instance
                        .createFence(awarenessFence)
            }
            "type_location_fence" -> {
                return TypeLocationFenceFactory.instance
                        .createFence(awarenessFence)
            }
            "compound_fence" -> {
                return CompoundFenceFactory.instance
                    .createFence(awarenessFence)
            }
            "awake_detection_fence" -> {
                return AwakeDetectionFenceFactory.instance
                        .createFence(awarenessFence)
            }
            "province_city_fence" -> {
                return ProvinceCityFenceFactory.instance.createFence(awarenessFence)
            }
            "specified_location_fence" -> {
                return SpecifiedLocationFenceFactory.instance.createFence(awarenessFence)
            }
            else -> {}
        }
        // Fall back to a factory loaded from the fence configuration
        type?.let {
            // A null type skips the lookup, and a failed lookup falls through too; both end with
            // the warning and a null result.
            loadFenceFactory(it)?.let { fenceFactory ->
                return fenceFactory.createFence(awarenessFence)
            }
        }
        // The check skips building the warning message when logging is off.
        if (OplusLog.isLogOn()) {
            OplusLog.printW(TAG, "unsupported fence type: $type")
        }
        return null
    }

    private fun addFenceFactory(fenceType: String, fenceFactory: FenceFactory) {
        synchronized(fenceFactories) {
            fenceFactories[fenceType] = fenceFactory
            OplusLog.i(TAG, "addToFenceFactoryMap: fenceFactory map size = ${fenceFactories.size}")
        }
    }

    private fun getFenceFactory(fenceType: String): FenceFactory? {
        return synchronized(fenceFactories){
            fenceFactories[fenceType]
        }
    }

    private fun loadFenceFactory(fenceType: String): FenceFactory? {
        getFenceFactory(fenceType)?.let {
            return it
        }
        // Only a successfully built factory is cached. A missing config or a failed build returns
        // null without storing anything, so the next call for that type repeats the config lookup
        // and reflection.
        FenceConfigManager.getInstance().getFenceConfig(fenceType)?.let { fenceConfig ->
            initFenceFactory(fenceConfig)?.let {
                addFenceFactory(fenceType, it)
                return it
            }
        }
        return null
    }

    /**
     * Instantiates the descriptor's class through its public no-argument constructor. A null class
     * name, a class not assignable to FenceFactory, or any of the five caught reflection
     * exceptions is logged and yields null.
     */
    private fun initFenceFactory(fenceConfig: FenceFactoryDescriptor): FenceFactory? {
        fenceConfig.className?.let { clzName ->
            OplusLog.d(TAG, "init fenceFactory: class = $clzName")
            try {
                val clz = Class.forName(clzName)
                // Passing this check means the cast to FenceFactory below succeeds.
                if (isValidFenceFactoryClass(clz)) {
                    return clz.getConstructor().newInstance() as FenceFactory
                } else {
                    OplusLog.w(TAG, "not validFenceFactoryClass, $clz")
                }
            } catch (e: ClassNotFoundException) {
                OplusLog.e(TAG, "initFenceFactory failed: $e")
            } catch (e: NoSuchMethodException) {
                OplusLog.e(TAG, "initFenceFactory failed: $e")
            } catch (e: InstantiationException) {
                OplusLog.e(TAG, "initFenceFactory failed: $e")
            } catch (e: IllegalAccessException) {
                OplusLog.e(TAG, "initFenceFactory failed: $e")
            } catch (e: InvocationTargetException) {
                OplusLog.e(TAG, "initFenceFactory failed: $e")
            }
        }
        return null
    }

    private fun isValidFenceFactoryClass(clz: Class<*>): Boolean {
        // True for FenceFactory itself and for any class implementing it.
        return FenceFactory::class.java.isAssignableFrom(clz)
    }

    companion object {
        private const val TAG = "AwarenessFenceFactory"

        private val SUPPORTED_FENCE_TYPES: Set<String> = setOf(
                "compound_fence", "activity_recognize_fence",
                "awake_detection_fence"
        )
        @Volatile
        private var sInstance: AwarenessFenceFactory? = null

        val instance: AwarenessFenceFactory
            get() {
                sInstance ?: synchronized(this) {
                    sInstance ?: AwarenessFenceFactory().also {
                        sInstance = it
                    }
                }
                // Every path above sets sInstance before this line, and nothing clears it, so the
                // cast never sees null.
                return sInstance as AwarenessFenceFactory
            }
    }
}
