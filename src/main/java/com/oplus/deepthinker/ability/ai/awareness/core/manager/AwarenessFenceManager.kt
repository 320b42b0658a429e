/*
 * Keeps a process-wide registry of awareness fences, grouped first by registrant and then by fence
 * key, and drives each fence handler through its lifecycle. registerFence validates a request,
 * checks the per-registrant limit and duplicates, builds a handler through AwarenessFenceFactory,
 * stores it in a FenceWrapper and calls onCreate, undoing the entry if that fails.
 * queryFenceState, getFenceState and removeFence later find wrappers in the same map by
 * AwarenessFence key, by fence identity or by fingerprint. Every read or write of the map is
 * synchronized on the map itself, while handler callbacks run outside that lock.
 */
package com.oplus.deepthinker.ability.ai.awareness.core.manager

import android.content.Context
import android.os.Bundle
import com.oplus.deepthinker.ability.ai.awareness.FenceStateListener
import com.oplus.elvivia.internal.api.utils.OplusLog
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFence
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceState
import control.FenceController
import awareness.fence.factory.AwarenessFenceFactory
import fence.FenceInfo
import fence.FenceRequest
import fence.FenceWrapper
import fence.FenceHandler
import app.capability.listener.FenceListener
import registrant.RegistrantInfo

/**
 * 围栏管理器，负责管理围栏的注册、创建、查询等操作
 */
class AwarenessFenceManager private constructor(private val awarenessContext: FenceStateListener) {

  /**
   * Written only by init, after the config manager has been initialised.
   */
  @Volatile private var initialized: Boolean = false

  /**
   * Registrant to fence key to the wrappers registered under that key; guard every access with
   * synchronized(fenceRegistrantMap).
   */
  private val fenceRegistrantMap: MutableMap<RegistrantInfo, MutableMap<String, MutableList<FenceWrapper>>> =
    mutableMapOf()

  companion object {
    private const val TAG = "AwarenessFenceManager"

    private const val FENCE_SUCCEEDED = 1
    private const val FENCE_ERROR_INVALID = 16
    private const val FENCE_ERROR_REPEAT = 1
    private const val FENCE_ERROR_FACTORY_FAILED = 64
    private const val ERROR_FENCE_LIMIT = 5007
    private const val ERROR_FENCE_NOT_REGISTERED = 5006

    @Volatile private var instance: AwarenessFenceManager? = null

    // Double-checked locking: only the first caller's awarenessContext is used, and later
    // arguments are ignored once the instance exists.
    fun getOrCreateInstance(awarenessContext: FenceStateListener): AwarenessFenceManager {
      return instance
        ?: synchronized(this) {
          var manager = instance
          if (manager == null) {
            manager = AwarenessFenceManager(awarenessContext)
            instance = manager
          }
          manager
        }
    }
  }

  private fun addIntoFenceRegistrantMap(registrantInfo: RegistrantInfo, fenceWrapper: FenceWrapper) {
    synchronized(fenceRegistrantMap) {
      val registeredFenceMap = fenceRegistrantMap.getOrPut(registrantInfo) { mutableMapOf() }

      if (OplusLog.isLogOn()) {
        OplusLog.printI(TAG, "addIntoFenceRegistrantMap: registrant size = ${fenceRegistrantMap.size}")
      }

      // With a null fenceKey the registrant still gets an empty inner map, but the wrapper itself
      // is not stored.
      fenceWrapper.fenceInfo.fenceKey?.let { fenceName ->
        val registeredFenceList = registeredFenceMap.getOrPut(fenceName) { mutableListOf() }
        registeredFenceList.add(fenceWrapper)

        if (OplusLog.isLogOn()) {
          OplusLog.printI(
            TAG,
            "addIntoFenceRegistrantMap: registrant callback size = ${registeredFenceMap.size}, " +
              "current callback list = ${registeredFenceList.size}"
          )
        }
      }
    }
  }

  /**
   * Counts distinct fence keys, not wrappers, and tests with <= 100: a registrant holding 100 keys
   * may add a 101st, while one holding 101 is refused. Unknown registrants are always allowed.
   */
  private fun checkAllowToRegisterFence(registrantInfo: RegistrantInfo): Boolean {
    synchronized(fenceRegistrantMap) {
      if (fenceRegistrantMap.containsKey(registrantInfo)) {
        // Reached only when the key exists, so getOrPut never inserts here.
        val registeredFenceMap = fenceRegistrantMap.getOrPut(registrantInfo) { mutableMapOf() }
        return registeredFenceMap.size <= 100
      }
    }
    return true
  }

  /**
   * A fence counts as registered only if a wrapper under the same registrant and fence key passes
   * isSameFence; the same fence from another registrant does not match.
   */
  private fun isFenceRegistered(fenceRequest: FenceRequest): Boolean {
    synchronized(fenceRegistrantMap) {
      val registrantInfo = fenceRequest.registrantInfo
      val fenceInfo = fenceRequest.fenceInfo
      val fenceName = fenceInfo.fenceKey
      val registeredFenceMap = fenceRegistrantMap[registrantInfo]
      if (registeredFenceMap != null) {
        val registeredFenceList = registeredFenceMap[fenceName]
        if (registeredFenceList != null) {
          for (fenceWrapper in registeredFenceList) {
            if (fenceInfo.isSameFence(fenceWrapper.fenceInfo)) {
              return true
            }
          }
        }
      }
      return false
    }
  }

  /**
   * Gives null for invalid info or a missing AwarenessFence, and otherwise whatever the factory
   * returns, which registerFence also checks for null.
   */
  private fun createFence(fenceInfo: FenceInfo): FenceHandler? {
    return if (!fenceInfo.isValid()) null
    else fenceInfo.fence.let { aware2Fence ->
      return if (aware2Fence == null) null
      else AwarenessFenceFactory.instance.createFence(aware2Fence)
    }
  }

  /**
   * Searches across all registrants and returns the first match in map iteration order.
   */
  private fun findFenceByKey(fenceKey: String): FenceWrapper? {
    synchronized(fenceRegistrantMap) {
      for ((_, registeredFenceMap) in fenceRegistrantMap) {
        for ((_, registeredFenceList) in registeredFenceMap) {
          for (fenceWrapper in registeredFenceList) {
            // Compares against the AwarenessFence's own key, not FenceInfo.fenceKey used to index
            // the map.
            if (fenceKey == fenceWrapper.fenceInfo.fence?.fenceKey) {
              return fenceWrapper
            }
          }
        }
      }
      return null
    }
  }

  private fun findFenceWrapper(registrantInfo: RegistrantInfo, fenceInfo: FenceInfo): FenceWrapper? {
    val fenceName = fenceInfo.fenceKey ?: return null
    synchronized(fenceRegistrantMap) {
      val registeredFenceMap = fenceRegistrantMap[registrantInfo]
      if (registeredFenceMap != null) {
        val registeredFenceList = registeredFenceMap[fenceName]
        if (registeredFenceList != null) {
          for (fenceWrapper in registeredFenceList) {
            if (fenceInfo.isSameFence(fenceWrapper.fenceInfo)) {
              return fenceWrapper
            }
          }
        }
      }
      return null
    }
  }

  /**
   * Looks across all fence keys of the registrant; null means either no registrant entry or no
   * wrapper with that fingerprint.
   */
  private fun getFenceWrappers(registrantInfo: RegistrantInfo, fingerprint: String): List<FenceWrapper>? {
    return synchronized(fenceRegistrantMap) {
      // flatten builds a new list, so removeFence can delete entries from the map while it
      // iterates this result.
      fenceRegistrantMap[registrantInfo]?.values?.flatten()?.filter { it.fenceInfo.fingerprint == fingerprint }
    }?.ifEmpty { null }
  }

  /**
   * Drops the wrapper and its name once no wrapper is left under it. An emptied registrant entry
   * is also removed, so later limit checks treat that registrant as new.
   */
  private fun removeFromFenceRegistrantMap(registrantInfo: RegistrantInfo, fenceWrapper: FenceWrapper) {
    synchronized(fenceRegistrantMap) {
      val registeredFenceMap = fenceRegistrantMap[registrantInfo]
      if (registeredFenceMap != null) {
        val fenceName = fenceWrapper.fenceInfo.fenceKey
        registeredFenceMap[fenceName]?.remove(fenceWrapper)
        if (registeredFenceMap[fenceName].isNullOrEmpty()) registeredFenceMap.remove(fenceName)

        if (OplusLog.isDebugging()) {
          OplusLog.printD(TAG, "removeFromFenceRegistrantMap: registrant callback size = ${registeredFenceMap.size}")
        }

        if (registeredFenceMap.isEmpty()) fenceRegistrantMap.remove(registrantInfo)
      }

      if (OplusLog.isLogOn()) {
        OplusLog.printI(TAG, "removeFromFenceRegistrantMap: registrant size = ${fenceRegistrantMap.size}")
      }
    }
  }

  /**
   * Shifts the current state and time into the last-state fields, then records the trigger state
   * and the current time. Example: currentState 2 at time t1, called with fence_trigger_state 1 at
   * t2, gives lastState 2, currentState 1, lastUpdateTime t1, updateTime t2.
   */
  private fun updateFenceState(fenceState: AwarenessFenceState, stateParams: Bundle?) {
    var fenceTriggerState = 0
    // A null bundle or a missing key leaves the trigger state at 0.
    stateParams?.also { fenceTriggerState = it.getInt("fence_trigger_state", 0) }
    val fenceLastState = fenceState.currentState
    val fenceLastUpdateTime = fenceState.updateTime

    val nowTime = System.currentTimeMillis()
    fenceState.lastState = fenceLastState
    fenceState.currentState = fenceTriggerState
    fenceState.lastUpdateTime = fenceLastUpdateTime
    fenceState.updateTime = nowTime
    // Extras are replaced, so a null bundle clears them.
    fenceState.extras = stateParams
  }

  /**
   * Checks run in this order: validity, limit, duplicate, factory; each failure returns its own
   * code before anything is stored.
   */
  fun registerFence(fenceRequest: FenceRequest): Int {
    val aware2Fence = fenceRequest.fenceInfo.fence

    if (!fenceRequest.isValid()) {
      if (OplusLog.isLogOn()) {
        OplusLog.printW(TAG, "Awareness fence request is invalid: $aware2Fence")
      }
      return FENCE_ERROR_INVALID
    }

    if (!checkAllowToRegisterFence(fenceRequest.registrantInfo)) {
      if (OplusLog.isLogOn()) {
        OplusLog.printW(TAG, "Awareness fence register limit: $aware2Fence")
      }
      return ERROR_FENCE_LIMIT
    }

    if (isFenceRegistered(fenceRequest)) {
      if (OplusLog.isLogOn()) {
        OplusLog.printW(TAG, "Awareness fence register repeat: $aware2Fence")
      }
      return FENCE_ERROR_REPEAT
    }

    val handler = createFence(fenceRequest.fenceInfo)
    if (handler == null) {
      if (OplusLog.isLogOn()) {
        OplusLog.printW(TAG, "Create fence failed: $aware2Fence")
      }
      return FENCE_ERROR_FACTORY_FAILED
    }

    val fenceState = AwarenessFenceState(aware2Fence?.fenceKey)
    val fenceWrapper = FenceWrapper(handler, fenceRequest.fenceInfo, fenceState)
    // The wrapper is stored and the controller attached before onCreate, so the handler is already
    // findable while it starts.
    addIntoFenceRegistrantMap(fenceRequest.registrantInfo, fenceWrapper)
    handler.setController(FenceController(this.awarenessContext, fenceRequest.fenceInfo))

    var result = handler.onCreate()
    // Only 1 from onCreate counts as success; any other value is returned to the caller unchanged.
    if (result == 1) {
      if (OplusLog.isDebugging()) {
        OplusLog.printD(TAG, "Create fence success: $aware2Fence")
      }
      result = FENCE_SUCCEEDED
    } else {
      if (OplusLog.isLogOn()) {
        OplusLog.printW(TAG, "Create fence failed: $aware2Fence")
      }
      // On failure the handler is released and its wrapper removed, so a failed fence leaves no
      // map entry behind.
      handler.onRelease()
      removeFromFenceRegistrantMap(fenceRequest.registrantInfo, fenceWrapper)
    }

    return result
  }

  fun init(context: Context) {
    FenceConfigManager.getInstance().init(context)
    initialized = true
  }

  /**
   * The answer arrives through the listener: the handler's queryFence on success, or
   * onQueryFenceFailure with ERROR_FENCE_NOT_REGISTERED when the key is null or no wrapper
   * matches.
   */
  fun queryFenceState(awarenessFence: AwarenessFence, listener: FenceListener) {
    val result = awarenessFence.fenceKey?.let { findFenceByKey(it) }?.handler
    if (result != null) {
      result.queryFence(listener)
    } else {
      if (OplusLog.isLogOn()) {
        OplusLog.printW(TAG, "queryFenceState failed, fence not registered: $awarenessFence")
      }
      listener.onQueryFenceFailure(ERROR_FENCE_NOT_REGISTERED)
    }
  }

  /**
   * Every wrapper registered under the fingerprint is destroyed and then released before it is
   * removed from the map.
   */
  fun removeFence(registrantInfo: RegistrantInfo, fingerprint: String): Int {
    // Returns ERROR_FENCE_NOT_REGISTERED when nothing matches, so removing twice reports failure
    // the second time.
    val fenceWrappers = getFenceWrappers(registrantInfo, fingerprint) ?: return ERROR_FENCE_NOT_REGISTERED
    for (wrapper in fenceWrappers) {
      if (OplusLog.isDebugging()) {
        OplusLog.printD(TAG, "removeFence: destroy fence wrapper $wrapper")
      }
      wrapper.handler.onDestroy()
      if (OplusLog.isDebugging()) {
        OplusLog.printD(TAG, "removeFence: release fence wrapper $wrapper")
      }
      wrapper.handler.onRelease()
      removeFromFenceRegistrantMap(registrantInfo, wrapper)
    }
    if (OplusLog.isLogOn()) {
      OplusLog.printI(TAG, "removeFence: remove fence registrant $registrantInfo")
    }
    return FENCE_SUCCEEDED
  }

  /**
   * Each call advances the stored state, so two calls in a row move the first result's current
   * state into lastState.
   */
  fun getFenceState(
    registrantInfo: RegistrantInfo,
    fenceInfo: FenceInfo,
    stateParams: Bundle?
  ): AwarenessFenceState? {
    val fenceWrapper = findFenceWrapper(registrantInfo, fenceInfo) ?: return null
    // Locks on the wrapper so that concurrent updates of one fence's state do not interleave.
    synchronized(fenceWrapper) {
      val oldFenceState = fenceWrapper.fenceState
      updateFenceState(oldFenceState, stateParams)
      // Returns a new object so that later updates do not change what the caller holds; the extras
      // Bundle is passed on as the same reference.
      return AwarenessFenceState(
        oldFenceState.fenceKey,
        oldFenceState.currentState,
        oldFenceState.lastState,
        oldFenceState.updateTime,
        oldFenceState.lastUpdateTime,
        oldFenceState.extras
      )
    }
  }
}
