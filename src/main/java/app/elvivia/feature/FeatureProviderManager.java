/*
 * Keeps a map from feature tag to an entry that either wraps a live FeatureProvider or names a
 * class to instantiate on first use. init builds the map from JSON assets under sdk/impl/ plus
 * runtime providers, then on a worker thread applies a disabled list read from stored XML, and
 * applies it again on each config change reported by ElviViaRusHelper. Runtime providers added or
 * removed later are mirrored through a callback. Reads and replacements of the features field all
 * happen while holding this instance's lock.
 */
package app.elvivia.feature;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.ArraySet;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.oplus.elvivia.internal.api.module.RuntimeFeatureEntry;
import com.oplus.elvivia.internal.api.oplus.featureconfig.ElviViaFeatureController;
import com.oplus.elvivia.internal.api.rus.ElviViaRusHelper;
import com.oplus.elvivia.internal.api.utils.OplusLog;
import com.oplus.elvivia.internal.api.work.ExecutorsHelper;
import com.oplus.elvivia.internal.api.work.NamedRunnable;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.oplus.deepthinker.sdk.app.FeatureProvider;

import org.jetbrains.annotations.NotNull;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class FeatureProviderManager
{

	/**
	 * A class whose code here appears in ElviViaFeatureController's force-disable list is skipped
	 * by loadFeatures; classes not listed are never skipped this way.
	 */
	private static final Map<String, String> FEATURE_CLASS_CODES = new HashMap<>();

	/**
	 * Replaced wholesale by init and by updateFeatureConfig's rebuild, and changed in place by the
	 * runtime callback, reloadFeatures and updateFeatureConfig's removals.
	 */
	private Map<String, FeatureEntry> features = new ArrayMap<>();

	/**
	 * Tags last read from stored XML; addFeature refuses entries with these tags.
	 */
	private Set<String> disabledFeatures = new HashSet<>();

	private final Context context;

	private static class FeatureProviderConfig
	{
		@SerializedName("feature_class")
		private String featureClass;
		@SerializedName("feature_name")
		private String featureName;

		public String getFeatureClass()
		{
			return featureClass;
		}

		public String getFeatureName()
		{
			return featureName;
		}

		@NonNull
		@Override
		public String toString()
		{
			return "Feature { FeatureName = " + featureName + "FeatureClass = " + featureClass + " }";
		}
	}

	static
	{
		FEATURE_CLASS_CODES.put("com.oplus.elvivia.ability.appimportance.sdk.AppImportanceImpl",
				String.valueOf(516));
		FEATURE_CLASS_CODES
				.put("com.oplus.deepthinker.ability.ai.userprofile.provider.UserProfileFeatureProviderImpl",
						String.valueOf(510));
	}

	/**
	 * Tracks runtime features being added and removed.
	 */
	private final RuntimeFeatureEntry.FeatureStateCallback stateCallback = new RuntimeFeatureEntry.FeatureStateCallback()
	{
		// Runs under the manager's lock and honours the current disabled set; a tag already
		// present keeps its old entry.
		@Override
		public void onAdd(@NotNull FeatureProvider feature)
		{
			synchronized (FeatureProviderManager.this)
			{
				addFeature(new FeatureEntry(feature), features, disabledFeatures);
			}
		}

		@Override
		public void onRemove(@NotNull FeatureProvider feature)
		{
			synchronized (FeatureProviderManager.this)
			{
				removeFeature(feature, features);
			}
		}
	};

	public FeatureProviderManager(Context context)
	{
		this.context = context;
		RuntimeFeatureEntry.INSTANCE.observeChange(stateCallback);
	}

	/**
	 * A null entry or target is ignored; putIfAbsent lets the first entry for a tag win, and since
	 * loadFeatures adds asset classes first, an asset entry beats a runtime provider with the same
	 * tag.
	 */
	private synchronized void addFeature(FeatureEntry entry, Map<String, FeatureEntry> target,
										 Set<String> disables)
	{
		if (entry == null || target == null)
		{
			return;
		}
		if (disables != null && disables.contains(entry.getTag()))
		{
			return;
		}
		target.putIfAbsent(entry.getTag(), entry);
	}

	private List<FeatureProviderConfig> loadFeatureProviders()
	{
		List<FeatureProviderConfig> implConfig = new ArrayList<>();
		String[] implFileList;
		try
		{
			implFileList = context.getAssets().list("sdk/impl/");
			if (implFileList == null || implFileList.length == 0)
			{
				return implConfig;
			}

			Gson gson = new Gson();
			for (String implFile : implFileList)
			{
				// Only names starting with featureprovider_ are read; for example
				// featureprovider_x.json is parsed and any other file is ignored.
				if (TextUtils.isEmpty(implFile) || !implFile.startsWith("featureprovider_"))
				{
					continue;
				}

				String implFilePath = "sdk/impl/" + implFile;
				String featureConfigContent = FeatureAssetUtils.readAssetText(context, implFilePath);
				// Unparseable JSON gives null and is dropped; an unreadable file makes
				// readAssetText return null, for which Gson also returns null.
				FeatureProviderConfig config = parseFeatureProvider(featureConfigContent,
						gson);
				if (config != null)
				{
					implConfig.add(config);
				}
			}
		}
		catch (IOException e)
		{
			// Listing happens before any file is read, so a listing failure returns an empty list.
			OplusLog.e("FeatureProviderManager", ": getAllFeatureProviderClassName:", e);
		}

		if (OplusLog.INSTANCE.isDebugging())
		{
			OplusLog.d("FeatureProviderManager",
					"getAllFeatureProviderClassName" + Arrays.toString(implConfig.toArray()));
		}

		return implConfig;
	}

	private void onConfigUpdated(Context context, Intent intent)
	{
		updateFeatureConfig();
	}

	private Set<String> loadDisabledFeatures()
	{
		Set<String> disabledFeatures = new ArraySet<>();
		// Empty or missing stored content means nothing is disabled.
		String content = ElviViaRusHelper.getXmlStringFromSp(context, "FeatureProviderArgs");
		if (TextUtils.isEmpty(content))
		{
			OplusLog.w("FeatureProviderManager", "loadDisabledFeatures: content is null");
			return disabledFeatures;
		}

		try
		{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(new StringReader(content));
			parser.nextTag();
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT)
			{
				// Only the first disabled_feature element is used; its text is split on commas and
				// empty parts skipped, so a,,b gives {a, b}.
				String tag = parser.getName();
				if (tag != null && "disabled_feature".equals(tag))
				{
					String disableContent = parser.nextText();
					if (!TextUtils.isEmpty(disableContent))
					{
						String[] disableFeature = disableContent.split(",");
						for (String s : disableFeature)
						{
							if (!TextUtils.isEmpty(s))
							{
								disabledFeatures.add(s);
							}
						}
					}
					OplusLog.i("FeatureProviderManager", "update disable info: " + disabledFeatures);
					break;
				}
				event = parser.next();
			}
		}
		catch (XmlPullParserException | IOException e)
		{
			// Tags are added only just before the loop exits, so any parse failure leaves the set
			// empty.
			OplusLog.w("FeatureProviderManager", "loadConfig", e);
		}
		return disabledFeatures;
	}

	@NonNull
	private Map<String, FeatureEntry> loadFeatures(Set<String> disabledFeatures)
	{
		List<FeatureProviderConfig> implClassList = loadFeatureProviders();
		List<String> disableComponentList = ElviViaFeatureController.getInstance(context).getForceDisableComponent();
		Map<String, FeatureEntry> features = new ArrayMap<>();
		for (FeatureProviderConfig implClassConfig : implClassList)
		{
			String tag = implClassConfig.getFeatureName();
			String className = implClassConfig.getFeatureClass();
			try
			{
				// For example AppImportanceImpl maps to 516, so a force-disable list containing
				// 516 drops that feature.
				if (FEATURE_CLASS_CODES.containsKey(className))
				{
					String classCode = FEATURE_CLASS_CODES.get(className);
					if (disableComponentList.contains(classCode))
					{
						OplusLog.i("FeatureProviderManager",
								"disable feature, feature name=" + tag + ", feature code=" + classCode);
						continue;
					}
				}
				// The constructor throws IllegalArgumentException for an empty class name; it is
				// caught below so the remaining assets still load.
				addFeature(new ClassNameFeatureEntry(null, className, tag), features, disabledFeatures);
			}
			catch (IllegalArgumentException e)
			{
				OplusLog.e("FeatureProviderManager", "initFeature " + tag, e);
			}
		}

		// Runtime providers come after asset classes, so they cannot replace an asset entry with
		// the same tag.
		List<FeatureProvider> runtimeFeatures = RuntimeFeatureEntry.INSTANCE.list();
		for (FeatureProvider runtimeFeature : runtimeFeatures)
		{
			addFeature(new FeatureEntry(runtimeFeature), features, disabledFeatures);
		}
		OplusLog.i("FeatureProviderManager", "loadFeatures: feature provider size = " + features.size());
		return features;
	}

	private FeatureProviderConfig parseFeatureProvider(String implClazz, Gson gson)
	{
		FeatureProviderConfig result = null;
		try
		{
			result = gson.fromJson(implClazz, FeatureProviderConfig.class);
		}
		catch (JsonSyntaxException e)
		{
			OplusLog.e("FeatureProviderManager", "parse feature class failed", e);
		}

		return result;
	}

	private synchronized void removeFeature(FeatureProvider runtimeFeature,
											Map<String, FeatureEntry> features)
	{
		if (runtimeFeature == null || features == null)
		{
			return;
		}
		// Removal is by tag, so an asset-declared entry sharing the provider's tag is removed as
		// well.
		features.remove(runtimeFeature.getTag());
	}

	private synchronized void updateFeatureConfig()
	{
		Set<String> newDisFeatures = loadDisabledFeatures();
		if (newDisFeatures != null && !newDisFeatures.isEmpty())
		{
			for (String item : newDisFeatures)
			{
				// Removing each newly disabled tag from the old set leaves only tags no longer
				// disabled; old {a,b} and new {b,c} drop c from the map and leave {a}.
				if (features.remove(item) != null)
				{
					OplusLog.i("FeatureProviderManager", "updateFeatureConfig remove disabled feature: " + item);
				}
				disabledFeatures.remove(item);
			}
		}
		// Features that were disabled before but are no longer disabled need a reload.
		if (!disabledFeatures.isEmpty())
		{
			// Continuing that example, the rebuild brings back a while still excluding b and c.
			features = loadFeatures(newDisFeatures);
		}
		// The new set becomes the filter for later runtime additions and reloadFeatures.
		disabledFeatures = newDisFeatures;
		OplusLog.i("FeatureProviderManager",
				"updateFeatureConfig: disabledFeatures size: " + newDisFeatures.size());
	}

	public synchronized FeatureEntry getFeature(String identification)
	{
		return features.get(identification);
	}

	public void init()
	{
		synchronized (this)
		{
			// Built with no disabled set, so every declared feature is present until the worker
			// runs updateFeatureConfig.
			features = loadFeatures(null);
		}
		ExecutorsHelper.getInstance().executeOnSingleWorker(new NamedRunnable("FeaturePMUdCfg")
		{
			@Override
			public void execute()
			{
				updateFeatureConfig();
			}
		});
		// The context and intent passed to the listener are not used.
		ElviViaRusHelper.getInstance(context).registerListener((c, i) -> this.onConfigUpdated(c, i));
	}

	public synchronized void reloadFeatures()
	{
		OplusLog.i("FeatureProviderManager", "reloadRuntimeFeatureEntry");
		List<FeatureProvider> runtimeFeatures = RuntimeFeatureEntry.INSTANCE.list();
		for (FeatureProvider runtimeFeature : runtimeFeatures)
		{
			// The current disabled set is passed here, so runtime features whose tag is disabled
			// are skipped. putIfAbsent keeps existing entries.
			addFeature(new FeatureEntry(runtimeFeature), features, disabledFeatures);
		}
	}

	public static class FeatureEntry
	{
		private FeatureProvider feature;
		protected String tag;

		public FeatureEntry()
		{
			//no-op
		}

		/**
		 * The tag is read once from the provider; a null provider throws NullPointerException.
		 */
		public FeatureEntry(FeatureProvider feature)
		{
			this.feature = feature;
			this.tag = feature.getTag();
		}

		/**
		 * The context is ignored; the no-arg constructor leaves the provider null.
		 */
		public FeatureProvider getFeatureInstance(Context context)
		{
			return feature;
		}

		public String getTag()
		{
			return tag;
		}
	}

	private static class ClassNameFeatureEntry extends FeatureEntry
	{
		/**
		 * Created lazily by getFeatureInstance; volatile so threads passing the unlocked first
		 * check see the finished object.
		 */
		private volatile FeatureProvider instance;
		private String className;

		ClassNameFeatureEntry(FeatureProvider feature, String className, String component)
		{
			if (TextUtils.isEmpty(className))
			{
				throw new IllegalArgumentException("class name should not empty");
			}
			this.instance = feature;
			this.className = className;
			this.tag = component;
		}

		@Override
		public FeatureProvider getFeatureInstance(Context context)
		{
			if (instance == null)
			{
				synchronized (this)
				{
					if (instance == null)
					{
						try
						{
							// Calls the class's public constructor taking a Context; a reflection
							// failure is logged and leaves instance null, so the next call tries
							// again.
							Class<?> clazz = Class.forName(className);
							Constructor<?> constructor = clazz.getConstructor(Context.class);
							Object object = constructor.newInstance(context);
							instance = (FeatureProvider) object;
						}
						catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InstantiationException
							   | InvocationTargetException e)
						{
							OplusLog.w("FeatureProviderManager", "getInstance", e);
						}
					}
				}
			}
			return instance;
		}
	}
}
