/*
 * Stores app type rows through ProviderUtils.bulkReplacePrimaryUser, one method into the
 * "AppTypeId" table and the other into "AppType". Both copy the list into arrays of at most 100
 * ContentValues and send each array in its own call. They log what each call returns and finally
 * the elapsed milliseconds. They differ only in table name, log text and log level (info versus
 * debug). A null list writes and logs nothing.
 */
package app.apptype;

import android.content.ContentValues;
import android.content.Context;

import com.oplus.elvivia.internal.api.proton.database.ProviderUtils;
import com.oplus.elvivia.internal.api.utils.OplusLog;

import java.util.ArrayList;

public class AppTypeDbWriter {
   // Writes the rows in batches of 100, followed by the remainder.
   public static void bulkReplaceAppTypeIds(Context context, ArrayList<ContentValues> valuesList) {
      if (valuesList != null) {
         int size = valuesList.size();
         OplusLog.i("DbUtils", "bulkReplaceAppTypeIdInfo start, size = " + size);
         long currentTimeMillis = System.currentTimeMillis();
         // Counts full batches: 250 rows give 2, sending indexes 0 to 99 and 100 to 199, then a
         // remainder call with the 50 rows from index 200.
         int batchCount = size / 100;
         if (batchCount > 0) {
            int batch = 0;
            int index = 0;
            while (batch < batchCount) {
               ContentValues[] batchValues = new ContentValues[100];
               for (int offset = 0; offset < 100; offset++) {
                  batchValues[offset] = valuesList.get((batch * 100) + offset);
               }
               OplusLog.i("DbUtils", "bulkReplaceAppTypeIdInfo length = " + ProviderUtils.bulkReplacePrimaryUser("AppTypeId", batchValues, context));

               batch++;
               // index serves only the remainder copy below and is 0 whenever that copy starts.
               index = 0;
            }
            // For an exact multiple of 100, such as 200 rows, remainder is 0 and a zero-length
            // array is still passed in a last call.
            int remainder = size % 100;
            ContentValues[] remainingValues = new ContentValues[remainder];
            while (index < remainder) {
               remainingValues[index] = valuesList.get((batchCount * 100) + index);
               index++;
            }
            OplusLog.i("DbUtils", "bulkReplaceAppTypeIdInfo length = " + ProviderUtils.bulkReplacePrimaryUser("AppTypeId", remainingValues, context));
         } else {
            // Fewer than 100 rows go in one call. An empty list also lands here and passes a
            // zero-length array.
            ContentValues[] allValues = new ContentValues[size];
            for (int position = 0; position < size; position++) {
               allValues[position] = valuesList.get(position);
            }
            OplusLog.i("DbUtils", "bulkReplaceAppTypeIdInfo length = " + ProviderUtils.bulkReplacePrimaryUser("AppTypeId", allValues, context));
         }
         // The elapsed time spans every batch and comes from the wall clock, so a clock change
         // during the write skews it.
         OplusLog.i("DbUtils", "bulkReplaceAppTypeIdInfo end, spend time = " + (System.currentTimeMillis() - currentTimeMillis));
      }
   }

   // Writes the rows in batches of 100, followed by the remainder.
   public static void bulkReplaceAppTypes(Context context, ArrayList<ContentValues> valuesList) {
      if (valuesList != null) {
         int size = valuesList.size();
         OplusLog.d("DbUtils", "bulkReplaceAppTypeInfo start, size = " + size);
         long currentTimeMillis = System.currentTimeMillis();
         // Same split as bulkReplaceAppTypeIds: 130 rows give one batch of 100 followed by a
         // remainder call of 30.
         int batchCount = size / 100;
         if (batchCount > 0) {
            int batch = 0;
            int index = 0;
            while (batch < batchCount) {
               ContentValues[] batchValues = new ContentValues[100];
               for (int offset = 0; offset < 100; offset++) {
                  batchValues[offset] = valuesList.get((batch * 100) + offset);
               }
               OplusLog.d("DbUtils", "bulkReplaceAppTypeInfo length = " + ProviderUtils.bulkReplacePrimaryUser("AppType", batchValues, context));

               batch++;
               index = 0;
            }
            int remainder = size % 100;
            ContentValues[] remainingValues = new ContentValues[remainder];
            while (index < remainder) {
               remainingValues[index] = valuesList.get((batchCount * 100) + index);
               index++;
            }
            OplusLog.d("DbUtils", "bulkReplaceAppTypeInfo length = " + ProviderUtils.bulkReplacePrimaryUser("AppType", remainingValues, context));
         } else {
            ContentValues[] allValues = new ContentValues[size];
            for (int position = 0; position < size; position++) {
               allValues[position] = valuesList.get(position);
            }
            OplusLog.d("DbUtils", "bulkReplaceAppTypeInfo length = " + ProviderUtils.bulkReplacePrimaryUser("AppType", allValues, context));
         }
         OplusLog.d("DbUtils", "bulkReplaceAppTypeInfo end, spend time = " + (System.currentTimeMillis() - currentTimeMillis));
      }
   }
}
