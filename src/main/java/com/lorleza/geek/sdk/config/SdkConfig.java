/*
 * Keeps the SDK's tunable values in public static fields that other code reads directly, fills
 * them from preferences in loadSettings, and changes them through typed setters. Each setter
 * compares the key with a fixed set of string literals and assigns the matching field at once. It
 * then posts the preference write to the handler HandlerPool returns for index 1, so memory
 * changes now and storage changes when that task runs. The zero- or empty-guarded setters drop
 * such input entirely, while setInt, setLong, setDouble, setString and applyInt store any value.
 * The initialized named fields at the end are never loaded or persisted here.
 */
package com.lorleza.geek.sdk.config;

import android.content.Context;
import android.text.TextUtils;

import com.lorleza.geek.sdk.R;
import com.lorleza.geek.sdk.util.CommonUtils;
import com.lorleza.geek.sdk.util.Logger2;
import com.lorleza.geek.sdk.util.PrefsStore;
import com.lorleza.geek.sdk.util.PrefsUtils;
import com.lorleza.geek.sdk.wifi.HandlerPool;
import com.lorleza.geek.sdk.wifi.SdkController;

/**
 * Settings cached in static fields, loaded from and persisted to preferences by key.
 */
public final class SdkConfig {
	/**
	 * Int fields without an initializer read 0 until loadSettings assigns them, even where the
	 * load default differs; intSetting78, for example, is 0 here and becomes 1 after a first load
	 * that finds no stored key. A field's key literal appears in loadSettings and again in one
	 * setter, so changing a key means editing both strings to match exactly, or the setter will
	 * write a key that the next load never reads back into the field.
	 */
	public static int intSetting3;
	public static int intSetting4;
	public static int intSetting5;
	public static int intSetting6;
	public static int intSetting7;
	public static int intSetting8;
	public static int intSetting9;
	public static int intSetting12;
	public static int intSetting13;
	public static int intSetting14;
	public static int intSetting15;
	public static int intSetting16;
	public static int intSetting17;
	public static int intSetting18;
	public static int intSetting19;
	public static int intSetting20;
	public static int intSetting21;
	public static int intSetting22;
	public static int intSetting23;
	public static int intSetting24;
	public static int intSetting25;
	public static int intSetting26;
	public static int intSetting27;
	public static int intSetting28;
	public static int intSetting29;
	public static int intSetting30;
	public static int intSetting52;
	public static int intSetting53;
	public static int intSetting54;
	public static int intSetting55;
	public static int intSetting56;
	public static int intSetting57;
	public static int intSetting58;
	public static int intSetting59;
	public static int intSetting60;
	public static int intSetting61;
	public static int intSetting62;
	public static int intSetting63;
	public static int intSetting64;
	public static int intSetting65;
	public static int intSetting66;
	public static int intSetting67;
	public static int intSetting68;
	public static int intSetting69;
	public static int intSetting70;
	public static int intSetting71;
	public static int intSetting72;
	public static int intSetting73;
	public static int intSetting74;
	public static int intSetting75;
	public static int intSetting76;
	public static int intSetting77;
	public static int intSetting78;
	public static int intSetting94;
	public static int intSetting95;
	public static int intSetting102;
	public static int intSetting103;
	public static int intSetting104;
	public static int intSetting117;
	public static int intSetting121;
	public static int intSetting125;
	public static int intSetting126;
	public static int intSetting131;
	public static int intSetting134;
	public static int intSetting135;
	public static int intSetting140;
	public static int intSetting145;
	public static int intSetting146;
	public static int intSetting149;
	public static int intSetting150;
	public static int intSetting162;
	public static int intSetting163;
	public static int intSetting164;
	public static int intSetting167;
	public static int intSetting168;
	public static int intSetting169;
	public static int intSetting170;
	public static int intSetting171;
	public static int intSetting172;
	public static int intSetting173;
	public static int intSetting174;
	public static int intSetting175;
	public static int intSetting176;
	public static int intSetting183;
	public static int intSetting197;
	public static int intSetting208;
	public static int intSetting230;
	public static int intSetting231;
	public static int intSetting232;
	public static int intSetting233;
	public static int intSetting236;
	public static int intSetting242;
	public static int intSetting243;
	public static int intSetting244;
	public static int intSetting253;
	public static int intSetting254;
	public static int intSetting255;
	public static int intSetting256;
	public static int intSetting257;
	public static int intSetting258;
	public static int intSetting259;
	public static int intSetting260;
	public static int intSetting263;
	public static int intSetting264;
	public static int intSetting265;
	public static int intSetting266;
	public static int intSetting267;
	public static int intSetting268;
	public static int intSetting269;
	public static int intSetting270;
	public static int intSetting271;
	public static int intSetting272;
	public static int intSetting273;
	public static int intSetting274;
	/**
	 * Starts at 6, the same value loadSettings passes as its default, so the field reads 6 both
	 * before and after a first load that finds no stored key. Its setter is setCountInt, which
	 * drops 0, so this field cannot be set to zero through this class.
	 */
	public static int intSetting277 = 6;
	public static int intSetting300;
	public static int intSetting301;
	public static int intSetting302;
	public static int intSetting303;
	public static int intSetting304;
	public static int intSetting305;
	public static int intSetting306;
	public static int intSetting307;
	public static int intSetting308;
	public static int intSetting309;
	public static int intSetting310;
	public static int intSetting311;
	public static int intSetting312;
	public static int intSetting313;
	public static int intSetting314;
	public static int intSetting315;
	public static int intSetting316;
	public static int intSetting317;
	public static int intSetting318;
	public static int intSetting319;
	public static int intSetting320;
	public static int intSetting321;
	public static int intSetting322;
	public static int intSetting323;
	public static int intSetting324;
	public static int intSetting325;
	public static int intSetting326;
	public static int intSetting327;
	public static int intSetting328;

	/**
	 * String fields without an initializer are null until loadSettings runs, so code that reads
	 * them earlier has to handle null. stringSetting42 has no preference key: loadSettings fills
	 * it from CommonUtils.getConfigString(), and no setter here assigns it.
	 */
	public static String stringSetting31;
	/**
	 * Initialized to the same empty string that loadSettings uses as its default, so it reads as
	 * empty rather than null before the first load. Its only setter is setNonEmptyString, which
	 * returns early on empty input, so once this field holds text it cannot be cleared to empty
	 * through this class.
	 */
	public static String stringSetting32 = "";
	public static String stringSetting33;
	public static String stringSetting34;
	public static String stringSetting35;
	public static String stringSetting36;
	public static String stringSetting37;
	public static String stringSetting38;
	public static String stringSetting39;
	public static String stringSetting40;
	public static String stringSetting41;
	public static String stringSetting42;
	public static String stringSetting80;
	public static String stringSetting127;
	public static String stringSetting184;
	public static String stringSetting185;
	public static String stringSetting245;
	/**
	 * These two start from the same SdkConstants values that loadSettings passes as defaults, so
	 * they already hold those values before the first load and keep them when the keys are
	 * missing.
	 */
	public static String stringSetting275 = SdkConstants.DEFAULT_STRING_SETTING_275;
	public static String stringSetting276 = SdkConstants.DEFAULT_STRING_SETTING_276;
	public static String stringSetting300;
	public static String stringSetting301;
	public static String stringSetting302;
	public static String stringSetting303;
	public static String stringSetting304;
	public static String stringSetting305;
	public static String stringSetting306;
	public static String stringSetting307;
	public static String stringSetting308;
	public static String stringSetting309;
	public static String stringSetting310;
	public static String stringSetting311;
	public static String stringSetting312;
	public static String stringSetting313;
	public static String stringSetting314;
	public static String stringSetting315;
	public static String stringSetting316;
	public static String stringSetting317;
	public static String stringSetting318;
	public static String stringSetting319;
	public static String stringSetting320;
	public static String stringSetting321;
	public static String stringSetting322;
	public static String stringSetting323;

	/**
	 * Both start false. boolSetting43 is loaded from its key and set true by postFlag;
	 * boolSetting44 is loaded from its key, but enableIfNonZero sets it true in memory only. No
	 * method here sets either back to false, so after that only a later loadSettings can change
	 * them.
	 */
	public static boolean boolSetting43;
	public static boolean boolSetting44;

	/**
	 * Long fields read 0 until loaded. Afterwards most of them change only through setNonZeroLong,
	 * so a 0 can never replace them at runtime. The six keys handled by setLong can take 0, and
	 * longSetting123 can also arrive as an int through setCountInt.
	 */
	public static long longSetting45;
	public static long longSetting46;
	public static long longSetting47;
	public static long longSetting48;
	public static long longSetting49;
	public static long longSetting50;
	public static long longSetting51;
	public static long longSetting79;
	public static long longSetting81;
	public static long longSetting82;
	public static long longSetting83;
	public static long longSetting84;
	public static long longSetting85;
	public static long longSetting86;
	public static long longSetting92;
	public static long longSetting93;
	public static long longSetting96;
	public static long longSetting105;
	public static long longSetting106;
	public static long longSetting107;
	public static long longSetting108;
	public static long longSetting109;
	public static long longSetting110;
	public static long longSetting111;
	public static long longSetting112;
	public static long longSetting113;
	public static long longSetting114;
	public static long longSetting115;
	public static long longSetting116;
	public static long longSetting122;
	public static long longSetting123;
	public static long longSetting124;
	public static long longSetting128;
	public static long longSetting129;
	public static long longSetting130;
	public static long longSetting132;
	public static long longSetting133;
	public static long longSetting136;
	public static long longSetting137;
	public static long longSetting138;
	public static long longSetting139;
	public static long longSetting141;
	public static long longSetting142;
	public static long longSetting143;
	public static long longSetting144;
	public static long longSetting151;
	public static long longSetting152;
	public static long longSetting153;
	public static long longSetting165;
	public static long longSetting166;
	public static long longSetting178;
	public static long longSetting179;
	public static long longSetting180;
	public static long longSetting188;
	public static long longSetting218;
	public static long longSetting223;
	public static long longSetting300;
	public static long longSetting301;
	public static long longSetting302;
	public static long longSetting303;
	public static long longSetting304;
	public static long longSetting305;
	public static long longSetting306;
	public static long longSetting307;
	public static long longSetting308;
	public static long longSetting309;
	public static long longSetting310;
	public static long longSetting311;
	public static long longSetting312;
	public static long longSetting313;
	public static long longSetting314;
	public static long longSetting315;
	public static long longSetting316;
	public static long longSetting317;
	public static long longSetting318;

	/**
	 * Double fields read 0.0 until loaded. setNonZeroDouble handles four of them and setDouble the
	 * rest. Both write through putDoubleAsync rather than PrefsStore, and loadSettings reads them
	 * back with PrefsStore.getDouble.
	 */
	public static double doubleSetting119;
	public static double doubleSetting120;
	public static double doubleSetting147;
	public static double doubleSetting148;
	public static double doubleSetting157;
	public static double doubleSetting158;
	public static double doubleSetting159;
	public static double doubleSetting160;
	public static double doubleSetting161;
	public static double doubleSetting193;
	public static double doubleSetting194;
	public static double doubleSetting300;
	public static double doubleSetting301;

	/**
	 * Reads every keyed setting in one pass and overwrites the matching field, using the literal
	 * or SdkConstants value given as the default. The whole pass sits in one try whose catch is
	 * empty. An exception from any read therefore stops the pass there: fields read earlier hold
	 * their new values, later fields keep what they held before, and the caller gets no signal.
	 * Running it again replaces values a setter changed in memory if the posted write has not run
	 * yet, because the store still holds the older value.
	 */
	public static void loadSettings(Context context) {
		try {
			// No read here depends on a field assigned earlier in this method, so the order of the
			// reads matters only for where a failing read stops the pass.
			intSetting27 = PrefsStore.getInt(context, "sd5054405134394553234511146384034", 0);
			intSetting78 = PrefsStore.getInt(context, "sd5054405134391146541546543649", 1);
			intSetting131 = PrefsStore.getInt(context, "sd505440513439134651403740343251404645", 1);
			intSetting183 = PrefsStore.getInt(context, "sd50544051343918325336114638", 0);
			intSetting236 = PrefsStore.getInt(context, "sd50544051343924643433634510473325132", 0);
			intSetting254 = PrefsStore.getInt(context, "sd50544051343923936344212465336", 0);
			intSetting255 = PrefsStore.getInt(context, "sd50544051343912465336239363442", 0);
			intSetting256 = PrefsStore.getInt(context, "sd5054405134391851464718343245193949363235", 0);
			intSetting257 = PrefsStore.getInt(context, "sd50544051343954649363849465245351843363647", 0);
			intSetting258 = PrefsStore.getInt(context, "sd50544051343923234393611464642", 0);
			intSetting259 = PrefsStore.getInt(context, "sd50544051343922403740183432451847363635", 0);
			intSetting260 = PrefsStore.getInt(context, "sd5054405134396364644365149403412363245", 0);
			intSetting264 = PrefsStore.getInt(context, "sd505440513439173634464935114638", 0);
			// Keys do not all share the same literal prefix; the key is matched only as a whole
			// string, here and in setInt, so no part of it is parsed.
			intSetting265 = PrefsStore.getInt(context, "sd4936444653361146343251404645183449363645143737", 0);
			intSetting266 = PrefsStore.getInt(context, "sd48523649561834364536156536453436", 0);
			intSetting267 = PrefsStore.getInt(context, "sd503436453612463536", 0);
			intSetting268 = PrefsStore.getInt(context, "sd505440513439183449363645144518343245", 0);
			intSetting269 = PrefsStore.getInt(context, "sd5054405134393364332567324535433622403740232434333323442", 0);
			intSetting270 = PrefsStore.getInt(context, "sd5054405134391834324522403740156536453436", 1);
			intSetting271 = PrefsStore.getInt(context, "sd50544051343905336493238361146384034", 1);
			intSetting272 = PrefsStore.getInt(context, "sd5054405134391146384034113632533618394647", 1);
			intSetting103 = PrefsStore.getInt(context, "sd5054405134392364343336433256-1550", 1);
			intSetting102 = PrefsStore.getInt(context, "sd54403740540453836494749404551", 0);
			intSetting104 = PrefsStore.getInt(context, "sd505440513439035324751405336", 0);
			intSetting168 = PrefsStore.getInt(context, "sd50544051343904724643433634511546404551", 0);
			intSetting273 = PrefsStore.getInt(context, "sd50544051343918513233433604711465036540453836494749404551", 0);
			intSetting14 = PrefsStore.getInt(context, "sd49363446384540573615614336", 0);
			intSetting274 = PrefsStore.getInt(context, "sd5054405134392047434632353635114638", 0);
			intSetting28 = PrefsStore.getInt(context, "sd5054405134394455136491140444051", 0);
			intSetting29 = PrefsStore.getInt(context, "sd5054405134392464343363451173245354644047", 0);
			// This read and the next two default to 1 while most neighbours default to 0. Because
			// setInt accepts 0, a later call can still store 0 for any of them.
			intSetting3 = PrefsStore.getInt(context, "sd464543561445546493638494652453518513647", 1);
			intSetting4 = PrefsStore.getInt(context, "sd505440513439183253361834364536232343936", 1);
			intSetting5 = PrefsStore.getInt(context, "sd505440513439532505144551364918394647", 1);
			intSetting6 = PrefsStore.getInt(context, "sd50544051343923936344274050514649561146343251404645", 0);
			intSetting7 = PrefsStore.getInt(context, "sd505440513439183436453617363446384540573620503664750", 0);
			intSetting8 = PrefsStore.getInt(context, "sd50544051343917365149561146343251404645", 0);
			intSetting149 = PrefsStore.getInt(context, "sd50544051343913365154464942239363442", 0);
			intSetting9 = PrefsStore.getInt(context, "sd50544051343915525039", 0);
			intSetting230 = PrefsStore.getInt(context, "sd50544051343916523649561834364536", 1);
			intSetting231 = PrefsStore.getInt(context, "sd5034493636451445236434316524034421736344638454051404645", 0);
			intSetting232 = PrefsStore.getInt(context, "sd4340383951183645504649", 0);
			intSetting233 = PrefsStore.getInt(context, "sd505440513439183449363645143737183645504649", 1);
			intSetting208 = PrefsStore.getInt(context, "sd34393634422364343204735325136", 0);
			intSetting242 = PrefsStore.getInt(context, "sd325050405051047", 0);
			intSetting253 = PrefsStore.getInt(context, "sd5054405134390835", 0);
			intSetting243 = PrefsStore.getInt(context, "sd3250504050512364343", 0);
			intSetting244 = PrefsStore.getInt(context, "sd54403740194044365051324447", 0);
			// Strings read with SdkConstants defaults fall back to those constants when the key is
			// missing. For stringSetting275 and stringSetting276 the constants are the same ones
			// used in the field initializers, so their values do not change on a first load.
			stringSetting31 = PrefsStore.getString(context, "sd453654183649533649204943",
					SdkConstants.DEFAULT_STRING_SETTING_31);
			// Empty-string defaults give "" rather than null when the key is missing. These keys
			// are updated later only through setNonEmptyString, so a setter can never store an
			// empty value for them.
			stringSetting32 = PrefsStore.getString(context, "sd333234425247204943", "");
			stringSetting33 = PrefsStore.getString(context, "sd5034364536204943", "");
			stringSetting275 = PrefsStore.getString(context, "sd4536324933561834364536204943",
					SdkConstants.DEFAULT_STRING_SETTING_275);
			stringSetting276 = PrefsStore.getString(context, "sd44524351401336324933561834364536204943",
					SdkConstants.DEFAULT_STRING_SETTING_276);
			stringSetting34 = PrefsStore.getString(context, "sd5050403511405051204943", "");
			stringSetting35 = PrefsStore.getString(context, "sd505132515250204943", "");
			stringSetting36 = PrefsStore.getString(context, "sd434638204943", "");
			stringSetting37 = PrefsStore.getString(context, "sd375147204943",
					SdkConstants.DEFAULT_STRING_SETTING_37);
			stringSetting38 = PrefsStore.getString(context, "sd5247434632351851325136204943",
					SdkConstants.DEFAULT_STRING_SETTING_38);
			stringSetting39 = PrefsStore.getString(context, "sd4936384050513649204943",
					SdkConstants.DEFAULT_STRING_SETTING_39);
			stringSetting41 = PrefsStore.getString(context, "sd3247401336324933561834364536204943",
					SdkConstants.DEFAULT_STRING_SETTING_41);
			stringSetting40 = PrefsStore.getString(context, "sd344336324920524035204943",
					SdkConstants.DEFAULT_STRING_SETTING_40);
			// The int reads in this group have negative defaults, and setNonZeroInt is their
			// setter. Because it drops 0, intSetting23 keeps -65 from this default until a nonzero
			// value arrives, and an explicit 0 sent later changes neither the field nor the store.
			intSetting23 = PrefsStore.getInt(context,
					"sd544037405464936384946524535124045113653364325249493645512464545363451363522403740", -65);
			intSetting24 = PrefsStore.getInt(context,
					"sd544037405464936384946524535124045113653364344551364918394647", -75);
			intSetting25 = PrefsStore.getInt(context,
					"sd5440374054649363849465245351240451136533643173650403536455118394647", -75);
			intSetting54 = PrefsStore.getInt(context,
					"sd54403740546493638494652453511365336430435432565018514946453844551364918394647", -65);
			intSetting26 = PrefsStore.getInt(context,
					"sd5440374054649363849465245351136533643113632533618394647", -75);
			intSetting53 = PrefsStore.getInt(context,
					"sd54403740546493638494652453511365336431834364536185440513439113632533618394647113250511834364536",
					-75);
			intSetting52 = PrefsStore.getInt(context,
					"sd5440374054649363849465245351136533643183436453618544051343911363253361839464725249493645511834364536",
					-77);
			// These defaults are negative like the group above, but with a different set of values
			// (-60, -68, -70, -55, -62, -75, -77); they go through the same setNonZeroInt path.
			intSetting15 = PrefsStore.getInt(context,
					"sd54403740124045113653364325249493645512464545363451363522403740", -60);
			intSetting16 = PrefsStore.getInt(context, "sd54403740124045113653364344551364918394647", -68);
			intSetting17 = PrefsStore.getInt(context, "sd544037401240451136533643173650403536455118394647", -70);
			intSetting22 = PrefsStore.getInt(context,
					"sd5440374011365336430435432565018514946453844551364918394647", -55);
			intSetting19 = PrefsStore.getInt(context, "sd5440374011365336431834364536185440513439", -62);
			intSetting18 = PrefsStore.getInt(context, "sd544037401136533643113632533618394647", -75);
			intSetting20 = PrefsStore.getInt(context,
					"sd5440374011365336431834364536185440513439113632533618394647113250511834364536", -75);
			intSetting21 = PrefsStore.getInt(context,
					"sd544037401136533643183436453618544051343911363253361839464725249493645511834364536", -77);
			// Small positive defaults from here through intSetting66 pair with setCountInt, which
			// also drops 0. For example intSetting67 loads 3, and a later setCountInt with 0 for
			// its key leaves 3.
			intSetting67 = PrefsStore.getInt(context,
					"sd3746493638494652453504723936344212325519404436503524940453844551364918394647", 3);
			intSetting68 = PrefsStore.getInt(context,
					"sd37464936384946524535185132334336047183946544519404436503524940453844551364918394647", 2);
			intSetting69 = PrefsStore.getInt(context,
					"sd37464936384946524535047239363442123255194044365035249404538173650403536455118394647", 2);
			intSetting70 = PrefsStore.getInt(context,
					"sd374649363849465245351851323343360471839465445194044365035249404538173650403536455118394647", 1);
			intSetting73 = PrefsStore.getInt(context,
					"sd374649363849465245350472393634421232551940443650352494045381834364536185440513439113632533618394647",
					2);
			intSetting72 = PrefsStore.getInt(context,
					"sd374649363849465245350473405044405050194044365035249404538113632533618394647", 1);
			intSetting71 = PrefsStore.getInt(context,
					"sd37464936384946524535047239363442123255194044365035249404538113632533618394647", 2);
			intSetting74 = PrefsStore.getInt(context,
					"sd37464936384946524535047239363442194044365035249404538113632533618394647", 3);
			intSetting75 = PrefsStore.getInt(context,
					"sd3746493638494652453504711465036194044365035249404538113632533618394647", 2);
			intSetting76 = PrefsStore.getInt(context,
					"sd3746493638494652453514513936491834364536047239363442194044365035249404538113632533618394647", 3);
			intSetting77 = PrefsStore.getInt(context,
					"sd374649363849465245351451393649183436453604704747363249194044365035249404538113632533618394647",
					2);
			intSetting55 = PrefsStore.getInt(context,
					"sd324723936344212325519404436503524940453844551364918394647", 5);
			intSetting56 = PrefsStore.getInt(context,
					"sd505132334336047183946544519404436503524940453844551364918394647", 4);
			intSetting57 = PrefsStore.getInt(context,
					"sd3247239363442123255194044365035249404538173650403536455118394647", 2);
			intSetting58 = PrefsStore.getInt(context,
					"sd5051323343360471839465445194044365035249404538173650403536455118394647", 1);
			intSetting59 = PrefsStore.getInt(context,
					"sd3247239363442123255194044365035249404538113632533618394647", 2);
			intSetting60 = PrefsStore.getInt(context,
					"sd32473405044405050194044365035249404538113632533618394647", 1);
			intSetting61 = PrefsStore.getInt(context,
					"sd324704747363249194044365035249404538113632533618394647", 3);
			intSetting62 = PrefsStore.getInt(context,
					"sd32472393634421232551940443650352494045381834364536185440513439113632533618394647", 2);
			intSetting63 = PrefsStore.getInt(context,
					"sd3247239363442194044365035249404538113632533618394647", 3);
			intSetting64 = PrefsStore.getInt(context,
					"sd324711465036194044365035249404538113632533618394647", 2);
			intSetting65 = PrefsStore.getInt(context,
					"sd46513936491834364536047239363442194044365035249404538113632533618394647", 3);
			intSetting66 = PrefsStore.getInt(context,
					"sd4651393649183436453604704747363249194044365035249404538113632533618394647", 2);
			// intSetting300 defaults to 2 and, like the two reads after it, is updated through
			// setCountInt, so none of these three can be set to 0 at runtime.
			intSetting300 = PrefsStore.getInt(context, "sd50514936453851393645246524551", 2);
			// The defaults for this read and the next come from SdkConstants rather than literals,
			// so changing those constants changes the first-load value without editing this
			// method.
			intSetting301 = PrefsStore.getInt(context,
					"sd37464936384946524535113653364304354325650185149464538246524551",
					SdkConstants.DEFAULT_INT_SETTING_301);
			intSetting30 = PrefsStore.getInt(context, "sd433653364304354325650185149464538246524551",
					SdkConstants.DEFAULT_INT_SETTING_30);
			// Unlike every other read, getBoolean is called without a default argument, so a
			// missing key yields whatever fallback PrefsStore.getBoolean applies.
			boolSetting43 = PrefsStore.getBoolean(context, "sd393250646511854405134393325132");
			boolSetting44 = PrefsStore.getBoolean(context, "sd5039465243351447364573632495133363251");
			// The long reads start here. Every default is a literal, and keys such as this one are
			// later updated only through setNonZeroLong.
			longSetting45 = PrefsStore.getLong(context, "sd50364535114638153649404635", 21600000L);
			longSetting46 = PrefsStore.getLong(context, "sd50364535536363533323442114638153649404635", 21600000L);
			// A default of 3L sits among much larger literals; the literal is stored as is, and
			// nothing in this class scales or converts these longs.
			longSetting47 = PrefsStore.getLong(context, "sd3736363533323442114638455474049363519404436", 3L);
			longSetting50 = PrefsStore.getLong(context, "sd493635466365118343645361146384034845513649533243",
					180000L);
			longSetting49 = PrefsStore.getLong(context, "sd443255173634464935845513649533243", 300000L);
			longSetting48 = PrefsStore.getLong(context, "sd3645513649183946471834324522403740845513649533243",
					2000L);
			longSetting51 = PrefsStore.getLong(context,
					"sd4432557324535433622403740232434333323442845513649533243", 300000L);
			longSetting105 = PrefsStore.getLong(context, "sd3439363442240515623932453836845513649533243",
					18000000L);
			longSetting106 = PrefsStore.getLong(context, "sd34323439364373736345140533619404436", 18000000L);
			// These two default to 0L, yet their setter setNonZeroLong drops 0, so once a nonzero
			// value is stored they cannot return to 0 through this class.
			longSetting107 = PrefsStore.getLong(context, "sd51394936323517524519404436", 0L);
			longSetting108 = PrefsStore.getLong(context, "sd513949363235184336364719404436", 0L);
			longSetting109 = PrefsStore.getLong(context, "sd5034324522403740845513649533243", 300000L);
			longSetting110 = PrefsStore.getLong(context,
					"sd3439363442224037400453518343245185440513439845513649533243", 180000L);
			longSetting111 = PrefsStore.getLong(context, "sd493638524332491834324522403740845513649533243",
					120000L);
			longSetting115 = PrefsStore.getLong(context, "sd3247232343936455474049363519404436", 7L);
			longSetting116 = PrefsStore.getLong(context,
					"sd37464936384946524535173638524332491834324522403740845513649533243", 5000L);
			// An int read placed among the long reads; its setter is setCountInt, so the stored
			// type stays int while the neighbouring keys are longs.
			intSetting117 = PrefsStore.getInt(context, "sd54403740183432451847363635153649404635", 3);
			longSetting300 = PrefsStore.getLong(context,
					"sd43363253361839464722403740232434333323442845513649533243", 1000L);
			longSetting301 = PrefsStore.getLong(context, "sd50344936364514451834324522403740845513649533243",
					1000L);
			// Bracketed defaults are stored and returned as raw text, and nothing in this class
			// parses them. Their setter is setString, which checks neither empty nor null, so the
			// next load can return whatever text was last stored.
			stringSetting184 = PrefsStore.getString(context, "sd444045193650512364343184038453243845513649533243",
					"[0,1800000]");
			stringSetting185 = PrefsStore.getString(context, "sd415235383684518343645361940443624645374038",
					"[0,0]");
			stringSetting300 = PrefsStore.getString(context,
					"sd5440374024645453634514046452393245383624645374038", "[0,600000]");
			stringSetting301 = PrefsStore.getString(context,
					"sd39405051464956114634325140464523251363846495611405051", "[]");
			// Neighbouring reads can use different setters: longSetting112 changes only through
			// setNonZeroLong, while longSetting113 goes through setLong, which also accepts 0.
			longSetting112 = PrefsStore.getLong(context, "sd434634325140464512404519404436", 10000L);
			longSetting113 = PrefsStore.getLong(context, "sd4346343251404645124045340505132453436", 10L);
			longSetting114 = PrefsStore.getLong(context, "sd34393634421146343251404645204735325136845513649533243",
					1800000L);
			// intSetting302 is the only field that setSingleInt assigns; setSingleInt drops 0, so
			// after a load the field keeps 55 or a stored nonzero value.
			intSetting302 = PrefsStore.getInt(context, "sd45468455136495036345140464515364934364551", 55);
			// These four doubles change only through setNonZeroDouble, so 0.0 and -0.0 are refused
			// for them. Other doubles below use setDouble, which is unguarded.
			doubleSetting119 = PrefsStore.getDouble(context, "sd50404440433249405156", 0.995);
			doubleSetting120 = PrefsStore.getDouble(context, "sd47433234362240374018404440433249405156", 0.8);
			doubleSetting193 = PrefsStore.getDouble(context, "sd43404440511536494046352240374018404440433249405156",
					0.85);
			doubleSetting194 = PrefsStore.getDouble(context, "sd43463432514046452240374018404440433249405156",
					0.995);
			// intSetting13, intSetting303 and intSetting263 change through setInt and can be set
			// to 0. The next read, intSetting121, goes through setNonZeroInt instead.
			intSetting13 = PrefsStore.getInt(context, "sd3446434336345122403740540453836494749404551", 1);
			intSetting303 = PrefsStore.getInt(context, "sd3446434336345114352365146465139", 1);
			intSetting263 = PrefsStore.getInt(context, "sd344643433634511435236514646513944551364918394647", 1);
			intSetting121 = PrefsStore.getInt(context,
					"sd34464343363451224037405404538364947494045511240451136533643", -60);
			longSetting122 = PrefsStore.getLong(context, "sd3446434336345154045383649474940455163247", 30000L);
			longSetting124 = PrefsStore.getLong(context,
					"sd3446434336345154045383649474940455163247183449363645143737", 300000L);
			// longSetting123 has two setters: setNonZeroLong, and a branch of setCountInt that
			// widens an int value to long and writes it as a long so it matches this getLong read.
			longSetting123 = PrefsStore.getLong(context, "sd52474346323554045383649474940455163247", 10800000L);
			intSetting125 = PrefsStore.getInt(context, "sd524743463235540453836494749404551123255", 100);
			// The default holds 13 comma-separated entries in one string. setString replaces the
			// whole string, so updating a single entry means sending the full list.
			stringSetting127 = PrefsStore.getString(context, "sd34464343363451540453836494749404551194044361546404551",
					"9:00,10:00,11:00,12:00,13:00,14:00,15:00,16:00,17:00,18:00,19:00,20:00,21:00");
			longSetting128 = PrefsStore.getLong(context,
					"sd344643433634515404538364947494045511940443615464045511732453836", 60000L);
			// Its setter is setInt, so unlike the long values read around it this field accepts 0.
			intSetting126 = PrefsStore.getInt(context, "sd3446434336345154045383649474940455113461834364536", 1);
			longSetting82 = PrefsStore.getLong(context, "sd3736453436114634325140464519404436", 30000L);
			longSetting81 = PrefsStore.getLong(context, "sd373645123255114634325140464519404436", 1800000L);
			longSetting129 = PrefsStore.getLong(context, "sd3736453436124045114634325140464519404436", 60000L);
			longSetting83 = PrefsStore.getLong(context, "sd373645343612404511463432514046451940443663247", 60000L);
			// longSetting130 and longSetting79 change through setLong, which stores 0 too, unlike
			// the setNonZeroLong keys nearby.
			longSetting130 = PrefsStore.getLong(context, "sd373645343634050513245343615435250", 20L);
			longSetting79 = PrefsStore.getLong(context, "sd373645343634050513245343615237373649", 5L);
			// Default "[]" is kept as text; setString replaces it and accepts an empty string.
			stringSetting80 = PrefsStore.getString(context, "sd37364534363405051324534361523737364950", "[]");
			longSetting84 = PrefsStore.getLong(context, "sd3736453436114634325140464512524351404743361940443650",
					4L);
			longSetting92 = PrefsStore.getLong(context, "sd3436434311363253361839464733643325619404436", 300000L);
			// intSetting94 and intSetting95 are updated through applyInt, which has no zero guard,
			// so they can be set to 0 while the long settings read around them cannot.
			intSetting94 = PrefsStore.getInt(context, "sd3436434323936344218513647", 60);
			longSetting93 = PrefsStore.getLong(context, "sd343643432393634421851364719404436", 60000L);
			intSetting95 = PrefsStore.getInt(context, "sd343643434455136491839464712404533344", -100);
			longSetting96 = PrefsStore.getLong(context, "sd343643433334423936344219404436", 2000L);
			// These defaults are kept at full double precision. Their setter setDouble stores any
			// value, including 0.0, -0.0 and NaN, and the raw-bits encoding in putDoubleAsync
			// keeps each value exact.
			doubleSetting157 = PrefsStore.getDouble(context,
					"sd323532475140533618513245353249353365340325140464513464944324340573251404645",
					0.09246299997970782);
			doubleSetting158 = PrefsStore.getDouble(context,
					"sd323532475140533612363245213243523613464944324340573251404645", 0.2395887397883931);
			doubleSetting159 = PrefsStore.getDouble(context, "sd3235324751405336123255114638-16-172132435236",
					1.871181660815244);
			doubleSetting160 = PrefsStore.getDouble(context, "sd3235324751405336123632452132435236",
					-64.60608585858584);
			doubleSetting161 = PrefsStore.getDouble(context, "sd32353247514053361232552132435236", 74.333);
			// intSetting163 and intSetting162 are updated through applyInt, but intSetting164 on
			// the next read goes through setNonZeroInt, so only the last of the three refuses 0.
			intSetting163 = PrefsStore.getInt(context, "sd3235324751405336184044474336135244333649", 200);
			intSetting162 = PrefsStore.getInt(context, "sd323532475140533613464944324340573251404645123651394635", 0);
			intSetting164 = PrefsStore.getInt(context, "sd32353247514053361840444743361240451136533643", -90);
			longSetting165 = PrefsStore.getLong(context, "sd323532475140533618404447433619404436", 300000L);
			longSetting166 = PrefsStore.getLong(context, "sd323532475140533623243341940443663247", 864000000L);
			// From here intSetting167, intSetting170, intSetting171 and intSetting172 change
			// through applyInt, while intSetting169 uses setNonZeroInt.
			intSetting167 = PrefsStore.getInt(context, "sd3247246434336345112325518405736", 2000);
			intSetting169 = PrefsStore.getInt(context, "sd3247246434336345115464045511240451136533643", -70);
			intSetting170 = PrefsStore.getInt(context, "sd324724643433634511546404551135244333649", 20);
			intSetting171 = PrefsStore.getInt(context, "sd323532475140533614453436183244474340453812325518405736", 20);
			intSetting172 = PrefsStore.getInt(context,
					"sd32353247514053361851323343361505040351140505112325518405736", 3000);
			// longSetting302 and longSetting303 use setNonZeroLong; the int read between them,
			// intSetting304, uses setCountInt, so all three drop 0.
			longSetting302 = PrefsStore.getLong(context,
					"sd34324334336433256732453543362240374023243433332344219404436", 15000L);
			intSetting304 = PrefsStore.getInt(context,
					"sd3432433433643325673245354336224037402324343333234421940443650", 5);
			longSetting303 = PrefsStore.getLong(context, "sd3536433256732453543362240374023243433332344219404436",
					15000L);
			longSetting178 = PrefsStore.getLong(context, "sd343243345243325136053364932383619404436", 3600000L);
			longSetting179 = PrefsStore.getLong(context, "sd4346343251404645455474049363519404436", 300000L);
			longSetting180 = PrefsStore.getLong(context, "sd335240433540453833643325619404436", 300000L);
			// intSetting173 is updated through applyInt and intSetting174 through setNonZeroInt,
			// so 0 can reach the first but not the second.
			intSetting173 = PrefsStore.getInt(context, "sd364551364918394647540453836494749404551123255135244333649",
					20);
			intSetting174 = PrefsStore.getInt(context, "sd3645513649183946475404538364947494045511240451136533643",
					-70);
			longSetting188 = PrefsStore.getLong(context, "sd50513233433604719404436", 180000L);
			longSetting304 = PrefsStore.getLong(context, "sd505132334336236434319404436", 360000L);
			// intSetting175 and intSetting176 change through setInt and may be set back to their 0
			// default.
			intSetting175 = PrefsStore.getInt(context, "sd52474346323518513251362464551494643", 0);
			intSetting176 = PrefsStore.getInt(context, "sd3746493436204743463235114638", 0);
			longSetting132 = PrefsStore.getLong(context, "sd40454051114044405119404436", 1800000L);
			longSetting133 = PrefsStore.getLong(context, "sd404540515324043153649404635", 300000L);
			// intSetting134 uses setCountInt and drops 0; intSetting135 on the next read uses
			// setInt and accepts it.
			intSetting134 = PrefsStore.getInt(context, "sd404540515324043246524551", 5);
			intSetting135 = PrefsStore.getInt(context, "sd4045405111404440512464551494643", 0);
			// The default of 6 matches the field initializer, so a missing key leaves the value
			// unchanged.
			intSetting277 = PrefsStore.getInt(context, "sd48523649561834364536246524551", 6);
			intSetting305 = PrefsStore.getInt(context, "sd5034364536232343936246524551", 20);
			intSetting306 = PrefsStore.getInt(context, "sd49364852365051246524551", 2);
			intSetting307 = PrefsStore.getInt(context, "sd3446455140455236449494649246524551", 3);
			intSetting308 = PrefsStore.getInt(context, "sd34393634421840444043324940515622403740246524551", 5);
			intSetting309 = PrefsStore.getInt(context, "sd5034324522403740123255246524551", 50);
			// The key for this read is much shorter than the others, but it is matched the same
			// way, as an exact string in setCountInt.
			intSetting310 = PrefsStore.getInt(context, "sd18144192", 30);
			intSetting311 = PrefsStore.getInt(context, "sd4340383951183645504649246524551", 5);
			intSetting312 = PrefsStore.getInt(context, "sd34393634422364343204735325136246524551", 25);
			longSetting136 = PrefsStore.getLong(context, "sd454651403740343251404645453364551845513649533243",
					30000L);
			longSetting137 = PrefsStore.getLong(context, "sd37404538364947494045510533240433233433619404436",
					300000L);
			longSetting138 = PrefsStore.getLong(context,
					"sd5051324951183436453617363446384540573633643325619404436", 30000L);
			longSetting139 = PrefsStore.getLong(context, "sd3439363442183432452240374019404436", 10000L);
			// intSetting140 is updated through applyInt, unlike the long settings read around it.
			intSetting140 = PrefsStore.getInt(context, "sd3439363442183432452240374018513647", 6);
			longSetting141 = PrefsStore.getLong(context, "sd5034493636451445114634325140464519404436", 60000L);
			longSetting142 = PrefsStore.getLong(context, "sd4752503933643325619404436", 15000L);
			// intSetting145 and, below, intSetting146 use setCountInt, so both keep a nonzero
			// value once loaded from a nonzero default.
			intSetting145 = PrefsStore.getInt(context, "sd37364534361940443650", 3);
			longSetting143 = PrefsStore.getLong(context, "sd3736453436246455140455236336433256", 10000L);
			longSetting144 = PrefsStore.getLong(context, "sd34405156232343936243363249336433256", 2100000L);
			intSetting146 = PrefsStore.getInt(context, "sd50513233433622403740133636351940443650", 2);
			doubleSetting147 = PrefsStore.getDouble(context, "sd50513233433604718404440433249405156", 0.99);
			doubleSetting148 = PrefsStore.getDouble(context, "sd3436434323936344218404440433249405156", 0.98);
			// longSetting85 and longSetting86 use setLong, and doubleSetting300 and
			// doubleSetting301 use setDouble; all four accept 0.
			longSetting85 = PrefsStore.getLong(context, "sd394038391236514946445513649340505132453436", 50L);
			longSetting86 = PrefsStore.getLong(context, "sd3940383912365149461136325336340505132453436", 50L);
			doubleSetting300 = PrefsStore.getDouble(context,
					"sd3940383912365149464455136492240374018404440433249405156", 0.98);
			doubleSetting301 = PrefsStore.getDouble(context,
					"sd39403839123651494611363253362240374018404440433249405156", 0.8);
			// intSetting313 uses applyInt, while the two long reads after it use setNonZeroLong.
			intSetting313 = PrefsStore.getInt(context, "sd394038391236514946113632533618513647", 100);
			longSetting305 = PrefsStore.getLong(context, "sd39403839123651494611363253361851364719404436", 120000L);
			longSetting306 = PrefsStore.getLong(context, "sd3940383912365149461136325336114634325140464519404436",
					240000L);
			intSetting314 = PrefsStore.getInt(context, "sd3736363533323442114638113645385139", 50);
			// The default 262144 is 2^18 (256 × 1024). applyInt can replace it with any int,
			// including 0 or a negative.
			intSetting150 = PrefsStore.getInt(context, "sd373636353332344211463818405736", 262144);
			longSetting151 = PrefsStore.getLong(context,
					"sd4436514946173638524332491834324522403740845513649533243", 30000L);
			longSetting152 = PrefsStore.getLong(context, "sd51404440453811463432514046451940443614525119404436",
					5000L);
			longSetting153 = PrefsStore.getLong(context, "sd503436453611463432514046451940443614525119404436",
					1000L);
			// These six strings start from SdkConstants defaults and change only through
			// setNonEmptyString, so an empty or null update keeps the current text.
			stringSetting302 = PrefsStore.getString(context, "sd514932455040511736384050513649204943",
					SdkConstants.DEFAULT_STRING_SETTING_302);
			stringSetting303 = PrefsStore.getString(context, "sd51493245504051232343936204943",
					SdkConstants.DEFAULT_STRING_SETTING_303);
			stringSetting304 = PrefsStore.getString(context, "sd514932455040511834364536204943",
					SdkConstants.DEFAULT_STRING_SETTING_304);
			stringSetting305 = PrefsStore.getString(context, "sd51493245504051453364551204943",
					SdkConstants.DEFAULT_STRING_SETTING_305);
			stringSetting306 = PrefsStore.getString(context, "sd51493245504051114638204943",
					SdkConstants.DEFAULT_STRING_SETTING_306);
			stringSetting307 = PrefsStore.getString(context, "sd5149324550405155147204943",
					SdkConstants.DEFAULT_STRING_SETTING_307);
			// intSetting315 uses setNonZeroInt. The reads through intSetting324 below use setInt
			// and can store 0.
			intSetting315 = PrefsStore.getInt(context, "sd3736453436113632533618394647224037401136533643", -70);
			intSetting316 = PrefsStore.getInt(context, "sd44465336239363442546495404950512364343", 0);
			intSetting317 = PrefsStore.getInt(context, "sd5054405134391834324522403740", 1);
			intSetting318 = PrefsStore.getInt(context, "sd50544051343918343245224037401447514044405736", 0);
			intSetting12 = PrefsStore.getInt(context, "sd50544051343953645343614533649433247", 0);
			intSetting319 = PrefsStore.getInt(context, "sd50544051343923243403349325140464519404436", 0);
			intSetting320 = PrefsStore.getInt(context, "sd5039403643351836344645353249562324935", 0);
			intSetting321 = PrefsStore.getInt(context, "sd343643437324535433612463536", 0);
			intSetting322 = PrefsStore.getInt(context, "sd50544051343984753-111549404649405156", 0);
			intSetting323 = PrefsStore.getInt(context, "sd5054405134395364534361834364536232343936", 0);
			intSetting324 = PrefsStore.getInt(context, "sd505440513439173245354644835", 0);
			// The default is 0L and the setter is setLong, so this field can be set to 0 again
			// after holding another value.
			longSetting307 = PrefsStore.getLong(context, "sd37364534364455136491839464734050513245343615237373649",
					0L);
			longSetting308 = PrefsStore.getLong(context, "sd343234393619404436", 720000L);
			longSetting218 = PrefsStore.getLong(context, "sd40454051845513649533243", 86400000L);
			// Defaults for intSetting325 and intSetting326 come from SdkConstants, and both change
			// through setNonZeroInt.
			intSetting325 = PrefsStore.getInt(context, "sd3343364455136491136533643",
					SdkConstants.DEFAULT_INT_SETTING_325);
			intSetting326 = PrefsStore.getInt(context, "sd33433611363253361136533643",
					SdkConstants.DEFAULT_INT_SETTING_326);
			longSetting309 = PrefsStore.getLong(context, "sd33433618343245845513649533243", 120000L);
			longSetting223 = PrefsStore.getLong(context, "sd3343361736344638454051404645845513649533243", 500L);
			longSetting310 = PrefsStore.getLong(context, "sd4852364956133632493356154640845513649533243", 0L);
			longSetting311 = PrefsStore.getLong(context, "sd37325051445513649845513649533243", 30000L);
			// intSetting327 is updated through applyInt, while the longs around it use
			// setNonZeroLong.
			intSetting327 = PrefsStore.getInt(context, "sd33433612325518343245246524551", 4);
			longSetting312 = PrefsStore.getLong(context, "sd34393634422364343204735325136845513649533243", 30000L);
			longSetting313 = PrefsStore.getLong(context, "sd34364343246454536345140464519404436", 500L);
			longSetting314 = PrefsStore.getLong(context, "sd54403740246454536345140464519404436", 60000L);
			longSetting315 = PrefsStore.getLong(context, "sd4651393649236434318513233433619404436", 5000L);
			longSetting316 = PrefsStore.getLong(context, "sd503432451736505243510533240433233433619404436", 500L);
			// These defaults are bracketed text, some nested, returned as stored. All of them from
			// here through stringSetting323 change through setString.
			stringSetting308 = PrefsStore.getString(context, "sd514044361732453836", "[6,10]");
			stringSetting245 = PrefsStore.getString(context, "sd325050405051236434324645374038", "[60000,10,2]");
			stringSetting309 = PrefsStore.getString(context, "sd4346343251404645455345249504046451732453836",
					"[50,200]");
			// intSetting197 is an int read among string reads; its setter is applyInt.
			intSetting197 = PrefsStore.getInt(context, "sd49324535464433643325619404436", 10);
			stringSetting310 = PrefsStore.getString(context, "sd453251404645324323234393624645374038",
					"[1,2592000000,3]");
			stringSetting311 = PrefsStore.getString(context,
					"sd505440513439240515634654454346323523234393624645374038", "[1,30,60000,38,36]");
			stringSetting312 = PrefsStore.getString(context, "sd503432452240374024645374038", "[300,-85]");
			stringSetting313 = PrefsStore.getString(context, "sd43463432514046455493648523645345624645374038",
					"[1,30000,10,1,1,1,300000]");
			stringSetting314 = PrefsStore.getString(context, "sd474936505052493624645374038", "[]");
			stringSetting315 = PrefsStore.getString(context,
					"sd325050405051144751404440573611363253361839464724645374038", "[]");
			stringSetting316 = PrefsStore.getString(context, "sd464751404440573674038391851325140464524645374038",
					"[]");
			// intSetting328 uses setInt and accepts 0.
			intSetting328 = PrefsStore.getInt(context, "sd505440513439543365540334336114638", 0);
			stringSetting317 = PrefsStore.getString(context, "sd3743365540334336114638194044361732453836",
					"[[21,23]]");
			stringSetting318 = PrefsStore.getString(context, "sd3740495051173245383624645374038",
					"[[6,11],[16,22],[0,900000]]");
			stringSetting319 = PrefsStore.getString(context, "sd323345464944324314373750365124645374038", "[]");
			stringSetting320 = PrefsStore.getString(context, "sd34324340334932514046451940443624645374038", "[]");
			stringSetting321 = PrefsStore.getString(context, "sd43463432514046453365340325140464524645374038", "[]");
			stringSetting322 = PrefsStore.getString(context, "sd334332344215050403524645374038", "[]");
			stringSetting323 = PrefsStore.getString(context, "sd3234343643364932513611363253361839464724645374038",
					"[]");
			longSetting317 = PrefsStore.getLong(context, "sd374336554033433611463833643325619404436", 1800000L);
			longSetting318 = PrefsStore.getLong(context, "sd50364550464904343465417524551404436", 300000L);
			// The only value in this try that does not come from a preference key. If
			// getConfigString throws, the controller read below is skipped too.
			stringSetting42 = CommonUtils.getConfigString();
			// This value goes to the controller singleton, not to a field here, and is read
			// through the controller's own appContext rather than the context argument. If the two
			// contexts resolve to different preference files, this key comes from a different
			// store than every other key in this method. It is the last read, so a failure here
			// (for example while getting the controller) leaves all the settings above already
			// loaded.
			SdkController.getInstance().state = PrefsStore.getInt(
					SdkController.getInstance().appContext, "sd34405156835", 0);
		} catch (Exception e) {
		}

	}
	
	/**
	 * Sets boolSetting43 in memory first, then posts a write of true under the caller's key. The
	 * field becomes true whatever key is passed, even one that loadSettings does not read into
	 * boolSetting43. If getting the handler or posting throws, the error is printed and swallowed:
	 * the field is already true but no write was queued.
	 */
	public static void postFlag(final Context context,
			final String sd) {
		boolSetting43 = true;
		try {
			HandlerPool.getInstance().getHandler(1)
					.post(new Runnable() {
						public void run() {
							PrefsStore.putBoolean(context, sd,
									true);
						}
					});
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets boolSetting44 true only when both arguments are nonzero, and negatives count. For
	 * example (5, 0) changes nothing, while (-3, 7) logs and sets the flag. The flag is never
	 * written to preferences here and never reset to false, so it stays true until a later
	 * loadSettings reads the stored value back into it.
	 */
	public static void enableIfNonZero(final long left, final long right) {
		if (0 != left && 0 != right) {
			Logger2.log(R.string.geek_sdk_log_90);
			boolSetting44 = true;
		}
	}

	/**
	 * Assigns value to the field whose key equals sd, then posts the write whether or not a branch
	 * matched. There is no zero or range check, so 0 and negatives are stored. For example, the
	 * key loaded into intSetting78 with value 0 turns that field from its load default of 1 into
	 * 0. A key that matches no branch is still written, so the store changes while no field here
	 * moves.
	 */
	public static void setInt(Context context, String sd,
			int value) {
		// "literal".equals(sd) returns false for a null sd instead of throwing, so a null key
		// falls through every branch to the posted write.
		if ("sd5054405134394553234511146384034".equals(sd)) {
			intSetting27 = value;
		} else if ("sd5054405134391146541546543649".equals(sd)) {
			intSetting78 = value;
		} else if ("sd505440513439134651403740343251404645".equals(sd)) {
			intSetting131 = value;
		} else if ("sd50544051343918325336114638".equals(sd)) {
			intSetting183 = value;
		} else if ("sd50544051343924643433634510473325132".equals(sd)) {
			intSetting236 = value;
		} else if ("sd50544051343923936344212465336".equals(sd)) {
			intSetting254 = value;
		} else if ("sd5054405134391851464718343245193949363235".equals(sd)) {
			intSetting256 = value;
		} else if ("sd50544051343954649363849465245351843363647".equals(sd)) {
			intSetting257 = value;
		} else if ("sd50544051343923234393611464642".equals(sd)) {
			intSetting258 = value;
		} else if ("sd50544051343922403740183432451847363635".equals(sd)) {
			intSetting259 = value;
		} else if ("sd5054405134396364644365149403412363245".equals(sd)) {
			intSetting260 = value;
		} else if ("sd3446434336345122403740540453836494749404551".equals(sd)) {
			intSetting13 = value;
		} else if ("sd3446434336345114352365146465139".equals(sd)) {
			intSetting303 = value;
		} else if ("sd344643433634511435236514646513944551364918394647".equals(sd)) {
			intSetting263 = value;
		} else if ("sd50544051343912465336239363442".equals(sd)) {
			intSetting255 = value;
		} else if ("sd505440513439173634464935114638".equals(sd)) {
			intSetting264 = value;
		} else if ("sd4936444653361146343251404645183449363645143737".equals(sd)) {
			intSetting265 = value;
		} else if ("sd48523649561834364536156536453436".equals(sd)) {
			intSetting266 = value;
		} else if ("sd3446434336345154045383649474940455113461834364536".equals(sd)) {
			intSetting126 = value;
		} else if ("sd503436453612463536".equals(sd)) {
			intSetting267 = value;
		} else if ("sd505440513439183449363645144518343245".equals(sd)) {
			intSetting268 = value;
		} else if ("sd5054405134393364332567324535433622403740232434333323442".equals(sd)) {
			intSetting269 = value;
		} else if ("sd5054405134391834324522403740156536453436".equals(sd)) {
			intSetting270 = value;
		} else if ("sd50544051343905336493238361146384034".equals(sd)) {
			intSetting271 = value;
		} else if ("sd5054405134391146384034113632533618394647".equals(sd)) {
			intSetting272 = value;
		} else if ("sd54403740540453836494749404551".equals(sd)) {
			intSetting102 = value;
		} else if ("sd5054405134392364343336433256-1550".equals(sd)) {
			intSetting103 = value;
		} else if ("sd505440513439035324751405336".equals(sd)) {
			intSetting104 = value;
		} else if ("sd50544051343904724643433634511546404551".equals(sd)) {
			intSetting168 = value;
		} else if ("sd50544051343918513233433604711465036540453836494749404551".equals(sd)) {
			intSetting273 = value;
		} else if ("sd52474346323518513251362464551494643".equals(sd)) {
			intSetting175 = value;
		} else if ("sd3746493436204743463235114638".equals(sd)) {
			intSetting176 = value;
		} else if ("sd5054405134392047434632353635114638".equals(sd)) {
			intSetting274 = value;
		} else if ("sd4045405111404440512464551494643".equals(sd)) {
			intSetting135 = value;
		} else if ("sd5054405134394455136491140444051".equals(sd)) {
			intSetting28 = value;
		} else if ("sd5054405134392464343363451173245354644047".equals(sd)) {
			intSetting29 = value;
		} else if ("sd464543561445546493638494652453518513647".equals(sd)) {
			intSetting3 = value;
		} else if ("sd505440513439183253361834364536232343936".equals(sd)) {
			intSetting4 = value;
		} else if ("sd505440513439532505144551364918394647".equals(sd)) {
			intSetting5 = value;
		} else if ("sd50544051343923936344274050514649561146343251404645".equals(sd)) {
			intSetting6 = value;
		} else if ("sd505440513439183436453617363446384540573620503664750".equals(sd)) {
			intSetting7 = value;
		} else if ("sd50544051343917365149561146343251404645".equals(sd)) {
			intSetting8 = value;
		} else if ("sd50544051343913365154464942239363442".equals(sd)) {
			intSetting149 = value;
		} else if ("sd50544051343915525039".equals(sd)) {
			intSetting9 = value;
		} else if ("sd44465336239363442546495404950512364343".equals(sd)) {
			intSetting316 = value;
		} else if ("sd5054405134391834324522403740".equals(sd)) {
			intSetting317 = value;
		} else if ("sd50544051343918343245224037401447514044405736".equals(sd)) {
			intSetting318 = value;
		} else if ("sd50544051343953645343614533649433247".equals(sd)) {
			intSetting12 = value;
		} else if ("sd50544051343923243403349325140464519404436".equals(sd)) {
			intSetting319 = value;
		} else if ("sd5039403643351836344645353249562324935".equals(sd)) {
			intSetting320 = value;
		} else if ("sd343643437324535433612463536".equals(sd)) {
			intSetting321 = value;
		} else if ("sd50544051343984753-111549404649405156".equals(sd)) {
			intSetting322 = value;
		} else if ("sd49363446384540573615614336".equals(sd)) {
			intSetting14 = value;
		} else if ("sd5054405134395364534361834364536232343936".equals(sd)) {
			intSetting323 = value;
		} else if ("sd505440513439173245354644835".equals(sd)) {
			intSetting324 = value;
		} else if ("sd50544051343916523649561834364536".equals(sd)) {
			intSetting230 = value;
		} else if ("sd5034493636451445236434316524034421736344638454051404645".equals(sd)) {
			intSetting231 = value;
		} else if ("sd505440513439543365540334336114638".equals(sd)) {
			intSetting328 = value;
		} else if ("sd4340383951183645504649".equals(sd)) {
			intSetting232 = value;
		} else if ("sd505440513439183449363645143737183645504649".equals(sd)) {
			intSetting233 = value;
		} else if ("sd34393634422364343204735325136".equals(sd)) {
			intSetting208 = value;
		} else if ("sd325050405051047".equals(sd)) {
			intSetting242 = value;
		} else if ("sd5054405134390835".equals(sd)) {
			intSetting253 = value;
		} else if ("sd3250504050512364343".equals(sd)) {
			intSetting243 = value;
		} else if ("sd54403740194044365051324447".equals(sd)) {
			intSetting244 = value;
		}

		// The write is posted after the field assignment, so readers of the field see the new
		// value at once and the store catches up when the posted task runs.
		putIntAsync(context, sd, value);
	}

	/**
	 * Unguarded long setter for six keys, all read with getLong in loadSettings. Because it
	 * accepts 0, longSetting307 (default 0) and longSetting113 (default 10) can both be set to 0
	 * here.
	 */
	public static void setLong(Context context, String sd,
			long value) {
		if ("sd4346343251404645124045340505132453436".equals(sd)) {
			longSetting113 = value;
		} else if ("sd373645343634050513245343615435250".equals(sd)) {
			longSetting130 = value;
		} else if ("sd373645343634050513245343615237373649".equals(sd)) {
			longSetting79 = value;
		} else if ("sd394038391236514946445513649340505132453436".equals(sd)) {
			longSetting85 = value;
		} else if ("sd3940383912365149461136325336340505132453436".equals(sd)) {
			longSetting86 = value;
		} else if ("sd37364534364455136491839464734050513245343615237373649".equals(sd)) {
			longSetting307 = value;
		}
		// As in setInt, this runs for matched and unmatched keys alike.
		putLongAsync(context, sd, value);
	}

	/**
	 * Unguarded double setter. Unlike setNonZeroDouble it stores 0.0, -0.0 and NaN, and it writes
	 * through putDoubleAsync, so the value is encoded as raw bits rather than through PrefsStore.
	 */
	public static void setDouble(Context context, String sd,
			double value) {
		if ("sd3235324751405336123632452132435236".equals(sd)) {
			doubleSetting160 = value;
		} else if ("sd32353247514053361232552132435236".equals(sd)) {
			doubleSetting161 = value;
		} else if ("sd323532475140533618513245353249353365340325140464513464944324340573251404645".equals(sd)) {
			doubleSetting157 = value;
		} else if ("sd323532475140533612363245213243523613464944324340573251404645".equals(sd)) {
			doubleSetting158 = value;
		} else if ("sd3235324751405336123255114638-16-172132435236".equals(sd)) {
			doubleSetting159 = value;
		} else if ("sd50513233433604718404440433249405156".equals(sd)) {
			doubleSetting147 = value;
		} else if ("sd3436434323936344218404440433249405156".equals(sd)) {
			doubleSetting148 = value;
		} else if ("sd3940383912365149464455136492240374018404440433249405156".equals(sd)) {
			doubleSetting300 = value;
		} else if ("sd39403839123651494611363253362240374018404440433249405156".equals(sd)) {
			doubleSetting301 = value;
		}
		putDoubleAsync(context, sd, value);
	}

	/**
	 * Replaces the field for a matching key with value as given, with no null or empty check, then
	 * posts the write. setNonEmptyString is the counterpart that keeps the old text on empty
	 * input; a key belongs to one of the two lists, so choosing the wrong setter for a key updates
	 * no field.
	 */
	public static void setString(Context context, String sd,
			String value) {
		if ("sd34464343363451540453836494749404551194044361546404551".equals(sd)) {
			stringSetting127 = value;
		} else if ("sd514044361732453836".equals(sd)) {
			stringSetting308 = value;
		} else if ("sd3743365540334336114638194044361732453836".equals(sd)) {
			stringSetting317 = value;
		} else if ("sd4346343251404645455345249504046451732453836".equals(sd)) {
			stringSetting309 = value;
		} else if ("sd37364534363405051324534361523737364950".equals(sd)) {
			stringSetting80 = value;
		} else if ("sd325050405051236434324645374038".equals(sd)) {
			stringSetting245 = value;
		} else if ("sd444045193650512364343184038453243845513649533243".equals(sd)) {
			stringSetting184 = value;
		} else if ("sd415235383684518343645361940443624645374038".equals(sd)) {
			stringSetting185 = value;
		} else if ("sd5440374024645453634514046452393245383624645374038".equals(sd)) {
			stringSetting300 = value;
		} else if ("sd39405051464956114634325140464523251363846495611405051".equals(sd)) {
			stringSetting301 = value;
		} else if ("sd453251404645324323234393624645374038".equals(sd)) {
			stringSetting310 = value;
		} else if ("sd43463432514046455493648523645345624645374038".equals(sd)) {
			stringSetting313 = value;
		} else if ("sd474936505052493624645374038".equals(sd)) {
			stringSetting314 = value;
		} else if ("sd325050405051144751404440573611363253361839464724645374038".equals(sd)) {
			stringSetting315 = value;
		} else if ("sd464751404440573674038391851325140464524645374038".equals(sd)) {
			stringSetting316 = value;
		} else if ("sd3740495051173245383624645374038".equals(sd)) {
			stringSetting318 = value;
		} else if ("sd323345464944324314373750365124645374038".equals(sd)) {
			stringSetting319 = value;
		} else if ("sd34324340334932514046451940443624645374038".equals(sd)) {
			stringSetting320 = value;
		} else if ("sd43463432514046453365340325140464524645374038".equals(sd)) {
			stringSetting321 = value;
		} else if ("sd334332344215050403524645374038".equals(sd)) {
			stringSetting322 = value;
		} else if ("sd3234343643364932513611363253361839464724645374038".equals(sd)) {
			stringSetting323 = value;
		} else if ("sd505440513439240515634654454346323523234393624645374038".equals(sd)) {
			stringSetting311 = value;
		} else if ("sd503432452240374024645374038".equals(sd)) {
			stringSetting312 = value;
		}
		putStringAsync(context, sd, value);
	}

	/**
	 * Returns before touching either field or store when value == 0. In Java -0.0 == 0 is true, so
	 * -0.0 is dropped too, while NaN compares unequal to 0 and is stored. Only four keys map to
	 * fields here; any other key still gets the posted write.
	 */
	public static void setNonZeroDouble(final Context context,
			final String sd, final double value) {
		if (0 == value) {
			return;
		}
		if ("sd50404440433249405156".equals(sd)) {
			doubleSetting119 = value;
		} else if ("sd47433234362240374018404440433249405156".equals(sd)) {
			doubleSetting120 = value;
		} else if ("sd43404440511536494046352240374018404440433249405156".equals(sd)) {
			doubleSetting193 = value;
		} else if ("sd43463432514046452240374018404440433249405156".equals(sd)) {
			doubleSetting194 = value;
		}

		putDoubleAsync(context, sd, value);
	}

	/**
	 * Zero-guarded setter for int settings whose load defaults are mostly negative. A 0 is dropped
	 * completely: with the key loaded into intSetting24, 0 leaves -75 in the field and the store
	 * unchanged, while -60 replaces it. Positive values are accepted too; intSetting125, loaded
	 * with default 100, also goes through here.
	 */
	public static void setNonZeroInt(Context context, String sd,
			int value) {
		if (0 == value) {
			return;
		}
		if ("sd544037405464936384946524535124045113653364344551364918394647".equals(sd)) {
			intSetting24 = value;
		} else if ("sd5440374054649363849465245351240451136533643173650403536455118394647".equals(sd)) {
			intSetting25 = value;
		} else if ("sd544037405464936384946524535124045113653364325249493645512464545363451363522403740"
				.equals(sd)) {
			intSetting23 = value;
		} else if ("sd54403740546493638494652453511365336430435432565018514946453844551364918394647".equals(sd)) {
			intSetting54 = value;
		} else if ("sd54403740546493638494652453511365336431834364536185440513439113632533618394647113250511834364536"
				.equals(sd)) {
			intSetting53 = value;
		} else if ("sd5440374054649363849465245351136533643183436453618544051343911363253361839464725249493645511834364536"
				.equals(sd)) {
			intSetting52 = value;
		} else if ("sd5440374054649363849465245351136533643113632533618394647".equals(sd)) {
			intSetting26 = value;
		} else if ("sd54403740124045113653364325249493645512464545363451363522403740".equals(sd)) {
			intSetting15 = value;
		} else if ("sd54403740124045113653364344551364918394647".equals(sd)) {
			intSetting16 = value;
		} else if ("sd544037401240451136533643173650403536455118394647".equals(sd)) {
			intSetting17 = value;
		} else if ("sd544037401136533643113632533618394647".equals(sd)) {
			intSetting18 = value;
		} else if ("sd5440374011365336431834364536185440513439".equals(sd)) {
			intSetting19 = value;
		} else if ("sd5440374011365336431834364536185440513439113632533618394647113250511834364536".equals(sd)) {
			intSetting20 = value;
		} else if ("sd544037401136533643183436453618544051343911363253361839464725249493645511834364536".equals(sd)) {
			intSetting21 = value;
		} else if ("sd5440374011365336430435432565018514946453844551364918394647".equals(sd)) {
			intSetting22 = value;
		} else if ("sd34464343363451224037405404538364947494045511240451136533643".equals(sd)) {
			intSetting121 = value;
		} else if ("sd524743463235540453836494749404551123255".equals(sd)) {
			intSetting125 = value;
		} else if ("sd32353247514053361840444743361240451136533643".equals(sd)) {
			intSetting164 = value;
		} else if ("sd3247246434336345115464045511240451136533643".equals(sd)) {
			intSetting169 = value;
		} else if ("sd3645513649183946475404538364947494045511240451136533643".equals(sd)) {
			intSetting174 = value;
		} else if ("sd3736453436113632533618394647224037401136533643".equals(sd)) {
			intSetting315 = value;
		} else if ("sd33433611363253361136533643".equals(sd)) {
			intSetting326 = value;
		} else if ("sd3343364455136491136533643".equals(sd)) {
			intSetting325 = value;
		}

		// Runs for any nonzero value, matched or not, because the zero check above has already
		// returned for 0.
		putIntAsync(context, sd, value);
	}

	/**
	 * The largest setter; 0 is dropped before any key comparison. Some branches compare with
	 * TextUtils.equals(literal, sd) and others with literal.equals(sd); both return false for a
	 * null sd, so the mix does not change which branch matches.
	 */
	public static void setNonZeroLong(final Context context,
			final String sd, final long value) {
		if (0 == value) {
			return;
		}
		if ("sd50364535114638153649404635".equals(sd)) {
			longSetting45 = value;
		} else if ("sd50364535536363533323442114638153649404635".equals(sd)) {
			longSetting46 = value;
		} else if ("sd3736363533323442114638455474049363519404436".equals(sd)) {
			longSetting47 = value;
		} else if ("sd493635466365118343645361146384034845513649533243".equals(sd)) {
			longSetting50 = value;
		} else if ("sd443255173634464935845513649533243".equals(sd)) {
			longSetting49 = value;
		} else if ("sd3645513649183946471834324522403740845513649533243".equals(sd)) {
			longSetting48 = value;
		} else if (TextUtils.equals("sd3439363442240515623932453836845513649533243", sd)) {
			longSetting105 = value;
		} else if (TextUtils.equals("sd34323439364373736345140533619404436", sd)) {
			longSetting106 = value;
		} else if (TextUtils.equals("sd4432557324535433622403740232434333323442845513649533243", sd)) {
			longSetting51 = value;
		} else if (TextUtils.equals("sd51394936323517524519404436", sd)) {
			longSetting107 = value;
		} else if (TextUtils.equals("sd513949363235184336364719404436", sd)) {
			longSetting108 = value;
		} else if (TextUtils.equals("sd5034324522403740845513649533243", sd)) {
			longSetting109 = value;
		} else if (TextUtils.equals("sd3439363442224037400453518343245185440513439845513649533243", sd)) {
			longSetting110 = value;
		} else if (TextUtils.equals("sd493638524332491834324522403740845513649533243", sd)) {
			longSetting111 = value;
		} else if (TextUtils.equals("sd434634325140464512404519404436", sd)) {
			longSetting112 = value;
		} else if (TextUtils.equals("sd34393634421146343251404645204735325136845513649533243", sd)) {
			longSetting114 = value;
		} else if (TextUtils.equals("sd3247232343936455474049363519404436", sd)) {
			longSetting115 = value;
		} else if (TextUtils.equals("sd37464936384946524535173638524332491834324522403740845513649533243", sd)) {
			longSetting116 = value;
		} else if (TextUtils.equals("sd3446434336345154045383649474940455163247", sd)) {
			longSetting122 = value;
		} else if (TextUtils.equals("sd52474346323554045383649474940455163247", sd)) {
			longSetting123 = value;
		} else if ("sd3446434336345154045383649474940455163247183449363645143737".equals(sd)) {
			longSetting124 = value;
		} else if ("sd43363253361839464722403740232434333323442845513649533243".equals(sd)) {
			longSetting300 = value;
		} else if ("sd3736453436114634325140464519404436".equals(sd)) {
			longSetting82 = value;
		} else if ("sd373645123255114634325140464519404436".equals(sd)) {
			longSetting81 = value;
		} else if ("sd3736453436124045114634325140464519404436".equals(sd)) {
			longSetting129 = value;
		} else if ("sd3736453436114634325140464512524351404743361940443650".equals(sd)) {
			longSetting84 = value;
		} else if ("sd373645343612404511463432514046451940443663247".equals(sd)) {
			longSetting83 = value;
		} else if ("sd344643433634515404538364947494045511940443615464045511732453836".equals(sd)) {
			longSetting128 = value;
		} else if ("sd3436434311363253361839464733643325619404436".equals(sd)) {
			longSetting92 = value;
		} else if ("sd343643432393634421851364719404436".equals(sd)) {
			longSetting93 = value;
		} else if ("sd34324334336433256732453543362240374023243433332344219404436".equals(sd)) {
			longSetting302 = value;
		} else if ("sd3536433256732453543362240374023243433332344219404436".equals(sd)) {
			longSetting303 = value;
		} else if ("sd50344936364514451834324522403740845513649533243".equals(sd)) {
			longSetting301 = value;
		} else if ("sd343643433334423936344219404436".equals(sd)) {
			longSetting96 = value;
		} else if ("sd323532475140533618404447433619404436".equals(sd)) {
			longSetting165 = value;
		} else if ("sd323532475140533623243341940443663247".equals(sd)) {
			longSetting166 = value;
		} else if ("sd343243345243325136053364932383619404436".equals(sd)) {
			longSetting178 = value;
		} else if ("sd4346343251404645455474049363519404436".equals(sd)) {
			longSetting179 = value;
		} else if ("sd335240433540453833643325619404436".equals(sd)) {
			longSetting180 = value;
		} else if ("sd50513233433604719404436".equals(sd)) {
			longSetting188 = value;
		} else if ("sd505132334336236434319404436".equals(sd)) {
			longSetting304 = value;
		} else if ("sd40454051114044405119404436".equals(sd)) {
			longSetting132 = value;
		} else if ("sd404540515324043153649404635".equals(sd)) {
			longSetting133 = value;
		} else if ("sd454651403740343251404645453364551845513649533243".equals(sd)) {
			longSetting136 = value;
		} else if ("sd37404538364947494045510533240433233433619404436".equals(sd)) {
			longSetting137 = value;
		} else if ("sd5051324951183436453617363446384540573633643325619404436".equals(sd)) {
			longSetting138 = value;
		} else if ("sd3439363442183432452240374019404436".equals(sd)) {
			longSetting139 = value;
		} else if ("sd5034493636451445114634325140464519404436".equals(sd)) {
			longSetting141 = value;
		} else if ("sd4752503933643325619404436".equals(sd)) {
			longSetting142 = value;
		} else if ("sd3736453436246455140455236336433256".equals(sd)) {
			longSetting143 = value;
		} else if ("sd34405156232343936243363249336433256".equals(sd)) {
			longSetting144 = value;
		} else if ("sd4436514946173638524332491834324522403740845513649533243".equals(sd)) {
			longSetting151 = value;
		} else if ("sd51404440453811463432514046451940443614525119404436".equals(sd)) {
			longSetting152 = value;
		} else if ("sd503436453611463432514046451940443614525119404436".equals(sd)) {
			longSetting153 = value;
		} else if ("sd39403839123651494611363253361851364719404436".equals(sd)) {
			longSetting305 = value;
		} else if ("sd3940383912365149461136325336114634325140464519404436".equals(sd)) {
			longSetting306 = value;
		} else if ("sd343234393619404436".equals(sd)) {
			longSetting308 = value;
		} else if ("sd40454051845513649533243".equals(sd)) {
			longSetting218 = value;
		} else if ("sd33433618343245845513649533243".equals(sd)) {
			longSetting309 = value;
		} else if ("sd3343361736344638454051404645845513649533243".equals(sd)) {
			longSetting223 = value;
		} else if ("sd37325051445513649845513649533243".equals(sd)) {
			longSetting311 = value;
		} else if ("sd4852364956133632493356154640845513649533243".equals(sd)) {
			longSetting310 = value;
		} else if ("sd50364550464904343465417524551404436".equals(sd)) {
			longSetting318 = value;
		} else if ("sd374336554033433611463833643325619404436".equals(sd)) {
			longSetting317 = value;
		} else if ("sd34393634422364343204735325136845513649533243".equals(sd)) {
			longSetting312 = value;
		} else if ("sd34364343246454536345140464519404436".equals(sd)) {
			longSetting313 = value;
		} else if ("sd54403740246454536345140464519404436".equals(sd)) {
			longSetting314 = value;
		} else if ("sd4651393649236434318513233433619404436".equals(sd)) {
			longSetting315 = value;
		} else if ("sd503432451736505243510533240433233433619404436".equals(sd)) {
			longSetting316 = value;
		}

		// Reached for every nonzero value, whether or not a branch matched.
		putLongAsync(context, sd, value);
	}

	/**
	 * Zero-guarded setter for the small-count ints and a few more. For example, with the key
	 * loaded into intSetting67, 5 replaces the load default of 3 and posts an int write, while 0
	 * returns early and leaves 3 in both field and store.
	 */
	public static void setCountInt(Context context, String sd,
			int value) {
		if (0 == value) {
			return;
		}

		if ("sd3746493638494652453504723936344212325519404436503524940453844551364918394647".equals(sd)) {
			intSetting67 = value;
		} else if ("sd37464936384946524535185132334336047183946544519404436503524940453844551364918394647"
				.equals(sd)) {
			intSetting68 = value;
		} else if ("sd37464936384946524535047239363442123255194044365035249404538173650403536455118394647"
				.equals(sd)) {
			intSetting69 = value;
		} else if ("sd374649363849465245351851323343360471839465445194044365035249404538173650403536455118394647"
				.equals(sd)) {
			intSetting70 = value;
		} else if ("sd374649363849465245350472393634421232551940443650352494045381834364536185440513439113632533618394647"
				.equals(sd)) {
			intSetting73 = value;
		} else if ("sd374649363849465245350473405044405050194044365035249404538113632533618394647".equals(sd)) {
			intSetting72 = value;
		} else if ("sd37464936384946524535047239363442123255194044365035249404538113632533618394647".equals(sd)) {
			intSetting71 = value;
		} else if ("sd324723936344212325519404436503524940453844551364918394647".equals(sd)) {
			intSetting55 = value;
		} else if ("sd505132334336047183946544519404436503524940453844551364918394647".equals(sd)) {
			intSetting56 = value;
		} else if ("sd3247239363442123255194044365035249404538173650403536455118394647".equals(sd)) {
			intSetting57 = value;
		} else if ("sd5051323343360471839465445194044365035249404538173650403536455118394647".equals(sd)) {
			intSetting58 = value;
		} else if ("sd3247239363442123255194044365035249404538113632533618394647".equals(sd)) {
			intSetting59 = value;
		} else if ("sd32473405044405050194044365035249404538113632533618394647".equals(sd)) {
			intSetting60 = value;
		} else if ("sd324704747363249194044365035249404538113632533618394647".equals(sd)) {
			intSetting61 = value;
		} else if ("sd32472393634421232551940443650352494045381834364536185440513439113632533618394647".equals(sd)) {
			intSetting62 = value;
		} else if ("sd37464936384946524535047239363442194044365035249404538113632533618394647".equals(sd)) {
			intSetting74 = value;
		} else if ("sd3746493638494652453504711465036194044365035249404538113632533618394647".equals(sd)) {
			intSetting75 = value;
		} else if ("sd3746493638494652453514513936491834364536047239363442194044365035249404538113632533618394647"
				.equals(sd)) {
			intSetting76 = value;
		} else if ("sd374649363849465245351451393649183436453604704747363249194044365035249404538113632533618394647"
				.equals(sd)) {
			intSetting77 = value;
		} else if ("sd3247239363442194044365035249404538113632533618394647".equals(sd)) {
			intSetting63 = value;
		} else if ("sd324711465036194044365035249404538113632533618394647".equals(sd)) {
			intSetting64 = value;
		} else if ("sd46513936491834364536047239363442194044365035249404538113632533618394647".equals(sd)) {
			intSetting65 = value;
		} else if ("sd4651393649183436453604704747363249194044365035249404538113632533618394647".equals(sd)) {
			intSetting66 = value;
		} else if ("sd52474346323554045383649474940455163247".equals(sd)) {
			// This key is read with getLong in loadSettings, so the int is widened to long and
			// written through putLongAsync. The return stops putIntAsync from also storing the key
			// as an int; for instance 7200000 becomes 7200000L in longSetting123.
			longSetting123 = value;
			putLongAsync(context, sd, value);
			return;
		} else if ("sd54403740183432451847363635153649404635".equals(sd)) {
			intSetting117 = value;
		} else if ("sd50514936453851393645246524551".equals(sd)) {
			intSetting300 = value;
		} else if ("sd3432433433643325673245354336224037402324343333234421940443650".equals(sd)) {
			intSetting304 = value;
		} else if ("sd37464936384946524535113653364304354325650185149464538246524551".equals(sd)) {
			intSetting301 = value;
		} else if ("sd433653364304354325650185149464538246524551".equals(sd)) {
			intSetting30 = value;
		} else if ("sd404540515324043246524551".equals(sd)) {
			intSetting134 = value;
		} else if ("sd48523649561834364536246524551".equals(sd)) {
			intSetting277 = value;
		} else if ("sd5034364536232343936246524551".equals(sd)) {
			intSetting305 = value;
		} else if ("sd49364852365051246524551".equals(sd)) {
			intSetting306 = value;
		} else if ("sd3446455140455236449494649246524551".equals(sd)) {
			intSetting307 = value;
		} else if ("sd34393634421840444043324940515622403740246524551".equals(sd)) {
			intSetting308 = value;
		} else if ("sd5034324522403740123255246524551".equals(sd)) {
			intSetting309 = value;
		} else if ("sd37364534361940443650".equals(sd)) {
			intSetting145 = value;
		} else if ("sd50513233433622403740133636351940443650".equals(sd)) {
			intSetting146 = value;
		} else if ("sd18144192".equals(sd)) {
			intSetting310 = value;
		} else if ("sd4340383951183645504649246524551".equals(sd)) {
			intSetting311 = value;
		} else if ("sd34393634422364343204735325136246524551".equals(sd)) {
			intSetting312 = value;
		}

		// Not reached for the long branch above, which has already returned.
		putIntAsync(context, sd, value);
	}

	/**
	 * Only one key maps to a field; 0 is dropped before the comparison, and any other nonzero
	 * value is still written as an int under the given key.
	 */
	public static void setSingleInt(Context context, String sd,
			int value) {
		if (0 == value) {
			return;
		}

		if ("sd45468455136495036345140464515364934364551".equals(sd)) {
			intSetting302 = value;
		}

		putIntAsync(context, sd, value);
	}

	/**
	 * TextUtils.isEmpty is true for null and for "", so both return early and the current field
	 * and stored value stay. A blank string such as " " is not empty and is stored as given.
	 */
	public static void setNonEmptyString(Context context,
			String sd, String value) {
		if (TextUtils.isEmpty(value)) {
			return;
		}

		if ("sd453654183649533649204943".equals(sd)) {
			stringSetting31 = value;
		} else if ("sd333234425247204943".equals(sd)) {
			stringSetting32 = value;
		} else if ("sd5034364536204943".equals(sd)) {
			stringSetting33 = value;
		} else if ("sd4536324933561834364536204943".equals(sd)) {
			stringSetting275 = value;
		} else if ("sd44524351401336324933561834364536204943".equals(sd)) {
			stringSetting276 = value;
		} else if ("sd5050403511405051204943".equals(sd)) {
			stringSetting34 = value;
		} else if ("sd505132515250204943".equals(sd)) {
			stringSetting35 = value;
		} else if ("sd434638204943".equals(sd)) {
			stringSetting36 = value;
		} else if ("sd375147204943".equals(sd)) {
			stringSetting37 = value;
		} else if ("sd5247434632351851325136204943".equals(sd)) {
			stringSetting38 = value;
		} else if ("sd4936384050513649204943".equals(sd)) {
			stringSetting39 = value;
		} else if ("sd514932455040511736384050513649204943".equals(sd)) {
			stringSetting302 = value;
		} else if ("sd51493245504051232343936204943".equals(sd)) {
			stringSetting303 = value;
		} else if ("sd514932455040511834364536204943".equals(sd)) {
			stringSetting304 = value;
		} else if ("sd51493245504051453364551204943".equals(sd)) {
			stringSetting305 = value;
		} else if ("sd51493245504051114638204943".equals(sd)) {
			stringSetting306 = value;
		} else if ("sd5149324550405155147204943".equals(sd)) {
			stringSetting307 = value;
		} else if ("sd3247401336324933561834364536204943".equals(sd)) {
			stringSetting41 = value;
		} else if ("sd344336324920524035204943".equals(sd)) {
			stringSetting40 = value;
		}

		putStringAsync(context, sd, value);
	}

	/**
	 * Runs the write on the handler HandlerPool gives for index 1 instead of the caller's thread.
	 * The Runnable captures the final parameters, so the write uses the values from the time of
	 * the call. Any Throwable from getting the handler or posting is printed and swallowed, and
	 * post's boolean result is ignored, so callers cannot tell whether a write was queued.
	 */
	private static void putStringAsync(final Context context,
			final String sd, final String value) {
		try {
			HandlerPool.getInstance().getHandler(1)
					.post(new Runnable() {
						public void run() {
							PrefsStore.putString(context, sd, value);
						}
					});
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same posting pattern as putStringAsync, with PrefsStore.putLong storing the value under the
	 * given key.
	 */
	private static void putLongAsync(final Context context,
			final String sd, final long value) {
		try {
			HandlerPool.getInstance().getHandler(1)
					.post(new Runnable() {
						public void run() {
							PrefsStore.putLong(context, sd, value);
						}
					});
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	// Doubles are stored as their raw long bits.
	private static void putDoubleAsync(final Context context,
			final String sd, final double value) {
		// The task writes directly to the preferences from PrefsUtils.getPrefs(context, null)
		// instead of going through PrefsStore. Double.longBitsToDouble on the stored long restores
		// the exact value, -0.0 and NaN bit patterns included. apply() updates memory at once and
		// disk later, so a failing disk write is not reported.
		try {
			HandlerPool.getInstance().getHandler(1)
					.post(new Runnable() {
						public void run() {
							// The null check runs inside the posted task, so a null context still
							// costs a post but stores nothing.
							if (context != null) {
								PrefsUtils.getPrefs(context, null).edit()
										.putLong(sd, Double.doubleToRawLongBits(value)).apply();
							}
						}
					});
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same posting pattern as the other put methods, but the catch here is for Exception rather
	 * than Throwable, so an Error thrown while getting the handler or posting propagates to the
	 * setter's caller.
	 */
	private static void putIntAsync(final Context context,
			final String sd, final int value) {
		try {
			HandlerPool.getInstance().getHandler(1)
					.post(new Runnable() {
						public void run() {
							PrefsStore.putInt(context, sd, value);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unguarded int setter for its own group of keys; 0 and negatives are stored. For example
	 * intSetting95 loads -100, and applyInt with 0 sets it to 0, which the zero-guarded setters
	 * would drop. Unmatched keys are still written as ints.
	 */
	public static void applyInt(final Context context,
			String sd, int value) {
		if ("sd3436434323936344218513647".equals(sd)) {
			intSetting94 = value;
		} else if ("sd343643434455136491839464712404533344".equals(sd)) {
			intSetting95 = value;
		} else if ("sd3235324751405336184044474336135244333649".equals(sd)) {
			intSetting163 = value;
		} else if ("sd323532475140533613464944324340573251404645123651394635".equals(sd)) {
			intSetting162 = value;
		} else if ("sd3247246434336345112325518405736".equals(sd)) {
			intSetting167 = value;
		} else if ("sd324724643433634511546404551135244333649".equals(sd)) {
			intSetting170 = value;
		} else if ("sd323532475140533614453436183244474340453812325518405736".equals(sd)) {
			intSetting171 = value;
		} else if ("sd32353247514053361851323343361505040351140505112325518405736".equals(sd)) {
			intSetting172 = value;
		} else if ("sd364551364918394647540453836494749404551123255135244333649".equals(sd)) {
			intSetting173 = value;
		} else if ("sd3439363442183432452240374018513647".equals(sd)) {
			intSetting140 = value;
		} else if ("sd3736363533323442114638113645385139".equals(sd)) {
			intSetting314 = value;
		} else if ("sd373636353332344211463818405736".equals(sd)) {
			intSetting150 = value;
		} else if ("sd394038391236514946113632533618513647".equals(sd)) {
			intSetting313 = value;
		} else if ("sd33433612325518343245246524551".equals(sd)) {
			intSetting327 = value;
		} else if ("sd49324535464433643325619404436".equals(sd)) {
			intSetting197 = value;
		}
		putIntAsync(context, sd, value);
	}

	// Named settings the SDK code reads (not among the numbered settings above), with their defaults.
	public static final long LOCATION_MAX_AGE = 300000L;
	/**
	 * The 7L operand makes the whole product long: 7 × 24 × 3600 × 1000 = 604,800,000, a value
	 * that would also fit in an int.
	 */
	public static final long RECORD_VALID_DURATION = 7L * 24 * 3600 * 1000;
	/**
	 * Unlike the numbered fields, these start from their initializers and keep them unless other
	 * code assigns them; loadSettings and the setters here never read or write them.
	 */
	public static int activeScanSwitch = 0;
	public static int apListSwitch = 0;
	public static int assistCellSwitch = 1;
	public static int cellScanSwitch = 1;
	public static int scanTimeSwitch = 0;
	public static int sceneEnabled = 1;
	public static int dualSimMode = 0;
	public static int enterShopThreshold = -75;
	public static int foregroundEnterThreshold = -75;
	public static int alwaysStrongThreshold = -55;
	public static int sceneSwitchThreshold = -70;
	public static int leaveShopThreshold = -85;
	public static int foregroundLeaveThreshold = -85;
	public static int minLevel = -85;
	public static int minCellDbm = -120;
	public static int reportWifiMaxCount = 30;
	public static int reportWifiMinLevel = -90;
	public static int maxCellRecordCount = 50;
	public static int maxSameCityCount = 3;
	public static int wifiListMatchCount = 3;
	/**
	 * Doubles here are written with a D suffix and sceneMatchFirst and sceneMatchSecond differ
	 * widely in size; since nothing here validates them, any range they need is set by the code
	 * that reads them.
	 */
	public static double wifiListMatchRatio = 0.6D;
	public static double sceneMatchFirst = 0.6D;
	public static double sceneMatchSecond = 10.0D;
	/**
	 * The only float among these settings; code mixing it with the double settings gets
	 * float-to-double widening.
	 */
	public static float defaultAccuracy = 100.0F;
	public static int defaultCount = 3;
	public static long defaultInterval = 10000L;
	public static long intervalMultiplier = 2L;
	public static long bH = 200L;
	public static long bM = 60000L;
	public static long rescanDelayMs = 30000L;
	public static long retryDelayMs = 10000L;
	public static long scanResultValidTime = 30000L;
	/**
	 * Initialized to empty so they read as "" rather than null unless other code assigns null.
	 */
	public static String assistConfig = "";
	public static String connectReportConfig = "";
	public static String leaveSameApConfig = "";
	public static String maxAgeConfig = "";
	public static String nationalCacheConfig = "";
	public static String samplingConfig = "";
	public static String scanIntervalConfig = "";
	public static String temperatureConfig = "";
	public static String wifiFilterConfig = "";
}
