/*
 * Assigns an app a type code from its app store kind: classify runs an ordered chain of predicates
 * over the kind item's tag id, sub-category id and category id, and returns the code of the first
 * one that matches. Most predicates compare only the tag id with one or a few fixed values. Four
 * compare the sub-category id and one compares the category id. One rule also asks the package
 * manager, through queryAlarmHandlerPackages, for components of the given package that handle the
 * set-alarm intent. No state is kept, so a result depends only on the arguments and the installed
 * packages.
 */
package app.apptype;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ComponentInfo;
import android.content.pm.ResolveInfo;
import android.provider.AlarmClock;
import android.text.TextUtils;

import com.oplus.elvivia.ability.ai.apptype.appstore.AppStoreKindInfo;
import com.oplus.elvivia.internal.api.oplus.PackageManagerInner;
import com.oplus.elvivia.internal.api.utils.MultiUserUtils;

import java.util.ArrayList;
import java.util.List;

public class AppTypeClassifier {
   /**
    * Like every isCategory predicate, this reads only the tag id, and one predicate may accept
    * several values. When an item satisfies more than one rule, the order of the checks in
    * classify, not the predicate itself, decides which code comes back.
    */
   private static boolean isCategory6789(AppStoreKindInfo.KindItem kindItem) {
      return kindItem.getTagId() == 6789 || kindItem.getTagId() == 6788 || kindItem.getTagId() == 8123;
   }

   private static boolean isCategory6685(AppStoreKindInfo.KindItem kindItem) {
      return kindItem.getTagId() == 6685;
   }

   private static boolean isCategory6793(AppStoreKindInfo.KindItem kindItem) {
      return kindItem.getTagId() == 6793 || kindItem.getTagId() == 6794;
   }

   private static boolean isCategory6804(AppStoreKindInfo.KindItem kindItem) {
      return kindItem.getTagId() == 6804;
   }

   private static boolean isCategory6814(AppStoreKindInfo.KindItem kindItem) {
      return kindItem.getTagId() == 6814 || kindItem.getTagId() == 8189;
   }

   private static boolean isCategory6659(AppStoreKindInfo.KindItem kindItem) {
      // Tag 6782 is also one of the two tags hasAlarmHandler tests, so an item with it reaches 45
      // only when that earlier check fails and no rule between them matches.
      return kindItem.getTagId() == 6659 || kindItem.getTagId() == 6782 || kindItem.getTagId() == 6661 || kindItem.getTagId() == 6660 || kindItem.getTagId() == 6663;
   }

   /**
    * Used only after every other rule has failed, to separate a populated but unknown kind (255)
    * from one whose three ids are all zero or negative (-1).
    */
   private static boolean hasAnyCount(AppStoreKindInfo.KindItem kindItem) {
      return kindItem.getCategoryId() > 0 || kindItem.getSubCategoryId() > 0 || kindItem.getTagId() > 0;
   }

   private static boolean isCategory6652(AppStoreKindInfo.KindItem kindItem) {
      return kindItem.getTagId() == 6652;
   }

   private static boolean isCategory6806(AppStoreKindInfo.KindItem kindItem) {
      return kindItem.getTagId() == 6806;
   }

   private static boolean isCategory6725(AppStoreKindInfo.KindItem kindItem) {
      return kindItem.getTagId() == 6725 || kindItem.getTagId() == 6664 || kindItem.getTagId() == 6815;
   }

   private static boolean isCategory6807(AppStoreKindInfo.KindItem kindItem) {
      return kindItem.getTagId() == 6807;
   }

   private static boolean isCategory6671(AppStoreKindInfo.KindItem kindItem) {
      return kindItem.getTagId() == 6671;
   }

   /**
    * Reads the sub-category id instead of the tag id, so one item can satisfy this and a tag rule
    * together. classify tests it ahead of the 6652 tag rule, so sub-category 6762 with tag 6652
    * yields 12, not 30.
    */
   private static boolean isSubCategory6762(AppStoreKindInfo.KindItem kindItem) {
      return kindItem.getSubCategoryId() == 6762;
   }

   private static boolean isCategory6790(AppStoreKindInfo.KindItem kindItem) {
      return kindItem.getTagId() == 6790;
   }

   private static boolean isCategory6645(AppStoreKindInfo.KindItem kindItem) {
      return kindItem.getTagId() == 6645;
   }

   private static boolean isCategory6672(AppStoreKindInfo.KindItem kindItem) {
      return kindItem.getTagId() == 6672 || kindItem.getTagId() == 6673;
   }

   private static boolean isCategory6654(AppStoreKindInfo.KindItem kindItem) {
      return kindItem.getTagId() == 6654;
   }

   private static boolean isCategory6687(AppStoreKindInfo.KindItem kindItem) {
      // Tag 6687 reaches this rule only if hasAlarmHandler returned false for it earlier in
      // classify.
      return kindItem.getTagId() == 6687 || kindItem.getTagId() == 6785 || kindItem.getTagId() == 6690;
   }

   private static boolean isCategory6803(AppStoreKindInfo.KindItem kindItem) {
      return kindItem.getTagId() == 6803 || kindItem.getTagId() == 6802 || kindItem.getTagId() == 8166;
   }

   private static boolean isSubCategory6796(AppStoreKindInfo.KindItem kindItem) {
      return kindItem.getSubCategoryId() == 6796;
   }

   private static boolean isCategory6787(AppStoreKindInfo.KindItem kindItem) {
      return kindItem.getTagId() == 6787 || kindItem.getTagId() == 6791;
   }

   private static boolean isCategory6784(AppStoreKindInfo.KindItem kindItem) {
      return kindItem.getTagId() == 6784;
   }

   // Maps an app store kind to an app type code: 255 for a kind that matches no rule, -1 for an empty kind.
   public static int classify(Context context, String packageName, AppStoreKindInfo.KindItem kindItem) {
      // The chain is first match wins. kindItem is read by the first predicate, so a null item
      // throws NullPointerException. Tags 6725, 6664 and 6815 return 1 before the package query is
      // even made.
      if (isCategory6725(kindItem)) {
         return 1;
      } else if (isCategory6645(kindItem)) {
         return 2;
      } else if (hasAlarmHandler(context, packageName, kindItem)) {
         return 3;
      } else if (hasAttributeEight(kindItem)) {
         return 4;
      } else if (isCategory6787(kindItem)) {
         return 5;
      } else if (isCategory6793(kindItem)) {
         return 6;
      } else if (isCategory6808(kindItem)) {
         return 7;
      } else if (isCategory6781(kindItem)) {
         return 8;
      } else if (isCategory6789(kindItem)) {
         return 9;
      } else if (isCategory6668(kindItem)) {
         return 10;
      } else if (isCategory6804(kindItem)) {
         return 11;
      } else if (isSubCategory6762(kindItem)) {
         return 12;
      } else if (isCategory6680(kindItem)) {
         return 13;
      } else if (isCategory6724(kindItem)) {
         return 14;
      } else if (isCategory6723(kindItem)) {
         return 15;
      } else if (isCategory6790(kindItem)) {
         return 16;
      } else if (isCategory6810(kindItem)) {
         return 17;
      } else if (isCategory6685(kindItem)) {
         return 18;
      } else if (isCategory8116(kindItem)) {
         return 19;
      } else if (isCategory8115(kindItem)) {
         return 20;
      } else if (isCategory6654(kindItem)) {
         return 21;
      } else if (isCategory6806(kindItem)) {
         return 22;
      } else if (isCategory6807(kindItem)) {
         return 23;
      } else if (isCategory6805(kindItem)) {
         return 24;
      } else if (isCategory6784(kindItem)) {
         return 25;
      } else if (isCategory6687(kindItem)) {
         return 26;
      } else if (isSubCategory77(kindItem)) {
         return 27;
      } else if (isCategory6648(kindItem)) {
         return 28;
      } else if (isCategory6649(kindItem)) {
         return 29;
      } else if (isCategory6652(kindItem)) {
         return 30;
      } else if (isCategory6814(kindItem)) {
         return 31;
      } else if (isCategory6667(kindItem)) {
         return 32;
      } else if (isCategory6666(kindItem)) {
         return 33;
      } else if (isCategory6669(kindItem)) {
         return 34;
      } else if (isCategory6803(kindItem)) {
         return 35;
      } else if (isCategory6801(kindItem)) {
         return 36;
      } else if (isCategory8167(kindItem)) {
         return 37;
      } else if (isSubCategory6796(kindItem)) {
         return 38;
      } else if (isCategory6671(kindItem)) {
         return 39;
      } else if (isCategory6672(kindItem)) {
         return 40;
      } else if (isCategory8121(kindItem)) {
         return 41;
      } else if (isCategory8122(kindItem)) {
         return 42;
      } else if (isSubCategory6878(kindItem)) {
         return 43;
      } else if (isCategory6643(kindItem)) {
         return 44;
      } else if (isCategory6659(kindItem)) {
         return 45;
      } else {
         // Example: an item whose only positive id is tag 9999 matches no rule and returns 255,
         // while one with all three ids at 0 returns -1.
         return hasAnyCount(kindItem) ? 255 : -1;
      }
   }

   /**
    * Lists package names of components resolving AlarmClock.ACTION_SET_ALARM for the device user
    * id from MultiUserUtils, narrowed to packageName when it is non-null. The result is never
    * null: a null context, a null package manager or a null query result each give an empty list.
    */
   private static ArrayList<String> queryAlarmHandlerPackages(Context context, String packageName) {
      ArrayList arrayList = new ArrayList();
      Intent intent = new Intent(AlarmClock.ACTION_SET_ALARM);
      if (packageName != null) {
         intent.setPackage(packageName);
      }
      if (!(context == null || context.getPackageManager() == null)) {
         List<ResolveInfo> queryIntentActivitiesAsUser = PackageManagerInner.queryIntentActivitiesAsUser(context.getPackageManager(), intent, 0, MultiUserUtils.INSTANCE.getDeviceUserId());
         if (queryIntentActivitiesAsUser != null) {
            for (ResolveInfo resolveInfo : queryIntentActivitiesAsUser) {
               // Prefers the activity info and falls back to the service info. An entry with
               // neither, or without a package name, is skipped, and a package with several
               // matching components is added once per component.
               ComponentInfo componentInfo = resolveInfo.activityInfo;
               if (componentInfo == null) {
                  componentInfo = resolveInfo.serviceInfo;
               }
               if (!(componentInfo == null || componentInfo.packageName == null)) {
                  arrayList.add(componentInfo.packageName);
               }
            }
         }
      }
      return arrayList;
   }

   private static boolean hasAlarmHandler(Context context, String packageName, AppStoreKindInfo.KindItem kindItem) {
      // Any other tag returns false without touching the package manager, so most items cost no
      // query.
      if (kindItem.getTagId() != 6687 && kindItem.getTagId() != 6782) {
         return false;
      }
      // A null or empty package name returns false before the query, so the query made here is
      // always filtered to one package. A null context gives an empty list and so false.
      if (TextUtils.isEmpty(packageName) || queryAlarmHandlerPackages(context, packageName).size() <= 0) {
         return false;
      }
      return true;
   }

   private static boolean isCategory6648(AppStoreKindInfo.KindItem kindItem) {
      return kindItem.getTagId() == 6648;
   }

   private static boolean isCategory8167(AppStoreKindInfo.KindItem kindItem) {
      return kindItem.getTagId() == 8167;
   }

   private static boolean isCategory6724(AppStoreKindInfo.KindItem kindItem) {
      return kindItem.getTagId() == 6724;
   }

   private static boolean isCategory6801(AppStoreKindInfo.KindItem kindItem) {
      return kindItem.getTagId() == 6801;
   }

   private static boolean isCategory6680(AppStoreKindInfo.KindItem kindItem) {
      return kindItem.getTagId() == 6680 || kindItem.getTagId() == 6681 || kindItem.getTagId() == 6811;
   }

   private static boolean isCategory8121(AppStoreKindInfo.KindItem kindItem) {
      return kindItem.getTagId() == 8121;
   }

   private static boolean isCategory8116(AppStoreKindInfo.KindItem kindItem) {
      return kindItem.getTagId() == 8116 || kindItem.getTagId() == 6686;
   }

   private static boolean isCategory6669(AppStoreKindInfo.KindItem kindItem) {
      return kindItem.getTagId() == 6669;
   }

   private static boolean isCategory6666(AppStoreKindInfo.KindItem kindItem) {
      return kindItem.getTagId() == 6666 || kindItem.getTagId() == 6783 || kindItem.getTagId() == 6670 || kindItem.getTagId() == 8165;
   }

   private static boolean isCategory6781(AppStoreKindInfo.KindItem kindItem) {
      return kindItem.getTagId() == 6781;
   }

   private static boolean isCategory8115(AppStoreKindInfo.KindItem kindItem) {
      return kindItem.getTagId() == 8115;
   }

   private static boolean isSubCategory6878(AppStoreKindInfo.KindItem kindItem) {
      return kindItem.getSubCategoryId() == 6878;
   }

   private static boolean isCategory8122(AppStoreKindInfo.KindItem kindItem) {
      return kindItem.getTagId() == 8122;
   }

   private static boolean isCategory6649(AppStoreKindInfo.KindItem kindItem) {
      return kindItem.getTagId() == 6649 || kindItem.getTagId() == 8114 || kindItem.getTagId() == 6651;
   }

   private static boolean isCategory6810(AppStoreKindInfo.KindItem kindItem) {
      return kindItem.getTagId() == 6810;
   }

   /**
    * Reads the category id rather than the tag id. classify tests it fourth, right after the
    * package query.
    */
   private static boolean hasAttributeEight(AppStoreKindInfo.KindItem kindItem) {
      return kindItem.getCategoryId() == 8;
   }

   private static boolean isCategory6643(AppStoreKindInfo.KindItem kindItem) {
      return kindItem.getTagId() == 6643 || kindItem.getTagId() == 6644 || kindItem.getTagId() == 6646 || kindItem.getTagId() == 6647;
   }

   private static boolean isCategory6808(AppStoreKindInfo.KindItem kindItem) {
      return kindItem.getTagId() == 6808;
   }

   private static boolean isCategory6723(AppStoreKindInfo.KindItem kindItem) {
      return kindItem.getTagId() == 6723;
   }

   private static boolean isCategory6805(AppStoreKindInfo.KindItem kindItem) {
      return kindItem.getTagId() == 6805;
   }

   private static boolean isCategory6668(AppStoreKindInfo.KindItem kindItem) {
      return kindItem.getTagId() == 6668;
   }

   private static boolean isSubCategory77(AppStoreKindInfo.KindItem kindItem) {
      return kindItem.getSubCategoryId() == 77;
   }

   private static boolean isCategory6667(AppStoreKindInfo.KindItem kindItem) {
      return kindItem.getTagId() == 6667;
   }
}
