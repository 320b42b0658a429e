/*
 * Forwards feature calls by name to providers held by a FeatureProviderManager, with getInstance
 * lazily creating one shared instance. The constructor builds and initialises the manager and logs
 * how long that took. call looks up the named entry, obtains its provider with the stored context,
 * and returns that provider's Bundle, or null when the feature is unknown or no provider can be
 * produced.
 */
package app.elvivia.feature;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.elvivia.internal.api.utils.OplusLog;

import com.oplus.deepthinker.sdk.app.FeatureProvider;

/**
 * Delegation of all deep thinker features.
 *
 */
public class ElviViaAbilityProvider
{
	@SuppressLint("StaticFieldLeak")
	private static volatile ElviViaAbilityProvider instance;

	private final FeatureProviderManager featureManager;

	private final Context context;

	public ElviViaAbilityProvider(Context context)
	{
		this.context = context;
		long now = System.currentTimeMillis();
		featureManager = new FeatureProviderManager(context);
		featureManager.init();
		long cost = System.currentTimeMillis() - now;
		OplusLog.i("ElviViaAbilityProvider", "constructor cost " + cost + " ms");
	}

	public static ElviViaAbilityProvider getInstance(Context context)
	{
		if (instance == null)
		{
			synchronized (ElviViaAbilityProvider.class)
			{
				if (instance == null)
				{
					// Only the application context is kept, so the shared instance does not hold
					// on to an activity passed in.
					instance = new ElviViaAbilityProvider(context.getApplicationContext());
				}
			}
		}
		return instance;
	}

	/**
	 * Delegation of all deep thinker features.
	 *
	 * @param featureName Feature Identification.
	 * @param method      Which method to execute.
	 * @param argument    Argument Data.
	 * @return Result data.
	 */
	public Bundle call(@NonNull String featureName, @Nullable String method, @Nullable Bundle argument)
	{
		Bundle result = null;
		ABILITY_LOOP:
		{
			FeatureProviderManager.FeatureEntry featureEntity = featureManager
					.getFeature(featureName);
			if (featureEntity == null)
			{
				OplusLog.w("ElviViaAbilityProvider", "call: do not have feature " + featureName);
				// An unknown name makes the manager re-add runtime providers, so a later call may
				// find it, but this call still returns null.
				featureManager.reloadFeatures();
				break ABILITY_LOOP;
			}
			FeatureProvider feature = featureEntity.getFeatureInstance(context);
			if (feature == null)
			{
				OplusLog.w("ElviViaAbilityProvider", "call: error when get feature " + featureName);
				break ABILITY_LOOP;
			}
			result = feature.call(method, argument);
		}

		return result;
	}
}
