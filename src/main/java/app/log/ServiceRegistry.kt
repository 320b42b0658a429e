/*
 * Holds the program's shared services as nullable properties that only this object assigns, filled
 * by one of two setup paths. initialize builds context-backed implementations, and useStubServices
 * swaps in ones built without a context. The stub path leaves mContext, sharedPrefStore,
 * launcherAppsProvider, holidayChecker, userLabelStore and both attribute label stores untouched,
 * so they stay null, or unset for mContext, unless initialize ran. The quality index reporter is
 * built lazily on first request and withheld in disabled mode. The get functions expose fields
 * under other names.
 */
package app.log

import android.annotation.SuppressLint
import android.content.Context
import app.dao.AppTypeMapLoader
import app.dao.BaseTimestampProviderStub
import app.dao.EmptyUriListener
import app.dao.EventPacketDao
import app.dao.JsonConfigLoader
import app.dao.LongTermLabelDaoImpl
import app.dao.LongTermLabelTrigger
import app.dao.OpenLabelDaoImpl
import app.dao.ShortTermLabelDaoImpl
import app.dao.ShortTermLabelTask
import app.userprofile.android.AppTypeCachedProvider
import app.userprofile.android.BaseTimestampProviderImpl
import app.userprofile.android.DataChangeNotifierImpl
import app.userprofile.android.EventQueryStoreImpl
import app.userprofile.android.HolidayCheckerImpl
import app.userprofile.android.LongLabelTrainerImpl
import app.userprofile.android.LongTermAttributeLabelStoreImpl
import app.userprofile.android.LongTermLabelStoreImpl
import app.userprofile.android.OpenLabelStoreImpl
import app.userprofile.android.RusConfigReaderImpl
import app.userprofile.android.ShortLabelTrainerImpl
import app.userprofile.android.ShortTermAttributeLabelStoreImpl
import app.userprofile.android.ShortTermLabelStoreImpl
import app.userprofile.android.SharedPrefStoreImpl
import services.AppTypeProvider
import services.Analytics
import services.BaseTimestampProvider
import services.ConfigReader
import services.DataChangeNotifier
import services.EventDao
import services.HolidayChecker
import services.IdGenerator
import services.LabelRepository
import services.ModelCacheStore
import services.OpenLabelRepository
import services.ProfileStore
import services.PushChannel
import services.SessionTracker
import userprofile.support.LauncherAppsProvider
import userprofile.support.QualityIndexReporter
import userprofile.support.UserProfileLabels

/**
 * Central registry for all service singletons.
 */
@SuppressLint("StaticFieldLeak")
object ServiceRegistry {

    /**
     * lateinit: reading it before initialize throws UninitializedPropertyAccessException.
     * getContext checks for that; getAppContext and the quality reporter's init call do not.
     */
    lateinit var mContext: Context

    /** Initializes all services with the given context. */
    fun initialize(context: Context) {
        // The context is stored before any service is built. Fields are then replaced one at a
        // time, so a throwing constructor leaves earlier fields new and later ones as they were.
        mContext = context

        appTypeCacheProvider = AppTypeCachedProvider(context)
        sharedPrefStore = SharedPrefStoreImpl(context, null)
        launcherAppsProvider = LauncherAppsProvider()
        // The field was assigned on the line above, so !! cannot fail here; setContext must follow
        // construction.
        launcherAppsProvider!!.setContext(context)
        // The UserProfileLabels object itself is stored, the same value in both setup paths.
        userProfileLabels = UserProfileLabels
        dataChangeNotifier = DataChangeNotifierImpl(context)
        eventStore = EventQueryStoreImpl(context)
        longTermLabelStore = LongTermLabelStoreImpl(context)
        shortTermLabelStore = ShortTermLabelStoreImpl(context)
        openLabelStore = OpenLabelStoreImpl(context)
        shortTermLabelTrainer = ShortLabelTrainerImpl()
        longLabelTrainer = LongLabelTrainerImpl()
        rusConfigReader = RusConfigReaderImpl(context)
        baseTimestampProvider = BaseTimestampProviderImpl()
        // A second SharedPrefStoreImpl, given "UserLabel" where sharedPrefStore was given null.
        userLabelStore = SharedPrefStoreImpl(context, "UserLabel")
        holidayChecker = HolidayCheckerImpl(context)
        longTermAttributeLabelStore = LongTermAttributeLabelStoreImpl(context)
        shortTermAttributeLabelStore = ShortTermAttributeLabelStoreImpl(context)
    }

    /** Replaces services with lightweight stubs. */
    fun useStubServices() {
        // Eleven fields are replaced here. Any field initialize set and this path skips keeps its
        // context-backed instance, so after a switch to stubs the two kinds can be mixed.
        appTypeCacheProvider = AppTypeMapLoader()
        dataChangeNotifier = EmptyUriListener()
        userProfileLabels = UserProfileLabels
        rusConfigReader = JsonConfigLoader()
        eventStore = EventPacketDao()
        shortTermLabelStore = ShortTermLabelDaoImpl()
        longTermLabelStore = LongTermLabelDaoImpl()
        shortTermLabelTrainer = ShortTermLabelTask()
        longLabelTrainer = LongTermLabelTrigger()
        baseTimestampProvider = BaseTimestampProviderStub()
        openLabelStore = OpenLabelDaoImpl()
    }

    // ======== Core services ========

    var appTypeCacheProvider: AppTypeProvider? = null
        /**
         * With private set, callers can only read; only initialize and useStubServices assign
         * these fields.
         */
        private set

    var sharedPrefStore: ConfigReader? = null
        private set

    var launcherAppsProvider: LauncherAppsProvider? = null
        private set

    var userProfileLabels: UserProfileLabels? = null
        private set

    var dataChangeNotifier: DataChangeNotifier? = null
        private set

    private val qualityIndexLock = Any()
    /**
     * Volatile lets the first null check outside the lock see a reference written inside it by
     * another thread.
     */
    @Volatile
    private var _qualityIndexReporter: QualityIndexReporter? = null

    /**
     * QualityIndexReporter - created on first access.
     * Returns null in disabled mode.
     */
    fun getQualityIndexReporter(): QualityIndexReporter? {
        // Checked on every call, so after a switch to disabled mode an already built reporter is
        // kept but not returned.
        if (ProfileMode.isDisabled()) return null
        if (_qualityIndexReporter == null) {
            synchronized(qualityIndexLock) {
                if (_qualityIndexReporter == null) {
                    // The field is assigned only after init completes. If init throws, nothing is
                    // cached and a later call builds it again. This needs mContext to be set.
                    _qualityIndexReporter = QualityIndexReporter().apply { init(mContext) }
                }
            }
        }
        return _qualityIndexReporter
    }

    // ======== Names the callers read, each served by a field of this registry ========

    /** The context given to initialize, or null before it. */
    fun getContext(): Context? = if (::mContext.isInitialized) mContext else null

    /**
     * Unlike getContext, this throws if initialize never ran.
     */
    fun getAppContext(): Context = mContext

    /** Typed label queries. */
    fun getConfig(): UserProfileLabels? = userProfileLabels

    /** Remote configuration. */
    fun getAnalytics(): Analytics? = rusConfigReader

    /**
     * Returns the same field as getAnalytics.
     */
    fun getConfigProvider(): Analytics? = rusConfigReader

    /** Long-term labels. */
    fun getRemoteSource(): LabelRepository? = longTermLabelStore

    /** Open labels. */
    fun getScheduler(): OpenLabelRepository? = openLabelStore

    /** Training notifications. */
    fun getDataStore(): DataChangeNotifier? = dataChangeNotifier

    /**
     * Same result as getQualityIndexReporter, including null in disabled mode.
     */
    fun getQualityReporter(): QualityIndexReporter? = getQualityIndexReporter()

    /** Holiday calendar. */
    fun getProfileMonitor(): HolidayChecker? = holidayChecker

    /** Key-value store. */
    fun getStore(): ConfigReader? = sharedPrefStore

    /** Short-term labels. */
    fun getSyncController(): ProfileStore? = shortTermLabelStore

    /** Launcher apps. */
    fun getInitializer(): LauncherAppsProvider? = launcherAppsProvider

    /** Stored events. */
    fun getFileStore(): EventDao? = eventStore

    /** Long-term attribute labels, read by the label upload. */
    fun getBroadcaster(): ModelCacheStore? = longTermAttributeLabelStore

    // ======== Other services ========

    var eventStore: EventDao? = null
        private set

    var shortTermLabelStore: ProfileStore? = null
        private set

    var rusConfigReader: Analytics? = null
        private set

    var shortTermLabelTrainer: SessionTracker? = null
        private set

    var longTermAttributeLabelStore: ModelCacheStore? = null
        private set

    var holidayChecker: HolidayChecker? = null
        private set

    /**
     * Set only by initialize, and no get function returns it, so callers read the property
     * directly.
     */
    var shortTermAttributeLabelStore: PushChannel? = null
        private set

    var openLabelStore: OpenLabelRepository? = null
        private set

    /**
     * getRemoteSource returns this field.
     */
    var longTermLabelStore: LabelRepository? = null
        private set

    var longLabelTrainer: IdGenerator? = null
        private set

    /**
     * Both paths set it: BaseTimestampProviderImpl in initialize, BaseTimestampProviderStub in
     * useStubServices.
     */
    var baseTimestampProvider: BaseTimestampProvider? = null
        private set

    /**
     * Set only by initialize, so it stays null when only useStubServices has run.
     */
    var userLabelStore: ConfigReader? = null
        private set
}
