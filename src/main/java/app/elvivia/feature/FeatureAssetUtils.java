/*
 * Reads a whole asset into a UTF-8 string, returning null and logging when nothing is read or
 * opening fails.
 */
package app.elvivia.feature;

import android.content.Context;

import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FeatureAssetUtils
{

	public static String readAssetText(Context context, String assetPath)
	{
		String result = null;
		try (InputStream is = context.getAssets().open(assetPath))
		{
			// The buffer is sized by available() and filled by a single read; an empty asset gives
			// a zero-length buffer, read returns 0, and null is returned.
			byte[] buffer = new byte[is.available()];
			int readCount = is.read(buffer);
			if (readCount > 0)
			{
				result = new String(buffer, StandardCharsets.UTF_8);
			}
			else if (readCount == 0)
			{
				OplusLog.e("FeatureImplUtils", "getFeature: read 0 bytes from file.");
			}
			else if (readCount == -1)
			{
				OplusLog.e("FeatureImplUtils", "getFeature: file EOF.");
			}
			else
			{
				OplusLog.e("FeatureImplUtils", "getFeature: unknown error.");
			}
		}
		catch (IOException e)
		{
			OplusLog.e("FeatureImplUtils", ": getFeature#getClass failed:", e);
		}

		return result;
	}
}
